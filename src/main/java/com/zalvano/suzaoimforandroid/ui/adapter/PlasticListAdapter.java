/*
 * Binds one RecyclerView list that mixes plastic-grade listing rows with three kinds of
 * advertisement rows, picking the layout and the branch of convert by item type 0 to 3. A listing
 * row gets a spanned, clickable title and a spec line built from up to two content groups. When
 * the listing has a cellphone, the row also fills in the price, market line, follow button and
 * share button. Title taps either post a PLASTIC_DETAIL event on EventBus or call the adapter's
 * item-child click listener. Follow taps call the subscribe API and then refresh the whole list.
 * Ad rows set up a looping video player or images, an optional dial button and a close button that
 * posts CLOSE_AD_PLASTIC.
 */
package com.zalvano.suzaoimforandroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticContentData;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Each ApiPlasticData reports its own item type, and that type selects both the layout registered
 * in the constructor and the branch that runs in convert.
 */
public class PlasticListAdapter extends BaseMultiItemQuickAdapter<ApiPlasticData, BaseViewHolder> {
    /**
     * Passed to every video row as its play tag, so all players in this list share one tag.
     */
    public static final String TAG = "PlasticListAdapter";
    /**
     * A new builder replaces this field on every video-row bind, so it only ever holds the builder
     * for the most recently bound video.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Cast to BaseActivity for login checks, dialogs and starting activities, so the adapter must
     * be given a BaseActivity as its context.
     */
    private Context mContext;

    /**
     * Read on every bind of a listing row, so rows already on screen keep the old state until they
     * are rebound.
     */
    private boolean isShowCheckbox = false;
    public boolean isCheckBoxEnabled = true;
    /**
     * Currency labels looked up by currency code minus one and loaded once per adapter; for
     * example, currency 1 reads index 0 and currency 2 reads index 1.
     */
    String[] currencyArray;

    public PlasticListAdapter(Context context, List<ApiPlasticData> data){
        super(data);
        // Taps on these child views reach the item-child click listener. The factory-name span and
        // the share button call that listener directly from their own handlers instead.
        addChildClickViewIds(R.id.tv_plastic_content, R.id.tv_unit_price, R.id.tv_unit_price_foreign, R.id.tv_market_content, R.id.ll_cellphone, R.id.rl_plastic_item, R.id.rl_cb_chat, R.id.ll_ad_view, R.id.ll_item);
        // Type 0 is a listing, 1 a video ad, 2 a single-image ad and 3 a three-image ad, matching
        // the numbered branches in convert.
        addItemType(0, R.layout.item_plastic_v6);
        addItemType(1, R.layout.item_sz_ad_video_v6);
        addItemType(2, R.layout.item_sz_ad_image_one_v6);
        addItemType(3, R.layout.item_ad_image_more);
        mContext = context;
        currencyArray = UIUtils.getStoreCurrencyCodeArray();
    }

