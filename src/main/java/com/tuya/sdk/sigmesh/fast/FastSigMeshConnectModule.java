/*
 * Connects to one of the searched sig mesh devices and prepares it for fast provisioning,
 * reporting a single outcome to a ComponentCallback. The chain runs connectDevice, then onSuccess,
 * an MTU request 500 ms later, and a fast-provision notification enable 1000 ms after that. Any
 * failure or the per-device timeout moves on to the next device. All delays and the timeout share
 * one main-looper Handler, whose queue is wiped at each new attempt and on completion, and
 * unsecured notification PDUs are forwarded to ComponentNotification.
 */
package com.tuya.sdk.sigmesh.fast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tuya.sdk.blelib.model.BleGattService;
import com.tuya.sdk.bluemesh.local.login.IConnectAndLoginListener;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.MtuConfigAction;
import com.tuya.sdk.sigmesh.action.SigMeshNotificationAction;
import com.tuya.sdk.sigmesh.connect.ConnectSigMesh;
import com.tuya.sdk.tuyamesh.utils.ArraysUtils;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

public class FastSigMeshConnectModule implements IConnectAndLoginListener, IFastMeshConnectModule {
    private final static String TAG = "SigMeshConnectModule";
    /**
     * Per-device budget in ms; the runnable is re-posted for each attempt, so each device gets its
     * own 30 seconds.
     */
    private static final int CONNECT_PER_TIME_OUT = 30 * 1000;
    /**
     * Caps attempts at the first two list entries regardless of list length.
     */
    private static final int TRY_DEVICE_COUNT = 2;

