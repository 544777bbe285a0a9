package unnamed;

import android.app.Application;

/**
 * Holds the Application, set once by it at start; the other context holders hand on to this one.
 */
public final class AppContext {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application get() {
        return sApplication;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static ServiceManager getServiceManager() {
        return ServiceManager.getInstance();
    }
}
