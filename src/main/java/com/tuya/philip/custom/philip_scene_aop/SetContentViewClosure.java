/*
 * Replays a captured setContentView call: run reads the aspect, activity, layout id and join point
 * from its state array by position and passes them to SceneAspect.setContentViewBody.
 */
package com.tuya.philip.custom.philip_scene_aop;

import com.tuya.smart.scene.ui.MatrixSceneExecuteActivity;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetContentViewClosure extends AroundClosure {
    public SetContentViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        // State order is fixed at aspect, activity, boxed layout id, join point. The id is unboxed
        // with Conversions.intValue, and null is returned because the call is void.
        SceneAspect.setContentViewBody((SceneAspect) state[0], (MatrixSceneExecuteActivity) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }

}
