/*
 * Binds a mixed list of plastic grade rows (item type 0) and advertisement cards (types 1 to 3:
 * video, single image, several images) into a RecyclerView. convert rebuilds every view of a
 * reused holder from its ApiPlasticData, so each branch resets text, visibility and padding before
 * filling them. Clicks leave the adapter as EventBus messages, login checks and navigation on the
 * hosting BaseActivity, which mContext is assumed to be. The channel value chooses the share type
 * and is sent with enterprise logs. A grade row's rl_plastic_item tag carries an upload result
 * from the supplier-expand click to the later phone clicks, and openWebView is the click path
 * shared by every ad type.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AltevanShareFrom;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticContentData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticSubstituteListActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.squareup.picasso.Picasso;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * convert takes the item type from ApiPlasticData through BaseMultiItemQuickAdapter; the
 * favourites constructor registers a layout for type 0 only.
 */
public class PlasticListAdapter extends BaseMultiItemQuickAdapter<ApiPlasticData, BaseViewHolder> {

    /**
     * Also set as the play tag of each video ad built in convert, marking the players created by
     * this adapter.
     */
    public static final String TAG = "PlasticListAdapter";

    ImageLoader mImageLoader;
    /**
     * Read when a share starts (4 and 2 select special share types, any other value the search
     * share) and sent as "channel" in each enterprise exposure record; the favourites constructor
     * fixes it at 7.
     */
    public int channel = 0; //渠道 AI推荐页面 2，高级搜索页面 4，收藏页面 7
    /**
     * Currency labels indexed by the 1-based currency codes stored on each item, so code 1 reads
     * index 0.
     */
    String[] currencyArray;
    Context mContext;
    /**
     * Replaced on every video-ad bind, so it only ever holds the builder of the most recently
     * bound video card.
     */
    GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Has effect only together with isFavView; the setter does not notify the adapter, so rows
     * change only once they are rebound.
     */
    private boolean isShowCheckbox = false;
    private boolean isFavView = false;
    public boolean isCheckBoxEnabled = true;
    AppRepository appRepository;
    /**
     * Multi-process MMKV store; convert reads the "EnterpriseBindButton" switch from it, and the
     * share flow reads "SP_USER_ID".
     */
    MMKV mmkv;

    /**
     * Main constructor: registers the grade-row layout for type 0 and the three ad layouts for
     * types 1 to 3, then loads currency labels, repository, MMKV store and image loader from the
     * app component of context. Click handlers later cast context to BaseActivity, so it must be
     * one.
     */
    public PlasticListAdapter(Context context, @Nullable List<ApiPlasticData> data, int channel) {
        super(data);
        addItemType(0, R.layout.item_plastic_v6);
        addItemType(1, R.layout.item_sz_ad_video_v6);
        addItemType(2, R.layout.item_sz_ad_image_one_v6);
        addItemType(3, R.layout.item_ad_image_more);
        this.channel = channel;
        this.mContext = context;
        this.currencyArray = Utils.getStoreCurrencyCodeArray(context);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mImageLoader = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader();
    }

    /**
     * Favourites constructor: registers only the favourites layout for type 0, fixes channel at 7
     * and turns on the per-row checkbox when isFav is true; mImageLoader stays unset on this path.
     */
    public PlasticListAdapter(Context context, @Nullable List<ApiPlasticData> data, boolean isFav) {
        super(data);
        addItemType(0, R.layout.item_plastic_fav);
        this.channel = 7;
        this.isFavView = isFav;
        this.mContext = context;
        currencyArray = Utils.getStoreCurrencyCodeArray(context);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * Callers need to refresh the list after changing this, since nothing here triggers a rebind.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
    }

