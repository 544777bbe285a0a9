/*
 * SwipeToLoadLayout calls onRefresh each time its refreshing state turns on.
 */
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
