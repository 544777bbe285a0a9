/*
 * Checks the main activity's tab bar and the pages behind its tabs while a CloudServer is running.
 * The first test points the first scene's background at a JPEG written locally. It then waits
 * until Fresco's pipeline holds both that image and a gray resource background in its bitmap
 * memory cache. The second test recreates the activity with the second tab selected and checks
 * that the selection survives and that the fragment manager holds a single visible scene fragment.
 */
package com.tuya.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.scene.api.SceneMainService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import unnamed.ServiceManager;

public class MainActivityTest extends CloudTest {

    @Test
    public void launcherShowsThreeTabsAndTheirPagesDecodeTheirImages() throws Exception {
        // A real 90 by 45 JPEG, so that Fresco has a decodable file behind the file URI.
        File cover = File.createTempFile("cover", ".jpg");
        ImageIO.write(new BufferedImage(90, 45, BufferedImage.TYPE_INT_RGB), "jpg", cover);
        cloud.data().getJSONArray("scenes").getJSONObject(0).put("background", Uri.fromFile(cover).toString());
        MainActivity activity = TestSupport.launch();
        ViewGroup bar = activity.findViewById(R.id.tab_bar);
        assertEquals("[Home, Scene, Me]", TestSupport.visibleTexts(bar).toString());
        // The first tab starts selected, and a click moves the selection to the second tab only.
        assertTrue(bar.getChildAt(0).isSelected());
        bar.getChildAt(1).performClick();
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        TestSupport.waitFor(() -> Fresco.getImagePipeline()
                .isInBitmapMemoryCache(Uri.parse("res:///" + unnamed.R.drawable.scene_bg_gray)));
        TestSupport.waitFor(() -> Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.fromFile(cover)));
    }

    @Test
    public void aRecreatedLauncherShowsEachTabsPageOnce() throws Exception {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ((ViewGroup) launcher.get().findViewById(R.id.tab_bar)).getChildCount() == 3);
        ((ViewGroup) launcher.get().findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        // recreate runs the save and restore path, where tab selection and fragments must each
        // come back once.
        launcher.recreate();
        ViewGroup bar = launcher.get().findViewById(R.id.tab_bar);
        TestSupport.waitFor(() -> bar.getChildCount() == 3);
        Fragment scene = ((SceneMainService) ServiceManager.getInstance().getService(SceneMainService.class.getName())).getFragment();
        assertTrue(bar.getChildAt(1).isSelected());
        // Exactly one fragment after restore: the scene fragment is not added a second time.
        assertEquals(1, launcher.get().getSupportFragmentManager().getFragments().size());
        assertTrue(scene.isVisible());
        // This launcher was built directly rather than through TestSupport.launch, so it is torn
        // down here.
        launcher.pause().stop().destroy();
    }
}
