package com.tuya.smart.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Helpers for tests that run the app against the cloud stand-in.
 */
public final class TestSupport {

    /**
     * Runs the main looper, its clock following the real one, until the condition holds, while
     * the app's requests come back.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met in time");
    }

    private static ActivityController<MainActivity> sLauncher;

    /**
     * Starts the launcher, after closing the one a test started before, and waits until its tabs
     * are shown.
     */
    public static MainActivity launch() throws Exception {
        if (sLauncher != null && sLauncher.get().getApplication() == RuntimeEnvironment.getApplication()
                && !sLauncher.get().isDestroyed()) {
            sLauncher.pause().stop().destroy();
        }
        sLauncher = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = sLauncher.get();
        show(activity);
        ViewGroup bar = activity.findViewById(R.id.tab_bar);
        waitFor(() -> bar.getChildCount() == 3);
        return activity;
    }

    /**
     * Tells the activity's window that it is on screen, as the window manager does on a device
     * (Robolectric's windows stay hidden), so that its views load their images.
     */
    public static void show(Activity activity) {
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * Loads the current home into the app's data, as the home tab does.
     */
    public static void loadHome() throws Exception {
        TuyaHomeSdk.getDataInstance().queryCurrentHome(new ITuyaResultCallback<HomeBean>() {
            @Override
            public void onSuccess(HomeBean result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        waitFor(() -> !TuyaHomeSdk.getDataInstance().getHomeDeviceList().isEmpty());
    }

    /**
     * The texts of the visible TextViews under the view, in layout order.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
