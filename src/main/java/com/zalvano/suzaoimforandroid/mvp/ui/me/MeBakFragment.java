/*
 * Renders the account page from user and enterprise data cached in a multi-process MMKV store, and
 * routes each entry row to its screen, or to the login flow when no one is signed in. initData
 * opens the store, repository and image loader, wires every click, then draws once through
 * getUserData. While a user is signed in, onResume asks the presenter for member data; the 601
 * reply writes it back to the store and calls getUserData again. A new avatar comes from the
 * picker (188) or the big-image screen (1234), goes through token fetch, upload and profile
 * update, then triggers another member refresh. The enterprise registration sheet is built only
 * after the type list arrives (806); its company field is filled from request 169, and it closes
 * on reply 805.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.MyApplication;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseTypeListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseTypeData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MemberData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.AIChatHistoryActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseDataCenterActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseOrderListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaleLeaderListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SmallBusinessInfoActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.feedback.FeedBackActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.VipCenterActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.TimeUtils;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomBottomSheetDialog;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.http.imageloader.glide.ImageConfigImpl;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter replies arrive in handleMessage through IView. mContext is cast to BaseActivity
 * throughout and to MainActivity in the logged-out branch of getUserData and in handleMessage, so
 * the host activity must satisfy both casts.
 */
public class MeBakFragment extends BaseFragment<MainPresenter> implements IView {

    ImageView ivMeSetting;
    AppRepository appRepository;
    TextView ll_userinfo_top_line;
    ScrollView scrollView;
    LinearLayout ll_pin_me_toolbar;
    RoundedImageView iv_pin_avatar;
    ImageView iv_pin_setting;
    TextView tv_pin_username;
    RelativeLayout rl_userinfo_box;
    LinearLayout llLogin;
    LinearLayout llMyInfo;
    RoundedImageView ivAvtar;
    TextView tvUserName;
    RelativeLayout rl_user_company;
    TextView tvUserCompany;
    TextView tvMeVipTip;
    ImageView iv_user_vip;
    ImageView iv_enterprise_vip;
    ImageView iv_buy_vip_banner;
    ImageView iv_buy_user_vip;
    ImageView iv_enterprise_reg_state;
    TextView tv_enterprise_reg_state;
    LinearLayout llBuy;
    LinearLayout ll_pay_order;
    LinearLayout ll_enterprise_vip;
    TextView tv_goods_show_count;
    TextView tv_UpOrderCount;
    LinearLayout llAboutme;
    LinearLayout ll_UpOrderCount;
    LinearLayout llFeedback;
    LinearLayout llHelp;
    LinearLayout llEnterpriseReg;
    LinearLayout llAichatHistory;
    LinearLayout llShare;
    LinearLayout llFav;
    LinearLayout ll_salelader;
    LinearLayout ll_goods_show_count;
    LinearLayout rlMeMessage;
    TextView tvMeMessageBage;
    TextView tvMeFeedbackBage;
    LinearLayout ll_data_center;
    LinearLayout ll_enterprise_view;
    ImageView iv_create_order;
    LinearLayout llMeDownload;
    LinearLayout llMeVip;
    /**
     * Opened in initData before any read. getUserData reads "SP_USER_DATA" and
     * "PolymerIzatioinInfo", handleMessage writes them, and the share click removes login-related
     * keys.
     */
    MMKV mmkv;
    /**
     * Company field of the registration sheet, held as a field so onActivityResult can write the
     * name chosen under request 169. It is only set once the sheet has been built.
     */
    TextView etRECompany;
    /**
     * Upload token reused by uploadLogoToQinniu while it is younger than five minutes by
     * mQiniuTokenTime. The null check covers the first upload, when the time is still 0.
     */
    public String mQiniuToken;
    private long mQiniuTokenTime = 0L;
    /**
     * Loaded from the store in getUserData. The avatar click guards it with an empty-string
     * fallback because it can be read before any load.
     */
    UserInfoBean userInfoBean;
    /**
     * Built lazily on the first showRegEnterpriseDialog call that has types, then reused, so typed
     * input and the selected type survive a dismiss and reopen.
     */
    BottomSheetDialog mRegEnterpriseDialog;
    /**
     * Null until the 806 reply fills it with a fresh copy. The selected type is not stored here
     * separately; it is whichever item has its default flag set.
     */
    List<EnterpriseTypeData> mEnterpriseTypeList;
    EnterpriseTypeListAdapter mEnterpriseTypeListAdapter;
    /**
     * Decoded from JSON in getUserData; its status fields choose the VIP and enterprise layouts,
     * and the sales-lead click reads its order count.
     */
    PolymerIzatioinInfoData enterpriseRegInfoData;
    private ImageLoader mImageLoader;

