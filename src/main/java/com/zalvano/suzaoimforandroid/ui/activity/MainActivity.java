/*
 * Hosts the app's main screen: a five-page pager of fragments driven by a bottom row of five tab
 * layouts, with a second top bar that is shown only on page 1. On first creation, initView routes
 * the launch intent (a push ad or a search key), builds the fragment list and starts a version
 * check. onNewIntent repeats the same intent routing and then runs initData and initListener
 * again. initData handles the notification-settings prompt, the one-shot precise-search gif
 * overlay and the rating prompt, whose counters live in the mmkv store opened in init.
 * onPageSelected keeps the tab icons, text colours, status bar and top bar in step with the
 * selected page and records it in currentItem; EventBus handlers react to unread-message, ad-time
 * and login events.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.manager.AppUpdateManager;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.MessageEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.ui.activity.ad.PopAdActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.CommonFragmentPagerAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.fragment.FragmentFactory;
import com.zalvano.suzaoimforandroid.ui.fragment.NewPlasticList5Fragment;
import com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch.NewPreciseSearchStepOneFragment;
import com.zalvano.suzaoimforandroid.ui.presenter.MainAtPresenter;
import com.zalvano.suzaoimforandroid.ui.view.IMainAtView;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.widget.GifLoadOneTimeGif;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.utils.NotificationUtil;
import com.zalvano.suzaoimforandroid.util.ScreenListener;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.utils.TimeUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.NoScrollViewPager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the pager's page-change listener and as the view handed to the MainAtPresenter
 * built in createPresenter.
 */
