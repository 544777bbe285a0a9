/*
 * Callbacks the more-panel screen implements to receive recommended accessories and
 * firmware-upgrade progress, and to report the device's product ID.
 */
package com.tuya.smart.panel_aop.listener;

import com.tuya.philip_questionnaire_api.bean.RecommendInfoBean;

import java.util.ArrayList;

public interface IPhilipPanelMore {

    void showRecommendList(ArrayList<RecommendInfoBean.AccessoriesBean> list);

    String getProductId();

    void showUpgradePercent(int percent);

    void showUpgradeSuccess();
}
