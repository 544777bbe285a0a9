/*
 * Passes the URL straight to Router.open, which picks the destination.
 */
package unnamed;

import android.content.Context;

public final class UrlOpener {

    public static void openUrl(Context context, String url) {
        Router.open(context, url);
    }
}
