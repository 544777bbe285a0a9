package com.facebook.react.bridge;

import android.app.Activity;
import android.content.res.AssetManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.turbomodule.core.interfaces.NativeMethodCallInvokerHolder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's host on a device (its runtime and native library): a catalyst
 * instance with React Native's real queues that loads the app's packages into a real
 * ReactApplicationContext on an activity, and calls their modules' methods through React Native's
 * own dispatch (JavaModuleWrapper, JavaMethodWrapper) as a page's script would. The arguments
 * each script callback receives are kept by its id (see stubs.ShadowCallbackImpl).
 */
public class RnHost implements CatalystInstance {

    private final ReactApplicationContext mContext;
    private final ReactQueueConfigurationImpl mQueues;
    private final Map<String, NativeModule> mModules = new HashMap<>();
    private final Map<Integer, Object[]> mCallbacks = new HashMap<>();
    private int mNextCallbackId;

    public RnHost(Activity activity, List<ReactPackage> packages) {
        mContext = new ReactApplicationContext(activity.getApplicationContext());
        mQueues = ReactQueueConfigurationImpl.create(ReactQueueConfigurationSpec.createDefault(),
                new QueueThreadExceptionHandler() {
                    @Override
                    public void handleException(Exception e) {
                        throw new RuntimeException(e);
                    }
                });
        mContext.initializeWithInstance(this);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mContext)) {
                mModules.put(module.getName(), module);
                module.initialize();
            }
        }
        mContext.onHostResume(activity);
    }

    public ReactApplicationContext getContext() {
        return mContext;
    }

    /**
     * Calls the module's method with the script's arguments; each Callback parameter gets a new
     * script callback, whose ids come back in order.
     */
    public List<Integer> call(String moduleName, String methodName, Object... args) {
        NativeModule module = mModules.get(moduleName);
        JavaModuleWrapper wrapper = new JavaModuleWrapper(this, new ModuleHolder(module));
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                List<Integer> callbackIds = new ArrayList<>();
                JavaOnlyArray jsArgs = new JavaOnlyArray();
                int next = 0;
                for (Class<?> type : method.getParameterTypes()) {
                    if (type == Callback.class) {
                        callbackIds.add(mNextCallbackId);
                        jsArgs.pushDouble(mNextCallbackId++);
                    } else {
                        push(jsArgs, args[next++]);
                    }
                }
                new JavaMethodWrapper(wrapper, method, false).invoke(this, jsArgs);
                return callbackIds;
            }
        }
        throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
    }

    private static void push(JavaOnlyArray jsArgs, Object arg) {
        if (arg instanceof String) {
            jsArgs.pushString((String) arg);
        } else if (arg instanceof Boolean) {
            jsArgs.pushBoolean((Boolean) arg);
        } else if (arg instanceof Number) {
            jsArgs.pushDouble(((Number) arg).doubleValue());
        } else if (arg instanceof ReadableMap) {
            jsArgs.pushMap((ReadableMap) arg);
        } else if (arg instanceof ReadableArray) {
            jsArgs.pushArray((ReadableArray) arg);
        } else {
            jsArgs.pushNull();
        }
    }

    /**
     * Null while the script callback has not been called.
     */
    public Object[] callbackArgs(int callbackId) {
        return mCallbacks.get(callbackId);
    }

    public void onCallback(int callbackId, Object[] args) {
        mCallbacks.put(callbackId, args);
    }

    @Override
    public ReactQueueConfiguration getReactQueueConfiguration() {
        return mQueues;
    }

    @Override
    public boolean isDestroyed() {
        return false;
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return mModules.values();
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        return mModules.get(moduleName);
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        for (NativeModule module : mModules.values()) {
            if (nativeModuleInterface.isInstance(module)) {
                return nativeModuleInterface.cast(module);
            }
        }
        return null;
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        return getNativeModule(nativeModuleInterface) != null;
    }

    @Override
    public void invokeCallback(int callbackId, NativeArrayInterface arguments) {
        throw new UnsupportedOperationException("callbacks arrive through ShadowCallbackImpl");
    }

    @Override
    public void runJSBundle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasRunJSBundle() {
        return false;
    }

    @Override
    public String getSourceURL() {
        return null;
    }

    @Override
    public void callFunction(String module, String method, NativeArray arguments) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void destroy() {
        mQueues.destroy();
    }

    @Override
    public void initialize() {
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        throw new UnsupportedOperationException();
    }

    @Override
    public JSIModule getJSIModule(JSIModuleType moduleType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void extendNativeModules(NativeModuleRegistry modules) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {
    }

    @Override
    public void registerSegment(int segmentId, String path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setGlobalVariable(String propName, String jsonValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public JavaScriptContextHolder getJavaScriptContextHolder() {
        throw new UnsupportedOperationException();
    }

    @Override
    public RuntimeExecutor getRuntimeExecutor() {
        throw new UnsupportedOperationException();
    }

    @Override
    public RuntimeScheduler getRuntimeScheduler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addJSIModules(List<JSIModuleSpec> jsiModules) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CallInvokerHolder getJSCallInvokerHolder() {
        throw new UnsupportedOperationException();
    }

    @Override
    public NativeMethodCallInvokerHolder getNativeMethodCallInvokerHolder() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setTurboModuleManager(JSIModule turboModuleManager) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void handleMemoryPressure(int level) {
    }

    @Override
    public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadSplitBundleFromFile(String fileName, String sourceURL) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setSourceURLs(String deviceURL, String remoteURL) {
        throw new UnsupportedOperationException();
    }
}
