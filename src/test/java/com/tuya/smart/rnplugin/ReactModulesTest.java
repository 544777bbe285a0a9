/*
 * Drives the app's React Native modules the way a page's script would, then checks what they
 * answer and what they do to the app. openPage launches the app, waits for the mall service, and
 * builds an RnPageActivity with an RnHost over it that is loaded with AppReactPackages; the tests
 * then work through those two fields. Each test calls module methods by module and method name.
 * call returns one id for each Callback parameter, in declared order, and answer waits through
 * TestSupport.waitFor until that callback has arguments, because some answers come only after a
 * dialog click, a broadcast or a permission result. Effects outside the callbacks, such as started
 * intents, dialogs, window flags and permission requests, are read from Robolectric's shadows.
 */
package com.tuya.smart.rnplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.RnHost;
import com.facebook.react.touch.JSResponderHandler;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.app.CloudTest;
import com.tuya.smart.app.TestSupport;
import com.tuya.smart.jsbridge.WebContainerActivity;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.RnPageActivity;
import unnamed.AppContext;
import unnamed.ServiceManager;

/**
 * CloudTest provides the cloud field, and tests may edit cloud.data() before openPage so that the
 * launch reads the changed settings, as goMallWithoutAMall does with the mall entry.
 */
public class ReactModulesTest extends CloudTest {

    /**
     * Set by openPage or by a test that builds its own page. The wifi test keeps it pointing at
     * the first page after replacing mHost.
     */
    private RnPageActivity mPage;
    /**
     * One host per page, so callback ids and recorded answers start fresh whenever a test builds a
     * new one.
     */
    private RnHost mHost;

    /**
     * The order matters: the app must be launched before the service registry can hand out the
     * mall service, and the page is built only after that service has a user-center URL, so goMall
     * is never called before that URL is loaded.
     */
    private void openPage() throws Exception {
        TestSupport.launch();
        TuyaMallService mall = (TuyaMallService) ServiceManager.getInstance().getService(TuyaMallService.class.getName());
        TestSupport.waitFor(() -> mall.getMallUserCenterUrl() != null);
        // setup() takes the activity through create, start and resume, so the page is in the
        // resumed state the modules expect when they show dialogs or request permissions.
        mPage = Robolectric.buildActivity(RnPageActivity.class).setup().get();
        mHost = new RnHost(mPage, AppReactPackages.getPackages());
    }

    /**
     * Returns the arguments the callback was called with, where an empty array means it was called
     * with none. A null from callbackArgs means it has not been called yet, which is why this
     * waits instead of reading once.
     */
    private Object[] answer(int callbackId) throws Exception {
        TestSupport.waitFor(() -> mHost.callbackArgs(callbackId) != null);
        return mHost.callbackArgs(callbackId);
    }

