/*
 * Base React Native module that exposes common device and UI services to JS: device info, battery
 * state, screen keep-on, network type, loading and dialog UI, navigation, sharing and the Wi-Fi
 * SSID. Battery, receiver and screen calls go through a presenter that getPresenter creates lazily
 * once an activity exists; onHostDestroy releases it, and a later call creates it again.
 * getConstants and getMobileInfo both build their data through getMobileInfoInner, which first
 * lets the subclass add its keys through getMobileBaseInfo. Most UI methods check the current
 * activity first and then post their work to the UI queue thread.
 */
package com.tuya.smart.rnplugin.tyrctpublicmanager;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.WiFiUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.AppContextHolder;
import unnamed.UrlRouter;
import unnamed.ReadableArrayUtil;
import unnamed.RnVersionUtil;
import unnamed.R;
import unnamed.PublicManagerPresenter;
import unnamed.BottomListAdapter;
import unnamed.SystemBarUtil;
import unnamed.LoadingUtil;
import unnamed.CommonUtil;

/**
 * 通用/公共模块
 * <p>
 * RCTPublicManager
 * <p>
 */
public abstract class BaseTYRCTPublicManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ReactModuleWithSpec, ITYRCTPublicManagerSpec {

    /**
     * Null until getPresenter first succeeds, and set back to null in onHostDestroy; it stays
     * bound to the activity that was current when it was created.
     */
    private PublicManagerPresenter mPresenter;

    @Override
    public Map<String, Object> getConstants() {
        // React Native reads these constants when the module is set up, so values such as the
        // timestamp "t" are a snapshot. getMobileInfo builds a fresh map on each call.
        final Map<String, Object> constants = new HashMap<String, Object>();
        constants.put("mobileInfo", getMobileInfoInner());
        return constants;
    }

