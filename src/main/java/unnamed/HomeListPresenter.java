package unnamed;

import com.tuya.smart.homepage.view.bean.ClientDpUiBean;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

/**
 * What the home list's cards ask of the home list.
 */
public interface HomeListPresenter extends HomeEmptyPresenter {

    void onDeviceClick(HomeItemUIBean uiBean);

    void onSwitchClick(HomeItemUIBean uiBean);

    void onFuncClick(HomeItemUIBean uiBean);

    void onDpClick(ClientDpUiBean dpBean);
}
