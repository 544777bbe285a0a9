package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A route to a page by its path, with the extras and request code to open it with.
 */
public class RouteBuilder {

    final Context context;
    final String target;
    final Bundle extras = new Bundle();
    int requestCode;

    public RouteBuilder(Context context, String target) {
        this.context = context;
        this.target = target;
    }

    public RouteBuilder putExtras(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }

    public RouteBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