    /**
     * Arguments are an empty bundle; no values are passed in.
     */
    public static MeBakFragment newInstance() {
        MeBakFragment fragment = new MeBakFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Order matters here: the loader, store and repository are assigned before getUserData, which
     * uses mImageLoader and mmkv right away. The listeners only use appRepository and mmkv when
     * clicked.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mImageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader();
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        initListener();
        getUserData();
    }

    public void initListener() {
        // The pinned toolbar appears only for a signed-in user scrolled past 48dp. For example, at
        // density 3 the limit is 144px, so a scrollY of 200 shows it and 100 hides it. Signed out,
        // it stays hidden at any offset.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (checkLogin()) {
                    if (scrollY > ConvertUtils.dp2px(48f)) {
                        ll_pin_me_toolbar.setVisibility(View.VISIBLE);
                    } else if (scrollY <= ConvertUtils.dp2px(48f)) {
                        ll_pin_me_toolbar.setVisibility(View.GONE);
                    }
                } else {
                    ll_pin_me_toolbar.setVisibility(View.GONE);
                }

            }
        });
        ll_goods_show_count.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ((BaseActivity) mContext).jumpToActivity(SmallBusinessInfoActivity.class);
            }
        });
        // Opens the host's login flow; the helper call reports the click to the analytics SDK.
        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) mContext).showUMLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Signed out, this starts login. Signed in, it opens the enlarged avatar, passing the
        // thumbnail URL of the stored logo.
        ivAvtar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //调起登录
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                } else {
                    // The big avatar screen hands a newly picked image back under 1234.
                    Intent intent = new Intent(mContext, ShowBigImage2Activity.class);
                    // If userInfoBean has not been loaded yet, an empty string is passed to the
                    // thumbnail helper instead of a logo.
                    intent.putExtra("ImagePath", Utils.getLogoToThumbnailUrl(userInfoBean == null ? "" : userInfoBean.getCompany_logo()));
                    startActivityForResult(intent, 1234);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        llAichatHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(AIChatHistoryActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
        iv_pin_setting.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ((BaseActivity) mContext).jumpToActivity(SettingActivity.class);
            }
        });
        ivMeSetting.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ((BaseActivity) mContext).jumpToActivity(SettingActivity.class);
            }
        });
        rlMeMessage.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(MessageListActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
        llMyInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ((BaseActivity) mContext).jumpToActivity(UpgradeUserInfoActivity.class);
            }
        });
        llShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The server session is checked here, not just the local login state. Both
                // requests run on the io scheduler and deliver to the main thread. Status 1 leads
                // to a second request for the share URL and title, which opens the host's share
                // popup.
                appRepository.checkLogin().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.getStatus() == 1) {
                                appRepository.getShareTitle().subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(response_title -> {
                                            if (response_title.getStatus() == 1) {
                                                ((BaseActivity) mContext).showSharePopDialog("app", response_title.getData().getUrl(), response_title.getData().getTitle(), "", null, null);
                                            }
                                        }, throwable -> {
                                            // Only errors from the title request go through the
                                            // shared error handler; a failure of the session check
                                            // shows the raw throwable message instead.
                                            ResponseErrorListenerImpl.showError(mContext, throwable);//统一处理错误
                                        });
                            } else {
                                // A rejected session clears the stored token, the analytics
                                // session id and the search-tip flag before prompting a fresh
                                // login.
                                mmkv.removeValueForKey("SP_USER_TOKEN");
                                mmkv.removeValueForKey("SP_SENSORSDATA_SESSIONID");
                                mmkv.removeValueForKey("SP_AD_SEARCH_TIP");
                                ((BaseActivity) mContext).showUMLogin();
                            }
                        }, throwable -> {
                            showMessage(throwable.getMessage());
                        });
            }
        });
        llFav.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(MarketFavListActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
        llHelp.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Opens the in-app web page for help, with a fixed title, empty image and hash
                // extras, and the "Red" theme.
                Intent aboutme = new Intent(mContext, WebActivity.class);
                aboutme.putExtra("OPEN_URL", "https://www.appmaker.example/page/help?view=app");
                aboutme.putExtra("OPEN_URL_TITLE", "塑造物性表APP使用帮助");
                aboutme.putExtra("OPEN_URL_IMAGE", "");
                aboutme.putExtra("OPEN_URL_HASH", "");
                aboutme.putExtra("THEME", "Red");
                ((BaseActivity) mContext).jumpToActivity(aboutme);
            }
        });
        llFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    Intent aboutme = new Intent(mContext, FeedBackActivity.class);
                    // FeedbackType 2 is passed to the feedback screen, which is started with
                    // startActivity rather than jumpToActivity.
                    aboutme.putExtra("FeedbackType", 2);
                    ((BaseActivity) mContext).startActivity(aboutme);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
        llBuy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(OrderListActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
        llAboutme.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ((BaseActivity) mContext).jumpToActivity(AboutMeActivity.class);
            }
        });
        llEnterpriseReg.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // When signed in, this row hands control to the host's onWYBJ; the create-order
                // icon below does the same.
                if (checkLogin()) {
                    ((BaseActivity) mContext).onWYBJ();
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });

        ll_pay_order.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(EnterpriseOrderListActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });

        ll_data_center.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(EnterpriseDataCenterActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });

        ll_salelader.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    // OrderCount is attached only when enterprise info has been cached; otherwise
                    // the screen opens without that extra.
                    Intent i = new Intent(mContext, SaleLeaderListActivity.class);
                    if (enterpriseRegInfoData != null) {
                        i.putExtra("OrderCount", enterpriseRegInfoData.getUpOrderCount());
                    }
                    startActivity(i);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });

        iv_create_order.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).onWYBJ();
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
        llMeDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    // If the host's SD-card permission check returns false, this click does
                    // nothing further here.
                    if (((BaseActivity) mContext).checkSDCardPermission()) {
                        ((BaseActivity) mContext).jumpToActivity(MyDownloadsActivity.class);
                    }
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
        // This row, the buy icon and the banner below all open the VIP center, and all need a
        // signed-in user.
        llMeVip.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(VipCenterActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });

        iv_buy_user_vip.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(VipCenterActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
        iv_buy_vip_banner.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(VipCenterActivity.class);
                } else {
                    //调起登录
                    ((BaseActivity) mContext).showUMLogin();
                }
            }
        });
    }

    /**
     * Works in two passes. With no types loaded it only asks the presenter, and the 806 reply
     * stores the list and calls this method again to build and show the sheet. If that reply is
     * empty, no sheet appears.
     */
    public void showRegEnterpriseDialog() {
        if (ObjectUtils.isEmpty(mEnterpriseTypeList)) {
            mPresenter.getEnterpriseTypeList(Message.obtain(this));
        } else {
            if (mRegEnterpriseDialog == null) {
                final View dialogView = View.inflate(mContext, R.layout.dialog_reg_enterprise, null);
                final ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
                final EditText et_name = (EditText) dialogView.findViewById(R.id.et_name);
                final EditText et_mobile = (EditText) dialogView.findViewById(R.id.et_mobile);
                etRECompany = (TextView) dialogView.findViewById(R.id.et_company);
                final EditText et_mfrs = (EditText) dialogView.findViewById(R.id.et_mfrs);
                final TextView tv_comfirm = (TextView) dialogView.findViewById(R.id.tv_comfirm);
                final RecyclerView rv_enterprise_type = (RecyclerView) dialogView.findViewById(R.id.rv_enterprise_type);

                // Types are shown three per row.
                mEnterpriseTypeListAdapter = new EnterpriseTypeListAdapter(mContext, mEnterpriseTypeList);
                rv_enterprise_type.setLayoutManager(new GridLayoutManager(mContext, 3));
                rv_enterprise_type.setAdapter(mEnterpriseTypeListAdapter);
                // Single selection: every item's default flag is cleared, then the tapped one is
                // set. For example, tapping position 2 of 5 leaves only item 2 flagged. That
                // item's plain text becomes the hint of the extra field, which is shown only when
                // hasExtra is 1. notifyDataSetChanged redraws all cells so the old highlight
                // disappears.
                mEnterpriseTypeListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        //repaly check status
                        for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                            mEnterpriseTypeList.get(i).setDefault(false);
                        }
                        mEnterpriseTypeList.get(position).setDefault(true);
                        et_mfrs.setHint(StringUtils.isEmpty(mEnterpriseTypeList.get(position).getPlainText())?"":mEnterpriseTypeList.get(position).getPlainText());
                        if (mEnterpriseTypeList.get(position).getHasExtra() == 1) {
                            et_mfrs.setVisibility(View.VISIBLE);
                        } else {
                            et_mfrs.setVisibility(View.GONE);
                        }
                        mEnterpriseTypeListAdapter.notifyDataSetChanged();
                    }
                });
                // The extra field starts in the state of the first item flagged as default. If no
                // item is flagged, it keeps its layout defaults and no hint is set.
                if (mEnterpriseTypeList != null && mEnterpriseTypeList.size() > 0) {
                    for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                        if (mEnterpriseTypeList.get(i).isDefault()) {
                            et_mfrs.setHint(StringUtils.isEmpty(mEnterpriseTypeList.get(i).getPlainText())?"":mEnterpriseTypeList.get(i).getPlainText());
                            if (mEnterpriseTypeList.get(i).getHasExtra() == 1) {
                                et_mfrs.setVisibility(View.VISIBLE);
                            } else {
                                et_mfrs.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                }

                // The sheet height fills the screen minus the status and navigation bars; for
                // example, 2400 - 80 - 120 gives 2200px.
                mRegEnterpriseDialog = new CustomBottomSheetDialog(mContext, R.style.MyDialog, ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getNavBarHeight());
                // Back and outside taps cannot close the sheet; only the close icon or a
                // successful submit (reply 805) dismisses it.
                mRegEnterpriseDialog.setCancelable(false);
                mRegEnterpriseDialog.setCanceledOnTouchOutside(false);
                mRegEnterpriseDialog.setContentView(dialogView);
                // Resize mode shrinks the sheet when the keyboard opens, so the lower fields stay
                // reachable.
                mRegEnterpriseDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // A touch-down on the sheet hides the keyboard, using the focused EditText's
                // window token when one has focus and the sheet's own token otherwise. Returning
                // false leaves the touch unconsumed.
                dialogView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            View focused = dialogView.findFocus();
                            if (focused != null && focused instanceof EditText) {
                                EditText editText = (EditText) focused;
                                if (editText.isFocusable()) {
                                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                }
                            } else {
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0);
                            }
                        }
                        return false;
                    }
                });

                //关闭事件
                iv_close.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        if (mRegEnterpriseDialog != null) {
                            mRegEnterpriseDialog.dismiss();
                        }
                    }
                });

                // The company field opens the autocomplete screen seeded with the current text;
                // the chosen name comes back under request 169.
                etRECompany.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        Intent i = new Intent(mContext, CompanyAutoComplateActivity.class);
                        i.putExtra("CompanyName", etRECompany.getText().toString().trim());
                        startActivityForResult(i, 169);
                    }
                });

                tv_comfirm.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {

                        // Name is validated before mobile; an empty field shows its own hint as
                        // the message, and only one message appears per tap.
                        if (StringUtils.isEmpty(et_name.getText().toString())) {
                            showMessage(et_name.getHint().toString());
                        } else if (StringUtils.isEmpty(et_mobile.getText().toString())) {
                            showMessage(et_mobile.getHint().toString());
                        } else {
                            // The type name is taken from the first item flagged as default, or
                            // left empty when none is. Company and extra text are sent trimmed,
                            // and may be empty.
                            String TypeName = "";
                            for (int i = 0; i < mEnterpriseTypeList.size(); i++) {
                                if (mEnterpriseTypeList.get(i).isDefault()) {
                                    TypeName = mEnterpriseTypeList.get(i).getTypeName();
                                    break;
                                }
                            }
                            // The presenter replies with 805 on success, which dismisses the sheet
                            // in handleMessage.
                            mPresenter.regEnterprise(Message.obtain(MeBakFragment.this), et_name.getText().toString().trim(), etRECompany.getText().toString().trim(), et_mobile.getText().toString().trim(), 0, TypeName, et_mfrs.getText().toString().trim());
                        }
                    }
                });
            }
            mRegEnterpriseDialog.show();
        }
    }

    /**
     * Full-width params with a fixed height of h dp and 10dp margins on every side. For example, h
     * = 80 at density 2 gives 160px height and 20px margins.
     */
    public LinearLayout.LayoutParams getLinearLayoutParams(int h) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(h));
        params.setMargins(ConvertUtils.dp2px(10f), ConvertUtils.dp2px(10f), ConvertUtils.dp2px(10f), ConvertUtils.dp2px(10f));
        return params;
    }

    public void getUserData() {
        // The height is reset to 80dp on every call, so the 151dp enterprise layout does not
        // persist after the enterprise status changes.
        rl_userinfo_box.setLayoutParams(getLinearLayoutParams(80));
        // Every view touched below is reassigned in both branches, so the page can switch between
        // signed-in and signed-out without leftover state.
        if (checkLogin()) {
            llLogin.setVisibility(View.GONE);
            llMyInfo.setVisibility(View.VISIBLE);

            // Both values come from the store that handleMessage fills after each 601 reply, so
            // this draws the last known state, not a fresh request.
            userInfoBean = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);
            enterpriseRegInfoData = GsonUtils.fromJson(mmkv.decodeString("PolymerIzatioinInfo"), PolymerIzatioinInfoData.class);
            ivMeSetting.setImageResource(R.mipmap.icon_me_setting);
            ll_userinfo_top_line.setVisibility(View.GONE);
            // The pinned toolbar's avatar and name always show the personal logo and name,
            // whatever the enterprise status.
            mImageLoader.loadImage(mContext,
                    ImageConfigImpl.builder()
                            .url(Utils.getLogoToThumbnailUrl(userInfoBean.getCompany_logo()))
                            .imageView(iv_pin_avatar)
                            .build());
            tv_pin_username.setText(userInfoBean.getName());
            ll_enterprise_view.setVisibility(View.GONE);
            // Default company-row layout: 8dp top margin and no right margin. Only the non-VIP
            // branches below widen the right margin.
            LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 0;
            params.topMargin = ConvertUtils.dp2px(8f);
            rl_user_company.setLayoutParams(params);

            // VIP status picks one of three looks: "up" shows the premium badge and gold label,
            // "expire" shows the grey badge plus the renewal banner, and anything else shows the
            // buy icon.
            if (enterpriseRegInfoData != null && !TextUtils.isEmpty(enterpriseRegInfoData.getVipStatus())) {
                // equalsIgnoreCase, so "UP" and "up" both count as active.
                if (enterpriseRegInfoData.getVipStatus().equalsIgnoreCase("up")) {
                    iv_user_vip.setVisibility(View.VISIBLE);
                    iv_user_vip.setImageResource(R.mipmap.icon_vip);
                    iv_buy_user_vip.setVisibility(View.GONE);
                    iv_buy_vip_banner.setVisibility(View.GONE);
                    tvMeVipTip.setText("至尊会员");
                    tvMeVipTip.setTextColor(Color.parseColor("#FFD79949"));
                } else if (enterpriseRegInfoData.getVipStatus().equalsIgnoreCase("expire")) {
                    iv_user_vip.setVisibility(View.VISIBLE);
                    iv_user_vip.setImageResource(R.mipmap.icon_un_vip);
                    iv_buy_user_vip.setVisibility(View.GONE);
                    iv_buy_vip_banner.setVisibility(View.VISIBLE);
                    tvMeVipTip.setText("已过期");
                    tvMeVipTip.setTextColor(Color.parseColor("#FFC4C4C4"));
                } else {
                    iv_user_vip.setVisibility(View.GONE);
                    iv_user_vip.setImageResource(R.mipmap.icon_un_vip);
                    iv_buy_user_vip.setVisibility(View.VISIBLE);
                    iv_buy_vip_banner.setVisibility(View.GONE);
                    tvMeVipTip.setText("未开通");
                    tvMeVipTip.setTextColor(Color.parseColor("#FFC4C4C4"));
                    // A 120dp right margin keeps the company text clear of the buy icon, which is
                    // visible in this branch.
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = ConvertUtils.dp2px(8f);
                    params.rightMargin = ConvertUtils.dp2px(120f);
                    rl_user_company.setLayoutParams(params);
                }
            } else {
                // With no cached enterprise info or an empty status, the page looks the same as
                // the not-opened case.
                iv_user_vip.setVisibility(View.GONE);
                iv_user_vip.setImageResource(R.mipmap.icon_un_vip);
                iv_buy_user_vip.setVisibility(View.VISIBLE);
                iv_buy_vip_banner.setVisibility(View.GONE);
                tvMeVipTip.setText("未开通");
                tvMeVipTip.setTextColor(Color.parseColor("#FFC4C4C4"));
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ConvertUtils.dp2px(8f);
                params.rightMargin = ConvertUtils.dp2px(120f);
                rl_user_company.setLayoutParams(params);
            }

            // Enterprise status 2 shows the registration row in its second background with a state
            // icon; the state text is not changed in this branch.
            if (enterpriseRegInfoData != null && enterpriseRegInfoData.getEnterprisePutStatus() == 2) {
                rl_userinfo_box.setBackground(null);
                ll_enterprise_vip.setVisibility(View.GONE);
                llEnterpriseReg.setVisibility(View.VISIBLE);
                llEnterpriseReg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_me_enterprise_reg_bg2));
                iv_enterprise_reg_state.setVisibility(View.VISIBLE);
                // Ticket status 0 enables and starts the host's registration-state runnable.
                // Statuses 1 and 2 disable and stop it, and any other value leaves it as it was.
                if (enterpriseRegInfoData.getTicketExamineStatus() == 0) {
                    MyApplication.ENTERPRISE_REG_STATE_RUNNABLE_ENABLE = true;
                    ((BaseActivity) mContext).startEnterRegStateRunnable();
                } else if (enterpriseRegInfoData.getTicketExamineStatus() == 1) {
                    MyApplication.ENTERPRISE_REG_STATE_RUNNABLE_ENABLE = false;
                    ((BaseActivity) mContext).stopEnterRegStateRunnable();
                } else if (enterpriseRegInfoData.getTicketExamineStatus() == 2) {
                    MyApplication.ENTERPRISE_REG_STATE_RUNNABLE_ENABLE = false;
                    ((BaseActivity) mContext).stopEnterRegStateRunnable();
                }

                // Personal logo, name and company are shown; an empty company falls back to a
                // prompt to edit the profile.
                mImageLoader.loadImage(mContext,
                        ImageConfigImpl.builder()
                                .url(Utils.getLogoToThumbnailUrl(userInfoBean.getCompany_logo()))
                                .imageView(ivAvtar)
                                .build());
                tvUserName.setText(userInfoBean.getName());
                if (!StringUtils.isEmpty(userInfoBean.getCompany())) {
                    tvUserCompany.setText(userInfoBean.getCompany());
                } else {
                    tvUserCompany.setText("点击编辑资料");
                }
                iv_enterprise_vip.setVisibility(View.GONE);
                tvUserName.setTextColor(Color.parseColor("#333333"));
                tvUserCompany.setTextColor(Color.parseColor("#999999"));
                //设置箭头是否显示
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_red);
                // The arrow icon is tinted light grey with SRC_IN and sized to 12dp, since
                // compound drawables need bounds before they are drawn.
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN));
                drawable.setBounds(0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(12f));
                tvUserCompany.setCompoundDrawables(null, null, drawable, null);
            } else if (enterpriseRegInfoData != null && enterpriseRegInfoData.getEnterprisePutStatus() == 3) {
                //采购已审核成功则贵宾身份
                rl_userinfo_box.setLayoutParams(getLinearLayoutParams(151));
                // Status 3 uses the taller 151dp enterprise VIP box set just above.
                ll_enterprise_view.setVisibility(View.VISIBLE);
                // The pending-order count is shown only when it is present and positive; null or 0
                // hides the row.
                if (enterpriseRegInfoData.getUpOrderCount() != null && enterpriseRegInfoData.getUpOrderCount() > 0) {
                    ll_UpOrderCount.setVisibility(View.VISIBLE);
                    tv_UpOrderCount.setText("" + enterpriseRegInfoData.getUpOrderCount());
                } else {
                    ll_UpOrderCount.setVisibility(View.GONE);
                }
                rl_userinfo_box.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.icon_me_enterprise_vip_bg));
                llEnterpriseReg.setVisibility(View.GONE);
                ll_enterprise_vip.setVisibility(View.VISIBLE);
                // Exposure shows "---" when it is null or 0.
                if (enterpriseRegInfoData.getExposure() != null && enterpriseRegInfoData.getExposure() > 0) {
                    tv_goods_show_count.setText("" + enterpriseRegInfoData.getExposure());
                } else {
                    tv_goods_show_count.setText("---");
                }
                ivMeSetting.setImageResource(R.mipmap.icon_me_setting_g);
                // This branch uses the VIP thumbnail variant of the logo URL, and takes the name
                // and company from the enterprise record instead of the user bean.
                mImageLoader.loadImage(mContext,
                        ImageConfigImpl.builder()
                                .url(Utils.getVipLogoToThumbnailUrl(userInfoBean.getCompany_logo()))
                                .imageView(ivAvtar)
                                .build());
                tvUserName.setText(enterpriseRegInfoData.getEname());
                iv_enterprise_vip.setVisibility(View.VISIBLE);
                tvUserName.setTextColor(Color.parseColor("#FF6C3F34"));
                tvUserCompany.setText(enterpriseRegInfoData.getCompanyName());
                tvUserCompany.setTextColor(Color.parseColor("#FF6C3F34"));

                ll_userinfo_top_line.setVisibility(View.VISIBLE);
                //设置箭头是否显示
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_red);
                // Text and arrow share one brown tint here, instead of the grey used in the other
                // branches.
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#6C3F34"), PorterDuff.Mode.SRC_IN));
                drawable.setBounds(0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(12f));
                tvUserCompany.setCompoundDrawables(null, null, drawable, null);
                // Reaching status 3 disables and stops the registration-state runnable whatever
                // the ticket status.
                MyApplication.ENTERPRISE_REG_STATE_RUNNABLE_ENABLE = false;
                ((BaseActivity) mContext).stopEnterRegStateRunnable();
            } else {
                // Any enterprise status other than 2 or 3, or no cached info at all, shows the
                // plain "发布报价" entry with its state icon kept invisible, so it still takes its
                // space.
                rl_userinfo_box.setBackground(null);
                ll_enterprise_vip.setVisibility(View.GONE);
                //显示【发布报价】按钮
                llEnterpriseReg.setVisibility(View.VISIBLE);
                llEnterpriseReg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_me_enterprise_reg_bg));
                iv_enterprise_reg_state.setVisibility(View.INVISIBLE);
                tv_enterprise_reg_state.setText("发布报价");
                tv_enterprise_reg_state.setTextColor(Color.parseColor("#FF904D18"));
                mImageLoader.loadImage(mContext,
                        ImageConfigImpl.builder()
                                .url(Utils.getLogoToThumbnailUrl(userInfoBean.getCompany_logo()))
                                .imageView(ivAvtar)
                                .build());
                tvUserName.setText(userInfoBean.getName());
                if (!StringUtils.isEmpty(userInfoBean.getCompany())) {
                    tvUserCompany.setText(userInfoBean.getCompany());
                } else {
                    tvUserCompany.setText("点击编辑资料");
                }
                iv_enterprise_vip.setVisibility(View.GONE);
                tvUserName.setTextColor(Color.parseColor("#333333"));
                tvUserCompany.setTextColor(Color.parseColor("#999999"));
                //设置箭头是否显示
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_arrow_red);
                drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN));
                drawable.setBounds(0, 0, ConvertUtils.dp2px(12f), ConvertUtils.dp2px(12f));
                tvUserCompany.setCompoundDrawables(null, null, drawable, null);
            }
        } else {
            // Signed out: hides every signed-in element, shows the login row and placeholder
            // avatar, and clears the message badges.
            ll_pin_me_toolbar.setVisibility(View.GONE);
            ll_enterprise_view.setVisibility(View.GONE);
            ll_userinfo_top_line.setVisibility(View.GONE);
            rl_userinfo_box.setBackground(null);
            ll_enterprise_vip.setVisibility(View.GONE);
            //显示【发布报价】按钮
            llEnterpriseReg.setVisibility(View.VISIBLE);
            llEnterpriseReg.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.icon_me_enterprise_reg_bg));
            iv_enterprise_reg_state.setVisibility(View.INVISIBLE);
            tv_enterprise_reg_state.setText("发布报价");
            llLogin.setVisibility(View.VISIBLE);
            llMyInfo.setVisibility(View.GONE);
            tvMeMessageBage.setVisibility(View.GONE);
            tvMeFeedbackBage.setVisibility(View.GONE);
            ivAvtar.setImageResource(R.mipmap.icon_me_unlogin_p);
            //通知主页无消息
            ((MainActivity) mContext).getNavigationBar().setMsgPointCount(4, 0);
            // All VIP indicators are hidden and the tip text is cleared; the company row returns
            // to zero right margin.
            iv_user_vip.setVisibility(View.GONE);
            iv_enterprise_vip.setVisibility(View.GONE);
            iv_buy_user_vip.setVisibility(View.GONE);
            iv_buy_vip_banner.setVisibility(View.GONE);
            tvMeVipTip.setText("");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ConvertUtils.dp2px(8f);
            params.rightMargin = 0;
            rl_user_company.setLayoutParams(params);
        }
    }

    @Override
    public void onResume() {
        // Signed in, drawing waits for the 601 member reply, whose handler calls getUserData.
        // Signed out, the page is drawn right away.
        super.onResume();
        if (checkLogin()) {
            mPresenter.getMember(Message.obtain(this));
        } else {
            //模拟未登录状态
            getUserData();
        }
    }

    /**
     * Returns early if the host's camera and storage check fails. Otherwise it opens a
     * single-image gallery with camera, compression on and cropping off. The aspect and crop
     * options therefore do not change the result, which comes back under 188.
     */
    public void openSelectorImage() {
        if (!((BaseActivity) mContext).checkCameraAndSDCardPermission()) {
            return;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .imageFormat(".png")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)
                .withAspectRatio(1, 1)
                .showCropFrame(true)
                .showCropGrid(true)
                .cropCompressQuality(100)
                .minimumCompressSize(500)
                .synOrAsy(true)
                .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // Only the first selected item is used. Its path prefers the cropped file, then
                // the compressed file, then the original.
                List<LocalMedia> mLocalMedia = PictureSelector.obtainMultipleResult(data);
                LocalMedia media = mLocalMedia.get(0);
                String path = media.getPath();
                if (media.isCut()) {
                    path = media.getCutPath();
                } else {
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    }
                }
                uploadLogoToQinniu(path);
            } else if (requestCode == 1234) {
                // The big-image screen returns a local path in "ImageUrl", which is uploaded the
                // same way as a picked image.
                String path = data.getStringExtra("ImageUrl");
                uploadLogoToQinniu(path);
            } else if (requestCode == 169) {
                // The company name is applied only when the sheet exists, because etRECompany is
                // assigned while the sheet is built.
                if (mRegEnterpriseDialog != null) {
                    String company = data.getStringExtra("CompanyName");
                    etRECompany.setText(company);
                }
            }
        }
    }

    /**
     * Shows a loading dialog, which each failure path and setPersonalLogo later hide. A cached
     * token younger than 5 * 60 * 1000 = 300000 ms is reused. For example, a token fetched at t is
     * reused at t + 240000 but refetched at t + 360000.
     */
    private void uploadLogoToQinniu(String path) {
        ((BaseActivity) mContext).showBaseLoading("上传头像中...");
        long time = TimeUtils.getNowMills();
        if (mQiniuToken != null && (time - mQiniuTokenTime) < 5 * 60 * 1000) {
            uploadQiniuImg(mQiniuToken, path);
        } else {
            appRepository.getQiniuToken("logo").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        if (resp.getStatus() == 1) {
                            LogUtils.d("sendImgMsg", resp.getUptoken());
                            mQiniuToken = resp.getUptoken();
                            mQiniuTokenTime = TimeUtils.getNowMills();
                            uploadQiniuImg(mQiniuToken, path);
                        } else {
                            // A failed token response shows its first error, or "未知错误" when the
                            // error array is empty.
                            showMessage(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                            ((BaseActivity) mContext).hideBaseLoading();
                        }
                    }, throwable -> {
                        ((BaseActivity) mContext).hideBaseLoading();
                        ResponseErrorListenerImpl.showError(mContext, throwable);//统一处理错误
                    });
        }
    }

    /**
     * The storage key is the hex MD5 of the file contents, so re-uploading the same image uses the
     * same key. The trailing null means no upload options are passed.
     */
    private void uploadQiniuImg(String token, String path) {
        String keyId = FileUtils.getFileMD5ToString(path);
        UploadManager uploadManager = new UploadManager();
        uploadManager.put(path, keyId, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // On success the key from the JSON response goes to setPersonalLogo. A
                // JSONException is only printed, so the loading dialog stays up in that case.
                if (info.isOK()) {
                    try {
                        setPersonalLogo(response.getString("key"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ((BaseActivity) mContext).hideBaseLoading();
                    showMessage("上传失败:" + info.error);
                }
            }
        }, null);
    }

    /**
     * Saves the uploaded key as company_logo through the "m_logo" update. On success, a new member
     * request follows, and its 601 reply redraws the avatar with the new logo.
     */
    private void setPersonalLogo(String key) {
        Map<String, String> map = new HashMap<>();
        map.put("company_logo", key);
        appRepository.setPersonalInfo("m_logo", map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ((BaseActivity) mContext).hideBaseLoading();
                    if (response.getStatus() == 1) {
                        mPresenter.getMember(Message.obtain(this));
                        showMessage("上传成功");
                    } else {
                        showMessage(response.getErrors());
                    }
                }, throwable -> {
                    ((BaseActivity) mContext).hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, throwable);//统一处理错误
                });
    }

    @Override
    public MainPresenter obtainPresenter() {
        // Each presenter is built from the application component taken from mContext.
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here; the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Every message from this page and the presenter is shown through the base fragment's
        // toast.
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // 601 carries member data. The two on-page badges each show their own count, with "99+"
        // above 99. The launcher badge gets the sum capped at 99, while navigation item 4 gets the
        // uncapped sum. For example, 120 messages plus 3 replies show "99+" and "3", with 99 on
        // the launcher and 123 in the bar.
        if (message.what == 601) {
            MemberData memberData = (MemberData) message.getData().getSerializable("MemberData");
            int UnReadMsg = memberData.getUnread_msg();
            int UnreadFeedBack = memberData.getUnread_suggestion();
            int allUnreadMsg = UnReadMsg + UnreadFeedBack;

            //未读消息
            if (UnReadMsg > 0) {
                tvMeMessageBage.setVisibility(View.VISIBLE);
                tvMeMessageBage.setText(UnReadMsg > 99 ? "99+" : "" + UnReadMsg);
            } else {
                tvMeMessageBage.setVisibility(View.GONE);
            }

            //我的反馈未读消息
            if (UnreadFeedBack > 0) {
                tvMeFeedbackBage.setVisibility(View.VISIBLE);
                tvMeFeedbackBage.setText(UnreadFeedBack > 99 ? "99+" : "" + UnreadFeedBack);
            } else {
                tvMeFeedbackBage.setVisibility(View.GONE);
            }

            if (allUnreadMsg > 0) {
                ShortcutBadger.applyCount(mContext, allUnreadMsg > 99 ? 99 : allUnreadMsg);
                ((MainActivity) mContext).getNavigationBar().setMsgPointCount(4, allUnreadMsg);
            } else {
                ShortcutBadger.applyCount(mContext, 0);
                ((MainActivity) mContext).getNavigationBar().setMsgPointCount(4, 0);

            }
            // A null member keeps the previously stored user, while missing enterprise info
            // removes its key. getUserData then falls back to the plain layout.
            if (memberData.getMember() != null)
                mmkv.encode("SP_USER_DATA", memberData.getMember());
            if (memberData.getPolymerIzatioinInfoData() != null) {
                mmkv.encode("PolymerIzatioinInfo", GsonUtils.toJson(memberData.getPolymerIzatioinInfoData()));
            } else {
                mmkv.removeValueForKey("PolymerIzatioinInfo");
            }

            //更新本地数据
            getUserData();
        } else if (message.what == 806) {
            // 806 carries the enterprise types; a non-empty list is copied into a new list before
            // the sheet is shown, and an empty reply does nothing.
            List<EnterpriseTypeData> tempData = (List<EnterpriseTypeData>) message.getData().getSerializable("EnterpriseTypeData");
            if (!ObjectUtils.isEmpty(tempData)) {
                mEnterpriseTypeList = new ArrayList<>();
                mEnterpriseTypeList.addAll(tempData);
                showRegEnterpriseDialog();
            }
        } else if (message.what == 805) {
            if (mRegEnterpriseDialog != null) {
                mRegEnterpriseDialog.dismiss();
            }
        }
    }

}
