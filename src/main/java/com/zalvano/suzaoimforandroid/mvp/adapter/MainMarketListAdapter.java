/*
 * Feeds a market list that mixes plastic product rows with three kinds of ad rows, picking a
 * layout by item type and filling it in convert. A product row gets a coloured, tappable title
 * built from the item's names and supplier data, a content line built from up to two rows of
 * key/value entries plus certificates, a price line and a favourite icon. Ad rows show a muted
 * inline video, one image or up to three images, with optional dialing and a web page opened on
 * tap. Closing an ad only posts an EventBus event, and a favourite change can be redrawn alone
 * through the payload overload of convert.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticContentData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.squareup.picasso.Picasso;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Only item types 0 to 3 are registered, so every ApiPlasticData passed in has to report one of
 * them. The stored context is used for drawables, image loading and starting the dialer.
 */
public class MainMarketListAdapter extends BaseMultiItemQuickAdapter<ApiPlasticData, BaseViewHolder> {
    public static final String        TAG                    = "MainMarketListAdapter";

    public int                        channel                = 0;
    private Context                   mContext;
    String[]                          currencyArray;
    AppRepository                     appRepository;
    MMKV                              mmkv;
    ImageLoader mImageLoader;
    GSYVideoOptionBuilder gsyVideoOptionBuilder;


