package unnamed;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public final class SceneAccessUtils {

    /**
     * Locked scenes are open to the home's administrators only.
     */
    public static boolean isAccessGranted() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        return user != null && user.isAdmin();
    }
}