    /**
     * Only stores the flag; the list must be notified afterwards for visible rows to show or hide
     * their checkboxes.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.isShowCheckbox = showCheckbox;
    }

    public boolean isShowCheckbox() {
        return isShowCheckbox;
    }

    public void setCheckBoxEnabled(boolean enabled){
        this.isCheckBoxEnabled = enabled;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ApiPlasticData item) {
        if (helper.getItemViewType() == 0) {
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // In selection mode the checkbox block is shown and its tick is taken from the item's
            // checked flag; otherwise the whole block is gone.
            if (isShowCheckbox) {
                helper.getView(R.id.rl_cb_chat).setVisibility(View.VISIBLE);
                checkBox.setChecked(item.isChecked());
            } else {
                helper.getView(R.id.rl_cb_chat).setVisibility(View.GONE);
            }
            //名称 供应商（品牌），供应商（厂家）
            TextView tvPS = helper.getView(R.id.tv_plastic_title);
            // The title is built from three appended parts: a display name, an optional factory
            // name and the brand plus grade pair. Each part keeps its own spans after it is
            // appended.
            SpannableStringBuilder titleSsBu = new SpannableStringBuilder();
            ForegroundColorSpan mBaseTitleColor = new ForegroundColorSpan(Color.parseColor("#333333"));

            SpannableStringBuilder m_ssBuPin = new SpannableStringBuilder();
            // The Chinese name is preferred and the English name is the fallback. With both empty
            // the part is a single space; for example, an empty zhname and an enname of PP give
            // "PP ".
            String plastic_ssBuPin1 = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
            String plastic_ssBuPin2 = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
            m_ssBuPin.append((StringUtils.isNullOrEmpty(plastic_ssBuPin1) ? plastic_ssBuPin2 : plastic_ssBuPin1) + " ");
            // Tapping the display name asks for the detail page through an EventBus event keyed by
            // the item's uuid.
            m_ssBuPin.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventBus.getDefault().post(new MMessageEvent<>("PLASTIC_DETAIL", item.getUuid()));
                }
            }, 0, m_ssBuPin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            m_ssBuPin.setSpan(new NoUnderlineSpan(), 0, m_ssBuPin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            m_ssBuPin.setSpan(mBaseTitleColor, 0, m_ssBuPin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSsBu.append(m_ssBuPin);

            // The factory name is underlined and drawn in a lighter grey than the display name,
            // and it is only added when a name exists.
            if (!TextUtils.isEmpty(item.getName())) {
                ForegroundColorSpan mBaseFactoryColor = new ForegroundColorSpan(Color.parseColor("#666666"));
                SpannableStringBuilder m_ssBuFactory = new SpannableStringBuilder();
                m_ssBuFactory.append(item.getName() + " ");

                // The builder starts with the name, so indexOf returns 0 and the span covers the
                // name but not the trailing space; for example, a name ABC gives the range 0 to 3.
                int m_ssBuFactoryStart = m_ssBuFactory.toString().indexOf(item.getName());
                int m_ssBuFactoryend = m_ssBuFactoryStart + item.getName().length();
                m_ssBuFactory.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Passes tvPS as the clicked view together with the holder's current
                        // layout position. A listener must already be registered, because the
                        // returned value is called without a null check.
                        getOnItemChildClickListener().onItemChildClick(PlasticListAdapter.this, tvPS, helper.getLayoutPosition());
                    }
                }, m_ssBuFactoryStart, m_ssBuFactoryend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                m_ssBuFactory.setSpan(new UnderlineSpan(), m_ssBuFactoryStart, m_ssBuFactoryend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                m_ssBuFactory.setSpan(mBaseFactoryColor, m_ssBuFactoryStart, m_ssBuFactoryend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSsBu.append(m_ssBuFactory);
            }

            //牌号
            SpannableStringBuilder ppSsBu = new SpannableStringBuilder();
            // Brand and grade are joined by one space, and the click range ends at the brand
            // length plus the grade length plus one, which is the whole string; for example, ABC
            // and 123 give "ABC 123" with length 7.
            ppSsBu.append(item.getSp_name() + " " + item.getP_base_gradeno());
            ppSsBu.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventBus.getDefault().post(new MMessageEvent<>("PLASTIC_DETAIL", item.getUuid()));
                }
            }, 0, item.getSp_name().length() + item.getP_base_gradeno().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ppSsBu.setSpan(new NoUnderlineSpan(), 0, item.getSp_name().length() + item.getP_base_gradeno().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // The brand is drawn in red and the space plus grade in blue; for "ABC 123", red
            // covers 0 to 3 and blue covers 3 to 7.
            ppSsBu.setSpan(new ForegroundColorSpan(Color.parseColor("#E6212A")), 0, item.getSp_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ppSsBu.setSpan(new ForegroundColorSpan(Color.parseColor("#0064FC")), item.getSp_name().length(), item.getSp_name().length() + 1 + item.getP_base_gradeno().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleSsBu.append(ppSsBu);

            tvPS.setText(titleSsBu);
            // The ClickableSpans in the title only receive taps once LinkMovementMethod is set on
            // the TextView.
            tvPS.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableStringBuilder contentSsBu = new SpannableStringBuilder();
            //编号
            if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                // Two spaces follow every field on this line and serve as the separator between
                // them.
                contentSsBu.append(item.getP_base_materialid() + "  ");
            }

            // 第一组属性可能是数组，也可能是以key分组的对象
            if (item.getContentObj() != null && item.getContentObj().size() > 0) {
                SpannableStringBuilder physicalSsBu = new SpannableStringBuilder();
                // Both the fastjson types and the plain Java collection types are accepted. Either
                // kind is serialised back to text and then parsed into PlasticContentData.
                if (item.getContentObj().get(0) instanceof JSONArray || item.getContentObj().get(0) instanceof ArrayList) {
                    List<PlasticContentData> datas = JSON.parseArray(item.getContentObj().getJSONArray(0).toString(), PlasticContentData.class);
                    if (datas != null && datas.size() > 0) {
                        for (PlasticContentData data : datas) {
                            // An entry whose key equals the compliance label gets its value merged
                            // with the item's certs through ToolUtils.getCerts. Any other entry
                            // prints key, colon, value and unit; for example, k MFR, v 12 and u
                            // g/10min give "MFR:12g/10min  ".
                            if(data.getK().equalsIgnoreCase("符合规定")){
                                String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : "," + item.getCerts();
                                physicalSsBu.append(data.getK() + ":" + ToolUtils.getCerts(data.getV(), certs) + "  ");
                            }else{
                                physicalSsBu.append(data.getK() + ":" + data.getV() + data.getU() + "  ");
                            }
                        }
                    }
                } else if (item.getContentObj().get(0) instanceof JSONObject || item.getContentObj().get(0) instanceof HashMap) {
                    // Properties appear on screen in the order keySet returns them, and each value
                    // must itself be an object holding k, v and u.
                    JSONObject jsonObject = item.getContentObj().getJSONObject(0); //获取到了JSONObject对象
                    Set<String> keys = jsonObject.keySet(); //遍历JSONObject内层key值
                    for (String key : keys) {
                        PlasticContentData data = JSON.parseObject(jsonObject.getJSONObject(key).toString(), PlasticContentData.class);
                        if(data.getK().equalsIgnoreCase("符合规定")){
                            String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : item.getCerts();
                            physicalSsBu.append(data.getK() + ":" + ToolUtils.getCerts(data.getV(), certs) + "  ");
                        }else{
                            physicalSsBu.append(data.getK() + ":" + data.getV() + data.getU() + "  ");
                        }
                    }
                }
                contentSsBu.append(physicalSsBu);
                //如果有第二组属性
                if (item.getContentObj().size() >= 2) {
                    SpannableStringBuilder processingSsBu = new SpannableStringBuilder();
                    if (item.getContentObj().get(1) instanceof JSONArray || item.getContentObj().get(1) instanceof ArrayList) {
                        List<PlasticContentData> datas = JSON.parseArray(item.getContentObj().getJSONArray(1).toString(), PlasticContentData.class);
                        if (datas != null && datas.size() > 0) {
                            for (PlasticContentData data : datas) {
                                if(data.getK().equalsIgnoreCase("符合规定")){
                                    String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : item.getCerts();
                                    processingSsBu.append(data.getK() + ":" + ToolUtils.getCerts(data.getV(), certs) + "  ");
                                }else{
                                    processingSsBu.append(data.getK() + ":" + data.getV() + data.getU() + "  ");
                                }
                            }
                        }
                    } else if (item.getContentObj().get(1) instanceof JSONObject || item.getContentObj().get(1) instanceof HashMap) {
                        JSONObject jsonObject = item.getContentObj().getJSONObject(1); //获取到了JSONObject对象
                        Set<String> keys = jsonObject.keySet(); //遍历JSONObject内层key值
                        for (String key : keys) {
                            PlasticContentData data = JSON.parseObject(jsonObject.getJSONObject(key).toString(), PlasticContentData.class);
                            if(data.getK().equalsIgnoreCase("符合规定")){
                                String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : "," + item.getCerts();
                                processingSsBu.append(data.getK() + ":" + ToolUtils.getCerts(data.getV(), certs) + "  ");
                            }else{
                                processingSsBu.append(data.getK() + ":" + data.getV() + data.getU() + "  ");
                            }
                        }
                    }
                    //符合规定；产品认证
                    if(!processingSsBu.toString().contains("符合规定") && !StringUtils.isNullOrEmpty(item.getCerts())){
                        processingSsBu.insert( 0, "符合规定:"+ ToolUtils.getCerts("", item.getCerts()) + "  ");
                    }
                    contentSsBu.append(processingSsBu);
                }
            } else {
                // When there are no content groups at all, the certs still produce the compliance
                // entry on their own.
                if(!StringUtils.isNullOrEmpty(item.getCerts())){
                    contentSsBu.append("符合规定:"+ ToolUtils.getCerts("", item.getCerts()) + "  ");
                }
            }
            helper.setText(R.id.tv_plastic_content, contentSsBu);

            // A non-empty cellphone marks a market listing, which shows the market block and pads
            // the content on both sides. Without one the block is hidden and only bottom padding
            // is set.
            if (!TextUtils.isEmpty(item.getCellphone())) {
                helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
                TextView tv_plastic_content = helper.getView(R.id.tv_plastic_content);
                tv_plastic_content.setPadding(UIUtils.dip2Px(12), 0, UIUtils.dip2Px(12), 0);

                TextView tv_unit_price = helper.getView(R.id.tv_unit_price);
                TextView tv_unit_price_foreign = helper.getView(R.id.tv_unit_price_foreign);
                // If neither price exists, the inquiry label is shown in red and the foreign price
                // is hidden. Otherwise each price is shown or hidden on its own, using its own
                // currency code and the pattern #,##0.00 per ton.
                if (TextUtils.isEmpty(item.getUnit_price()) && TextUtils.isEmpty(item.getUnit_price_foreign())) {
                    tv_unit_price.setText("价格询购");
                    tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                    tv_unit_price.setVisibility(View.VISIBLE);
                    // The text is cleared as well as the view hidden, because the share handler
                    // picks its case from the text of these two views.
                    tv_unit_price_foreign.setText("");
                    tv_unit_price_foreign.setVisibility(View.GONE);
                } else {
                    if(!TextUtils.isEmpty(item.getUnit_price())){
                        tv_unit_price.setVisibility(View.VISIBLE);
                        tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                        tv_unit_price.setText(currencyArray[item.getCurrency() - 1] + " " + ToolUtils.formatFloat(item.getUnit_price(), "#,##0.00") + "/吨" );
                    }else{
                        tv_unit_price.setText("");
                        tv_unit_price.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(item.getUnit_price_foreign())){
                        tv_unit_price_foreign.setVisibility(View.VISIBLE);
                        tv_unit_price_foreign.setTextColor(mContext.getResources().getColor(R.color.red));
                        tv_unit_price_foreign.setText(currencyArray[item.getCurrency_foreign() - 1] + " " + ToolUtils.formatFloat(item.getUnit_price_foreign(), "#,##0.00") + "/吨");
                    }else{
                        tv_unit_price_foreign.setText("");
                        tv_unit_price_foreign.setVisibility(View.GONE);
                    }
                }

                SpannableStringBuilder contentBu = new SpannableStringBuilder();
                //货物，产地，供应商
                if(!TextUtils.isEmpty(item.getLocation())){
                    contentBu.append("货物:" + item.getLocation() + "  ");
                }
                if(!TextUtils.isEmpty(item.getOrigin())){
                    contentBu.append("产地:" + item.getOrigin() + "  ");
                }
                if(!TextUtils.isEmpty(item.getCompanyname())){
                    // The company type labels the company name; for example, type X and name Y
                    // give "X:Y  ".
                    contentBu.append(item.getCompanytype() + ":" + item.getCompanyname() + "  ");
                }

                // BaseViewHolder.setGone(id, false) makes a view visible and false hides it. The
                // market line is hidden only when location, origin and company are all empty.
                if (StringUtils.isNullOrEmpty(contentBu.toString())) {
                    helper.setGone(R.id.tv_market_content, true);
                }else{
                    helper.setText(R.id.tv_market_content, contentBu.toString());
                    helper.setGone(R.id.tv_market_content, false);
                }


                // When logged out, the item's follow state is forced to 0. When logged in but no
                // state is known it also defaults to 0, so the next tap sends 1.
                if(!((BaseActivity)mContext).checkLogin()){
                    helper.setGone(R.id.ll_wx_miniapp, false);
                    helper.setGone(R.id.tv_wx_miniapp_split, false);
                    helper.setImageResource(R.id.iv_wx_miniapp, R.mipmap.icon_subscribe);
                    helper.setText(R.id.tv_wx_miniapp, "关注行情");
                    item.setSubscribe(0);
                }else if (item.getSubscribe() != null){
                    helper.setGone(R.id.ll_wx_miniapp, false);
                    helper.setGone(R.id.tv_wx_miniapp_split, false);
                    if (item.getSubscribe() == 1) {
                        helper.setImageResource(R.id.iv_wx_miniapp, R.mipmap.icon_subscribe_p);
                        helper.setText(R.id.tv_wx_miniapp, "已关注");
                    } else {
                        helper.setImageResource(R.id.iv_wx_miniapp, R.mipmap.icon_subscribe);
                        helper.setText(R.id.tv_wx_miniapp, "关注行情");
                    }
                } else {
                    helper.setGone(R.id.ll_wx_miniapp, false);
                    helper.setGone(R.id.tv_wx_miniapp_split, false);
                    helper.setImageResource(R.id.iv_wx_miniapp, R.mipmap.icon_subscribe);
                    helper.setText(R.id.tv_wx_miniapp, "关注行情");
                    item.setSubscribe(0);
                }

                //gif动图
                Glide.with(mContext).asGif().load(R.drawable.icon_cell_phone2).into((ImageView) helper.getView(R.id.iv_callphone));

                // The listener is replaced on every bind, so a recycled view always acts on the
                // item it currently shows.
                helper.getView(R.id.ll_wx_miniapp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!((BaseActivity)mContext).checkLogin()){
                            ((BaseActivity)mContext).showUMLogin();
                        }else{
                            // Toggles the follow state: a current value of 0 sends 1 to follow,
                            // and a value of 1 (or null) sends 0 to unfollow.
                            int subscribe = 0;
                            if(item.getSubscribe() != null && item.getSubscribe() == 0) {
                                subscribe = 1;
                            }
                            int finalSubscribe = subscribe;
                            // The request runs on the IO scheduler and its result is handled on
                            // the main thread, where toasts and the adapter refresh are allowed.
                            ApiRetrofit.getInstance().postSubscribeMarket(subscribe, item.getMarket_id()).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(resp -> {
                                        // Status 1 stores the new state and refreshes the whole
                                        // list so the icon and label rebind. Status 0 and a thrown
                                        // error only show a failure toast. Status 2 hands over to
                                        // the activity's showWxQrCodeBySubscribe, and any other
                                        // status does nothing.
                                        if (resp.getStatus() == 1) {
                                            UIUtils.showToast(finalSubscribe == 1 ? "关注成功" : "取消成功");
                                            item.setSubscribe(finalSubscribe);
                                            PlasticListAdapter.this.notifyDataSetChanged();
                                        } else if (resp.getStatus() == 0) {
                                            UIUtils.showToast(finalSubscribe == 1 ? "关注失败" : "取消失败");
                                        } else if(resp.getStatus() == 2){
                                            ((BaseActivity)mContext).showWxQrCodeBySubscribe();
                                        }
                                    }, throwable -> UIUtils.showToast(finalSubscribe == 1 ? "关注失败" : "取消失败"));
                        }
                    }
                });
                // The share image is fetched as a bitmap, and the share dialog opens only once
                // that bitmap is ready.
                helper.getView(R.id.ll_share_miniapp).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        Glide.with(mContext).asBitmap().load("https://main.bkt.app-host.example/static/xcx-share-prod.png").into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // The bitmap is re-encoded as JPEG at quality 100, and the bytes
                                // are passed to the share dialog.
                                resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] imageBytes = baos.toByteArray();
                                String content = "";
                                String title = "";
                                String description = "";
                                // The share text depends on which price views have text: only the
                                // local price, only the foreign price, or otherwise both. In the
                                // no-price case the local view holds the inquiry label and the
                                // foreign view is empty, so the first case applies. RMB is
                                // replaced by the yuan sign in every case.
                                if(TextUtils.isEmpty(tv_unit_price_foreign.getText().toString()) && !TextUtils.isEmpty(tv_unit_price.getText().toString())){
                                    content = tv_unit_price.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n"+ item.getP_base_gradeno();
                                    title = item.getSp_name() + "\r\n" + item.getZhname();
                                    description = item.getZhname() + " " + item.getSp_name() + " " +item.getP_base_gradeno() + " " + tv_unit_price.getText().toString().trim().replaceAll("RMB", "¥");
                                }else if(TextUtils.isEmpty(tv_unit_price.getText().toString()) && !TextUtils.isEmpty(tv_unit_price_foreign.getText().toString())){
                                    content = tv_unit_price_foreign.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n" + item.getP_base_gradeno();
                                    title = item.getSp_name() + "\r\n" + item.getZhname();
                                    description = item.getZhname() + " " + item.getSp_name() + " " +item.getP_base_gradeno() + " " + tv_unit_price_foreign.getText().toString().trim().replaceAll("RMB", "¥");
                                }else{
                                    content = tv_unit_price.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n" + tv_unit_price_foreign.getText().toString().trim().replaceAll("RMB", "¥");
                                    title = item.getP_base_gradeno() + "\r\n" + item.getSp_name() + "\r\n" + item.getZhname();
                                    description = item.getZhname() + " " + item.getSp_name() + " " +item.getP_base_gradeno() + " " + tv_unit_price.getText().toString().trim().replaceAll("RMB", "¥") + " " + tv_unit_price_foreign.getText().toString().trim().replaceAll("RMB", "¥");
                                }

                                // The user id is appended only when the stored login id is
                                // positive; for example, id 42 adds "&uid=42".
                                String url = "https://www.app-host.example/webapp/#/pages/market/detail?id=" + item.getMarket_id();
                                if (SharedPreferencesUtils.getInt("login_user_id") > 0) {
                                    url += "&uid=" + SharedPreferencesUtils.getInt("login_user_id");
                                }
                                UIUtils.showShareWxAppDialog(mContext, url, content, title, description, imageBytes);
                            }
                        });
                        // The item-child listener is notified as soon as the tap happens, without
                        // waiting for the image, because Glide loads into the target
                        // asynchronously.
                        getOnItemChildClickListener().onItemChildClick(PlasticListAdapter.this, helper.getView(R.id.ll_share_miniapp), helper.getLayoutPosition());
                    }
                });
            } else {
                helper.getView(R.id.ll_market).setVisibility(View.GONE);
                TextView tv_content = ((TextView)helper.getView(R.id.tv_plastic_content));
                tv_content.setPadding(0, 0, 0, UIUtils.dip2Px(9));
            }

        } else if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_title, item.getAd_title());
            helper.setText(R.id.tv_ad_company, item.getAd_company());
            // The thumbnail is the ad cover, resized through UIUtils.getQiniuImageView2 with 192dp
            // converted to pixels. Without a cover, the video URL with the suffix
            // ?vframe/jpg/offset/3 is used instead.
            String mImgUrl = TextUtils.isEmpty(item.getAd_cover()) ? (item.getVideo() + "?vframe/jpg/offset/3"): item.getAd_cover() + UIUtils.getQiniuImageView2(2, 0, UIUtils.dip2Px(192));
            LogUtils.e("=============");
            LogUtils.e(item.getVideo());

            //视频
            final RvAdGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);
            // A new builder applies this row's URL, looping, caching and layout position under the
            // shared TAG to the recycled player.
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            gsyVideoOptionBuilder
                    .setIsTouchWiget(false)
                    .setUrl(item.getVideo())
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLooping(true)
                    .setLockLand(true)
                    .setPlayTag(TAG)
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(helper.getLayoutPosition())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        // Playback in the list is muted, full screen unmutes it, and leaving full
                        // screen mutes it again. The mute flag lives on the GSYVideoManager
                        // instance, not on this player.
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            //非全屏时静音播放
                            if (!gsyVideoPlayer.isIfCurrentIsFullscreen())
                                GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            GSYVideoManager.instance().setNeedMute(false);
                            // On entering full screen, objects[0] is cast to a String and shown as
                            // the full-screen title.
                            gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    }).build(gsyVideoPlayer);
            // A new ImageView is created on each bind to hold the cover loaded by Glide, and it
            // becomes the player's thumbnail.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(mImgUrl).apply(UIUtils.getADGlideOption())
                    .into(imageView);
            gsyVideoPlayer.setThumbImageView(imageView);
            gsyVideoPlayer.setThumbPlay(true);
            gsyVideoPlayer.setNeedShowWifiTip(false);
            gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                @Override
                public void onClick() {
                    // An explicit link opens in WebActivity. With no link but has_url set to 1, a
                    // page built from ad_uuid opens instead. Both paths log the click by hash
                    // first, and any other case ignores the tap.
                    if (!StringUtils.isNullOrEmpty(item.getLink())) {
                        UIUtils.logSZAdClick(item.getHash());

                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", item.getLink());
                        intent.putExtra("OPEN_URL_TITLE", item.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE",  item.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", item.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        mContext.startActivity(intent);
                    }else if(StringUtils.isNullOrEmpty(item.getLink()) && item.getHas_url() == 1) {
                        UIUtils.logSZAdClick(item.getHash());
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", "https://www.app-host.example/page/highlightV2?id=" + item.getAd_uuid());
                        intent.putExtra("OPEN_URL_TITLE", item.getAd_title());
                        intent.putExtra("OPEN_URL_IMAGE",  item.getAd_cover());
                        intent.putExtra("OPEN_URL_HASH", item.getHash());
                        intent.putExtra("FIXED_TITLE", true);
                        mContext.startActivity(intent);
                    }
                }

                @Override
                public void onAutoCompletion() {

                }
            });

            // A show_phone value of 0 hides the call button. Any other value shows it and uses
            // ACTION_DIAL, which opens the dialer with ads_phone filled in but does not place the
            // call.
            if(item.getShow_phone() == 0) {
                helper.setVisible(R.id.ll_ad_call,  false);
            }else{
                helper.setVisible(R.id.ll_ad_call,  true);
                helper.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        UIUtils.logSZAdPhone(item.getHash());
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + item.getAds_phone());
                        intent.setData(data);
                        ((BaseActivity)mContext).startActivity(intent);
                    }
                });
            }

            // The ad's hash is stored as the tag of ll_ad_view, one of the child views registered
            // for item-child clicks.
            helper.getView(R.id.ll_ad_view).setTag(item.getHash());
        } else if (helper.getItemViewType() == 2) {
            //单图
            helper.setText(R.id.tv_title, item.getAd_title());
            RoundedImageView iv_image = helper.getView(R.id.iv_image);
            // The single image uses the same resize suffix and ad Glide options as the video
            // thumbnail.
            Glide.with(mContext).load(item.getAd_cover()+ UIUtils.getQiniuImageView2(2, 0, UIUtils.dip2Px(192))).apply(UIUtils.getADGlideOption()).into(iv_image);
            helper.setText(R.id.tv_ad_company, item.getAd_company());

            if(item.getShow_phone() == 0) {
                helper.setVisible(R.id.ll_ad_call,  false);
            }else{
                helper.setVisible(R.id.ll_ad_call,  true);
                helper.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        UIUtils.logSZAdPhone(item.getHash());
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + item.getAds_phone());
                        intent.setData(data);
                        ((BaseActivity)mContext).startActivity(intent);
                    }
                });
            }

            helper.getView(R.id.ll_ad_view).setTag(item.getHash());
        } else if (helper.getItemViewType() == 3){
            //图组
            helper.setText(R.id.tv_title, item.getAd_title());
            // ad_cover holds image URLs separated by semicolons, and the first three fill the
            // three image views in order; for example, "a;b;c" loads a, b and c.
            String mImgUrls[] = item.getAd_cover().split(";");
            RoundedImageView iv_image1 = helper.getView(R.id.iv_image1);
            Glide.with(mContext).load(mImgUrls[0]).into(iv_image1);
            RoundedImageView iv_image2 = helper.getView(R.id.iv_image2);
            Glide.with(mContext).load(mImgUrls[1]).into(iv_image2);
            RoundedImageView iv_image3 = helper.getView(R.id.iv_image3);
            Glide.with(mContext).load(mImgUrls[2]).into(iv_image3);

            helper.getView(R.id.ll_ad_view).setTag(item.getHash());
        }

        // All three ad types share a close button. Tapping it posts CLOSE_AD_PLASTIC with the ad's
        // uuid for an EventBus subscriber to handle.
        if(helper.getItemViewType() > 0 && helper.getItemViewType() <= 3){
            helper.getView(R.id.iv_ad_close).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    EventBus.getDefault().post(new MMessageEvent<>("CLOSE_AD_PLASTIC", item.getAd_uuid()));
                }
            });
        }
    }
}
