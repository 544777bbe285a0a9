package unnamed;

import com.facebook.react.modules.systeminfo.ReactNativeVersion;

import java.util.Map;

public final class RnVersionUtil {

    /**
     * The version of React Native the app runs its pages on, as "major.minor.patch".
     */
    public static String getRnVersion() {
        Map<String, Object> version = ReactNativeVersion.VERSION;
        return version.get("major") + "." + version.get("minor") + "." + version.get("patch");
    }
}
