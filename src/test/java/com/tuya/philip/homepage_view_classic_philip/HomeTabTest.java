/*
 * Tests the home tab's device list against the CloudServer's home data. Each test may first edit
 * the server's JSON or the app's shared preferences, then launches the main activity. It finds
 * cards in the RecyclerView by the text of their name view and checks visibility, text, colours,
 * drawable resource ids and the dp publish calls the server recorded. device returns the live
 * object inside the server data, so edits made before launch decide what the app loads, and edits
 * made after it show only on a reload.
 */
package com.tuya.philip.homepage_view_classic_philip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.philip.homepage_view_classic_philip.activity.VirtualDeviceListActivity;
import com.tuya.smart.app.CloudTest;
import com.tuya.smart.app.MainActivity;
import com.tuya.smart.app.TestSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import unnamed.AppContext;

@Config(qualifiers = "w411dp-h1400dp")
public class HomeTabTest extends CloudTest {

    private MainActivity mActivity;
    private RecyclerView mList;

    /**
     * Waits until the list has more than one laid-out child; TestSupport.launch has already waited
     * for the tab bar's three tabs.
     */
    private void launch() throws Exception {
        mActivity = TestSupport.launch();
        mList = mActivity.findViewById(R.id.rv_home_list);
        TestSupport.waitFor(() -> mList.getChildCount() > 1);
    }

