/*
 * Hands a list id on to DeviceUtils to get its devId.
 */
package unnamed;

public final class DeviceIdUtils {

    public static String getDevId(String id) {
        return DeviceUtils.getDevId(id);
    }
}
