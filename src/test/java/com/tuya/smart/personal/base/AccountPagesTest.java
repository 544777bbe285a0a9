/*
 * Covers three account-area UI pieces in Robolectric: the verification page, the menu adapter and
 * the message sticky header. The verification test signs in first so the page can show the user's
 * mobile or email, then taps the button and reads the routed intent's obj map. The adapter test
 * binds five MenuBeans built by menu, lays a RecyclerView out by hand, and checks how switch modes
 * set checked, clickable and alpha. It then rebinds over the recycled rows to confirm earlier
 * state is reset. The header test binds several MessageStatusBeans and reads the edit control's
 * text, drawable and enabled state.
 */
package com.tuya.smart.personal.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.app.CloudTest;
import com.tuya.smart.app.TestSupport;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.base.activity.info.AccountVertifyActivity;
import com.tuya.smart.personal.base.adapter.AccountAdapter;
import com.tuya.smart.personal.base.bean.MessageStatusBean;
import com.tuya.smart.personal.base.widget.MessageStickyHeadView;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContext;
import unnamed.R;

public class AccountPagesTest extends CloudTest {

    private void signIn() throws Exception {
        // Both callbacks are empty; the method instead polls getUser until the SDK holds a user,
        // so later reads of the mobile and email see signed-in data.
        TuyaHomeSdk.getUserInstance().queryUser(new ITuyaResultCallback<User>() {
            @Override
            public void onSuccess(User result) {
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
            }
        });
        TestSupport.waitFor(() -> TuyaHomeSdk.getUserInstance().getUser() != null);
    }

