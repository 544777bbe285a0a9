/*
 * SwipeToLoadLayout calls onLoadMore each time its load-more state turns on.
 */
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnLoadMoreListener {

    void onLoadMore();
}
