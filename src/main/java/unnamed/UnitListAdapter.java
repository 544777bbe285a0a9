/*
 * Lists three unit settings, each built from a title and an ordered map of names to values, and
 * shows the saved choice by mapping a stored value back to its name. A tap writes the row's type
 * key into DeviceDetailsActivity's static sUnitType, then asks that activity to show the choice
 * dialog for the row's unit.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.dashboard.activity.DeviceDetailsActivity;
import com.tuya.smart.dashboard.bean.UnitBean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The temperature, pressure and wind-speed unit rows; each shows the chosen unit, and a tap asks
 * for the row's unit dialog.
 */
public class UnitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by row position, so its order must match mUnits: 0 temperature, 1 pressure, 2 wind
     * speed.
     */
    private static final String[] TYPES = {"temp", "pressure", "windspeed"};

    private final DeviceDetailsActivity mActivity;
    private final UnitBean[] mUnits;

    public UnitListAdapter(DeviceDetailsActivity activity) {
        mActivity = activity;
        // Each map keeps the order given, and its first key is the default shown when nothing is
        // saved: °C, hPa and m/s.
        mUnits = new UnitBean[]{
                unit(R.string.dashboard_temp_unit, TempUnitUtils.CELSIUS, "1", TempUnitUtils.FAHRENHEIT, "2"),
                unit(R.string.dashboard_pressure_unit, "hPa", "hpa", "inHg", "inhg", "mmHg", "mmhg"),
                unit(R.string.dashboard_wind_speed_unit, "m/s", "mps", "km/h", "kph", "mph", "mph")};
    }

    /**
     * The unit names and values come in pairs.
     */
    private UnitBean unit(int titleId, String... namesAndValues) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Reads two arguments per step, name then value; the count must be even, because an odd
        // count reads past the end on the last name.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return new UnitBean(mActivity.getString(titleId), map);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_unit, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final UnitBean unit = mUnits[position];
        ((TextView) holder.itemView.findViewById(R.id.tv_unit_title)).setText(unit.getTitle());
        // The temperature unit is saved by name, pressure and wind speed by the device's value,
        // which shows as its unit's name.
        String saved = UnitPrefs.get(TYPES[position], unit.getMap().keySet().iterator().next());
        // Falls back to the saved string itself when no value matches, so a saved temperature name
        // such as °C shows as stored.
        String name = saved;
        // A saved pressure of "inhg" matches the value of "inHg", so the row shows inHg; with
        // nothing saved, the default "hPa" matches no value and shows unchanged.
        for (Map.Entry<String, String> entry : unit.getMap().entrySet()) {
            if (entry.getValue().equals(saved)) {
                name = entry.getKey();
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_unit_value)).setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Set before showUnitDialog is called; position is the one captured at bind time,
                // and a recycled row gets a new listener when it is rebound.
                DeviceDetailsActivity.sUnitType = TYPES[position];
                mActivity.showUnitDialog(unit);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUnits.length;
    }
}
