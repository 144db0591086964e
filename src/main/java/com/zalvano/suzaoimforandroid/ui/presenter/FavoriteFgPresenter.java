/*
 * Shows the user's saved items in one RecyclerView, chosen by an int type: 1 uses newsDataList, 2
 * plasticDataList and 4 storeDataList, while 3 does nothing in any switch. setAdapter has to run
 * before loadData or loadPageData, because their success handlers call notifyDataSetChanged on the
 * adapter it stores. loadData fetches page 1 and replaces the list; loadPageData appends page
 * cur_page + 1. Row handlers built in setAdapter call delFAV, which removes a favorite on the
 * server and then from the list, or checkvip, which asks the server whether a plastic entry may be
 * opened and then opens a screen, a pay dialog or a tip. Network calls subscribe on RxJava's io
 * scheduler and handle results on the Android main thread.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.manager.JsonMananger;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.model.data.ApiFavNewsData;
import com.zalvano.suzaoimforandroid.model.data.ApiFavPlasticData;
import com.zalvano.suzaoimforandroid.model.data.ApiFavStoreData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticContentData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ShareActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.newstore.StoreProductDetailActivity2;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.view.IFavoriteFgView;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.SwipeItemLayout;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one adapter and three backing lists for the life of the presenter. The view supplies the
 * RecyclerView, the refresh layout, the empty-data view and the loading dialog; this class only
 * fills and toggles them.
 */
public class FavoriteFgPresenter extends BasePresenter<IFavoriteFgView> {
    /**
     * The BaseActivity passed to the constructor, stored as a Context. Handlers cast it back to
     * BaseActivity for jumpToActivity, checkLogin, login and QR-code prompts and the waiting
     * dialogs.
     */
    Context mContext;
    /**
     * Built by the first setAdapter call and reused after that. It stays null when that first call
     * passes type 3, and the loaders call notifyDataSetChanged on it.
     */
    private LQRAdapterForRecyclerView adapter;
    /**
     * The three lists are handed to the adapters in setAdapter. The loaders clear and refill these
     * same instances and never reassign them, and delFAV removes from them by row position, so
     * each list must stay the one its adapter was built over.
     */
    private List<ApiFavPlasticData> plasticDataList = new ArrayList<>();
    private List<ApiFavStoreData> storeDataList = new ArrayList<>();
    private List<ApiFavNewsData> newsDataList = new ArrayList<>();
    /**
     * Subscription for the latest checkvip request. A new checkvip call disposes it first, so only
     * the most recent tap gets to open a screen or dialog.
     */
    Disposable disposableForShareId;
    /**
     * Number of the last page merged into the list. loadData resets it to 1, and loadPageData
     * raises it only after a non-empty page arrives, so an empty or failed page is asked for again
     * under the same number.
     */
    private int cur_page = 1;
    /**
     * Currency labels read from a string-array resource and indexed by the item's currency value
     * minus one. For example, currency 1 reads element 0 and currency 2 reads element 1.
     */
    private String[] currencyArray;
    public FavoriteFgPresenter(BaseActivity mContext) {
        super(mContext);
        this.mContext = mContext;
        // Loaded once here because the plastic and store price rows in convert index into it on
        // every bind.
        currencyArray = this.mContext.getResources().getStringArray(R.array.store_currency_code_value2);
    }


