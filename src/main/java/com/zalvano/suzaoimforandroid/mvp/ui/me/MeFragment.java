package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.VipAuthListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MemberData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseCreateOrderActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseDataCenterActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.EnterpriseOrderListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaleLeaderListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.feedback.FeedBackActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.MyVipOrdersActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.vip.VipCenterActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.http.imageloader.glide.ImageConfigImpl;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The "me" tab. Every panel is drawn from data cached in MMKV, so the screen can render with no
 * network. onResume asks the presenter for fresh member data, and handleMessage stores that data
 * and redraws.
 */
public class MeFragment extends BaseFragment<MainPresenter> implements IView {

    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_me_setting)
    ImageView ivMeSetting;
    @BindView(R.id.rl_me_message)
    LinearLayout rlMeMessage;
    @BindView(R.id.tv_me_message_bage)
    TextView tvMeMessageBage;
    @BindView(R.id.tv_me_feedback_bage)
    TextView tvMeFeedbackBage;
    @BindView(R.id.iv_me_top_bg)
    ImageView ivMeTopBg;
    @BindView(R.id.tv_me_enterpriseTop_bg)
    TextView tvMeEnterpriseTopBg;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    @BindView(R.id.ll_my_info)
    LinearLayout llMyInfo;
    @BindView(R.id.iv_avtar)
    RoundedImageView ivAvtar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_company)
    TextView tvUserCompany;
    @BindView(R.id.tv_me_member_plan_upgrade)
    TextView tv_me_member_plan_upgrade;

    @BindView(R.id.iv_user_vip)
    ImageView iv_user_vip;
    @BindView(R.id.iv_enterprise_vip)
    ImageView iv_enterprise_vip;
    @BindView(R.id.tv_me_vip_orders)
    TextView tv_me_vip_orders;

    @BindView(R.id.ll_me_vip_member)
    LinearLayout llMeVipMember;
    @BindView(R.id.iv_me_vip_member_king)
    ImageView ivMeVipMemberKing;
    @BindView(R.id.rv_me_member_auth)
    RecyclerView rvMeMemberAuth;
    @BindView(R.id.tv_me_vip_member_auth_tip)
    TextView tvMeVipMemberAuthTip;
    @BindView(R.id.tv_me_vip_member_office)
    TextView tvMeVipMemberOffice;
    @BindView(R.id.tv_me_vip_member_pay)
    TextView tvMeVipMemberPay;
    @BindView(R.id.ll_me_vip_member_exposure)
    LinearLayout llMeVipMemberExposure;
    @BindView(R.id.tv_me_vip_member_exposure)
    TextView tvMeVipMemberExposure;
    @BindView(R.id.ll_me_vip_enterprise)
    LinearLayout llMeVipEnterprise;
    @BindView(R.id.rv_me_enterprise_auth)
    RecyclerView rvMeEnterpriseAuth;

    @BindView(R.id.ll_me_vip_enterprise_go)
    LinearLayout llMeVipEnterpriseGo;
    @BindView(R.id.tv_me_vip_enterprise_auth_tip)
    TextView tvMeVipEnterpriseAuthTip;
    @BindView(R.id.tv_me_vip_enterprise_office)
    TextView tvMeVipEnterpriseOffice;
    @BindView(R.id.tv_me_vip_enterprise_service)
    TextView tvMeVipEnterpriseService;

    @BindView(R.id.ll_me_vip_member_tool_bar)
    LinearLayout llMeVipMemberToolBar;
    @BindView(R.id.ll_me_vip_member_data_center)
    LinearLayout llMeVipMemberDataCenter;
    @BindView(R.id.ll_me_vip_member_order)
    LinearLayout llMeVipMemberOrder;

    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_fav)
    LinearLayout llFav;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_aboutme)
    LinearLayout llAboutme;

    @BindView(R.id.tv_pay_order)
    TextView tvPayOrder;
    @BindView(R.id.tv_goodsShowCount)
    TextView tvGoodsShowCount;
    @BindView(R.id.tv_dataCenter)
    TextView tvDataCenter;
    @BindView(R.id.tv_salelader)
    TextView tvSalelader;

    @BindView(R.id.ll_me_download)
    LinearLayout llMeDownload;

    private ImageLoader mImageLoader;// 用于加载图片的管理类

    UserInfoBean userInfoBean;
    VipAuthListAdapter mAuthListAdapter;
    VipAuthListAdapter eAuthListAdapter;
    /**
     * Rebuilt on every getUserData call. The click handlers read whatever value the last redraw
     * left here.
     */
    PolymerIzatioinInfoData enterpriseRegInfoData;
    MMKV mmkv;
    AppRepository appRepository;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        mImageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader();
        // This store ID and its keys ("SP_USER_DATA", "PolymerIzatioinInfo",
        // "EnterpriseBindButton") must match the writers in handleMessage and elsewhere.
        // Multi-process mode lets other processes of the app see the same values.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        // Posted so it runs once the view is attached. The new params assume the parent is a
        // FrameLayout, and they replace any margins set in the layout file. The top margin of one
        // status-bar height keeps the content below the status bar.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.topMargin = BarUtils.getStatusBarHeight();
                    nestedScrollView.setLayoutParams(layoutParams);
                }
            }
        });
        initListener();
        // This first render uses only cached values. The server refresh starts later, from
        // onResume.
        getUserData();
    }

    /**
     * This method may run many times on the same views: at start, on resume while logged out, and
     * after each member refresh. Every branch therefore sets both the shown and the hidden state,
     * so nothing from an earlier account or status is left over.
     */
    public void getUserData() {
        if (checkLogin()) {
            tv_me_vip_orders.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            llMyInfo.setVisibility(View.VISIBLE);
            userInfoBean = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);
            // The key may be absent, because handleMessage removes it when the server sends no
            // info. For that reason every read below checks enterpriseRegInfoData for null first.
            enterpriseRegInfoData = GsonUtils.fromJson(mmkv.decodeString("PolymerIzatioinInfo"), PolymerIzatioinInfoData.class);
            ivMeSetting.setImageResource(R.mipmap.icon_me_setting);
            mImageLoader.loadImage(mContext, ImageConfigImpl.builder().url(Utils.getLogoToThumbnailUrl(userInfoBean.getCompany_logo())).imageView(ivAvtar).build());
            tvUserName.setText(userInfoBean.getName());
            // The click handler on this label re-checks the same condition before navigating.
            if (enterpriseRegInfoData != null && enterpriseRegInfoData.getPlanUpgrade() != null) {
                tv_me_member_plan_upgrade.setVisibility(View.VISIBLE);
                tv_me_member_plan_upgrade.setText(enterpriseRegInfoData.getPlanUpgrade().getName());
            } else {
                tv_me_member_plan_upgrade.setVisibility(View.GONE);
            }
            // The company line tries three sources in order: the enterprise company name, then the
            // user's own company, then a prompt to edit the profile.
            if (enterpriseRegInfoData != null && !TextUtils.isEmpty(enterpriseRegInfoData.getCompanyName())) {
                tvUserCompany.setText(enterpriseRegInfoData.getCompanyName());
            } else {
                if (!StringUtils.isEmpty(userInfoBean.getCompany())) {
                    tvUserCompany.setText(userInfoBean.getCompany());
                } else {
                    tvUserCompany.setText("点击编辑资料");
                }
            }
            // "up" means an active enterprise VIP. That state gets the enterprise header
            // background and the yellow icon on navigation position 4. Every other state gets the
            // default header and icon.
            if (enterpriseRegInfoData != null && !TextUtils.isEmpty(enterpriseRegInfoData.getIsEnterpriseVip()) && enterpriseRegInfoData.getIsEnterpriseVip().equalsIgnoreCase("up")) {
                tvMeEnterpriseTopBg.setVisibility(View.VISIBLE);
                ivMeTopBg.setVisibility(View.GONE);
                ((MainActivity) mContext).getNavigationBar().post(() -> {
                    ((MainActivity) mContext).getNavigationBar().updateNavigationIcon(4, false, R.mipmap.icon_nav_me_p_yellow);
                    // The icon change is posted to the bar's own queue. The bar is refreshed at
                    // once only when position 4 is the selected position.
                    if (((MainActivity) mContext).getmPosition() == 4) {
                        ((MainActivity) mContext).getNavigationBar().updateNavigation(false);
                    }
                });

                // The flag defaults to false when it was never stored. INVISIBLE keeps the
                // button's space, so the row does not shift when the flag changes.
                if (mmkv.getBoolean("EnterpriseBindButton", false)) {
                    tvMeVipEnterpriseOffice.setVisibility(View.VISIBLE);
                } else {
                    tvMeVipEnterpriseOffice.setVisibility(View.INVISIBLE);
                }
            } else {
                tvMeEnterpriseTopBg.setVisibility(View.GONE);
                ivMeTopBg.setVisibility(View.VISIBLE);
                ((MainActivity) mContext).getNavigationBar().post(() -> {
                    ((MainActivity) mContext).getNavigationBar().updateNavigationIcon(4, false, R.mipmap.icon_nav_me_p2);
                    if (((MainActivity) mContext).getmPosition() == 4) {
                        ((MainActivity) mContext).getNavigationBar().updateNavigation(false);
                    }
                });
                // The tool bar is shown only when the put status is exactly 3. The null check
                // comes first, because comparing a null Integer with == 3 would throw while
                // unboxing.
                if (enterpriseRegInfoData != null && enterpriseRegInfoData.getEnterprisePutStatus() != null && enterpriseRegInfoData.getEnterprisePutStatus() == 3) {
                    llMeVipMemberToolBar.setVisibility(View.VISIBLE);
                } else {
                    llMeVipMemberToolBar.setVisibility(View.GONE);
                }
            }
            // Unlike the "up" checks, this test is case-sensitive. Any non-empty value other than
            // "off", including "expire", shows the enterprise badge.
            if (enterpriseRegInfoData != null && !TextUtils.isEmpty(enterpriseRegInfoData.getIsEnterpriseVip()) && !enterpriseRegInfoData.getIsEnterpriseVip().equals("off")) {
                iv_enterprise_vip.setVisibility(View.VISIBLE);
            } else {
                iv_enterprise_vip.setVisibility(View.GONE);
            }
            if (enterpriseRegInfoData != null) {
                // There are three cases. The first is an active enterprise VIP. The second is an
                // expired enterprise VIP whose personal VIP is not "up". Everything else falls to
                // the personal panel, including an expired enterprise VIP with an active personal
                // VIP.
                if (!TextUtils.isEmpty(enterpriseRegInfoData.getIsEnterpriseVip()) && enterpriseRegInfoData.getIsEnterpriseVip().equalsIgnoreCase("up")) {//企业VIP上架
                    iv_user_vip.setVisibility(View.VISIBLE);
                    iv_user_vip.setImageResource(R.mipmap.icon_vip_enterprise);
                    llMeVipMember.setVisibility(View.GONE);
                    llMeVipEnterprise.setVisibility(View.VISIBLE);

                    //渲染权益数据
                    if (enterpriseRegInfoData.getButtonNavigations() != null && enterpriseRegInfoData.getButtonNavigations().size() > 0) {
                        rvMeEnterpriseAuth.setVisibility(View.VISIBLE);
                        tvMeVipEnterpriseAuthTip.setText("尊享" + enterpriseRegInfoData.getButtonNavigations().size() + "项权益，助力企业高效增长");
                        // The adapter, its three-column grid and its click listener are set up
                        // only on the first render. Later renders swap the list through setList,
                        // so the listener is not attached twice.
                        if (eAuthListAdapter == null) {
                            eAuthListAdapter = new VipAuthListAdapter(R.layout.item_enterprise_auth, enterpriseRegInfoData.getButtonNavigations());
                            rvMeEnterpriseAuth.setLayoutManager(new GridLayoutManager(mContext, 3));
                            rvMeEnterpriseAuth.setAdapter(eAuthListAdapter);

                            eAuthListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Items come from getButtonNavigations, so each one is a
                                    // CustomNavButtonData. Navigation follows that item's own type
                                    // and value.
                                    CustomNavButtonData customNavButtonData = (CustomNavButtonData) adapter.getItem(position);
                                    ((BaseActivity) mContext).goCustomButtonNavPath(customNavButtonData);
                                }
                            });
                        } else {
                            eAuthListAdapter.setList(enterpriseRegInfoData.getButtonNavigations());
                        }
                    } else {
                        rvMeEnterpriseAuth.setVisibility(View.GONE);
                        tvMeVipEnterpriseAuthTip.setText("开通会员，享受会员权益");
                    }

                    //渲染曝光数量
                    if (enterpriseRegInfoData != null) {
                        tvGoodsShowCount.setText(enterpriseRegInfoData.getExposure().toString());
                    } else {
                        tvGoodsShowCount.setText("0");
                    }
                } else if (!TextUtils.isEmpty(enterpriseRegInfoData.getIsEnterpriseVip()) && enterpriseRegInfoData.getIsEnterpriseVip().equalsIgnoreCase("expire") && !TextUtils.isEmpty(enterpriseRegInfoData.getVipStatus()) && !enterpriseRegInfoData.getVipStatus().equalsIgnoreCase("up")) {//过期
                    iv_user_vip.setVisibility(View.VISIBLE);
                    iv_user_vip.setImageResource(R.mipmap.icon_vip_enpterprise_exped);
                    // The expired enterprise state reuses the personal panel without the benefits
                    // grid, and it labels the pay button as a renewal.
                    llMeVipMember.setVisibility(View.VISIBLE);//只显示个人数据
                    ivMeVipMemberKing.setVisibility(View.GONE);
                    tvMeVipMemberAuthTip.setText("开通会员，享受会员权益");
                    tvMeVipMemberPay.setText("立即续费");
                    llMeVipEnterprise.setVisibility(View.GONE);
                    rvMeMemberAuth.setVisibility(View.GONE);//只显示个人数据

                    //渲染曝光数量
                    if (enterpriseRegInfoData != null) {
                        tvMeVipMemberExposure.setText(enterpriseRegInfoData.getExposure().toString());
                    } else {
                        tvMeVipMemberExposure.setText("0");
                    }
                } else {
                    //显示个人VIP数据显示
                    llMeVipMember.setVisibility(View.VISIBLE);
                    llMeVipEnterprise.setVisibility(View.GONE);
                    iv_user_vip.setVisibility(View.GONE);
                    ivMeVipMemberKing.setVisibility(View.GONE);
                    rvMeMemberAuth.setVisibility(View.GONE);
                    tvMeVipMemberPay.setText("开通会员");

                    // Only "up" and "expire" are recognised, ignoring case. An empty status keeps
                    // the defaults above.
                    if (enterpriseRegInfoData != null && !TextUtils.isEmpty(enterpriseRegInfoData.getVipStatus())) {
                        if (enterpriseRegInfoData.getVipStatus().equalsIgnoreCase("up")) {//上架
                            iv_user_vip.setVisibility(View.VISIBLE);
                            iv_user_vip.setImageResource(R.mipmap.icon_vip_member);
                            ivMeVipMemberKing.setVisibility(View.VISIBLE);

                            //渲染权益数据
                            if (enterpriseRegInfoData.getButtonNavigations() != null && enterpriseRegInfoData.getButtonNavigations().size() > 0) {
                                rvMeMemberAuth.setVisibility(View.VISIBLE);
                                tvMeVipMemberAuthTip.setText("个人会员权益 · 尊享" + enterpriseRegInfoData.getButtonNavigations().size() + "项");
                                // This adapter is kept separate from the enterprise one because it
                                // uses a different item layout. The same create-once,
                                // setList-afterwards rule applies.
                                if (mAuthListAdapter == null) {
                                    mAuthListAdapter = new VipAuthListAdapter(R.layout.item_member_auth, enterpriseRegInfoData.getButtonNavigations());
                                    rvMeMemberAuth.setLayoutManager(new GridLayoutManager(mContext, 3));
                                    rvMeMemberAuth.setAdapter(mAuthListAdapter);

                                    mAuthListAdapter.setOnItemClickListener(new OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            CustomNavButtonData customNavButtonData = (CustomNavButtonData) adapter.getItem(position);
                                            ((BaseActivity) mContext).goCustomButtonNavPath(customNavButtonData);
                                        }
                                    });
                                } else {
                                    mAuthListAdapter.setList(enterpriseRegInfoData.getButtonNavigations());
                                }
                            } else {
                                rvMeMemberAuth.setVisibility(View.GONE);
                                tvMeVipMemberAuthTip.setText("开通会员，享受会员权益");
                            }
                            // This is set after the grid so that an active member always sees the
                            // renewal label, whether or not benefits came back.
                            tvMeVipMemberPay.setText("立即续费");

                        } else if (enterpriseRegInfoData.getVipStatus().equalsIgnoreCase("expire")) {//过期
                            iv_user_vip.setVisibility(View.VISIBLE);
                            iv_user_vip.setImageResource(R.mipmap.icon_vip_member_exped);
                            tvMeVipMemberAuthTip.setText("开通会员，享受会员权益");
                        }
                    }
                    //渲染曝光数量
                    if (enterpriseRegInfoData != null) {
                        tvMeVipMemberExposure.setText(enterpriseRegInfoData.getExposure().toString());
                    } else {
                        tvMeVipMemberExposure.setText("0");
                    }
                }
            } else {
                //没有会员信息，隐藏会员标识
                iv_user_vip.setVisibility(View.GONE);
                // The badges are hidden and the panels fall back to the default personal view.
                iv_enterprise_vip.setVisibility(View.GONE);
                llMeVipMember.setVisibility(View.VISIBLE);
                ivMeVipMemberKing.setVisibility(View.GONE);
                rvMeMemberAuth.setVisibility(View.GONE);
                tvMeVipMemberAuthTip.setText("开通会员，享受会员权益");
                tvMeVipMemberPay.setText("开通会员");
                tvMeVipMemberExposure.setText("0");
                llMeVipEnterprise.setVisibility(View.GONE);
            }
        } else {//没有登录
            // The logged-out state resets every panel to the default personal view and clears both
            // badges. Those badges would otherwise still show the last account's counts.
            tv_me_vip_orders.setVisibility(View.GONE);
            ivMeTopBg.setVisibility(View.VISIBLE);
            tvMeEnterpriseTopBg.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            llMyInfo.setVisibility(View.GONE);
            llMeVipMember.setVisibility(View.VISIBLE);
            ivMeVipMemberKing.setVisibility(View.GONE);
            rvMeMemberAuth.setVisibility(View.GONE); //没有vip信息 默认只显示个人信息
            llMeVipMemberToolBar.setVisibility(View.GONE);
            tvMeVipMemberAuthTip.setText("开通会员，享受会员权益");
            tvMeVipMemberPay.setText("开通会员");
            llMeVipEnterprise.setVisibility(View.GONE);

            //隐藏个人中心企业信息
            tv_me_member_plan_upgrade.setVisibility(View.GONE);
            //隐藏IM红点
            tvMeMessageBage.setVisibility(View.GONE);
            tvMeFeedbackBage.setVisibility(View.GONE);

            ((MainActivity) mContext).getNavigationBar().post(() -> {
                ((MainActivity) mContext).getNavigationBar().updateNavigationIcon(4, false, R.mipmap.icon_nav_me_p2);
                if (((MainActivity) mContext).getmPosition() == 4) {
                    ((MainActivity) mContext).getNavigationBar().updateNavigation(false);
                }
            });
            ((MainActivity) mContext).getNavigationBar().setMsgPointCount(4, 0);
        }
    }

    public void initListener() {
        // The lambda handlers report each click to Sensors Data by hand, on every exit path. The
        // OnSingleClickListener handlers below make no such call.
        tv_me_vip_orders.setOnClickListener(view -> {
            if (!checkLogin()) {
                ((BaseActivity) mContext).showUMLogin();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Intent intent = new Intent(mContext, MyVipOrdersActivity.class);
            intent.putExtra("Action", "MeSetting");
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        llLogin.setOnClickListener(v -> {
            ((BaseActivity) mContext).showUMLogin();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // While logged in, this does nothing beyond tracking.
        ivAvtar.setOnClickListener(v -> {
            if (!checkLogin()) {
                ((BaseActivity) mContext).showUMLogin();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(MessageListActivity.class);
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
                //检查用户是否登录，可以判断是否在线
                appRepository.checkLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    // A status other than 1 means the session is no longer valid on the server.
                    if (response.getStatus() == 1) {
                        //检测分享权限
                        appRepository.sharePermissionVerification(BaseShareApiResponse.Type_DetailShare).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response1 -> {
                            // When permission is denied, nothing happens here. Only a thrown error
                            // shows a toast.
                            if (response1.isSuccess()) {
                                //获取app分享内容
                                appRepository.getShareTitle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response2 -> {
                                    // The dialog is shown only when the title call returns status
                                    // 1.
                                    if (response2.getStatus() == 1) {
                                        ((BaseActivity) mContext).showSharePopDialog("app", response2.getData().getUrl(), response2.getData().getTitle(), "", null, null);
                                    }
                                }, throwable -> {
                                    ResponseErrorListenerImpl.showError(mContext, throwable);
                                });
                            }
                        }, throwable -> {
                            ToastUtils.showLong(throwable.getMessage());
                        });
                    } else {
                        // 删除登录标记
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
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(MarketFavListActivity.class);
            }
        });
        llFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                intent.putExtra("FeedbackType", 2);
                ((BaseActivity) mContext).startActivity(intent);
            }
        });
        llAboutme.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ((BaseActivity) mContext).jumpToActivity(AboutMeActivity.class);
            }
        });
        tvSalelader.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                Intent intent = new Intent(mContext, SaleLeaderListActivity.class);
                if (enterpriseRegInfoData != null) {
                    intent.putExtra("OrderCount", enterpriseRegInfoData.getUpOrderCount());
                }
                startActivity(intent);
            }
        });

        tv_me_member_plan_upgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enterpriseRegInfoData != null && enterpriseRegInfoData.getPlanUpgrade() != null) {
                    CustomNavButtonData customNavButtonData = new CustomNavButtonData();
                    customNavButtonData.setType(enterpriseRegInfoData.getPlanUpgrade().getType());
                    customNavButtonData.setValue(enterpriseRegInfoData.getPlanUpgrade().getValue());
                    customNavButtonData.setName(enterpriseRegInfoData.getPlanUpgrade().getName());

                    ((BaseActivity) mContext).goCustomButtonNavPath(customNavButtonData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvPayOrder.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(EnterpriseOrderListActivity.class);
            }
        });
        llMeVipMemberOrder.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(EnterpriseOrderListActivity.class);
            }
        });
        //数据中心
        llMeVipMemberDataCenter.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(EnterpriseDataCenterActivity.class);
            }
        });
        llMeVipMemberExposure.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(EnterpriseDataCenterActivity.class);
            }
        });
        tvDataCenter.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(EnterpriseDataCenterActivity.class);
            }
        });
        tvGoodsShowCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(EnterpriseDataCenterActivity.class);
            }
        });

        llMeDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                // The downloads screen opens only once the SD card permission check passes.
                if (!((BaseActivity) mContext).checkSDCardPermission()) {
                    return;
                }
                ((BaseActivity) mContext).jumpToActivity(MyDownloadsActivity.class);
            }
        });

        // Type 0 opens the personal tab of the VIP centre. The enterprise entry passes 1.
        tvMeVipMemberOffice.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                jumpVipCenter(0);
            }
        });

        tvMeVipMemberPay.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                jumpVipCenter(0);
            }
        });
        llMeVipEnterpriseGo.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                jumpVipCenter(1);
            }
        });
        tvMeVipEnterpriseService.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                if (enterpriseRegInfoData == null) {
                    return;
                }
                ((BaseActivity) mContext).showEnterpriseVipServiceDialog(enterpriseRegInfoData.getCustomerLogo(), enterpriseRegInfoData.getCustomerPhone());
            }
        });
        tvMeVipEnterpriseOffice.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                ((MainActivity) mContext).jumpToActivity(EnterpriseCreateOrderActivity.class);
            }
        });
    }

    ///////// 会员权益 ///////////////////////////////////////////////////////
    private void jumpVipCenter(int vipType) {
        Intent intent = new Intent(mContext, VipCenterActivity.class);
        intent.putExtra("VipType", vipType);
        startActivity(intent);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onResume() {
        super.onResume();
        // When logged in, the redraw waits for message 601 from the presenter. When logged out, no
        // request is sent, so the screen is redrawn straight away.
        if (checkLogin()) {
            mPresenter.getMember(Message.obtain(this));
        } else {
            getUserData();
        }
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Only message 601 is handled. Any other "what" value is ignored.
        switch (message.what) {
            case 601:
                MemberData memberData = (MemberData) message.getData().getSerializable("MemberData");
                int msgUnreadCount = memberData.getUnread_msg();
                int suggestionCount = memberData.getUnread_suggestion();
                // The launcher badge and the bottom-bar dot both use the sum of both counts. The
                // two badges on this screen show each count on its own.
                int unreadCount = msgUnreadCount + suggestionCount;
                if (msgUnreadCount > 0) {
                    tvMeMessageBage.setVisibility(View.VISIBLE);
                    // Each badge caps its text at two digits. For example, 99 shows "99" and 100
                    // shows "99+".
                    tvMeMessageBage.setText(msgUnreadCount > 99 ? "99+" : msgUnreadCount + "");
                } else {
                    tvMeMessageBage.setVisibility(View.GONE);
                }
                if (suggestionCount > 0) {
                    tvMeFeedbackBage.setVisibility(View.VISIBLE);
                    tvMeFeedbackBage.setText(suggestionCount > 99 ? "99+" : suggestionCount + "");
                } else {
                    tvMeFeedbackBage.setVisibility(View.GONE);
                }

                if (unreadCount > 0) {
                    // The launcher badge is capped at 99, but the navigation bar gets the uncapped
                    // sum. For example, 120 messages plus 30 suggestions give 99 on the launcher
                    // and 150 on tab 4.
                    ShortcutBadger.applyCount(mContext, unreadCount > 99 ? 99 : unreadCount);
                    ((MainActivity) mContext).getNavigationBar().setMsgPointCount(4, unreadCount);
                } else {
                    ShortcutBadger.applyCount(mContext, 0);
                    ((MainActivity) mContext).getNavigationBar().setMsgPointCount(4, 0);
                }

                //构建我的数据
                if (memberData.getMember() != null) {
                    // When no member is sent, the previously cached user is kept rather than
                    // cleared.
                    mmkv.encode("SP_USER_DATA", memberData.getMember());
                }
                if (memberData.getPolymerIzatioinInfoData() != null) {
                    mmkv.encode("PolymerIzatioinInfo", GsonUtils.toJson(memberData.getPolymerIzatioinInfoData()));
                } else {
                    // The key is removed rather than left stale. Without this, an account that
                    // lost its enterprise info would keep showing the old panels.
                    mmkv.removeValueForKey("PolymerIzatioinInfo");
                }

                getUserData();
                break;
        }
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_me_new, container, false);
    }
}
