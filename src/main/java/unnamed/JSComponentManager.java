/*
 * Maps each component's name to the component, for lookup by name and for walking them all.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A web page container's components by name.
 */
public class JSComponentManager {

    private final Map<String, JSComponent> mComponents = new HashMap<>();

    public void register(JSComponent component) {
        // A later component with the same name replaces the earlier one.
        mComponents.put(component.getName(), component);
    }

    public JSComponent getService(String name) {
        return mComponents.get(name);
    }

    public Iterable<JSComponent> all() {
        return mComponents.values();
    }
}
