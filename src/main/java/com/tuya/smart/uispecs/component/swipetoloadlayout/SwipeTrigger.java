package com.tuya.smart.uispecs.component.swipetoloadlayout;

/**
 * Told of each step of a pull: prepared, moved, released, done, and back at rest.
 */
public interface SwipeTrigger {

    void onPrepare();

    void onMove(int yScrolled, boolean fixContent, boolean isSuccess);

    void onRelease();

    void onComplete();

    void onReset();
}
