/*
 * A home item counts as having a switch when getSwitchDpId is non-null.
 */
package unnamed;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

public final class SwitchUtils {

    public static boolean hasSwitch(HomeItemUIBean uiBean) {
        return uiBean.getSwitchDpId() != null;
    }
}
