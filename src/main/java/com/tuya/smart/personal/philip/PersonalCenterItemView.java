/*
 * The personal-center page body, inflated into one view tree that a host adds through getRootView.
 * The constructor builds the views, fills in the current user's name, account and avatar, and
 * creates two presenters. The controller presenter handles taps on the profile area and service
 * entries, and the personal presenter handles banners, function states and sign-in. loadData fires
 * the three requests. showAdBanners, showFunctionStates and showSignInInfo are this view's side of
 * that contract. Two preference flags are shared with the menu adapter: they are cleared at
 * construction and set again by showFunctionStates, and the adapter is then redrawn.
 */
package com.tuya.smart.personal.philip;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.philip_questionnaire_api.bean.DailySignInInfoBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.philip.bean.AdBannerBean;
import com.tuya.smart.personal.philip.persenter.PhilipPersonalCenterContract;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuya.smart.philip_banner.ConvenientBanner;
import com.tuya.smart.philip_banner.holder.CBViewHolderCreator;
import com.tuya.smart.philip_banner.listener.OnItemClickListener;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AdBannerHolder;
import unnamed.AppContext;
import unnamed.BannerHolder;
import unnamed.MenuStyleConfig;
import unnamed.PersonCenterControllerPresenter;
import unnamed.PersonalCenterPresenter;
import unnamed.PersonalInfoChangedEvent;
import unnamed.PersonalMenuAdapter;
import unnamed.R;
import unnamed.SignInDayAdapter;
import unnamed.UserPreferences;

public class PersonalCenterItemView implements PhilipPersonalCenterContract.View, PersonCenterControllerContract.View {

    private View rootView;
    private RecyclerView recycler;
    private SimpleDraweeView headView;
    private TextView nickNameView;
    private TextView usernameView;
    private FrameLayout infoLayout;
    private PersonalMenuAdapter menuAdapter;
    private ImageView nextPageArrow;
    private ImageView touristDot;
    private String nickName;
    private String accountInfo;
    private Activity activity;
    private Handler handler;
    private ConvenientBanner<AdBannerBean> adBanner;
    private LinearLayout faqLayout, serviceCenterLayout, productRegisterLayout, productDescLayout,
            warrantyLayout, connectServiceLayout, maintainProgressLayout, warrantyPolicyLayout;
    private ConstraintLayout moreServiceLayout;
    private TextView lotteryView, qiyuanView, trialView;
    private TextView signInView;
    private RecyclerView signInRecycler;
    private SignInDayAdapter signInAdapter;
    /**
     * Mirrors the list last passed to the banner, so a clicked page position indexes the matching
     * bean.
     */
    private List<AdBannerBean> adBeans = new ArrayList<>();

