package com.tuya.smart.homepage.view.base.bean;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/**
 * The entry shown in place of the cards when the home has no device.
 */
public class HomeUIEmpty implements IHomeUIItem {
}
