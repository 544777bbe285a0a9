package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

/**
 * Stand-in for a Bluetooth LE device waiting to be added: it advertises its address and name
 * through Robolectric's Bluetooth shadows to the phone's running scans.
 */
public class BlePeripheral {

    private final BluetoothDevice mDevice;
    private final BluetoothAdapter mAdapter;

    public BlePeripheral(Context context, String address, String name) {
        mAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(mAdapter).setEnabled(true);
        mDevice = mAdapter.getRemoteDevice(address);
        shadowOf(mDevice).setName(name);
    }

    /**
     * Sends one advertisement at the signal strength; the scans running now receive it.
     */
    public void advertise(int rssi) {
        ScanResult result = new ScanResult(mDevice, 0x11, BluetoothDevice.PHY_LE_1M, 0, ScanResult.SID_NOT_PRESENT,
                ScanResult.TX_POWER_NOT_PRESENT, rssi, ScanResult.PERIODIC_INTERVAL_NOT_PRESENT, null,
                SystemClock.elapsedRealtimeNanos());
        for (ScanCallback scan : shadowOf(mAdapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }
}
