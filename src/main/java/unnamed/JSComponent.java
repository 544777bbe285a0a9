package unnamed;

/**
 * A native component of a web page container: the page's script calls its methods by its name,
 * and the container's other parts invoke its actions.
 */
public abstract class JSComponent {

    protected JSContainer mContext;

    public JSComponent(JSContainer context) {
        mContext = context;
    }

    public abstract String getName();

    public Object invoke(JSContainer container, String action, Object params) {
        return null;
    }

    /**
     * Called when the container is gone; later calls answer that it is invalid.
     */
    public void release() {
        mContext = null;
    }
}
