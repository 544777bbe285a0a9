/*
 * Tests the device details screen for dev_purifier and the weather parcel classes. open builds the
 * activity with only a devId extra and takes its unit rows. choose taps a row, reads the newest
 * dialog's list and clicks the entry equal to the wanted label. Tests then poll the CloudServer's
 * recorded calls and the row's value text until the change lands. The last test writes
 * PhilipWeather to a Parcel and reads it back.
 */
package com.tuya.smart.dashboard_aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.app.CloudTest;
import com.tuya.smart.app.TestSupport;
import com.tuya.smart.dashboard_aop.activity.PhilipDeviceDetailsActivity;
import com.tuya.smart.dashboard_aop.bean.PhilipWeather;
import com.tuya.smart.dashboard_aop.bean.SingleWeather;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppContext;
import unnamed.R;
import unnamed.TempUnitUtils;

public class DeviceDetailsTest extends CloudTest {

    private PhilipDeviceDetailsActivity mActivity;
    private RecyclerView mRows;

    private void open() {
        Intent intent = new Intent(AppContext.get(), PhilipDeviceDetailsActivity.class).putExtra("devId", "dev_purifier");
        mActivity = Robolectric.buildActivity(PhilipDeviceDetailsActivity.class, intent).setup().get();
        mRows = mActivity.findViewById(R.id.rv_device_details);
    }

    /**
     * Rows are indexed 0 temperature, 1 pressure, 2 wind speed. If no entry matches, nothing is
     * clicked and the caller's later waitFor times out.
     */
    private void choose(int row, String unit) {
        mRows.getChildAt(row).performClick();
        ListView units = ShadowDialog.getLatestDialog().findViewById(R.id.lv_choose_items);
        for (int i = 0; i < units.getCount(); i++) {
            if (unit.equals(units.getItemAtPosition(i))) {
                units.performItemClick(units.getChildAt(i), i, i);
            }
        }
    }

    @Test
    public void choosingFahrenheitSavesItPublishesTheUnitAndSetsTheUsersUnit() throws Exception {
        open();
        // Each row shows its label followed by its current value, so the texts alternate between
        // label and value.
        assertEquals(Arrays.asList("Temperature unit", "°C", "Pressure unit", "hPa", "Wind speed unit", "m/s"),
                TestSupport.visibleTexts(mRows));
        choose(0, "°F");
        // Choosing a temperature unit must both publish to the device and update the user's unit,
        // so the wait is for both calls.
        TestSupport.waitFor(() -> cloud.callsTo("device.dp.publish").size() == 1 && cloud.callsTo("user.tempUnit.set").size() == 1);
        assertTrue(TempUnitUtils.isFahrenheit());
        assertEquals("dev_purifier", cloud.callsTo("device.dp.publish").get(0).getString("devId"));
        // The chosen unit is published as tempUnit 2 and the same number is stored as the user's
        // tempUnit.
        assertEquals("{\"tempUnit\":2}", cloud.callsTo("device.dp.publish").get(0).getString("dps"));
        assertEquals(2, cloud.data().getJSONObject("user").getIntValue("tempUnit"));
        TestSupport.waitFor(() -> "°F".equals(((TextView) mRows.getChildAt(0).findViewById(R.id.tv_unit_value)).getText().toString()));
    }

    @Test
    public void choosingAPressureUnitPublishesItsValueAndCancelPublishesNothing() throws Exception {
        open();
        choose(1, "inHg");
        TestSupport.waitFor(() -> cloud.callsTo("device.dp.publish").size() == 1);
        // The label "inHg" is published as the lower-case string "inhg" under pressureUnit.
        assertEquals("{\"pressureUnit\":\"inhg\"}", cloud.callsTo("device.dp.publish").get(0).getString("dps"));
        TestSupport.waitFor(() -> "inHg".equals(((TextView) mRows.getChildAt(1).findViewById(R.id.tv_unit_value)).getText().toString()));

        mRows.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Wind speed unit", ((TextView) dialog.findViewById(R.id.tv_choose_title)).getText().toString());
        dialog.findViewById(R.id.tv_choose_cancel).performClick();
        // The short sleep and wait let the dialog dismiss; cancel must leave the publish count at
        // the single earlier call.
        Thread.sleep(100);
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals(1, cloud.callsTo("device.dp.publish").size());
    }

    @Test
    public void weatherComesBackWholeFromAParcel() {
        // Five strings per record, in the order SingleWeather.CREATOR reads them back, so two
        // creator calls consume the two records in turn.
        Parcel source = Parcel.obtain();
        for (String city : new String[]{"Shanghai", "Eindhoven"}) {
            source.writeString("sunny");
            source.writeString(city);
            source.writeString("in.png");
            source.writeString("icon.png");
            source.writeString("mark " + city);
        }
        // Rewinds the parcel, since reading starts at the current position.
        source.setDataPosition(0);
        ArrayList<SingleWeather> list = new ArrayList<>(Arrays.asList(
                SingleWeather.CREATOR.createFromParcel(source), SingleWeather.CREATOR.createFromParcel(source)));
        PhilipWeather weather = new PhilipWeather();
        weather.setWeatherdata(list);

        Parcel parcel = Parcel.obtain();
        weather.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The second record's city and mark and the first record's icon must survive the write and
        // read.
        PhilipWeather back = PhilipWeather.CREATOR.createFromParcel(parcel);
        assertEquals(2, back.getWeatherdata().size());
        assertEquals("Eindhoven", back.getWeatherdata().get(1).city);
        assertEquals("mark Eindhoven", back.getWeatherdata().get(1).mark);
        assertEquals("icon.png", back.getWeatherdata().get(0).iconUrl);
    }
}
