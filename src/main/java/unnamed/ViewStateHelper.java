package unnamed;

import android.view.View;

public final class ViewStateHelper {

    /**
     * Shows or hides the view, and enables it, or dims it and takes its taps away.
     */
    public static void apply(View view, boolean visible, boolean enabled) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }
}
