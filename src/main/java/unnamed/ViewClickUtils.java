/*
 * Visibility and click helpers: show makes a view visible, hide uses GONE so the view takes no
 * layout space, and the two listener setters make the same call.
 */
package unnamed;

import android.view.View;

public final class ViewClickUtils {

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        setClickListener(view, listener);
    }
}
