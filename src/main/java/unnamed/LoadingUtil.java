package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The one loading dialog: a spinner with a title over the page.
 */
public final class LoadingUtil {

    private static Dialog sLoading;

    public static void showLoading(Activity activity, String title) {
        hideLoading();
        sLoading = new Dialog(activity);
        sLoading.setContentView(R.layout.dialog_loading);
        sLoading.setCancelable(false);
        ((TextView) sLoading.findViewById(R.id.tv_loading_title)).setText(title);
        sLoading.show();
    }

    /**
     * How dark the page behind goes, and how opaque the dialog is.
     */
    public static void setDimAndAlpha(float dimAmount, float alpha) {
        WindowManager.LayoutParams params = sLoading.getWindow().getAttributes();
        params.dimAmount = dimAmount;
        params.alpha = alpha;
        sLoading.getWindow().setAttributes(params);
    }

    public static void hideLoading() {
        if (sLoading != null) {
            sLoading.dismiss();
            sLoading = null;
        }
    }
}
