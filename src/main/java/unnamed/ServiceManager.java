package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one service registry, keyed by the name of each service's abstract class and filled
 * by the Application with the app's implementations.
 */
public final class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private final Map<String, Object> mServices = new HashMap<>();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void register(String name, Object service) {
        mServices.put(name, service);
    }

    public Object getService(String name) {
        return mServices.get(name);
    }

    public Object findServiceByName(String name) {
        return getService(name);
    }

    public Object findService(String name) {
        return getService(name);
    }
}
