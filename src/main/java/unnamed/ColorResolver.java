package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * The app's colours; the other colour helper names hand on to this one.
 */
public final class ColorResolver {

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
