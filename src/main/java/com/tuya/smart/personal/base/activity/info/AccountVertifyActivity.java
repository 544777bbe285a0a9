/*
 * Shows a screen asking the user to verify their account, with the logged-in user's phone number
 * or email put into the message, chosen by the isPhoneType extra. Its one button routes to the
 * change_password page, passing the username, country code and phone/email flag from the starting
 * intent, with mode 3 and a validation-code title. The window is marked secure, so its contents
 * stay out of screenshots and non-secure displays.
 */
package com.tuya.smart.personal.base.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.PageRouter;
import unnamed.R;
import unnamed.RouteBuilder;
import unnamed.ToolbarBaseActivity;

public class AccountVertifyActivity extends ToolbarBaseActivity {

    private String username;
    private String countryCode;
    private boolean isPhoneType;
    private TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_account_vertify);
        // Content is set up before the toolbar. Both need setContentView to have run first so that
        // findViewById can find their views.
        initContent();
        initToolbar();
        enableHomeAsUp();
    }

    @Override
    public void initToolbar() {
        // Looks up the toolbar only when none is set yet, and colors it opaque dark gray
        // (0xFF303030) only if the layout contains it.
        if (mToolBar == null) {
            mToolBar = findViewById(R.id.toolbar_top_view);
            if (mToolBar != null) {
                setToolBarColor(0xFF303030);
            }
        }
    }

    private void enableHomeAsUp() {
        setDisplayHomeAsUpEnabled();
    }

    private void initContent() {
        messageView = findViewById(R.id.tv_account_vertify);
        User user = TuyaHomeSdk.getUserInstance().getUser();

        Intent intent = getIntent();
        // Extras may be absent: the strings then stay null, and isPhoneType defaults to false,
        // which selects the email message.
        username = intent.getStringExtra("username");
        countryCode = intent.getStringExtra("countryCode");
        isPhoneType = intent.getBooleanExtra("isPhoneType", false);

        if (isPhoneType) {
            String msg = getString(R.string.account_vertify_message_for_phone);
            // The %s placeholder is replaced literally with the user's mobile number; with no
            // logged-in user it becomes empty.
            messageView.setText(msg.replace("%s", user != null ? user.getMobile() : ""));
        } else {
            String msg = getString(R.string.account_vertify_message_for_email);
            messageView.setText(msg.replace("%s", user != null ? user.getEmail() : ""));
        }

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (isPhoneType) {
                    // The two branches differ only in the isPhoneType value. The map travels as
                    // one Serializable under the key obj, and request code 0 starts the page for a
                    // result.
                    Map<String, Object> map = new HashMap<>();
                    map.put("username", username);
                    map.put("countryCode", countryCode);
                    map.put("mode", 3);
                    map.put("isPhoneType", true);
                    map.put("title", getString(R.string.ty_input_validate_code));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", (Serializable) map);
                    PageRouter.route(new RouteBuilder(AccountVertifyActivity.this, "change_password").putExtras(bundle).setRequestCode(0));
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("username", username);
                    map.put("countryCode", countryCode);
                    map.put("mode", 3);
                    map.put("isPhoneType", false);
                    map.put("title", getString(R.string.ty_input_validate_code));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", (Serializable) map);
                    PageRouter.route(new RouteBuilder(AccountVertifyActivity.this, "change_password").putExtras(bundle).setRequestCode(0));
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "AccountVertifyActivity";
    }
}
