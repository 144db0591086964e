/*
 * Binds forty-four views of a MeBakFragment's layout to the fragment's fields and releases them.
 * Only the two-argument constructor exists, so the caller must pass the fragment's own inflated
 * root view as source, and the lookups search only beneath it. The constructor records the target,
 * then assigns each field by a required id lookup. unbind takes the target, nulls the stored
 * reference so a second call fails, and sets every field assigned here back to null.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeBakFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what marks the bindings as
     * cleared.
     */
    private MeBakFragment target;

    /**
     * Must run on the main thread, after the layout holding all forty-four ids has been inflated
     * into source.
     */
    @UiThread
    public MeBakFragment_ViewBinding(MeBakFragment target, View source) {
        // Stored before any lookup, so if a later lookup throws, unbind can still clear whatever
        // fields were already set.
        this.target = target;

        // findRequiredViewAsType finds the view by id under source and casts it to the given
        // class. A missing id or a wrong class throws IllegalStateException, whose message
        // includes the quoted field description.
        target.rl_user_company = Utils.findRequiredViewAsType(source, R.id.rl_user_company, "field 'rl_user_company'", RelativeLayout.class);
        target.rl_userinfo_box = Utils.findRequiredViewAsType(source, R.id.rl_userinfo_box, "field 'rl_userinfo_box'", RelativeLayout.class);
        // Looked up as a TextView despite the prefix, so the element with id ll_userinfo_top_line
        // must be a TextView or a subclass for the cast to succeed.
        target.ll_userinfo_top_line = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_top_line, "field 'll_userinfo_top_line'", TextView.class);
        target.ll_enterprise_vip = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_vip, "field 'll_enterprise_vip'", LinearLayout.class);
        target.tv_goods_show_count = Utils.findRequiredViewAsType(source, R.id.tv_goods_show_count, "field 'tv_goods_show_count'", TextView.class);
        target.iv_create_order = Utils.findRequiredViewAsType(source, R.id.iv_create_order, "field 'iv_create_order'", ImageView.class);
        target.iv_enterprise_reg_state = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_reg_state, "field 'iv_enterprise_reg_state'", ImageView.class);
        target.tv_enterprise_reg_state = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_reg_state, "field 'tv_enterprise_reg_state'", TextView.class);
        // Ids here such as iv_me_setting, iv_avatar and ll_fav are also bound by
        // MeFragment_ViewBinding, so each fragment's layout has to supply them on its own.
        target.ivMeSetting = Utils.findRequiredViewAsType(source, R.id.iv_me_setting, "field 'ivMeSetting'", ImageView.class);
        target.ll_enterprise_view = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_view, "field 'll_enterprise_view'", LinearLayout.class);
        target.ll_pay_order = Utils.findRequiredViewAsType(source, R.id.ll_pay_order, "field 'll_pay_order'", LinearLayout.class);
        target.ll_data_center = Utils.findRequiredViewAsType(source, R.id.ll_data_center, "field 'll_data_center'", LinearLayout.class);
        target.ll_salelader = Utils.findRequiredViewAsType(source, R.id.ll_salelader, "field 'll_salelader'", LinearLayout.class);
        target.ll_UpOrderCount = Utils.findRequiredViewAsType(source, R.id.ll_UpOrderCount, "field 'll_UpOrderCount'", LinearLayout.class);
        target.tv_UpOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_UpOrderCount, "field 'tv_UpOrderCount'", TextView.class);
        target.tvMeMessageBage = Utils.findRequiredViewAsType(source, R.id.tv_me_message_bage, "field 'tvMeMessageBage'", TextView.class);
        // Here too the declared type, not the prefix, decides the cast: rl_me_message must resolve
        // to a LinearLayout.
        target.rlMeMessage = Utils.findRequiredViewAsType(source, R.id.rl_me_message, "field 'rlMeMessage'", LinearLayout.class);
        // The field is named ivAvtar but bound to id iv_avatar. The quoted string only labels
        // error messages, so renaming the field means changing this assignment and the description
        // together.
        target.ivAvtar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvtar'", RoundedImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserCompany = Utils.findRequiredViewAsType(source, R.id.tv_user_company, "field 'tvUserCompany'", TextView.class);
        target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
        target.llFav = Utils.findRequiredViewAsType(source, R.id.ll_fav, "field 'llFav'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        target.llHelp = Utils.findRequiredViewAsType(source, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
        target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
        target.tvMeFeedbackBage = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_bage, "field 'tvMeFeedbackBage'", TextView.class);
        target.llBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'llBuy'", LinearLayout.class);
        target.llAboutme = Utils.findRequiredViewAsType(source, R.id.ll_aboutme, "field 'llAboutme'", LinearLayout.class);
        target.llAichatHistory = Utils.findRequiredViewAsType(source, R.id.ll_aichat_history, "field 'llAichatHistory'", LinearLayout.class);
        target.llEnterpriseReg = Utils.findRequiredViewAsType(source, R.id.ll_enterprise_reg, "field 'llEnterpriseReg'", LinearLayout.class);
        target.ll_goods_show_count = Utils.findRequiredViewAsType(source, R.id.ll_goods_show_count, "field 'll_goods_show_count'", LinearLayout.class);
        target.ll_pin_me_toolbar = Utils.findRequiredViewAsType(source, R.id.ll_pin_me_toolbar, "field 'll_pin_me_toolbar'", LinearLayout.class);
        // Both avatars are cast to RoundedImageView, so the layout elements must be that class
        // rather than a plain ImageView.
        target.iv_pin_avatar = Utils.findRequiredViewAsType(source, R.id.iv_pin_avatar, "field 'iv_pin_avatar'", RoundedImageView.class);
        target.tv_pin_username = Utils.findRequiredViewAsType(source, R.id.tv_pin_username, "field 'tv_pin_username'", TextView.class);
        target.iv_pin_setting = Utils.findRequiredViewAsType(source, R.id.iv_pin_setting, "field 'iv_pin_setting'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.llMeDownload = Utils.findRequiredViewAsType(source, R.id.ll_me_download, "field 'llMeDownload'", LinearLayout.class);
        target.llMeVip = Utils.findRequiredViewAsType(source, R.id.ll_me_vip, "field 'llMeVip'", LinearLayout.class);
        target.tvMeVipTip = Utils.findRequiredViewAsType(source, R.id.tv_me_vip_tip, "field 'tvMeVipTip'", TextView.class);
        target.iv_enterprise_vip = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_vip, "field 'iv_enterprise_vip'", ImageView.class);
        target.iv_user_vip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'iv_user_vip'", ImageView.class);
        target.iv_buy_user_vip = Utils.findRequiredViewAsType(source, R.id.iv_buy_user_vip, "field 'iv_buy_user_vip'", ImageView.class);
        // Last lookup; if every earlier one succeeded, all forty-four fields are non-null when the
        // constructor returns.
        target.iv_buy_vip_banner = Utils.findRequiredViewAsType(source, R.id.iv_buy_vip_banner, "field 'iv_buy_vip_banner'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeBakFragment target = this.target;
        // A second call finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first so the binding no longer references the fragment, and so the check above
        // rejects any later call.
        this.target = null;

        // Nulling each field lets the fragment outlive its view without holding on to the view
        // tree. Code in the fragment that touches these fields after unbind gets null.
        target.rl_user_company = null;
        target.rl_userinfo_box = null;
        target.ll_userinfo_top_line = null;
        target.ll_enterprise_vip = null;
        target.tv_goods_show_count = null;
        target.iv_create_order = null;
        target.iv_enterprise_reg_state = null;
        target.tv_enterprise_reg_state = null;
        target.ivMeSetting = null;
        target.ll_enterprise_view = null;
        target.ll_pay_order = null;
        target.ll_data_center = null;
        target.ll_salelader = null;
        target.ll_UpOrderCount = null;
        target.tv_UpOrderCount = null;
        target.tvMeMessageBage = null;
        target.rlMeMessage = null;
        target.ivAvtar = null;
        target.tvUserName = null;
        target.tvUserCompany = null;
        target.llMyInfo = null;
        target.llLogin = null;
        target.llFav = null;
        target.llShare = null;
        target.llHelp = null;
        target.llFeedback = null;
        target.tvMeFeedbackBage = null;
        target.llBuy = null;
        target.llAboutme = null;
        target.llAichatHistory = null;
        target.llEnterpriseReg = null;
        target.ll_goods_show_count = null;
        target.ll_pin_me_toolbar = null;
        target.iv_pin_avatar = null;
        target.tv_pin_username = null;
        target.iv_pin_setting = null;
        target.scrollView = null;
        target.llMeDownload = null;
        target.llMeVip = null;
        target.tvMeVipTip = null;
        target.iv_enterprise_vip = null;
        target.iv_user_vip = null;
        target.iv_buy_user_vip = null;
        // The list mirrors the constructor; a field added there without a line here stays
        // referenced after unbind.
        target.iv_buy_vip_banner = null;
    }
}
