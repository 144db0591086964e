/*
 * Binds the rows of an AI chat answer list that mixes three row types: product rows built from an
 * AnsLinesBean's three item lines, video ads and single-image ads, both taken from its AdV2Model.
 * convert branches on the view type. Product rows get a colour-spanned title, a detail line, a
 * price block, a phone button and a mini-program share flow. Ad rows start a muted looping player
 * or load an image, and open the ad page through openWebView. Closing an ad posts an EventBus
 * event; the row itself is left in place by this code. An adapter-wide flag decides whether
 * product rows show a selection checkbox.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AltevanShareFrom;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AdV2Model;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AnsLinesBean;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

public class AIChatMessageMoreAdapter extends BaseMultiItemQuickAdapter<AnsLinesBean, BaseViewHolder> {
    /**
     * Used as the GSY play tag for every video ad row in this adapter.
     */
    public static final String TAG = "PlasticListAdapter";
    Context mContext;
    /**
     * Adapter-wide switch; each product row reads it on its next bind.
     */
    private boolean isShowCheckbox = false;
    /**
     * Overwritten with a new builder on every video-ad bind, so it only holds the builder of the
     * most recently bound video row.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    /**
     * Maps view types to layouts: 0 is a product row, 1 a video ad and 2 a single-image ad; the
     * multi-item base adapter takes each row's type from its AnsLinesBean.
     */
    public AIChatMessageMoreAdapter(Context mContext, List<AnsLinesBean> data) {
        super(data);
        this.mContext = mContext;
        addItemType(0, R.layout.item_aichat_plastic_v6);
        addItemType(1, R.layout.item_sz_ad_video_v6);
        addItemType(2, R.layout.item_sz_ad_image_one_v6);
    }

    /**
     * Changing the flag does not refresh the list; visible rows only pick up the new value once
     * they are bound again, for example after a notify call.
     */
    public void setShowCheckbox(boolean showCheckbox) {
        this.isShowCheckbox = showCheckbox;
    }

    public boolean isShowCheckbox() {
        return isShowCheckbox;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnsLinesBean item) {
        if (helper.getItemViewType() == 0) {
            CheckBox checkBox = helper.getView(R.id.checkbox);
            // The checked state is only restored while the checkbox container is shown; when it is
            // hidden, the recycled checkbox keeps whatever state it had.
            if (isShowCheckbox) {
                helper.getView(R.id.rl_cb_chat).setVisibility(View.VISIBLE);
                checkBox.setChecked(item.isChecked());
            } else {
                helper.getView(R.id.rl_cb_chat).setVisibility(View.GONE);
            }

            String zhname = "";
            String name = "";
            String sp_name = "";
            String p_base_gradeno = "";
            //处理：牌号 + 品名 + 分类 + 产地
            for (AnsLinesBean.ItemLineBean lineBean : item.getFirstItemLine()) {
                // A trailing space is added to each value, so the appended fields read as
                // space-separated words and each span length below includes that space; if a label
                // repeats, the last non-empty value wins.
                String itemValue = lineBean.getItemValue() + " "; //一个空格
                if (lineBean.getItemLabel().equalsIgnoreCase("zhname") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                    zhname = itemValue;
                } else if (lineBean.getItemLabel().equalsIgnoreCase("name") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                    name = itemValue;
                } else if (lineBean.getItemLabel().equalsIgnoreCase("sp_name") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                    sp_name = itemValue;
                } else if (lineBean.getItemLabel().equalsIgnoreCase("p_base_gradeno") && !StringUtils.isEmpty(lineBean.getItemValue())) {
                    p_base_gradeno = itemValue;
                }
            }

            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            //一行显示
            if (zhname.length() > 0) {
                titleBuilder.append(zhname);
            }
            if (name.length() > 0) {
                titleBuilder.append(name);
            }
            if (sp_name.length() > 0) {
                titleBuilder.append(sp_name);
            }
            if (p_base_gradeno.length() > 0) {
                titleBuilder.append(p_base_gradeno);
            }
            // Offsets follow append order. Example with zhname "ABC " (4), name empty, sp_name "PE
            // " (3), p_base_gradeno "XY " (3): black spans [0,4), the name block is skipped, red
            // spans [4,7) and blue spans [7,10).
            int start = 0;
            int end = zhname.length();

            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#000000"));
            titleBuilder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (name.length() > 0) {
                //颜色：品名
                start = zhname.length();
                end = start + name.length();
                ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#666666"));
                titleBuilder.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            //颜色：分类
            start = end;
            end = start + sp_name.length();
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#E6212A"));
            titleBuilder.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //颜色：产地
            start = end;
            end = start + p_base_gradeno.length();
            ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#4141EB"));
            titleBuilder.setSpan(span3, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_title, titleBuilder);


            // Joins the non-empty second-line values, each followed by a space; for example,
            // values "a", "" and "b" give "a b ". The text view is hidden when the line is missing
            // or empty.
            if (item.getSecondItemLine() != null && item.getSecondItemLine().size() > 0) {
                String conend = "";
                for (int i = 0; i < item.getSecondItemLine().size(); i++) {

                    if (!StringUtils.isEmpty(item.getSecondItemLine().get(i).getItemValue())) {
                        conend += item.getSecondItemLine().get(i).getItemValue() + " ";
                    }
                }

                helper.setText(R.id.tv_content, conend);
                helper.setGone(R.id.tv_content, false);
            } else {
                helper.setGone(R.id.tv_content, true);
            }

            if (item.getThirdItemLine() != null && item.getThirdItemLine().size() > 0) {
                // If the first third-line entry equals the fixed phrase 价格询购, that entry alone is
                // the price. Otherwise entries 0 and 1 are concatenated, for example "A" + "B"
                // gives "AB". Entries 0 to 4 are read, so a non-empty third line is expected to
                // hold at least five of them.
                String text1 = item.getThirdItemLine().get(0).getItemValue().equalsIgnoreCase("价格询购") ? item.getThirdItemLine().get(0).getItemValue() : item.getThirdItemLine().get(0).getItemValue() + item.getThirdItemLine().get(1).getItemValue();
                // The second price-block line joins entries 2 and 3, with newlines removed from
                // entry 3 so the block stays two lines high.
                String text2 = item.getThirdItemLine().get(2).getItemValue() + item.getThirdItemLine().get(3).getItemValue().replaceAll("\n", "");

                helper.setText(R.id.tv_market_content, "价格：" + text1 + "\n" + text2);

                // Entry 4 is the number dialled by the phone button; when it is empty, the whole
                // tool bar is hidden, and with it the share button.
                if (StringUtils.isEmpty(item.getThirdItemLine().get(4).getItemValue())) {
                    helper.setGone(R.id.ll_message_item_tool, true);
                } else {
                    helper.setGone(R.id.ll_message_item_tool, false);
                    // 电话联系
                    helper.getView(R.id.ll_cellphone).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            Utils.startActivityCallPhoneIntent(item.getThirdItemLine().get(4).getItemValue());
                        }
                    });

                    // The final copies let the share callback use the label-matched title parts;
                    // each part keeps its trailing space.
                    final String finalZhname = zhname;
                    final String finalSp_name = sp_name;
                    final String finalP_base_gradeno = p_base_gradeno;
                    // 分享微信小程序
                    helper.getView(R.id.ll_share_miniapp).setOnClickListener(new OnSingleClickListener() {
                        @Override
                        protected void onSingleClick(View v) {
                            // Every share tap builds a repository from the app component and asks
                            // the server whether this share type is allowed. Only a successful
                            // response goes on to load the share image; a failed call shows its
                            // message in a toast, and an unsuccessful response does nothing.
                            AppRepository mRepositoryManager = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
                            mRepositoryManager.sharePermissionVerification(BaseShareApiResponse.Type_AiMoreShare)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                        if (response.isSuccess()) {
                                            Glide.with(mContext).asBitmap()
                                                    .load("https://assets.example/share/xcx-share-prod.png")
                                                    .into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                                            // The loaded image is re-encoded as JPEG at quality
                                                            // 100, and the bytes go to the share dialog as its
                                                            // thumbnail.
                                                            resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                                            byte[] bitmapBytes = baos.toByteArray();

                                                            // Same price rule as the displayed text, with "RMB"
                                                            // then replaced by "¥". Title, content and keywords
                                                            // read fixed positions 0, 2 and 3 of the first line,
                                                            // whereas chunksStr uses the values matched by
                                                            // label.
                                                            String shareSpot = item.getThirdItemLine().get(0).getItemValue().equalsIgnoreCase("价格询购") ? item.getThirdItemLine().get(0).getItemValue() : item.getThirdItemLine().get(0).getItemValue() + item.getThirdItemLine().get(1).getItemValue();
                                                            String shareRMB = shareSpot.replaceAll("RMB", "¥");
                                                            String shareTitle = shareRMB + "\r\n" + item.getFirstItemLine().get(3).getItemValue();
                                                            String shareContent = item.getFirstItemLine().get(2).getItemValue() + "\r\n" + item.getFirstItemLine().get(0).getItemValue();
                                                            String shareKeywords = item.getFirstItemLine().get(0).getItemValue() + " " + item.getFirstItemLine().get(2).getItemValue() + " " + item.getFirstItemLine().get(3).getItemValue() + " " + shareRMB;
                                                            String itemId = item.getLineUuId();
                                                            String chunksStr = finalZhname + " " + finalSp_name + " " + finalP_base_gradeno;

                                                            String shareItemUrl = "https://www.market.example/webapp/#/pages/market/detail?id=" + item.getMarketId();
                                                            //分享链接带上用户 id
                                                            MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                                                            int userId = mmkv.decodeInt("SP_USER_ID");
                                                            if (userId > 0) {
                                                                shareItemUrl += "&uid=" + userId;
                                                            }

                                                            AltevanShareUtil.showShareWxAppDialog(mContext, (AltevanShareFrom.plastic.name()), chunksStr, itemId, shareItemUrl, shareTitle, shareContent, shareKeywords, bitmapBytes);
                                                        }
                                                    });
                                        }
                                    }, t -> ToastUtils.showLong(t.getMessage()));
                        }
                    });
                }

                helper.setGone(R.id.tv_market_content, false);
            } else {
                helper.setGone(R.id.tv_market_content, true);
                helper.setGone(R.id.ll_message_item_tool, true);
            }
        } else if (helper.getItemViewType() == 1) {
            AdV2Model adItem = item.getAdV2Model();
            helper.setText(R.id.tv_title, adItem.getTitle());
            helper.setText(R.id.tv_ad_company, adItem.getCompany());
            //播放封面图
            String url = TextUtils.isEmpty(adItem.getImage()) ? adItem.getVideo() + "?vframe/jpg/offset/3" : adItem.getImage() + Utils.getQiniuImageView(2, 0, ConvertUtils.dp2px(192));
            //播放视频
            RvAdGSYVideoPlayer gsyVideoPlayer = helper.getView(R.id.video_item_player);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            // The player is configured to loop with caching and locked fullscreen. The play tag
            // and layout position identify this row to the GSY list playback.
            gsyVideoOptionBuilder.setIsTouchWiget(false).setUrl(adItem.getVideo()).setCacheWithPlay(true).setRotateViewAuto(true).setLooping(true).setLockLand(true).setPlayTag(TAG).setShowFullAnimation(true).setNeedLockFull(true).setPlayPosition(helper.getLayoutPosition()).setVideoAllCallBack(new GSYSampleCallBack() {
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
                    gsyVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                }
            }).build(gsyVideoPlayer);

            // A new thumbnail ImageView is created on each bind and handed to the player.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(url)
                    .apply(Utils.getADGlideOption())
                    .into(imageView);
            gsyVideoPlayer.setThumbImageView(imageView);
            //点击封面播放
            gsyVideoPlayer.setThumbPlay(true);
            //不显示 wifi 提示
            gsyVideoPlayer.setNeedShowWifiTip(false);
            // A tap on the video opens the ad page, and the end of playback triggers nothing.
            gsyVideoPlayer.setClickListener(new RvAdGSYVideoPlayer.OnVideoClickListener() {
                @Override
                public void onClick() {
                    openWebView(adItem);
                }

                @Override
                public void onAutoCompletion() {
                }
            });

            // Without a phone number the call button is hidden; otherwise a tap logs the phone
            // click with the ad hash before dialling.
            if (StringUtils.isEmpty(adItem.getTel())) {
                helper.setVisible(R.id.ll_ad_call, false);
            } else {
                helper.setVisible(R.id.ll_ad_call, true);
                helper.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        Utils.logSZAdPhone(mContext, adItem.getHash());
                        Utils.startActivityCallPhoneIntent(adItem.getTel());
                    }
                });
            }

            View baseView = helper.getView(R.id.ll_ad_view);
            // The ad container is tagged with the ad hash.
            baseView.setTag(adItem.getHash());

        } else if (helper.getItemViewType() == 2) {
            AdV2Model adItem = item.getAdV2Model();
            helper.setText(R.id.tv_title, adItem.getTitle());

            RoundedImageView imageView = helper.getView(R.id.iv_image);
            Glide.with(mContext).load(adItem.getImage() + Utils.getQiniuImageView(2, 0, ConvertUtils.dp2px(192)))
                    .apply(Utils.getADGlideOption())
                    .into(imageView);

            helper.setText(R.id.tv_ad_company, adItem.getCompany());

            if (StringUtils.isEmpty(adItem.getTel())) {
                helper.setVisible(R.id.ll_ad_call, false);
            } else {
                helper.setVisible(R.id.ll_ad_call, true);
                helper.getView(R.id.ll_ad_call).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        Utils.logSZAdPhone(mContext, adItem.getHash());
                        Utils.startActivityCallPhoneIntent(adItem.getTel());
                    }
                });
            }
            View baseView = helper.getView(R.id.ll_ad_view);
            baseView.setTag(adItem.getHash());
            // The image ad opens its page from a tap anywhere on the row, whereas the video ad
            // relies on the player's click listener.
            helper.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    openWebView(adItem);
                }
            });
        }

        // Both ad layouts share the close button id, so one binding serves types 1 and 2.
        if (helper.getItemViewType() == 1 || helper.getItemViewType() == 2) {
            helper.getView(R.id.iv_ad_close).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Closing posts CLOSE_AD_PLASTIC with the ad id as an Integer; the row is not
                    // removed here.
                    EventBus.getDefault().post(new MessageEvent<>("CLOSE_AD_PLASTIC", Integer.valueOf(item.getAdV2Model().getId())));
                }
            });
        }
    }


    /**
     * Opens WebActivity for an ad and logs the click first. A non-empty link takes priority.
     * Without a link, hasContent == 1 builds the highlight page URL from the ad id. In every other
     * case nothing opens and no click is logged. Both branches pass the same title, image, hash
     * and fixed-title extras.
     */
    public void openWebView(AdV2Model item) {
        if (!com.qiniu.android.utils.StringUtils.isNullOrEmpty(item.getLink())) {
            //打开官网链接，
            //记录点击
            Utils.logSZAdClick(mContext, item.getHash());

            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", item.getLink());
            intent.putExtra("OPEN_URL_TITLE", item.getTitle());
            intent.putExtra("OPEN_URL_IMAGE", item.getImage());
            intent.putExtra("OPEN_URL_HASH", item.getHash());
            intent.putExtra("FIXED_TITLE", true);
            //启动
            mContext.startActivity(intent);
        } else if (item.getHasContent() == 1) {
            //高亮内容走网页
            //记录点击
            Utils.logSZAdClick(mContext, item.getHash());
            Intent intent = new Intent();
            intent.setClass(mContext, WebActivity.class);
            intent.putExtra("OPEN_URL", "https://www.market.example//page/highlightV2?id=" + item.getId());
            intent.putExtra("OPEN_URL_TITLE", item.getTitle());
            intent.putExtra("OPEN_URL_IMAGE", item.getImage());
            intent.putExtra("OPEN_URL_HASH", item.getHash());
            intent.putExtra("FIXED_TITLE", true);
            //启动
            mContext.startActivity(intent);
        }
    }


}
