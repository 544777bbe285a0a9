/*
 * Builds an explicit intent for the page class and hands it to ActivityJumper, which may also
 * finish the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityNavigator {

    public static void startActivity(Activity activity, Class<? extends Activity> page, int requestCode, boolean finish) {
        ActivityJumper.startActivity(activity, new Intent(activity, page), requestCode, finish);
    }
}
