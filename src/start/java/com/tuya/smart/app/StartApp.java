/*
 * Launches whatever activity the package manager reports as the app's launcher under Robolectric,
 * with a CloudServer answering its requests. It then clicks each tab in the tab bar in turn,
 * prints the visible texts of the whole window and saves a PNG of the window. settle advances the
 * main looper and real time together so that replies from other threads can post back. save writes
 * only under native graphics, drawing the window twice half a second of looper time apart.
 */
package com.tuya.smart.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubs.CloudServer;

/**
 * The start harness (not a test): launches the app's launcher activity under Robolectric and
 * prints what each tab shows. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        CloudServer cloud = CloudServer.start();
        // The launch intent is resolved at run time, so the harness starts whichever activity the
        // manifest marks as launcher rather than a fixed class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<?> controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup();
        // Without this the decor view is never told it is visible, and image views would not load.
        TestSupport.show(controller.get());
        View root = controller.get().getWindow().getDecorView();
        ViewGroup bar = root.findViewById(R.id.tab_bar);
        // Tabs appear asynchronously, so this waits up to 100 settles (about 50 s of looper time)
        // for the first one; if none appears, the next loop simply runs zero times.
        for (int i = 0; i < 100 && bar.getChildCount() == 0; i++) {
            settle();
        }
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).performClick();
            settle();
            List<String> texts = TestSupport.visibleTexts(root);
            // Tabs are numbered from 1, so child index 0 prints as "Tab 1".
            System.out.println("== Tab " + (i + 1) + " of " + bar.getChildCount() + ": " + String.join(" | ", texts));
            save(root, "target/start-tab" + (i + 1) + ".png");
        }
        cloud.stop();
    }

    /**
     * Ten steps of 50 ms looper idle plus 50 ms real sleep advance the looper clock by 500 ms and
     * also let real time pass for background work.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void save(View root, String path) throws Exception {
        // Only the native graphics mode draws real pixels, so in any other mode no file is
        // written.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // An image fades in from the first frame that draws it: this frame starts the fades, and
        // the one drawn after the fade's time shows them done.
        root.draw(new android.graphics.Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Clears the first frame so the saved image holds only the second draw, with the fades
        // finished.
        bitmap.eraseColor(android.graphics.Color.TRANSPARENT);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen saved to " + path);
    }
}
