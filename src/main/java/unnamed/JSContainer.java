package unnamed;

import com.tuya.smart.jsbridge.base.LifecycleEventListener;

/**
 * A web page container as its JS components see it.
 */
public interface JSContainer {

    void register(LifecycleEventListener listener);

    LifecycleState getLifecycleState();

    void runOnUi(Runnable runnable);

    JSComponentManager getServiceManager();
}
