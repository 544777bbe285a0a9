/*
 * Drives the device "more" page in Robolectric against the test cloud. It checks the info, menu
 * and accessory lists, the firmware-update row and its progress text, and what destroy clears.
 * Each test loads the home, registers the BLE stub as connected under "dev_shaver", then opens the
 * page with devId and panelType extras. Panel type 0 gives the full page, while 6 and 8 act as
 * update panels that check firmware at once or, for the Wi-Fi device, finish. row finds a live
 * menu row by its title so taps reach the real child view.
 */
package com.tuya.smart.panel_aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.app.CloudTest;
import com.tuya.smart.app.TestSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.WebContainerActivity;
import com.tuya.smart.panel_aop.activity.PhilipDevPanelMoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.BleOtaDevice;
import unnamed.AppContext;
import unnamed.PreferenceStore;
import unnamed.R;

/**
 * The 1400dp-tall screen lets every row of the lists be laid out at once; row and visibleTexts
 * only see children the RecyclerView has attached.
 */
@Config(qualifiers = "w411dp-h1400dp")
public class PanelMoreTest extends CloudTest {

    /**
     * Stub device shared within a test; its received list is what the update assertions count to
     * know how many firmware deliveries reached the device.
     */
    private final BleOtaDevice mShaver = new BleOtaDevice();

    private void loadHome() throws Exception {
        TestSupport.loadHome();
        // Registers the stub under the same id the tests open, so an update started for dev_shaver
        // lands on mShaver.
        TuyaHomeSdk.getBleManager().onDeviceConnected("dev_shaver", mShaver);
    }

    /**
     * setup() runs the lifecycle through resume, so the activity has bound its views; tests end it
     * with pause, stop, destroy to trigger its cleanup.
     */
    private ActivityController<PhilipDevPanelMoreActivity> open(String devId, int panelType) {
        Intent intent = new Intent(AppContext.get(), PhilipDevPanelMoreActivity.class)
                .putExtra("devId", devId).putExtra("panelType", panelType);
        return Robolectric.buildActivity(PhilipDevPanelMoreActivity.class, intent).setup();
    }

    /**
     * Scans attached children only and throws AssertionError naming the title, so a missing row
     * fails clearly; a child without tv_menu_title would throw NullPointerException instead.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void bluetoothDevicePageShowsItsSectionsAndRunsTheUpgradeOnCheck() throws Exception {
        loadHome();
        ActivityController<PhilipDevPanelMoreActivity> controller = open("dev_shaver", 0);
        PhilipDevPanelMoreActivity page = controller.get();
        RecyclerView menu = page.findViewById(R.id.rv_menu);
        RecyclerView accessories = page.findViewById(R.id.rec_recommend);
        // The lists fill asynchronously, so wait for three menu rows and two accessories before
        // reading any text.
        TestSupport.waitFor(() -> menu.getChildCount() == 3 && accessories.getChildCount() == 2);
        assertEquals(Arrays.asList("Name", "Shaver", "Location", "Bathroom", "Pairing guide"),
                TestSupport.visibleTexts(page.findViewById(R.id.rv_device_info)));
        assertEquals(Arrays.asList("Product details", "User guide", "Check for updates"),
                TestSupport.visibleTexts(menu));
        assertEquals(Arrays.asList("Cleaning cartridge", "Shaving head"), TestSupport.visibleTexts(accessories));
        // Opening the page stores the device's ctv id in preferences; the checks after destroy
        // expect it blanked.
        assertEquals("ctv_s7000", PreferenceStore.getString("ctv_id_deviceId", null));

        row(menu, "Product details").performClick();
        assertEquals("https://example.com/wiki/s7000",
                shadowOf(page).getNextStartedActivity().getStringExtra(WebContainerActivity.EXTRA_URL));

        // The first check runs an update: the subtitle must pass through 50% before Updated, and
        // the stub must have received exactly one firmware URL.
        row(menu, "Check for updates").performClick();
        TextView status = row(menu, "Check for updates").findViewById(R.id.tv_menu_subtitle);
        TestSupport.waitFor(() -> "Updating 50%".equals(status.getText().toString()));
        TestSupport.waitFor(() -> "Updated".equals(status.getText().toString()));
        assertEquals(Collections.singletonList("https://example.com/firmware/shaver-1.2.0.bin"), mShaver.received);
        // A second check delivers again; waiting for two deliveries and for OTA to stop ensures
        // the manager is idle before destroy.
        row(menu, "Check for updates").performClick();
        TestSupport.waitFor(() -> mShaver.received.size() == 2 && !TuyaHomeSdk.getBleManager().isDeviceInOta("dev_shaver"));

        // Destroy must blank both stored ids and leave an empty listener list for the device, read
        // by reflection from the manager's mListeners map.
        controller.pause().stop().destroy();
        assertEquals("", PreferenceStore.getString("ctv_id_deviceId", null));
        assertEquals("", PreferenceStore.getString("wiki_info_deviceId", null));
        Map<String, List<?>> listeners = ReflectionHelpers.getField(TuyaHomeSdk.getBleManager(), "mListeners");
        assertEquals(Collections.emptyList(), listeners.get("dev_shaver"));
    }

    @Test
    public void pageOpenedDuringAnUpdateShowsItsProgress() throws Exception {
        loadHome();
        // Starting OTA before the page opens checks that the page attaches to an update already
        // running and still sees it finish.
        TuyaHomeSdk.getBleManager().startOta("dev_shaver", "https://example.com/firmware/shaver-1.2.0.bin");
        ActivityController<PhilipDevPanelMoreActivity> controller = open("dev_shaver", 0);
        RecyclerView menu = controller.get().findViewById(R.id.rv_menu);
        // The update row is last in the menu, so its subtitle is read from the final child.
        TestSupport.waitFor(() -> "Updated".equals(((TextView) menu.getChildAt(menu.getChildCount() - 1)
                .findViewById(R.id.tv_menu_subtitle)).getText().toString()));
        assertTrue(!TuyaHomeSdk.getBleManager().isDeviceInOta("dev_shaver"));
        controller.pause().stop().destroy();
        Map<String, List<?>> listeners = ReflectionHelpers.getField(TuyaHomeSdk.getBleManager(), "mListeners");
        assertEquals(Collections.emptyList(), listeners.get("dev_shaver"));
    }

    @Test
    public void updatePanelsCheckTheFirmwareAtOnceOrCloseForAWifiDevice() throws Exception {
        loadHome();
        // Panel type 6 checks firmware with no tap: one delivery reaches the stub and the first
        // firmware.check call names the device.
        open("dev_shaver", 6);
        TestSupport.waitFor(() -> mShaver.received.size() == 1);
        assertEquals("dev_shaver", cloud.callsTo("firmware.check").get(0).getString("devId"));

        // Type 8 for the Wi-Fi purifier finishes the activity during setup, yet its menu has still
        // been bound and ends with the update row.
        PhilipDevPanelMoreActivity wifi = open("dev_purifier", 8).get();
        assertTrue(wifi.isFinishing());
        RecyclerView menu = wifi.findViewById(R.id.rv_menu);
        assertEquals("Check for updates", TestSupport.visibleTexts(menu).get(TestSupport.visibleTexts(menu).size() - 1));
    }
}
