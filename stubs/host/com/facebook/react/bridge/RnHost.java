package com.facebook.react.bridge;

import android.app.Activity;
import android.content.res.AssetManager;

import com.facebook.jni.HybridData;
import com.facebook.react.NativeModuleRegistryBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.queue.QueueThreadExceptionHandler;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.turbomodule.core.interfaces.NativeMethodCallInvokerHolder;
import com.facebook.soloader.SoLoader;

import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for React Native's host on a device (its runtime and native library): a catalyst
 * instance with React Native's real queues that loads the app's packages through React Native's
 * module registry into a real ReactApplicationContext on an activity, and calls their modules
 * through the methods React Native lists for them (JavaModuleWrapper's descriptors and invoke) on
 * React Native's native modules thread, with the script's arguments in React Native's native
 * arrays and maps, as a page's script would.
 * The arguments each script callback receives are kept by its id (see stubs.ShadowCallbackImpl).
 */
public class RnHost implements CatalystInstance {

    private final ReactApplicationContext mContext;
    private final ReactQueueConfigurationImpl mQueues;
    private final NativeModuleRegistry mRegistry;
    private final Map<String, JavaModuleWrapper> mModules = new HashMap<>();
    private final Map<Integer, Object[]> mCallbacks = new ConcurrentHashMap<>();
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
        // The native library is this host: React Native's own test mode loads no library.
        SoLoader.setInTestMode();
        NativeModuleRegistryBuilder registry = new NativeModuleRegistryBuilder(mContext, null);
        for (ReactPackage reactPackage : packages) {
            registry.processPackage(reactPackage);
        }
        mRegistry = registry.build();
        for (JavaModuleWrapper module : mRegistry.getJavaModules(this)) {
            mModules.put(module.getName(), module);
            module.getModule().initialize();
        }
        mContext.onHostResume(activity);
    }

    public ReactApplicationContext getContext() {
        return mContext;
    }

    /**
     * Calls the method that React Native lists for the module with the script's arguments
     * (strings, booleans, numbers, maps and lists); each Callback parameter gets a new script
     * callback, whose ids come back in order.
     */
    public List<Integer> call(String moduleName, String methodName, Object... args) {
        final JavaModuleWrapper module = mModules.get(moduleName);
        List<JavaModuleWrapper.MethodDescriptor> methods = module.getMethodDescriptors();
        for (int methodId = 0; methodId < methods.size(); methodId++) {
            if (methods.get(methodId).name.equals(methodName)) {
                List<Integer> callbackIds = new ArrayList<>();
                List<Object> jsArgs = new ArrayList<>();
                int next = 0;
                for (Class<?> type : parameterTypes(module.getModule(), methodName)) {
                    if (type == Callback.class) {
                        callbackIds.add(mNextCallbackId);
                        jsArgs.add(mNextCallbackId++);
                    } else {
                        jsArgs.add(args[next++]);
                    }
                }
                final int id = methodId;
                final ReadableNativeArray jsArray = scriptArray(jsArgs);
                // React Native calls a module's methods on its native modules thread.
                try {
                    mQueues.getNativeModulesQueueThread().callOnQueue(new Callable<Void>() {
                        @Override
                        public Void call() {
                            module.invoke(id, jsArray);
                            return null;
                        }
                    }).get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                return callbackIds;
            }
        }
        throw new IllegalArgumentException("React Native lists no method " + moduleName + "." + methodName);
    }

    /**
     * The parameters of the script function, which the page's script knows.
     */
    private static Class<?>[] parameterTypes(NativeModule module, String methodName) {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName)) {
                return method.getParameterTypes();
            }
        }
        throw new IllegalArgumentException(methodName);
    }

    private static ReadableNativeArray scriptArray(List<?> values) {
        ReadableNativeArray array = ReflectionHelpers.callConstructor(ReadableNativeArray.class,
                ReflectionHelpers.ClassParameter.from(HybridData.class, null));
        Object[] items = new Object[values.size()];
        ReadableType[] types = new ReadableType[values.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = scriptValue(values.get(i));
            types[i] = typeOf(items[i]);
        }
        ReflectionHelpers.setField(array, "mLocalArray", items);
        ReflectionHelpers.setField(array, "mLocalTypeArray", types);
        return array;
    }

    private static ReadableNativeMap scriptMap(Map<String, ?> values) {
        ReadableNativeMap map = ReflectionHelpers.callConstructor(ReadableNativeMap.class,
                ReflectionHelpers.ClassParameter.from(HybridData.class, null));
        HashMap<String, Object> items = new HashMap<>();
        HashMap<String, ReadableType> types = new HashMap<>();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            items.put(entry.getKey(), scriptValue(entry.getValue()));
            types.put(entry.getKey(), typeOf(items.get(entry.getKey())));
        }
        ReflectionHelpers.setField(map, "mKeys", items.keySet().toArray(new String[0]));
        ReflectionHelpers.setField(map, "mLocalMap", items);
        ReflectionHelpers.setField(map, "mLocalTypeMap", types);
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object scriptValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Map) {
            return scriptMap((Map<String, ?>) value);
        } else if (value instanceof List) {
            return scriptArray((List<?>) value);
        }
        return value;
    }

    private static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Double) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        }
        return value instanceof ReadableMap ? ReadableType.Map : ReadableType.Array;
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
        // Always false here, even after destroy(), whereas React Native's CatalystInstanceImpl
        // reports true once it has been destroyed.
        return false;
    }

    @Override
    public Collection<NativeModule> getNativeModules() {
        return mRegistry.getAllModules();
    }

    @Override
    public NativeModule getNativeModule(String moduleName) {
        return mRegistry.getModule(moduleName);
    }

    @Override
    public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        return mRegistry.getModule(nativeModuleInterface);
    }

    @Override
    public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) {
        return mRegistry.hasModule(nativeModuleInterface);
    }

    @Override
    public void invokeCallback(int callbackId, NativeArrayInterface arguments) {
        // Throws in this stub, where React Native's instance would pass the arguments on to the
        // script.
        throw new UnsupportedOperationException("callbacks arrive through ShadowCallbackImpl");
    }

    @Override
    public void runJSBundle() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasRunJSBundle() {
        // Always false, because no bundle ever runs here. React Native's instance reports true
        // once its bundle has run.
        return false;
    }

    @Override
    public String getSourceURL() {
        // Always null, whereas React Native's instance gives the URL of the script it loaded.
        return null;
    }

    @Override
    public void callFunction(String module, String method, NativeArray arguments) {
        throw new UnsupportedOperationException();
    }

    /**
     * Only stops the queues. React Native's instance also tears down its native modules when it is
     * destroyed.
     */
    @Override
    public void destroy() {
        mQueues.destroy();
    }

    /**
     * Empty in this stub, whereas React Native's instance initializes its modules from this call.
     * Here the constructor does that on the calling thread instead.
     */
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

    /**
     * The listener is ignored, whereas React Native's instance keeps it and reports bridge idle
     * changes to it.
     */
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

    /**
     * Ignored in this stub, whereas React Native's instance passes the level on to its script
     * runtime.
     */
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
