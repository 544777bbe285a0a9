/*
 * Runs one BLE session with a device that speaks the V4 packet protocol: it connects, pairs or
 * logs in, sends commands and answers the device's own requests. getDeviceInfo starts the chain:
 * negotiate the MTU, get an auth key from the cloud when pairing, then send the device-info
 * request. Each notification is parsed by packReceiver and routed by dealWithResponse. That method
 * moves pairing, certificate auth, DP reports, time sync and OTA forward by posting handler
 * messages or queueing the next request. Fields that the device-info reply fills into mPairBean
 * feed the key methods, and mGattMTU is stamped on almost every request. Every outgoing request
 * passes through addXRequest.
 */
package com.tuya.sdk.ble.core.connect;

import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.ble.core.GattCode;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.connect.bean.SecurityRandomEncrypt;
import com.tuya.sdk.ble.core.connect.bean.SecurityServerCert;
import com.tuya.sdk.ble.core.manager.BLEToolManager;
import com.tuya.sdk.ble.core.ota.BLEUpgradeV3DataModel;
import com.tuya.sdk.ble.core.packet.ISecretKey;
import com.tuya.sdk.ble.core.packet.PackReceiver;
import com.tuya.sdk.ble.core.packet.TuyaDataPacket;
import com.tuya.sdk.ble.core.packet.bean.DataTransferRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceInfoRep;
import com.tuya.sdk.ble.core.packet.bean.DeviceStatusSendRep;
import com.tuya.sdk.ble.core.packet.bean.DpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.DpsSendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAFileRep;
import com.tuya.sdk.ble.core.packet.bean.OTAOffsetRep;
import com.tuya.sdk.ble.core.packet.bean.OTAResultRep;
import com.tuya.sdk.ble.core.packet.bean.OTASendRep;
import com.tuya.sdk.ble.core.packet.bean.OTAStartRep;
import com.tuya.sdk.ble.core.packet.bean.PairRep;
import com.tuya.sdk.ble.core.packet.bean.ResetRep;
import com.tuya.sdk.ble.core.packet.bean.Ret;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth1Rep;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth2Rep;
import com.tuya.sdk.ble.core.packet.bean.SecurityAuth3Rep;
import com.tuya.sdk.ble.core.packet.bean.Time1ReqRep;
import com.tuya.sdk.ble.core.packet.bean.Time2ReqRep;
import com.tuya.sdk.ble.core.packet.bean.TimeDpsReportRep;
import com.tuya.sdk.ble.core.packet.bean.UnbindRep;
import com.tuya.sdk.ble.core.sender.X2Request;
import com.tuya.sdk.ble.core.sender.XRequest;
import com.tuya.sdk.ble.core.sender.XResponse;
import com.tuya.sdk.ble.core.utils.ASCUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.TByteUtil;
import com.tuya.sdk.ble.core.utils.TDateUtil;
import com.tuya.sdk.ble.core.utils.TimeZoneUtils;
import com.tuya.sdk.blelib.connect.response.BleMtuResponse;
import com.tuya.sdk.blelib.utils.StringUtils;
import com.tuya.smart.android.ble.api.ConfigErrorBean;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.api.OnDeviceAttributeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.TuyaBleUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Implements ISecretKey, so the controller that builds the encrypted requests also maps a security
 * flag (1 to 5) to the matching session key through getSecretKey.
 */
public class V4BleConnectController extends AbsConnectController implements ISecretKey {
    private static final String TAG = "tyble_ControllerV4";

    private static final int MAX_MTU = 246;

    /**
     * Usable payload size per GATT write. It starts at 20 and is replaced by the negotiated value
     * in requestMtu before any request is built. It is then both sent to the device in the
     * device-info request and passed to the X2Request builders through setMtu.
     */
    private int mGattMTU = 20;

    /**
     * Server random returned by step 3 of certificate auth. It is kept here because step 4 must
     * send the same value back to the server with the device's signature.
     */
    private String serverRandom = "";

    /**
     * Holds the firmware file and transfer position during an upgrade. It stays null until
     * deviceFirmwareUpgrade creates it, so the OTA branches of dealWithResponse rely on an upgrade
     * having been started first.
     */
    private BLEUpgradeV3DataModel mUpdateModel;

    /****  设备属性回调，收到设备信息后通知一次  ****/
    private OnDeviceAttributeListener mOnDeviceAttributeListener;

    /**
     * Sequence number for outgoing DP commands. A successful bind resets it to 0 and sendDps
     * pre-increments it, so the first command after binding carries 1, the next 2, and so on.
     */
    private int dpsSn = 0;

    /**
     * Parser for incoming notification bytes. It is built with this controller, the ISecretKey
     * implementation, so it has access to the same flag-to-key mapping used when sending.
     */
    private PackReceiver packReceiver = new PackReceiver(this);

    /**
     * Entry point for notifications on the V4 notify characteristic. Raw bytes are logged, then
     * parsed into a Ret. A null result is dropped without dispatch.
     */
    @Override
    void onNotificationReceived(UUID serviceUuid, UUID characterUuid, byte[] value) {
        L.d(TAG, "onNotificationReceived: " + DataParser.bytesToString(value));
        saveConfigLog("received: " + DataParser.bytesToString(value));
        Ret ret = packReceiver.parseDataReceived(value);
        if (null != ret) {
            // A result whose reps failed to parse is still passed on. dealWithResponse needs it to
            // send a failure ack for DP reports or to stop an OTA.
            if (!ret.reps.success()) {
                L.e(TAG, "onNotificationReceived: parse error " + ret);
            }
            saveConfigLog("[parsed] " + ret);
            L.i(TAG, "[parsed] " + ret);
            dealWithResponse(ret);
        }
    }

