/*
 * Passes every tag and message straight on to L.d, adding nothing.
 */
package unnamed;

import com.tuya.smart.android.common.utils.L;

public final class AppLogger {

    public static void log(String tag, String message) {
        L.d(tag, message);
    }
}