    @Test
    public void goMallOpensTheMallPageAndAnEmptyUriAnswersTheError() throws Exception {
        openPage();
        // goMall declares two Callback parameters, so two ids come back. The tests expect only the
        // first to be answered for a valid path and only the second for a failure.
        List<Integer> callbacks = mHost.call("TYRCTPhilipGomallManager", "goMall", "/orders");
        // The first callback gets no arguments, and the second must stay null because a call
        // answers only one of the pair.
        assertArrayEquals(new Object[0], answer(callbacks.get(0)));
        assertNull(mHost.callbackArgs(callbacks.get(1)));
        // getNextStartedActivity also removes the intent from the shadow's queue, so a later check
        // sees only intents started after this one.
        Intent mall = shadowOf(AppContext.get()).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), mall.getComponent().getClassName());
        // The expected URL is the mall user-center URL with the path "/orders" appended.
        assertEquals("https://mall.example.com/m/user/orders", mall.getStringExtra(WebContainerActivity.EXTRA_URL));

        // An empty path answers the second callback and leaves the first unset. No activity start
        // is checked for this case.
        callbacks = mHost.call("TYRCTPhilipGomallManager", "goMall", "");
        assertArrayEquals(new Object[0], answer(callbacks.get(1)));
        assertNull(mHost.callbackArgs(callbacks.get(0)));
    }

    @Test
    public void goMallWithoutAMallAnswersTheError() throws Exception {
        // Changed before openPage, so with the mall switched off even the valid "/orders" path
        // ends in the second callback.
        cloud.data().getJSONObject("mall").put("supportMall", false);
        openPage();
        List<Integer> callbacks = mHost.call("TYRCTPhilipGomallManager", "goMall", "/orders");
        assertArrayEquals(new Object[0], answer(callbacks.get(1)));
    }

    @Test
    public void mobileInfoAndNetworkTypeAnswerFromThePhoneAndTheAccount() throws Exception {
        openPage();
        // getMobileInfo answers one map as its only argument, and toHashMap turns it into plain
        // Java values for the checks.
        Map<String, Object> info = ((JavaOnlyMap) answer(mHost.call("TYRCTPublicManager", "getMobileInfo").get(0))[0]).toHashMap();
        assertEquals("Android", info.get("os"));
        assertEquals("86", info.get("phoneCode"));
        assertEquals("EU", info.get("service"));
        assertEquals(false, info.get("googleMap"));
        assertEquals("0.73.6", info.get("appRnVersion"));
        assertEquals("Smart Home", info.get("appName"));
        // Only the type of "t" is checked, not its value.
        assertTrue(info.get("t") instanceof Double);
        // These keys are only required to be present, and their values are not compared.
        assertTrue(info.keySet().containsAll(Arrays.asList("osSystem", "lang", "platform", "countryCode", "timezoneId", "appVersion")));

        JavaOnlyMap network = (JavaOnlyMap) answer(mHost.call("TYRCTPublicManager", "getNetworkType").get(0))[0];
        // Robolectric's default active network is a mobile one, so the test sets up no network
        // before asking.
        assertEquals("MOBILE", network.getString("type"));
    }

    @Test
    public void batteryAndChargingAnswerFromTheBatteryBroadcast() throws Exception {
        openPage();
        // Sent as a sticky broadcast so that a module reading the last battery state after this
        // point still finds it. Level 30 on a scale of 50 gives 30 * 100 / 50 = 60.0 percent, and
        // the status says charging.
        AppContext.get().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(60.0, answer(mHost.call("TYRCTPublicManager", "battery").get(0))[0]);
        // The charging status in the same sticky broadcast makes the answer true.
        assertEquals(true, answer(mHost.call("TYRCTPublicManager", "deviceIsCharging").get(0))[0]);

        // The keep-screen-on flag is applied through the main thread, so the main looper is idled
        // before the window attributes are read.
        mHost.call("TYRCTPublicManager", "screenAlwaysOn", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((mPage.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void confirmDialogButtonsCallTheirOwnCallbacks() throws Exception {
        openPage();
        // Called with a title and a message, with two callbacks after them.
        List<Integer> callbacks = mHost.call("TYRCTPublicManager", "simpleConfirmDialog", "Delete", "Delete the timer?");
        // The dialog appears asynchronously after the call returns, so the test waits for it.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete the timer?", shadowOf(dialog).getMessage().toString());
        // The negative button answers only the second callback, with no arguments.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertArrayEquals(new Object[0], answer(callbacks.get(1)));
        assertNull(mHost.callbackArgs(callbacks.get(0)));
    }

    @Test
    public void editDialogCancelAnswersTheCancelCallback() throws Exception {
        openPage();
        // Called with a title and the string "true", with two callbacks.
        List<Integer> callbacks = mHost.call("TYRCTPublicManager", "showEditDialog", "Name", "true");
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Cancelling answers only the second callback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertArrayEquals(new Object[0], answer(callbacks.get(1)));
        assertNull(mHost.callbackArgs(callbacks.get(0)));
    }

    @Test
    public void promptAndBottomListDialogsShowOnTheUiThreadAndAnswerWhatTheUserEntersOrPicks() throws Exception {
        openPage();
        // The three strings fill the method's three text parameters, and one callback follows
        // them.
        List<Integer> prompt = mHost.call("TYRCTPublicManager", "showPromptDialog", "Rename", "Enter a name", "OK");
        // The test also waits for the decor view to be laid out, so the dialog's input view and
        // buttons exist before the test touches them.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().isLaidOut());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The module method runs on React Native's native modules thread, yet the dialog's handler
        // must belong to the main looper, which shows that the dialog was moved to the UI thread.
        assertSame(Looper.getMainLooper(), dialog.getWindow().getDecorView().getHandler().getLooper());
        ((EditText) shadowOf(dialog).getView()).setText("Kitchen");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button answers the first callback with exactly the text that was entered.
        assertArrayEquals(new Object[]{"Kitchen"}, answer(prompt.get(0)));

        // A list of two options and a title, with one callback.
        int picked = mHost.call("TYRCTPublicManager", "bottomListDialog", Arrays.asList("Low", "High"), "Speed").get(0);
        // This waits for a dialog other than the prompt whose list has three children for two
        // options. Picking position 2 answers "High", so the options start at position 1.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(unnamed.R.id.list_view)).getChildCount() == 3);
        ListView list = ShadowDialog.getLatestDialog().findViewById(unnamed.R.id.list_view);
        // The list must also be handled on the main looper, like the prompt.
        assertSame(Looper.getMainLooper(), list.getHandler().getLooper());
        // performItemClick goes through the list's item-click listener, as a tap would.
        shadowOf(list).performItemClick(2);
        assertArrayEquals(new Object[]{"High"}, answer(picked));
    }

    @Test
    public void shareMsgStartsAChooserForTheUrl() throws Exception {
        openPage();
        // The Java map becomes React Native's map argument through RnHost.
        mHost.call("TYRCTPublicManager", "shareMsg", Collections.singletonMap("url", "https://example.com/s"));
        // The module starts a chooser that wraps the plain-text send intent, and the URL is the
        // shared text.
        Intent chooser = shadowOf(AppContext.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://example.com/s", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wifiSsidAsksForLocationFirstAndAnswersAfterTheGrant() throws Exception {
        openPage();
        WifiManager wifi = (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);
        // Robolectric's WifiManager reports this connection, so the module can read the SSID
        // "HomeNet" once it is allowed to.
        WifiInfo connection = ShadowWifiInfo.newInstance();
        shadowOf(connection).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(connection);
        int callback = mHost.call("TYRCTPublicManager", "getWiFiSsid").get(0);
        // The callback must not be answered yet, because the module first asks for fine location.
        assertNull(mHost.callbackArgs(callback));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(mPage).getLastRequestedPermission().requestedPermissions[0]);

        // Robolectric only records permission requests, so the test grants the permission and then
        // delivers the result to the page itself.
        shadowOf(mPage.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        mPage.onRequestPermissionsResult(11376, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the pending callback gets a map with the connected SSID.
        assertEquals("HomeNet", ((JavaOnlyMap) answer(callback)[0]).getString("WIFI_SSID"));

        // A page that cannot ask for permissions answers at once, without the SSID.
        mHost = new RnHost(TestSupport.launch(), AppReactPackages.getPackages());
        // mPage still refers to the first page, but it shares the application with the newly
        // launched one, so denying the permission here affects the new host's page too.
        shadowOf(mPage.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The answer comes at once with an empty SSID rather than waiting for a permission result.
        assertEquals("", ((JavaOnlyMap) answer(mHost.call("TYRCTPublicManager", "getWiFiSsid").get(0))[0]).getString("WIFI_SSID"));
    }

    @Test
    @SuppressWarnings("rawtypes")
    public void deviceControlViewOfThePagesHidesItsSlidingDrawer() throws Exception {
        // openPage is not used here, because building view managers needs only a page and a host,
        // not the launched app or the mall.
        mPage = Robolectric.buildActivity(RnPageActivity.class).setup().get();
        mHost = new RnHost(mPage, AppReactPackages.getPackages());
        for (ReactPackage reactPackage : AppReactPackages.getPackages()) {
            // Every view manager of every package is checked, so a newly added view manager must
            // also hide its sliding drawer.
            for (ViewManager manager : reactPackage.createViewManagers(mHost.getContext())) {
                // Tag 1, with no props and no state, is enough to build the view.
                View view = manager.createView(1, new ThemedReactContext(mHost.getContext(), mPage), null, null,
                        new JSResponderHandler());
                // A view without a slidingdrawer child fails here with a NullPointerException, and
                // one that has it must have it set to GONE.
                assertEquals(View.GONE, view.findViewById(unnamed.R.id.slidingdrawer).getVisibility());
            }
        }
    }
}
