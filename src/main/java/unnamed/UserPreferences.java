/*
 * Boolean preference reads and writes passed straight through to PreferenceStore under the
 * caller's key.
 */
package unnamed;

public final class UserPreferences {

    public static void putBoolean(String key, boolean value) {
        PreferenceStore.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceStore.getBoolean(key, defValue);
    }
}
