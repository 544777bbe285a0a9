/*
 * Shares one Bluetooth LE scan among many listeners. The singleton keeps a list of responses and a
 * single ScanCallback, which passes each result to every registered response in registration
 * order. startScan and stopScan fetch the LE scanner through the Application each time but always
 * pass the same callback, so stopScan ends the scan startScan began; AppContext must be
 * initialised before either runs.
 */
package unnamed;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.tuya.smart.deviceconfig.api.IBleScanResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one Bluetooth LE scan: it hands each result to every registered response.
 */
public final class BleScanManager {

    private static final BleScanManager INSTANCE = new BleScanManager();

    /**
     * Copy-on-write, so the callback can iterate while responses are added or removed; each pass
     * works on a snapshot.
     */
    private final List<IBleScanResponse> mResponses = new CopyOnWriteArrayList<>();

    private final ScanCallback mCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            for (IBleScanResponse response : mResponses) {
                response.onResult(result);
            }
        }
    };

    public static BleScanManager getInstance() {
        return INSTANCE;
    }

    private static BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) AppContext.get().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager.getAdapter().getBluetoothLeScanner();
    }

    public void startScan() {
        scanner().startScan(mCallback);
    }

    public void stopScan() {
        scanner().stopScan(mCallback);
    }

    public void addScanResponse(IBleScanResponse response) {
        // The contains check, by equals, keeps a response from receiving each result twice.
        if (!mResponses.contains(response)) {
            mResponses.add(response);
        }
    }

    public void removeScanResponse(IBleScanResponse response) {
        mResponses.remove(response);
    }

    /**
     * Stops scanning and forgets every response.
     */
    public void release() {
        stopScan();
        // Cleared after stopping, so no late result reaches a forgotten response.
        mResponses.clear();
    }
}
