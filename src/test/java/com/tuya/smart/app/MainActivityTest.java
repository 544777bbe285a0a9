package com.tuya.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

public class MainActivityTest extends CloudTest {

    @Test
    public void launcherShowsThreeTabsWithTheHomeTabSelected() throws Exception {
        MainActivity activity = TestSupport.launch();
        ViewGroup bar = activity.findViewById(R.id.tab_bar);
        assertEquals("[Home, Scene, Me]", TestSupport.visibleTexts(bar).toString());
        assertTrue(bar.getChildAt(0).isSelected());
        bar.getChildAt(2).performClick();
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }
}
