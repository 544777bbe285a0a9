/*
 * Both getters return the same Application from AppContext, null until AppContext.init runs.
 */
package unnamed;

import android.content.Context;

public final class AppContextHolder {

    public static Context getContext() {
        return AppContext.get();
    }

    public static Context getAppContext() {
        return AppContext.get();
    }
}
