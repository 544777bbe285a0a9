/*
 * The stages a web page container's lifecycle can be in.
 */
package unnamed;

public enum LifecycleState {
    ON_CREATE,
    /** Resumed. */
    ON_SHOW,
    ON_PAUSE,
    /** Stopped. */
    ON_HIDE
}
