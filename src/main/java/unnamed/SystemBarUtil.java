/*
 * Sets the status bar's colour from a colour string and flips only the light-status-bar flag,
 * which turns the icons dark or light.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public final class SystemBarUtil {

    /**
     * Colours the status bar, with dark icons on it when asked for.
     */
    public static void setSystemBarColor(Activity activity, String hexColor, boolean darkIcons) {
        // Color.parseColor throws IllegalArgumentException on a string it can't read.
        activity.getWindow().setStatusBarColor(Color.parseColor(hexColor));
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags, so the other bits are kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
