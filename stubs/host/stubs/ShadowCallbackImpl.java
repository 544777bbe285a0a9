package stubs;

import com.facebook.react.bridge.CallbackImpl;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.RnHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

/**
 * Part of the React Native host stand-in: a script callback's arguments go to the host, where
 * React Native's native library would pass them to the script. React Native's rules stay: a
 * callback is invoked once, with the argument types that React Native converts for the script
 * (the host's Java-only maps and arrays stand for its native ones); numbers reach the script as
 * doubles.
 */
@Implements(CallbackImpl.class)
public class ShadowCallbackImpl {

    private static final List<Class<?>> SCRIPT_TYPES = Arrays.<Class<?>>asList(Boolean.class, Integer.class,
            Double.class, Float.class, String.class, JavaOnlyMap.class, JavaOnlyArray.class);

    @RealObject
    private CallbackImpl mRealCallback;

    @Implementation
    protected void invoke(Object... args) {
        if (ReflectionHelpers.<Boolean>getField(mRealCallback, "mInvoked")) {
            throw new RuntimeException("Illegal callback invocation from native module. This callback type only "
                    + "permits a single invocation from native code.");
        }
        Object[] scriptArgs = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] != null && !SCRIPT_TYPES.contains(args[i].getClass())) {
                throw new RuntimeException("Cannot convert argument of type " + args[i].getClass());
            }
            scriptArgs[i] = args[i] instanceof Number ? (Object) ((Number) args[i]).doubleValue() : args[i];
        }
        RnHost host = ReflectionHelpers.getField(mRealCallback, "mJSInstance");
        int callbackId = ReflectionHelpers.getField(mRealCallback, "mCallbackId");
        host.onCallback(callbackId, scriptArgs);
        ReflectionHelpers.setField(mRealCallback, "mInvoked", true);
    }
}
