/*
 * Binds forty-two views of a MeFragment's layout to the fragment's fields, including two
 * RecyclerViews and a NestedScrollView, and unbind releases them. Only a constructor taking an
 * explicit source view exists, so the caller supplies the fragment's inflated root. Construction
 * records the target and fills each field by a required id lookup. unbind nulls the target
 * reference, which makes a repeated call throw, then clears the same fields.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction to unbind; null means the bindings have already been released.
     */
    private MeFragment target;

    /**
     * Must be called on the main thread, with source being the view inflated for this fragment,
     * since every search runs beneath it.
     */
    @UiThread
    public MeFragment_ViewBinding(MeFragment target, View source) {
        // Set first, so that if any lookup below throws, the target is still recorded and unbind
        // can clear the fields already assigned.
        this.target = target;

        // Each call resolves the id under source and casts the view to the named class. A missing
        // view or a mismatched class throws IllegalStateException naming the quoted field,
        // aborting the rest of the constructor.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.tvMeEnterpriseTopBg = Utils.findRequiredViewAsType(source, R.id.tv_me_enterprise_top_bg, "field 'tvMeEnterpriseTopBg'", TextView.class);
        target.ivMeTopBg = Utils.findRequiredViewAsType(source, R.id.iv_me_top_bg, "field 'ivMeTopBg'", ImageView.class);
        // Ids such as iv_me_setting, ll_fav and ll_aboutme are shared with
        // MeBakFragment_ViewBinding, so both fragments' layouts must define them separately.
        target.ivMeSetting = Utils.findRequiredViewAsType(source, R.id.iv_me_setting, "field 'ivMeSetting'", ImageView.class);
        // Field ivAvtar is bound to id iv_avatar. The quoted description follows the field name,
        // not the id, so error messages point at the right field.
        target.ivAvtar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvtar'", RoundedImageView.class);
        target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserCompany = Utils.findRequiredViewAsType(source, R.id.tv_user_company, "field 'tvUserCompany'", TextView.class);
        target.iv_enterprise_vip = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_vip, "field 'iv_enterprise_vip'", ImageView.class);
        target.iv_user_vip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        target.llMeVipMember = Utils.findRequiredViewAsType(source, R.id.ll_me_vip_member, "field 'llMeVipMember'", LinearLayout.class);
        target.ivMeVipMemberKing = Utils.findRequiredViewAsType(source, R.id.iv_me_vip_member_king, "field 'ivMeVipMemberKing'", ImageView.class);
        target.tvMeVipMemberOffice = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_member_office, "field 'tvMeVipMemberOffice'", TextView.class);
        target.tv_me_vip_orders = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_orders, "field 'tv_me_vip_orders'", TextView.class);
        // The id here, tv_me_member_auth_tip, lacks the vip segment that the field name has, and a
        // layout change must keep this exact id.
        target.tvMeVipMemberAuthTip = Utils.findRequiredViewAsType(source, R.id.tv_me_member_auth_tip, "field 'tvMeVipMemberAuthTip'", TextView.class);
        target.tv_me_member_plan_upgrade = Utils.findRequiredViewAsType(source, R.id.tv_me_member_plan_upgrade, "field 'tv_me_member_plan_upgrade'", TextView.class);
        target.tvMeVipMemberPay = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_member_pay, "field 'tvMeVipMemberPay'", TextView.class);
        // The two RecyclerViews are only located here; this binding sets no adapter or layout
        // manager on them.
        target.rvMeMemberAuth = Utils.findRequiredViewAsType(source, R.id.rv_me_member_auth, "field 'rvMeMemberAuth'", RecyclerView.class);
        // The field writes ToolBar and the id writes toolbar; only the id constant matters to the
        // lookup.
        target.llMeVipMemberToolBar = Utils.findRequiredViewAsType(source, R.id.ll_me_vip_member_toolbar, "field 'llMeVipMemberToolBar'", LinearLayout.class);
        target.llMeVipMemberExposure = Utils.findRequiredViewAsType(source, R.id.ll_me_vip_member_exposure, "field 'llMeVipMemberExposure'", LinearLayout.class);
        target.tvMeVipMemberExposure = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_member_exposure, "field 'tvMeVipMemberExposure'", TextView.class);
        target.llMeVipMemberDataCenter = Utils.findRequiredViewAsType(source, R.id.ll_me_vip_member_datacenter, "field 'llMeVipMemberDataCenter'", LinearLayout.class);
        target.llMeVipMemberOrder = Utils.findRequiredViewAsType(source, R.id.ll_me_vip_member_order, "field 'llMeVipMemberOrder'", LinearLayout.class);
        target.llMeVipEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_me_vip_enterprise, "field 'llMeVipEnterprise'", LinearLayout.class);
        target.llMeVipEnterpriseGo = Utils.findRequiredViewAsType(source, R.id.ll_me_vip_enterprise_go, "field 'llMeVipEnterpriseGo'", LinearLayout.class);
        target.tvMeVipEnterpriseAuthTip = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_enterprise_auth_tip, "field 'tvMeVipEnterpriseAuthTip'", TextView.class);
        target.tvMeVipEnterpriseService = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_enterprise_service, "field 'tvMeVipEnterpriseService'", TextView.class);
        target.rvMeEnterpriseAuth = Utils.findRequiredViewAsType(source, R.id.rv_me_enterprise_auth, "field 'rvMeEnterpriseAuth'", RecyclerView.class);
        target.tvGoodsShowCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_show_count, "field 'tvGoodsShowCount'", TextView.class);
        target.tvMeVipEnterpriseOffice = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_enterprise_office, "field 'tvMeVipEnterpriseOffice'", TextView.class);
        target.tvDataCenter = Utils.findRequiredViewAsType(source, R.id.tv_data_center, "field 'tvDataCenter'", TextView.class);
        target.tvPayOrder = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tvPayOrder'", TextView.class);
        target.tvSalelader = Utils.findRequiredViewAsType(source, R.id.tv_salelader, "field 'tvSalelader'", TextView.class);
        target.tvMeMessageBage = Utils.findRequiredViewAsType(source, R.id.tv_me_message_bage, "field 'tvMeMessageBage'", TextView.class);
        // The declared type decides the cast: the element with id rl_me_message must be a
        // LinearLayout.
        target.rlMeMessage = Utils.findRequiredViewAsType(source, R.id.rl_me_message, "field 'rlMeMessage'", LinearLayout.class);
        target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        target.tvMeFeedbackBage = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_bage, "field 'tvMeFeedbackBage'", TextView.class);
        target.llMeDownload = Utils.findRequiredViewAsType(source, R.id.ll_me_download, "field 'llMeDownload'", LinearLayout.class);
        // After this final lookup, all forty-two fields are non-null.
        target.llAboutme = Utils.findRequiredViewAsType(source, R.id.ll_aboutme, "field 'llAboutme'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // Guards against a double release, because the reference is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields, so any later unbind is rejected by the check above.
        this.target = null;

        // Clearing each field drops the references to views of the fragment's layout. Code that
        // reads these fields after unbind sees null.
        target.nestedScrollView = null;
        target.tvMeEnterpriseTopBg = null;
        target.ivMeTopBg = null;
        target.ivMeSetting = null;
        target.ivAvtar = null;
        target.llMyInfo = null;
        target.tvUserName = null;
        target.tvUserCompany = null;
        target.iv_enterprise_vip = null;
        target.iv_user_vip = null;
        target.llLogin = null;
        target.llMeVipMember = null;
        target.ivMeVipMemberKing = null;
        target.tvMeVipMemberOffice = null;
        target.tv_me_vip_orders = null;
        target.tvMeVipMemberAuthTip = null;
        target.tv_me_member_plan_upgrade = null;
        target.tvMeVipMemberPay = null;
        target.rvMeMemberAuth = null;
        target.llMeVipMemberToolBar = null;
        target.llMeVipMemberExposure = null;
        target.tvMeVipMemberExposure = null;
        target.llMeVipMemberDataCenter = null;
        target.llMeVipMemberOrder = null;
        target.llMeVipEnterprise = null;
        target.llMeVipEnterpriseGo = null;
        target.tvMeVipEnterpriseAuthTip = null;
        target.tvMeVipEnterpriseService = null;
        target.rvMeEnterpriseAuth = null;
        target.tvGoodsShowCount = null;
        target.tvMeVipEnterpriseOffice = null;
        target.tvDataCenter = null;
        target.tvPayOrder = null;
        target.tvSalelader = null;
        target.tvMeMessageBage = null;
        target.rlMeMessage = null;
        target.llFav = null;
        target.llShare = null;
        target.llFeedback = null;
        target.tvMeFeedbackBage = null;
        target.llMeDownload = null;
        // Must stay in step with the constructor's assignments; a field bound there but not
        // cleared here stays referenced.
        target.llAboutme = null;
    }
}
