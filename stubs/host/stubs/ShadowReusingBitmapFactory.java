package stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.InputStream;

/**
 * Part of the host (Robolectric): a device decodes into the bitmap given as {@code inBitmap}, which
 * Robolectric's legacy graphics ignore; this shadow hands that bitmap back, resized to the image,
 * as a device does. Native graphics keep Robolectric's own shadow, which does so already.
 */
@Implements(value = BitmapFactory.class, shadowPicker = ShadowReusingBitmapFactory.Picker.class)
public class ShadowReusingBitmapFactory extends ShadowBitmapFactory {

    @Implementation
    protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
        Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
        if (decoded == null || opts == null || opts.inBitmap == null) {
            return decoded;
        }
        opts.inBitmap.reconfigure(decoded.getWidth(), decoded.getHeight(), decoded.getConfig());
        return opts.inBitmap;
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowReusingBitmapFactory.class, ShadowNativeBitmapFactory.class);
        }
    }
}
