package unnamed;

import android.app.Activity;

import com.tuya.smart.personal.config.bean.LinkBean;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The me page's taps: the user info, the entry rows by their view ids and the menu rows, each to
 * its route or to its link in the app's link settings, where an entry's link is named as its view
 * is without the view's prefix ("faq" for ll_faq). It gives the page its menu.
 */
public class PersonCenterControllerPresenter implements PersonCenterControllerContract.Presenter {

    private final Activity mActivity;

    public PersonCenterControllerPresenter(Activity activity, PersonCenterControllerContract.View view) {
        mActivity = activity;
        view.setPresenter(this);
        ArrayList<MenuBean> menus = new ArrayList<>();
        menus.add(menu(R.string.personal_menu_orders, "orders"));
        menus.add(menu(R.string.personal_menu_coupons, "coupons"));
        menus.add(menu(R.string.personal_menu_settings, "settings"));
        menus.add(menu(R.string.personal_menu_about, "about"));
        view.updateViewWithAdapter(menus);
    }

    private MenuBean menu(int titleId, String name) {
        IMenuBean data = new IMenuBean(mActivity.getString(titleId), name, name);
        data.setClick(true);
        return new MenuBean(data);
    }

    @Override
    public void onUserInfoClick() {
        Router.execute(Router.builder(mActivity, "personal_info"));
    }

    @Override
    public void onItemClick(int viewId) {
        if (viewId == R.id.ll_product_description) {
            Router.execute(Router.builder(mActivity, "wiki_category"));
        } else if (viewId == R.id.ll_connect_service) {
            Router.execute(Router.builder(mActivity, "connect_service"));
        } else {
            String viewName = mActivity.getResources().getResourceEntryName(viewId);
            openLink(viewName.substring(viewName.indexOf('_') + 1));
        }
    }

    @Override
    public void onMenuClick(MenuBean menu) {
        openLink(menu.getData().getTarget());
    }

    /**
     * The link the settings give the name, or else the route of that name.
     */
    private void openLink(String name) {
        LinkBean link = LinkConfigManager.find(name, DefaultLinkProvider.get(name));
        Router.open(mActivity, link.getLink());
    }
}
