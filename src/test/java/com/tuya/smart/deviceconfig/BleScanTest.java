/*
 * Drives the device-config service's Bluetooth LE scan with a BlePeripheral that advertises
 * through Robolectric's scanner. Two responses are registered, and each records every
 * advertisement it receives as "name address rssi" text. Unregistering one stops its deliveries,
 * and stopScan and release each leave the scanner with no callbacks. A scan started after release
 * delivers nothing, so release also drops the registered responses.
 */
package com.tuya.smart.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.tuya.smart.deviceconfig.api.DeviceConfigService;
import com.tuya.smart.deviceconfig.api.IBleScanResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;

import stubs.BlePeripheral;
import unnamed.AppContext;
import unnamed.ServiceManager;

@RunWith(RobolectricTestRunner.class)
public class BleScanTest {

    @Test
    public void scanHandsAdvertisementsToEachRegisteredResponseUntilItIsUnregistered() {
        BlePeripheral shaver = new BlePeripheral(AppContext.get(), "AA:BB:CC:DD:EE:01", "Shaver S7000");
        DeviceConfigService service = (DeviceConfigService) ServiceManager.getInstance()
                .getService(DeviceConfigService.class.getName());
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        IBleScanResponse firstResponse = result -> first.add(describe(result));
        IBleScanResponse secondResponse = result -> second.add(describe(result));
        service.registerScanResponse(firstResponse);
        service.registerScanResponse(secondResponse);

        service.startScan();
        shaver.advertise(-60);
        // One advertisement gives each registered response exactly one result.
        assertEquals("[Shaver S7000 AA:BB:CC:DD:EE:01 -60]", first.toString());
        assertEquals(first, second);

        service.unregisterScanResponse(firstResponse);
        shaver.advertise(-52);
        // The unregistered response keeps its single entry while the other gains the -52 result.
        assertEquals(1, first.size());
        assertEquals("Shaver S7000 AA:BB:CC:DD:EE:01 -52", second.get(1));

        ShadowBluetoothLeScanner scanner = shadowOf(((BluetoothManager) AppContext.get()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBluetoothLeScanner());
        service.stopScan();
        // stopScan removes the service's callback from Robolectric's scanner.
        assertTrue(scanner.getScanCallbacks().isEmpty());
        service.startScan();
        service.release();
        assertTrue(scanner.getScanCallbacks().isEmpty());
        service.startScan();
        shaver.advertise(-40);
        // Still two entries after the -40 advertisement, because release cleared the responses.
        assertEquals(2, second.size());
        service.stopScan();
    }

    private static String describe(ScanResult result) {
        return result.getDevice().getName() + " " + result.getDevice().getAddress() + " " + result.getRssi();
    }
}
