package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityJumper {

    /**
     * Starts the intent through the router and finishes the activity when asked to.
     */
    public static void startActivity(Activity activity, Intent intent, int requestCode, boolean finish) {
        Router.start(activity, intent, requestCode);
        if (finish) {
            activity.finish();
        }
    }
}
