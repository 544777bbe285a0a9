/*
 * Shows the customer-service page; a tap on the hotline reports the click to the view tracker and
 * opens the dialer filled with the number from the service_hotline string.
 */
package com.tuya.smart.personal.philip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * Customer service: the hotline, which a tap dials.
 */
public class ConnectServiceAcitivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_service);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.personal_connect_service);
        findViewById(R.id.tv_service_hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // ACTION_DIAL only fills in the dialer and leaves placing the call to the user, so
                // no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_hotline))));
            }
        });
    }

    @Override
    public String getPageName() {
        return "ConnectServiceAcitivity";
    }
}
