/*
 * Empty marker item that PhilipExperienceVirtualDelegate recognises by type to draw its row.
 */
package com.tuya.philip.homepage_view_classic_philip;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

public class HomeUIVirtualItem implements IHomeUIItem {
}
