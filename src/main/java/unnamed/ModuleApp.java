package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A module that serves route paths with its own pages.
 */
public abstract class ModuleApp {

    public abstract void route(Context context, String path, Bundle bundle, int requestCode);
}
