package unnamed;

public final class CacheUtils {

    /**
     * -1 when nothing is cached under the key.
     */
    public static int getInt(String key) {
        return PreferenceStore.getInt(key, -1);
    }
}
