/*
 * Shows or hides views through ViewClickUtils, and sets or clears a TextView's right compound
 * drawable by resource id, where 0 leaves a side empty.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class ViewUtil {

    public static void show(View view) {
        ViewClickUtils.show(view);
    }

    public static void hide(View view) {
        ViewClickUtils.hide(view);
    }

    public static void setRightDrawable(TextView view, int drawableId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);
    }

    public static void clearRightDrawable(TextView view) {
        // Passing 0 for all four sides also clears any left, top or bottom drawable, not just the
        // right one.
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
