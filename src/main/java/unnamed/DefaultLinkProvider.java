package unnamed;

import com.tuya.smart.personal.config.bean.LinkBean;

public final class DefaultLinkProvider {

    /**
     * The route of the page the key names.
     */
    public static LinkBean get(String key) {
        return new LinkBean(Router.SCHEME + "://" + key);
    }
}
