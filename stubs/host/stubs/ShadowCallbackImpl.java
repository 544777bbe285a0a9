package stubs;

import com.facebook.react.bridge.CallbackImpl;
import com.facebook.react.bridge.RnHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Part of the React Native host stand-in: a script callback's arguments go to the host, where
 * React Native's native library would pass them to the script.
 */
@Implements(CallbackImpl.class)
public class ShadowCallbackImpl {

    @RealObject
    private CallbackImpl mRealCallback;

    @Implementation
    protected void invoke(Object... args) {
        RnHost host = ReflectionHelpers.getField(mRealCallback, "mJSInstance");
        int callbackId = ReflectionHelpers.getField(mRealCallback, "mCallbackId");
        host.onCallback(callbackId, args);
    }
}
