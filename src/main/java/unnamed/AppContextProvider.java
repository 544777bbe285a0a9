/*
 * Returns the Application stored in AppContext, null until it is initialised.
 */
package unnamed;

import android.content.Context;

public final class AppContextProvider {

    public static Context getAppContext() {
        return AppContext.get();
    }
}