    /**
     * Dispatches a parsed packet by its command code. Most branches first check reps.success() and
     * the expected Rep subclass, then post a handler message or send the follow-up request. The
     * certificate-auth codes 21 to 23 check only the Rep type. Codes above 32768 are packets the
     * device sent on its own, and several of them need a reply with the same sequence number.
     */
    private void dealWithResponse(Ret ret) {
        if (ret.code == 0) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_INFO parse error " + ret);
            } else if (ret.reps instanceof DeviceInfoRep) {
                DeviceInfoRep deviceInfo = (DeviceInfoRep) ret.reps;
                // Copies the device-info reply into mPairBean. srand, authKey and newAuthKey here
                // feed getSecretKey2 and getSecretKey5, so every request sent after this reply can
                // use those keys.
                mPairBean.dv = deviceInfo.deviceVersion;
                mPairBean.pv = deviceInfo.protocolVersion;
                mPairBean.pvValue = deviceInfo.pvValue;
                mPairBean.srand = deviceInfo.srand;
                mPairBean.authKey = deviceInfo.authKey;
                mPairBean.oldDevId = deviceInfo.devId;
                mPairBean.mv = deviceInfo.mcuVersion;
                mPairBean.newAuthKey = deviceInfo.newAuthKey;
                mPairBean.needBeaconKey = deviceInfo.needBeaconKey;
                mPairBean.deviceCapability = deviceInfo.deviceCapability;
                // Pairing path. A device that reports itself as already bound stops the flow with
                // message 101 and skips the attribute callback. Otherwise it either starts
                // certificate auth by fetching the server certificate, or goes on directly with
                // message 102.
                if (mPairBean.isNoConfig()) {
                    if (deviceInfo.isBind) {
                        L.e(TAG, "dealWithResponse: FUN_SENDER_DEVICE_INFO device is already bind , stop config");
                        mHandler.sendEmptyMessage(101);
                        return;
                    } else {
                        if (deviceInfo.v4NeedAuth) {
                            mHandler.sendEmptyMessage(122);
                            authIdentityAfterDeviceInfo();
                        } else {
                            mHandler.sendEmptyMessage(102);
                        }
                    }
                } else {
                    // Login path for a device that is already configured. Certificate auth runs
                    // only when both need-auth flags are set. It then starts at step 1 with status
                    // true, which sends just a 0x00 byte and no certificate. Otherwise message 117
                    // is posted.
                    if (deviceInfo.v4NeedAuth && deviceInfo.v4NeedServerAuth) {
                        mHandler.sendEmptyMessage(122);
                        step1SendServerCert(true, null);
                    } else {
                        mHandler.sendEmptyMessage(117);
                    }
                }

                // One-shot attribute notification. The listener set by getDeviceAttribute gets the
                // capability map once and is then cleared, so later device-info replies on this
                // connection do not call it again. The capability is also uploaded to the cloud
                // here.
                if (mOnDeviceAttributeListener != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("deviceCapability", mPairBean.deviceCapability);
                    mOnDeviceAttributeListener.onReceive(map);
                    uploadDeviceMetaData();
                    mOnDeviceAttributeListener = null;
                }
            }
        } else if (ret.code == 1) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_PAIR parse error " + ret);
            } else if (ret.reps instanceof PairRep) {
                PairRep pairRep = (PairRep) ret.reps;
                // A successful bind marks the pair bean as paired, restarts the DP sequence at 0,
                // posts 108 and uploads the capability metadata. A refused bind posts 107 only.
                if (pairRep.bindStatus) {
                    L.d(TAG, "dealWithResponse:FUN_SENDER_PAIR  bind success");
                    mPairBean.isPaired = true;
                    dpsSn = 0;
                    mHandler.sendEmptyMessage(108);
                    uploadDeviceMetaData();
                } else {
                    L.e(TAG, "dealWithResponse:FUN_SENDER_PAIR bind fail");
                    mHandler.sendEmptyMessage(107);
                }
            }
        } else if (ret.code == 5) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_UNBIND parse error " + ret);
            } else if (ret.reps instanceof UnbindRep) {
                UnbindRep unbindRep = (UnbindRep) ret.reps;
                boolean unbindRet = unbindRep.status;
                L.e(TAG, "dealWithResponse:FUN_SENDER_UNBIND, unbindRet = " + unbindRet);
                // Message 112 is posted whether the device reports success or not. Only the
                // recorded result differs, and a failure records the status in its text.
                mHandler.sendEmptyMessage(112);
                if (unbindRet) {
                    unbindResultRecord(true, "");
                } else {
                    unbindResultRecord(false, "unbindRet = " + unbindRet);
                }
            }
        } else if (ret.code == 6) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET parse error " + ret);
            } else if (ret.reps instanceof ResetRep) {
                ResetRep resetRep = (ResetRep) ret.reps;
                boolean resetRet = resetRep.status;
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_RESET, resetRet = " + resetRet);
                mHandler.sendEmptyMessage(112);
                if (resetRet) {
                    unbindResultRecord(true, "");
                } else {
                    unbindResultRecord(false, "resetRet = " + resetRet);
                }
            }
        } else if (ret.code == 2 || ret.code == 39) {
            // Both DP command codes are handled alike: code 39 is what sendDps sends and code 2
            // uses the same reply type. The reply status is only logged; the caller's callback was
            // already settled when the write finished.
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DPS parse error " + ret);
            } else if (ret.reps instanceof DpsSendRep) {
                DpsSendRep dpsSendRep = (DpsSendRep) ret.reps;
                boolean sendDpsRet = dpsSendRep.status;
                L.i(TAG, "dealWithResponse:FUN_SENDER_DPS, sendDpsRet = " + sendDpsRet);
            }
        } else if (ret.code == 3) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS parse error " + ret);
            } else if (ret.reps instanceof DeviceStatusSendRep) {
                DeviceStatusSendRep deviceStatusSendRep = (DeviceStatusSendRep) ret.reps;
                boolean statusQueryRet = deviceStatusSendRep.status;
                L.d(TAG, "dealWithResponse:FUN_SENDER_DEVICE_STATUS, statusQueryRet = " + statusQueryRet);
            }
        } else if (ret.code == 32774) {
            // A DP report that failed to parse is still acknowledged with the device's packet
            // sequence number. All payload fields are zero and the status byte is 1, as built in
            // replayDpsReportAck.
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_DP2 parse error " + ret);
                replayDpsReportAck(ret.code, ret.sn, 0, 0, 0, 0, false);
            } else if (ret.reps instanceof DpsReportRep) {
                DpsReportRep reportRep = (DpsReportRep) ret.reps;
                // The success ack is sent only when the report asks for one. The DP cache is
                // updated either way, with time 0 because this report type carries no timestamp.
                if (reportRep.needAck) {
                    replayDpsReportAck(ret.code, ret.sn, reportRep.version, reportRep.sn, reportRep.b_type, reportRep.flag, true);
                }
                dpsCache.updateDpStatus(reportRep.type, reportRep.flag, 0, reportRep.bleDpResponseBean);
            }
        } else if (ret.code == 32775) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME_DP parse error " + ret);
                replayDpsReportAck(ret.code, ret.sn, 0, 0, 0, 0, false);
            } else if (ret.reps instanceof TimeDpsReportRep) {
                TimeDpsReportRep reportRep = (TimeDpsReportRep) ret.reps;
                if (reportRep.needAck) {
                    replayDpsReportAck(ret.code, ret.sn, reportRep.version, reportRep.sn, reportRep.b_type, reportRep.flag, true);
                }
                // Same as the plain DP report, except that the device-supplied dpTime is stored
                // with the values.
                dpsCache.updateDpStatus(reportRep.type, reportRep.flag, reportRep.dpTime, reportRep.bleDpResponseBean);

            }
        } else if (ret.code == 32785) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME1_REQ parse error " + ret);
            } else if (ret.reps instanceof Time1ReqRep) {
                // Both time-request variants go through requestTime with the device's sequence
                // number. The original code is passed along so that the reply uses the matching
                // format.
                requestTime(ret.sn, ret.code);
            }
        } else if (ret.code == 32786) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_RECEIVE_TIME2_REQ parse error " + ret);
            } else if (ret.reps instanceof Time2ReqRep) {
                requestTime(ret.sn, ret.code);
            }
        } /**** ota 相关  ****/ else if (ret.code == 12) {

            saveUpdateLog("[receive] ret = " + ret);
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_START parse error " + ret);
                mHandler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTAStartRep) {
                // The upgrade goes on only if the device allows it and reports OTA version 3. The
                // device's maxLimit then sizes the transfer packets in the update model. Any other
                // answer, or a parse error, ends the upgrade with message 304.
                if (((OTAStartRep) ret.reps).allowUpdate && ((OTAStartRep) ret.reps).otaVersion == 3) {
                    mUpdateModel.setMaximum(((OTAStartRep) ret.reps).maxLimit);
                    mUpdateModel.prepareForFirmwareFile();
                } else {
                    mHandler.sendEmptyMessage(304);
                }
            }
        } else if (ret.code == 13) {

            saveUpdateLog("[receive] ret = " + ret);
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_FILE parse error " + ret);
                mHandler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTAFileRep) {
                // File-info reply. State 0 lets the update model compute where to resume from the
                // device's answer, and that index is sent as the offset request. A non-zero state
                // aborts with 304.
                if (((OTAFileRep) ret.reps).state == 0) {
                    sendOTAOffset(mUpdateModel.getFileAccessIndex((OTAFileRep) ret.reps));
                } else {
                    mHandler.sendEmptyMessage(304);
                }
            }
        } else if (ret.code == 14) {

            saveUpdateLog("[receive] ret = " + ret);
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_OFFSET parse error " + ret);
                mHandler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTAOffsetRep) {
                // The device's confirmed offset replaces the model's index, so the first data
                // packet starts where the device expects it.
                mUpdateModel.setOffsetIndex(((OTAOffsetRep) ret.reps).offset);
                sendOTAData();
            }
        } else if (ret.code == 15) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_UPGRADE parse error " + ret);
                saveUpdateLog("[receive][error] ret = " + ret);
                mHandler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTASendRep) {
                // Each data packet with state 0 triggers the next one, so the transfer advances by
                // one packet per reply. A non-zero state aborts.
                if (((OTASendRep) ret.reps).state == 0) {
                    sendOTAData();
                } else {
                    saveUpdateLog("[receive][error] ret = " + ret);
                    mHandler.sendEmptyMessage(304);
                }
            }
        } else if (ret.code == 16) {
            saveUpdateLog("[receive] ret = " + ret);
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_OTA_UPGRADE parse error " + ret);
                mHandler.sendEmptyMessage(304);
            } else if (ret.reps instanceof OTAResultRep) {
                // Final result of the upgrade: state 0 posts 305, anything else posts 304.
                if (((OTAResultRep) ret.reps).state == 0) {
                    mHandler.sendEmptyMessage(305);
                } else {
                    mHandler.sendEmptyMessage(304);
                }
            }
        } else if (ret.code == 35) {
            if (!ret.reps.success()) {
                L.e(TAG, "dealWithResponse:FUN_SENDER_DATA_TRANSFER parse error " + ret);
            } else if (ret.reps instanceof DataTransferRep) {
                notifyDataTransferReport(((DataTransferRep) ret.reps).value);
            }
        } else if (ret.code == 21) {
            // Certificate-auth chain. The reply to step 1 yields the device random (step 2), the
            // reply to step 2 yields the device certificate (step 3), and the reply to step 3
            // yields the device's signature of the server random (step 4). Any non-zero state
            // posts 123.
            if (ret.reps instanceof SecurityAuth1Rep) {
                SecurityAuth1Rep securityAuth1Rep = (SecurityAuth1Rep) ret.reps;
                if (securityAuth1Rep.state == 0) {
                    step2EncryptDataByServerCert(securityAuth1Rep.deviceRandom);
                } else {
                    mHandler.sendEmptyMessage(123);
                }
            }
        } else if (ret.code == 22) {
            if (ret.reps instanceof SecurityAuth2Rep) {
                SecurityAuth2Rep securityAuth2Rep = (SecurityAuth2Rep) ret.reps;
                if (securityAuth2Rep.state == 0) {
                    step3AuthDeviceCertByServer(securityAuth2Rep.deviceCert);
                } else {
                    mHandler.sendEmptyMessage(123);
                }
            }
        } else if (ret.code == 23) {
            if (ret.reps instanceof SecurityAuth3Rep) {
                SecurityAuth3Rep auth3Rep = (SecurityAuth3Rep) ret.reps;
                if (auth3Rep.state == 0) {
                    step4AuthServerCertEncryptData(auth3Rep.serverRandomSign);
                } else {
                    mHandler.sendEmptyMessage(123);
                }
            }
        }
    }

    /**
     * The four UUID overrides tell the base controller which V4 GATT service and characteristic to
     * subscribe to and which ones to write to.
     */
    @Override
    protected UUID tuyaNotifyServiceUuid() {
        return TuyaUUIDs.TUYA_V4_NOTIFY_SERVICE;
    }

    @Override
    protected UUID tuyaNotifyCharacterUuid() {
        return TuyaUUIDs.TUYA_V4_NOTIFY_CHARACTER_UUID;
    }

    @Override
    protected UUID tuyaWriteServiceUuid() {
        return TuyaUUIDs.TUYA_V4_WRITE_SERVICE;
    }

    @Override
    protected UUID tuyaWriteCharacterUuid() {
        return TuyaUUIDs.TUYA_V4_WRITE_CHARACTER_UUID;
    }

    @Override
    public boolean handleMessage(Message msg) {
        L.d(TAG, "handleMessage: msg " + msg.what);
        int what = msg.what;
        switch (what) {
            case 302:
                sendOTAInfo();
                break;
            case 303:
                mHandler.sendEmptyMessage(304);
                break;
            default:
                return super.handleMessage(msg);
        }
        // Returns false after handling 302 or 303.
        return false;
    }

    @Override
    void getDeviceInfo() {
        requestMtu();
    }

    /**
     * Asks for an MTU of 246. getAuthKey continues after the callback whatever the result, so a
     * failed negotiation only shrinks the packet size and does not stop pairing or login.
     */
    private void requestMtu() {
        String model = Build.MODEL;
        String brand = Build.BRAND;
        BLEToolManager.getInstance().getTool().configMtu(mPairBean.address, 246, new BleMtuResponse() {
            @Override
            public void onResponse(int code, Integer configMtu) {
                L.d(TAG, "onResponse() called with: code = [" + code + "], configMtu = [" + configMtu + "]");
                saveConfigLog("onResponse() called with: code = [" + code + "], configMtu = [" + configMtu + "]");
                if (code == 0) {
                    // The 3-byte ATT header is subtracted from the negotiated MTU. For example, a
                    // granted MTU of 246 gives 243 payload bytes per write.
                    mGattMTU = configMtu - 3;
                    getAuthKey();
                } else {
                    // Falls back to 20, the payload that fits the default ATT MTU of 23.
                    mGattMTU = 20;
                    getAuthKey();
                }
            }
        });

    }

    /**
     * Chooses the key for the device-info request. When pairing, the encrypted auth key and a
     * random value come from the cloud by device UUID. When logging in, the request is encrypted
     * with key 4, built from loginKey, and carries no IV.
     */
    private void getAuthKey() {
        if (mPairBean.isNoConfig()) {
            mBusiness.getAuthKeyByUUID(mPairBean.uuid, new Business.ResultListener<AuthKeyBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, AuthKeyBean s, String s2) {
                    L.d(TAG, "onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                    mPairBean.serverAuthKey = "";
                    mHandler.sendEmptyMessage(110);
                    saveConfigLog("[getAuthKey]onFailure() called with: businessResponse = [" + businessResponse.getErrorCode() + "], s = [" + businessResponse.getErrorMsg() + "]");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, AuthKeyBean authKeyBean, String s2) {
                    L.i(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s2 + "]");
                    saveConfigLog("onSuccess() called with: businessResponse = [" + businessResponse + "], s = [" + authKeyBean + "], s2 = [" + s2 + "]");
                    // A late cloud reply is ignored once configuration has ended, so it cannot
                    // restart a finished or cancelled pairing.
                    if (!isInConfig()) {
                        return;
                    }
                    // A non-empty error code in the bean means the cloud refused this device. Its
                    // details are copied into configErrorBean, and message 114 is posted in place
                    // of sending the device-info request.
                    if (!TextUtils.isEmpty(authKeyBean.getErrorCode())) {
                        configErrorBean = new ConfigErrorBean();
                        configErrorBean.devId = authKeyBean.getDevId();
                        configErrorBean.errorCode = authKeyBean.getErrorCode();
                        configErrorBean.errorMsg = authKeyBean.getErrorMsg();
                        configErrorBean.iconUrl = authKeyBean.getIconUrl();
                        configErrorBean.name = authKeyBean.getName();
                        mHandler.sendEmptyMessage(114);
                    } else {
                        mPairBean.serverAuthKey = authKeyBean.encryptedAuthKey;
                        // Stores the encrypted auth key first, because getSecretKey1 reads it. The
                        // cloud random, converted from hex, is sent as the IV with security flag
                        // 1.
                        sendDeviceInfo(getSecretKey1(), TByteUtil.hexStringToBytes(authKeyBean.random), 1);
                    }
                }
            });
        } else {
            sendDeviceInfo(getSecretKey4(), null, 4);
        }
    }

    /**
     * Uploads the capability string as JSON of the form {"bluetoothCapability": value} for this
     * device id. It does nothing when the capability is empty, and both outcomes are only logged.
     */
    private void uploadDeviceMetaData() {
        if (mPairBean != null && !TextUtils.isEmpty(mPairBean.deviceCapability)) {
            Map<String, Object> map = new HashMap<>();
            map.put("bluetoothCapability", mPairBean.deviceCapability);
            JSONObject jsonObject = new JSONObject(map);
            L.d(TAG, "metaData:" + jsonObject.toJSONString());
            mBusiness.uploadDeviceMetaData(mPairBean.devId, jsonObject.toJSONString(), new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s2) {
                    L.d(TAG, "uploadDeviceMetaData failed!");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s2) {
                    L.d(TAG, "uploadDeviceMetaData success");
                }
            });
        }
    }

    /**
     * Sends the device-info request (code 0) with the given key, IV and security flag. The reply
     * is handled in dealWithResponse under code 0.
     */
    private void sendDeviceInfo(byte[] secretKey, byte[] iv, int securityFlag) {
        // The payload is the current MTU payload size as two bytes, so the device learns the
        // packet size chosen in requestMtu.
        byte[] data = ByteUtil.intToByte2(mGattMTU);
        addXRequest(new X2Request.Builder()
                .setAck_sn(0)
                .setCode(0)
                .setInput(data)
                .setInputLength(data.length)
                .setSecretKey(secretKey)
                .setIv(iv)
                .setMtu(mGattMTU)
                .setSecurityFlag(securityFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).builder());
    }

    @Override
    void requestDevicePair() {
        // Builds the bind payload: UUID, loginKey, devId zero-padded to 22 bytes, a beacon flag
        // byte, and an optional 16-byte beacon key. It is sent with key 2 (flag 2) during pairing
        // and with key 5 (flag 5) otherwise.
        byte[] uuid = TByteUtil.stringToByte(mPairBean.uuid);
        byte[] loginKey = TByteUtil.stringToByte(mPairBean.loginKey);
        byte[] devid = TByteUtil.stringToByte(mPairBean.devId);
        // Pads devId to a fixed 22 bytes. For example, a 20-byte devId gets 2 zero bytes. This
        // requires devId to be at most 22 bytes long.
        int repair = 22 - devid.length;
        byte[] v4NeedBeaconKey;
        // 0x10 tells the device a beacon key is requested and 0x00 that it is not. The value
        // mirrors needBeaconKey from the device-info reply.
        if (mPairBean.needBeaconKey) {
            v4NeedBeaconKey = new byte[]{0x10};
        } else {
            v4NeedBeaconKey = new byte[]{0x00};
        }
        byte[] data = null;
        if (StringUtils.isNotBlank(mPairBean.beaconKey)) {
            data = TByteUtil.hexStringToBytes(mPairBean.beaconKey);
        }
        byte[] repairByte = new byte[repair];
        Arrays.fill(repairByte, (byte) 0);
        List<byte[]> bytesList = new ArrayList<>();
        bytesList.add(uuid);
        bytesList.add(loginKey);
        bytesList.add(devid);
        bytesList.add(repairByte);
        bytesList.add(v4NeedBeaconKey);
        // The beacon key is appended only when it was requested and is present. A key shorter than
        // 16 bytes is right-padded with zeros, so a 12-byte key gets 4 zero bytes.
        if (mPairBean.needBeaconKey && null != data) {
            bytesList.add(data);
            if (16 > data.length) {
                byte[] dataLeft = new byte[16 - data.length];
                Arrays.fill(dataLeft, (byte) 0);
                bytesList.add(dataLeft);
            }

        }
        byte[] bytes = ByteUtil.mergeByteList(bytesList);
        int dataLen = bytes.length;
        X2Request request;
        // Pairing uses key 2, derived from authKey and srand. A configured device uses key 5,
        // derived from loginKey and srand.
        if (mPairBean.isNoConfig()) {
            request = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(1)
                    .setInput(bytes)
                    .setMtu(mGattMTU)
                    .setInputLength(dataLen)
                    .setSecretKey(getSecretKey2())
                    .setSecurityFlag(2)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onCommandSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    }).builder();
        } else {
            request = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(1)
                    .setInput(bytes)
                    .setMtu(mGattMTU)
                    .setInputLength(dataLen)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onCommandSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    }).builder();
        }
        addXRequest(request);
    }

    @Override
    void requestDeviceAllDps() {
        // Status query (code 3) with an empty payload, encrypted with key 5. queryDpListFromDevice
        // uses the same code with DP ids as payload.
        addXRequest(new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(new byte[0])
                .setInputLength(0)
                .setMtu(mGattMTU)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).builder());
    }

    @Override
    void requestOTA() {
        // The OTA start request carries one byte, the upgrade type from the model, which is 0 or 1
        // as checked in deviceFirmwareUpgrade.
        byte[] otaTypes = new byte[1];
        otaTypes[0] = (byte) mUpdateModel.getType();
        X2Request request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(12)
                .setInput(otaTypes)
                .setMtu(mGattMTU)
                .setInputLength(otaTypes.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).builder();
        addXRequest(request);
        saveUpdateLog("request OTA");
        // Records the send time in activeValue.
        activeValue = System.currentTimeMillis();
    }

    @Override
    int percentOfOTA() {
        // Returns 0 until an upgrade has created the update model.
        return null != mUpdateModel ? mUpdateModel.getUpgradePercent() : 0;
    }

    private void sendOTAInfo() {
        // Sends the file description built by the update model for this product id (code 13). The
        // reply is handled under code 13 in dealWithResponse.
        byte[] info = mUpdateModel.packageFileInfo(mPairBean.productId);
        int otaInfoLen = info.length;
        X2Request x2Request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(13)
                .setInput(info)
                .setMtu(mGattMTU)
                .setInputLength(otaInfoLen)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
                addXRequest(x2Request);
                activeValue = System.currentTimeMillis();
    }

    private void sendOTAOffset(int offset) {
        // Payload is the type byte followed by the byte form of the resume offset from
        // TByteUtil.intToByteArray.
        byte[] type = new byte[]{(byte) mUpdateModel.getType()};
        byte[] offsetB = TByteUtil.intToByteArray(offset);
        byte[] input = ByteUtil.mergeBytes(type, offsetB);
        X2Request x2Request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(14)
                .setInput(input)
                .setMtu(mGattMTU)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(x2Request);
        activeValue = System.currentTimeMillis();
    }

    private void sendOTAData() {
        // Message 306 is posted on every call, before the OTA status check.
        mHandler.sendEmptyMessage(306);
        saveUpdateLog("[send] sendOTAData3 percent = " + mUpdateModel.getUpgradePercent() + "%, index = " + mUpdateModel.getIndex());
        // Stops the transfer if the controller is no longer in OTA status. No more packets are
        // queued, and the pending reply chain ends here.
        if (!isOtaStatus()) {
            saveUpdateLog("[ota error] isOta Status = false");
            return;
        }
        byte[] otaData = mUpdateModel.getRequestPackageData();
        X2Request x2Request;
        // A non-null chunk is sent as a code-15 data packet written without response. Its pacing
        // comes from the device's code-15 replies handled in dealWithResponse.
        if (null != otaData) {
            x2Request = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(15)
                    .setInput(otaData)
                    .setMtu(mGattMTU)
                    .setInputLength(otaData.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            L.e(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onCommandSuccess() {
                            L.d(TAG, "onCommandSuccess() called");
                        }
                    }).builder();
            x2Request.setWriteNoRsp(true);
        } else {
            // A null chunk means the model has nothing left to send, so an end request (code 16)
            // with the type byte is sent. Its reply carries the final result.
            byte[] type = new byte[1];
            type[0] = (byte) mUpdateModel.getType();

            x2Request = new X2Request.Builder()
                    .setAck_sn(0)
                    .setCode(16)
                    .setInput(type)
                    .setMtu(mGattMTU)
                    .setInputLength(type.length)
                    .setSecretKey(getSecretKey5())
                    .setSecurityFlag(5)
                    .setXResponse(new XResponse() {
                        @Override
                        public void onError(Exception e) {
                            L.e(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onCommandSuccess() {
                            L.d(TAG, "onCommandSuccess() called");
                        }
                    }).builder();
        }
        addXRequest(x2Request);
        activeValue = System.currentTimeMillis();
    }

    @Override
    public byte[] getSecretKey(int securityFlag) {
        if (securityFlag == 1) {
            return getSecretKey1();
        } else if (securityFlag == 2) {
            return getSecretKey2();
        } else if (securityFlag == 3) {
            return getSecretKey3();
        } else if (securityFlag == 4) {
            return getSecretKey4();
        } else if (securityFlag == 5) {
            return getSecretKey5();
        } else {
            return null;
        }

    }

    /**
     * 配网时的回话密钥 authKey(mAuthKey)
     * <p>
     * 后台配网加密的authKey
     *
     * @return
     */
    public byte[] getSecretKey1() {
        // Converts the cloud's hex serverAuthKey to bytes. It is empty until getAuthKey succeeds.
        L.i(TAG, "getSecretKey1() called");
        saveConfigLog("[secretKey]getSecretKey1");
        if (!TextUtils.isEmpty(mPairBean.serverAuthKey)) {
            return TByteUtil.hexStringToBytes(mPairBean.serverAuthKey);
        }
        return new byte[0];
    }

    /**
     * 配网时的会话密钥 SrandKey
     * <p>
     * md5（authKey + Srand）
     *
     * @return
     */
    public byte[] getSecretKey2() {
        L.i(TAG, "getSecretKey2() called");
        saveConfigLog("[secretKey]getSecretKey2");
        if (null != mPairBean.srand && null != mPairBean.authKey) {
            // With newAuthKey the cloud key bytes from key 1 are used directly. Otherwise the
            // device's authKey string is hashed through getSecurityKey. The result is joined with
            // srand and hashed again. An empty key is returned until device info has filled srand
            // and authKey.
            byte[] afterKey = mPairBean.newAuthKey ? getSecretKey1() : TuyaDataPacket.getSecurityKey(mPairBean.authKey.getBytes());
            afterKey = ByteUtil.mergeBytes(afterKey, mPairBean.srand);
            return TuyaDataPacket.getSecurityKey(afterKey);
        }
        return new byte[0];
    }

    public byte[] getSecretKey3() {

        saveConfigLog("[secretKey]getSecretKey3");

        // Flag 3 has no key here: the method returns an empty array.
        return new byte[0];
    }

    /**
     * 根据loginKey加密指令
     * <p>
     * md5（loginKey）
     *
     * @return
     */
    public byte[] getSecretKey4() {
        L.i(TAG, "getSecretKey4() called");
        saveConfigLog("[secretKey]getSecretKey4");
        if (TextUtils.isEmpty(mPairBean.loginKey)) {
            return new byte[0];
        }
        // Built from loginKey alone, so it is usable before srand exists. That is why getAuthKey
        // uses it for the device-info request on login.
        return TuyaDataPacket.getSecurityKey(TByteUtil.stringToByte(mPairBean.loginKey));
    }

    /**
     * 连接通讯时的会话密钥 LoginSrandKey
     * 组合byte 进行md5
     * <p>
     * md5（loginKey + Srand）
     *
     * @return
     */
    public byte[] getSecretKey5() {
        L.i(TAG, "getSecretKey5() called");
        saveConfigLog("[secretKey]getSecretKey5");
        if (TextUtils.isEmpty(mPairBean.loginKey) || null == mPairBean.srand) {
            return new byte[0];
        }
        // loginKey bytes followed by srand, hashed. Because srand comes from the device-info
        // reply, this key is empty until that reply has been handled, and later login-path
        // requests depend on it.
        byte[] after = ByteUtil.mergeBytes(TByteUtil.stringToByte(mPairBean.loginKey), mPairBean.srand);
        return TuyaDataPacket.getSecurityKey(after);
    }

    /**********************
     * 发送DPS     **********
     * **********************/
    @Override
    public void sendDps(String id, String command, IResultCallback iControlCallback) {
        L.i(TAG, "sendDps() called with: devId = [" + id + "], dps = [" + command + "], iControlCallback = [" + iControlCallback + "]");
        saveConfigLog("[publish] dps = " + command);
        // During OTA, DP commands are refused unless mPairBean exists and capability bit 0 is set
        // in deviceCapability. The callback gets an error and nothing is sent.
        if (isOtaStatus() && (mPairBean == null || !TuyaBleUtil.parseBleDeviceCapability(mPairBean.deviceCapability, 0))) {
            iControlCallback.onError("error", "now is upgrade ota");
            L.e(TAG, "now is upgrade ota");
            saveConfigLog("[send][error]now is upgrade ota");
            return;
        }
        // Splits the command into parallel id, type and value lists for wire type 2. An empty or
        // missing list is rejected before the sequence number is consumed.
        DpsSender.Combine combine = DpsSender.combineSendDps(2, id, command);
        if (combine.dpIdList == null || combine.dpTypeList == null || combine.valueList == null || combine.dpIdList.size() == 0) {
            L.e(TAG, "sendDps dpIdList is empty");
            saveConfigLog("[publish]no dps or dps is invalid");
            iControlCallback.onError("error", "no dps or dps is invalid");
            return;
        }
        // The sequence number is taken only once the command is valid. Rejected commands therefore
        // leave no gaps in the numbering.
        int dpSn = ++dpsSn;

        // Encodes the DP lists with the sequence number. The packet goes out as code 39, and the
        // callback reflects only whether the write succeeded, not the device's status reply.
        byte[] input = TuyaDataPacket.generateDpsData(true, dpSn, combine.dpIdList, combine.dpTypeList, combine.valueList);
        X2Request x2Request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(39)
                .setInput(input)
                .setMtu(mGattMTU)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        saveConfigLog("[publish] error " + e.getMessage());
                        iControlCallback.onError("error", e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        saveConfigLog("[publish] onCommandSuccess ");
                        iControlCallback.onSuccess();
                    }
                }).builder();
        addXRequest(x2Request);
        activeValue = System.currentTimeMillis();
    }

    @Override
    public void unbindDevice(IResultCallback iControlCallback) {
        // Sends unbind (code 5) with key 5. On write success the callback fires and the controller
        // is destroyed 2000 ms later, which leaves time for the device's reply. On write error it
        // is destroyed at once.
        X2Request request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(5)
                .setInput(new byte[0])
                .setInputLength(0)
                .setMtu(mGattMTU)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        iControlCallback.onError("error", e.getMessage());
                        V4BleConnectController.this.onDestroy();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        iControlCallback.onSuccess();
                        // The delay keeps the connection open so that the code-5 reply can still
                        // arrive and post 112.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                V4BleConnectController.this.onDestroy();
                            }
                        }, 2000);
                    }
                }).builder();
        addXRequest(request);
    }

    @Override
    public void resetFactory(IResultCallback iControlCallback) {
        L.i(TAG, "resetFactory() called with: iControlCallback = [" + iControlCallback + "]");
        // Factory reset (code 6) follows the same teardown pattern as unbindDevice: destroyed 2000
        // ms after a successful write, or at once on error.
        X2Request request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(6)
                .setInput(new byte[0])
                .setInputLength(0)
                .setMtu(mGattMTU)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        iControlCallback.onError("error", e.getMessage());
                        V4BleConnectController.this.onDestroy();
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        iControlCallback.onSuccess();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                V4BleConnectController.this.onDestroy();
                            }
                        }, 2000);
                    }
                }).builder();
        addXRequest(request);
    }

    @Override
    public void deviceFirmwareUpgrade(String firmwarePath, int type, String newMcuVerson, OnBleUpgradeListener upgradeListener) {
        // Only upgrade types 0 and 1 are accepted. Any other type fails the listener without
        // touching the current upgrade state.
        if (type != 0 && type != 1) {
            upgradeListener.onFail("error", "type not support");
            return;
        }
        // A model is created only when no upgrade is running, so a second call during an OTA keeps
        // the existing transfer and its position.
        if (!isOtaStatus()) {
            mUpdateModel = new BLEUpgradeV3DataModel(mHandler, type, newMcuVerson, firmwarePath);
        }
        // Type 1 records the new MCU version on the pair bean before the upgrade starts.
        if (type == 1) {
            mPairBean.mv = newMcuVerson;
        }
        // The base class drives the rest of the upgrade.
        super.deviceFirmwareUpgrade(type, upgradeListener);
    }
    /********* end of ota ***********/

    private void replayDpsReportAck(int code, int ack_sn, int proVer, int dpSn, int b_type, int cc, boolean needAck) {
        // Builds the DP report ack: protocol version (1 byte), device DP sequence (4 bytes),
        // report type, flag, and a status byte of 0 for success or 1 for failure, 8 bytes in all.
        // It reuses the report's code and packet sequence number as ack_sn.
        List<byte[]> byteList = new ArrayList<>();
        byte[] pro = {(byte) proVer};
        byteList.add(pro);
        byte[] dpsnByte = ByteUtils.intToByte4(dpSn);
        byteList.add(dpsnByte);
        // The status byte is inverted from needAck: true, used for parsed reports, sends 0, and
        // false, used for parse failures, sends 1.
        byte[] end = {(byte) b_type, (byte) cc, (byte) (needAck ? 0 : 1)};
        byteList.add(end);

        byte[] inputs = ByteUtil.mergeByteList(byteList);
        X2Request x2Request = new X2Request.Builder()
                .setAck_sn(ack_sn)
                .setCode(code)
                .setInput(inputs)
                .setMtu(mGattMTU)
                .setInputLength(inputs.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).builder();
        addXRequest(x2Request);
    }


    private void requestTime(int ack, int code) {
        // Fetches server time and answers the device's request in the matching format. Code 32785
        // gets the timestamp form and 32786 the broken-down form. On failure it only logs, so the
        // device gets no reply.
        mBusiness.getTime(new Business.ResultListener<Long>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Long aLong, String s2) {
                L.e(TAG, "getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
                saveConfigLog("getTime onFailure code = " + businessResponse.getErrorCode() + ", msg = " + businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Long aLong, String s2) {
                L.d(TAG, "onSuccess() called with: businessResponse = [" + businessResponse + "], aLong = [" + aLong
                        + "], s = [" + s2 + "]");
                saveConfigLog("update Time = " + aLong);
                if (code == 32785) {
                    // The server value is multiplied by 1000 and passed on as milliseconds.
                    sendTimestampToDevice(aLong * 1000, ack);
                    return;
                }
                if (code == 32786) {
                    sendTimeToDevice(aLong * 1000, ack);
                    return;
                }
            }
        });
    }

    private void sendTimestampToDevice(long currentTimeMillis, int ack) {
        // Sends milliseconds as a 13-character ASCII decimal string followed by a two-byte zone
        // value, with the device's sequence number as ack.
        String currenTimeStr = String.valueOf(currentTimeMillis);
        StringBuilder currenTimeStrBuilder = new StringBuilder(currenTimeStr);
        int length = currenTimeStr.length();
        // Left-pads with zeros to 13 digits, so a 12-digit value gets one leading 0. A value that
        // already has 13 or more digits is sent unchanged.
        for (int i = length; i < 13; i++) {
            currenTimeStrBuilder.insert(0, "0");
        }
        byte[] currentTimeByte = ASCUtils.stringToByte(currenTimeStrBuilder.toString());

        // The zone value comes from TimeZoneUtils.getTimeZoneIntValueBy100Times, and int2TwoBytes
        // turns it into the two zone bytes.
        byte[] zoneData = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        saveConfigLog("update Time = " + currenTimeStrBuilder.toString() + ",zone=  " + TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] input = ByteUtil.mergeBytes(currentTimeByte, zoneData);
        X2Request request = new X2Request.Builder()
                .setAck_sn(ack)
                .setCode(32785)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).builder();
        addXRequest(request);
    }

    /**
     * Sends the time as seven one-byte fields plus the two-byte zone value, replying to code 32786
     * with the device's sequence number.
     */
    private void sendTimeToDevice(long currentTimeMillis, int ackSn) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        // shift by the local zone offset so the fields read as UTC
        calendar.add(Calendar.MILLISECOND, -TimeZone.getDefault().getOffset(currentTimeMillis));
        // year is sent as an offset from 2000
        int year = calendar.get(Calendar.YEAR) - 2000;
        // Calendar.MONTH counts from 0, so 1 is added to send months 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        // Calendar counts Sunday as 1, so subtracting 1 sends Sunday as 0 through Saturday as 6.
        int week = (calendar.get(Calendar.DAY_OF_WEEK) - 1);

        // Each field is cast to one byte. Year 2000+n is sent as n.
        byte[] timeByte = new byte[]{(byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) sec, (byte) week};
        byte[] zoneByte = TByteUtil.int2TwoBytes(TimeZoneUtils.getTimeZoneIntValueBy100Times());
        saveConfigLog("update2 Time  year = " + year + ",month = " + month + ",day = " + day + ",hour = " + hour + ",min = " + minute + ",sec = " + sec + ",week= " + week
        + ", zone = " + TimeZoneUtils.getTimeZoneIntValueBy100Times());
        byte[] input = ByteUtil.mergeBytes(timeByte, zoneByte);
        X2Request request = new X2Request.Builder()
                .setAck_sn(ackSn)
                .setCode(32786)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                }).builder();
        addXRequest(request);
    }

    @Override
    public void getDeviceAttribute(String devId, OnDeviceAttributeListener connectListener) {
        // Attribute queries are accepted only when the last known protocol value is at least 42.
        // The listener is then stored for dealWithResponse, and a fresh device-info exchange is
        // started. Otherwise the listener gets error 211 at once.
        if (null != mPairBean && mPairBean.pvValue >= 42) {
            this.mOnDeviceAttributeListener = connectListener;
            getDeviceInfo();
        } else {
            connectListener.onError(211, GattCode.getCodeWhat(211));
        }
    }

    @Override
    public Boolean isDeviceInOta(String devId) {
        // The devId argument is not used; the answer is this controller's own OTA status.
        return isOtaStatus();
    }

    @Override
    public void startDataChannel(DataChannelListener dataChannelListener) {
        // This controller does not open data channels: every call reports -1 "not support".
        dataChannelListener.onFail(-1, "not support");
    }

    @Override
    public void stopDataChannel() {

    }

    @Override
    public void publishTransferData(byte[] bytes, IResultCallback iSendCallback) {
        // Null or empty data is rejected before anything is queued. The error callback is called
        // only when a callback was given.
        if (bytes == null || bytes.length == 0) {
            if (iSendCallback != null) {
                iSendCallback.onError("error", "data is empty");
            }
            return;
        }
        // Sends raw bytes as code 35 with key 5. The device's code-35 replies are passed to
        // notifyDataTransferReport in dealWithResponse. This callback is not called on success or
        // error here.
        X2Request request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(35)
                .setMtu(mGattMTU)
                .setInput(bytes)
                .setInputLength(bytes.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                    }
                }).builder();
        addXRequest(request);
    }

    /**
     * for security auth
     */

    // after device info
    private void authIdentityAfterDeviceInfo() {
        // Starts certificate auth during pairing by fetching the server's public key and CA
        // signature. Step 1 then sends them to the device, and a fetch failure posts 123.
        mBusiness.fetchServerSecurityCert(new Business.ResultListener<SecurityServerCert>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SecurityServerCert securityServerCert, String s) {
                L.e(TAG, " authIdentityAfterDeviceInfo onFailure() called with: getErrorCode = ["
                        + businessResponse.getErrorCode() + "], getErrorMsg = ["
                        + businessResponse.getErrorMsg());
                mHandler.sendEmptyMessage(123);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SecurityServerCert securityServerCert, String s) {
                L.d(TAG, "authIdentityAfterDeviceInfo onSuccess: getPublicKey = " + securityServerCert.getPublicKey() + ", getCaSignature = " + securityServerCert.getCaSignature());
                step1SendServerCert(false, securityServerCert);
            }
        });
    }

    private void step1SendServerCert(boolean status, SecurityServerCert serverCert) {
        byte[] input;
        // status false (pairing) sends 0x01 followed by the public key and CA signature bytes.
        // status true (login) sends a single 0x00 byte and no certificate.
        if (!status) {
            byte[] statusB = {0x01};
            byte[] pubKey = ByteUtil.hexStringToBytes(serverCert.getPublicKey());
            byte[] caSig = ByteUtil.hexStringToBytes(serverCert.getCaSignature());
            List<byte[]> byteList = new ArrayList<>(3);
            byteList.add(statusB);
            byteList.add(pubKey);
            byteList.add(caSig);
            input = ByteUtil.mergeByteList(byteList);
        } else {
            input = new byte[]{0x00};
        }

        L.d(TAG, "step1SendServerCert() called with: cert = [" + ByteUtil.bytesToHexString(input) + "]");
        X2Request x2Request;
        int securityFlag;
        byte[] iv;
        // The variable named iv holds the session key given to setSecretKey: key 2 while pairing,
        // key 5 otherwise. Steps 2 and 3 repeat this choice, so all auth packets in one flow use
        // one key.
        if (mPairBean.isNoConfig()) {
            iv = getSecretKey2();
            securityFlag = 2;
        } else {
            iv = getSecretKey5();
            securityFlag = 5;
        }
        x2Request = new X2Request.Builder()
                .setCode(21)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(iv)
                .setSecurityFlag(securityFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .builder();
        addXRequest(x2Request);
    }

    // step 2
    private void step2EncryptDataByServerCert(String deviceRandom) {
        // Has the server encrypt the device random from step 1. The result goes back to the device
        // as code 22, and a server failure posts 123.
        mBusiness.encryptRandomByServerCert(deviceRandom, new Business.ResultListener<SecurityRandomEncrypt>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SecurityRandomEncrypt securityRandomEncrypted, String s) {
                L.e(TAG, " step2EncryptDataByServerCert onFailure() called with: getErrorCode = ["
                        + businessResponse.getErrorCode() + "], getErrorMsg = ["
                        + businessResponse.getErrorMsg() + "]");
                mHandler.sendEmptyMessage(123);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SecurityRandomEncrypt securityRandomEncrypted, String s) {
                step2SendServerCertEncryptData(securityRandomEncrypted);
            }
        });
    }

    private void step2SendServerCertEncryptData(SecurityRandomEncrypt securityRandomEncrypted) {
        byte[] statusB = new byte[]{0x00};
        // Payload is a 0x00 status byte followed by the server's encrypted value converted from
        // hex.
        byte[] encryptData = ByteUtil.hexStringToBytes(securityRandomEncrypted.getEncryptedVal());
        byte[] input = ByteUtil.mergeBytes(statusB, encryptData);

        L.d(TAG, "step2SendServerCertEncryptData() called with: input = [" + ByteUtil.bytesToHexString(input) + "]");
        int securityFlag;
        byte[] iv;
        X2Request x2Request;
        if (mPairBean.isNoConfig()) {
            iv = getSecretKey2();
            securityFlag = 2;
        } else {
            iv = getSecretKey5();
            securityFlag = 5;
        }
        x2Request = new X2Request.Builder()
                .setCode(22)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(iv)
                .setSecurityFlag(securityFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .builder();
        addXRequest(x2Request);
    }

    // step 3
    private void step3AuthDeviceCertByServer(String deviceCert) {
        // Has the server check the device certificate against this device's UUID. The server's
        // random reply is both stored and sent to the device.
        mBusiness.validateDeviceCertByServer(deviceCert, mPairBean.uuid, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                L.e(TAG, "step3AuthDeviceCertByServer onFailure() called with: getErrorCode = ["
                        + businessResponse.getErrorCode() + "], getErrorMsg = ["
                        + businessResponse.getErrorMsg() + "]");
                mHandler.sendEmptyMessage(123);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String s, String s1) {
                // Stored before sending, because step 4 must send the same random back to the
                // server.
                serverRandom = s;
                step3SendServerRandom(s);
            }
        });
    }

    private void step3SendServerRandom(String serverRandom) {
        // An empty random from the server ends auth with 123 before any write.
        if (TextUtils.isEmpty(serverRandom)) {
            mHandler.sendEmptyMessage(123);
            return;
        }
        byte[] statusB = new byte[]{0x00};
        byte[] randomB = ByteUtil.hexStringToBytes(serverRandom);
        byte[] input = ByteUtil.mergeBytes(statusB, randomB);

        L.d(TAG, "step3SendServerRandom() called with: input = [" + ByteUtil.bytesToHexString(input) + "]");
        int securityFlag;
        byte[] iv;
        X2Request x2Request;
        if (mPairBean.isNoConfig()) {
            iv = getSecretKey2();
            securityFlag = 2;
        } else {
            iv = getSecretKey5();
            securityFlag = 5;
        }
        x2Request = new X2Request.Builder()
                .setCode(23)
                .setMtu(mGattMTU)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(iv)
                .setSecurityFlag(securityFlag)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                })
                .builder();
        addXRequest(x2Request);
    }

    // step 4
    private void step4AuthServerCertEncryptData(String sign) {
        // The server checks the device's signature of the stored server random for this UUID. A
        // true result continues with 102 when pairing or 117 when logging in, and false or a
        // failure posts 123.
        mBusiness.validateDeviceCertCorrectByServer(mPairBean.uuid, serverRandom, sign, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                L.e(TAG, "step4AuthServerCertEncryptData onFailure() called with: getErrorCode = ["
                        + businessResponse.getErrorCode() + "], getErrorMsg = ["
                        + businessResponse.getErrorMsg() + "]");
                mHandler.sendEmptyMessage(123);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean bizResult, String apiName) {
                L.d(TAG, "onSuccess() called wit, bizResult = [" + bizResult + "], apiName = [" + apiName + "]");
                if (bizResult) {
                    if (mPairBean.isNoConfig()) {
                        mHandler.sendEmptyMessage(102);
                    } else {
                        mHandler.sendEmptyMessage(117);
                    }
                } else {
                    mHandler.sendEmptyMessage(123);
                }
            }
        });
    }


    @Override
    void addXRequest(XRequest xRequest) {
        // Requests that set no service UUID get the V4 write service and characteristic. A request
        // that already has a service UUID keeps its own characteristic as well.
        if (null == xRequest.getServiceUuid()) {
            xRequest.setServiceUuid(TuyaUUIDs.TUYA_V4_WRITE_SERVICE);
            xRequest.setCharacterUuid(TuyaUUIDs.TUYA_V4_WRITE_CHARACTER_UUID);
        }
        super.addXRequest(xRequest);
    }

    /***  推送数据回传部分内容  ****/
    @Override
    public void queryDpListFromDevice(List<String> dpIds, IResultCallback callback) {
        // A null or empty id list becomes an empty payload, and the same code-3 query is then sent
        // with no DP ids.
        if (dpIds == null || dpIds.size() == 0) {
           dpIds = new ArrayList<>();
        }

        byte[] input = new byte[dpIds.size()];

        for (int i = 0; i < dpIds.size(); i++) {
            // A non-numeric id aborts the whole query with an error callback before anything is
            // sent. Ids checked earlier in the loop are discarded with it.
            if (!TDateUtil.isStr2Num(dpIds.get(i))) {
                if (null != callback) {
                    callback.onError("error", "dpId NumberFormatException");
                }
                return;
            } else {
                // Each id is cast to a single byte, so only values 0 to 255 keep their meaning.
                input[i] = (byte) TDateUtil.stringToInt(dpIds.get(i));
            }
        }

        X2Request request = new X2Request.Builder()
                .setAck_sn(0)
                .setCode(3)
                .setInput(input)
                .setInputLength(input.length)
                .setSecretKey(getSecretKey5())
                .setSecurityFlag(5)
                .setXResponse(new XResponse() {
                    @Override
                    public void onCommandSuccess() {
                        L.d(TAG, "onCommandSuccess() called");
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        L.e(TAG, "onError: " + e.getMessage());
                        if (null != callback) {
                            callback.onError("-1", "queryDpListFromDevice error");
                        }
                    }
                }).builder();
        addXRequest(request);
    }


}
