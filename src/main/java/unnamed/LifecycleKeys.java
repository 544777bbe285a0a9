package unnamed;

/**
 * The lifecycle status component of a web page container and its actions.
 */
public final class LifecycleKeys {

    public static final String lifecycle_status_component = "lifecycle.status";
    /** Answers whether the page has not been shown yet. */
    public static final String lifecycle_status_is_first_show_action = "isFirstShow";
    /** Marks the page as shown. */
    public static final String lifecycle_status_first_show_off_action = "firstShowOff";
}
