/*
 * Reads the saved temperature unit name, defaulting to Celsius, and reports whether it is
 * Fahrenheit.
 */
package unnamed;

public final class TempUnitUtils {

    public static final String CELSIUS = "°C";
    public static final String FAHRENHEIT = "°F";

    public static boolean isFahrenheit() {
        return FAHRENHEIT.equals(UnitPrefs.get("temp", CELSIUS));
    }
}
