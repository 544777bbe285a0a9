/*
 * Hosts a WebView whose page script reaches Java components through call: the "component.method"
 * name is split at its last dot, the component is looked up in mComponents, and the method found
 * by reflection gets the call's data and a CompletionHandler. Each handler answer becomes a
 * script, run on the UI thread, that calls the page's named callback and deletes it after a final
 * answer. onCreate registers two components before the page loads. The lifecycle callbacks record
 * a LifecycleState, pass each event to the registered listeners, and onDestroy releases every
 * component.
 */
package com.tuya.smart.jsbridge;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.jsbridge.base.LifecycleEventListener;
import com.tuya.smart.jsbridge.dsbridge.CompletionHandler;
import com.tuya.smart.jsbridge.jscomponent.plugin.LifecycleJSComponent;

import java.util.ArrayList;
import java.util.List;

import unnamed.JSComponent;
import unnamed.JSComponentManager;
import unnamed.JSContainer;
import unnamed.LifecycleKeys;
import unnamed.LifecycleState;

/**
 * The app's web page container: shows the URL it is started with and gives the page's script its
 * JS components through the bridge object "_dsbridge". The script calls
 * _dsbridge.call("component.method", '{"data": ..., "_dscbstub": "callbackName"}'), and each
 * answer calls window.callbackName(answer), which a last answer then deletes.
 */
public class WebContainerActivity extends AppCompatActivity implements JSContainer {

    /**
     * Intent extra holding the URL that onCreate loads.
     */
    public static final String EXTRA_URL = "url";

    private final JSComponentManager mComponents = new JSComponentManager();
    /**
     * Listeners added through register; each event reaches them in the order they were added.
     */
    private final List<LifecycleEventListener> mListeners = new ArrayList<>();
    /**
     * Stays ON_CREATE until the first onResume; onDestroy does not change it, so after onStop it
     * reads ON_HIDE.
     */
    private LifecycleState mState = LifecycleState.ON_CREATE;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // The manuals' viewer page (a file) loads its PDF from the web.
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // Added before loadUrl because a WebView exposes an added interface only to pages loaded
        // after the call.
        mWebView.addJavascriptInterface(this, "_dsbridge");
        setContentView(mWebView);
        // Inline component: invoke returns true until it gets the first-show-off action, then
        // false for that call and every later one; no other action changes the flag.
        mComponents.register(new JSComponent(this) {
            private boolean mFirstShow = true;

            @Override
            public String getName() {
                return LifecycleKeys.lifecycle_status_component;
            }

            @Override
            public Object invoke(JSContainer container, String action, Object params) {
                if (LifecycleKeys.lifecycle_status_first_show_off_action.equals(action)) {
                    mFirstShow = false;
                }
                return mFirstShow;
            }
        });
        mComponents.register(new LifecycleJSComponent(this));
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * The bridge entry the page's script calls.
     */
    @JavascriptInterface
    public String call(String method, String args) {
        // Example: for "x.y.z" the dot is at 3, so the component key is "x.y" and the method name
        // "z"; splitting at the last dot lets component keys hold dots.
        int dot = method.lastIndexOf('.');
        JSComponent component = mComponents.getService(method.substring(0, dot));
        JSONObject arguments = JSON.parseObject(args);
        // Final so the handler's answers, which may come later, still name this call's callback.
        final String callback = arguments.getString("_dscbstub");
        // An unknown component is logged and gets no answer, so the page's callback is never
        // called.
        if (component == null) {
            L.e("WebContainerActivity", "no component for " + method);
            return null;
        }
        try {
            // Only a public method with exactly the parameters (Object, CompletionHandler) is
            // found; its return value is dropped, and the page gets answers only through the
            // handler.
            component.getClass().getMethod(method.substring(dot + 1), Object.class, CompletionHandler.class)
                    .invoke(component, arguments.get("data"), new CompletionHandler() {
                        @Override
                        public void complete(Object result) {
                            answer(callback, result, true);
                        }

                        @Override
                        public void setProgressData(Object result) {
                            answer(callback, result, false);
                        }
                    });
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException is also a ReflectiveOperationException, so an exception
            // thrown inside the component method ends here and is logged the same way.
            L.e("WebContainerActivity", "no method " + method);
        }
        return null;
    }

    /**
     * Example: for callback "cb", result {"a":1} and last true, the script is
     * window.cb&&window.cb({"a":1});delete window.cb; and the guard skips the call once the
     * callback is gone.
     */
    private void answer(final String callback, Object result, boolean last) {
        final String script = "window." + callback + "&&window." + callback + "(" + JSON.toJSONString(result) + ");"
                + (last ? "delete window." + callback + ";" : "");
        // @JavascriptInterface methods run on a WebView background thread, while
        // evaluateJavascript must run on the UI thread, so the script is posted there.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript(script, null);
            }
        });
    }

    @Override
    public void register(LifecycleEventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public LifecycleState getLifecycleState() {
        return mState;
    }

    @Override
    public void runOnUi(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    public JSComponentManager getServiceManager() {
        return mComponents;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // State is set before the listeners run, so a listener reading getLifecycleState sees the
        // new state.
        mState = LifecycleState.ON_SHOW;
        for (LifecycleEventListener listener : mListeners) {
            listener.onHostResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mState = LifecycleState.ON_PAUSE;
        for (LifecycleEventListener listener : mListeners) {
            listener.onHostPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mState = LifecycleState.ON_HIDE;
        for (LifecycleEventListener listener : mListeners) {
            listener.onHostStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners hear destroy before the components are released and before super.onDestroy.
        for (LifecycleEventListener listener : mListeners) {
            listener.onHostDestroy();
        }
        for (JSComponent component : mComponents.all()) {
            component.release();
        }
        super.onDestroy();
    }
}
