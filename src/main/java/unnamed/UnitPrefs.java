package unnamed;

/**
 * The units the user chose: the temperature unit by name, the others by the device's value.
 */
public final class UnitPrefs {

    public static void setTempUnit(String unit) {
        PreferenceStore.putString("unit_temp", unit);
    }

    public static void setPressureUnit(String unit) {
        PreferenceStore.putString("unit_pressure", unit);
    }

    public static void setWindSpeedUnit(String unit) {
        PreferenceStore.putString("unit_windspeed", unit);
    }

    /**
     * The chosen unit of the type ("temp", "pressure", "windspeed"), or the default one.
     */
    public static String get(String type, String defaultUnit) {
        return PreferenceStore.getString("unit_" + type, defaultUnit);
    }
}
