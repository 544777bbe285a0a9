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

import unnamed.ServiceManager;

public class MainActivityTest extends CloudTest {

    @Test
    public void launcherShowsThreeTabsAndTheirPagesDecodeTheirImages() throws Exception {
        MainActivity activity = TestSupport.launch();
        ViewGroup bar = activity.findViewById(R.id.tab_bar);
        assertEquals("[Home, Scene, Me]", TestSupport.visibleTexts(bar).toString());
        assertTrue(bar.getChildAt(0).isSelected());
        bar.getChildAt(1).performClick();
        assertTrue(bar.getChildAt(1).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
        TestSupport.waitFor(() -> Fresco.getImagePipeline()
                .isInBitmapMemoryCache(Uri.parse("res:///" + unnamed.R.drawable.scene_bg_gray)));
    }

    @Test
    public void aRecreatedLauncherShowsEachTabsPageOnce() throws Exception {
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> ((ViewGroup) launcher.get().findViewById(R.id.tab_bar)).getChildCount() == 3);
        ((ViewGroup) launcher.get().findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        launcher.recreate();
        ViewGroup bar = launcher.get().findViewById(R.id.tab_bar);
        TestSupport.waitFor(() -> bar.getChildCount() == 3);
        bar.getChildAt(1).performClick();
        Fragment scene = ((SceneMainService) ServiceManager.getInstance().getService(SceneMainService.class.getName())).getFragment();
        assertEquals(2, launcher.get().getSupportFragmentManager().getFragments().size());
        assertTrue(scene.isVisible());
        launcher.pause().stop().destroy();
    }
}