    /**
     * Only attached children are searched, so a card that is not currently laid out fails with an
     * AssertionError rather than returning null.
     */
    private View card(String name) {
        for (int i = 0; i < mList.getChildCount(); i++) {
            TextView title = mList.getChildAt(i).findViewById(R.id.tv_dev_name);
            if (title != null && name.equals(title.getText().toString())) {
                return mList.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + name);
    }

    /**
     * Reads the resource id Robolectric recorded when the drawable was inflated, so tests compare
     * R.drawable ids instead of pixels.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the JSONObject held in the server's data rather than a copy, so puts on it change
     * what later requests return; an unknown id fails with the id as message.
     */
    private JSONObject device(String devId) {
        JSONArray devices = cloud.data().getJSONObject("home").getJSONArray("deviceList");
        for (int i = 0; i < devices.size(); i++) {
            if (devId.equals(devices.getJSONObject(i).getString("devId"))) {
                return devices.getJSONObject(i);
            }
        }
        throw new AssertionError(devId);
    }

    @Test
    public void cardsShowTheHomeAndTheSwitchPublishesItsDp() throws Exception {
        launch();
        View lamp = card("Desk Lamp");
        assertEquals("Bedroom", ((TextView) lamp.findViewById(R.id.tv_dev_room)).getText().toString());
        ImageView switchView = lamp.findViewById(R.id.iv_dev_switch);
        // Before any click the lamp's switch shows the off drawable.
        assertEquals(R.drawable.homepage_classic_flew_item_off, resId(switchView));

        switchView.performClick();
        // The on drawable only appears after the publish round trip, and a rebind may put the card
        // in another row view, so the card is looked up again on each poll.
        TestSupport.waitFor(() -> resId((ImageView) card("Desk Lamp").findViewById(R.id.iv_dev_switch)) == R.drawable.phi_switch_on);
        // dps is sent as a JSON string keyed by dp id: here dp "1" set to true.
        assertEquals("{\"1\":true}", cloud.callsTo("device.dp.publish").get(0).getString("dps"));

        // A tap on the card body opens the panel by URI and carries the device id as the devId
        // extra.
        card("Desk Lamp").findViewById(R.id.cv_dev_item).performClick();
        Intent opened = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("tuyasmart://panel", opened.getDataString());
        assertEquals("dev_lamp", opened.getStringExtra("devId"));
    }

    @Test
    public void functionTextTogglesTheListAndAFunctionPublishesItsDp() throws Exception {
        launch();
        ViewGroup functions = card("Desk Lamp").findViewById(R.id.fl_dev_func);
        // The function list starts hidden and is shown only after the function text is tapped.
        assertEquals(View.GONE, functions.getVisibility());
        card("Desk Lamp").findViewById(R.id.tv_dev_func).performClick();
        TestSupport.waitFor(() -> ((View) card("Desk Lamp").findViewById(R.id.fl_dev_func)).getVisibility() == View.VISIBLE);
        ViewGroup shown = card("Desk Lamp").findViewById(R.id.fl_dev_func);
        assertEquals("Night mode", ((TextView) shown.getChildAt(0)).getText().toString());
        // With the lamp's data the second function entry is drawn selected.
        assertTrue(((TextView) shown.getChildAt(1)).isSelected());

        // Tapping the first entry publishes dp "2" as true, as checked below.
        shown.getChildAt(0).performClick();
        TestSupport.waitFor(() -> cloud.callsTo("device.dp.publish").size() == 1);
        assertEquals("{\"2\":true}", cloud.callsTo("device.dp.publish").get(0).getString("dps"));
    }

    @Test
    public void offlineCardsAreDimmedAndRoomlessCardsKeepTheRoomLine() throws Exception {
        launch();
        View hall = card("Hall Light");
        // An offline card is drawn at half alpha while an online one stays at full alpha.
        assertEquals(0.5f, hall.findViewById(R.id.cv_dev_item).getAlpha(), 0.001f);
        assertEquals(View.INVISIBLE, hall.findViewById(R.id.iv_dev_switch).getVisibility());
        assertEquals(View.GONE, hall.findViewById(R.id.tv_dev_func).getVisibility());
        // INVISIBLE rather than GONE keeps the room line's space, which the test name calls
        // keeping the room line.
        assertEquals(View.INVISIBLE, hall.findViewById(R.id.tv_dev_room).getVisibility());
        assertEquals(1f, card("Desk Lamp").findViewById(R.id.cv_dev_item).getAlpha(), 0.001f);

        TextView group = card("All Lights").findViewById(R.id.tv_dev_name);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which the group card named
        // "All Lights" carries.
        assertTrue(group.getCompoundDrawables()[2] != null);
    }

    @Test
    public void onlyTheFirstCardGetsTheLargerTopMarginAfterARebind() throws Exception {
        launch();
        // Forces every visible row to bind a second time; the wait for no pending layout makes
        // sure the margins checked are from that second bind.
        mList.getAdapter().notifyDataSetChanged();
        TestSupport.waitFor(() -> !mList.isLayoutRequested());
        int small = AppContext.get().getResources().getDimensionPixelOffset(R.dimen.dp_5);
        int large = AppContext.get().getResources().getDimensionPixelOffset(R.dimen.dp_10);
        // The first card, the purifier, gets dp_10 above it while later cards such as the hall
        // light keep dp_5, even after rebinding.
        assertEquals(large, ((ViewGroup.MarginLayoutParams) card("Air Purifier").getLayoutParams()).topMargin);
        assertEquals(small, ((ViewGroup.MarginLayoutParams) card("Hall Light").getLayoutParams()).topMargin);
    }

    @Test
    public void purifierCardShowsItsReadingLevelAndFilter() throws Exception {
        launch();
        View purifier = card("Air Purifier");
        TextView subTitle = purifier.findViewById(R.id.tv_kj_subTitle);
        assertEquals("PM2.5", ((TextView) purifier.findViewById(R.id.tv_kj_title)).getText().toString());
        // The reading text and its colour come from the purifier's dps in the server data.
        assertEquals("80/Poor", subTitle.getText().toString());
        assertEquals(mActivity.getColor(R.color.phi_ng), subTitle.getCurrentTextColor());
        assertEquals("42%", ((TextView) purifier.findViewById(R.id.tv_remaining)).getText().toString());
        assertEquals(R.drawable.phi_remaining_blue, resId(purifier.findViewById(R.id.iv_remaining)));
        // Cards that are not purifiers hide the bottom reading row.
        assertEquals(View.GONE, card("Desk Lamp").findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void purifierLevelsFollowTheCategoryBands() throws Exception {
        // fluentPut returns the same object, so the three dps are rewritten in one chain before
        // launch. With these values the card must show "4/Moderate" and style the filter as low.
        device("dev_purifier").getJSONObject("dps").fluentPut("103", "IAI").fluentPut("104", 4).fluentPut("5", 3);
        launch();
        View purifier = card("Air Purifier");
        assertEquals("4/Moderate", ((TextView) purifier.findViewById(R.id.tv_kj_subTitle)).getText().toString());
        assertEquals(R.drawable.phi_remaining_red, resId(purifier.findViewById(R.id.iv_remaining)));
        assertEquals(mActivity.getColor(R.color.phi_remaining_low),
                ((TextView) purifier.findViewById(R.id.tv_remaining)).getCurrentTextColor());
    }

    @Test
    public void purifierAndShaverThatHaveNotReportedGiveNoReadings() throws Exception {
        // Removing dp "2" before launch leaves the purifier with no reading, and its bottom row is
        // then hidden.
        device("dev_purifier").getJSONObject("dps").remove("2");
        launch();
        assertEquals(View.GONE, card("Air Purifier").findViewById(R.id.rl_bottom).getVisibility());
        // Clears the dps in the SDK's cached bean itself, then asks the delegate directly for a UI
        // bean whose id names the shaver; no battery status must come back.
        TuyaHomeSdk.getDataInstance().getDeviceBean("dev_shaver").setDps(null);
        HomeItemUIBean shaver = new HomeItemUIBean();
        shaver.setId("dev-dev_shaver");
        assertNull(new PhilipShaverDelegate().getShaverUIBean(shaver).getBatteryStatus());
    }

    @Test
    public void shaverCardShowsBatteryCleanTimesAndOnlineLabel() throws Exception {
        // Stores 2 under the shaver's preference key before launch; with it the clean-times icon
        // is expected to use the red drawable.
        AppContext.get().getSharedPreferences("app_prefs", 0).edit().putInt("dev_shaver_Shaver", 2).commit();
        // An empty value in dp "108" makes the first load hide the battery status icon.
        device("dev_shaver").getJSONObject("dps").put("108", "");
        // The shaver alone, so that the reload binds its card again.
        cloud.data().getJSONObject("home").fluentPut("deviceList", new JSONArray().fluentAdd(device("dev_shaver")))
                .put("groupList", new JSONArray());
        launch();
        assertEquals(View.GONE, card("Shaver").findViewById(R.id.iv_shaver_battery_status).getVisibility());
        // Changed only in the server data, so the card changes only once the app reloads the home.
        device("dev_shaver").getJSONObject("dps").put("108", "charging");
        ViewGroup bar = mActivity.findViewById(com.tuya.smart.app.R.id.tab_bar);
        // Each return to the tab reloads the home, until a reload that follows the change is shown.
        TestSupport.waitFor(() -> {
            // Leaving for the second tab and returning to the first makes the home tab reload;
            // this is repeated on each poll.
            bar.getChildAt(1).performClick();
            bar.getChildAt(0).performClick();
            return card("Shaver").findViewById(R.id.iv_shaver_battery_status).getVisibility() == View.VISIBLE;
        });
        View shaver = card("Shaver");
        assertEquals("45%", ((TextView) shaver.findViewById(R.id.tv_shaver_battery_level)).getText().toString());
        assertEquals(R.drawable.phi_electricity_orange, resId(shaver.findViewById(R.id.iv_shaver_battery_status)));
        assertEquals(R.drawable.phi_clean_times_red, resId(shaver.findViewById(R.id.iv_shaver_clear_times)));
        assertEquals(View.VISIBLE, shaver.findViewById(R.id.tv_shaver_online).getVisibility());
        assertEquals(R.drawable.homepage_base_ble_online, resId(shaver.findViewById(R.id.iv_ble_online_status)));
    }

    @Test
    public void offlineShaverHidesBatteryCleanTimesWithoutCacheAndOnlineLabel() throws Exception {
        // The whole device is marked offline before launch.
        device("dev_shaver").put("isOnline", false);
        launch();
        View shaver = card("Shaver");
        // With no cached clean times in preferences and the device offline, the battery,
        // clean-times and online views are all gone.
        assertEquals(View.GONE, shaver.findViewById(R.id.ll_shaver_battery).getVisibility());
        assertEquals(View.GONE, shaver.findViewById(R.id.iv_shaver_clear_times).getVisibility());
        assertEquals(View.GONE, shaver.findViewById(R.id.tv_shaver_online).getVisibility());
        assertEquals(R.drawable.homepage_base_ble_offline, resId(shaver.findViewById(R.id.iv_ble_online_status)));
    }

    @Test
    public void toothbrushCardShowsRemindersOverTotal() throws Exception {
        // Two preference values under the toothbrush's keys are shown as reminders over total,
        // "28/30", with the red reminder drawable.
        AppContext.get().getSharedPreferences("app_prefs", 0).edit()
                .putInt("dev_tooth_tooth_reminders", 28).putInt("dev_tooth_tooth_total", 30).commit();
        launch();
        View tooth = card("Toothbrush");
        assertEquals("28/30", ((TextView) tooth.findViewById(R.id.tv_tooth_reminders)).getText().toString());
        assertEquals(R.drawable.ph_tooth_reminds_red, resId(tooth.findViewById(R.id.iv_tooth_reminders)));
    }

    @Test
    public void emptyHomeShowsTheTipWhoseButtonOpensAddDevice() throws Exception {
        // Both lists emptied, so the home has no device and no group card.
        cloud.data().getJSONObject("home").put("deviceList", new JSONArray());
        cloud.data().getJSONObject("home").put("groupList", new JSONArray());
        mActivity = TestSupport.launch();
        mList = mActivity.findViewById(R.id.rv_home_list);
        // An empty home lays out exactly two rows, the first holding the add-device button.
        TestSupport.waitFor(() -> mList.getChildCount() == 2);
        mList.getChildAt(0).findViewById(R.id.llt_add_dev).performClick();
        assertEquals("tuyasmart://device_add", shadowOf(mActivity).getNextStartedActivity().getDataString());
    }

    @Test
    public void experienceEntryListsVirtualDevicesAndATapOpensOne() throws Exception {
        launch();
        // Scrolls to the last item so that its row is bound; until then findViewById on the
        // activity finds no virtual entry.
        mList.scrollToPosition(mList.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> mActivity.findViewById(R.id.llt_virtual) != null);
        mActivity.findViewById(R.id.llt_virtual).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(VirtualDeviceListActivity.class.getName(), started.getComponent().getClassName());

        // Starts the captured intent as a real activity so that the virtual device list can be
        // checked.
        VirtualDeviceListActivity virtual = Robolectric.buildActivity(VirtualDeviceListActivity.class, started).setup().get();
        RecyclerView list = virtual.findViewById(R.id.rv_virtual_devices);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        // Exactly two virtual devices, in this order; a tap on the second opens the lamp.
        assertEquals("[Virtual Air Purifier, Virtual Desk Lamp]", TestSupport.visibleTexts(list).toString());
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(virtual).getNextStartedActivity();
        assertEquals("tuyasmart://panel", opened.getDataString());
        assertEquals("vdev_lamp", opened.getStringExtra("devId"));
        // A virtual device's panel is opened without any groupId extra.
        assertFalse(opened.getExtras().containsKey("groupId"));
    }
}