    private Map<String, Object> getMobileInfoInner() {
        final Map<String, Object> mobileInfo = new HashMap<>();
        // The subclass fills the map first, so any key it writes that also appears below, such as
        // "os", is overwritten by the base value.
        getMobileBaseInfo(mobileInfo);
        mobileInfo.put("os", "Android");
        mobileInfo.put("osSystem", Build.VERSION.RELEASE);
        mobileInfo.put("lang", TuyaUtil.getLang(AppContextHolder.getAppContext()));
        // "ele" is always sent as an empty string.
        mobileInfo.put("ele", "");
        mobileInfo.put("platform", Build.MODEL);
        mobileInfo.put("countryCode", CommonUtil.getCountryCode(AppContextHolder.getAppContext(), ""));
        // Without a logged-in user the "phoneCode" key is left out of the map rather than set to
        // null.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            mobileInfo.put("phoneCode", user.getPhoneCode());
        }
        mobileInfo.put("service", TuyaSmartNetWork.getRegion());
        mobileInfo.put("appRnVersion", RnVersionUtil.getRnVersion());
        mobileInfo.put("googleMap", TuyaSdk.isForeginAccount());
        // The timestamp comes from TimeStampManager, not from the device clock directly.
        mobileInfo.put("t", TimeStampManager.instance().getCurrentTimeStamp());
        TimeZone defaultZone = TimeZone.getDefault();
        // Only added when a default time zone is returned; otherwise the key is absent.
        if (defaultZone != null) {
            mobileInfo.put("timezoneId", defaultZone.getID());
        }
        return mobileInfo;
    }

    /**
     * 广播注册
     *
     * @param event handler name
     */
    @ReactMethod
    public void registerReceiver(String event) {
       // Without a presenter (no activity yet, or no active catalyst instance) the call is
       // silently dropped.
       if (getPresenter() == null) return;
        getPresenter().registerReceiver(event);
    }

    /**
     * 广播取注册
     *
     * @param event handler name
     */
    @ReactMethod
    public void unregisterReceiver(String event) {
        if (getPresenter() == null) return;
        getPresenter().unregisterReceiver(event);
    }

    /**
     * RN:获取手机电量
     */
    @ReactMethod
    public void battery(Callback callback) {
        // When no presenter can be created, the callback is never invoked.
        if (getPresenter() == null) return;
        // Registers the battery receiver before the level is read from the presenter's battery
        // receiver.
        getPresenter().registerReceiver("receiver_battery");
        // The level is read synchronously right after registration.
        callback.invoke(getPresenter().getBatteryReceiver().getBatteryLevel());
    }

    /**
     * 控制屏幕常亮
     *
     * @param keepOn
     */
    @ReactMethod
    public void screenAlwaysOn(boolean keepOn) {
        // Delegates to the presenter, which holds the activity used for the keep-on setting;
        // nothing happens without one.
        if (getPresenter() == null) return;
        getPresenter().setScreenAlwaysOn(keepOn);
    }

    /**
     * 设备是否正在充电
     */
    @ReactMethod
    public void deviceIsCharging(Callback callback) {
        // Same order as battery: register the receiver, then read its charging state; the callback
        // does not fire without a presenter.
        if (getPresenter() == null) return;
        getPresenter().registerReceiver("receiver_battery");
        callback.invoke(getPresenter().getBatteryReceiver().isCharging());
    }

    @Override
    public void initialize() {
        // Registering as a lifecycle listener is what makes onHostDestroy run, and that is where
        // the presenter is released.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    public PublicManagerPresenter getPresenter() {
        // Needs all three: no presenter yet, a current activity, and an active catalyst instance.
        // If any is missing it returns the existing presenter, which may be null, so every caller
        // must check for null.
        if (mPresenter == null && getCurrentActivity() != null && getReactApplicationContext().hasActiveCatalystInstance()) {
            mPresenter = new PublicManagerPresenter(getCurrentActivity());
        }
        return mPresenter;
    }

    @Override
    public void onHostResume() {


    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
        // Calls the presenter's onDestroy before dropping the reference, so the next getPresenter
        // call builds a new one for whatever activity is current then.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public String getName() {
        // Name under which JS finds this module; a subclass that keeps it is exposed under the
        // same name.
        return "TYRCTPublicManager";
    }

    @ReactMethod
    public void getNetworkType(Callback callback) {
        WritableMap map = Arguments.createMap();
        String netConnectType = NetworkUtil.getNetConnType(AppContextHolder.getAppContext());
        // The connection type is upper-cased before it is sent to JS.
        map.putString("type", netConnectType.toUpperCase());
        callback.invoke(map);
    }

    @ReactMethod
    public void showLoading(final ReadableMap options) {
        // The activity is captured on the calling thread; the finishing check inside the runnable
        // uses this captured one, while the loading view is shown on the activity that is current
        // when the runnable runs.
        final Activity currentActivity = getCurrentActivity();
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                if (currentActivity != null && !currentActivity.isFinishing()) {
                    // A missing "title" key shows the loading view with an empty string as its
                    // title.
                    if (options.hasKey("title")) {
                        LoadingUtil.showLoading(getCurrentActivity(), options.getString("title"));
                    } else {
                        LoadingUtil.showLoading(getCurrentActivity(), "");
                    }
                    // Missing keys fall back to 0.3 for dim and 0.6 for alpha, so {dimAmount: 0.5}
                    // gives dim 0.5 and alpha 0.6. The doubles from JS are narrowed to float.
                    float dimAmount = options.hasKey("dimAmount") ? (float) options.getDouble("dimAmount") : 0.3F;
                    float alpha = options.hasKey("alpha") ? (float) options.getDouble("alpha") : 0.6F;
                    LoadingUtil.setDimAndAlpha(dimAmount, alpha);
                }
            }
        });
    }

    @ReactMethod
    public void hideLoading() {
        // No activity check here, so hiding is always posted, even when nothing is showing.
        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtil.hideLoading();
            }
        });
    }

    @ReactMethod
    public void back() {
        // Does nothing when there is no current activity or it is already finishing.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // finish runs before overridePendingTransition, so the slide-in-left and
                // slide-out-right animations apply to this close.
                getCurrentActivity().finish();
                getCurrentActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }

    @ReactMethod
    public void jumpTo(String url) {
        // Runs on the calling thread and is not posted to the UI queue; the router gets the
        // current activity as its context.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            UrlRouter.open(getCurrentActivity(), url);
        }
    }

    /**
     * 设置systemBar颜色
     *
     * @param hexColor 十六进制颜色值，#ffffff
     */
    @ReactMethod
    public void setSystemBarColor(final String hexColor) {
        // Checked before posting, so a missing or finishing activity means the color is not
        // changed.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                SystemBarUtil.setSystemBarColor(getCurrentActivity(), hexColor, false);
            }
        });
    }

    @ReactMethod
    public void getMobileInfo(Callback callback) {
        WritableMap mobileInfo = Arguments.createMap();
        // Converts each entry by its runtime type. Booleans stay booleans, and every Number,
        // including the long timestamp "t", becomes a double. Any other value must be a String.
        for (Map.Entry<String, Object> entry : getMobileInfoInner().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                mobileInfo.putBoolean(entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Number) {
                mobileInfo.putDouble(entry.getKey(), ((Number) entry.getValue()).doubleValue());
            } else {
                mobileInfo.putString(entry.getKey(), (String) entry.getValue());
            }
        }
        // Unlike getConstants, this builds the info again on each call, so "t" and the other
        // values are current.
        callback.invoke(mobileInfo);
    }

    /**
     * Hook for the subclass to add its own keys to the map; it is called first, so keys written by
     * the base afterwards take precedence.
     */
    protected abstract void getMobileBaseInfo(Map<String, Object> mobileInfo);

    /**
     * 简单确认/取消弹框
     *
     * @param title
     * @param contentMsg
     * @param okCallback     确定
     * @param cancelCallback 取消
     */
    @ReactMethod
    public void simpleConfirmDialog(final String title, final String contentMsg, final Callback okCallback, final Callback cancelCallback) {
        // Missing or finishing activity: no dialog is shown and neither callback is invoked.
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Each button invokes only its own callback, so the JS side gets either the ok
                // callback or the cancel callback for one dialog.
                FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), title, contentMsg, new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        okCallback.invoke();
                    }

                    @Override
                    public void onCancelClick() {
                        cancelCallback.invoke();
                    }
                });
            }
        });
    }

    /**
     * 简单提示弹框
     *
     * @param contentMsg
     * @param okCallback 确定
     */
    @ReactMethod
    public void simpleTipDialog(final String contentMsg, final Callback okCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Uses the confirm-only listener with a title taken from the string resource, so
                // only okCallback is ever invoked.
                FamilyDialogUtils.showConfirmAndCancelDialog(getCurrentActivity(), getCurrentActivity().getString(R.string.ty_simple_confirm_title), contentMsg, new FamilyDialogUtils.ConfirmListener() {

                    @Override
                    public void onConfirmClick() {
                        okCallback.invoke();
                    }
                });
            }
        });
    }

    @ReactMethod
    public void shareMsg(ReadableMap options) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        // Defaults to an empty path, so a missing "imagePath" key shares plain text.
        String imagePath = "";
        if (options.hasKey("imagePath")) {
            imagePath = options.getString("imagePath");
        }

        if (imagePath == null || imagePath.equals("")) {
            shareIntent.setType("text/plain");
        } else {
            imagePath = imagePath.replace("file://", "");
            File imageFile = new File(imagePath);
            // An image is only attached when the path names an existing regular file; otherwise
            // the share falls back to plain text with no stream.
            if (imageFile.exists() && imageFile.isFile()) {
                shareIntent.setType("image/jpg");
                // The file is turned into a shareable Uri through CommonUtil with the application
                // context before it is attached as EXTRA_STREAM.
                Uri shareUri = CommonUtil.getFileUri(AppContextHolder.getAppContext(), imageFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            } else {
                shareIntent.setType("text/plain");
            }
        }

        if (options.hasKey("text")) {
            // "text" and "url" both write EXTRA_TEXT, and url is written last, so {text: "hi",
            // url: "u"} shares only "u".
            shareIntent.putExtra(Intent.EXTRA_TEXT, options.getString("text"));
        }

        if (options.hasKey("url")) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, options.getString("url"));
        }

        try {
            // The chooser is started from the application context, not an activity, so Android
            // requires FLAG_ACTIVITY_NEW_TASK on the chooser.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser title is empty. The chooser intent gets NEW_TASK as well, since it is
            // the intent that is actually started.
            getReactApplicationContext().startActivity(Intent.createChooser(shareIntent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (final Exception e) {
            // A failure to start the chooser is only logged; JS gets no callback either way.
            L.e("BaseTYRCTPublicManager", "shareMsg: " + e.getMessage());
        }
    }

    @ReactMethod
    public void showEditDialog(final String title, final String isRequired, final Callback callback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        // Posts through the activity's runOnUiThread, not the React UI queue used by the other
        // dialogs.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog starts with empty text and hint. isRequired is handed on as a String,
                // and the button labels come from the save and cancel string resources.
                FamilyDialogUtils.showInputNotEmptyDialog(getCurrentActivity(), title, "", "", isRequired, getCurrentActivity().getString(R.string.save), getCurrentActivity().getString(R.string.cancel), new FamilyDialogUtils.SaveListener() {

                    @Override
                    public boolean onSave(String content) {
                        // Sends the entered text to JS and returns true from onSave.
                        callback.invoke(content);
                        return true;

                    }

                    @Override
                    public void onCancel() {
                        cancelCallback.invoke();
                    }
                });
            }

        });
    }

    @ReactMethod
    public void bottomListDialog(final ReadableArray list, final String title, final Callback callback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // The layout is inflated with the application context's inflater and no parent;
                // the dialog itself is created on the current activity with a fullscreen animated
                // theme.
                LayoutInflater layoutInflater = (LayoutInflater) getReactApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                ViewGroup dialogViewLayout = (ViewGroup) layoutInflater.inflate(R.layout.dialog_bottom_list, null);
                final Dialog dialog = new Dialog(getCurrentActivity(), R.style.Theme_CustomDialog_Fullscreen_Animation);
                ListView listView = dialogViewLayout.findViewById(R.id.list_view);
                final BottomListAdapter bottomListAdapter = new BottomListAdapter(getCurrentActivity());
                // The JS array is converted to a list and given to the adapter together with the
                // title.
                bottomListAdapter.setData(ReadableArrayUtil.toList(list), title);
                listView.setAdapter(bottomListAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ViewTrackerAgent.onItemClick(parent, view, position, id);
                        // The dialog is dismissed before the item is reported, and only String
                        // items reach the callback, so a tap on a non-string entry closes the
                        // dialog silently.
                        dialog.dismiss();
                        Object item = bottomListAdapter.getItem(position);
                        if (item instanceof String && callback != null) {
                            callback.invoke(item);
                        }
                    }
                });
                // The cancel button only dismisses the dialog; the callback is not invoked, so JS
                // gets no answer for a cancel.
                dialogViewLayout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        dialog.dismiss();
                    }
                });
                // Shows the dialog through the stencil DialogUtil, not the DialogUtil imported for
                // input dialogs.
                com.tuyasmart.stencil.utils.DialogUtil.showBottomDialog(dialog, dialogViewLayout, getCurrentActivity());
            }
        });
    }

    @ReactMethod
    public void is24Hour(Callback callback) {
        // Reads the system 12/24-hour setting through the application context, and the callback
        // receives a boolean.
        callback.invoke(DateFormat.is24HourFormat(AppContextHolder.getAppContext()));
    }


    /**
     * 提示弹框
     *
     * @param title          标题
     * @param contentMsg     内容
     * @param okMsg
     * @param okCallback     确定
     * @param cancelCallback 取消
     */
    @ReactMethod
    public void showPromptDialog(final String title, final String contentMsg, final String okMsg, final Callback okCallback, final Callback cancelCallback) {
        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
            return;
        }

        getReactApplicationContext().runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                // Shows an input dialog with title, message and ok label from JS. Both handlers
                // dismiss the dialog before calling back, and confirm passes the entered text.
                DialogUtil.showInputDialog(getCurrentActivity(), title, contentMsg, okMsg, false, new DialogUtil.SimpleInputDialogInterface() {
                    @Override
                    public void onConfirm(DialogInterface dialog, String text) {
                        dialog.dismiss();
                        okCallback.invoke(text);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        cancelCallback.invoke();
                    }
                });
            }
        });
    }

    public void addMember(ReadableMap params) {
    }

    public void linkMember(ReadableMap params) {
    }

    public void scanResult(ReadableMap result) {
    }

    /**
     * RN:界面进入前台
     */
    public void enterForegroundEvent(ReadableMap result) {
    }

    /**
     * RN:界面进入后台
     */
    public void enterBackgroundEvent(ReadableMap result) {
    }


    /**
     * 麦克风状态监听
     */
    public void audioRecorderChange(ReadableMap result) {
    }

    /**
     * 网路状态变化
     */
    public void networkStateChange(ReadableMap result) {
    }

    @ReactMethod
    public void getWiFiSsid(Callback callback) {
        WritableMap result = Arguments.createMap();
        // The SSID defaults to an empty string, so every early path still answers with a
        // "WIFI_SSID" key.
        result.putString("WIFI_SSID", "");
        Activity activity = getCurrentActivity();
        // true while the result is delivered later by the permission request callback
        boolean answerPending = false;
        // Without a current activity no lookup is attempted and JS receives the empty SSID.
        if (activity != null) {
            CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
            // From Android O on, fine location permission is required before the SSID is read;
            // below O it is read directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (!checkPermissionUtils.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    // If the permission is missing and the activity cannot request permissions, no
                    // request is made and the empty SSID is returned at once.
                    if (activity instanceof PermissionAwareActivity) {
                        // Marks that the listener will answer. A React Native callback may be
                        // invoked only once, so the final invoke below must be skipped.
                        answerPending = true;
                        PermissionAwareActivity permissionAwareActivity =
                                (PermissionAwareActivity) activity;
                        permissionAwareActivity.requestPermissions(new String[]{
                                        Manifest.permission.ACCESS_FINE_LOCATION},
                                11376, new PermissionListener() {
                                    @Override
                                    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                        // Only results for the request code used above are
                                        // handled; for other codes the callback is not invoked,
                                        // and true is still returned.
                                        if (requestCode == 11376) {
                                            WritableMap permissionResult = Arguments.createMap();
                                            permissionResult.putString("WIFI_SSID", "");
                                            // Walks the parallel permission and result arrays and
                                            // reads the SSID at the first granted fine-location
                                            // entry; if it was denied, the answer keeps the empty
                                            // SSID.
                                            for (int i = 0; i < permissions.length; i++) {
                                                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i]) &&
                                                        grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                                    getSsId(permissionResult, activity);
                                                    break;
                                                }
                                            }
                                            // The listener answers with its own map, not the outer
                                            // result, so the outer default is never sent on this
                                            // path.
                                            callback.invoke(permissionResult);
                                        }
                                        return true;
                                    }
                                });
                    }
                } else {
                    getSsId(result, activity);
                }
            } else {
                getSsId(result, activity);
            }
        }
        // Runs for every path except the pending permission request, including the ones where
        // nothing was looked up.
        if (!answerPending) {
            callback.invoke(result);
        }
    }

    private void getSsId(WritableMap result, Activity activity) {
        // Reads the SSID through WiFiUtil and checks the Wi-Fi state through the
        // application-context WifiManager.
        String wifiId = WiFiUtil.getCurrentSSID(activity);
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // The value is only written when it is non-empty, Wi-Fi is enabled, and it is not the
        // platform's "<unknown ssid>" placeholder in any letter case; otherwise the caller's empty
        // default is left in place.
        if (!TextUtils.isEmpty(wifiId)
                && WiFiUtil.isWifiOpen(wifiManager)
                && !wifiId.toLowerCase().equals("<unknown ssid>")) {
            result.putString("WIFI_SSID", wifiId);
        }
    }

    public BaseTYRCTPublicManager(ReactApplicationContext reactContext) {
        // Only passes the context to the base module; the presenter is not created here but on
        // first use through getPresenter.
        super(reactContext);
    }
}
