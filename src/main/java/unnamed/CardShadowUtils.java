package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

public final class CardShadowUtils {

    /**
     * Gives the view a rounded background of the colour and a shadow of the colour and radius,
     * cast downwards by the offset.
     */
    public static void setCardShadow(View view, int bgColor, int cornerRadius, int shadowColor,
                                     int shadowRadius, int offsetX, int offsetY) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(cornerRadius);
        view.setBackground(background);
        view.setElevation(shadowRadius + offsetY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }
}
