/*
 * Checks the Me tab of the main activity against the test cloud: user name and masked account,
 * tourist dot, banner carousel, sign-in strip, menu dots and the toolbar message item, and where
 * each entry routes. openMeTab launches the app, taps the third tab, and waits for a fresh
 * signin.info call and a non-empty sign-in label. Each test therefore reads views only after the
 * tab's data has arrived. Tests change cloud.data() or shared preferences before opening the tab
 * to drive other states.
 */
package com.tuya.smart.personal.philip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.app.CloudTest;
import com.tuya.smart.app.MainActivity;
import com.tuya.smart.app.TestSupport;
import com.tuya.smart.jsbridge.WebContainerActivity;
import com.tuya.smart.personal.philip.activity.PhiWikiCategoryActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import unnamed.AppContext;
import unnamed.R;

@Config(qualifiers = "w411dp-h1400dp")
public class MeTabTest extends CloudTest {

    /**
     * Set by openMeTab; text and the tests read every view from it, so openMeTab must run first.
     */
    private MainActivity mActivity;

    private void openMeTab() throws Exception {
        // Counting earlier signin.info calls makes the wait demand a new one, so reopening the tab
        // within one test cannot pass on the previous load.
        int signIns = cloud.callsTo("signin.info").size();
        mActivity = TestSupport.launch();
        ((ViewGroup) mActivity.findViewById(com.tuya.smart.app.R.id.tab_bar)).getChildAt(2).performClick();
        TestSupport.waitFor(() -> cloud.callsTo("signin.info").size() > signIns
                && ((TextView) mActivity.findViewById(R.id.tv_goto_sign_in)).length() > 0);
    }

    private String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    @Test
    public void mePageShowsTheUserBannersDotsAndSignIn() throws Exception {
        openMeTab();
        assertEquals("Alex", text(R.id.nick_name));
        // The mobile is masked, keeping its first three and last three digits, as in 138*****678.
        assertEquals("138*****678", text(R.id.username));
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.iv_tourist_dot).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.cb_adv_banner).getVisibility());
        assertTrue(TestSupport.visibleTexts(mActivity.findViewById(R.id.cb_adv_banner)).contains("Spring sale"));
        assertEquals("Signed in", text(R.id.tv_goto_sign_in));
        RecyclerView days = mActivity.findViewById(R.id.rv_sign_in_times);
        // The sign-in strip marks index 2 selected and index 3 not, following the cloud's sign-in
        // data.
        assertTrue(days.getChildAt(2).isSelected());
        assertFalse(days.getChildAt(3).isSelected());

        RecyclerView menu = mActivity.findViewById(R.id.rec_phi);
        // The first menu row's dot shows asynchronously, so wait for it before checking its
        // neighbour.
        TestSupport.waitFor(() -> menu.getChildAt(0).findViewById(R.id.iv_menu_dot).getVisibility() == View.VISIBLE);
        assertEquals("My orders", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_menu_title)).getText().toString());
        assertEquals(View.GONE, menu.getChildAt(1).findViewById(R.id.iv_menu_dot).getVisibility());

        Toolbar toolbar = mActivity.findViewById(R.id.toolbar_top_view);
        // The first toolbar item is hidden, and with no new message the second shows the plain
        // message icon.
        assertFalse(toolbar.getMenu().getItem(0).isVisible());
        assertEquals(R.drawable.phi_message, shadowOf(toolbar.getMenu().getItem(1).getIcon()).getCreatedFromResId());
    }

    @Test
    public void entriesMenuRowsBannersAndTheMessageItemReachTheirTargets() throws Exception {
        openMeTab();
        mActivity.findViewById(R.id.ll_faq).performClick();
        Intent faq = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebContainerActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://example.com/help/faq", faq.getStringExtra(WebContainerActivity.EXTRA_URL));

        mActivity.findViewById(R.id.ll_product_description).performClick();
        assertEquals(PhiWikiCategoryActivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        mActivity.findViewById(R.id.ll_connect_service).performClick();
        assertEquals(ConnectServiceAcitivity.class.getName(),
                shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
        mActivity.findViewById(R.id.ll_my_warranty).performClick();
        assertEquals("tuyasmart://my_warranty", shadowOf(mActivity).getNextStartedActivity().getDataString());

        ((RecyclerView) mActivity.findViewById(R.id.rec_phi)).getChildAt(2).performClick();
        assertEquals("tuyasmart://settings", shadowOf(mActivity).getNextStartedActivity().getDataString());

        ViewGroup banner = mActivity.findViewById(R.id.cb_adv_banner);
        ((ViewGroup) banner.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("https://example.com/promo/spring",
                shadowOf(mActivity).getNextStartedActivity().getStringExtra(WebContainerActivity.EXTRA_URL));

        Toolbar toolbar = mActivity.findViewById(R.id.toolbar_top_view);
        toolbar.getMenu().performIdentifierAction(R.id.action_message, 0);
        // The message item starts its activity from the application context, so the intent is read
        // from that shadow, not the activity's.
        Intent message = shadowOf(AppContext.get()).getNextStartedActivity();
        assertEquals("tuyasmart://messageCenter", message.getDataString());
    }

    @Test
    public void touristsGetTheCompletePromptAndUsersWithoutPhoneTheirEmail() throws Exception {
        // Marking the cloud user as a tourist replaces the account line with a completion prompt
        // and shows the tourist dot.
        cloud.data().getJSONObject("user").fluentPut("tourist", true);
        openMeTab();
        assertEquals("Complete your account", text(R.id.username));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.iv_tourist_dot).getVisibility());

        // The account line falls back from mobile to email to a bind-phone prompt; an empty
        // nickname shows Set a nickname.
        cloud.data().getJSONObject("user").fluentPut("tourist", false).fluentPut("mobile", "").fluentPut("nickName", "");
        openMeTab();
        assertEquals("alex@example.com", text(R.id.username));
        assertEquals("Set a nickname", text(R.id.nick_name));

        cloud.data().getJSONObject("user").fluentPut("email", "");
        openMeTab();
        assertEquals("Bind a phone number", text(R.id.username));
    }

    @Test
    public void noBannersHideTheBannerAndNewMessagesDotTheMessageItem() throws Exception {
        cloud.data().put("banners", new JSONArray());
        // commit() writes synchronously, so the new-message flag is stored before the tab reads
        // it.
        AppContext.get().getSharedPreferences("app_prefs", 0).edit().putBoolean("message_family_has_new", true).commit();
        openMeTab();
        // An empty banners array hides the carousel; the new-message flag swaps the message icon
        // for the red-dot drawable.
        TestSupport.waitFor(() -> mActivity.findViewById(R.id.cb_adv_banner).getVisibility() == View.GONE);
        Toolbar toolbar = mActivity.findViewById(R.id.toolbar_top_view);
        assertEquals(R.drawable.phi_message_red_dot, shadowOf(toolbar.getMenu().getItem(1).getIcon()).getCreatedFromResId());
    }
}
