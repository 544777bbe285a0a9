package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.base.presenter.PanelMorePresenter;
import com.tuya.smart.panel.base.view.IPanelMoreView;
import com.tuya.smart.panel_aop.listener.IPhilipPanelMore;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The presenter of a "more" page opened by a firmware-update panel: it checks the firmware at
 * once. Null unless the intent names a Bluetooth device of the home.
 */
public final class OtaPanelPresenterFactory {

    public static PanelMorePresenter create(Activity activity, Intent intent, IPhilipPanelMore philipView) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(intent.getStringExtra("devId"));
        if (deviceBean == null || !deviceBean.isBluetooth()) {
            return null;
        }
        PhilipPanelMorePresenter presenter = new PhilipPanelMorePresenter(activity, intent, (IPanelMoreView) activity, philipView);
        presenter.checkFirmwareUpdate();
        return presenter;
    }
}
