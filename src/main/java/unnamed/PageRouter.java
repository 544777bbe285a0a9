/*
 * Thin entry to Router: runs a built route or opens a URL from a context.
 */
package unnamed;

import android.content.Context;

public final class PageRouter {

    public static void route(RouteBuilder builder) {
        Router.execute(builder);
    }

    public static void openUrl(Context context, String url) {
        Router.open(context, url);
    }
}
