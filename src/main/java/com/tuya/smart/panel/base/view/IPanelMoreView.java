package com.tuya.smart.panel.base.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * A device's "more" page as its presenter sees it.
 */
public interface IPanelMoreView {

    void updateMenuList(List<MenuBean> menus);
}
