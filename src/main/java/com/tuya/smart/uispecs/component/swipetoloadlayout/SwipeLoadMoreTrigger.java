/*
 * The footer implements this to be told loading began, once it is visible.
 */
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {

    void onLoadMore();
}
