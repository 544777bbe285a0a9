package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tuya.smart.jsbridge.WebContainerActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's router. A path that a registered module serves goes to that module; http(s) and file
 * URLs open the app's web page container; any other target leaves the app as an ACTION_VIEW
 * intent ("tuyasmart://" + path for a path) with the extras given, for the host to handle.
 */
public final class Router {

    public static final String SCHEME = "tuyasmart";

    private static final Map<String, ModuleApp> MODULES = new HashMap<>();

    public static void register(String path, ModuleApp moduleApp) {
        MODULES.put(path, moduleApp);
    }

    public static RouteBuilder builder(Context context, String target) {
        return new RouteBuilder(context, target);
    }

    public static void execute(RouteBuilder builder) {
        ModuleApp moduleApp = MODULES.get(builder.target);
        if (moduleApp != null) {
            moduleApp.route(builder.context, builder.target, builder.extras, builder.requestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://" + builder.target));
            intent.putExtras(builder.extras);
            start(builder.context, intent, builder.requestCode);
        }
    }

    /**
     * Opens a URL: a web page in the container, a route URL by its path and query, or anything
     * else by the host.
     */
    public static void open(Context context, String url) {
        Uri uri = Uri.parse(url);
        String scheme = String.valueOf(uri.getScheme());
        if (scheme.equals("http") || scheme.equals("https") || scheme.equals("file")) {
            Intent intent = new Intent(context, WebContainerActivity.class);
            intent.putExtra(WebContainerActivity.EXTRA_URL, url);
            start(context, intent, 0);
        } else if (scheme.equals(SCHEME)) {
            Bundle extras = new Bundle();
            for (String name : uri.getQueryParameterNames()) {
                extras.putString(name, uri.getQueryParameter(name));
            }
            execute(builder(context, uri.getHost()).putExtras(extras));
        } else {
            start(context, new Intent(Intent.ACTION_VIEW, uri), 0);
        }
    }

    /**
     * A result is asked for only with a positive request code from an Activity.
     */
    public static void start(Context context, Intent intent, int requestCode) {
        if (requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
