package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

public final class TimeFormatUtil {

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