    public boolean isShowCheckbox() {
        return isShowCheckbox;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public void setCheckBoxEnabled(boolean checkBoxEnabled) {
        isCheckBoxEnabled = checkBoxEnabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, ApiPlasticData item) {
        // Type 0, a plastic grade row. Everything below is written unconditionally or reset first,
        // because the holder may previously have shown another item.
        if (helper.getItemViewType() == 0) {
            // Only the favourites layout has a checkbox; its checked state mirrors item.isChecked
            // and it is hidden unless checkbox mode is on.
            if (isFavView) {
                CheckBox cb = helper.getView(R.id.checkbox);
                if (isShowCheckbox) {
                    cb.setVisibility(View.VISIBLE);
                    cb.setChecked(item.isChecked());
                } else {
                    cb.setVisibility(View.GONE);
                }
            }
            TextView textView = helper.getView(R.id.tv_plastic_title);
            // Dropping the old text first clears the previous item's spans from the reused view.
            textView.setText(null);
            // LinkMovementMethod is what delivers taps to ClickableSpans, and the transparent
            // highlight keeps the tapped range from being tinted.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
            // Title part one is zhname, or enname when zhname is empty; when both are empty
            // showName is "" and only the trailing space remains.
            String left = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
            String right = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
            String showName = StringUtils.isNullOrEmpty(left) ? right : left;

            SpannableString spannableString = new SpannableString(showName + " ");
            // The search link and underline are attached only while MainActivity is the top
            // activity; on other screens NoUnderlineSpan is used and the text is plain. A tap
            // posts PLASTIC_ITEM_SEARCH_KEY carrying the shown name.
            if (AppManager.getAppManager().getTopActivity() instanceof MainActivity) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new MessageEvent<>("PLASTIC_ITEM_SEARCH_KEY", showName));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, 0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), 0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new NoUnderlineSpan(), 0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, showName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Title part two is the item name plus a space in grey, with the same
            // MainActivity-only search link; it stays empty when the item has no name.
            SpannableString spannableName = new SpannableString("");
            String name = "";
            if (!TextUtils.isEmpty(item.getName())) {

                name = item.getName() + " ";
                spannableName = new SpannableString(name);
                int len = item.getName().length();
                if (AppManager.getAppManager().getTopActivity() instanceof MainActivity) {
                    spannableName.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            EventBus.getDefault().post(new MessageEvent<>("PLASTIC_ITEM_SEARCH_KEY", item.getName()));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    }, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableName.setSpan(new UnderlineSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableName.setSpan(new NoUnderlineSpan(), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableName.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // Title part three is "sp_name gradeno". For sp_name "ABC" and gradeno "123" the text
            // is "ABC 123", spLen is 3, the sp_name range is 0..3 and the grade range 4..7 after
            // the space. Both values must be non-null, since their lengths are taken.
            String gradeNo = item.getSp_name() + " " + item.getP_base_gradeno();
            SpannableString spannableGradeNo = new SpannableString(gradeNo);

            int spLen = item.getSp_name().length();
            int gradeLen = item.getP_base_gradeno().length();
            // Unlike the other title links, the sp_name search link is added on every screen; only
            // its underline depends on MainActivity.
            spannableGradeNo.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MessageEvent<>("PLASTIC_ITEM_SEARCH_KEY", item.getSp_name()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            }, 0, spLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // On MainActivity the grade number also opens the detail by posting PLASTIC_DETAIL
            // with the whole item; flag 33 is the value of SPAN_EXCLUSIVE_EXCLUSIVE.
            if (AppManager.getAppManager().getTopActivity() instanceof MainActivity) {
                spannableGradeNo.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new MessageEvent<>("PLASTIC_DETAIL", item));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }, spLen + 1, spLen + 1 + gradeLen, 33);
                spannableGradeNo.setSpan(new UnderlineSpan(), 0, spLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableGradeNo.setSpan(new NoUnderlineSpan(), 0, spLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan();
            spannableGradeNo.setSpan(noUnderlineSpan, spLen + 1, spLen + 1 + gradeLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // sp_name is coloured red and the grade number blue on every screen.
            spannableGradeNo.setSpan(new ForegroundColorSpan(Color.parseColor("#E6212A")), 0, spLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableGradeNo.setSpan(new ForegroundColorSpan(Color.parseColor("#0064FC")), spLen + 1, spLen + 1 + gradeLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(spannableString)
                    .append(spannableName)
                    .append(spannableGradeNo);
            // BufferType.SPANNABLE keeps the spans attached, and the movement method and highlight
            // are applied again after the new text is set.
            textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
            textView.setTextIsSelectable(false);
            textView.setSaveEnabled(false);

            // Content line: the material id, then the formatted records of the first one or two
            // contentObj entries, then certification text. Entries after index 1 are never read.
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(item.getP_base_materialid()))
                spannableBuilder.append(item.getP_base_materialid() + "  ");

            if (item.getContentObj() != null && item.getContentObj().size() > 0) {
                SpannableStringBuilder sb = new SpannableStringBuilder();
                // An entry is either a list of {k, v, u} records or an object whose values are
                // such records. Each record becomes "k:vu  ", e.g. k "A", v "1.2", u "g" gives
                // "A:1.2g  ". The record whose k is "符合规定" instead has its value merged with the
                // item certs by Utils.getCerts.
                if (item.getContentObj().get(0) instanceof JSONArray || item.getContentObj().get(0) instanceof ArrayList) {
                    List<PlasticContentData> tmpList = JSON.parseArray(item.getContentObj().getJSONArray(0).toString(), PlasticContentData.class);
                    if (tmpList != null && tmpList.size() > 0) {
                        for (PlasticContentData pcd : tmpList) {
                            if (pcd.getK().equalsIgnoreCase("符合规定")) {
                                String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : item.getCerts() + "  ";
                                sb.append(pcd.getK() + ":" + Utils.getCerts(pcd.getV(), certs) + "  ");
                            } else {
                                sb.append(pcd.getK() + ":" + pcd.getV() + pcd.getU() + "  ");
                            }
                        }
                    }
                } else if (item.getContentObj().get(0) instanceof JSONObject || item.getContentObj().get(0) instanceof HashMap) {
                    // Object form: visits every key of the entry and parses that key's value into
                    // a PlasticContentData.
                    JSONObject jso = item.getContentObj().getJSONObject(0);
                    Set<String> tmpList = jso.keySet();
                    for (String key : tmpList) {
                        PlasticContentData pcd = JSON.parseObject(jso.getJSONObject(key).toString(), PlasticContentData.class);
                        if (pcd.getK().equalsIgnoreCase("符合规定")) {
                            String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : item.getCerts() + "  ";
                            sb.append(pcd.getK() + ":" + Utils.getCerts(pcd.getV(), certs) + "  ");
                        } else {
                            sb.append(pcd.getK() + ":" + pcd.getV() + pcd.getU() + "  ");
                        }
                    }
                }
                spannableBuilder.append(sb);
                // The second entry is built into its own buffer sb2 so that the fallback below can
                // search both buffers for the certification key.
                if (item.getContentObj().size() >= 2) { // contentObj有第二项，再添加第二项
                    SpannableStringBuilder sb2 = new SpannableStringBuilder();
                    if (item.getContentObj().get(1) instanceof JSONArray || item.getContentObj().get(1) instanceof ArrayList) {
                        List<PlasticContentData> tmpList = JSON.parseArray(item.getContentObj().getJSONArray(1).toString(), PlasticContentData.class);
                        if (tmpList != null && tmpList.size() > 0) {
                            for (PlasticContentData pcd : tmpList) {
                                if (pcd.getK().equalsIgnoreCase("符合规定")) {
                                    String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : item.getCerts() + "  ";
                                    sb2.append(pcd.getK() + ":" + Utils.getCerts(pcd.getV(), certs) + "  ");
                                } else {
                                    sb2.append(pcd.getK() + ":" + pcd.getV() + pcd.getU() + "  ");
                                }
                            }
                        }
                    } else if (item.getContentObj().get(1) instanceof JSONObject || item.getContentObj().get(1) instanceof HashMap) {
                        JSONObject jso = item.getContentObj().getJSONObject(1);
                        Set<String> tmpList = jso.keySet();
                        for (String key : tmpList) {
                            PlasticContentData pcd = JSON.parseObject(jso.getJSONObject(key).toString(), PlasticContentData.class);
                            if (pcd.getK().equalsIgnoreCase("符合规定")) {
                                String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : ", " + item.getCerts() + "  ";
                                sb2.append(pcd.getK() + ":" + Utils.getCerts(pcd.getV(), certs) + "  ");
                            } else {
                                sb2.append(pcd.getK() + ":" + pcd.getV() + pcd.getU() + "  ");
                            }
                        }
                    }

                    // This fallback checks both entries and runs only when a second one exists.
                    // With a single entry that lacks the key, the certs are not shown.
                    if (!sb.toString().contains("符合规定") && !sb2.toString().contains("符合规定") && !StringUtils.isNullOrEmpty(item.getCerts())) { // sb中没有符合规定的值，也会添加认证数据
                        sb2.insert(0, "符合规定:" + Utils.getCerts("", item.getCerts()) + "  ");
                    }
                    spannableBuilder.append(sb2);
                }
            } else {
                // With no contentObj entries, the certs alone are shown under the "符合规定" label,
                // and nothing is added when certs are empty.
                if (!StringUtils.isNullOrEmpty(item.getCerts())) { // 认证数据
                    spannableBuilder.append("符合规定:" + Utils.getCerts("", item.getCerts()) + "  ");
                }
            }

            // Setting empty text first drops the previous item's content spans before the new
            // builder is applied.
            helper.setText(R.id.tv_plastic_content, "");
            helper.setText(R.id.tv_plastic_content, spannableBuilder);

            // Both price views are blanked here. The share handler later reads their text back, so
            // whatever the branches below write becomes the price shown in shared content.
            TextView tvUnitPrice = helper.getView(R.id.tv_unit_price);
            TextView tvUnitPriceForeign = helper.getView(R.id.tv_unit_price_foreign);
            tvUnitPrice.setText("");
            tvUnitPriceForeign.setText("");

            // Hides the phone and supplier areas and restores a zero bottom padding, undoing what
            // the no-phone branch sets, so a reused holder starts from the default state.
            helper.getView(R.id.ll_cellphone).setVisibility(View.GONE);
            helper.getView(R.id.ll_supplier).setVisibility(View.GONE);
            helper.getView(R.id.ll_supplier_more).setVisibility(View.GONE);
            TextView tvPlasticContent = helper.getView(R.id.tv_plastic_content);
            tvPlasticContent.setPadding(tvPlasticContent.getPaddingLeft(), tvPlasticContent.getPaddingTop(), tvPlasticContent.getPaddingRight(), 0);

            // The similar-grade button logs its click before the login check, so the click is
            // logged even when the login prompt appears instead; the list activity receives the
            // item uuid under "UUID".
            if (item.isHas_substitute()) {
                helper.getView(R.id.ll_substitute).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_substitute).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        Map<String, Object> logData = new HashMap<>();
                        logData.put("dataPlasticId", item.getP_base_id());
                        logData.put("buttonName", "相似牌号");
                        Utils.logClickUpload(mContext, logData);

                        if (!((BaseActivity) mContext).checkLogin()) {
                            ((BaseActivity) mContext).showUMLogin();
                            return;
                        }
                        Intent it = new Intent(mContext, PlasticSubstituteListActivity.class);
                        it.putExtra("UUID", item.getUuid());
                        ((BaseActivity) mContext).startActivity(it);
                    }
                });
            } else {
                helper.getView(R.id.ll_substitute).setVisibility(View.GONE);
            }

            // tv_market_dj starts hidden here and is shown only in the market branch for a
            // sole-agency item.
            helper.setGone(R.id.tv_market_dj, true);
            // Three cases, checked in order: a recommended business exists; no cellphone and no
            // sales phone; otherwise the item's own market data.
            if (item.getRecommendedSmallBusiness() != null) {
                tvUnitPriceForeign.setVisibility(View.GONE);
                String unitPrice = "";
                // With both amounts empty the enquiry text is used. Otherwise each positive amount
                // is rounded to 2 places, trailing zeros stripped and printed plainly: rmb
                // "8000.00" gives "8000", "12345.678" gives "12345.68". Non-empty amounts must be
                // numeric strings for parseDouble.
                if (TextUtils.isEmpty(item.getRecommendedSmallBusiness().getRmb()) && TextUtils.isEmpty(item.getRecommendedSmallBusiness().getUsd())) {
                    unitPrice = "价格询购";
                } else {
                    if (!TextUtils.isEmpty(item.getRecommendedSmallBusiness().getRmb()) && Double.parseDouble(item.getRecommendedSmallBusiness().getRmb()) > 0) {
                        unitPrice = "含税CNY " + new BigDecimal(item.getRecommendedSmallBusiness().getRmb()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
                    }
                    if (!TextUtils.isEmpty(item.getRecommendedSmallBusiness().getUsd()) && Double.parseDouble(item.getRecommendedSmallBusiness().getUsd()) > 0) {
                        unitPrice += "USD " + new BigDecimal(item.getRecommendedSmallBusiness().getUsd()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
                    }
                }

                // If both amounts are zero or negative, unitPrice stays empty and the enquiry text
                // is shown as well.
                tvUnitPrice.setText(TextUtils.isEmpty(unitPrice) ? "价格询购" : unitPrice);
                tvUnitPrice.setVisibility(View.VISIBLE);
                tvUnitPrice.setTextColor(Color.parseColor("#ff0000"));

                // Builds "type：companyname" with only the type prefix grey. Type "T" and
                // companyname "X" give "T：X", with grey over 0..2; an empty type leaves an empty
                // grey range. companyname must be non-null.
                SpannableStringBuilder spannableString1 = new SpannableStringBuilder((TextUtils.isEmpty(item.getRecommendedSmallBusiness().getType()) ? "" : item.getRecommendedSmallBusiness().getType() + "：") + item.getRecommendedSmallBusiness().getCompanyname());
                spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, spannableString1.length() - item.getRecommendedSmallBusiness().getCompanyname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_market_content, spannableString1);
                helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);

                // When suppliers exist, the single phone button is replaced by a collapsible
                // supplier list whose rows each have their own phone button.
                if (item.getSupplierList() != null && item.getSupplierList().size() > 0) {
                    helper.getView(R.id.ll_cellphone).setVisibility(View.GONE);
                    helper.getView(R.id.ll_supplier).setVisibility(View.VISIBLE);

                    // The text "N个商家" has a fixed three-character suffix, so length minus 3 covers
                    // just the count; 12 suppliers give "12个商家" with red over 0..2.
                    SpannableStringBuilder spannableString2 = new SpannableStringBuilder(item.getSupplierList().size() + "个商家");
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, spannableString2.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tv_supplier_title, spannableString2);
                    helper.setImageResource(R.id.iv_supplier_arrow, R.mipmap.icon_item_enterprise_down);

                    RecyclerView rvSupplier = helper.getView(R.id.rv_supplier);
                    // A new child adapter is created on every bind, so the nested list always
                    // shows the suppliers of the item being bound.
                    AIRecommendedSmallBusinessAdapter aiRecommendedSmallBusinessAdapter = new AIRecommendedSmallBusinessAdapter(item.getSupplierList());
                    rvSupplier.setLayoutManager(new LinearLayoutManager(mContext));
                    rvSupplier.setAdapter(aiRecommendedSmallBusinessAdapter);
                    aiRecommendedSmallBusinessAdapter.addChildClickViewIds(R.id.ll_phone);
                    aiRecommendedSmallBusinessAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Posts the phone-log event, then passes the stored "result" to the
                            // enterprise phone log if the row tag was set by an earlier expand
                            // upload, then dials. Without the tag the logging step is skipped but
                            // the call still happens.
                            AIRecommendedSmallBusiness subItem = (AIRecommendedSmallBusiness) adapter.getItem(position);
                            EventBus.getDefault().post(new MessageEvent<>("onLogCellphone", subItem.getCellphone(), subItem.getMarketId()));
                            if (helper.getView(R.id.rl_plastic_item).getTag() != null) {
                                Map<String, Object> logData = (Map) helper.getView(R.id.rl_plastic_item).getTag();
                                Utils.clickCellphoneByLogEnterprise(getContext(), (List) logData.get("result"), item.getP_base_id(), subItem.getEnterpriseId());
                            }
                            Utils.startActivityCallPhoneIntent(subItem.getCellphone());
                        }
                    });
                } else {
                    helper.getView(R.id.ll_cellphone).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_supplier).setVisibility(View.GONE);
                    // With a recommended business but no supplier list, the same log-then-dial
                    // path runs for the business itself.
                    helper.getView(R.id.ll_cellphone).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View view) {
                            EventBus.getDefault().post(new MessageEvent<>("onLogCellphone", item.getRecommendedSmallBusiness().getCellphone(), item.getRecommendedSmallBusiness().getMarketId()));
                            if (helper.getView(R.id.rl_plastic_item).getTag() != null) {
                                Map<String, Object> logData = (Map) helper.getView(R.id.rl_plastic_item).getTag();
                                Utils.clickCellphoneByLogEnterprise(PlasticListAdapter.this.getContext(), (List) logData.get("result"), item.getP_base_id(), item.getRecommendedSmallBusiness().getEnterpriseId());
                            }
                            Utils.startActivityCallPhoneIntent(item.getRecommendedSmallBusiness().getCellphone());
                        }
                    });
                }
                // Toggles ll_supplier_more and the arrow icon. On expanding,
                // Utils.checkLogEnterpriseUploadTag decides from the row and the item uuid whether
                // to upload; if it does, one record per supplier is sent with this adapter's
                // channel.
                helper.getView(R.id.ll_supplier).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (helper.getView(R.id.ll_supplier_more).getVisibility() == View.VISIBLE) {
                            helper.setGone(R.id.ll_supplier_more, true);
                            helper.setImageResource(R.id.iv_supplier_arrow, R.mipmap.icon_item_enterprise_down);
                        } else {
                            helper.setGone(R.id.ll_supplier_more, false);
                            helper.setImageResource(R.id.iv_supplier_arrow, R.mipmap.icon_arrow_up2);
                            if (Utils.checkLogEnterpriseUploadTag(helper.getView(R.id.rl_plastic_item), item.getUuid())) {
                                List<Map<String, Object>> datas = new ArrayList<>();
                                for (AIRecommendedSmallBusiness rsb : item.getSupplierList()) {
                                    Map<String, Object> logData = new HashMap<>();
                                    logData.put("enterpriseId", rsb.getEnterpriseId());
                                    logData.put("dataPlasticId", item.getP_base_id());
                                    logData.put("channel", channel);
                                    datas.add(logData);
                                }
                                // The row tag {uuid, time, result} is set only after a successful
                                // upload; an error is printed and leaves any earlier tag in place.
                                Utils.logEnterprise(getContext(), datas).subscribe(resp -> {
                                    Map<String, Object> logData = new HashMap<>();
                                    logData.put("uuid", item.getUuid());
                                    logData.put("time", System.currentTimeMillis());
                                    logData.put("result", resp.getData());
                                    helper.getView(R.id.rl_plastic_item).setTag(logData);
                                }, err -> {
                                    err.printStackTrace();
                                });
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            } else if (TextUtils.isEmpty(item.getCellphone()) && TextUtils.isEmpty(item.getSales_phone())) {
                // No recommended business and no phone at all: the market and phone areas are
                // hidden and the content gets a 9dp bottom padding instead.
                helper.getView(R.id.ll_cellphone).setVisibility(View.GONE);
                helper.getView(R.id.ll_market).setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.tv_plastic_content)).setPadding(0, 0, 0, ConvertUtils.dp2px(9));
            } else {
                helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_cellphone).setVisibility(View.VISIBLE);

                // Each price is shown with the label for its 1-based currency code (code 1 reads
                // currencyArray[0]) and the "#,##0.00" pattern; with neither price the enquiry
                // text is shown and the foreign view hidden.
                if (!TextUtils.isEmpty(item.getUnit_price()) || !TextUtils.isEmpty(item.getUnit_price_foreign())) {
                    if (!TextUtils.isEmpty(item.getUnit_price())) {
                        tvUnitPrice.setVisibility(View.VISIBLE);
                        tvUnitPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                        tvUnitPrice.setText(currencyArray[item.getCurrency() - 1] + " " + Utils.formatFloat(item.getUnit_price(), "#,##0.00") + "/吨");
                    } else {
                        tvUnitPrice.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.getUnit_price_foreign())) {
                        tvUnitPriceForeign.setVisibility(View.VISIBLE);
                        tvUnitPriceForeign.setTextColor(mContext.getResources().getColor(R.color.red));
                        tvUnitPriceForeign.setText(currencyArray[item.getCurrency_foreign() - 1] + " " + Utils.formatFloat(item.getUnit_price_foreign(), "#,##0.00") + "/吨");
                    } else {
                        tvUnitPriceForeign.setVisibility(View.GONE);
                    }

                } else {
                    tvUnitPrice.setText("价格询购");
                    tvUnitPrice.setTextColor(mContext.getResources().getColor(R.color.red));
                    tvUnitPrice.setVisibility(View.VISIBLE);
                    tvUnitPriceForeign.setVisibility(View.GONE);
                }

                // Location and "companytype:companyname" form the market text; when both are
                // missing the view is hidden instead of left blank.
                SpannableStringBuilder ssb1 = new SpannableStringBuilder();
                if (!TextUtils.isEmpty(item.getLocation()))
                    ssb1.append("货物:" + item.getLocation() + "  ");
                if (!TextUtils.isEmpty(item.getCompanyname())) {
                    ssb1.append(item.getCompanytype() + ":" + item.getCompanyname() + "  ");
                    if (item.isSoleagency()) {
                        helper.setGone(R.id.tv_market_dj, false);
                    }
                }

                if (StringUtils.isNullOrEmpty(ssb1.toString())) {
                    helper.setGone(R.id.tv_market_content, true);
                } else {
                    helper.setText(R.id.tv_market_content, ssb1);
                    helper.setGone(R.id.tv_market_content, false);
                }
                // Dials the cellphone, or the sales phone when the cellphone is empty, then posts
                // the phone-log event with the market id.
                helper.getView(R.id.ll_cellphone).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        String cellphone = "";
                        if (!TextUtils.isEmpty(item.getCellphone()))
                            cellphone = item.getCellphone();
                        else if (!TextUtils.isEmpty(item.getSales_phone()))
                            cellphone = item.getSales_phone();
                        Utils.startActivityCallPhoneIntent(cellphone);
                        EventBus.getDefault().post(new MessageEvent<>("onLogCellphone", cellphone, item.getMarket_id()));
                    }
                });

            }
            // The label depends on whether this uuid is currently marked by
            // PKPlasticData.isPKState.
            TextView tvPk = helper.getView(R.id.tv_pk);
            if (PKPlasticData.isPKState(item.getUuid()))
                tvPk.setText("取消对比");
            else
                tvPk.setText("物性对比");
            // ll_wybj is shown only when the stored "EnterpriseBindButton" flag is true and the
            // item is not a sole agency. Its click handler repeats the sole-agency check and
            // requires login before calling onWYBJ with the uuid.
            if (!mmkv.decodeBool("EnterpriseBindButton", false)) {
                helper.setGone(R.id.ll_wybj, true);
            } else {
                if (item.isSoleagency()) {
                    helper.setGone(R.id.ll_wybj, true);
                } else {
                    helper.setGone(R.id.ll_wybj, false);
                }
            }

            helper.getView(R.id.ll_wybj).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (item.isSoleagency()) return;
                    if (!((BaseActivity) mContext).checkLogin()) {
                        ((BaseActivity) mContext).showUMLogin();
                        return;
                    }
                    ((BaseActivity) mContext).onWYBJ(item.getUuid());
                }
            });
            // Sharing is offered only for items with a positive market id; ll_share_miniapp stays
            // hidden in both cases.
            if (item.getMarket_id() > 0) {
                helper.getView(R.id.iv_share_2).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_share_miniapp).setVisibility(View.GONE);
                helper.getView(R.id.iv_share_2).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {

                        // Channel 4 selects Type_AdvanceShare, 2 selects Type_AiMoreShare, and any
                        // other channel keeps Type_SearchShare.
                        String shareType = BaseShareApiResponse.Type_SearchShare;
                        if (channel == 4)
                            shareType = BaseShareApiResponse.Type_AdvanceShare;
                        else if (channel == 2)
                            shareType = BaseShareApiResponse.Type_AiMoreShare;
                        AppRepository repository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                        // The permission check runs on the io scheduler and its result is handled
                        // on the main thread; an unsuccessful response does nothing, and an error
                        // shows its message in a toast.
                        repository.sharePermissionVerification(shareType).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(sendSendSmsResponse -> {
                                    if (sendSendSmsResponse.isSuccess()) {
                                        // The share image is loaded as a bitmap and compressed to
                                        // JPEG at quality 100, and those bytes are passed to the
                                        // share dialog.
                                        Glide.with(mContext)
                                                .asBitmap()
                                                .load("https://cdn.example/share/xcx-share-prod.png")
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                                        byte[] imageByteArray = byteArrayOutputStream.toByteArray();
                                                        // The dialog's image argument receives the item
                                                        // uuid.
                                                        String imageUrl = item.getUuid();
                                                        String name = item.getZhname() + (TextUtils.isEmpty(item.getSp_name()) ? "" : " " + item.getSp_name()) + " " + item.getP_base_gradeno();
                                                        String lib_market = "";
                                                        String webapp_market = "";
                                                        String weixin_platform_market = "";
                                                        // The share texts depend on which price views got
                                                        // text during binding: only the main price, only the
                                                        // foreign price, or otherwise both, a case that also
                                                        // covers both empty. Each price has "RMB" replaced
                                                        // by "¥".
                                                        if (TextUtils.isEmpty(tvUnitPriceForeign.getText().toString()) && !TextUtils.isEmpty(tvUnitPrice.getText().toString())) {
                                                            lib_market = tvUnitPrice.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n" + item.getP_base_gradeno();
                                                            webapp_market = item.getSp_name() + "\r\n" + item.getZhname();
                                                            weixin_platform_market = item.getZhname() + " " + item.getSp_name() + " " + item.getP_base_gradeno() + " " + tvUnitPrice.getText().toString().trim().replaceAll("RMB", "¥");
                                                        } else if (TextUtils.isEmpty(tvUnitPrice.getText().toString()) && !TextUtils.isEmpty(tvUnitPriceForeign.getText().toString())) {
                                                            lib_market = tvUnitPriceForeign.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n" + item.getP_base_gradeno();
                                                            webapp_market = item.getSp_name() + "\r\n" + item.getZhname();
                                                            weixin_platform_market = item.getZhname() + " " + item.getSp_name() + " " + item.getP_base_gradeno() + " " + tvUnitPriceForeign.getText().toString().trim().replaceAll("RMB", "¥");
                                                        } else {
                                                            lib_market = tvUnitPrice.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n" + tvUnitPriceForeign.getText().toString().trim().replaceAll("RMB", "¥");
                                                            webapp_market = item.getP_base_gradeno() + "\r\n" + item.getSp_name() + "\r\n" + item.getZhname();
                                                            weixin_platform_market = item.getZhname() + " " + item.getSp_name() + " " + item.getP_base_gradeno() + " " + tvUnitPrice.getText().toString().trim().replaceAll("RMB", "¥") + " " + tvUnitPriceForeign.getText().toString().trim().replaceAll("RMB", "¥");
                                                        }
                                                        // The user id from MMKV is appended as uid only when
                                                        // it is positive; decodeInt returns 0 for a missing
                                                        // key, so no uid is added for an absent id.
                                                        String shareUrl = "https://www.app.example/webapp/#/pages/market/detail?id=" + item.getMarket_id(); //分享给朋友的url
                                                        if (mmkv.decodeInt("SP_USER_ID") > 0) {
                                                            shareUrl += "&uid=" + mmkv.decodeInt("SP_USER_ID");
                                                        }
                                                        AltevanShareUtil.showShareWxAppDialog(mContext,
                                                                AltevanShareFrom.plastic.name(),
                                                                name, imageUrl, shareUrl,
                                                                lib_market, webapp_market, weixin_platform_market, imageByteArray);
                                                    }
                                                });
                                    }
                                }, throwable -> {
                                    ToastUtils.showLong(throwable.getMessage());
                                });
                    }
                });
            } else {
                helper.getView(R.id.ll_share_miniapp).setVisibility(View.GONE);
                helper.getView(R.id.iv_share_2).setVisibility(View.GONE);
            }

        } else if (helper.getItemViewType() == 1) {

            // Type 1, a video ad card.
            helper.setText(R.id.tv_title, item.getAd_title());
            helper.setText(R.id.tv_ad_company, item.getAd_company());

            // The cover is ad_cover with the resize suffix from Utils.getQiniuImageView; without a
            // cover it is the video URL with a fixed query suffix.
            String cover = TextUtils.isEmpty(item.getAd_cover()) ? item.getVideo() + "?vframe/jpg/offset/3" : item.getAd_cover() + Utils.getQiniuImageView(2, 0, ConvertUtils.dp2px(192));
            RvAdGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);

            // A fresh option set is built per bind, tagged with TAG and the holder's layout
            // position, and applied to this holder's player by build.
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
                        // Sound is muted while playing inline and unmuted only in fullscreen;
                        // leaving fullscreen mutes again. On entering fullscreen the title view
                        // shows the first extra argument, which is cast to String.
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                //静音
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            //退出全屏静音
                            GSYVideoManager.instance().setNeedMute(true);
                        }

                        @Override
                        public void onEnterFullscreen(String url, Object... objects) {
                            super.onEnterFullscreen(url, objects);
                            //全屏不静音
                            GSYVideoManager.instance().setNeedMute(false);
                            gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);

                        }
                    }).build(gsyVideoPlayer);

            //设置封面
            ImageView imageView = new ImageView(mContext);
            // The cover is a new ImageView loaded by Glide and set as the player's thumbnail;
            // setThumbPlay lets a tap on the thumbnail start playback.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(cover).apply(Utils.getADGlideOption()).into(imageView);
            gsyVideoPlayer.setThumbImageView(imageView);

            gsyVideoPlayer.setThumbPlay(true);
            gsyVideoPlayer.setNeedShowWifiTip(false);
            // A tap on the video opens the ad target through openWebView; completion does nothing.
            gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                @Override
                public void onClick() {
                    openWebView(mContext, item);
                }

                @Override
                public void onAutoCompletion() {

                }
            });


            // show_phone 0 hides the call button; any other value shows it, and a tap logs the ad
            // hash before opening the dialer with ads_phone.
            if (item.getShow_phone() == 0) {
                helper.setVisible(R.id.ll_ad_call, false);
            } else {
                helper.setVisible(R.id.ll_ad_call, true);
                helper.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        Utils.logSZAdPhone(mContext, item.getHash());

                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + item.getAds_phone()));
                        ((BaseActivity) mContext).startActivity(dialIntent);
                    }
                });
            }

            // Every ad type stores its hash as the ll_ad_view tag.
            helper.getView(R.id.ll_ad_view).setTag(item.getHash());

        } else if (helper.getItemViewType() == 2) {
            // Type 2, a single image ad loaded with Picasso, using ad_bg both as placeholder and
            // on error; the whole card opens the ad target.
            helper.setText(R.id.tv_title, item.getAd_title());
            RoundedImageView imageView = helper.getView(R.id.iv_image);
            String cover = item.getAd_cover() + Utils.getQiniuImageView(2, 0, ConvertUtils.dp2px(192));
            Picasso.get().load(cover).placeholder(R.mipmap.ad_bg).error(R.mipmap.ad_bg).into(imageView);
            helper.setText(R.id.tv_ad_company, item.getAd_company());

            if (item.getShow_phone() == 0) {
                helper.setVisible(R.id.ll_ad_call, false);
            } else {
                helper.setVisible(R.id.ll_ad_call, true);
                helper.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View view) {
                        Utils.logSZAdPhone(mContext, item.getHash());

                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + item.getAds_phone()));
                        ((BaseActivity) mContext).startActivity(dialIntent);
                    }
                });
            }


            helper.getView(R.id.ll_ad_view).setTag(item.getHash());

            helper.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    openWebView(mContext, item);
                }
            });

        } else if (helper.getItemViewType() == 3) {

            // Type 3, an ad with several images; the whole card opens the ad target.
            helper.setText(R.id.tv_title, item.getAd_title());
            // For type 3, ad_cover holds image URLs separated by ';'. At most the first three are
            // loaded; a missing one leaves its slot empty.
            String imageUrls[] = item.getAd_cover().split(";");
            RoundedImageView imageView1 = helper.getView(R.id.iv_image1);
            Glide.with(mContext).load(imageUrls[0]).into(imageView1);
            RoundedImageView imageView2 = helper.getView(R.id.iv_image2);
            Glide.with(mContext).load(imageUrls.length > 1 ? imageUrls[1] : null).into(imageView2);
            RoundedImageView imageView3 = helper.getView(R.id.iv_image3);
            Glide.with(mContext).load(imageUrls.length > 2 ? imageUrls[2] : null).into(imageView3);

            helper.getView(R.id.ll_ad_view).setTag(item.getHash());

            helper.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    openWebView(mContext, item);
                }
            });

        }

        // All three ad types share the close button, which posts CLOSE_AD_PLASTIC carrying the
        // ad_uuid.
        if (helper.getItemViewType() > 0 && helper.getItemViewType() <= 3) {
            // 设置广告关闭的事件
            helper.getView(R.id.iv_ad_close).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    EventBus.getDefault().post(new MessageEvent<String>("CLOSE_AD_PLASTIC", item.getAd_uuid()));
                }
            });
        }
    }

    /**
     * Logs the ad click by hash, then hands the ad's type, value and name to the hosting
     * activity's custom navigation. context must be a BaseActivity, or the cast fails.
     */
    public static void openWebView(Context context, ApiPlasticData adData) {
        Utils.logSZAdClick(context, adData.getHash());

        CustomNavButtonData customNavButtonData = new CustomNavButtonData();
        customNavButtonData.setType(adData.getType());
        customNavButtonData.setValue(adData.getValue());
        customNavButtonData.setName(adData.getName());
        ((BaseActivity) context).goCustomButtonNavPath(customNavButtonData);
    }

}