    /**
     * Maps the four item types to their layouts before any binding happens, then stores the
     * channel and context and builds helpers from the app component reached through that context.
     */
    public MainMarketListAdapter(Context context,List<ApiPlasticData> plastic, int channel) {
        super(plastic);
        addItemType(0, R.layout.item_main_market);   //默认
        addItemType(1, R.layout.item_sz_ad_video_v6); //广告-视频
        addItemType(2, R.layout.item_sz_ad_image_one_v6); //广告-单图
        addItemType(3, R.layout.item_ad_image_more);    //广告-多图
        this.channel = channel;
        this.mContext               = context;
        currencyArray               = Utils.getStoreCurrencyCodeArray(context);
        appRepository               = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        mmkv                        = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mImageLoader                = ArtUtils.obtainAppComponentFromContext(mContext).imageLoader();
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return this.channel;
    }
    /**
     * Partial rebind used when a row is notified with a payload. For "MARKET_FAV" only the
     * favourite icon is swapped and the rest of the row stays as drawn. The filled icon needs both
     * the enterprise and plastic favourite counts to be non-null and above zero.
     */
    @Override
    protected void convert(BaseViewHolder helper, ApiPlasticData item, List<?> payloads) {
        if (payloads != null && payloads.get(0).equals("MARKET_FAV")) {
            LogUtils.e("xxxxxxx", item.getSzMarketV2().getEnterpriseFav(), item.getSzMarketV2().getPlasticFav());
            if (item.getSzMarketV2().getEnterpriseFav() != null && item.getSzMarketV2().getEnterpriseFav() > 0 && item.getSzMarketV2().getPlasticFav() != null && item.getSzMarketV2().getPlasticFav() > 0) {
                helper.setImageResource(R.id.iv_fav, R.mipmap.icon_market_fav_p);
            } else {
                helper.setImageResource(R.id.iv_fav, R.mipmap.icon_market_fav);
            }
        }
    }
    /**
     * Full bind that branches on the row's view type: 0 product, 1 video ad, 2 single-image ad, 3
     * multi-image ad. Each branch writes every view it owns on each call, because holders are
     * recycled between items. After the branches, types 1 to 3 also get the shared close handler.
     */
    @Override
    protected void convert(BaseViewHolder holder, ApiPlasticData item) {
        if (holder.getItemViewType() == 0) { //默认
            TextView tv_plastic_title = holder.getView(R.id.tv_plastic_title);
            tv_plastic_title.setText("");
            // LinkMovementMethod lets spans in the title receive taps, and the transparent
            // highlight keeps a tapped span from showing a selection colour.
            tv_plastic_title.setMovementMethod(LinkMovementMethod.getInstance());//设置可点击响应
            tv_plastic_title.setHighlightColor(Color.TRANSPARENT);
            String zh = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
            String en = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
            // The Chinese name wins when present, otherwise the English one is used. A trailing
            // space separates it from the brand, and the spans stop before that space. Example:
            // empty zhname and enname "PP" give "PP " with spans over 0..2.
            String name = StringUtils.isNullOrEmpty(zh) ? en : zh;
            SpannableString zh_v = new SpannableString(name + " ");
            zh_v.setSpan(new NoUnderlineSpan(), 0, name.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); //只有该span去除下划线
            zh_v.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE62129")), 0, name.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Brand stays an empty SpannableString when the item has no name, so appending it adds
            // nothing to the title.
            SpannableString brand = new SpannableString("");
            if (!TextUtils.isEmpty(item.getName())) {
                brand = new SpannableString(item.getName() + " ");
                brand.setSpan(new NoUnderlineSpan(), 0, item.getName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); //只有该span去除下划线
                brand.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0064FC")), 0, item.getName().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Supplier name and grade are joined by one space, and each part gets its own spans
            // offset by one to skip that space. Example: "ABC" and "X1" give "ABC X1" with spans
            // 0..3 and 4..6. Both getters have to return non-null strings, because their lengths
            // are read.
            String supplier = item.getSp_name() + " " + item.getP_base_gradeno();
            SpannableString supplier_v = new SpannableString(supplier);
            supplier_v.setSpan(new NoUnderlineSpan(), 0, item.getSp_name().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); //只有该span去除下划线
            supplier_v.setSpan(new NoUnderlineSpan(), item.getSp_name().length() + 1, item.getSp_name().length() + item.getP_base_gradeno().length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); //只有该span去除下划线
            supplier_v.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF8400")), 0, item.getSp_name().length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            supplier_v.setSpan(new ForegroundColorSpan(Color.parseColor("#FF662FFF")), item.getSp_name().length() + 1, item.getSp_name().length() + item.getP_base_gradeno().length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder ssb_title = new SpannableStringBuilder();
            ssb_title.append(zh_v).append(brand).append(supplier_v);
            tv_plastic_title.setText(ssb_title);
            // Tagging the title with the uuid ties this recycled view to the item currently bound
            // to it.
            tv_plastic_title.setTag(item.getUuid());

            // content
            SpannableStringBuilder ssb_content_main = new SpannableStringBuilder();
            // The content line starts with the material id and two spaces when there is one.
            if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                ssb_content_main.append(item.getP_base_materialid() + "  ");
            }
            // contentObj supplies up to two rendered rows. Each row is either a list of entries or
            // an object whose values are entries, and the type checks accept both fastjson classes
            // and plain Java collections. Each entry becomes k, a colon, v, the unit and two
            // spaces. Example: k "A", v "1", u "kg" gives "A:1kg  ".
            if (item.getContentObj() != null && item.getContentObj().size() > 0) {
                //-------------------------一排--------------------------
                SpannableStringBuilder ssb_content = new SpannableStringBuilder();
                if (item.getContentObj().get(0) instanceof JSONArray || item.getContentObj().get(0) instanceof ArrayList) {
                    List<PlasticContentData> contentObjList = JSON.parseArray(item.getContentObj().getJSONArray(0).toString(), PlasticContentData.class);
                    if (contentObjList != null && contentObjList.size() > 0) {
                        for (PlasticContentData contentObj : contentObjList) {
                            // An entry keyed by the compliance label shows no unit. Its value goes
                            // through Utils.getCerts together with the item's certs, which get two
                            // trailing spaces when present.
                            if (contentObj.getK().equalsIgnoreCase("符合规定")) {
                                String certs = "";
                                if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                                    certs = item.getCerts() + "  ";
                                }
                                ssb_content.append(contentObj.getK() + ":" + Utils.getCerts(contentObj.getV(), certs) + "  ");
                            } else {
                                ssb_content.append(contentObj.getK() + ":" + contentObj.getV() + contentObj.getU() + "  ");
                            }
                        }
                    }
                } else if (item.getContentObj().get(0) instanceof JSONObject || item.getContentObj().get(0) instanceof HashMap) {
                    JSONObject ob = item.getContentObj().getJSONObject(0);
                    // Entries follow the object's key order. The keys themselves are not shown,
                    // only each entry's k, v and u.
                    for (String key : ob.keySet()) {
                        PlasticContentData contentObj = JSON.parseObject(ob.getJSONObject(key).toString(), PlasticContentData.class);
                        if (contentObj.getK().equalsIgnoreCase("符合规定")) {
                            String certs = "";
                            if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                                certs = item.getCerts() + "  ";
                            }
                            ssb_content.append(contentObj.getK() + ":" + Utils.getCerts(contentObj.getV(), certs) + "  ");
                        } else {
                            ssb_content.append(contentObj.getK() + ":" + contentObj.getV() + contentObj.getU() + "  ");
                        }
                    }
                }
                ssb_content_main.append(ssb_content);
                //-------------------------两排--------------------------
                if (item.getContentObj().size() >= 2) {
                    SpannableStringBuilder ssb_content2 = new SpannableStringBuilder();
                    if (item.getContentObj().get(1) instanceof JSONArray || item.getContentObj().get(1) instanceof ArrayList) {
                        List<PlasticContentData> contentObjList2 = JSON.parseArray(item.getContentObj().getJSONArray(1).toString(), PlasticContentData.class);
                        if (contentObjList2 != null && contentObjList2.size() > 0) {
                            for (PlasticContentData contentObj : contentObjList2) {
                                if (contentObj.getK().equalsIgnoreCase("符合规定")) {
                                    String certs = "";
                                    if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                                        certs = item.getCerts() + "  ";
                                    }
                                    ssb_content2.append(contentObj.getK() + ":" + Utils.getCerts(contentObj.getV(), certs) + "  ");
                                } else {
                                    ssb_content2.append(contentObj.getK() + ":" + contentObj.getV() + contentObj.getU() + "  ");
                                }
                            }
                        }
                    } else if (item.getContentObj().get(1) instanceof JSONObject || item.getContentObj().get(1) instanceof HashMap) {
                        JSONObject ob2 = item.getContentObj().getJSONObject(1);
                        for (String key : ob2.keySet()) {
                            PlasticContentData contentObj2 = JSON.parseObject(ob2.getJSONObject(key).toString(), PlasticContentData.class);
                            if (contentObj2.getK().equalsIgnoreCase("符合规定")) {
                                String certs = "";
                                if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                                    // Only this branch passes the certs with a leading comma and
                                    // space. The cleanup applied before display turns every
                                    // colon-comma pair in the final text into a bare colon.
                                    certs = ", " + item.getCerts() + "  ";
                                }
                                ssb_content2.append(contentObj2.getK() + ":" + Utils.getCerts(contentObj2.getV(), certs) + "  ");
                            } else {
                                ssb_content2.append(contentObj2.getK() + ":" + contentObj2.getV() + contentObj2.getU() + "  ");
                            }
                        }
                    }
                    // Both rows are checked here. If neither has a compliance entry but the item
                    // has certs, one is put at the front of the second row so the certs still show.
                    if (!ssb_content2.toString().contains("符合规定") && !ssb_content.toString().contains("符合规定")) {
                        if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                            ssb_content2.insert(0,"符合规定:" + Utils.getCerts("", item.getCerts()) + "  ");
                        }
                    }
                    ssb_content_main.append(ssb_content2);
                }
            } else {
                // With no content rows, the line holds only the optional material id plus a
                // compliance entry built from the certs, if the item has any.
                if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                    ssb_content_main.append("符合规定:" + Utils.getCerts("", item.getCerts()) + "  ");
                }
            }

            holder.setText(R.id.tv_plastic_content, "");
            // Every ":," in the assembled text becomes ":", so "k:,v" shows as "k:v". The result
            // is set as a plain string.
            holder.setText(R.id.tv_plastic_content, ssb_content_main.toString().replaceAll(":,", ":"));

            //币种 币价
            TextView tv_price = holder.getView(R.id.tv_price);
            // The price falls back to the inquiry text when both currency fields are empty. Each
            // non-empty amount has to parse as a number and counts only when it is above zero. It
            // is rounded to two places with HALF_DOWN and trailing zeros are stripped, so
            // "8500.00" shows as 8500 and "12.345" as 12.34. CNY comes first, and an extra space
            // separates it from USD. If neither amount is positive, price stays empty and the
            // placeholder is shown.
            String price = "";
            if (TextUtils.isEmpty(item.getSzMarketV2().getRmb()) && TextUtils.isEmpty(item.getSzMarketV2().getUsd())) {
                price = "价格询购";
            } else {
                //有RMB数字
                if (!TextUtils.isEmpty(item.getSzMarketV2().getRmb()) && Double.parseDouble(item.getSzMarketV2().getRmb()) > 0) {
                    //人民币
                    price += "含税CNY " + new BigDecimal(item.getSzMarketV2().getRmb()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
                }
                //还有Usd数字
                if (!TextUtils.isEmpty(item.getSzMarketV2().getUsd()) && Double.parseDouble(item.getSzMarketV2().getUsd()) > 0) {
                    //拼接
                    if (price.length() > 0) {
                        price += " ";
                    }
                    price += "USD " + new BigDecimal(item.getSzMarketV2().getUsd()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
                }
            }

            //价格询购
            tv_price.setText(!TextUtils.isEmpty(price) ? price : "价格询购");

            // The exclusive badge appears only when isExclusive is exactly 1. setGone with true
            // hides the view and removes its space.
            if (item.getSzMarketV2().getIsExclusive() == 1) {
                holder.setGone(R.id.tv_is_exclusive, false);
            } else {
                holder.setGone(R.id.tv_is_exclusive, true);
            }
            holder.setText(R.id.tv_company_name, item.getSzMarketV2().getCompanyname());

            // isShowTool decides whether the tool panel is expanded, and the arrow on the toggle
            // text is switched to match.
            TextView tv_market_tool = holder.getView(R.id.tv_market_tool);
            if (!item.getSzMarketV2().isShowTool()) {
                //隐藏
                holder.setGone(R.id.ll_market_tool, true);
                Drawable drawable = mContext.getDrawable(R.mipmap.icon_arrow_show);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set from its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_market_tool.setCompoundDrawablePadding(ConvertUtils.dp2px(4f));
                tv_market_tool.setCompoundDrawables(null, null, drawable, null);  //设置右侧箭头
            } else {
                //显示
                holder.setGone(R.id.ll_market_tool, false);
                Drawable drawable = mContext.getDrawable(R.mipmap.icon_arrow_hide);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_market_tool.setCompoundDrawablePadding(ConvertUtils.dp2px(4f));
                tv_market_tool.setCompoundDrawables(null, null, drawable, null);  //设置右侧箭头
            }

            // Same two-count test as the payload overload, so a full rebind and a favourite-only
            // refresh draw the same icon.
            if (item.getSzMarketV2().getEnterpriseFav() != null && item.getSzMarketV2().getEnterpriseFav() > 0 && item.getSzMarketV2().getPlasticFav() != null && item.getSzMarketV2().getPlasticFav() > 0) {
                holder.setImageResource(R.id.iv_fav, R.mipmap.icon_market_fav_p);
            } else {
                holder.setImageResource(R.id.iv_fav, R.mipmap.icon_market_fav);
            }
        } else if (holder.getItemViewType() == 1) { //视频
            // Title and company come straight from the item. Without an ad cover, the poster is a
            // still frame requested from the video URL through a query string. Otherwise the cover
            // URL gets an image-view suffix from Utils sized from 192dp.
            holder.setText(R.id.tv_title, item.getAd_title());
            holder.setText(R.id.tv_ad_company, item.getAd_company());
            //封面地址
            String video_cover_url = TextUtils.isEmpty(item.getAd_cover()) ? item.getVideo() + "?vframe/jpg/offset/3" : item.getAd_cover() + Utils.getQiniuImageView(2, 0, ConvertUtils.dp2px(192f));
            RvAdGSYVideoPlayer gsyVideoPlayer = holder.getView(R.id.video_item_player);
            // A new option builder is made on every bind and stored in the field, so the field
            // only refers to the last video row bound. The play tag and layout position identify
            // this row to the shared GSYVideoManager.
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            gsyVideoOptionBuilder.setIsTouchWiget(false)
                    .setUrl(item.getVideo())
                    .setCacheWithPlay(true)
                    .setRotateViewAuto(true)
                    .setLooping(true)
                    .setLockLand(true)
                    .setPlayTag((TAG))
                    .setShowFullAnimation(true)
                    .setNeedLockFull(true)
                    .setPlayPosition(holder.getLayoutPosition())
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Inline playback starts muted. A player that is already fullscreen
                            // when prepared keeps its sound.
                            if (!gsyVideoPlayer.isIfCurrentIsFullscreen()) {
                                //静音
                                GSYVideoManager.instance().setNeedMute(true);
                            }
                        }

                        // Leaving fullscreen mutes again so inline play stays silent, while
                        // entering fullscreen unmutes.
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
                            // The fullscreen title comes from the first callback argument, which
                            // has to be a String.
                            gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                        }
                    })
                    .build(gsyVideoPlayer);

            // A fresh cover ImageView is built on each bind and handed to the player, so the
            // poster follows the current item.
            ImageView coverImageView = new ImageView(mContext);
            coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(video_cover_url).apply(Utils.getADGlideOption()).into(coverImageView);
            //增加封面
            gsyVideoPlayer.setThumbImageView(coverImageView);
            //增加封面播放按钮
            gsyVideoPlayer.setThumbPlay(true);
            // 设置不显示网络图标
            gsyVideoPlayer.setNeedShowWifiTip(false);

            // Tapping the video opens the ad's page through PlasticListAdapter. Playback
            // completion does nothing here.
            gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                @Override
                public void onClick() {
                    PlasticListAdapter.openWebView(mContext, item);
                }

                @Override
                public void onAutoCompletion() {

                }
            });

            // The call button is hidden when show_phone is 0 and shown for any other value.
            // setVisible keeps the hidden view's space.
            if (item.getShow_phone() == 0) {
                holder.setVisible(R.id.ll_ad_call, false);
            } else {
                holder.setVisible(R.id.ll_ad_call, true);
                // 打电话
                holder.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The tap is logged with the ad hash before ACTION_DIAL opens the dialer
                        // with the number filled in, so the user still places the call. mContext
                        // has to be a BaseActivity, or the cast fails.
                        Utils.logSZAdPhone(mContext, item.getHash());
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getAds_phone()));
                        ((BaseActivity) mContext).startActivity(dialIntent);
                    }
                });
            }
            // The ad hash goes on the ad container's tag, as it does in the other ad types.
            holder.getView(R.id.ll_ad_view).setTag(item.getHash());
        } else if (holder.getItemViewType() == 2) { // 单图广告
            holder.setText(R.id.tv_title, item.getAd_title());
            RoundedImageView iv_image = holder.getView(R.id.iv_image);
            // The single image loads with the same sized suffix as video covers. The ad background
            // is shown while loading and on error.
            String ad_cover = item.getAd_cover() + Utils.getQiniuImageView(2, 0, ConvertUtils.dp2px(192f));
            Picasso.get().load(ad_cover).placeholder(R.mipmap.ad_bg).error(R.mipmap.ad_bg).into(iv_image);
            holder.setText(R.id.tv_ad_company, item.getAd_company());

            if (item.getShow_phone() == 0) {
                holder.setVisible(R.id.ll_ad_call, false);
            } else {
                holder.setVisible(R.id.ll_ad_call, true);
                // 打电话
                holder.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        Utils.logSZAdPhone(mContext, item.getHash());
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getAds_phone()));
                        ((BaseActivity) mContext).startActivity(dialIntent);
                    }
                });
            }
            holder.getView(R.id.ll_ad_view).setTag(item.getHash());

            // A tap anywhere on the row opens the ad page, not only a tap on the image.
            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    PlasticListAdapter.openWebView(mContext, item);
                }
            });
        } else if (holder.getItemViewType() == 3) { // 多图广告
            holder.setText(R.id.tv_title, item.getAd_title());
            // The cover field holds image URLs separated by semicolons, and only the first three
            // are used. Slots without a URL get a null load, which clears them so a recycled row
            // keeps no old image.
            String[] covers = item.getAd_cover().split(";");
            RoundedImageView iv_image1 = holder.getView(R.id.iv_image1);
            Glide.with(mContext).load(covers[0]).into(iv_image1);
            RoundedImageView iv_image2 = holder.getView(R.id.iv_image2);
            Glide.with(mContext).load(covers.length > 1 ? covers[1] : null).into(iv_image2);
            RoundedImageView iv_image3 = holder.getView(R.id.iv_image3);
            Glide.with(mContext).load(covers.length > 2 ? covers[2] : null).into(iv_image3);
            holder.getView(R.id.ll_ad_view).setTag(item.getHash());

            holder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    PlasticListAdapter.openWebView(mContext, item);
                }
            });
        }
        // Every ad type shares a close button. A tap posts CLOSE_AD_MARKET with the ad uuid, and
        // nothing in this adapter removes the row itself.
        if (holder.getItemViewType() > 0 && holder.getItemViewType() <= 3) {
            holder.getView(R.id.iv_ad_close).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    EventBus.getDefault().post(new MessageEvent<>("CLOSE_AD_MARKET", item.getAd_uuid()));
                }
            });
        }
    }
}
