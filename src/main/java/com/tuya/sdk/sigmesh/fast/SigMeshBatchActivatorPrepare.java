/*
 * Drives the preparation phase of batch sig mesh activation before subclasses provision devices in
 * groups. It connects to one device through FastSigMeshConnectModule, sets up local mesh
 * encryption with the default keys, fetches one node ID per device from the server and broadcasts
 * a search on the default network. Replies carrying a MAC and a source address are collected into
 * ProvisionItem batches of up to five and handed to startGroupActivator; the subclass calls
 * onGroupActivatorFinish to start the next round until no device is left. deviceBeansMap holds
 * only devices still awaiting a reply.
 */
package com.tuya.sdk.sigmesh.fast;

import com.tuya.sdk.bluemesh.interior.TuyaCloudBlueMeshDevice;
import com.tuya.sdk.sigmesh.SigMeshLocalManager;
import com.tuya.sdk.sigmesh.action.TuyaFastSearchForAction;
import com.tuya.sdk.sigmesh.bean.AccessMessage;
import com.tuya.sdk.sigmesh.bean.ControlMessage;
import com.tuya.sdk.sigmesh.bean.Message;
import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.provisioner.fast.FastDefaultNodeIdModelState;
import com.tuya.sdk.sigmesh.transport.MeshMessage;
import com.tuya.sdk.sigmesh.transport.MeshTransport;
import com.tuya.sdk.sigmesh.transport.TransportLayerCallback;
import com.tuya.sdk.sigmesh.util.ByteHelper;
import com.tuya.sdk.sigmesh.util.ExtendedInvalidCipherTextException;
import com.tuya.sdk.tuyamesh.blemesh.action.BlueMeshAction;
import com.tuya.sdk.tuyamesh.utils.MeshUtil;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.bean.SigMeshSearchDeviceBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMesh;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SigMeshBatchActivatorPrepare extends SigMeshBatchActivatorBase implements FastSigMeshConnectModule.ComponentCallback, FastSigMeshConnectModule.ComponentNotification {
    private static final String TAG = "SigMeshBatchActivatorPrepare";
    /**
     * A batch becomes ready once this many items are collected, even while other devices are still
     * unanswered.
     */
    private static final int BATCH_CONFIG_COUNT = 5;
    /**
     * Quiet period in ms, restarted on each reply before a batch is ready, so a round ends 5 s
     * after the last such reply.
     */
    private static final int SEARCH_DEFAULT_NODE_ID_TIMEOUT = 5 * 1000;
    protected static String DEFAULT_NET_KEY = "";
    protected static String DEFAULT_APP_KEY = "";
    /*************************** group activator params ****************************/
    private int total_size = 0;
    /**
     * Keyed by the MAC without colons in upper case, e.g. "aa:bb:cc:dd:ee:ff" becomes
     * "AABBCCDDEEFF", the form compared against reply MACs.
     */
    private ConcurrentHashMap<String, SigMeshSearchDeviceBean> deviceBeansMap = new ConcurrentHashMap<String, SigMeshSearchDeviceBean>();
    private List<ProvisionItem> provisionItemList = new ArrayList<>();
    /**
     * Set once a batch is full or every device replied; later replies only push startTimeRunnable
     * back by one second.
     */
    private boolean readyForGroupPair = false;
    /**
     * Set when a batch is handed to the subclass; replies are ignored until the next search round
     * resets it.
     */
    private boolean startForGroupPair = false;
    /**
     * Item for the directly connected device, held back so it joins a batch only when no other
     * device is still waiting, or alone when nothing else replied.
     */
    private ProvisionItem connectProvisionItem = null;
    /**
     * Ends a search round on silence: starts a group with the collected items, or with just the
     * connected device if it alone replied, otherwise fails every device still in the map. If
     * other items were collected, a held connected item stays for a later round.
     */
    private Runnable searchForDefaultNodeIdTimeout = new Runnable() {
        @Override
        public void run() {
            startForGroupPair = true;
            mHandler.removeCallbacks(startTimeRunnable);
            if (provisionItemList.size() > 0) {
                startGroupActivator(provisionItemList);
            } else if (connectProvisionItem != null) {
                provisionItemList.add(connectProvisionItem);
                connectProvisionItem = null;
                startGroupActivator(provisionItemList);
            } else {
                onAllGroupDeviceBeanFail("error", "search NodeId timeout :" + "No NodeId found");
            }
        }
    };

    /**
     * Fires one second after the last reply once a batch is ready, and cancels the silence timeout
     * so the round starts only once.
     */
    private Runnable startTimeRunnable = new Runnable() {
        @Override
        public void run() {
            startForGroupPair = true;
            mHandler.removeCallbacks(startTimeRunnable);
            mHandler.removeCallbacks(searchForDefaultNodeIdTimeout);
            startGroupActivator(provisionItemList);
        }
    };
    /*************************** group activator params end ****************************/
    protected MeshTransport mDefaultMeshTransport;
    private SigMeshFastParseModel parseModel;
    private FastSigMeshConnectModule connectModule;
    protected final ITuyaBlueMesh mTuyaBlueMesh;
    protected String mConnectedAddress;
    protected SigMeshBean sigMeshBean;

    public SigMeshBatchActivatorPrepare(SigMeshBean sigMeshBean, List<SigMeshSearchDeviceBean> deviceBeans) {
        super(deviceBeans);
        this.sigMeshBean = sigMeshBean;
        parseModel = new SigMeshFastParseModel();
        mTuyaBlueMesh = new TuyaCloudBlueMeshDevice(sigMeshBean.getMeshId());
    }

    @Override
    void startBatchActivator(List<SigMeshSearchDeviceBean> deviceBeans) {
        if (deviceBeans == null || deviceBeans.size() == 0) {
            onActivatorFinish();
            return;
        }

        // total_size counts the input list while the map collapses beans sharing a MAC, so the two
        // can differ.
        total_size = deviceBeans.size();
        deviceBeansMap.clear();
        for (SigMeshSearchDeviceBean deviceBean : deviceBeans) {
            String address = deviceBean.getMacAdress().replace(":", "").toUpperCase();
            deviceBeansMap.put(address, deviceBean);
        }
        // This object serves as both the connection callback and the notification sink.
        connectModule = new FastSigMeshConnectModule(this, this);
        connectModule.startConnectModule(deviceBeans);
    }

    @Override
    void stopBatchActivator() {
        if (connectModule != null) {
            connectModule.onDestroy();
            connectModule = null;
        }
    }

    /********************* connectModule callback **********************/

    @Override
    public void onConnectAndNotificationSuccess(SearchDeviceBean bean) {
        L.i(TAG, "----prepare3----onConnectAndNotificationSuccess: onSuccess = " + bean.getMacAdress());

        // Later compared with reply MACs to recognise the connected device's own reply.
        mConnectedAddress = bean.getMacAdress();
        mDefaultMeshTransport = SigMeshLocalManager.getInstance().getMeshTransport();

        //为local指定mesh信息，这里使用默认的peri + 初始化加密组件,将默认mesh下加解密组件初始化
        SigMeshBean defaultSigMeshBean = new SigMeshBean();
        defaultSigMeshBean.setAppkey(DEFAULT_APP_KEY);
        defaultSigMeshBean.setNetWorkkey(DEFAULT_NET_KEY);
        TuyaSigMeshBean defaultTuyaSigMeshBean = MeshUtil.toTuyaSigMeshBean(defaultSigMeshBean, bean, null);
        // Initialises encryption for the default network from the connected device's node built
        // with the default keys; the callback supplies no device key and sends no segment
        // acknowledgement.
        SigMeshLocalManager.getInstance().initSigMeshFastLocalManager(defaultTuyaSigMeshBean.getProvisionedMeshNode(), defaultSigMeshBean.getAppkey(), defaultSigMeshBean.getNetWorkkey(), new byte[]{}, new TransportLayerCallback() {
            @Override
            public byte[] getDeviceKeyByNodeId(byte[] dst) {
                return null;
            }

            @Override
            public void sendSegmentAcknowledgementMessage(ControlMessage controlMessage) {

            }
        });

        initNodeIdFromServer();
    }

    @Override
    public void onModuleFail(String errorCode, String errorMsg) {
        onAllGroupDeviceBeanFail(errorCode, errorMsg);
    }

    @Override
    public void onUnSecretNotify(byte[] pdu) {
        parseNotifications(pdu);
    }

    /********************* fast pro **********************/

    /**
     * get node no from server
     */
    private void initNodeIdFromServer() {
        final FastSigMeshNodeModule meshGeogrNode = new FastSigMeshNodeModule();
        meshGeogrNode.getNodeIdFromServer(sigMeshBean.getMeshId(), total_size, new ITuyaDataCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> nodeIds) {
                if (isActivatorCancel()) {
                    return;
                }
                // Any count mismatch fails the whole batch, not just the devices without an ID.
                if (nodeIds.size() != total_size) {
                    onAllGroupDeviceBeanFail("error", "nodeId is not enough");
                    return;
                }
                int position = 0;
                // IDs are assigned in the map's iteration order, which need not match the input
                // list; with duplicate MACs fewer than total_size IDs are used.
                for (SigMeshSearchDeviceBean bean : deviceBeansMap.values()) {
                    bean.setMeshAddress(nodeIds.get(position));
                    L.i(TAG, "----prepare----getNodeIdFromServer mac[" + bean.getMacAdress() + "] nodeId:" + ByteHelper.bytesToHexString(ByteHelper.intToByte2(nodeIds.get(position))));
                    position++;
                }
                searchDefaultNodeIdForConfig();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                if (isActivatorCancel()) {
                    return;
                }
                onAllGroupDeviceBeanFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * Reports failure only for devices still in deviceBeansMap, so devices already removed by a
     * reply are not reported here, then ends activation.
     */
    private void onAllGroupDeviceBeanFail(String errorCode, String errorMsg) {
        L.e(TAG, "onAllGroupDeviceBeanFail() called with: errorCode = [" + errorCode + "], errorMsg = [" + errorMsg + "]");
        for (SigMeshSearchDeviceBean bean : deviceBeansMap.values()) {
            onPerFail(bean.getMacAdress(), errorCode, errorMsg);
        }
        onActivatorFinish();
    }

    private void searchDefaultNodeIdForConfig() {
        // Each round starts one second later with cleared flags and an empty batch, so items from
        // the previous group are not reused.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                readyForGroupPair = false;
                startForGroupPair = false;
                provisionItemList.clear();
                searchForDeviceFromDefaultNet();
                mHandler.postDelayed(searchForDefaultNodeIdTimeout, SEARCH_DEFAULT_NODE_ID_TIMEOUT);
            }
        }, 1000);
    }

    private void searchForDeviceFromDefaultNet() {
        // Both the action's first argument and the destination are the two bytes 0xFF 0xFF; the
        // send uses the default app key and the transport captured at connection time.
        TuyaFastSearchForAction action = new TuyaFastSearchForAction(new byte[]{(byte) 0xFF, (byte) 0xFF}, new byte[]{});
        // Send failures are only logged; the silence timeout still ends the round.
        action.executeSend(mConnectedAddress, DEFAULT_APP_KEY, mDefaultMeshTransport, SigMeshLocalManager.getInstance().getProvisionerAddress(), new byte[]{(byte) 0xFF, (byte) 0xFF}, new BlueMeshAction.IAction() {
            @Override
            public void onSuccess() {
                L.i(TAG, "searchForDeviceFromNet onSuccess: deviceBean mac= ");
            }

            @Override
            public void onFailure(String code, String msg) {
                L.d(TAG, "searchForDeviceFromNet code = " + code + ", error = " + msg);
            }
        });
    }

    /**
     * 接收到的通知处理
     *
     * @param pdu pdu
     */
    private void parseNotifications(byte[] pdu) {
        // PDUs of type 3 are skipped
        if (pdu[0] == 3) {
            return;
        }
        // only PDUs of type 0 are parsed
        if (pdu[0] != 0) {
            return;
        }

        try {
            // Decrypts with the default-network transport; a decryption failure is logged and the
            // PDU dropped. pdu must be non-empty since its first byte was read above.
            Message message = mDefaultMeshTransport.parsePdu(pdu);
            if (message == null) {
                L.v(TAG, "parseNotifications Message reassembly may not be completed yet!");
                return;
            }

            // 过滤控制类型的消息
            if (message instanceof ControlMessage) {
                return;
            }

            MeshMessage meshMessage = parseModel.parseAccessMessage((AccessMessage) message);
            if (meshMessage != null) {
                dealWithReceiveMessage(meshMessage);
            } else {
                L.d(TAG, "parseNotifications parse access message is fail");
            }
        } catch (ExtendedInvalidCipherTextException e) {
            L.e(TAG, "Decryption failed in " + e.getTag() + " : " + e.getMessage());
        }
    }

    private void dealWithReceiveMessage(MeshMessage mesh) {
        L.i(TAG, "ReceiveMessage: meshMessage src = 0x" + ByteHelper.bytesToHexString(mesh.getSrc()) + ",dst = 0x" + ByteHelper.bytesToHexString(mesh.getDst()) + "， meshMessage = " + mesh);
        // A default-node-ID state reply carries the device MAC, upper-cased to match the map keys,
        // and its source address becomes the default node ID; all other messages go to the
        // subclass.
        if (mesh instanceof FastDefaultNodeIdModelState) {
            assembleDefaultNoIdFromPair(((FastDefaultNodeIdModelState) mesh).getMac().toUpperCase(), ByteHelper.byte2ToInt(mesh.getSrc()));
        } else {
            onReceiveMessage(mesh);
        }
    }

    /**
     * Example with A connected and B, C searched: B replies, list [B]; A replies and is held in
     * connectProvisionItem; C replies, the map empties, A is appended to give [B, C, A],
     * readyForGroupPair is set and the group starts one second later unless another reply delays
     * it.
     */
    private synchronized void assembleDefaultNoIdFromPair(String mac, int nodeId) {
        L.d(TAG, "assembleDefaultNoIdFromPair() called with: mac = [" + mac + "], nodeId = [" + nodeId + "] ," + "readyForGroupPair= " + readyForGroupPair + ",startForGroupPair = " + startForGroupPair);

        if (startForGroupPair) {
            return;
        }

        if (!readyForGroupPair) {

            mHandler.removeCallbacks(searchForDefaultNodeIdTimeout);
            mHandler.postDelayed(searchForDefaultNodeIdTimeout, SEARCH_DEFAULT_NODE_ID_TIMEOUT);

            // Removing the entry makes a second reply from the same MAC fall into the not-found
            // branch.
            SigMeshSearchDeviceBean bean = deviceBeansMap.remove(mac);
            if (bean != null) {
                ProvisionItem provisionItem = new ProvisionItem();
                provisionItem.defaultNodeId = nodeId;
                provisionItem.searchDeviceBean = bean;
                // The connected address has its colons stripped and is compared case-insensitively
                // with the upper-case reply MAC.
                if (mConnectedAddress.replace(":", "").equalsIgnoreCase(mac)) {
                    L.w(TAG, "assembleDefaultNoIdFromPair: found ");
                    connectProvisionItem = provisionItem;
                } else {
                    provisionItemList.add(provisionItem);
                }

                // With no device left waiting, the held connected item is appended last.
                if (deviceBeansMap.values().size() == 0 && connectProvisionItem != null) {
                    provisionItemList.add(connectProvisionItem);
                    connectProvisionItem = null;
                }

                if (provisionItemList.size() >= BATCH_CONFIG_COUNT || deviceBeansMap.values().size() == 0) {
                    readyForGroupPair = true;
                    mHandler.removeCallbacks(startTimeRunnable);
                    mHandler.postDelayed(startTimeRunnable, 1000);
                }
            } else {
                L.w(TAG, "Not found goal device mac = [" + mac + "], nodeId = [" + nodeId + "]");
            }
        } else {
            L.d(TAG, "assembleDefaultNoIdFromPair: refresh time delay ");
            // Each further reply while ready delays the start by another second.
            mHandler.removeCallbacks(startTimeRunnable);
            mHandler.postDelayed(startTimeRunnable, 1000);
        }
    }

    /**
     * Receives items in reply order, with the connected device at the end when included; the
     * subclass must call onGroupActivatorFinish when done.
     */
    abstract void startGroupActivator(List<ProvisionItem> provisionItemList);

    /**
     * Gets every decoded access message other than default-node-ID replies.
     */
    abstract void onReceiveMessage(MeshMessage meshMessage);

    /************************** sub class invoke ***********************/

    protected void onGroupActivatorFinish() {
        L.d(TAG, "onGroupActivatorFinish: ");
        // Devices still unanswered trigger a fresh search round; otherwise the connection is
        // closed and activation finishes.
        if (deviceBeansMap.values().size() != 0) {
            updateEventStartTime();
            searchDefaultNodeIdForConfig();
        } else {
            if (connectModule != null) {
                connectModule.onDestroy();
                connectModule = null;
            }
            onActivatorFinish();
        }
    }
}