    /**
     * An empty list ignores the click. Otherwise the position is used as a direct index into
     * adBeans, which showAdBanners keeps in the same order as the banner pages.
     */
    private OnItemClickListener bannerClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            if (adBeans == null || adBeans.size() <= 0) {
                return;
            }
            AdBannerBean bean = adBeans.get(position);
            if (bean == null) {
                return;
            }
            personalPresenter.onAdBannerClick(bean);
        }
    };

    private PersonCenterControllerContract.Presenter presenter;

    private PersonalCenterPresenter personalPresenter;

    /**
     * initViews must run first, because initUserInfo and loadHeadPic write into the views it looks
     * up.
     */
    public PersonalCenterItemView(final Activity activity) {
        this.activity = activity;
        handler = new Handler();
        initViews();
        initUserInfo();
        loadHeadPic();
        presenter = new PersonCenterControllerPresenter(activity, this);
        // The listener reads the presenter field at click time, so a presenter later swapped in by
        // bindPresenter receives the taps.
        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.onUserInfoClick();
            }
        });
        personalPresenter = new PersonalCenterPresenter(activity, this);
        menuAdapter.setPersonalCenterPresenter(personalPresenter);
        // Both menu dots start off and only turn on when showFunctionStates reports them.
        resetDots();
    }

    public void loadData() {
        personalPresenter.requestAdBanners();
        // The ids 1 and 2 match the keys "1" and "2" that showFunctionStates reads for the order
        // and coupon dots.
        personalPresenter.requestFunctionStates(new long[]{1, 2}, 1);
        personalPresenter.requestSignInInfo();
    }

    /**
     * 重置模块的小红点
     */
    private void resetDots() {
        UserPreferences.putBoolean("is_order_show_dot", false);
        UserPreferences.putBoolean("is_coupons_dot", false);
    }

    private void initViews() {
        // Inflated with the application context and no parent; the host attaches the root later.
        rootView = LayoutInflater.from(AppContext.getApplication().getApplicationContext()).inflate(R.layout.view_personal_philio, null);
        recycler = rootView.findViewById(R.id.rec_phi);
        recycler.setLayoutManager(new LinearLayoutManager(AppContext.getApplication()));
        // The menu style is set before the adapter is created.
        MenuStyleConfig.setStyle(2);
        menuAdapter = new PersonalMenuAdapter();
        recycler.setAdapter(menuAdapter);
        headView = rootView.findViewById(R.id.header);
        nickNameView = rootView.findViewById(R.id.nick_name);
        usernameView = rootView.findViewById(R.id.username);
        infoLayout = rootView.findViewById(R.id.flt_info);
        nextPageArrow = rootView.findViewById(R.id.iv_next_page);
        touristDot = rootView.findViewById(R.id.iv_tourist_dot);
        adBanner = rootView.findViewById(R.id.cb_adv_banner);
        adBanner.setAutoTurning(true);
        adBanner.startTurning(3000);
        adBanner.stopTurning();
        faqLayout = rootView.findViewById(R.id.ll_faq);
        // Every service entry shares one listener, which sends the tapped view's id to the
        // presenter. The field is declared further down, but field initializers run before the
        // constructor body, so it is already set here.
        faqLayout.setOnClickListener(itemClickListener);
        serviceCenterLayout = rootView.findViewById(R.id.ll_service_center);
        serviceCenterLayout.setOnClickListener(itemClickListener);
        productRegisterLayout = rootView.findViewById(R.id.ll_product_register);
        productRegisterLayout.setOnClickListener(itemClickListener);
        productDescLayout = rootView.findViewById(R.id.ll_product_description);
        productDescLayout.setOnClickListener(itemClickListener);
        moreServiceLayout = rootView.findViewById(R.id.ll_more_service);
        moreServiceLayout.setOnClickListener(itemClickListener);
        connectServiceLayout = rootView.findViewById(R.id.ll_connect_service);
        connectServiceLayout.setOnClickListener(itemClickListener);
        warrantyLayout = rootView.findViewById(R.id.ll_my_warranty);
        warrantyLayout.setOnClickListener(itemClickListener);
        maintainProgressLayout = rootView.findViewById(R.id.ll_maintain_progress);
        maintainProgressLayout.setOnClickListener(itemClickListener);
        warrantyPolicyLayout = rootView.findViewById(R.id.ll_warranty_policy);
        warrantyPolicyLayout.setOnClickListener(itemClickListener);
        lotteryView = rootView.findViewById(R.id.tv_personal_choujiang);
        lotteryView.setOnClickListener(itemClickListener);
        qiyuanView = rootView.findViewById(R.id.tv_personal_qiyuan);
        qiyuanView.setOnClickListener(itemClickListener);
        trialView = rootView.findViewById(R.id.tv_personal_trial);
        trialView.setOnClickListener(itemClickListener);
        signInView = rootView.findViewById(R.id.tv_goto_sign_in);
        signInView.setOnClickListener(itemClickListener);
        signInAdapter = new SignInDayAdapter(activity);
        signInRecycler = rootView.findViewById(R.id.rv_sign_in_times);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        // Sign-in days are laid out as a horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        signInRecycler.setLayoutManager(manager);
        signInRecycler.setAdapter(signInAdapter);
        signInAdapter.notifyDataSetChanged();
    }

    private void initUserInfo() {
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no user, the name, account and dot views keep their layout defaults.
        if (user == null) {
            return;
        }
        nickName = user.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = AppContext.getApplication().getString(R.string.click_set_neekname);
        }
        LoginUserService loginUserService = (LoginUserService) AppContext.getServiceManager().findService(LoginUserService.class.getName());
        // Tourist accounts see a prompt to complete their info and a visible dot instead of an
        // account name.
        if (loginUserService != null && loginUserService.isTouristUser()) {
            accountInfo = AppContext.getApplication().getString(R.string.user_complete_info);
            touristDot.setVisibility(View.VISIBLE);
        } else {
            touristDot.setVisibility(View.INVISIBLE);
            // Keeps the first and last three digits of an 11-digit run and masks the middle five,
            // e.g. "13812345678" becomes "138*****678"; strings with no such run are unchanged.
            accountInfo = user.getMobile().replaceAll("(\\d{3})\\d{5}(\\d{3})", "$1*****$2");
            // Fallback order: masked mobile, then email, then a prompt to bind a phone.
            if (TextUtils.isEmpty(accountInfo)) {
                accountInfo = user.getEmail();
                if (TextUtils.isEmpty(accountInfo)) {
                    accountInfo = AppContext.getApplication().getString(R.string.click_bind_phone);
                }
            }
        }
        nickNameView.setText(nickName);
        usernameView.setText(accountInfo);
    }

    private void loadHeadPic() {
        final User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        String url = user.getHeadPic();
        // An empty URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(url)) {
            Uri headPicUri = Uri.parse(url);
            // Fresco controller with animation autoplay, so animated avatars play.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(headPicUri).
                    setAutoPlayAnimations(true).
                    build();
            headView.setController(controller);
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void setNickName(String nickName) {
        this.nickName = nickName;
        if (TextUtils.isEmpty(this.nickName)) {
            this.nickName = AppContext.getApplication().getString(R.string.click_set_neekname);
        }
        nickNameView.setText(this.nickName);
        TuyaSdk.getEventBus().post(new PersonalInfoChangedEvent());
    }

    @Override
    public void updateHeadPic() {
        loadHeadPic();
    }

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> menuArrayList) {
        // User info is re-read first, so name and account stay current whenever the menu is
        // refreshed.
        initUserInfo();
        menuAdapter.setItems(menuArrayList);
        menuAdapter.notifyDataSetChanged();
        TuyaSdk.getEventBus().post(new PersonalInfoChangedEvent());
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            presenter.onItemClick(v.getId());
        }
    };

    @Override
    public void setPresenter(Object presenter) {
        // The object must be a controller-contract presenter, or the cast throws.
        bindPresenter((PersonCenterControllerContract.Presenter) presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return null;
    }

    public void bindPresenter(PersonCenterControllerContract.Presenter presenter) {
        this.presenter = presenter;
        // The adapter gets the same presenter, so menu taps and view taps reach one controller.
        menuAdapter.setControllerPresenter(presenter);
    }

    /**
     * 展示广告位
     */
    @Override
    public void showAdBanners(List<AdBannerBean> adData) {
        // Null or empty data hides the whole banner.
        if (adData == null || adData.size() <= 0) {
            adBanner.setVisibility(View.GONE);
            return;
        }
        // The list is replaced rather than kept as a reference, so later changes to the caller's
        // list do not shift click positions.
        adBeans.clear();
        adBeans.addAll(adData);
        adBanner.setVisibility(View.VISIBLE);
        adBanner.setPages(new CBViewHolderCreator() {

            @Override
            public int getLayoutId() {
                return R.layout.item_ad_banner_phi;
            }

            @Override
            public BannerHolder createHolder(View view) {
                return new AdBannerHolder(view);
            }
        }, adData).setManualPageable(adData.size() > 1) //设置是否允许手动滑动翻页
                .setAutoTurning(adData.size() > 1) //设置是否允许自动滚动
                .setCanLoop(adData.size() > 1) //设置是否允许循环
                .setPageIndicator(new int[]{
                        R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused
                })
                .setOnItemClickListener(bannerClickListener);
    }

    /**
     * 展示功能入口的状态
     */
    @Override
    public void showFunctionStates(Map<String, Boolean> data) {
        // An empty map leaves both dot flags as they are.
        if (data.isEmpty()) {
            return;
        }
        // Key "1" drives the order dot and "2" the coupon dot. The adapter is redrawn so the menu
        // reads the new flag.
        if (data.containsKey("1")) {
            boolean status = data.get("1");
            UserPreferences.putBoolean("is_order_show_dot", status);
            menuAdapter.notifyDataSetChanged();
        }
        if (data.containsKey("2")) {
            boolean status = data.get("2");
            UserPreferences.putBoolean("is_coupons_dot", status);
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showSignInInfo(DailySignInInfoBean signInInfoBean) {
        if (signInInfoBean == null) {
            return;
        }
        // A todaySign of 1 means the user has already signed in today; that case shows a done
        // label in a lighter grey, and any other value shows a go-sign-in label.
        signInView.setText(signInInfoBean.getTodaySign() == 1 ? activity.getString(R.string.ph_has_signIn) : activity.getString(R.string.ph_go_signIn));
        signInView.setTextColor(signInInfoBean.getTodaySign() == 1 ? Color.parseColor("#9B9B9B") : Color.parseColor("#595959"));
        // The adapter is given the number of days signed in.
        signInAdapter.setSignDayNum(signInInfoBean.getSignDayNum());

    }

}
