/*
 * Hosts the app's five bottom-navigation tabs and routes launch intents, EventBus events and
 * access checks to the right tab or screen. initData sets up the window and parses the launching
 * intent into searchKey and searchPid, then builds the tabs in initMainView and runs the per-day
 * prompts in initMainData; onNewIntent repeats the parsing and prompts for later intents without
 * rebuilding the tabs. mPosition holds the selected tab index and is shared by showPKCount, the
 * tab listener, the click logs and the event handler. The event handler also drives login, VIP
 * payment and share logging, and opens plastic detail through checkvip. Persistent flags, counters
 * and dates live in the MMKV store with ID "SP_ALTEVAN_DATA".
 */
package com.zalvano.suzaoimforandroid.mvp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApplication;
import com.zalvano.suzaoimforandroid.app.UMVerifyLogin;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.calculator.NewCalculatorFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.AIChatActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.RegCompleteActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.WxBindMobileActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.market.MainMarketFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedBankActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MeFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.NewPreciseSearchStepOneFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticListFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticPKListActivity;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.utils.NotificationUtil;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PKCountAniUtil;
import com.zalvano.suzaoimforandroid.utils.RandomStringGenerator;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.AiChannelTipAttachDialog;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.next.easynavigation.view.EasyNavigationBar;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * In the shown code the presenter is used only by the share-logging events, through postLogShare.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.nav_bar)
    EasyNavigationBar navigationBar;
    @BindView(R.id.rl_pk_count)
    RelativeLayout rlPKCount;
    @BindView(R.id.rl_ai_channel)
    RelativeLayout rlAiChannel;
    @BindView(R.id.tv_pk_count)
    TextView tvPKCount;
    @BindView(R.id.tv_plastic_new)
    TextView tvPlasticNew;
    @BindView(R.id.iv_ai_channel_animation)
    ImageView animationiImageView;
    MainMarketFragment marketFragment;
    PlasticListFragment plasticListFragment;
    NewPreciseSearchStepOneFragment preciseSearchStepOneFragment;
    NewCalculatorFragment calculatorFragment;
    MeFragment meFragment;
    /**
     * The order of this list defines the tab indices: 0 plastic list, 1 precise search, 2 market,
     * 3 calculator, 4 me. mTitles and both icon arrays follow the same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Index of the selected tab, from 0 to 4, set by the tab listener and by every programmatic
     * tab switch.
     */
    private int mPosition = 0;

    public EasyNavigationBar getNavigationBar() {
        return navigationBar;
    }

    /**
     * These hold the search parameters taken from the launching intent. The non-ad branch stores
     * "" when an extra is missing or empty.
     */
    String searchKey = "";
    String searchPid = "";
    /**
     * Time in milliseconds of the last back press. Because the field is static, it is shared by
     * every instance within the process.
     */
    private static long firstTime;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // AD_ACT_TYPE 1 opens a web link, 2 opens a news item and 3 sets a plastic search key. Any
        // other value, including the default 0, leaves searchKey and searchPid as they were
        // before.
        if(!TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("AD_PAGE")){
            int adActType = intent.getIntExtra("AD_ACT_TYPE", 0);
            String adLink = intent.getStringExtra("AD_LINK");
            String adTitle = intent.getStringExtra("AD_TITLE");
            String adImage = intent.getStringExtra("AD_IMAGE");
            String adHash = intent.getStringExtra("AD_HASH");
            if(adActType == 1){//web link
                LogUtils.e("asd:"+adLink);
                LogUtils.e("asd:"+adTitle);
                LogUtils.e("asd:"+adImage);
                if(adLink.toLowerCase(Locale.ROOT).contains("/page/merchantregistration")){
                    //商家入驻
                    if(!checkLogin()) {
                        showUMLogin();
                    }else{
                        showBaseLoading("");
                        checkEnterpriseAdStatus(false);
                    }
                }else{
                    Intent intent2 = new Intent(MainActivity.this, WebActivity.class);
                    intent2.putExtra("OPEN_URL", adLink);
                    intent2.putExtra("OPEN_URL_TITLE", adTitle);
                    intent2.putExtra("OPEN_URL_IMAGE", adImage);
                    intent2.putExtra("OPEN_URL_HASH", adHash);
                    intent2.putExtra("FIXED_TITLE", true);
                    startActivity(intent2);
                }
            }else if(adActType == 2){//news detail
                Intent intent2 = new Intent(MainActivity.this, NewsDetailActivity.class);
                // For news ads AD_LINK carries the numeric news id, so Integer.valueOf throws if
                // the link is not a decimal integer.
                intent2.putExtra("id", Integer.valueOf(adLink));
                startActivity(intent2);
            }else if(adActType == 3){//plastic search
                searchKey = adLink;
                // The pid is cleared, so the search runs by key alone; the check below needs only
                // a non-empty key.
                searchPid = "";
            }
        }else {
            // Missing or empty extras are normalised to "", so searchKey and searchPid are never
            // null after this branch.
            searchKey = TextUtils.isEmpty(intent.getStringExtra("SearchKey")) ? "" : intent.getStringExtra("SearchKey");
            searchPid = TextUtils.isEmpty(intent.getStringExtra("SearchPid")) ? "" : intent.getStringExtra("SearchPid");
        }
        // initMainData runs on every new intent. Its notification and ad steps are gated by dates
        // stored in MMKV, but checkAppEvaluate counts each call as another app open.
        initMainData();

        // plasticListFragment is null only before initMainView has run. When the search is
        // applied, the status bar turns white, the window resizes for the keyboard, and tab 0 is
        // selected.
        if (!TextUtils.isEmpty(searchKey) && plasticListFragment != null) {
            Window _window = getWindow();
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    _window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    _window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.white));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            _window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            plasticListFragment.setPlasticSearchKey(searchKey, searchPid);
            mPosition = 0;
            showPKCount(null);
            navigationBar.selectTab(0, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPKCount(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Tab labels, in the same order as mFragmentList. The title and icon arrays must keep the same
     * length and order as the fragment list.
     */
    String[] mTitles = {"物性表", "性能搜索", "商城", "比重计算", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_nav_plastic, R.mipmap.icon_nav_precise_search2,
            R.mipmap.icon_nav_market, R.mipmap.icon_nav_calculator2, R.mipmap.icon_nav_me2
    };
    private int[] mIconSelectIds = {
            R.mipmap.icon_nav_plastic_p, R.mipmap.icon_nav_precise_search_p2,
            R.mipmap.icon_nav_market_p, R.mipmap.icon_nav_calculator_p2, R.mipmap.icon_nav_me_p2
    };

    /**
     * The tab listener, the delayed first tab selection and the evaluation prompt read this field.
     * initMainData and the WeChat login handler open their own local instances with the same ID.
     */
    MMKV mmkv;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // mmkv must be assigned before initMainData runs, because checkAppEvaluate reads this
        // field. Every store in this class uses the same "SP_ALTEVAN_DATA" ID in multi-process mode.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        Window _window = getWindow();
        // From API 21 the layout draws under a transparent status bar. From API 23
        // setSystemUiVisibility is called again with a light status bar, and that second call
        // replaces the earlier flag set, so LAYOUT_STABLE is not kept there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            _window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            _window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            _window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = _window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
        // The same ad and search routing as onNewIntent, applied to the intent that created the
        // activity.
        if(!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals("AD_PAGE")){
            int adActType = getIntent().getIntExtra("AD_ACT_TYPE", 0);
            String adLink = getIntent().getStringExtra("AD_LINK");
            String adTitle = getIntent().getStringExtra("AD_TITLE");
            String adImage = getIntent().getStringExtra("AD_IMAGE");
            String adHash = getIntent().getStringExtra("AD_HASH");
            if(adActType == 1){//web link
                if(adLink.toLowerCase(Locale.ROOT).contains("/page/merchantregistration")){
                    //商家入驻
                    if(!checkLogin()) {
                        showUMLogin();
                    }else{
                        showBaseLoading("");
                        checkEnterpriseAdStatus(false);
                    }
                }else{
                    Intent intent2 = new Intent(MainActivity.this, WebActivity.class);
                    intent2.putExtra("OPEN_URL", adLink);
                    intent2.putExtra("OPEN_URL_TITLE", adTitle);
                    intent2.putExtra("OPEN_URL_IMAGE", adImage);
                    intent2.putExtra("OPEN_URL_HASH", adHash);
                    intent2.putExtra("FIXED_TITLE", true);
                    startActivity(intent2);
                }
            }else if(adActType == 2){//news detail
                Intent intent2 = new Intent(MainActivity.this, NewsDetailActivity.class);
                intent2.putExtra("id", Integer.valueOf(adLink));
                startActivity(intent2);
            }else if(adActType == 3){//plastic search
                searchKey = adLink;
                searchPid = "";
            }
        }else {
            searchKey = TextUtils.isEmpty(getIntent().getStringExtra("SearchKey")) ? "" : getIntent().getStringExtra("SearchKey");
            searchPid = TextUtils.isEmpty(getIntent().getStringExtra("SearchPid")) ? "" : getIntent().getStringExtra("SearchPid");
        }
        initMainView();
        initMainData();
    }

    /**
     * startPosition gives the origin of the fly-in animation toward the badge; null skips the
     * animation. On tabs other than 0 and 1 the badge is hidden and its text is left unchanged.
     * Otherwise the previous count in the text is compared with the list size to decide whether
     * the plastic list adapter must refresh. For example, with text "2" and 3 items the badge
     * shows, the adapter refreshes and the text becomes "3".
     */
    public void showPKCount(int[] startPosition) {
        if(mPosition != 0 && mPosition != 1){
            rlPKCount.setVisibility(View.INVISIBLE);
            return;
        }
        // The PK list comes from PKPlasticData's static getList and is read fresh on each call,
        // not cached here.
        List<?> pkList = PKPlasticData.getList();
        if (ObjectUtils.isEmpty(pkList)) {
            rlPKCount.setVisibility(View.INVISIBLE);
            // If the text reads "3" and the list is now empty, the list adapter is refreshed on
            // tab 0 once, and the text is reset.
            if (Integer.valueOf(tvPKCount.getText().toString()) > 0) {
                if(mPosition == 0 && plasticListFragment != null) {
                    plasticListFragment.refreshAdapter();
                }
            }
            tvPKCount.setText("0");
        } else {
            // The count shown before this call, used only to detect a change in the list size.
            int pkCount = Integer.valueOf(tvPKCount.getText().toString());
            if(mPosition == 0 || mPosition == 1){
                rlPKCount.setVisibility(View.VISIBLE);
                if (pkCount != pkList.size()) {
                    if(plasticListFragment != null)plasticListFragment.refreshAdapter();
                }
                // The animation runs from startPosition to the badge inside the fl_content
                // container.
                if (startPosition != null) {
                    FrameLayout fl_content = findViewById(R.id.fl_content);
                    RelativeLayout rl_pk_count = findViewById(R.id.rl_pk_count);
                    PKCountAniUtil.addPK(mContext, fl_content, rl_pk_count, startPosition);
                }
            }else{
                rlPKCount.setVisibility(View.INVISIBLE);
            }
            tvPKCount.setText("" + pkList.size());
        }
    }

    /**
     * Returns the current tab index as last set in this class.
     */
    public int getmPosition() {
        return mPosition;
    }

    /**
     * Creates the five tab fragments and binds them to the navigation bar. It is called only from
     * initData; a second call would append five more fragments to mFragmentList.
     */
    public void initMainView() {
        marketFragment = MainMarketFragment.newInstance();
        plasticListFragment = PlasticListFragment.newInstance();
        preciseSearchStepOneFragment = NewPreciseSearchStepOneFragment.newInstance();
        calculatorFragment = NewCalculatorFragment.newInstance();
        meFragment = MeFragment.newInstance();

        mFragmentList.add(plasticListFragment);
        mFragmentList.add(preciseSearchStepOneFragment);
        mFragmentList.add(marketFragment);
        mFragmentList.add(calculatorFragment);
        mFragmentList.add(meFragment);

        // Swiping between tabs and smooth scrolling are turned off, so tabs change only by tapping
        // or by selectTab.
        navigationBar.titleItems(mTitles)
                .normalIconItems(mIconUnselectIds)
                .selectIconItems(mIconSelectIds)
                .fragmentList(mFragmentList)
                .fragmentManager(getSupportFragmentManager())
                .tabTextSize(10).iconSize(30)
                .normalTextColor(ContextCompat.getColor(this, R.color.color_999999))
                .selectTextColor(ContextCompat.getColor(this, R.color.color_333333))
                .canScroll(false)
                .smoothScroll(false)
                .navigationHeight(60)
                .build();
        // On each tab tap it updates mPosition and the badge, shows the AI entry only for tabs 0
        // and 1, and sends the tab's analytics event.
        navigationBar.setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
            @Override
            public boolean onTabSelectEvent(View view, int position) {
                mPosition = position;
                showPKCount(null);
                LogUtils.e(mPosition);
                // The analytics timer is ended on every tab tap, before any tab-specific event is
                // sent.
                SensorsDataAPIUtil.trackTimerEnd("E100101");
                rlAiChannel.setVisibility(View.GONE);
                if (mPosition == 0) {
                    rlAiChannel.setVisibility(View.VISIBLE);
                    SensorsDataAPIUtil.track("C101101");
                }else if (mPosition == 1) {
                    rlAiChannel.setVisibility(View.VISIBLE);
                    SensorsDataAPIUtil.track("C102001");
                }else if (mPosition == 2) {
                    // the market tab is not tracked
                } else if (mPosition == 3) {
                    SensorsDataAPIUtil.track("C103001");
                } else if (mPosition == 4) {
                    SensorsDataAPIUtil.track("C104001");
                }
                // The AI tip is shown once across launches: the flag is stored right after the
                // popup shows. It is placed left of the AI entry and shifted up 61 dp.
                if((mPosition == 0 || mPosition == 1) && !mmkv.decodeBool("isShowAIChannelTip", false)){
                    new XPopup.Builder(MainActivity.this)
                            .atView(rlAiChannel)
                            .popupPosition(PopupPosition.Left)
                            .offsetY(-ConvertUtils.dp2px(61))
                            .popupAnimation(PopupAnimation.NoAnimation)
                            .asCustom(new AiChannelTipAttachDialog(MainActivity.this))
                            .show();
                    mmkv.encode("isShowAIChannelTip", true);
                }
                return false;
            }

            @Override
            public boolean onTabReSelectEvent(View view, int position) {
                return false;
            }
        });

        // The first tab is chosen 100 ms after this runnable is posted. Only when both searchKey
        // and searchPid are non-empty is the saved tab "Default_Nav_Postion" restored. The search
        // goes to the plastic list only if that tab is 0. A key without a pid takes the else
        // branch and opens tab 0 without a search.
        navigationBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(searchKey) && !StringUtils.isEmpty(searchPid)) {
                    mPosition = mmkv.decodeInt("Default_Nav_Postion", 0);
                    showPKCount(null);
                    navigationBar.selectTab(mPosition, false);
                    if (mPosition == 0 && plasticListFragment != null) {
                        plasticListFragment.setPlasticSearchKey(searchKey, searchPid);
                    }
                } else {
                    rlAiChannel.setVisibility(View.VISIBLE);
                    mPosition = 0;
                    showPKCount(null);
                    navigationBar.selectTab(mPosition, false);
                }
            }
        }, 100);

        // The version check runs only with a network connection. Errors while building the request
        // and errors from the request itself are only printed.
        if (NetworkUtils.isConnected()) {
            try {
                new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).getAppVersion()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            checkAppVersion(result.getData(), false);
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The click log type is 20002 on tab 1 and 10002 otherwise. The badge is visible only on
        // tabs 0 and 1, so in practice the otherwise case is tab 0.
        rlPKCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Map<String, Object> log = new HashMap<>();
                log.put("buttonName", "物性对比");
                if(mPosition == 1) {
                    log.put("type", "20002");
                }else{
                    log.put("type", "10002");
                }
                Utils.logClickUpload(mContext, log);
                jumpToActivity(PlasticPKListActivity.class);
            }
        });

        // Uses the same logging scheme as the badge click, with type 20001 on tab 1 and 10001
        // otherwise, then opens the AI chat screen.
        rlAiChannel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Map<String, Object> log = new HashMap<>();
                log.put("buttonName", "智能选材");
                if(mPosition == 1) {
                    log.put("type", "20001");
                }else{
                    log.put("type", "10001");
                }
                Utils.logClickUpload(mContext, log);
                jumpToActivity(AIChatActivity.class);
            }
        });
    }

    /**
     * Runs three steps: the notification-settings prompt, the app-evaluation counter and the
     * once-a-day popup ad. The local mmkv shadows the field but opens the same store.
     */
    public void initMainData() {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        long nowOpenTime = mmkv.decodeLong("chk_open_notifly_time");
        // With no stored time (0) or a time outside today, the notification-settings prompt is
        // shown again. Only a checked box in that prompt stores a time that suppresses it for the
        // rest of the day.
        if (nowOpenTime <= 0 || !TimeUtils.isToday(new Date(nowOpenTime))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                NotificationUtil.OpenNotificationSetting(MainActivity.this, new NotificationUtil.OnNextLitener() {
                    @Override
                    public void onNext() {

                    }

                    @Override
                    public void dismiss() {

                    }

                    @Override
                    public void setCheckTime(boolean isChecked) {
                        if (isChecked) {
                            long nowTime = TimeUtils.getNowMills();
                            mmkv.encode("chk_open_notifly_time", nowTime);
                        }
                    }
                });
            }
        }

        // 评价
        checkAppEvaluate();
        // 弹窗显示广告
        String nowDate = TimeUtils.date2String(TimeUtils.getNowDate(), "yyyy-MM-dd");
        // checkAppEvaluate is placed before this early return so the evaluation counter advances
        // on every call, even after today's ad has already been shown. For example, a stored
        // "2024-05-01" equal to today's "yyyy-MM-dd" string skips the ad request.
        String lastDate = mmkv.decodeString("AD_POPUP_DATE", "");
        if(lastDate.equalsIgnoreCase(nowDate)) {
            return;
        }
        new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).getPopupAdvertising()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty ad list returns before the date is saved, so the next call requests
                    // ads again.
                    if(ObjectUtils.isEmpty(result.getData().getAdvertisingList())){
                        return;
                    }
                    // Today's date is saved before the dialog is built, so the ad counts as shown
                    // even if the dialog later fails. Only the first ad in the list is used.
                    mmkv.encode("AD_POPUP_DATE", nowDate);
                    // The dialog is built on whichever activity is on top when the response
                    // arrives, not necessarily this one.
                    View view = View.inflate(ActivityUtils.getTopActivity(), R.layout.dialog_ad, null);
                    RoundedImageView iv_ad = view.findViewById(R.id.iv_ad);
                    ImageView iv_close = view.findViewById(R.id.iv_close);
                    Glide.with(mContext)
                            .load(result.getData().getAdvertisingList().get(0).getImage())
                            .into(iv_ad);
                    CustomDialog dialog = new CustomDialog(ActivityUtils.getTopActivity(), view, R.style.Dialog);
                    dialog.setCancelable(false);
                    iv_ad.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View view) {
                            if(dialog != null) {
                                dialog.dismiss();
                            }
                            // Navigation happens only when the ad has both a type and a value.
                            // Otherwise the click just closes the dialog.
                            if (!TextUtils.isEmpty(result.getData().getAdvertisingList().get(0).getType()) && !TextUtils.isEmpty(result.getData().getAdvertisingList().get(0).getValue())) {
                                CustomNavButtonData item = new CustomNavButtonData();
                                item.setType(result.getData().getAdvertisingList().get(0).getType());
                                item.setValue(result.getData().getAdvertisingList().get(0).getValue());
                                item.setName(result.getData().getAdvertisingList().get(0).getTitle());
                                goCustomButtonNavPath(item);
                            }
                        }
                    });
                    iv_close.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View view) {
                            if(dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Counts calls and shows the rating dialog at thresholds. From a stored 0 the first call
     * writes 1, and each call below 50 increments the count, so the dialog first appears on the
     * 51st call. Until a cancel or feedback tap stores a time, each later call increments the
     * count and shows the dialog again. Once a time is stored, the dialog returns only when
     * getIntervalDays reports at least 180 since then. A true "AppEvaluateStatus" stops the check
     * for good.
     */
    public void checkAppEvaluate() {
        if(mmkv.decodeBool("AppEvaluateStatus", false)){
            return;
        }
        int evaluateCount = mmkv.decodeInt("AppEvaluateOpenCount", 0);
        if(evaluateCount == 0){
            mmkv.encode("AppEvaluateOpenCount", evaluateCount + 1);
        }else if(evaluateCount >= 50){
            long installTime = mmkv.decodeLong("AppEvaluateInstallTime", 0);
            if(installTime > 0){
                long differ = DateUtils.getIntervalDays(installTime, Calendar.getInstance().getTimeInMillis());
                if(differ >= 180){
                    onEvaluateDialog();
                }
            }else{
                mmkv.encode("AppEvaluateOpenCount", evaluateCount + 1);
                onEvaluateDialog();
            }
        }else {
            mmkv.encode("AppEvaluateOpenCount", evaluateCount + 1);
        }
    }

    /**
     * The dialog can't be dismissed by back or outside touch. The market button ends future
     * prompts for good. The cancel and feedback buttons store the current time, which starts the
     * 180-day wait in checkAppEvaluate, and feedback also opens FeedBankActivity.
     */
    public void onEvaluateDialog() {
        View view = View.inflate(this, R.layout.view_app_market, null);
        TextView tv_market = view.findViewById(R.id.tv_market);
        TextView tv_feedback = view.findViewById(R.id.tv_feedback);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        CustomDialog dialog = new CustomDialog(this, view, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        tv_market.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mmkv.encode("AppEvaluateStatus", true);
                onIntentAppMarket();
            }
        });
        tv_cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                mmkv.encode("AppEvaluateInstallTime", Calendar.getInstance().getTimeInMillis());
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        tv_feedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(@NonNull View v) {
                mmkv.encode("AppEvaluateInstallTime", Calendar.getInstance().getTimeInMillis());
                if (dialog != null) {
                    dialog.dismiss();
                }
                jumpToActivity(FeedBankActivity.class);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        if (firstTime + 2000 > System.currentTimeMillis()) {
            moveTaskToBack(false);
        } else {
            showMessage("再按一次退出" + ArtUtils.getString(mContext, R.string.app_name));
        }
        firstTime = System.currentTimeMillis();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    /**
     * Holds the in-flight share-id request from checkvip. A new checkvip call disposes a pending
     * one, so only the latest result opens a screen.
     */
    Disposable disposableForShareId;

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent mes) {
        if (mes.getFlag().equalsIgnoreCase("ENTERPRISE_REG_STATE_RF")) {
            if(meFragment != null){
                meFragment.getUserData();
            }
        } else if (mes.getFlag().equalsIgnoreCase("MARKET_SEARCH_KEY")) {
            // This switches to the market tab and passes it the search text. With mPosition at 2,
            // the delayed showPKCount hides the badge.
            if (marketFragment != null) {
                mPosition = 2;
                navigationBar.selectTab(2, false);
                marketFragment.setPlasticSearchKey(mes.getObject().toString());
                // Handler() binds to the current thread's looper, which is the main looper here
                // because of the thread mode.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPKCount(null);
                    }
                }, 100);
            }
        } else if(mes.getFlag().equalsIgnoreCase("BOTTOM_NAV_JUMP")){
            // For tabs 0 and 1 the badge and AI entry are refreshed 100 ms after the switch. The
            // calculator switch skips the refresh, and "AI" opens the chat screen without changing
            // tabs.
            if(mes.getObject().toString().equals("PLASTIC")){
                mPosition = 0;
                navigationBar.selectTab(0, false);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPKCount(null);
                        rlAiChannel.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }else if(mes.getObject().toString().equals("PLASTIC_ADVANCE_SEARCH")){
                mPosition = 1;
                navigationBar.selectTab(1, false);
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPKCount(null);
                        rlAiChannel.setVisibility(View.VISIBLE);
                    }
                }, 100);
            }else if(mes.getObject().toString().equals("SG_CALCULATOR")){
                mPosition = 3;
                navigationBar.selectTab(3, false);
            }else if(mes.getObject().toString().equals("AI")){
                jumpToActivity(AIChatActivity.class);
            }
        }else if (mes.getFlag().equalsIgnoreCase("EVENT_HTTP_USER_VIP_PAY")) {
            // Already on the main thread, but posting defers the dialog until this handler
            // returns. The check then skips it if the activity is finishing or destroyed.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // 在主线程中执行
                    if (!isFinishing() && !isDestroyed()) {
                        showUserVipPayDialog();
                    }
                }
            });
        } else if (mes.getFlag().equalsIgnoreCase("EVENT_HTTP_5008_5009")) {
            // The event object is a JSON string. A missing "icon" becomes "", and with neither
            // button key present all three button fields are "".
            JSONObject json = JSON.parseObject(mes.getObject().toString());
            String msg = json.getString("msg");
            String icon = json.containsKey("icon") ? json.getString("icon") : "";
            String buttonType;
            String buttonValue;
            String buttonName;
            // both the "buttion" and the "button" key are accepted
            if (json.containsKey("buttion")) {
                buttonType = json.getJSONObject("buttion").getString("type");
                buttonValue = json.getJSONObject("buttion").getString("value");
                buttonName = json.getJSONObject("buttion").getString("name");
            } else if (json.containsKey("button")) {
                buttonType = json.getJSONObject("button").getString("type");
                buttonValue = json.getJSONObject("button").getString("value");
                buttonName = json.getJSONObject("button").getString("name");
            } else {
                buttonName = "";
                buttonType = "";
                buttonValue = "";
            }
            show5008And5009Dialog(msg, icon, buttonName, buttonType, buttonValue);
        } else if (mes.getFlag().equals("EVENT_HTTP_NEED_LOGIN")) {
            // Finishes every activity tracked by AppManager except MainActivity instances, then
            // shows the login screen on this one.
            for (int i = 0; i < AppManager.getAppManager().getActivityList().size(); i++) {
                Activity f = AppManager.getAppManager().getActivityList().get(i);
                if ((f instanceof MainActivity)) continue;
                f.finish();
            }
            showUMLogin();
        } else if (mes.getFlag().equalsIgnoreCase("EVENT_WXSHARE_SUCESS")) {
            showMessage(mes.getObject().toString());
        } else if (mes.getFlag().equalsIgnoreCase("Login_Intent_Oper")) {
            // The same enterprise check as the merchant-registration ad, here started without a
            // loading indicator.
            checkEnterpriseAdStatus(false);
        } else if (mes.getFlag().equals("EVENT_UM_WXLOGIN_SUCCESS")) {
            // Exchanges the WeChat token for a session. An existing user's profile, token, a new
            // random analytics session id and account fields are stored, the push account is
            // bound, and EVENT_APP_LOGIN is broadcast. A user missing name, company or industry is
            // sent to RegCompleteActivity first. If no user exists, the user is sent to
            // WxBindMobileActivity to bind a phone. In both cases the login screen is closed.
            String token = mes.getObject().toString();
            new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).loginForWx(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.getStatus() == 1) {
                            if (result.getData().getHas_user() == 1) {
                                UserInfoBean userInfoBean = result.getData().getUser();
                                MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                                mmkv.encode("SP_USER_DATA", userInfoBean);
                                mmkv.encode("SP_USER_TOKEN", result.getData().getSid());
                                mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());
                                mmkv.encode("SP_USER_NAME", userInfoBean.getCellphone());
                                mmkv.encode("SP_USER_ID", userInfoBean.getId());
                                mmkv.encode("SP_LOGIN_ACCOUNT_NAME", userInfoBean.getCellphone());
                                MyApplication.getInstance().bindAliyunPushAccount("a"+String.valueOf(result.getData().getUser().getId()));
                                EventBus.getDefault().post(new MessageEvent<>("EVENT_APP_LOGIN"));
                                if (StringUtils.isEmpty(userInfoBean.getName()) || StringUtils.isEmpty(userInfoBean.getCompany()) || StringUtils.isEmpty(userInfoBean.getIndustry())) {
                                    Intent intent = new Intent(MainActivity.this, RegCompleteActivity.class);
                                    intent.putExtra("IntentOper", UMVerifyLogin.getInstance(mContext).getIntentOper());
                                    startActivity(intent);
                                } else {
                                    if (UMVerifyLogin.Oper_PopWindow_Login.equalsIgnoreCase(UMVerifyLogin.getInstance(mContext).getIntentOper())) {
                                        // This event comes back to this same handler and runs
                                        // checkEnterpriseAdStatus after the current event
                                        // finishes, because MAIN_ORDERED queues it.
                                        EventBus.getDefault().post(new MessageEvent<>("Login_Intent_Oper"));
                                    }
                                }

                                closeUMLogin();
                            } else {
                                Intent intent = new Intent(mContext, WxBindMobileActivity.class);
                                intent.putExtra("IntentOper", UMVerifyLogin.getInstance(mContext).getIntentOper());
                                startActivity(intent);
                                closeUMLogin();
                            }
                        } else {
                            // Falls back to the generic error string when the server sends no
                            // error text.
                            showBaseToastMessage(ObjectUtils.isNotEmpty(result.getErrors()) ? result.getErrors() : Utils.getString(R.string.unknown_error));
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
        } else if (mes.getFlag().equals("EVENT_UM_WXLOGIN_CANCLE")) {
            showBaseToastMessage("微信登录失败");
        } else if (mes.getFlag().equalsIgnoreCase("PLASTIC_DETAIL")) {
            // only handled while MainActivity is on top
            if (!(AppManager.getAppManager().getTopActivity() instanceof MainActivity)) {
                return;
            }

            if (!checkLogin()) {
                showUMLogin();
                return;
            }
            // The event object must be an ApiPlasticData; any other type throws ClassCastException
            // here.
            ApiPlasticData apiData =  (ApiPlasticData) mes.getObject();
            checkvip(apiData.getUuid(),apiData.isSoleagency());
        } else if (mes.getFlag().equalsIgnoreCase("LogShare")) {
            String t = mes.getTag();
            String v = mes.getObject().toString();
            mPresenter.postLogShare(Message.obtain(this), t, v);
        }  else if (mes.getFlag().equalsIgnoreCase("LogSharePlastic")) {
            // The map must hold non-null "from", "to", "uuid" and "title" entries; a missing one
            // throws NullPointerException on toString.
            Map<String, Object> info = (Map<String, Object>) mes.getObject();
            String t = info.get("from").toString();
            String r = info.get("to").toString();
            String u = info.get("uuid").toString();
            String ti = info.get("title").toString();
            mPresenter.postLogShare(Message.obtain(this), t,r,u,ti);
        }
    }

    /**
     * Same as the full overload, with no query context added to the detail screen.
     */
    public void checkvip(String plasticUuid,boolean plasticSoleagency){
        checkvip(plasticUuid, plasticSoleagency, null);
    }
    /**
     * Requests the share id for a plastic and branches on can_view. A value of 1 opens the detail,
     * or the industry popup when memberSupStr is set. 0 shows the VIP payment dialog, -2 shows the
     * WeChat QR code, and any other value shows the view-limit tip. A status other than 1 shows
     * the server error.
     */
    public void checkvip(String plasticUuid,boolean plasticSoleagency, Map<String, Object> queryInfo){
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        showBaseLoading("请求中...");
        disposableForShareId = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).getPlasticShareIdV2(plasticUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideBaseLoading();
                    if (result.getStatus() == 1) {
                        if (result.getData().getCan_view() == 1) {
                            String share_uuid = result.getData().getUuid();
                            if(!StringUtils.isEmpty(result.getData().getMemberSupStr())){
                                showPopIndustry(result.getData().getMemberSupStr(), result.getData().getId(), plasticUuid ,share_uuid, result.getData().getNoad(), result.getData().getSharer());
                            }else {
                                Intent intentForPlasticDetail = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intentForPlasticDetail.putExtra("plastic_id", result.getData().getId());
                                intentForPlasticDetail.putExtra("plastic_uuid", plasticUuid);
                                intentForPlasticDetail.putExtra("plastic_Soleagency", plasticSoleagency);
                                intentForPlasticDetail.putExtra("plastic_shareuuid", share_uuid);
                                intentForPlasticDetail.putExtra("noad", result.getData().getNoad());
                                intentForPlasticDetail.putExtra("sharer", result.getData().getSharer());
                                if(queryInfo != null) {
                                    // The queryInfo values go through toString before parsing; for
                                    // example a queryId of 12 or "12" both give 12, and
                                    // non-numeric text throws.
                                    intentForPlasticDetail.putExtra("queryId", Integer.valueOf(queryInfo.get("queryId").toString()));
                                    intentForPlasticDetail.putExtra("qaId", Integer.valueOf(queryInfo.get("qaId").toString()));
                                    intentForPlasticDetail.putExtra("query", queryInfo.get("query").toString());
                                }
                                jumpToActivity(intentForPlasticDetail);
                            }
                        } else if (result.getData().getCan_view() == 0) {
                            new VIPPayDialog(mContext).showDialog(0, result.getData().getCan_try(), result.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog dialog, String trade_no, int pay_type) {
                                    // The loading indicator shows on subscribe and hides in
                                    // doFinally, so both success and error clear it.
                                    new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).getPayInfo(trade_no, pay_type,1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable12 -> showBaseLoading("请求中..."))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> hideBaseLoading())
                                            .subscribe(result -> {
                                                if (result.getStatus() == 1) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                    // Only pay_type 2 starts WeChat payment here. Other
                                                    // types only close the dialog on success.
                                                    if (pay_type == 2) {
                                                        sendWxPay(result.getData());
                                                    }
                                                } else {
                                                    showMessage(result.getErrors());
                                                }
                                            }, throwable -> {
                                                throwable.printStackTrace();
                                            });
                                }
                            });
                        } else if (result.getData().getCan_view() == -2) {
                            showWxQrCode();
                        } else {
                            Utils.showViewLimitTipDialog(mContext);
                        }
                    } else {
                        showMessage(result.getErrors());
                    }
                    // The request is disposed once its result has been handled; the error path
                    // below only hides the loading indicator.
                    disposableForShareId.dispose();
                }, throwable -> {
                    hideBaseLoading();
                    throwable.printStackTrace();
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

}