    private ComponentNotification componentNotification;
    /**
     * Fires when a device's connect, MTU and notify steps have not all completed within
     * CONNECT_PER_TIME_OUT; handled as an ordinary failure, so it also advances to the next
     * device.
     */
    private Runnable connectTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            retryAfterConnectFail("error", "connect timeout");
        }
    };

    private List<SigMeshSearchDeviceBean> deviceBeanList;
    private ConnectSigMesh mConnectMesh;//connect activator instance
    private int offsetIndex = 0; //index of the device currently being connected; at most TRY_DEVICE_COUNT devices are tried
    private SearchDeviceBean mConnectedBean = null; //save current connecting remote peripheral device
    private boolean isStop = false;//set on destroy to stop further retries


    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Nulled right after the first onModuleFail or onConnectAndNotificationSuccess, which turns
     * every later report from this module into a no-op.
     */
    private ComponentCallback componentCallback;

    public FastSigMeshConnectModule(ComponentNotification componentNotification, ComponentCallback componentCallback) {
        this.componentNotification = componentNotification;
        this.componentCallback = componentCallback;
        mConnectMesh = new ConnectSigMesh(this);
    }

    @Override
    public void startConnectModule(List<SigMeshSearchDeviceBean> deviceBeanList) {
        isStop = false;
        this.deviceBeanList = deviceBeanList;
        // A null or empty list reports failure immediately without posting a timeout or opening a
        // connection.
        if (this.deviceBeanList == null || deviceBeanList.size() == 0) {
            if (componentCallback != null) {
                componentCallback.onModuleFail("error", "device list is empty");
                componentCallback = null;
            }
            return;
        }
        offsetIndex = 0;
        SigMeshSearchDeviceBean goalDeviceBean = deviceBeanList.get(offsetIndex);
        startConnectDevice(goalDeviceBean);
    }

    /**
     * Advances offsetIndex and tries the next device while not stopped and both the cap and the
     * list size allow it; otherwise clears pending work and reports the last failure. Example with
     * three devices: index 0 fails, index 1 is tried and fails, offsetIndex becomes 2, which is
     * not below TRY_DEVICE_COUNT, so onModuleFail is sent. With one device the first failure gives
     * offsetIndex 1, not below the size, and fails at once.
     */
    private void retryAfterConnectFail(String code, String msg) {
        // Once an outcome has been reported, late failures from timeouts or earlier actions are
        // ignored here.
        if (componentCallback == null) {
            return;
        }
        L.d(TAG, "retryAfterConnectFail() called with: code = [" + code + "], msg = [" + msg + "]" + "offsetIndex = " + offsetIndex);
        offsetIndex += 1;
        if (!isStop && offsetIndex < TRY_DEVICE_COUNT && deviceBeanList.size() > offsetIndex) {
            SigMeshSearchDeviceBean goalDeviceBean = deviceBeanList.get(offsetIndex);
            startConnectDevice(goalDeviceBean);
            return;
        }

        mHandler.removeCallbacksAndMessages(null);
        if (componentCallback != null) {
            componentCallback.onModuleFail(code, msg);
            componentCallback = null;
        }

    }

    private void startConnectDevice(SigMeshSearchDeviceBean goalDeviceBean) {

        // Clearing the whole queue drops the previous device's timeout and any still-pending MTU
        // or notify runnable before the new timeout starts.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(connectTimeoutRunnable, CONNECT_PER_TIME_OUT);

        mConnectMesh.setConnectStatusListener(this);
        mConnectMesh.connectDevice(goalDeviceBean);
    }

    /********************* activator callback **********************/

    @Override
    public void onDestroy() {
        // Stops retries: a failure arriving later goes straight to onModuleFail instead of
        // connecting another device.
        isStop = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mConnectMesh != null) {
            mConnectMesh.onDestroy();
        }
    }

    @Override
    public void onStep(SearchDeviceBean address, String step) {
        L.d(TAG, "onStep() address = [" + address.getMacAdress() + "], stepCode = [" + step + "]");
    }

    @Override
    public void onSuccess(SearchDeviceBean bean, boolean isReconnecting) {
        L.i(TAG, "----prepare3----connectDevice: onSuccess = " + bean.getMacAdress() + ", isReConnect = " + isReconnecting);
        mConnectedBean = bean;
        mtuConfig(bean.getMacAdress());
    }

    @Override
    public void onServerFound(List<BleGattService> gattServices) {
        L.d(TAG, "onServerFound: ");
    }

    @Override
    public void onFail(SearchDeviceBean bean, String code, String error) {
        retryAfterConnectFail(code, error);
    }

    private void mtuConfig(final String address) {
        // Requests an MTU of 517; the granted value is stored in SigMeshLocalManager before
        // notifications are enabled.
        final MtuConfigAction mtuAction = new MtuConfigAction(address, 517, new MtuConfigAction.IMtuAction() {
            @Override
            public void onSuccess(Integer mtu) {
                L.i(TAG, "----prepare4----mtuConfig " + " mtu = " + mtu);
                SigMeshLocalManager.getInstance().setMtuSize(mtu);
                openNotify();
            }

            @Override
            public void onFailure(String code, String error) {
                retryAfterConnectFail(code, error);//mtu config fail
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mtuAction.configMtu();
            }
        }, 500);
    }

    /**
     * 打开通知通道
     */
    private void openNotify() {
        final SigMeshNotificationAction notificationAction = new SigMeshNotificationAction(mConnectedBean.getMacAdress(), new SigMeshNotificationAction.INotificationAction() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onUnSecretNotify(byte[] pud) {
                L.d(TAG, "Notify onUnSecretNotify pdu --> " + ArraysUtils.bytesToHexString(pud, ":"));
                // Forwarded for as long as the connection delivers notifications, including after
                // success was reported, since componentNotification is never cleared.
                componentNotification.onUnSecretNotify(pud);
            }

            @Override
            public void enableNotificationSuccess(String type) {
                L.i(TAG, "----prepare6----enableNotificationSuccess: type = " + type);
                // Only the fast-provision notification type completes the module; other types are
                // just logged and the timeout keeps running.
                if (TextUtils.equals(type, SigMeshNotificationAction.NOTIGY_FAST_PROVISION_TYPE)) {
                    // Cancels the connect timeout so it cannot report a failure after success.
                    mHandler.removeCallbacksAndMessages(null);
                    if (componentCallback != null) {
                        componentCallback.onConnectAndNotificationSuccess(mConnectedBean);
                        componentCallback = null;
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {
                retryAfterConnectFail(code, error);//connect success but open notify fail,retry connect next device
            }

        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                L.i(TAG, "----prepare5----enableFastProvisionNotification");
                notificationAction.enableFastProvisionNotification();
            }
        }, 1000);

    }

    public interface ComponentNotification {
        void onUnSecretNotify(byte[] pdu);
    }

    /**
     * At most one of these is called per start, after which the module stops reporting.
     */
    public interface ComponentCallback {
        void onModuleFail(String errorCode, String errorMsg);

        void onConnectAndNotificationSuccess(SearchDeviceBean bean);
    }
}
