package unnamed;

import android.content.Context;

public final class ResourceColors {

    public static int getColor(Context context, int colorId) {
        return ColorResolver.getColor(context, colorId);
    }
}
