/*
 * Shows a bottom sheet of share targets for a link passed in through the launching intent, and
 * sends it to a WeChat chat or timeline, QQ, email, the clipboard or a companion app installed on
 * the device. initData reads the intent extras into fields, builds the item grid and routes each
 * tap through one switch on the item id. Optional sharer toggles add or remove a sharer query at
 * the end of url before any target reads it. WeChat targets first get a 120-pixel JPEG thumbnail
 * from loadImage, cached in imageByte, while QQ targets report back through the IUiListener
 * callbacks, each of which closes the sheet. The WeChat, QQ, email and copy actions also log an
 * analytics event and a server record through shareEventBind.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticShareByEmailActivity;

import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.chat.LocMessageData;
import com.zalvano.suzaoimforandroid.model.data.ShareItemData;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.DateUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IUiListener so the QQ SDK reports share results straight back to this activity;
 * onComplete, onError and onCancel all finish it.
 */
public class ShareActivity extends BaseActivity implements IUiListener {
    private static final String tag = "ShareActivity";
    private Tencent mTencent;
    private String url;
    private String title;
    private String content;
    private String imageUrl;
    private String groupTitle;
    private String imageUrlByPlasticShare;
    /**
     * WeChat thumbnail as JPEG bytes; loadImage builds it once and reuses it on later WeChat taps
     * while the activity lives.
     */
    private byte[] imageByte;
    private CustomDialog wathingDialog;
    LinearLayout llShareMain;
    LinearLayout llSharer;
    TextView shareCancel;
    TextView tvSharerTip;
    TextView tvSharerIsView;
    TextView tvSharerNotView;
    /**
     * Backing list of the grid; the adapter is constructed with this list, so case 1 clears and
     * refills it in place and then notifies the adapter.
     */
    List<ShareItemData> items = new ArrayList<>();
    LQRRecyclerView rvGridview;
    LQRAdapterForRecyclerView<ShareItemData> adapter;
    private IWXAPI wxApi;
    /**
     * Module name used for statistics and for title rules in shareWxGroup; it keeps this default
     * when the ModuleName extra is absent, so it is never null.
     */
    private String mName = "其他页面";
    private String objValue = "";
    private String plastic_uuid = "";
    private String plastic_sharer = "";
    /**
     * True while url ends with the sharer query; the two sharer buttons keep this flag and url in
     * step.
     */
    private boolean isSharerView = false;
    private String messageBody;
    private Integer messageType;
    String personal_package ="com.altevan.personal";
    String enterprise_package = "com.altevan.enterprise";
    /**
     * Companion packages found installed in initView; a size of 0, 1 or 2 decides what the id-1
     * item does.
     */
    private List<String> pagenameList = new ArrayList<>();
    /**
     * Copied from the screenOrientation extra; 0 selects the full-width portrait sheet, and any
     * other value selects the narrow landscape one.
     */
    private int isLandscape = 0;
    /**
     * Set only when launched with the StorePublishResultActivity action; a value of 2 or 3 starts
     * a WeChat share without a tap.
     */
    private int autoShareId =0;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_share;
    }

    @Override
    public void init() {
        super.init();
        isLandscape = getIntent().getIntExtra("screenOrientation",0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Removes the decor view padding so the sheet reaches the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Portrait: the sheet spans the screen width at the bottom. Otherwise it is 375dp wide,
        // still anchored at the bottom, and the activity is locked to landscape.
        if(isLandscape==0) {
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.gravity= Gravity.BOTTOM;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            wlp.width = UIUtils.dip2Px(375);
            wlp.gravity= Gravity.BOTTOM;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        window.setAttributes(wlp);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("");
        // Probes each companion package by name, so pagenameList ends up with zero, one or two
        // entries.
        if (checkPackInfo(personal_package)) {
            pagenameList.add(personal_package);
        }
        if (checkPackInfo(enterprise_package)) {
            pagenameList.add(enterprise_package);
        }
    }

    /**
     * 物性表添加分享内容
     */
    private void initSharerView(){
        // Builds the sharer tip and, when contact details are complete, the show/hide toggles. It
        // must run after url and plastic_sharer are set, because it may append to url. The red
        // colour and the link are applied to the trailing label at the end.
        ForegroundColorSpan framesColor = new ForegroundColorSpan(Color.parseColor("#FC4341"));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // When UIUtils.checkUpgradeStatus4PlasticShare() is true, only the prompt to complete the
        // profile is shown: both toggles are hidden, isSharerView is false and url gets no sharer
        // query.
        if (UIUtils.checkUpgradeStatus4PlasticShare()) {
            String tipStr = "完善您的信息后，分享出去的页面会显示您的公司名称和联系方式，用户可直接拨打您的电话。 " +
                    "立即完善>";
            builder.append(tipStr);//添加文字
            tvSharerIsView.setVisibility(View.GONE);
            tvSharerNotView.setVisibility(View.GONE);
            isSharerView = false;
        } else {
            // The stored cellphone is masked by keeping the first three and last four digits of an
            // eleven-digit run, e.g. 12345678901 becomes 123****8901.
            String tipStr = "选择“显示联系信息”后，分享出去的页面显示您的公司名称和联系方式，用户可直接拨打您的电话"
                    .concat(SharedPreferencesUtils.getString("LOGIN_USER_CELLPHONE").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")).concat("。 " +
                            "修改信息>");
            builder.append(tipStr);//添加文字
            tvSharerIsView.setVisibility(View.VISIBLE);
            tvSharerNotView.setVisibility(View.VISIBLE);

            // Restores the choice saved on the last item tap. It defaults to true, so a first-time
            // sharer gets the query appended.
            isSharerView = SharedPreferencesUtils.getBoolean("LOGIN_USER_CELLPHONE_SELECTED",true);
            // For plastic_sharer "abc" this is "&sharer=abc". It starts with an ampersand, so it
            // extends a query string already in url.
            String sharerQuery = "&sharer=".concat(plastic_sharer);
            if(isSharerView){
                url = url + sharerQuery;

                // Selected icon on the show option, unselected on the hide option. Each drawable
                // needs explicit 24dp bounds, because setCompoundDrawables draws with the bounds
                // already set on the drawable.
                Drawable drawableIsView = UIUtils.getResource().getDrawable(R.mipmap.icon_sharer_selected);
                drawableIsView.setBounds(0, 0, UIUtils.dip2Px(24), UIUtils.dip2Px(24));
                tvSharerIsView.setCompoundDrawables(drawableIsView, null, null, null);
                tvSharerIsView.setCompoundDrawablePadding(UIUtils.dip2Px(8));

                Drawable drawableNotView = UIUtils.getResource().getDrawable(R.mipmap.icon_sharer_unselect);
                drawableNotView.setBounds(0, 0, UIUtils.dip2Px(24), UIUtils.dip2Px(24));
                tvSharerNotView.setCompoundDrawables(drawableNotView, null, null, null);
                tvSharerNotView.setCompoundDrawablePadding(UIUtils.dip2Px(8));
            }else {
                Drawable drawableNotView = UIUtils.getResource().getDrawable(R.mipmap.icon_sharer_selected);
                drawableNotView.setBounds(0, 0, UIUtils.dip2Px(24), UIUtils.dip2Px(24));
                tvSharerNotView.setCompoundDrawables(drawableNotView, null, null, null);
                tvSharerNotView.setCompoundDrawablePadding(UIUtils.dip2Px(8));

                Drawable drawableIsView = UIUtils.getResource().getDrawable(R.mipmap.icon_sharer_unselect);
                drawableIsView.setBounds(0, 0, UIUtils.dip2Px(24), UIUtils.dip2Px(24));
                tvSharerIsView.setCompoundDrawables(drawableIsView, null, null, null);
                tvSharerIsView.setCompoundDrawablePadding(UIUtils.dip2Px(8));
            }

            // Show option: redraws both icons, then appends the query only if it is not already
            // present, so repeated taps do not stack it.
            tvSharerIsView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Drawable drawableIsView = UIUtils.getResource().getDrawable(R.mipmap.icon_sharer_selected);
                    drawableIsView.setBounds(0, 0, UIUtils.dip2Px(24), UIUtils.dip2Px(24));
                    tvSharerIsView.setCompoundDrawables(drawableIsView, null, null, null);
                    tvSharerIsView.setCompoundDrawablePadding(UIUtils.dip2Px(8));

                    Drawable drawableNotView = UIUtils.getResource().getDrawable(R.mipmap.icon_sharer_unselect);
                    drawableNotView.setBounds(0, 0, UIUtils.dip2Px(24), UIUtils.dip2Px(24));
                    tvSharerNotView.setCompoundDrawables(drawableNotView, null, null, null);
                    tvSharerNotView.setCompoundDrawablePadding(UIUtils.dip2Px(8));
                    if (!isSharerView) {
                        isSharerView = true;
                        url = url + sharerQuery;
                    }
                }
            });

            // Hide option: cuts exactly the query's length from the end of url. This restores the
            // url because the query was the last thing appended.
            tvSharerNotView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Drawable drawableNotView = UIUtils.getResource().getDrawable(R.mipmap.icon_sharer_selected);
                    drawableNotView.setBounds(0, 0, UIUtils.dip2Px(24), UIUtils.dip2Px(24));
                    tvSharerNotView.setCompoundDrawables(drawableNotView, null, null, null);
                    tvSharerNotView.setCompoundDrawablePadding(UIUtils.dip2Px(8));

                    Drawable drawableIsView = UIUtils.getResource().getDrawable(R.mipmap.icon_sharer_unselect);
                    drawableIsView.setBounds(0, 0, UIUtils.dip2Px(24), UIUtils.dip2Px(24));
                    tvSharerIsView.setCompoundDrawables(drawableIsView, null, null, null);
                    tvSharerIsView.setCompoundDrawablePadding(UIUtils.dip2Px(8));

                    if (isSharerView) {
                        isSharerView = false;
                        url = url.substring(0,url.length() - sharerQuery.length());
                    }
                }
            });
        }

        // the last five characters form the clickable link text
        int startIndex = builder.toString().length() - 5;
        int endIndex = builder.toString().length();
        // Both tip variants end with a four-character label plus '>', so the span covers just that
        // label. Tapping it opens UpgradeUserInfoActivity and closes the sheet.
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ShareActivity.this, UpgradeUserInfoActivity.class);
                                ShareActivity.this.startActivity(intent);
                                ShareActivity.this.finish();
                            }
                       },
            startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(framesColor,startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvSharerTip.setText(builder);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvSharerTip.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void initData() {
        super.initData();
        // With this action the grid panel is hidden, and the share starts automatically at the end
        // of this method using AutoShareId.
        if(!TextUtils.isEmpty(getIntent().getAction())&&getIntent().getAction().equals("StorePublishResultActivity")){
            llShareMain.setVisibility(View.GONE);
            autoShareId = getIntent().getIntExtra("AutoShareId",0);
        }
        mName = getIntent().getStringExtra("ModuleName") != null ? getIntent().getStringExtra("ModuleName") : mName;
        // Records the share type for later lookups. Any ModuleName not listed, including a missing
        // extra (which keeps the default name), is stored as "news". Both mall pages map to
        // "market".
        if ("物性表".equals(mName)) {
            SharedPreferencesUtils.save("sp_share_type","plastic");
        } else if ("商城-商品详细".equals(mName)) {
            SharedPreferencesUtils.save("sp_share_type","market");
        } else if ("商城-商家主页".equals(mName)) {
            SharedPreferencesUtils.save("sp_share_type","market");
        } else if ("技术问答".equals(mName)) {
            SharedPreferencesUtils.save("sp_share_type","qna");
        } else if ("物性表对比".equals(mName)) {
            SharedPreferencesUtils.save("sp_share_type","plasticVS");
        } else if ("分享APP".equals(mName)) {
            SharedPreferencesUtils.save("sp_share_type","app");
        }
        else {
            SharedPreferencesUtils.save("sp_share_type","news");
        }
        // All share content comes from extras and any of it may be null; url in particular is read
        // by every target and by initSharerView below.
        objValue = getIntent().getStringExtra("ObjectValue");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        groupTitle = getIntent().getStringExtra("group_title");
        content = getIntent().getStringExtra("content");
        imageUrl = getIntent().getStringExtra("imageurl");
        imageUrlByPlasticShare = getIntent().getStringExtra("plastic_share_qqImage");
        plastic_uuid = getIntent().getStringExtra("plastic_uuid");
        plastic_sharer = getIntent().getStringExtra("plastic_sharer");

        // The sharer row appears only for a non-empty plastic_sharer; null and empty both hide it
        // and leave url untouched.
        if (plastic_sharer != null) {
            if (!plastic_sharer.equals("")) {
                //展示分享者信息
                llSharer.setVisibility(View.VISIBLE);
                initSharerView();
            } else {
                llSharer.setVisibility(View.GONE);
            }
        } else {
            llSharer.setVisibility(View.GONE);
        }

        // Type and body are passed unchanged by openPackage to the companion app; MessageType
        // defaults to 0.
        messageType = getIntent().getIntExtra("MessageType",0);
        messageBody = getIntent().getStringExtra("MessageBody");
        LogUtils.d(ShareActivity.class.getSimpleName(), url);

        // Both SDK clients are created before the grid or the auto-share below can use them.
        registWx();
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The grid lists ids 2, 3, 4, 6 and 7. The mail item (6) is added only when there is a
        // plastic_uuid, so the grid has four or five entries.
        items.clear();
        items.add(new ShareItemData(2, R.mipmap.share_wechat, UIUtils.getString(R.string.share_wx)));
        items.add(new ShareItemData(3, R.mipmap.share_circle, UIUtils.getString(R.string.share_wx_group)));
        items.add(new ShareItemData(4, R.mipmap.share_qq, UIUtils.getString(R.string.share_qq)));
        if (!StringUtils.isNullOrEmpty(plastic_uuid)) {
            items.add(new ShareItemData(6, R.mipmap.share_mail, UIUtils.getString(R.string.share_mail)));
        }
        items.add(new ShareItemData(7, R.mipmap.share_copyurl, UIUtils.getString(R.string.share_copy)));
        adapter = new LQRAdapterForRecyclerView<ShareItemData>(this, items, R.layout.item_share) {
            @Override
            public void convert(LQRViewHolderForRecyclerView helper, final ShareItemData data, int position) {
                helper.setImageResource(R.id.iv_share_icon, data.getResId());
                helper.setText(R.id.tv_share_title, data.getTitle());
            }
        };
        // Caps the grid at five columns, so four or five entries fit in one row.
        rvGridview.setColumn(items.size() < 5 ? items.size() : 5);
        rvGridview.notifyViewChanged();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(LQRViewHolder helper, ViewGroup parent, View convertView, int position) {
                // Indexes into items, which case 1 may have replaced with the two app choices.
                ShareItemData item = items.get(position);
                if (plastic_sharer != null) {
                    if (!plastic_sharer.equals("")) {
                        // Saves the toggle state on any tap, so initSharerView restores it next
                        // time.
                        SharedPreferencesUtils.save("LOGIN_USER_CELLPHONE_SELECTED",isSharerView);
                    }
                }


                switch (item.getId()) {
                    case 1:
                        // With both companion apps installed, the grid is swapped in place for a
                        // choice between them (ids 8 and 9). With one installed, it is opened
                        // directly; with none, a web page opens in WebActivity.
                        if (pagenameList.size() == 2) {
                            items.clear();
                            items.add(new ShareItemData(8, R.mipmap.altevan_person_logo, "物性表"));
                            items.add(new ShareItemData(9, R.mipmap.altevan_enterprise_logo, "物性表企业版"));
                            rvGridview.setColumn(3);
                            rvGridview.notifyViewChanged();
                            adapter.notifyDataSetChanged();
                        } else if (pagenameList.size() == 1) {
                            openPackage(ShareActivity.this, pagenameList.get(0));
                        } else {
                            Intent intent = new Intent(ShareActivity.this, WebActivity.class);
                            intent.putExtra("OPEN_URL", "https://www.plastics-portal.example/mobile/sharetofriend?m=1");
                            jumpToActivity(intent);
                        }
                        break;
                    case 2:
                        shareEventBind("ShareActivityToWeXin", "分享到微信", mName, objValue);
                        // loadImage builds or reuses the thumbnail and then calls shareWx or
                        // shareWxGroup, possibly later from a Glide callback.
                        loadImage(2);
                        break;
                    case 3:
                        shareEventBind("ShareActivityToWeXinMoments", "分享到微信朋友圈", mName, objValue);
                        loadImage(3);
                        break;
                    case 4:
                        shareEventBind("ShareActivityToQQ", "分享到QQ", mName, objValue);
                        Bundle params = new Bundle();
                        //分享类型
                        params.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE, com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, title);
                        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, content);
                        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, url);
                        //分享图片地址
                        if (StringUtils.isNullOrEmpty(plastic_uuid)) {
                            if (StringUtils.isNullOrEmpty(imageUrl)) {
                                params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL,
                                    "https://www.plastics-portal.example/images/share-logo.png");
                            } else {
                                params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL,imageUrl);
                            }
                        } else {
                            params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL,imageUrlByPlasticShare);
                        }
                        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, "物性表YOUR_QQ_APP_ID");
                        // The result comes back through onActivityResult to onComplete, onError or
                        // onCancel, and each of those finishes the activity.
                        mTencent.shareToQQ(ShareActivity.this, params, ShareActivity.this);
                        hideWaitingDialog();
                        break;
                    case 5:
                        shareEventBind("ShareActivityToQzone", "分享到QQ空间", mName, objValue);
                        Bundle qzoneParams = new Bundle();
                        qzoneParams.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE, com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                        // When a group title is set it replaces the title and no summary is sent;
                        // otherwise title and content are used, as for QQ.
                        if (StringUtils.isNullOrEmpty(groupTitle)) {
                            qzoneParams.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, title);
                            qzoneParams.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, content);
                        } else {
                            qzoneParams.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, groupTitle);
                        }
                        qzoneParams.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, url);
                        ArrayList<String> imgUrlList = new ArrayList<>();
                        if (StringUtils.isNullOrEmpty(plastic_uuid)) {
                            if (StringUtils.isNullOrEmpty(imageUrl)) {
                                imgUrlList.add("https://www.plastics-portal.example/images/share-logo.png");
                            } else {
                                imgUrlList.add(imageUrl);
                            }
                        } else {
                            imgUrlList.add(imageUrlByPlasticShare);
                        }
                        // Qzone takes the image as a list, chosen with the same priority as in the
                        // QQ case.
                        qzoneParams.putStringArrayList(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, imgUrlList);
                        qzoneParams.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, "物性表YOUR_QQ_APP_ID");
                        mTencent.shareToQzone(ShareActivity.this, qzoneParams, ShareActivity.this);
                        hideWaitingDialog();
                        break;
                    case 6:
                        shareEventBind("ShareActivityToEmail", "分享到邮件", mName, objValue);
                        // Without plastic_uuid, a mailto intent hands the url to an email app as
                        // the body. With it, PlasticShareByEmailActivity gets the uuid and an
                        // empty content.
                        if (StringUtils.isNullOrEmpty(plastic_uuid)) {
                            Intent data = new Intent(Intent.ACTION_SENDTO);
                            data.setData(Uri.parse("mailto:"));
                            data.putExtra(Intent.EXTRA_TEXT, url);
                            startActivity(data);
                        } else {
                            Intent intent = new Intent(ShareActivity.this, PlasticShareByEmailActivity.class);
                            intent.putExtra("Plastic_UUID", plastic_uuid);
                            intent.putExtra("Email_Content", "");
                            startActivity(intent);
                        }
                        hideWaitingDialog();
                        // The sheet closes right after the hand-off, without waiting for the mail
                        // to be sent.
                        ShareActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case 7:
                        shareEventBind("ShareActivityCopyUrl", "分享复制链接", mName, objValue);
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Only the url is copied; title and content are not included.
                        ClipData mClipData = ClipData.newPlainText("Label", url);
                        cm.setPrimaryClip(mClipData);
                        Toast.makeText(ShareActivity.this, "已经复制到剪切板", Toast.LENGTH_SHORT).show();
                        hideWaitingDialog();
                        ShareActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    case 8:
                        // Reads the installed version code. A package name containing .dev needs a
                        // code above 177, any other name at least 155; otherwise the user is told
                        // to upgrade. A NameNotFoundException is only printed, and nothing is
                        // shown.
                        try {
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(personal_package, 0);
                            if(personal_package.contains(".dev")){
                                if(packageInfo.versionCode > 177)
                                    openPackage(ShareActivity.this,personal_package);
                                else
                                    UIUtils.showToast("物性表当前版本不支持该功能，请将物性表升级到最新版本");
                            }else{
                                if(packageInfo.versionCode >= 155)
                                    openPackage(ShareActivity.this,personal_package);
                                else
                                    UIUtils.showToast("物性表当前版本不支持该功能，请将物性表升级到最新版本");
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 9:
                        // Same gate for the enterprise app, with 217 as the .dev threshold and 155
                        // for other names.
                        try {
                            PackageInfo packageInfo = getPackageManager().getPackageInfo(enterprise_package, 0);
                            if(enterprise_package.contains(".dev")){
                                if(packageInfo.versionCode > 217)
                                    openPackage(ShareActivity.this,enterprise_package);
                                else
                                    UIUtils.showToast("物性表当前版本不支持该功能，请将物性表升级到最新版本");
                            }else{
                                if(packageInfo.versionCode >= 155)
                                    openPackage(ShareActivity.this,enterprise_package);
                                else
                                    UIUtils.showToast("物性表当前版本不支持该功能，请将物性表升级到最新版本");
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        rvGridview.setAdapter(adapter);
        // Cancel closes the sheet with the fade transition.
        setListener();

        // Auto share handles only 2 (WeChat chat) and 3 (timeline). The waiting dialog is hidden
        // by shareWx or shareWxGroup once the thumbnail is ready.
        if(autoShareId > 0) {
            if(autoShareId==2) {
                showWaitingDialog();
                shareEventBind("ShareActivityToWeXin", "分享到微信", mName, objValue);
                loadImage(2);
            }else if(autoShareId==3){
                showWaitingDialog();
                shareEventBind("ShareActivityToWeXinMoments", "分享到微信朋友圈", mName, objValue);
                loadImage(3);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void loadImage(final int type) {
        // A cached thumbnail skips the image work, so a second WeChat tap sends at once.
        if (imageByte != null && imageByte.length > 0) {
            if (type == 2) {
                shareWx();
            } else if (type == 3) {
                shareWxGroup();
            }
        } else {
            // No image URL: the bundled logo is scaled to 120x120 and encoded on the spot, before
            // the share call.
            if (TextUtils.isEmpty(imageUrl)) {
                Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.icon_logo_share_2);
                Bitmap formatBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                bitmap.recycle();
                imageByte = bmpToByteArray(formatBitmap, true);
                if (type == 2) {
                    shareWx();
                } else if (type == 3) {
                    shareWxGroup();
                }
            } else {
                // Otherwise Glide loads the image asynchronously. The share then runs from
                // onResourceReady or, if the load fails, from onLoadFailed with the bundled logo.
                Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            float scale = 1;
                            int offerType = 0;
                            // Scales the longer side to 120. For a 240x120 image the scale is 0.5,
                            // giving 120x60, which is drawn 30 pixels down on a white 120x120
                            // canvas. A 120x240 image is instead centred 30 pixels from the left,
                            // and a square image fills the canvas with no offset.
                            if (resource.getWidth() > resource.getHeight()) {
                                scale = (float) 120 / resource.getWidth();
                                offerType = 1;
                                //横图
                            } else if (resource.getWidth() < resource.getHeight()) {
                                //竖图
                                scale = (float) 120 / resource.getHeight();
                                offerType = 2;
                            } else {
                                scale = (float) 120 / resource.getWidth();
                            }
                            Matrix matrix = new Matrix();
                            matrix.preScale(scale, scale);
                            Bitmap formatBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                            // Placing the scaled image on a white square keeps the whole picture
                            // visible at a fixed size.
                            Bitmap dstbmp = Bitmap.createBitmap(120, 120, formatBitmap.getConfig());
                            Canvas canvas = new Canvas(dstbmp);
                            int top = 0;
                            int left = 0;
                            canvas.drawColor(UIUtils.getColor(R.color.white));
                            if (offerType == 1) {
                                top = (dstbmp.getHeight() - formatBitmap.getHeight()) / 2;
                            } else if (offerType == 2) {
                                left = (dstbmp.getWidth() - formatBitmap.getWidth()) / 2;
                            }
                            canvas.drawBitmap(formatBitmap, left, top, null);
                            // imageByte is filled before the share call, because shareWx and
                            // shareWxGroup read it as the thumbnail.
                            imageByte = bmpToByteArray(dstbmp, true);
                            if (type == 2) {
                                shareWx();
                            } else if (type == 3) {
                                shareWxGroup();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // A failed load falls back to the same bundled logo path used when
                            // there is no URL.
                            super.onLoadFailed(errorDrawable);
                            Bitmap bitmap = BitmapFactory.decodeResource(UIUtils.getResource(), R.mipmap.icon_logo_share_2);
                            Bitmap formatBitmap = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                            bitmap.recycle();
                            imageByte = bmpToByteArray(formatBitmap, true);
                            if (type == 2) {
                                shareWx();
                            } else if (type == 3) {
                                shareWxGroup();
                            }
                        }
                    });
            }
        }
    }

    private void registWx() {
        // The third argument turns on signature checking; shareWx and shareWxGroup send through
        // this client.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
    }

    private void setListener() {
        shareCancel.setOnClickListener(v -> {
            ShareActivity.this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
    }

    @Override
    public void onComplete(Object o) {
        LogUtils.d(tag, "分享成功");
        // Posts a ShareEvent so EventBus subscribers can react to a completed QQ share.
        EventBus.getDefault().post(new ShareEvent());
        ShareActivity.this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onError(UiError uiError) {
        LogUtils.d(tag, "分享失败");
        // Shows the SDK error's detail, message and code on separate lines before closing.
        UIUtils.showToast("分享失败" + uiError.errorDetail + "\n" + uiError.errorMessage + "\n" + uiError.errorCode);
        ShareActivity.this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCancel() {
        LogUtils.d(tag, "分享取消");
        ShareActivity.this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(tag, requestCode + ".." + resultCode + data);
        // Passes every result to the Tencent SDK so it can call this activity's IUiListener
        // methods.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        // For request 10100 with one of the listed result codes, the data also goes to
        // handleResultData. Request 13 answered with 13 is passed up as this activity's result
        // before it finishes.
        if (requestCode == 10100) {
            if (resultCode == 10103 ||
                resultCode == 10104 ||
                resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        }else if(requestCode == 13) {
            if (resultCode == 13) {
                setResult(13);
                ShareActivity.this.finish();
            }
        }
    }

    /**
     * Crops to a square with the side of the shorter edge, taken from the top-left corner, and
     * encodes it as JPEG at quality 100 from an RGB_565 copy. A 100x150 bitmap yields its top
     * 100x100 region; a 120x120 input is copied whole. Source and destination rects are equal, so
     * nothing is scaled. With needRecycle set, the source is recycled after drawing.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int bitmapWidth = bmp.getWidth();
        int bitmapHeight = bmp.getHeight();
        // crop to a square with the shorter side
        if (bitmapHeight > bitmapWidth) {
            bitmapWidth = bmp.getWidth();
            bitmapHeight = bmp.getWidth();
        }else {
            bitmapWidth = bmp.getHeight();
            bitmapHeight = bmp.getHeight();
        }
        Bitmap dstbmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstbmp);
        canvas.drawBitmap(bmp, new Rect(0, 0, bitmapWidth, bitmapHeight), new Rect(0, 0, bitmapWidth, bitmapHeight),
            null);

        if (needRecycle) {
            bmp.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        dstbmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        dstbmp.recycle();
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            bitmapWidth = bmp.getHeight();
            bitmapHeight = bmp.getHeight();
        }

        return result;
    }

    /**
     * Encodes as PNG first. While the bytes exceed needSize, it re-encodes as JPEG at quality 100,
     * 90 and so on down to 20. The loop stops once options reaches 10, so at most nine JPEG passes
     * run and the result can still exceed needSize.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final int needSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        while (output.toByteArray().length > needSize && options != 10) {
            output.reset(); //清空output
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);//这里压缩options%，把压缩后的数据存放到output中
            options -= 10;
        }
        return output.toByteArray();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Returns true when the package manager finds the package; any exception, including not found,
     * gives false.
     */
    private boolean checkPackInfo(String packname) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packname, 0);
        } catch (Exception e) {
        }

        return packageInfo != null;

    }

    /**
     * 按包名打开app
     */
    public boolean openPackage(Context context, String pack) {
        // Explicitly targets SplashActivity inside the given package, with the action "outside",
        // so only that app receives the intent.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pack, "com.zalvano.suzaoimforandroid.ui.activity.SplashActivity"));
        intent.setAction("outside");
        // Wraps the forwarded MessageType and MessageBody into one new LocMessageData: a fresh
        // UUID, status 0, the current date, and group id and group type both 1. It is sent as a
        // serializable one-element list.
        LocMessageData data = new LocMessageData();
        data.setMessage_uuid(UIUtils.getUUID());
        data.setMessage_status(0);
        data.setMessage_type(messageType);
        data.setBody(messageBody);
        data.setCreate_at(DateUtils.getNowDate());
        data.setGroup_id(1L);
        data.setGroup_type(1);
        List<LocMessageData> list = new ArrayList<>();
        list.add(data);
        intent.putExtra("LocMessageDatas",(Serializable)list);
        startActivity(intent);
        return true;
    }

    /**
     * Attaches ModuleName and ObjectValue to the given view as StatService attributes.
     */
    public void shareEventBind(View v, String ModuleName, String ObjectValue){
        Map attributs = new HashMap<String,String>();
        attributs.put("ModuleName",ModuleName);
        attributs.put("ObjectValue",ObjectValue);
        StatService.setAttributes(v, attributs);
    }

    /**
     * 自定义事件
     * @param EventId 事件ID
     * @param EventLabel 事件标签
     * @param ModuleName 模块名
     * @param ObjectValue 指向值
     */
    public void shareEventBind(String EventId, String EventLabel, String ModuleName, String ObjectValue){
        // Reads the user id saved under login_user_id, defaulting to 0 when absent, and records
        // the event with a count of 1.
        SharedPreferences sp = UIUtils.getContext().getSharedPreferences("login_user_data", MODE_PRIVATE);
        Map product = new HashMap<String,String>();
        product.put("ModuleName",ModuleName);
        product.put("ObjectValue",ObjectValue);
        product.put("userId", sp.getInt("login_user_id",0) + "");
        StatService.onEvent(ShareActivity.this, EventId, EventLabel, 1, product);

        //事件统计
        String moduleName = "";
        String shareType = "";
        // Maps the module for the server log: 物性表 to plastic, 物性表对比 to compare, 工业头条 to news, and
        // anything else, including mall or Q&A pages, to app. ModuleName must be non-null; mName
        // always is.
        if (ModuleName.equals("物性表")) {
            moduleName = "plastic";
        } else if(ModuleName.equals("物性表对比") || ModuleName.equals("物性表对比")) {
            moduleName = "compare";
        } else if(ModuleName.equals("工业头条")) {
            moduleName = "news";
        } else {
            moduleName = "app";
        }
        // Labels map to wechat, timeline, qq and email. Any other label, such as the Qzone or copy
        // ones, becomes link.
        if (EventLabel.equals("分享到微信")) {
            shareType = "wechat";
        } else if(EventLabel.equals("分享到微信朋友圈")) {
            shareType = "timeline";
        } else if(EventLabel.equals("分享到QQ")) {
            shareType = "qq";
        } else if(EventLabel.equals("分享到邮件")) {
            shareType = "email";
        } else {
            shareType = "link";
        }
        ApiRetrofit.getInstance().postLogShare(moduleName, shareType);
    }

    public void shareWx() {
        // Closes the sheet before sending; the request is built from fields, which stay readable
        // after finish().
        hideWaitingDialog();
        finish();
        ShareActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        msg.title = title;
        msg.description = content;
        msg.thumbData = imageByte;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // WXSceneSession sends to a chat; shareWxGroup differs in using WXSceneTimeline and in its
        // title rules.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public void shareWxGroup() {
        hideWaitingDialog();
        finish();
        ShareActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
        // Timeline title: groupTitle if set, else title. For 告诉朋友, content is appended on a new
        // line; for 物性表对比, content alone becomes the title. Unlike shareWx, no description is set.
        if (StringUtils.isNullOrEmpty(groupTitle)) {
            msg.title = title;
        } else {
            msg.title = groupTitle;
        }
        if("告诉朋友".equals(mName)){
            msg.title += "\r\n" + content;
        }else if("物性表对比".equals(mName)){
            msg.title = content;
        }
        msg.thumbData = imageByte;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
}
