package com.tuya.smart.personal.ui.base.contract;

import com.tuya.smart.uikit.BaseView;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The me page's user info, entries and menu, and what their taps do.
 */
public class PersonCenterControllerContract {

    public interface Presenter {
        void onUserInfoClick();

        void onItemClick(int viewId);

        void onMenuClick(MenuBean menu);
    }

    public interface View extends BaseView {
        void setNickName(String nickName);

        void updateHeadPic();

        void updateViewWithAdapter(ArrayList<MenuBean> menuArrayList);
    }
}
