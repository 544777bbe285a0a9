/*
 * Reads a boolean from the app's shared PreferenceStore file.
 */
package unnamed;

public final class GlobalPreferences {

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceStore.getBoolean(key, defValue);
    }
}