    /**
     * 收藏列表适配器
     *
     * @param type
     */
    public void setAdapter(int type) {
        // Only the first call builds an adapter. A later call with a different type keeps the
        // existing adapter and does not set the RecyclerView's adapter again.
        if (adapter == null) {
            switch (type) {
                case 1: //资讯
                    // No layout id is passed to this constructor; each news row takes its layout
                    // from getItemViewType below, which returns a layout resource id.
                    adapter = new LQRAdapterForRecyclerView<ApiFavNewsData>(mContext, newsDataList) {
                        @Override
                        public void convert(LQRViewHolderForRecyclerView helper, ApiFavNewsData item, int position) {
                            // Each row root is a SwipeItemLayout with a delete menu. The handlers
                            // below close that menu after they act.
                            SwipeItemLayout itemView = (SwipeItemLayout) helper.itemView;
                            helper.setText(R.id.tv_title, item.getTitle());
                            helper.setText(R.id.tv_author, item.getAuthor());
                            helper.setText(R.id.tv_time, item.getCreate_at());
                            // The one-image layout shows the play icon only for items with a
                            // video, and it loads a single cover. The other layout loads three
                            // covers.
                            if (helper.getItemViewType() == R.layout.item_fav_news_one) {
                                if (TextUtils.isEmpty(item.getVideo())) {
                                    helper.setViewVisibility(R.id.iv_play, View.GONE);
                                } else {
                                    helper.setViewVisibility(R.id.iv_play, View.VISIBLE);
                                }
                                RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.iv_image);
                                // cover holds file names joined by ';'. Only the first name is
                                // used here: 'a.jpg;b.jpg' loads a.jpg, and a cover without ';' is
                                // appended to the attachments path as it is.
                                if (item.getCover().indexOf(";") >= 0) {
                                    Glide.with(mContext).load("https://www.plastics-app.example/attachments/news/" + item.getCover().split(";")[0])
                                            .apply(UIUtils.getGlideOptionCenterCrop())
                                            .into(imageView);
                                } else {
                                    Glide.with(mContext).load("https://www.plastics-app.example/attachments/news/" + item.getCover())
                                            .apply(UIUtils.getGlideOptionCenterCrop())
                                            .into(imageView);
                                }
                            } else {
                                // This branch runs only for the three-image layout, which
                                // getItemViewType returns only when the split gives three or more
                                // parts, so strs[0] through strs[2] exist.
                                String[] strs = item.getCover().split(";");
                                RoundedImageView imageView1 = (RoundedImageView) helper.getView(R.id.iv_image1);
                                Glide.with(mContext).load("https://www.plastics-app.example/attachments/news/" + strs[0])
                                        .apply(UIUtils.getGlideOptionCenterCrop())
                                        .into(imageView1);
                                RoundedImageView imageView2 = (RoundedImageView) helper.getView(R.id.iv_image2);
                                Glide.with(mContext).load("https://www.plastics-app.example/attachments/news/" + strs[1])
                                        .apply(UIUtils.getGlideOptionCenterCrop())
                                        .into(imageView2);
                                RoundedImageView imageView3 = (RoundedImageView) helper.getView(R.id.iv_image3);
                                Glide.with(mContext).load("https://www.plastics-app.example/attachments/news/" + strs[2])
                                        .apply(UIUtils.getGlideOptionCenterCrop())
                                        .into(imageView3);
                            }
                            // Delete closes the swipe menu first, then posts delFAV 200 ms later
                            // with the position and type bound in this convert call and the item's
                            // fav_id.
                            helper.getView(R.id.rl_menu_del).setOnClickListener(v -> {
                                itemView.close();
                                UIUtils.postTaskDelay(() -> delFAV(position, type, item.getFav_id()), 200);
                            });
                            // Tapping the row body opens NewsDetailActivity with the news id under
                            // the extra "id", then closes the swipe menu.
                            helper.getView(R.id.ll_item_content).setOnClickListener(v -> {
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("id", item.getId());
                                ((BaseActivity) mContext).jumpToActivity(intent);
                                itemView.close();
                            });
                        }

                        // Picks the layout for each position. A non-empty video always gives the
                        // one-image layout. A cover that splits on ';' into three or more parts
                        // gives the three-image layout, and every other case falls back to one
                        // image. Example: 'a;b;c' gives item_fav_news_more, while 'a;b' and 'a'
                        // give item_fav_news_one.
                        @Override
                        public int getItemViewType(int position) {
                            ApiFavNewsData item = getData().get(position);
                            if (!TextUtils.isEmpty(item.getVideo())) {
                                return R.layout.item_fav_news_one;
                            } else if (item.getCover().indexOf(";") >= 0) {
                                String[] strs = item.getCover().split(";");
                                if (strs.length >= 3) {
                                    return R.layout.item_fav_news_more;
                                }
                            } else {
                                return R.layout.item_fav_news_one;
                            }
                            return R.layout.item_fav_news_one;
                        }
                    };
                    break;
                case 2: //物理表
                    // Plastic rows use the single layout item_fav_plastic_v3. The title, the
                    // content line and an optional market block are filled in per item.
                    adapter = new LQRAdapterForRecyclerView<ApiFavPlasticData>(mContext, plasticDataList, R.layout.item_fav_plastic_v3) {
                        @Override
                        public void convert(LQRViewHolderForRecyclerView helper, ApiFavPlasticData item, int position) {
                            SwipeItemLayout itemView = (SwipeItemLayout) helper.itemView;
                            TextView tv_title = (TextView) helper.getView(R.id.tv_plastic_title);
                            // The title line is built from three spanned pieces appended in this
                            // order: the name, an optional trademark name, then sp_name with the
                            // grade number.
                            SpannableStringBuilder style = new SpannableStringBuilder();
                            ForegroundColorSpan titleColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
                            SpannableStringBuilder titleStyleBuilder = new SpannableStringBuilder();
                            String zhName = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
                            String enName = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
                            // Uses the Chinese name when present, otherwise the English name,
                            // always followed by one space. When both are empty the piece is a
                            // single space.
                            titleStyleBuilder.append(StringUtils.isNullOrEmpty(zhName) ? enName + " " : zhName + " ");
                            ClickableSpan clk_title = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // Tapping the name posts a PLASTIC_DETAIL MMessageEvent
                                    // carrying the uuid on the default EventBus. Every other
                                    // tappable part of the row goes through checkvip.
                                    EventBus.getDefault().post(new MMessageEvent("PLASTIC_DETAIL", item.getUuid()));
                                }
                            };
                            // The click, no-underline and #333333 color spans each cover the whole
                            // name piece, trailing space included.
                            titleStyleBuilder.setSpan(clk_title, 0, titleStyleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleStyleBuilder.setSpan(new NoUnderlineSpan(), 0, titleStyleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleStyleBuilder.setSpan(titleColorSpan, 0, titleStyleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.append(titleStyleBuilder);

                            // The trademark piece is added only when name is non-empty. Its click
                            // runs checkvip and it is drawn underlined in #666666.
                            if (!TextUtils.isEmpty(item.getName())) {
                                //商标
                                ForegroundColorSpan tmColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                                SpannableStringBuilder tmStyleBuilder = new SpannableStringBuilder();
                                tmStyleBuilder.append(item.getName() + " ");
                                ClickableSpan clk_tm = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        checkvip(item.getUuid());
                                        itemView.close();
                                    }
                                };
                                // The text is name + ' ', so indexOf finds the name at 0 and the
                                // spans run from 0 to its length, which leaves the trailing space
                                // unstyled.
                                int start = tmStyleBuilder.toString().indexOf(item.getName());
                                int end = start + item.getName().length();
                                tmStyleBuilder.setSpan(clk_tm, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tmStyleBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tmStyleBuilder.setSpan(tmColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                style.append(tmStyleBuilder);
                            }
                            //牌号
                            SpannableStringBuilder gradeStyleBuilder = new SpannableStringBuilder();
                            // Built as sp_name, one space, then p_base_gradeno. The span offsets
                            // below depend on exactly this shape.
                            gradeStyleBuilder.append(item.getSp_name() + " " + item.getP_base_gradeno());
                            ClickableSpan clk_grade = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    checkvip(item.getUuid());
                                    itemView.close();
                                }
                            };
                            // The click span covers the whole string. sp_name gets red (#E6212A)
                            // and the rest, space included, gets blue (#0064FC). Example: 'PA66'
                            // and 'A3K' give 'PA66 A3K' (length 8), so red covers 0 to 4 and blue
                            // covers 4 to 8.
                            gradeStyleBuilder.setSpan(clk_grade, 0, item.getSp_name().length() + item.getP_base_gradeno().length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            gradeStyleBuilder.setSpan(new NoUnderlineSpan(), 0, item.getSp_name().length() + item.getP_base_gradeno().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            gradeStyleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#E6212A")), 0, item.getSp_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            gradeStyleBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#0064FC")), item.getSp_name().length(), item.getSp_name().length() + 1 + item.getP_base_gradeno().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.append(gradeStyleBuilder);
                            tv_title.setText(style);
                            // LinkMovementMethod is what passes taps on tv_title to the
                            // ClickableSpans set above.
                            tv_title.setMovementMethod(LinkMovementMethod.getInstance());
                            SpannableStringBuilder contentStyle = new SpannableStringBuilder();
                            // The material id, when present, leads the content line and is
                            // followed by two spaces.
                            if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                                contentStyle.append(item.getP_base_materialid() + "  ");
                            }
                            //判断容器
                            if (item.getContentObj() != null && item.getContentObj().size() > 0) {
                                SpannableStringBuilder baseObjBuilder = new SpannableStringBuilder();
                                // A fastjson JSONArray or an ArrayList is accepted here. The group
                                // is turned back into text and parsed into PlasticContentData
                                // entries, which keeps their array order.
                                if (item.getContentObj().get(0) instanceof com.alibaba.fastjson.JSONArray || item.getContentObj().get(0) instanceof ArrayList) {
                                    List<PlasticContentData> baseObjList = JSON.parseArray(item.getContentObj().getJSONArray(0).toString(), PlasticContentData.class);
                                    if (baseObjList != null && baseObjList.size() > 0) {
                                        for (PlasticContentData plasticContentData : baseObjList) {
                                            // Entries keyed 符合规定 are rendered through
                                            // ToolUtils.getCerts with the item's certs, which in
                                            // this branch are prefixed by a comma. Other entries
                                            // print as k:v followed directly by u, e.g. 'Density',
                                            // '1.14', 'g/cm3' give 'Density:1.14g/cm3  '.
                                            if (plasticContentData.getK().equalsIgnoreCase("符合规定")) {
                                                String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : ("," + item.getCerts());
                                                baseObjBuilder.append(plasticContentData.getK() + ":" + ToolUtils.getCerts(plasticContentData.getV(), certs) + "  ");
                                            } else {
                                                baseObjBuilder.append(plasticContentData.getK() + ":" + plasticContentData.getV() + plasticContentData.getU() + "  ");
                                            }
                                        }
                                    }
                                } else if (item.getContentObj().get(0) instanceof com.alibaba.fastjson.JSONObject || item.getContentObj().get(0) instanceof HashMap) {
                                    com.alibaba.fastjson.JSONObject baseObjMap = item.getContentObj().getJSONObject(0);
                                    for (String keys : baseObjMap.keySet()) {
                                        PlasticContentData plasticContentData = JSON.parseObject(baseObjMap.getJSONObject(keys).toString(), PlasticContentData.class);
                                        if (plasticContentData.getK().equalsIgnoreCase("符合规定")) {
                                            // In this branch the certs string goes to
                                            // ToolUtils.getCerts without a leading comma.
                                            String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : (item.getCerts());
                                            baseObjBuilder.append(plasticContentData.getK() + ":" + ToolUtils.getCerts(plasticContentData.getV(), certs) + "  ");
                                        } else {
                                            baseObjBuilder.append(plasticContentData.getK() + ":" + plasticContentData.getV() + plasticContentData.getU() + "  ");
                                        }

                                    }
                                }
                                contentStyle.append(baseObjBuilder);
                                // The second group is read only when contentObj has at least two
                                // elements; with one element only the first group and the material
                                // id appear.
                                if (item.getContentObj().size() >= 2) {
                                    SpannableStringBuilder amountObjBuilder = new SpannableStringBuilder();
                                    if (item.getContentObj().get(1) instanceof com.alibaba.fastjson.JSONArray || item.getContentObj().get(1) instanceof ArrayList) {
                                        List<PlasticContentData> amountObjList = JSON.parseArray(item.getContentObj().getJSONArray(1).toString(), PlasticContentData.class);
                                        if (amountObjList != null && amountObjList.size() > 0) {
                                            for (PlasticContentData plasticContentData : amountObjList) {
                                                if (plasticContentData.getK().equalsIgnoreCase("符合规定")) {
                                                    // For the array form of the second group, certs are
                                                    // passed without a leading comma.
                                                    String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : (item.getCerts());
                                                    amountObjBuilder.append(plasticContentData.getK() + ":" + ToolUtils.getCerts(plasticContentData.getV(), certs) + "  ");
                                                } else {
                                                    amountObjBuilder.append(plasticContentData.getK() + ":" + plasticContentData.getV() + plasticContentData.getU() + "  ");
                                                }
                                            }
                                        }
                                    } else if (item.getContentObj().get(1) instanceof com.alibaba.fastjson.JSONObject || item.getContentObj().get(1) instanceof HashMap) {
                                        com.alibaba.fastjson.JSONObject amountObjMap = item.getContentObj().getJSONObject(1);
                                        for (String keys : amountObjMap.keySet()) {
                                            PlasticContentData plasticContentData = JSON.parseObject(amountObjMap.getJSONObject(keys).toString(), PlasticContentData.class);
                                            if (plasticContentData.getK().equalsIgnoreCase("符合规定")) {
                                                // For the object form of the second group, certs are
                                                // prefixed by a comma before going to
                                                // ToolUtils.getCerts.
                                                String certs = StringUtils.isNullOrEmpty(item.getCerts()) ? "" : ("," + item.getCerts());
                                                amountObjBuilder.append(plasticContentData.getK() + ":" + ToolUtils.getCerts(plasticContentData.getV(), certs) + "  ");
                                            } else {
                                                amountObjBuilder.append(plasticContentData.getK() + ":" + plasticContentData.getV() + plasticContentData.getU() + "  ");
                                            }
                                        }
                                    }
                                    // If the second group produced no 符合规定 entry but the item has
                                    // certs, an entry built from certs alone is inserted at the
                                    // start of that group.
                                    if (!amountObjBuilder.toString().contains("符合规定") && !StringUtils.isNullOrEmpty(item.getCerts())) {
                                        amountObjBuilder.insert(0, "符合规定:" + ToolUtils.getCerts("", item.getCerts()) + "  ");
                                    }
                                    contentStyle.append(amountObjBuilder);
                                }

                            } else if (!StringUtils.isNullOrEmpty(item.getCerts())) {
                                contentStyle.append("符合规定:" + ToolUtils.getCerts("", item.getCerts()) + "  ");
                            }
                            // The content line is set as plain text. Tapping it runs the same
                            // checkvip path as the trademark and grade pieces of the title.
                            helper.setText(R.id.tv_plastic_content, contentStyle.toString());
                            helper.getView(R.id.tv_plastic_content).setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    checkvip(item.getUuid());
                                    itemView.close();
                                }
                            });
                            //市场信息
                            if (!TextUtils.isEmpty(item.getCellphone())) {
                                helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
                                TextView tv_unit_price = (TextView) helper.getView(R.id.tv_unit_price);
                                TextView tv_unit_price_foreign = ((TextView) helper.getView(R.id.tv_unit_price_foreign));
                                // With neither price set, the domestic view shows 价格询购 in red and
                                // the foreign view is hidden and blanked. Otherwise each view is
                                // shown only when its own price is present, and blanked when it is
                                // not.
                                if (TextUtils.isEmpty(item.getUnit_price()) && TextUtils.isEmpty(item.getUnit_price_foreign())) {
                                    tv_unit_price.setText("价格询购");
                                    tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                                    tv_unit_price.setVisibility(View.VISIBLE);
                                    tv_unit_price_foreign.setVisibility(View.GONE);
                                    // Blanking the text matters as well as hiding the view: the
                                    // share handler below picks its wording by checking which of
                                    // the two price views has empty text.
                                    tv_unit_price_foreign.setText("");
                                } else {
                                    if (!TextUtils.isEmpty(item.getUnit_price())) {
                                        tv_unit_price.setVisibility(View.VISIBLE);
                                        tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                                        // Price text is the currency label, a space, the price
                                        // formatted with pattern #,##0.00 and the suffix /吨.
                                        // currency 2 reads currencyArray[1].
                                        tv_unit_price.setText(currencyArray[item.getCurrency() - 1] + " " + ToolUtils.formatFloat(item.getUnit_price(), "#,##0.00") + "/吨");
                                    } else {
                                        tv_unit_price.setVisibility(View.GONE);
                                        tv_unit_price.setText("");
                                    }
                                    if (!TextUtils.isEmpty(item.getUnit_price_foreign())) {
                                        tv_unit_price_foreign.setVisibility(View.VISIBLE);
                                        tv_unit_price_foreign.setTextColor(mContext.getResources().getColor(R.color.red));
                                        // The foreign price uses its own currency_foreign value,
                                        // which is also 1-based.
                                        tv_unit_price_foreign.setText(currencyArray[item.getCurrency_foreign() - 1] + " " + ToolUtils.formatFloat(item.getUnit_price_foreign(), "#,##0.00") + "/吨");
                                    } else {
                                        tv_unit_price_foreign.setVisibility(View.GONE);
                                        tv_unit_price_foreign.setText("");
                                    }
                                }
                                // The market line joins location, origin and
                                // 'companytype:companyname'. Each part is added only when its
                                // field is non-empty and is followed by two spaces.
                                SpannableStringBuilder marketBuilder = new SpannableStringBuilder();
                                if (!TextUtils.isEmpty(item.getLocation())) {
                                    marketBuilder.append("货物:" + item.getLocation() + "  ");
                                }
                                if (!TextUtils.isEmpty(item.getOrigin())) {
                                    marketBuilder.append("产地:" + item.getOrigin() + "  ");
                                }
                                if (!TextUtils.isEmpty(item.getCompanyname())) {
                                    marketBuilder.append(item.getCompanytype() + ":" + item.getCompanyname() + "  ");
                                }
                                // When no part was added the line is hidden. Otherwise tapping it
                                // goes through checkvip like the rest of the row.
                                if (StringUtils.isNullOrEmpty(marketBuilder.toString())) {
                                    helper.getView(R.id.tv_market_content).setVisibility(View.GONE);
                                } else {
                                    helper.setText(R.id.tv_market_content, marketBuilder.toString());
                                    helper.getView(R.id.tv_market_content).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_market_content).setOnClickListener(new OnSingleClickListener() {
                                        @Override
                                        protected void onSingleClick(View v) {
                                            checkvip(item.getUuid());
                                            itemView.close();
                                        }
                                    });
                                }
                                // A logged-out user always sees the unsubscribed icon and text,
                                // and subscribe is reset to 0 on the item. A logged-in user sees
                                // the server's value: 1 shows 已关注, and anything else shows 关注行情. A
                                // null value is treated as 0.
                                if (!((BaseActivity) mContext).checkLogin()) {
                                    helper.getView(R.id.ll_wx_miniapp).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.ll_wx_miniapp).setVisibility(View.VISIBLE);
                                    helper.setImageResource(R.id.iv_wx_miniapp, R.mipmap.icon_subscribe);
                                    helper.setText(R.id.tv_wx_miniapp, "关注行情");
                                    item.setSubscribe(0);
                                } else if (item.getSubscribe() != null) {
                                    helper.getView(R.id.ll_wx_miniapp).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_wx_miniapp_split).setVisibility(View.VISIBLE);
                                    if (item.getSubscribe() == 1) {
                                        helper.setImageResource(R.id.iv_wx_miniapp, R.mipmap.icon_subscribe_p);
                                        helper.setText(R.id.tv_wx_miniapp, "已关注");
                                    } else {
                                        helper.setImageResource(R.id.iv_wx_miniapp, R.mipmap.icon_subscribe);
                                        helper.setText(R.id.tv_wx_miniapp, "关注行情");
                                    }
                                } else {
                                    helper.getView(R.id.ll_wx_miniapp).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.tv_wx_miniapp_split).setVisibility(View.VISIBLE);
                                    helper.setImageResource(R.id.iv_wx_miniapp, R.mipmap.icon_subscribe);
                                    helper.setText(R.id.tv_wx_miniapp, "关注行情");
                                    item.setSubscribe(0);
                                }
                                // asGif makes Glide play the phone icon drawable as an animated
                                // GIF.
                                Glide.with(mContext).asGif().load(R.drawable.icon_cell_phone2).into((ImageView) helper.getView(R.id.iv_callphone));
                                helper.getView(R.id.ll_wx_miniapp).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A logged-out tap opens WxLoginActivity and sends no
                                        // request.
                                        if (!((BaseActivity) mContext).checkLogin()) {
                                            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                                            return;
                                        }
                                        // Asks for the opposite of the current state. subscribe 0
                                        // sends 1 and the toast reads 关注成功 on success; subscribe 1
                                        // or null sends 0.
                                        int state = (item.getSubscribe() != null && item.getSubscribe() == 0) ? 1 : 0;
                                        ApiRetrofit.getInstance().postSubscribeMarket(state, item.getMarket_id())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(apiStatusResp -> {
                                                    // Status 1 stores the new state on the item and
                                                    // redraws the whole list so the icon flips. Status 0
                                                    // shows a failure toast. Status 2 asks BaseActivity
                                                    // to show its subscribe QR code. Other statuses
                                                    // change nothing.
                                                    if (apiStatusResp.getStatus() == 1) {
                                                        UIUtils.showToast(state == 1 ? "关注成功" : "取消成功");
                                                        item.setSubscribe(state);
                                                        notifyDataSetChanged();
                                                    } else if (apiStatusResp.getStatus() == 0) {
                                                        UIUtils.showToast(state == 1 ? "关注失败" : "取消失败");
                                                    } else if (apiStatusResp.getStatus() == 2) {
                                                        ((BaseActivity) mContext).showWxQrCodeBySubscribe();
                                                    }
                                                });
                                    }
                                });
                                helper.getView(R.id.ll_cellphone).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The tap is logged with the source tag "wxb.fav" and the
                                        // market id before the dialer opens.
                                        UIUtils.logCellphone("wxb.fav", item.getMarket_id());
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // from a tel: URI. It does not place the call itself.
                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                        intent.setData(Uri.parse("tel:" + item.getCellphone()));
                                        mContext.startActivity(intent);
                                    }
                                });
                                // Sharing to the mini-app first downloads a fixed share image as a
                                // Bitmap. The texts and the URL are built only once that image is
                                // ready.
                                helper.getView(R.id.ll_share_miniapp).setOnClickListener(new OnSingleClickListener() {
                                    @Override
                                    protected void onSingleClick(View v) {
                                        Glide.with(mContext)
                                                .asBitmap()
                                                .load("https://img.plastics-app.example/static/xcx-share-prod.png")
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                                                        // The bitmap is encoded as JPEG at quality 100, and
                                                        // the raw bytes go to showShareWxAppDialog as the
                                                        // thumbnail.
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                                        byte[] imageBytes = out.toByteArray();
                                                        String wxMarketPriceStr = "";
                                                        String wxMarketTitleStr = "";
                                                        String share_title = "";
                                                        // Chooses wording from the price views' current
                                                        // text, with RMB replaced by ¥. Only a domestic
                                                        // price, or only a foreign one, gives that price
                                                        // plus the grade. Otherwise both prices are used and
                                                        // the grade moves into the title. With no prices the
                                                        // domestic view holds 价格询购 and the foreign view is
                                                        // blank, so the first case applies.
                                                        if (TextUtils.isEmpty(tv_unit_price_foreign.getText().toString()) && !TextUtils.isEmpty(tv_unit_price.getText().toString())) {
                                                            wxMarketPriceStr = tv_unit_price.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n" + item.getP_base_gradeno();
                                                            wxMarketTitleStr = item.getSp_name() + "\r\n" + item.getZhname();
                                                            share_title = item.getZhname() + " " + item.getSp_name() + " " + item.getP_base_gradeno() + " " + tv_unit_price.getText().toString().trim().replaceAll("RMB", "¥");
                                                        } else if (TextUtils.isEmpty(tv_unit_price.getText().toString()) && !TextUtils.isEmpty(tv_unit_price_foreign.getText().toString())) {
                                                            wxMarketPriceStr = tv_unit_price_foreign.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n" + item.getP_base_gradeno();
                                                            wxMarketTitleStr = item.getSp_name() + "\r\n" + item.getZhname();
                                                            share_title = item.getZhname() + " " + item.getSp_name() + " " + item.getP_base_gradeno() + " " + tv_unit_price_foreign.getText().toString().trim().replaceAll("RMB", "¥");
                                                        } else {
                                                            wxMarketPriceStr = tv_unit_price.getText().toString().trim().replaceAll("RMB", "¥") + "\r\n" + tv_unit_price_foreign.getText().toString().trim().replaceAll("RMB", "¥");
                                                            wxMarketTitleStr = item.getP_base_gradeno() + "\r\n" + item.getSp_name() + "\r\n" + item.getZhname();
                                                            share_title = item.getZhname() + " " + item.getSp_name() + " " + item.getP_base_gradeno() + " " + tv_unit_price.getText().toString().trim().replaceAll("RMB", "¥") + " " + tv_unit_price_foreign.getText().toString().trim().replaceAll("RMB", "¥");
                                                        }
                                                        // Links to the market detail page by market_id. When
                                                        // login_user_id is above 0 the URL also carries it
                                                        // as uid.
                                                        String url = "https://www.plastics-app.example/webapp/#/pages/market/detail?id=" + item.getMarket_id();
                                                        if (SharedPreferencesUtils.getInt("login_user_id") > 0) {
                                                            url += "&uid=" + SharedPreferencesUtils.getInt("login_user_id");
                                                        }
                                                        UIUtils.showShareWxAppDialog(mContext, url, wxMarketPriceStr, wxMarketTitleStr, share_title, imageBytes);
                                                    }
                                                });
                                    }
                                });
                            } else {
                                // Without market data the block is hidden and the content line
                                // gets 9 dp of bottom padding.
                                helper.getView(R.id.ll_market).setVisibility(View.GONE);
                                ((TextView) helper.getView(R.id.tv_plastic_content)).setPadding(0, 0, 0, UIUtils.dip2Px(9));
                            }

                            // Delete works as in the news rows: close the menu, then run delFAV
                            // 200 ms later with the bound position.
                            helper.getView(R.id.rl_menu_del).setOnClickListener(v -> {
                                itemView.close();
                                UIUtils.postTaskDelay(() -> delFAV(position, type, item.getFav_id()), 200);
                            });
                            // Tapping the row body runs checkvip for this uuid, as the title and
                            // content pieces do.
                            helper.getView(R.id.ll_item_content).setOnClickListener(v -> {
                                checkvip(item.getUuid());
                                itemView.close();
                            });
                        }
                    };
                    break;
                case 3: //法规
                    break;
                case 4: //贸易
                    // Store rows use item_fav_store. Each optional field row is hidden and blanked
                    // when its value is empty, so a recycled row never shows another item's text.
                    adapter = new LQRAdapterForRecyclerView<ApiFavStoreData>(mContext, storeDataList, R.layout.item_fav_store) {
                        @Override
                        public void convert(LQRViewHolderForRecyclerView helper, ApiFavStoreData item, int position) {
                            // image holds a JSON array of image keys. A value that is empty or
                            // exactly "[]" gets the placeholder image.
                            if (TextUtils.isEmpty(item.getImage()) || "[]".equals(item.getImage())) {
                                Glide.with(mContext).load(R.mipmap.img_nonepic).into((ImageView) helper.getView(R.id.iv_item_store_image));
                            } else {
                                try {
                                    JSONArray array = new JSONArray(item.getImage());
                                    List<String> imgUrl = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        // A thumbnail URL is built for every key, with the width
                                        // taken from the store_small_image_width dimension and
                                        // passed through dip2Px. Only the first URL is loaded.
                                        imgUrl.add("https://img.plastics-app.example/" + array.getString(i) + "?imageMogr2/auto-orient/thumbnail/"
                                                + UIUtils.dip2Px((int) UIUtils.getResource().getDimension(R.dimen.store_small_image_width)) + "x");
                                    }
                                    Glide.with(mContext).load(imgUrl.get(0).toString()).into((ImageView) helper.getView(R.id.iv_item_store_image));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (StringUtils.isNullOrEmpty(item.getGradeno())) {
                                helper.setViewVisibility(R.id.tv_item_store_gradeno, View.GONE);
                                helper.setText(R.id.tv_item_store_gradeno, "");
                            } else {
                                helper.setViewVisibility(R.id.tv_item_store_gradeno, View.VISIBLE);
                                // field_trans is a JSON object of display labels. When it has a
                                // non-null "gradeno", that label and a full-width colon prefix the
                                // grade; otherwise the store_product_brand string is used. Any
                                // parse error is swallowed and the grade text is not set in this
                                // bind.
                                if (!TextUtils.isEmpty(item.getField_trans())) {
                                    try {
                                        JSONObject fields = new JSONObject(item.getField_trans());
                                        if (fields.isNull("gradeno")) {
                                            helper.setText(R.id.tv_item_store_gradeno, UIUtils.getString(R.string.store_product_brand) + item.getGradeno().trim());
                                        } else {
                                            helper.setText(R.id.tv_item_store_gradeno, fields.getString("gradeno") + "：" + item.getGradeno().trim());
                                        }
                                    } catch (Exception e) {
                                    }
                                } else {
                                    helper.setText(R.id.tv_item_store_gradeno, UIUtils.getString(R.string.store_product_brand) + item.getGradeno().trim());
                                }
                            }

                            if (StringUtils.isNullOrEmpty(item.getSpecies())) {
                                helper.setViewVisibility(R.id.tv_item_store_species, View.GONE);
                                helper.setText(R.id.tv_item_store_species, "");
                            } else {
                                helper.setViewVisibility(R.id.tv_item_store_species, View.VISIBLE);
                                TextView tv_item_store_species = (TextView) helper.getView(R.id.tv_item_store_species);
                                // The species line is kept to one line and ellipsized in the
                                // middle, so the bold red category name at its end stays visible.
                                tv_item_store_species.setSingleLine(true);
                                tv_item_store_species.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                                // Html.fromHtml turns the font and b tags into styling. The
                                // category name is trimmed, or left empty when missing.
                                tv_item_store_species.setText(Html.fromHtml(UIUtils.getString(R.string.store_product_species) + item.getSpecies().trim() + " <font color=\"red\"><b>" + (TextUtils.isEmpty(item.getCategory_name()) ? "" : item.getCategory_name().trim()) + "</b></font>"));
                            }

                            if (StringUtils.isNullOrEmpty(item.getTrademark())) {
                                helper.setViewVisibility(R.id.tv_item_store_trademark, View.GONE);
                                helper.setText(R.id.tv_item_store_trademark, "");
                            } else {
                                helper.setViewVisibility(R.id.tv_item_store_trademark, View.VISIBLE);
                                helper.setText(R.id.tv_item_store_trademark, UIUtils.getString(R.string.store_product_trademark) + item.getTrademark().trim());
                            }

                            if (StringUtils.isNullOrEmpty(item.getMfrs())) {
                                helper.setViewVisibility(R.id.tv_item_store_mfrs, View.GONE);
                                helper.setText(R.id.tv_item_store_mfrs, "");
                            } else {
                                helper.setViewVisibility(R.id.tv_item_store_mfrs, View.VISIBLE);
                                helper.setText(R.id.tv_item_store_mfrs, UIUtils.getString(R.string.store_product_manufacturer) + item.getMfrs().trim());
                            }

                            if (StringUtils.isNullOrEmpty(item.getColor())) {
                                helper.setViewVisibility(R.id.tv_item_store_color, View.GONE);
                                helper.setText(R.id.tv_item_store_color, "");
                            } else {
                                helper.setViewVisibility(R.id.tv_item_store_color, View.VISIBLE);
                                helper.setText(R.id.tv_item_store_color, UIUtils.getString(R.string.store_product_color) + item.getColor().trim());
                            }

                            // quantity is checked for null only, then formatted with an empty
                            // pattern and followed by the unit.
                            if (item.getQuantity() == null) {
                                helper.setViewVisibility(R.id.tv_item_store_quantity, View.GONE);
                                helper.setText(R.id.tv_item_store_quantity, "");
                            } else {
                                helper.setViewVisibility(R.id.tv_item_store_quantity, View.VISIBLE);
                                helper.setText(R.id.tv_item_store_quantity,
                                        UIUtils.getString(R.string.store_product_number) + ToolUtils.formatFloat(item.getQuantity(), "") + " " + item.getUnit());
                            }

                            TextView tv_item_store_unit_price = (TextView) helper.getView(R.id.tv_item_store_unit_price);
                            // A null unit_price shows the negotiable-price string in red.
                            // Otherwise the currency label is followed by the price in bold red
                            // and then /unit.
                            if (item.getUnit_price() == null) {
                                tv_item_store_unit_price.setText(UIUtils.getString(R.string.store_price_negotiable));
                                tv_item_store_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                            } else {
                                tv_item_store_unit_price.setTextColor(mContext.getResources().getColor(R.color.gray33));
                                tv_item_store_unit_price.setText(Html.fromHtml(currencyArray[item.getCurrency() - 1] + " <font color='red'><b>" + ToolUtils.formatFloat(item.getUnit_price(), "#,##0.00") + "</b></font>" + "/" + item.getUnit()));
                            }

                            // The tag view is hidden whether or not a category name exists.
                            if (item.getCategory_name() == null) {
                                helper.setViewVisibility(R.id.tv_item_product_tag, View.GONE);
                            } else {
                                helper.setViewVisibility(R.id.tv_item_product_tag, View.GONE);
                            }

                            // The company name text is set, but the view is hidden right after in
                            // every case.
                            if (TextUtils.isEmpty(item.getCompanyname())) {
                                helper.setText(R.id.tv_item_store_companyname, "");
                            } else {
                                helper.setText(R.id.tv_item_store_companyname, item.getCompanyname().trim());
                            }
                            helper.setViewVisibility(R.id.tv_item_store_companyname, View.GONE);
                            SwipeItemLayout itemView = (SwipeItemLayout) helper.itemView;
                            helper.getView(R.id.rl_menu_del).setOnClickListener(v -> {
                                itemView.close();
                                UIUtils.postTaskDelay(() -> delFAV(position, type, item.getFav_id()), 200);
                            });
                            // Tapping the row body opens StoreProductDetailActivity2 with the item
                            // id as "product_id".
                            helper.getView(R.id.ll_item_content).setOnClickListener(v -> {
                                Intent detailIntent = new Intent(mContext, StoreProductDetailActivity2.class);
                                detailIntent.putExtra("product_id", item.getId());
                                ((BaseActivity) mContext).jumpToActivity(detailIntent);
                                itemView.close();
                            });
                        }
                    };
                    break;
            }
            // Installs the adapter on the view's RecyclerView. A first call with type 3 builds no
            // adapter, so null is installed.
            getView().getRvFavorite().setAdapter(adapter);
        }
    }

    /**
     * 首次加载数据
     *
     * @param type
     */
    public void loadData(int type) {
        // A fresh load always starts from page 1, so a later loadPageData asks for page 2.
        cur_page = 1;
        // The empty-data view is hidden before the request and shown again only if the result is
        // empty.
        getView().getRlEmptyData().setVisibility(View.GONE);
        switch (type) {
            case 1: //资讯
                // Requests the "news" favorites, page 1, 20 per page.
                ApiRetrofit.getInstance().getFavList("news",cur_page,20)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<ResponseBody, List<ApiFavNewsData>>() {
                            @Override
                            public List<ApiFavNewsData> apply(ResponseBody response) throws Exception {
                                // Reads the whole body as text and maps pages.items into the typed
                                // list. Any exception while reading or parsing is printed and the
                                // mapper returns null.
                                try {
                                    JSONObject object = new JSONObject(response.string());
                                    if (object.getJSONObject("pages").getJSONArray("items") != null) {
                                        List<ApiFavNewsData> lists = JsonMananger.jsonToList(object.getJSONObject("pages").getJSONArray("items").toString(), ApiFavNewsData.class);
                                        return lists;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiFavNewsDataList -> {
                            // A non-empty result replaces the list contents. An empty or null
                            // result clears the list, shows the no-data toast and the empty view,
                            // and does not notify the adapter.
                            if (apiFavNewsDataList != null && apiFavNewsDataList.size() > 0) {
                                newsDataList.clear();
                                newsDataList.addAll(apiFavNewsDataList);
                                adapter.notifyDataSetChanged();
                                // The news list always turns loading-more back on after a fresh
                                // load, whatever the count.
                                getView().setNotMoreData(false);
                            } else {
                                newsDataList.clear();
                                UIUtils.showToast(UIUtils.getString(R.string.not_data));
                                getView().getRlEmptyData().setVisibility(View.VISIBLE);
                            }
                            // The pull-to-refresh spinner ends in both branches; on an error
                            // onApiExceptionError handles it instead.
                            getView().getRefreshLayout().endRefreshing();
                        }, this::onApiExceptionError);
                break;
            case 2: //物理表
                // Requests the "plasticV2" favorites, page 1, 20 per page.
                ApiRetrofit.getInstance().getFavList("plasticV2",cur_page,20)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<ResponseBody, List<ApiFavPlasticData>>() {
                            @Override
                            public List<ApiFavPlasticData> apply(ResponseBody response) throws Exception {
                                try {
                                    JSONObject object = new JSONObject(response.string());
                                    if (object.getJSONObject("pages").getJSONArray("items") != null) {
                                        List<ApiFavPlasticData> lists = JsonMananger.jsonToList(object.getJSONObject("pages").getJSONArray("items").toString(), ApiFavPlasticData.class);
                                        // When market_plastic is missing or null, the items are
                                        // returned without market fields.
                                        if (object.isNull("market_plastic")) {
                                            return lists;
                                        }
                                        List<ApiPlasticData> lists2 = JsonMananger.jsonToList(object.getJSONArray("market_plastic").toString(), ApiPlasticData.class);
                                        if (lists2 != null && lists2.size() > 0) {
                                            // For each favorite, the first market_plastic entry
                                            // with the same uuid gives it cellphone, prices,
                                            // currencies, unit, location, origin, market id and
                                            // company fields, plus subscribe when that is
                                            // non-null. The matched entry is removed and the inner
                                            // loop stops, so each market entry fills one favorite
                                            // at most. Example: two favorites with uuid U and one
                                            // market entry U: only the first favorite gets market
                                            // data.
                                            for (int i = 0; i < lists.size(); i++) {
                                                if (lists.size() > 0) {
                                                    for (Iterator<ApiPlasticData> it = lists2.iterator(); it.hasNext(); ) {
                                                        ApiPlasticData value = it.next();
                                                        if (lists.get(i).getUuid().equals(value.getUuid())) {
                                                            lists.get(i).setCellphone(value.getCellphone());
                                                            lists.get(i).setUnit_price(value.getUnit_price());
                                                            lists.get(i).setCurrency(value.getCurrency());
                                                            lists.get(i).setUnit_price_foreign(value.getUnit_price_foreign());
                                                            lists.get(i).setCurrency_foreign(value.getCurrency_foreign());
                                                            lists.get(i).setUnit(value.getUnit());
                                                            lists.get(i).setLocation(value.getLocation());
                                                            lists.get(i).setOrigin(value.getOrigin());
                                                            lists.get(i).setMarket_id(value.getMarket_id());
                                                            lists.get(i).setCompanyname(value.getCompanyname());
                                                            lists.get(i).setCompanytype(value.getCompanytype());
                                                            if (value.getSubscribe() != null) {
                                                                lists.get(i).setSubscribe(value.getSubscribe());
                                                            }
                                                            it.remove();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        return lists;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiPlasticDataList -> {
                            if (apiPlasticDataList != null && apiPlasticDataList.size() > 0) {
                                plasticDataList.clear();
                                plasticDataList.addAll(apiPlasticDataList);
                                adapter.notifyDataSetChanged();
                                // A page shorter than the page size of 20 means there is no more
                                // to load. Example: 12 items turns loading-more off, and 20 leaves
                                // it on.
                                if (apiPlasticDataList.size() < 20) {
                                    getView().setNotMoreData(true);
                                } else {
                                    getView().setNotMoreData(false);
                                }
                            } else {
                                plasticDataList.clear();
                                UIUtils.showToast(UIUtils.getString(R.string.not_data));
                                getView().getRlEmptyData().setVisibility(View.VISIBLE);
                            }
                            getView().getRefreshLayout().endRefreshing();
                        }, this::onApiExceptionError);
                break;
            case 4: //贸易
                // Requests the "market_vip" favorites for the store list, page 1, 20 per page.
                ApiRetrofit.getInstance().getFavList("market_vip",cur_page,20)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<ResponseBody, List<ApiFavStoreData>>() {
                            @Override
                            public List<ApiFavStoreData> apply(ResponseBody response) throws Exception {
                                try {
                                    JSONObject object = new JSONObject(response.string());
                                    if (object.getJSONObject("pages").getJSONArray("items") != null) {
                                        List<ApiFavStoreData> lists = JsonMananger.jsonToList(object.getJSONObject("pages").getJSONArray("items").toString(), ApiFavStoreData.class);
                                        return lists;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiFavStoreDataList -> {
                            if (apiFavStoreDataList != null && apiFavStoreDataList.size() > 0) {
                                storeDataList.clear();
                                storeDataList.addAll(apiFavStoreDataList);
                                adapter.notifyDataSetChanged();
                                // Like the news list, the store list always turns loading-more
                                // back on after a fresh load.
                                getView().setNotMoreData(false);
                            } else {
                                storeDataList.clear();
                                UIUtils.showToast(UIUtils.getString(R.string.not_data));
                                getView().getRlEmptyData().setVisibility(View.VISIBLE);
                            }
                            getView().getRefreshLayout().endRefreshing();
                        }, this::onApiExceptionError);
                break;
            case 3: //法规
                break;
        }
    }

    /**
     * 加载更多数据
     *
     * @param type
     */
    public void loadPageData(int type) {
        // Appends the next page for the given type. Type 3 does nothing, and all three requests
        // use the same page size as loadData.
        switch (type) {
            case 1: //资讯
                // Asks for cur_page + 1. cur_page itself changes only after that page arrives with
                // items.
                ApiRetrofit.getInstance().getFavList("news",cur_page + 1,20)
						.subscribeOn(Schedulers.io())
						.map(new Function<ResponseBody, List<ApiFavNewsData>>() {
							@Override
							public List<ApiFavNewsData> apply(ResponseBody response) throws Exception {
                                try {
                                    JSONObject object = new JSONObject(response.string());
                                    if (object.getJSONObject("pages").getJSONArray("items") != null) {
                                        List<ApiFavNewsData> lists = JsonMananger.jsonToList(object.getJSONObject("pages").getJSONArray("items").toString(), ApiFavNewsData.class);
                                        return lists;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
							}
						})
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiFavNewsDataList -> {
                            if (apiFavNewsDataList != null && apiFavNewsDataList.size() > 0) {
                                // New items are appended after the existing ones. Nothing is
                                // deduplicated against rows already shown.
                                newsDataList.addAll(apiFavNewsDataList);
                                adapter.notifyDataSetChanged();
                                // Example: after loadData cur_page is 1, this call fetches page 2,
                                // and a non-empty result sets cur_page to 2.
                                cur_page++;
                            } else {
                                // An empty or null page shows the no-more-data toast and turns
                                // loading-more off. cur_page stays where it was.
                                UIUtils.showToast(UIUtils.getString(R.string.not_more_data));
                                getView().setNotMoreData(true);
                            }
                            // The load-more spinner ends in both branches.
                            getView().getRefreshLayout().endLoadingMore();
                        }, this::onApiExceptionError);
                break;
            case 2: //物理表
                // Same merge of market_plastic into the items as in loadData, applied to the
                // requested page only.
                ApiRetrofit.getInstance().getFavList("plasticV2",cur_page + 1,20)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<ResponseBody, List<ApiFavPlasticData>>() {
                            @Override
                            public List<ApiFavPlasticData> apply(ResponseBody response) throws Exception {
                                try {
                                    JSONObject object = new JSONObject(response.string());
                                    if (object.getJSONObject("pages").getJSONArray("items") != null) {
                                        List<ApiFavPlasticData> lists = JsonMananger.jsonToList(object.getJSONObject("pages").getJSONArray("items").toString(), ApiFavPlasticData.class);
                                        if (object.isNull("market_plastic")) {
                                            return lists;
                                        }
                                        List<ApiPlasticData> lists2 = JsonMananger.jsonToList(object.getJSONArray("market_plastic").toString(), ApiPlasticData.class);
                                        if (lists2 != null && lists2.size() > 0) {
                                            for (int i = 0; i < lists.size(); i++) {
                                                if (lists.size() > 0) {
                                                    for (Iterator<ApiPlasticData> it = lists2.iterator(); it.hasNext(); ) {
                                                        ApiPlasticData value = it.next();
                                                        if (lists.get(i).getUuid().equals(value.getUuid())) {
                                                            lists.get(i).setCellphone(value.getCellphone());
                                                            lists.get(i).setUnit_price(value.getUnit_price());
                                                            lists.get(i).setCurrency(value.getCurrency());
                                                            lists.get(i).setUnit_price_foreign(value.getUnit_price_foreign());
                                                            lists.get(i).setCurrency_foreign(value.getCurrency_foreign());
                                                            lists.get(i).setUnit(value.getUnit());
                                                            lists.get(i).setLocation(value.getLocation());
                                                            lists.get(i).setOrigin(value.getOrigin());
                                                            lists.get(i).setMarket_id(value.getMarket_id());
                                                            lists.get(i).setCompanyname(value.getCompanyname());
                                                            lists.get(i).setCompanytype(value.getCompanytype());
                                                            if (value.getSubscribe() != null) {
                                                                lists.get(i).setSubscribe(value.getSubscribe());
                                                            }
                                                            it.remove();
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        return lists;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiPlasticDataList -> {
                            if (apiPlasticDataList != null && apiPlasticDataList.size() > 0) {
                                plasticDataList.addAll(apiPlasticDataList);
                                adapter.notifyDataSetChanged();
                                cur_page++;
                            } else {
                                UIUtils.showToast(UIUtils.getString(R.string.not_more_data));
                                getView().setNotMoreData(true);
                            }
                            getView().getRefreshLayout().endLoadingMore();
                        }, this::onApiExceptionError);
                break;
            case 4: //贸易
                // Requests the next "market_vip" page and appends it to storeDataList in the same
                // way.
                ApiRetrofit.getInstance().getFavList("market_vip",cur_page + 1,20)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<ResponseBody, List<ApiFavStoreData>>() {
                            @Override
                            public List<ApiFavStoreData> apply(ResponseBody response) throws Exception {
                                try {
                                    JSONObject object = new JSONObject(response.string());
                                    if (object.getJSONObject("pages").getJSONArray("items") != null) {
                                        List<ApiFavStoreData> lists = JsonMananger.jsonToList(object.getJSONObject("pages").getJSONArray("items").toString(), ApiFavStoreData.class);
                                        return lists;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(apiFavStoreDataList -> {
                            if (apiFavStoreDataList != null && apiFavStoreDataList.size() > 0) {
                                storeDataList.addAll(apiFavStoreDataList);
                                adapter.notifyDataSetChanged();
                                cur_page++;
                            } else {
                                UIUtils.showToast(UIUtils.getString(R.string.not_more_data));
                                getView().setNotMoreData(true);
                            }
                            getView().getRefreshLayout().endLoadingMore();
                        }, this::onApiExceptionError);
                break;
            case 3: //法规
                break;
        }
    }

    /**
     * 删除收藏
     *
     * @param position
     * @param type
     * @param fav_id
     */
    private void delFAV(int position, int type, int fav_id) {
        // The loading dialog is shown before the request and hidden in the success handler after
        // the list has been updated or the error toast shown.
        getView().showLoadDialog(true);
        // The API takes a list of favorite ids; one id is sent per swipe delete.
        List<Integer> favid_list = new ArrayList<Integer>();
        favid_list.add(fav_id);
        ApiRetrofit.getInstance().postFavDel(favid_list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(apiStatusResp -> {
					if (apiStatusResp.getStatus() == 1) {
                        // position is the adapter position captured when the row was bound, and it
                        // is removed from the list that matches type. Type 3 removes nothing.
                        switch (type) {
                            case 1: //资讯
                                newsDataList.remove(position);
                                break;
                            case 2: //物理表
                                plasticDataList.remove(position);
                                break;
                            case 3: //法规
                                break;
                            case 4: //贸易
                                storeDataList.remove(position);
                                break;
                        }
                        // The whole list is redrawn, so the positions bound in later convert calls
                        // match the shortened list.
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure the list is left as it was, and the first server error or a
                        // fixed retry message is shown.
                        UIUtils.showToast(apiStatusResp.getErrors().length > 0 ? apiStatusResp.getErrors()[0] : "未知错误，请重试");
                    }
                    getView().showLoadDialog(false);
				}, this::onApiExceptionError);
	}

	/**
	 * 分享收藏
	 *
	 * @param type
	 * @param position
	 */
	public void shareFav(int type, int position) {
		// Opens ShareActivity with ModuleName 收藏 and empty strings for the ObjectValue, url,
		// title, group_title, content and imageurl extras.
		Intent intent = new Intent(mContext, ShareActivity.class);
		intent.putExtra("ModuleName", "收藏");
		intent.putExtra("ObjectValue", "");
		intent.putExtra("url", "");
		intent.putExtra("title", "");
		intent.putExtra("group_title", "");
		intent.putExtra("content", "");
		intent.putExtra("imageurl", "");
		mContext.startActivity(intent);
	}

	/**
	 * Asks the server for the viewing rights and share id of one plastic entry, then routes the
	 * user by the answer. Every tappable part of a plastic row except the name calls this.
	 */
	public void checkvip(String uuid) {
		// Cancels a request still in flight, so quick taps on several rows leave only the last one
		// to act.
		if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
			disposableForShareId.dispose();
		}
		((BaseActivity) mContext).showWaitingDialog();
		disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(uuid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(apiPlasticShareResp -> {
					((BaseActivity) mContext).hideWaitingDialog();
					if (apiPlasticShareResp.getStatus() == 1) {
						// can_view 1 opens the entry: when pop_industry is 1 BaseActivity shows
						// its industry popup, otherwise PlasticAgentWebDetailActivity opens.
						// can_view 0 offers the VIP pay dialog, -2 shows the Wx QR code, and any
						// other value shows the view-limit tip.
						if (apiPlasticShareResp.getData().getCan_view() == 1) {
							String shareuuid = apiPlasticShareResp.getData().getUuid();
							if (apiPlasticShareResp.getData().getPop_industry() == 1) {
								((BaseActivity) mContext).showPopIndustry(apiPlasticShareResp.getData().getId(), uuid, shareuuid, apiPlasticShareResp.getData().getNoad(), apiPlasticShareResp.getData().getSharer());
							} else {
								// The detail screen gets the server id, the uuid that was tapped,
								// the share uuid returned by the server, noad and sharer.
								Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
								intent.putExtra("plastic_id", apiPlasticShareResp.getData().getId());
								intent.putExtra("plastic_uuid", uuid);
								intent.putExtra("plastic_shareuuid", shareuuid);
								intent.putExtra("noad", apiPlasticShareResp.getData().getNoad());
								intent.putExtra("sharer", apiPlasticShareResp.getData().getSharer());
								((BaseActivity) mContext).jumpToActivity(intent);
							}
						} else if (apiPlasticShareResp.getData().getCan_view() == 0) {
							// The pay dialog is filled with can_try and the purchasable items from
							// the response. Its pay callback supplies the chosen item code and pay
							// way.
							VIPPayDialog vipDialog = new VIPPayDialog(mContext);
							vipDialog.showDialog(0, apiPlasticShareResp.getData().getCan_try(), apiPlasticShareResp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
								@Override
								public void pay(Dialog dialog, String itemCode, int payway) {
									// Requests payment info for the chosen item with the fixed
									// third argument 1. The loading dialog is shown on subscribe
									// and hidden in doFinally, so it closes on success and on
									// error alike.
									ApiRetrofit.getInstance().getPayInfo(itemCode, payway, 1)
											.subscribeOn(Schedulers.io())
											.doOnSubscribe(disposable -> ((BaseActivity) mContext).showLoadingDialog())
											.observeOn(AndroidSchedulers.mainThread())
											.doFinally(() -> ((BaseActivity) mContext).hideLoadingDialog())
											.subscribe(apiPayResp -> {
												if (apiPayResp.getStatus() == 1) {
													// On success the pay dialog is dismissed, when the
													// callback passed one.
													if (dialog != null) {
														dialog.dismiss();
													}
													// Only pay way 2 continues here, by handing the pay
													// data to sendWxPay; other pay ways get no further
													// step in this handler.
													if (payway == 2) {
														((BaseActivity) mContext).sendWxPay(apiPayResp.getData());
													}
												} else {
													((BaseActivity) mContext).showToast(apiPayResp.getErrors().length > 0 ? apiPayResp.getErrors()[0] : "未知错误");
												}
											}, throwable -> onApiExceptionError(throwable));
								}
							});
						} else if (apiPlasticShareResp.getData().getCan_view() == -2) {
							((BaseActivity) mContext).showWxQrCode();
						} else {
							UIUtils.showViewLimitTipDialog(mContext);
						}
					} else {
						// A non-1 status shows the first server error or a fixed retry message.
						UIUtils.showToast(apiPlasticShareResp.getErrors().length > 0 ? apiPlasticShareResp.getErrors()[0] : "未知错误，请重试");
					}
					// The stored subscription is disposed once its single result has been handled.
					disposableForShareId.dispose();
				}, throwable -> {
					((BaseActivity) mContext).hideWaitingDialog();
					// On error the waiting dialog is closed before the error goes to
					// onApiExceptionError.
					onApiExceptionError(throwable);
				});
	}

	/**
	 * Built on the first showWxShareDialog call and reused, so its click handlers and the userId
	 * they report are the ones from that first build.
	 */
	CustomDialog wxShareDialog;

	/**
	 * Shows a two-option share dialog that can't be dismissed by back or an outside tap. Each
	 * option shares the same download page and clears the user's wx_share flag.
	 */
	public void showWxShareDialog() {
		if (wxShareDialog == null) {
			View contentView = View.inflate(mContext, R.layout.view_share_wx, null);
			LinearLayout ll_share_wx = (LinearLayout) contentView.findViewById(R.id.ll_share_wx);
			LinearLayout ll_share_wx_pyq = (LinearLayout) contentView.findViewById(R.id.ll_share_wx_pyq);
			// Reads the "login_user_data" preferences directly, while the handlers below read the
			// id through SharedPreferencesUtils.
			SharedPreferences preferences = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
			// userId is read once, when the dialog is built, for the stats event; the share flag is
			// cleared for the user logged in at click time.
			int userId = preferences.getInt("login_user_id", 0);
			//微信分享
			ll_share_wx.setOnClickListener(new OnSingleClickListener() {
				@Override
				protected void onSingleClick(View v) {
					// Option one calls shareUrlToWx with mode 0, the app title and the description
					// as separate arguments, and no image argument.
					WRKShareUtil.getInstance().shareUrlToWx("https://www.plastics-app.example/mobile/sharePlasticDownZh?m=1",
							"物性表APP", "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书",
							"", 0);
					// Stores false under "wx_share_" followed by the current login_user_id, e.g.
					// "wx_share_42" for user 42.
					SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
				}
			});
			ll_share_wx_pyq.setOnClickListener(new OnSingleClickListener() {
				@Override
				protected void onSingleClick(View v) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("userId", userId + "");
					// Reports one StatService event with the userId from dialog build time before
					// sharing.
					StatService.onEvent(mContext, "com.altevan.data.sharewxgroud2", "强制朋友圈分享", 1, map);
					SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
					// Option two calls shareUrlToWx with mode 1 and puts the title and the
					// description together in one text, separated by a line break.
					WRKShareUtil.getInstance().shareUrlToWx("https://www.plastics-app.example/mobile/sharePlasticDownZh?m=1",
							"物性表APP\r\n性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书",
							"", "", 1);
				}
			});
			// Wraps the inflated view in a CustomDialog with the MyDialog style.
			wxShareDialog = new CustomDialog(mContext, contentView, R.style.MyDialog);
		}
		// Cancelable is set to false again on every show, so a change made elsewhere to the reused
		// dialog does not carry over.
		wxShareDialog.setCancelable(false);
		wxShareDialog.show();
	}
}
