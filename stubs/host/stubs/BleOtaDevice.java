package stubs;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.BleManager;

/**
 * Stand-in for a Bluetooth device's side of a firmware update: once given firmware, it reports
 * its progress in quarters, a tenth of a second apart, then its success.
 */
public class BleOtaDevice implements BleManager.OtaDevice {

    /**
     * The firmware URLs it was given, oldest first.
     */
    public final java.util.List<String> received = new java.util.ArrayList<>();

    @Override
    public void upgrade(final String devId, String firmwareUrl, final BleManager.OtaListener reporter) {
        received.add(firmwareUrl);
        Handler handler = new Handler(Looper.getMainLooper());
        for (int quarter = 1; quarter <= 4; quarter++) {
            final int percent = quarter * 25;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reporter.onOtaProgress(devId, percent);
                    if (percent == 100) {
                        reporter.onOtaSuccess(devId);
                    }
                }
            }, quarter * 100L);
        }
    }
}
