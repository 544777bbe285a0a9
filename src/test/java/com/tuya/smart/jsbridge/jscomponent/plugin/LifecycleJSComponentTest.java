/*
 * Opens a web page through Router, builds the web container activity from the intent it started,
 * and calls the bridge object registered on the WebView as "_dsbridge" the way page script does.
 * Each test then reads the JavaScript the container evaluated back. onShow answers at once with
 * initial true and again with initial false on each resume, and onHide answers only on stop. Once
 * the activity is destroyed, both answer with the WEB_CONTAINER_INVALID error code.
 */
package com.tuya.smart.jsbridge.jscomponent.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tuya.smart.jsbridge.WebContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppContext;
import unnamed.Router;

@RunWith(RobolectricTestRunner.class)
public class LifecycleJSComponentTest {

    private ActivityController<WebContainerActivity> mController;
    private ShadowWebView mWebView;

    @Before
    public void openPage() {
        Router.open(AppContext.get(), "https://example.com/page");
        // Router started the activity from the application context, so that is where the intent is
        // captured.
        Intent intent = shadowOf(AppContext.get()).getNextStartedActivity();
        mController = Robolectric.buildActivity(WebContainerActivity.class, intent).setup();
        ViewGroup content = mController.get().findViewById(android.R.id.content);
        // The WebView is expected as the first child of the content view.
        mWebView = shadowOf((WebView) content.getChildAt(0));
        assertEquals("https://example.com/page", mWebView.getLastLoadedUrl());
    }

    /**
     * Calls the bridge entry as the page's script would.
     */
    private void script(String method, String callback) {
        ((WebContainerActivity) mWebView.getJavascriptInterface("_dsbridge"))
                .call(method, "{\"data\":{},\"_dscbstub\":\"" + callback + "\"}");
        // Runs posted work so that the answer has been evaluated before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onShowAnswersAtOnceAndOnEachResumeAndOnHideOnStop() {
        script("plugin.lifecycle.onShow", "show");
        String shown = mWebView.getLastEvaluatedJavascript();
        // The window.show&& guard calls the callback only if the page still defines it.
        assertTrue(shown, shown.startsWith("window.show&&window.show({\"data\":{\"initial\":true},\"success\":true});"));
        // No delete in the answer, so the callback stays in place for later resumes to call again.
        assertFalse(shown.contains("delete"));

        script("plugin.lifecycle.onHide", "hide");
        // Registering onHide evaluates nothing at once; it answers only on the next stop.
        assertEquals(shown, mWebView.getLastEvaluatedJavascript());
        // Two pause and resume cycles show that both callbacks fire on every cycle, not just the
        // first.
        for (int i = 0; i < 2; i++) {
            mController.pause().stop();
            assertEquals("window.hide&&window.hide(null);", mWebView.getLastEvaluatedJavascript());
            mController.restart().resume();
            String again = mWebView.getLastEvaluatedJavascript();
            assertEquals("window.show&&window.show({\"data\":{\"initial\":false},\"success\":true});", again);
        }
    }

    @Test
    public void withoutAContainerBothAnswerThatItIsInvalid() {
        // Destroys the container before the script calls, so neither registration has a live
        // container to attach to.
        mController.pause().stop().destroy();
        script("plugin.lifecycle.onShow", "show");
        assertTrue(mWebView.getLastEvaluatedJavascript().contains("\"errorCode\":\"WEB_CONTAINER_INVALID\""));
        script("plugin.lifecycle.onHide", "hide");
        String hidden = mWebView.getLastEvaluatedJavascript();
        assertTrue(hidden, hidden.startsWith("window.hide&&") && hidden.contains("\"errorCode\":\"WEB_CONTAINER_INVALID\""));
    }
}
