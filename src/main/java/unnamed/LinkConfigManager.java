package unnamed;

import android.content.Context;

import com.tuya.smart.personal.config.bean.LinkBean;

/**
 * The app's link settings: the string "link_" + name, where the app configures one.
 */
public final class LinkConfigManager {

    public static LinkBean find(String name, LinkBean defaultLink) {
        Context context = AppContext.get();
        int resId = context.getResources().getIdentifier("link_" + name, "string", context.getPackageName());
        return resId == 0 ? defaultLink : new LinkBean(context.getString(resId));
    }
}
