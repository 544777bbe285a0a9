package unnamed;

public final class DeviceUtils {

    /**
     * The devId of a "dev-" list id, "" for any other id.
     */
    public static String getDevId(String id) {
        return id != null && id.startsWith("dev-") ? id.substring(4) : "";
    }
}
