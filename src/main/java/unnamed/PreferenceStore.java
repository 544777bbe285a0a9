/*
 * Every getter and setter opens the same private "app_prefs" file through the app context on each
 * call. Puts use apply, so the write reaches disk asynchronously, while later reads in the same
 * process see the new value at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences and caches, in one SharedPreferences file; the other preference names
 * hand on to this one.
 */
public final class PreferenceStore {

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
