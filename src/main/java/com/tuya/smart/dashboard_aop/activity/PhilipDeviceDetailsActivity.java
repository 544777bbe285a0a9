/*
 * Customizes the device details screen with its own layout, back icon and unit list adapter, and
 * replaces the unit dialog. The dialog lists the unit map's keys in a bottom chooser. The chosen
 * entry is saved in UnitPrefs, put into a dps JSON object keyed by unit type, and sent to the
 * device with publishDps.
 */
package com.tuya.smart.dashboard_aop.activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.philip.custom.philip_view.DashbordDialogUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.dashboard.activity.DeviceDetailsActivity;
import com.tuya.smart.dashboard.bean.UnitBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;

import unnamed.DashboardTracker;
import unnamed.R;
import unnamed.TempUnitUtils;
import unnamed.UnitListAdapter;
import unnamed.UnitPrefs;

public class PhilipDeviceDetailsActivity extends DeviceDetailsActivity {
    @Override
    public void setContentView(int layoutResID) {
        // The layoutResID argument is ignored, so the Philips layout is always used.
        super.setContentView(R.layout.homepage_activity_device_details_philip);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mToolBar.setNavigationIcon(R.drawable.dashboard_back);
    }

    @Override
    public void initView() {
        super.initView();
        // This runs after the parent setup, so the cleared list ends up bound to UnitListAdapter.
        mRecyclerView.removeAllViews();
        mAdapter = new UnitListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void showUnitDialog(final UnitBean unitBean) {
        DashboardTracker.trackUnitClick();
        // Tracking runs before this check, so a click is recorded even when a missing bean or an
        // empty map shows no dialog.
        if (unitBean == null || unitBean.getMap() == null || unitBean.getMap().size() == 0) {
            return;
        }
        String[] units = new String[unitBean.getMap().size()];
        int count = 0;
        // Labels follow the map's key order. The chosen position later indexes keySet and values
        // again, and these agree only while the map is unchanged.
        for (String unit : unitBean.getMap().keySet()) {
            units[count] = unit;
            count++;
        }
        DashbordDialogUtil.showBottomChooseDialog(mContext, unitBean.getTitle(), null, units, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int position) {
                ArrayList<String> list = new ArrayList<>(unitBean.getMap().values());
                JSONObject dps = new JSONObject();

                // The dp key is sUnitType plus "Unit", so "pressure" gives "pressureUnit". An
                // unknown type leaves dps empty, but it is still published.
                switch (sUnitType + "Unit") {
                    case "tempUnit":
                        TempUnitEnum unit;
                        // Temperature stores the chosen key, not its value. The dp then comes from
                        // TempUnitUtils.isFahrenheit: 2 for Fahrenheit, 1 for Celsius.
                        UnitPrefs.setTempUnit(new ArrayList<>(unitBean.getMap().keySet()).get(position));
                        if (TempUnitUtils.isFahrenheit()) {
                            unit = TempUnitEnum.Fahrenheit;
                            dps.put("tempUnit", 2);
                        } else {
                            unit = TempUnitEnum.Celsius;
                            dps.put("tempUnit", 1);
                        }
                        // The result of the account-level unit change is only logged, and a
                        // failure does not stop the publish below.
                        TuyaHomeSdk.getUserInstance().setTempUnit(unit, new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                L.i("DeviceDetailsActivity", "errorMsg is: " + error);
                            }

                            @Override
                            public void onSuccess() {
                                L.i("DeviceDetailsActivity", "onSuccess");
                            }
                        });
                        break;
                    case "pressureUnit":
                        // Pressure and wind speed store and publish the map value at the chosen
                        // position.
                        String pressureUnit = list.get(position);
                        UnitPrefs.setPressureUnit(pressureUnit);
                        dps.put("pressureUnit", pressureUnit);
                        break;
                    case "windspeedUnit":
                        String windSpeed = list.get(position);
                        UnitPrefs.setWindSpeedUnit(windSpeed);
                        dps.put("windspeedUnit", windSpeed);
                        break;
                    default:
                        break;
                }
                PhilipDeviceDetailsActivity.this.publishDps(dps);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }
}
