/*
 * Passes the URL straight to Router.open, which picks the destination.
 */
package unnamed;

import android.content.Context;

public final class UrlRouter {

    public static void open(Context context, String url) {
        Router.open(context, url);
    }
}