public class MainActivity extends BaseActivity<IMainAtView, MainAtPresenter> implements ViewPager.OnPageChangeListener, IMainAtView {
    @BindView(R.id.mNoScrollViewPager)
    NoScrollViewPager mVpContent;
    @BindView(R.id.mMsgMore)
    ImageView mMsgMore;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_tool_search)
    RelativeLayout rlToolSearch;
    @BindView(R.id.rl_tool_help)
    RelativeLayout rlToolHelp;
    @BindView(R.id.tv_me_readed)
    TextView tvMeReaded;
    @BindView(R.id.rl_tool_more)
    RelativeLayout rlToolMore;
    @BindView(R.id.rl_tab1)
    RelativeLayout rltab1;
    @BindView(R.id.rl_tab2)
    RelativeLayout rltab2;
    @BindView(R.id.rl_tab3)
    RelativeLayout rltab3;
    @BindView(R.id.rl_tab4)
    RelativeLayout rltab4;
    @BindView(R.id.rl_tab5)
    RelativeLayout rltab5;
    @BindView(R.id.tv_tab1)
    TextView tvtab1;
    @BindView(R.id.tv_tab2)
    TextView tvtab2;
    @BindView(R.id.tv_tab3)
    TextView tvtab3;
    @BindView(R.id.tv_tab4)
    TextView tvtab4;
    @BindView(R.id.tv_tab5)
    TextView tvtab5;
    @BindView(R.id.iv_tab1)
    ImageView ivtab1;
    @BindView(R.id.iv_tab2)
    ImageView ivtab2;
    @BindView(R.id.iv_tab3)
    ImageView ivtab3;
    @BindView(R.id.iv_tab4)
    ImageView ivtab4;
    @BindView(R.id.iv_tab5)
    ImageView ivtab5;
    @BindView(R.id.new_app_bar)
    AppBarLayout newAppBar;
    @BindView(R.id.fl_body)
    FrameLayout fl_body;
    @BindView(R.id.ll_precise_search)
    LinearLayout ll_precise_search;
    @BindView(R.id.iv_precise_search)
    ImageView iv_precise_search;

    @BindView(R.id.bt_confirm_search)
    Button bt_confirm_search;
    @BindView(R.id.btnclear)
    Button btnclear;
    /**
     * Holds the pager's pages by index: 0 plastic list, 1 precise search, 2 news, 3 calculator, 4
     * my page. The tab click handlers and onPageSelected rely on this order.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>(5);
    /**
     * Time in milliseconds of the last back press that counted toward exit. Because the field is
     * static, the value is shared by every instance of this activity in the process.
     */
    private static long firstTime;
    String mqName;
    private IWXAPI wxApi;
    ScreenListener screenListener;
    private int initTime = 0;
    private boolean isInitSocket = true;
    /**
     * Set to true on the first screen-on while checkLogin holds; nothing in this class sets it
     * back to false.
     */
    private boolean isFristLogin = false;
    /**
     * Mirrors the pager's selected page. It is updated in onPageSelected, and also set directly
     * wherever page 0 is forced, so getcurrentItem stays correct.
     */
    int currentItem=0;
    /**
     * An empty string means no search. The value comes from intent extras and is passed to the
     * plastic list fragment.
     */
    private String searchKey = "";
    NewPlasticList5Fragment plasticListFragment;
    NewPreciseSearchStepOneFragment preciseSearchStepOneFragment;
    MMKV mmkv;
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }
    @Override
    public void init() {
        super.init();
        // Does anything only below Lollipop, where it pads the content view under the status bar.
        smoothSwitchScreen();
        // Stores the running version code under "current_version_code" on every init.
        SharedPreferencesUtils.save("current_version_code", ToolUtils.getAPPVersion(this));
        // MULTI_PROCESS_MODE lets other processes open the same SP_ALTEVAN_DATA store. mmkv must be
        // set before checkAppEvaluate and the event handlers read it.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //下来通知栏打开推送广告
        if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals("AD_PAGE")) {
            int openType = intent.getIntExtra("AD_ACT_TYPE", 0);
            String openUrl = intent.getStringExtra("AD_LINK");
            String openUrlTitle = intent.getStringExtra("AD_TITLE");
            String openUrlImage = intent.getStringExtra("AD_IMAGE");
            String openUrlHash = intent.getStringExtra("AD_HASH");
            // Type 1 opens AD_LINK as a web page, carrying its title, image and hash, with the
            // title fixed.
            if (openType==1) {
                LogUtils.e("asd:"+openUrl);
                LogUtils.e("asd:"+openUrlTitle);
                LogUtils.e("asd:"+openUrlImage);
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("OPEN_URL", openUrl);
                i.putExtra("OPEN_URL_TITLE", openUrlTitle);
                i.putExtra("OPEN_URL_IMAGE", openUrlImage);
                i.putExtra("OPEN_URL_HASH", openUrlHash);
                i.putExtra("FIXED_TITLE", true);
                startActivity(i);
            } else if (openType==2) {
                Intent i = new Intent(this, NewsDetailActivity.class);
                // Type 2 treats AD_LINK as a numeric news id. A link that is not a decimal integer
                // makes Integer.valueOf throw NumberFormatException, and a null link does as well.
                i.putExtra("id",Integer.valueOf(openUrl));
                startActivity(i);
            }else if (openType==3) {
                // Type 3 uses the link text as a search key, which is applied further down.
                searchKey=openUrl;
            }

        }else{
            // For non-ad intents, a null or empty SearchKey extra becomes "" so that the isEmpty
            // check below is false.
            searchKey = TextUtils.isEmpty(intent.getStringExtra("SearchKey")) ? "" : intent.getStringExtra("SearchKey");
        }
        // Each new intent reruns initData and initListener. The notification prompt check, the gif
        // overlay and the rating counter therefore advance again on every delivery, and the screen
        // listener is recreated.
        initData();
        initListener();
        // The key is applied only when the list fragment and the pager both exist. Page 0 is then
        // selected and tab 1 is highlighted here directly, because the pager reports no selection
        // when page 0 is already current.
        if (!TextUtils.isEmpty(searchKey)){
            if (plasticListFragment!=null){
                plasticListFragment.setPlasticSerchKey(searchKey);
                if (mVpContent!=null){
                    mVpContent.setCurrentItem(0);
                    ivtab1.setImageResource(R.mipmap.icon_wuxingbiao_checkde);
                    tvtab1.setTextColor(getResources().getColor(R.color.text_red));
                    currentItem=0;
                }
            }
        }
    }
    /**
     * These getters return the bound buttons, the pager and the current page index to callers
     * outside this class.
     */
    public Button getBtnclear() {
        return btnclear;
    }
    public Button getBt_confirm_search() {
        return bt_confirm_search;
    }
    public int getcurrentItem(){
        return currentItem;
    }
    public NoScrollViewPager getmVpContent() {
        return mVpContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field from the content view. Until this runs, those fields are
        // null.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The value is the millisecond time at which the notification prompt was last committed.
        // The prompt is skipped only when the value is above 0 and TimeUtils.isNow accepts it, so
        // a stored 0 always leads to the prompt.
        long time = SharedPreferencesUtils.getLong("chk_open_notifly_time");
        boolean isShow = (time > 0 && TimeUtils.isNow(new Date(time)));
        if (!isShow) {
            int sdk = Build.VERSION.SDK_INT;
            // The settings prompt is offered only on KitKat and later.
            if (sdk >= Build.VERSION_CODES.KITKAT) {
                NotificationUtil.OpenNotificationSetting(this, new NotificationUtil.OnNextLitener() {
                    @Override
                    public void onNext() {

                    }

                    @Override
                    public void setCheckTime(boolean isCommit) {
                        // The check time is saved only when the prompt reports a commit, so a
                        // prompt that does not commit is offered again on the next initData.
                        if (isCommit) {
                            SharedPreferencesUtils.save("chk_open_notifly_time", DateUtils.getNowDate().getTime());
                        }
                    }
                });
            }
        }

        // Plays the precise-search gif once (loop count 1) in iv_precise_search. When it finishes,
        // the whole ll_precise_search overlay is detached from fl_body.
        GifLoadOneTimeGif.loadOneTimeGif(this,R.drawable.icon_precise_search,iv_precise_search, 1, new GifLoadOneTimeGif.GifListener(){
            @Override
            public void gifPlayComplete() {
                fl_body.removeView(ll_precise_search);
            }
        });
        //开启评价功能
        checkAppEvaluate();
    }

    /**
     * 评价
     */
    public void checkAppEvaluate(){
        //打开满50次后提示评价；取消或反馈后记录时间，满180天再次提示
        //如果已经评价成功则以后不进行提示
        //评价状态
        if (!mmkv.decodeBool("AppEvaluateStatus",false)){
            // Example: a stored count of 49 becomes 50 with no prompt; the next call reads 50,
            // finds no saved time, stores 51 and shows the dialog. From then on the dialog shows
            // on every call until one of its buttons writes a key.
            int count = mmkv.decodeInt("AppEvaluateOpenCount",0);
            // The very first call only records 1 and never prompts.
            if (count==0){
                int newCount = count+1;
                mmkv.encode("AppEvaluateOpenCount",newCount);
            }else{
                if (count >=50){
                    long lastTime = mmkv.decodeLong("AppEvaluateInstallTime",0);
                    // A saved time above 0 means cancel or feedback was tapped earlier. In this
                    // branch the count stops growing and only elapsed days decide whether to
                    // prompt.
                    if (lastTime > 0){
                        Calendar calendar = Calendar.getInstance();
                        long currentTime = calendar.getTimeInMillis();
                        int days = DateUtils.getIntervalDays(lastTime,currentTime);
                        // Once 180 or more days have passed, the dialog shows on every call until
                        // a button records a fresh time.
                        if (days >=180){
                            onEvaluateDialog();
                        }

                    }else{
                        // No button has been tapped yet, so the count keeps growing and the dialog
                        // shows on each call.
                        int newCount = count+1;
                        mmkv.encode("AppEvaluateOpenCount",newCount);
                        onEvaluateDialog();
                    }
                }else{
                    // Below 50 opens, the call only counts.
                    int newCount = count+1;
                    mmkv.encode("AppEvaluateOpenCount",newCount);
                }
            }
        }
    }

    /**
     * 评价
     */
    public void onEvaluateDialog(){
        // Builds the rating dialog from view_app_market. Back and outside touches cannot close it,
        // so only its three buttons dismiss it, and each button writes a key that checkAppEvaluate
        // reads.
        View view = View.inflate(this, R.layout.view_app_market, null);
        TextView tvMarket = view.findViewById(R.id.tv_market);
        TextView tvFeedback = view.findViewById(R.id.tv_feedback);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        CustomDialog dialog = new CustomDialog(this, view, R.style.Dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Rating in the market sets AppEvaluateStatus to true, which stops every later prompt,
        // then hands off to onIntentAppMarket.
        tvMarket.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mmkv.encode("AppEvaluateStatus",true);
                onIntentAppMarket();
            }
        });
        // Cancel stores the current time in AppEvaluateInstallTime, which restarts the 180-day
        // wait.
        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //再次记录时间
                Calendar calendar = Calendar.getInstance();
                long currentTime = calendar.getTimeInMillis();
                mmkv.encode("AppEvaluateInstallTime",currentTime);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Feedback restarts the 180-day wait the same way, then opens FeedBankActivity.
        tvFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //再次记录时间
                Calendar calendar = Calendar.getInstance();
                long currentTime = calendar.getTimeInMillis();
                mmkv.encode("AppEvaluateInstallTime",currentTime);
                if (dialog != null) {
                    dialog.dismiss();
                }
                jumpToActivity(FeedBankActivity.class);
            }
        });
        dialog.show();
    }

    @Override
    protected boolean isToolbarCanBack() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        //下来通知栏打开推送广告
        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals("AD_PAGE")) {
            int openType = getIntent().getIntExtra("AD_ACT_TYPE", 0);
            String openUrl = getIntent().getStringExtra("AD_LINK");
            String openUrlTitle = getIntent().getStringExtra("AD_TITLE");
            String openUrlImage = getIntent().getStringExtra("AD_IMAGE");
            String openUrlHash = getIntent().getStringExtra("AD_HASH");
            if (openType==1) {
                Intent i = new Intent(this, WebActivity.class);
                i.putExtra("OPEN_URL", openUrl);
                i.putExtra("OPEN_URL_TITLE", openUrlTitle);
                i.putExtra("OPEN_URL_IMAGE", openUrlImage);
                i.putExtra("OPEN_URL_HASH", openUrlHash);
                i.putExtra("FIXED_TITLE", true);
                startActivity(i);
            } else if (openType==2) {
                Intent i = new Intent(this, NewsDetailActivity.class);
                i.putExtra("id",Integer.valueOf(openUrl));
                startActivity(i);
            }else if (openType==3) {
                searchKey=openUrl;
            }

        }else{
            searchKey = TextUtils.isEmpty(getIntent().getStringExtra("SearchKey")) ? "" : getIntent().getStringExtra("SearchKey");
        }
        //toolbar显隐
        mAppBar.setVisibility(View.GONE);
        // The second top bar starts hidden; onPageSelected shows it only for page 1.
        newAppBar.setVisibility(View.GONE);


        // With five pages, a limit of 4 keeps every page alive once it has been created.
        mVpContent.setOffscreenPageLimit(4);
        // Clearing first keeps the list at exactly five pages, in the order that the tab handlers
        // expect.
        mFragmentList.clear();
        preciseSearchStepOneFragment=FragmentFactory.getInstance().getPreciseSearchStepOneFragment();
        // Whatever key was routed above starts the list fragment in search mode.
        plasticListFragment = FragmentFactory.getInstance().getNewPlastic5Fragment(searchKey);
        mFragmentList.add(plasticListFragment);
        mFragmentList.add(preciseSearchStepOneFragment);
        mFragmentList.add(FragmentFactory.getInstance().getNewsFragment());
        mFragmentList.add(FragmentFactory.getInstance().getNewCalculatorFragment());
        mFragmentList.add(FragmentFactory.getInstance().getMyFragment());
        mVpContent.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, 1));
        // The pager's initial page does not go through onPageSelected, so tab 1's selected look is
        // set here by hand.
        mVpContent.setCurrentItem(0);
        ivtab1.setImageResource(R.mipmap.icon_wuxingbiao_checkde);
        tvtab1.setTextColor(getResources().getColor(R.color.text_red));
        currentItem=0;
        // The version check runs only when a network is available. The response data goes to
        // checkAppVersion with false, stream errors are only printed, and the try covers only
        // building the call.
        if (NetUtils.isNetworkAvailable(this)) {
                try {
                    ApiRetrofit.getInstance().getAppVersion()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                checkAppVersion(resp.getData(), false);
                            }, Throwable::printStackTrace);
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Makes onPageSelected receive every page change of the pager.
        mVpContent.addOnPageChangeListener(this);


        // initListener runs again from onNewIntent, so the previous listener is unregistered
        // before a new one is started.
        if (screenListener != null) {
            screenListener.unregisterListener();
        }
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                LogUtils.i("屏幕打开了");
                // On screen-on, a logged-in state flips isFristLogin once.
                if (checkLogin()) {
                    if (!isFristLogin) {
                        isFristLogin = true;
                    }
                }
            }

            @Override
            public void onScreenOff() {
                LogUtils.i("屏幕关闭了");
            }

            @Override
            public void onUserPresent() {
                LogUtils.i("解锁了");
            }
        });
        // Tabs map to pages as follows: tab1 to 0, tab2 to 1, tab3 to 4, tab5 to 2 and tab4 to 3.
        // Each handler skips setCurrentItem when that page is already showing.
        rltab1.setOnClickListener(view -> {
            if(mVpContent.getCurrentItem()!=0){
                mVpContent.setCurrentItem(0);
            }
        });
        rltab2.setOnClickListener(view -> {
            if(mVpContent.getCurrentItem()!=1){
                mVpContent.setCurrentItem(1);
            }
        });
        rltab3.setOnClickListener(view -> {
            if(mVpContent.getCurrentItem()!=4){
                mVpContent.setCurrentItem(4);
            }
        });
        rltab5.setOnClickListener(view -> {
            if(mVpContent.getCurrentItem()!=2){
                mVpContent.setCurrentItem(2);
            }
        });
        rltab4.setOnClickListener(view -> {
            if(mVpContent.getCurrentItem()!=3){
                mVpContent.setCurrentItem(3);
            }
        });
        // The help button opens a fixed help video address in WebActivity, with a red theme and a
        // fixed title.
        rlToolHelp.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent i = new Intent(mContext, WebActivity.class);
                i.putExtra("OPEN_URL", "https://media.example/static/adv_search_20230329.mp4");
                i.putExtra("OPEN_URL_TITLE", "帮助指引");
                i.putExtra("THEME", "red");
                i.putExtra("FIXED_TITLE", true);
                startActivity(i);
            }
        });
    }

    @Override
    protected MainAtPresenter createPresenter() {
        return new MainAtPresenter(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // From Lollipop on, the status bar turns black on page 3 and uses colorPrimary on every
        // other page. Any failure is only printed.
        if (position==3){
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(UIUtils.getResource().getColor(R.color.black));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(UIUtils.getResource().getColor(R.color.colorPrimary));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each branch colours the selected tab red and the other four gray. Note that page 2 is
        // tab5 and page 4 is tab3, matching the click mapping.
        if (position==0) {
            newAppBar.setVisibility(View.GONE);
            ivtab1.setImageResource(R.mipmap.icon_wuxingbiao_checkde);
            tvtab1.setTextColor(getResources().getColor(R.color.text_red));
            ivtab2.setImageResource(R.mipmap.icon_precise_search2_n);
            tvtab2.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab3.setImageResource(R.mipmap.icon_me_nomal);
            tvtab3.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab5.setImageResource(R.mipmap.icon_nav_news);
            tvtab5.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab4.setImageResource(R.mipmap.icon_calculator_n);
            tvtab4.setTextColor(getResources().getColor(R.color.text_gray));
        }else if(position==1) {
            // Only page 1 shows the second top bar, with the adapter's page title and the help
            // button.
            newAppBar.setVisibility(View.VISIBLE);
            tvTitle.setText(mVpContent.getAdapter().getPageTitle(position).toString());
            rlToolHelp.setVisibility(View.VISIBLE);
            ivtab1.setImageResource(R.mipmap.icon_wuxingbiao_nomal);
            tvtab1.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab2.setImageResource(R.mipmap.icon_precise_search2);
            tvtab2.setTextColor(getResources().getColor(R.color.text_red));
            ivtab3.setImageResource(R.mipmap.icon_me_nomal);
            tvtab3.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab5.setImageResource(R.mipmap.icon_nav_news);
            tvtab5.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab4.setImageResource(R.mipmap.icon_calculator_n);
            tvtab4.setTextColor(getResources().getColor(R.color.text_gray));
        }
        else if(position==2) {
            ivtab1.setImageResource(R.mipmap.icon_wuxingbiao_nomal);
            tvtab1.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab2.setImageResource(R.mipmap.icon_precise_search2_n);
            tvtab2.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab3.setImageResource(R.mipmap.icon_me_nomal);
            tvtab3.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab5.setImageResource(R.mipmap.icon_nav_news_p);
            tvtab5.setTextColor(getResources().getColor(R.color.red));
            ivtab4.setImageResource(R.mipmap.icon_calculator_n);
            tvtab4.setTextColor(getResources().getColor(R.color.text_gray));
            newAppBar.setVisibility(View.GONE);
        }else if(position==3) {
            ivtab1.setImageResource(R.mipmap.icon_wuxingbiao_nomal);
            tvtab1.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab2.setImageResource(R.mipmap.icon_precise_search2_n);
            tvtab2.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab3.setImageResource(R.mipmap.icon_me_nomal);
            tvtab3.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab5.setImageResource(R.mipmap.icon_nav_news);
            tvtab5.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab4.setImageResource(R.mipmap.icon_calculator);
            tvtab4.setTextColor(getResources().getColor(R.color.red));
            newAppBar.setVisibility(View.GONE);
        }else if(position==4) {
            ivtab1.setImageResource(R.mipmap.icon_wuxingbiao_nomal);
            tvtab1.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab2.setImageResource(R.mipmap.icon_precise_search2_n);
            tvtab2.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab3.setImageResource(R.mipmap.icon_me_checkde);
            tvtab3.setTextColor(getResources().getColor(R.color.red));
            ivtab5.setImageResource(R.mipmap.icon_nav_news);
            tvtab5.setTextColor(getResources().getColor(R.color.text_gray));
            ivtab4.setImageResource(R.mipmap.icon_calculator_n);
            tvtab4.setTextColor(getResources().getColor(R.color.text_gray));
            newAppBar.setVisibility(View.GONE);
            // The title is set from the adapter's page 4 title even though the bar stays hidden.
            tvTitle.setText(mVpContent.getAdapter().getPageTitle(position).toString());
        }
        // Recorded last, after the tab look has been switched.
        currentItem=position;
    }
    private long preTime;
    /**
     * Window in milliseconds that isDoubleClick compares against preTime.
     */
    private int delaySecond = 500;
    private int mPosition = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        // The unread badge follows MMKV_MESSAGE_TOTAL in the shared store: shown when above 0,
        // hidden otherwise.
        if (event.getFlag().equals("MESSAGE_UNREAD")) {
            if (mmkv.decodeInt("MMKV_MESSAGE_TOTAL", 0) > 0) {
                tvMeReaded.setVisibility(View.VISIBLE);
            } else {
                tvMeReaded.setVisibility(View.GONE);
            }
        } else if (event.getFlag().equals("ADTIME_EVENT")) {
            // An ad-time event opens PopAdActivity with a fade in place of the default transition.
            jumpToActivity(PopAdActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Runs on an EventBus background thread, so it must not touch views.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventMainThread(MessageEvent event) {
        switch (event.getType()) {
            case EventConnected:
                //连接服务器返回
                NetUtils.isNetworkAvailable(this);
                break;
            default:
                break;
        }
    }

    /**
     * RefreshEvent事件
     * 刷新数据承载类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Only Login refresh events are acted on; every other type is ignored.
        if (event.getType() == RefreshEvent.EventType.Login) {
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                }
            }, 200);
        }
    }

    /**
     * 实现沉浸式状态栏
     */
    private void smoothSwitchScreen() {
        // Below Lollipop, pads the content by the system status_bar_height dimension and lets the
        // window lay out past the screen limits. On Lollipop and later it does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            mContentView.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void requestPermission() {
        // Asks for storage read and write. The result comes back to onRequestPermissionsResult
        // tagged with request code 1100.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1100);
    }

    /**
     * Example: presses at 1000 and 1300 ms give 300 < 500, so the result is true. preTime is
     * updated on every call, so a third press at 1900 gives 600 and returns false.
     */
    private boolean isDoubleClick() {//判断是否双击
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        if ((currentTime - preTime) < delaySecond) {
            flag = true;
        }
        preTime = currentTime;
        return flag;
    }

    @Override
    public void onBackPressed() {
        // On page 0, a back press while the list is searching clears the key and is consumed.
        // firstTime is not touched, so it does not count toward exit.
        if (mVpContent.getCurrentItem() == 0){
            if (plasticListFragment!=null && plasticListFragment.isSearchStatus()){
                plasticListFragment.setPlasticSerchKey("");
                return;
            }
        }
        // Example: with firstTime at 10000, a press at 11500 gives 12000 > 11500, so the task
        // moves to the background instead of finishing. With false, moveTaskToBack acts only when
        // this activity is the task's root.
        if (firstTime + 2000 > System.currentTimeMillis()) {
            moveTaskToBack(false);
        } else {
            UIUtils.showToast("再按一次退出物性表");
        }
        firstTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the update manager and unregisters the screen listener set up in initListener.
        AppUpdateManager.getInstance(this).closeUpdate();
        screenListener.unregisterListener();
    }

    public void pay() {
        // Creates the open SDK handle with signature checking on, then sends a PayReq with the
        // fields assigned below.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"
                , true);
        PayReq request = new PayReq();
        request.appId = "YOUR_APP_ID";
        request.partnerId = "";
        request.prepayId = "";
        request.nonceStr = "";
        request.timeStamp = "";
        request.packageValue = "Sign=WXPay";
        request.sign = "";
        wxApi.sendReq(request);
    }
}
