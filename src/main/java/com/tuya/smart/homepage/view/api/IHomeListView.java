package com.tuya.smart.homepage.view.api;

/**
 * The home tab's device list page.
 */
public interface IHomeListView {

    void onTabEnter();

    void onTabLeave();
}