    /**
     * The username, country code and phone flag given here are the values the routing assertions
     * expect to see echoed back.
     */
    private AccountVertifyActivity verify(boolean phone) {
        Intent intent = new Intent(AppContext.get(), AccountVertifyActivity.class)
                .putExtra("username", "alex").putExtra("countryCode", "86").putExtra("isPhoneType", phone);
        return Robolectric.buildActivity(AccountVertifyActivity.class, intent).setup().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void verifyShowsTheMobileOrEmailAndTheButtonRoutesToChangePassword() throws Exception {
        signIn();
        AccountVertifyActivity phone = verify(true);
        // With isPhoneType true the prompt ends with the user's mobile; with false, further down,
        // it ends with the email.
        assertTrue(((TextView) phone.findViewById(R.id.tv_account_vertify)).getText().toString().endsWith("to 13812345678."));
        // The toolbar background must be an opaque ColorDrawable of exactly 0xFF303030, alpha
        // included.
        assertEquals(0xFF303030, ((ColorDrawable) phone.findViewById(R.id.toolbar_top_view).getBackground()).getColor());
        phone.findViewById(R.id.btn_login).performClick();
        Intent route = shadowOf(phone).getNextStartedActivity();
        assertEquals("tuyasmart://change_password", route.getDataString());
        // Arguments travel as a serialized HashMap under obj: the intent's username and country
        // code, mode 3, the phone flag and the code-entry title.
        HashMap<String, Object> obj = (HashMap<String, Object>) route.getSerializableExtra("obj");
        assertEquals("alex", obj.get("username"));
        assertEquals("86", obj.get("countryCode"));
        assertEquals(3, obj.get("mode"));
        assertEquals(true, obj.get("isPhoneType"));
        assertEquals("Enter the verification code", obj.get("title"));

        AccountVertifyActivity email = verify(false);
        assertTrue(((TextView) email.findViewById(R.id.tv_account_vertify)).getText().toString().endsWith("to alex@example.com."));
        email.findViewById(R.id.btn_login).performClick();
        obj = (HashMap<String, Object>) shadowOf(email).getNextStartedActivity().getSerializableExtra("obj");
        assertEquals(false, obj.get("isPhoneType"));
    }

    /**
     * A non-null subTitle makes the row clickable, and any non-zero switchMode gets the hint "hint
     * " + title, so mode 0 rows carry no hint.
     */
    private static MenuBean menu(String title, String subTitle, int switchMode) {
        IMenuBean data = new IMenuBean(title, title, "0");
        data.setSubTitle(subTitle);
        data.setClick(subTitle != null);
        MenuBean menu = new MenuBean(data);
        menu.setSwitchMode(switchMode);
        menu.setSwitchSubTitle(switchMode == 0 ? null : "hint " + title);
        return menu;
    }

    @Test
    public void menuRowsBindByModeAndReportTapsAndSwitches() {
        // Built with no extras; it only serves as context and content parent for the adapter and
        // the list.
        AccountVertifyActivity host = Robolectric.buildActivity(AccountVertifyActivity.class).setup().get();
        AccountAdapter adapter = new AccountAdapter(host);
        MenuBean sized = menu("Nickname", "Alex", 0);
        // Only this row sets title size and color; the other rows must keep the default 16sp black
        // title.
        sized.setTitleSize(30);
        sized.setTitleColor(R.color.phi_good);
        // Modes in use: 1 checked, 2 unchecked, 17 checked but locked, 18 unchecked and locked, as
        // the switch assertions below confirm.
        adapter.setMenuList(Arrays.asList(sized, menu("Sounds", null, 1), menu("Vibrate", null, 2),
                menu("Locked on", null, 17), menu("Locked off", null, 18)));
        List<MenuBean> tapped = new ArrayList<>();
        List<Boolean> switched = new ArrayList<>();
        adapter.setItem2ClickListener(tapped::add);
        adapter.setSwitchListener((button, checked) -> switched.add(checked));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        ((FrameLayout) host.findViewById(android.R.id.content)).addView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        View subtitleRow = list.getChildAt(0);
        TextView title = subtitleRow.findViewById(R.id.menu_list_title);
        assertEquals(30f, title.getTextSize(), 0.01f);
        assertEquals(host.getColor(R.color.phi_good), title.getCurrentTextColor());
        TextView sub = subtitleRow.findViewById(R.id.menu_list_sub_title);
        assertEquals("Alex", sub.getText().toString());
        assertEquals(host.getColor(R.color.list_sub_color), sub.getCurrentTextColor());
        // A clickable row with a subtitle shows an end drawable at index 2 and hides its switch.
        assertTrue(sub.getCompoundDrawables()[2] != null);
        assertEquals(View.GONE, subtitleRow.findViewById(R.id.sb_subtitle).getVisibility());

        TextView plainTitle = list.getChildAt(1).findViewById(R.id.menu_list_title);
        // The default 16sp is turned into pixels with the display metrics so it compares with
        // getTextSize, which reports pixels.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, host.getResources().getDisplayMetrics()),
                plainTitle.getTextSize(), 0.01f);
        assertEquals(0xFF000000, plainTitle.getCurrentTextColor());
        SwitchButton on = list.getChildAt(1).findViewById(R.id.sb_subtitle);
        SwitchButton off = list.getChildAt(2).findViewById(R.id.sb_subtitle);
        SwitchButton lockedOn = list.getChildAt(3).findViewById(R.id.sb_subtitle);
        SwitchButton lockedOff = list.getChildAt(4).findViewById(R.id.sb_subtitle);
        assertTrue(on.isChecked() && on.isClickable());
        assertFalse(off.isChecked());
        // Locked modes make the switch unclickable; mode 17 also dims it to alpha 0.5.
        assertTrue(lockedOn.isChecked() && !lockedOn.isClickable());
        assertEquals(0.5f, lockedOn.getAlpha(), 0.001f);
        assertFalse(lockedOff.isChecked() || lockedOff.isClickable());
        assertEquals("hint Locked off", ((TextView) list.getChildAt(4).findViewById(R.id.sb_subtitle_text)).getText().toString());

        // Cleared so only this click's report is counted; toggling the unchecked switch must
        // report exactly one true.
        switched.clear();
        off.performClick();
        assertEquals(Arrays.asList(true), switched);
        list.getChildAt(0).performClick();
        // A tap on a clickable row hands the listener the very MenuBean instance, not a copy.
        assertSame(sized, tapped.get(0));

        // Rebinding five unlocked rows over the recycled views checks that the dimming, locking
        // and hint from the earlier rows do not carry over.
        MenuBean live = menu("Live", null, 1);
        // menu() gave mode 1 the hint "hint Live", so it is cleared to test that a null hint hides
        // the hint text.
        live.setSwitchSubTitle(null);
        adapter.setMenuList(Collections.nCopies(5, live));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < 5; i++) {
            View switchButton = list.getChildAt(i).findViewById(R.id.sb_subtitle);
            assertTrue(switchButton.getAlpha() == 1f && switchButton.isClickable());
            assertEquals(View.GONE, list.getChildAt(i).findViewById(R.id.sb_subtitle_text).getVisibility());
        }
    }

    @Test
    public void messageHeaderShowsSelectAllInEditModeAndReportsTheEditTap() {
        AccountVertifyActivity host = Robolectric.buildActivity(AccountVertifyActivity.class).setup().get();
        // The header is built on its own, with no list; bind takes the bean and an edit-mode flag.
        MessageStickyHeadView header = new MessageStickyHeadView(host);
        TextView edit = header.findViewById(R.id.tv_edit);
        List<MessageStatusBean> reported = new ArrayList<>();
        header.setOnEditClickListener(reported::add);

        MessageStatusBean checked = new MessageStatusBean("Alarms", true, true);
        // In edit mode the text reads Select all whatever the bean's last flag, shows an end
        // drawable and stays enabled; a tap reports the bound bean.
        header.bind(checked, true);
        assertEquals("Select all", edit.getText().toString());
        assertTrue(edit.getCompoundDrawables()[2] != null);
        assertTrue(edit.isEnabled());
        edit.performClick();
        assertSame(checked, reported.get(0));

        header.bind(new MessageStatusBean("Alarms", true, false), true);
        assertEquals("Select all", edit.getText().toString());

        // With edit mode off for this bean the text is empty, the end drawable is the edit icon
        // and the control is disabled.
        header.bind(new MessageStatusBean("Family", false, false), false);
        assertEquals("", edit.getText().toString());
        assertEquals(R.drawable.personal_message_edit, shadowOf(edit.getCompoundDrawables()[2]).getCreatedFromResId());
        assertFalse(edit.isEnabled());

        // Setting a head title shows it and hides the edit control entirely.
        header.setHeadTitle("Notices");
        assertEquals("Notices", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, edit.getVisibility());
    }
}
