package com.tuya.smart.homepage.view.bean;

/**
 * An entry of the home list.
 */
public interface IHomeUIItem {
}
