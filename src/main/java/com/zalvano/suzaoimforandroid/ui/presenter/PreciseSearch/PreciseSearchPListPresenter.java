/*
 * Drives the result list of the multi-step precise plastic search. Assemblydata reads the
 * selections held in PreciseSearchStepOnePresenter.globalDataList, encodes them into parallel key
 * and value string arrays, and hands them to loadData, which fetches page 0 through
 * ApiRetrofit.advanceSearchV2 and refills the shared lists. loadmoredata then reuses the stored
 * arrays to append later pages. setAdapter has to run before either load, because it creates the
 * adapter and the footerView that both loads touch. One adapter renders ad, plastic, market and
 * empty rows from lists, and the map keyed by uuid holds the comparison selection (at most 5 rows)
 * that reloads, the confirm dialog and clear() use to re-derive each row's checked flag.
 */
package com.zalvano.suzaoimforandroid.ui.presenter.PreciseSearch;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Base_MaterialiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMeasureMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ConditionMix;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.FrData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.MeasureIsCondition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Other_DensityData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PencilHardness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.PreciseSearchData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.RowListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.StUseData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.UL94Data;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULctiData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.ULgwfiData;
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.IndustryData;
import com.zalvano.suzaoimforandroid.model.data.MarketData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticContentData;
import com.zalvano.suzaoimforandroid.model.response.ApiStatusDataResp;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.activity.newstore.StoreProductDetailActivity2;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.fragment.PreciseSearch.PreciseSearchStepOneFragment;
import com.zalvano.suzaoimforandroid.ui.view.PreciseSearch.PreciseSearchPListView;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * Presenter for the precise-search result screen; mContext (the hosting BaseActivity) and mViewRef
 * (the PreciseSearchPListView) come from BasePresenter, and every screen update below goes through
 * them, with network results applied on the Android main thread.
 */
public class PreciseSearchPListPresenter extends BasePresenter<PreciseSearchPListView> {
    /**
     * Backing list the main adapter is built on. loadData clears and refills it, loadmoredata
     * appends to it, and each change is followed by a notify on the header/footer wrapper, so it
     * is mutated in place and never reassigned.
     */
    private List<ApiPlasticData> lists = new ArrayList<>();
    /**
     * Main result adapter, created once by setAdapter; its header/footer wrapper is what the
     * RecyclerView actually shows.
     */
    private LQRAdapterForRecyclerView adapter;
    /**
     * Adapter for the comparison confirm dialog, created on the first setShowConfirmDialog call
     * and bound to selectPlasticList.
     */
    private LQRAdapterForRecyclerView comfirmAdapter;
    /**
     * Footer row created by setFooterView() from setAdapter. loadData, loadmoredata and
     * setFooterView(boolean) dereference it, so setAdapter must have run before any of them.
     */
    private View footerView;
    /**
     * Every tap handler ignores the tap when fewer than 800 ms have passed since this value; it is
     * public and only read in this class.
     */
    public long lastClickTime = 0;
    /**
     * Comparison mode flag set through setCheckboxFlag; it decides both whether plastic rows show
     * a checkbox and whether a tap toggles selection or opens the detail screen.
     */
    private boolean isShowCheckbox = false;//是否显示对比
    /**
     * Comparison selection keyed by plastic uuid. The tap handler caps it at 5 entries and refuses
     * duplicates, and loadData, loadmoredata and the dialog dismiss handler copy its keys back
     * onto the checked flags of the loaded rows.
     */
    Map<String, ApiPlasticData> map = new HashMap<>();
    /**
     * Checkbox-style filters: row_id mapped to every checked value of that row, later flattened
     * into base_key and base_value with values joined by "|".
     */
    Map<String, List<String>> baseMap = new HashMap<>();
    Map<String, String> rangeMap = new HashMap<>();
    /**
     * Range filters: an encoded key mapped to one or more "min|max" strings. Keys that contain the
     * two characters backslash and star are later routed into the blur arrays instead of the plain
     * range arrays.
     */
    Map<String, List<String>> rangeMapList = new HashMap<>();
    /**
     * Multi-field filters: ul_gwfi_gwit rows keyed by row_id, plus condition_mix and
     * condition_measure_mix rows under composite keys, each value a "|"-joined list of bounds.
     */
    Map<String, List<String>> ulthickMap = new HashMap<>();
    /**
     * Flame-rating filters from ul94 and fr rows keyed by row_id; each value is a "|"-separated
     * record whose first field is the comma-joined colour list.
     */
    Map<String, List<String>> ul94Map = new HashMap<>();

    /**
     * Scratch list reused to sort the conditions of a single entry. It is cleared before each
     * fill, so its contents are only meaningful inside the iteration that filled it.
     */
    List<Condition> tempConditionlist = new ArrayList<>();


    /**
     * Dash-joined material string built by the base_materiali case of Assemblydata and passed to
     * both loadData and loadmoredata.
     */
    String material_id = "";
    /**
     * Page size sent with every search request.
     */
    int length = 15;
    /**
     * Index of the last page loaded: loadData resets it to 0, and loadmoredata asks for page + 1
     * and increments it only when that page returns rows.
     */
    int page = 0;
    /**
     * Market rows read only by insertMarket.
     */
    private List<MarketData> marketList = new ArrayList<>();//贸易数据
    /**
     * Market rows returned alongside a result page. The map step of each request first swaps
     * matching rows into the page and removes them from this list, and insertMarketPlastic later
     * consumes whatever remains.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();//带图片的贸易数据
    /**
     * Comparison confirm dialog, built once and reused on later calls.
     */
    CustomDialog showConfirmDialog;
    /**
     * Subscription of the latest checkvip request, kept so a new request can cancel the previous
     * one.
     */
    Disposable disposableForShareId;

    /**
     * Rows shown in the confirm dialog; the main tap handler adds and removes entries, and
     * setShowConfirmDialog rebuilds it from map.
     */
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();

    public List<ApiPlasticData> getSelectPlasticList() {
        return selectPlasticList;
    }

    /**
     * Parallel arrays produced by Assemblydata: base_value[j] holds the "|"-joined checked values
     * for the row id in base_key[j].
     */
    String[] base_key, base_value;
    /**
     * Flattened range keys with no wildcard, kept after Assemblydata so loadmoredata can resend
     * the same filters; rangevalue holds the matching "min|max" at the same index.
     */
    List<String> rangekey;
    List<String> rangevalue;
    /**
     * Flattened range keys that contain the backslash-star wildcard, with rangevalueblur aligned
     * index by index.
     */
    List<String> rangekeyblur;
    List<String> rangevalueblur;
    /**
     * Flattened ulthickMap entries; a key repeats once per value so both lists stay aligned.
     */
    List<String> thickkeylist;
    List<String> thickvaluelist;
    /**
     * Flattened ul94Map entries, aligned the same way as the thick lists.
     */
    List<String> ul94key;
    List<String> ul94value;

    /**
     * Currency labels indexed by currency code minus one, so code 1 reads element 0.
     */
    String[] currencyArray = UIUtils.getStoreCurrencyCodeArray();//市场货币



    public PreciseSearchPListPresenter(BaseActivity mContext) {
        super(mContext);
    }


    //设置数据适配器,设置细分产品展示
    public void setAdapter() {
        if (adapter == null) {
            // Rows are kept in the lists field; the layout for each row comes from getItemViewType
            // below.
            adapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, lists) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData item, int i) {
                    // Placeholder row shown through view_empty_search; there is nothing to bind.
                    if (item.isEmpty()) {
                        return;
                    }
                    // Looked up once here; only the plastic branch reads it.
                    CheckBox cb = (CheckBox) helper.getView(R.id.checkbox);
                    // Advertising row: tags the row for StatService analytics, loads the cover and
                    // sets up the optional call button.
                    if ("ad".equals(item.getViewType())) {
                        //添加广告统计
                        StatService.setContentTitle(helper.itemView, "广告_" + item.getAd_title().trim());
                        StatService.setContentId(helper.itemView, "广告ID_" + item.getAd_uuid());

                        //设置信息流广告图片(标准图)
                        String coverUrl = item.getAd_cover().contains(";") ? item.getAd_cover().split(";")[0] : item.getAd_cover();
                        ImageView ivCover1 = helper.getView(R.id.ivCover1);
                        // Keeps a 355:150 aspect ratio against screen width; for example a 1080 px
                        // wide screen gives 1080 * 150 / 355 = 456 px after integer division.
                        int height = ToolUtils.getScreenWidth(mContext) * 150 / 355;
                        ivCover1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                        Glide.with(mContext).load("https://main.cdn.plasticsapp.example/" + coverUrl).apply(UIUtils.getGlideOptionCenterCrop()).into(ivCover1);

                        //设置拨打电话按钮
                        Button btn_ad_callphone = helper.getView(R.id.btn_ad_callphone);
                        // Compares against null first, so a missing show_phone hides the button
                        // just like any value other than 1.
                        if (item.getShow_phone() != null && item.getShow_phone() == 1) {
                            btn_ad_callphone.setVisibility(View.VISIBLE);
                        } else {
                            btn_ad_callphone.setVisibility(View.GONE);
                        }

                        //点击事件
                        btn_ad_callphone.setOnClickListener(view -> {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + (item.getAds_phone()).toString().trim()));
                            mContext.startActivity(intent);
                        });
                    } else if ("plastic".equals(item.getViewType())) {
                        // In comparison mode the checkbox mirrors item.isChecked(), which resets
                        // the state a recycled view carries over from another row.
                        if (isShowCheckbox) {
                            helper.getView(R.id.rl_cb_chat).setVisibility(View.VISIBLE);
                            cb.setChecked(item.isChecked());

                        } else {
                            helper.getView(R.id.rl_cb_chat).setVisibility(View.GONE);
                        }

                        //设置塑料数据
                        helper.setText(R.id.tv_plastic_species, TextUtils.isEmpty(item.getName()) ? "" : item.getName());

                        TextView tvPlasticNo = helper.getView(R.id.tv_plastic_no);
                        helper.setViewVisibility(R.id.tv_plastic_species, View.GONE);

                        // Combines name in grey, species in red and the grade number into one
                        // styled line; a null sp_name or grade number is concatenated as text.
                        tvPlasticNo.setText(Html.fromHtml(
                                "<font color='#666666'>"
                                        + (TextUtils.isEmpty(item.getName()) ? "" : item.getName()) + "</font>" + " <font color='#E62129'>" + item.getSp_name() + "</font> " + item.getP_base_gradeno()
                        )
                        );

                        // The material id line appears only when the item has one; otherwise the
                        // view collapses.
                        if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                            helper.setText(R.id.tv_plastic_name, item.getP_base_materialid());
                            helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                        } else {
                            helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                        }
                        String zhname = "";
                        String enname = "";
                        // Null or empty manufacturer names become "", so the concatenation below
                        // never prints "null".
                        if (StringUtils.isNullOrEmpty(item.getZhname())) {
                            zhname = "";
                        } else {
                            zhname = item.getZhname();
                        }
                        if (StringUtils.isNullOrEmpty(item.getEnname())) {
                            enname = "";
                        } else {
                            enname = item.getEnname();
                        }
                        // Drops the English name when it matches the Chinese name ignoring case,
                        // so "ABC" and "abc" print once as "ABC ".
                        if (zhname.equalsIgnoreCase(enname)) {
                            enname = "";
                        }
                        helper.setText(R.id.tv_plastic_manufacturer, zhname + " " + enname);

                        //设置厂商图标
                        ImageView ivMfrsLogo = helper.getView(R.id.iv_mfrs_logo);
                        // INVISIBLE rather than GONE keeps the logo slot's space, so rows line up
                        // whether or not a logo exists.
                        if (TextUtils.isEmpty(item.getMfrslogo())) {
                            ivMfrsLogo.setVisibility(View.INVISIBLE);
                        } else {
                            ivMfrsLogo.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load("https://logo.cdn.plasticsapp.example/" + item.getMfrslogo()).apply(UIUtils.getGlideOptionCenterCrop()).into(ivMfrsLogo);
                        }

                        //证书图标
                        List<String> certList = new ArrayList<>();
                        if (!TextUtils.isEmpty(item.getCerts())) {
                            if (item.getCerts().indexOf(",") > -1) {
                                String[] certArray = item.getCerts().split(",");
                                int len = certArray.length;
                                for (int j = 0; j < len; j++) {
                                    certList.add("https://www.plasticsapp.example/images/certificate/" + certArray[j]);
                                }
                            } else {
                                certList.add("https://www.plasticsapp.example/images/certificate/" + item.getCerts());
                            }
                        }
                        LQRRecyclerView rv_certificate = helper.getView(R.id.rv_certificate);
                        // A fresh nested adapter is set on each bind, so recycled rows never show
                        // another item's certificates.
                        if (certList.size() > 0) {
                            rv_certificate.setAdapter(new LQRAdapterForRecyclerView<String>(mContext, certList, R.layout.item_plastic_certificate_img) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper, String item, int i) {
                                    ImageView ivCertificate = helper.getView(R.id.iv_certificate);
                                    Glide.with(mContext).load(item).apply(UIUtils.getGlideOptionCenterCrop()).into(ivCertificate);
                                }
                            });
                            rv_certificate.setVisibility(View.VISIBLE);
                        } else {
                            rv_certificate.setVisibility(View.GONE);
                        }

                        // contentObj holds up to two groups of property key/value/unit entries,
                        // shown in rv_content_1 and rv_content_2.
                        LQRRecyclerView rv_content_1 = helper.getView(R.id.rv_content_1);
                        LQRRecyclerView rv_content_2 = helper.getView(R.id.rv_content_2);
                        // With no content at all both property lists collapse.
                        if (null == item.getContentObj() || item.getContentObj().size() <= 0) {
                            //没有数据的时候隐藏
                            rv_content_1.setVisibility(View.GONE);
                            rv_content_2.setVisibility(View.GONE);
                        } else {

                            //处理第一列表
                            if (item.getContentObj().get(0) instanceof JSONArray || item.getContentObj().get(0) instanceof ArrayList) {
                                // Array form: the group is serialized back to text and parsed as a
                                // list of PlasticContentData.
                                List<PlasticContentData> contentList = JSON.parseArray(item.getContentObj().getJSONArray(0).toString(), PlasticContentData.class);
                                rv_content_1.setAdapter(new LQRAdapterForRecyclerView<PlasticContentData>(mContext, contentList, R.layout.item_plastic_content) {
                                    @Override
                                    public void convert(LQRViewHolderForRecyclerView helper, PlasticContentData data, int i) {
                                        // Key, value and unit are printed as "key：", value and "
                                        // unit"; getK and getV are trimmed, so both must be
                                        // non-null.
                                        helper.setText(R.id.tv_key, data.getK().trim() + "：");
                                        helper.setText(R.id.tv_value, data.getV().trim());
                                        helper.setText(R.id.tv_unit, " " + data.getU());
                                        helper.getView(R.id.ll_item_c).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Tapping a property behaves like tapping the row
                                                // outside comparison mode: throttle, require login,
                                                // then checkvip with the outer row's uuid.
                                                if (System.currentTimeMillis() - lastClickTime < 800) {
                                                    return;
                                                }
                                                if (!mContext.checkLogin()) {
                                                    mContext.jumpToActivity(WxLoginActivity.class);
                                                    return;
                                                }
                                                // item here is the outer plastic row, not the
                                                // property entry, so the detail lookup always uses
                                                // the row's uuid.
                                                checkvip(item.getUuid());
                                            }
                                        });
                                    }
                                });
                                rv_content_1.setVisibility(View.VISIBLE);
                            } else if (item.getContentObj().get(0) instanceof JSONObject || item.getContentObj().get(0) instanceof HashMap) {
                                //Map 的情况
                                List<PlasticContentData> contentList = new ArrayList<>();
                                JSONObject contenjsobj = item.getContentObj().getJSONObject(0);
                                Set<String> contentKey = contenjsobj.keySet();
                                Iterator it = contentKey.iterator();
                                while (it.hasNext()) {
                                    String str = (String) it.next();
                                    PlasticContentData data = JSON.parseObject(contenjsobj.getJSONObject(str).toString(), PlasticContentData.class);
                                    contentList.add(data);
                                }
                                // An object with no keys yields an empty list, and the group
                                // collapses instead of showing an empty list.
                                if (contentList.size() > 0) {
                                    rv_content_1.setAdapter(new LQRAdapterForRecyclerView<PlasticContentData>(mContext, contentList, R.layout.item_plastic_content) {
                                        @Override
                                        public void convert(LQRViewHolderForRecyclerView helper, PlasticContentData data, int i) {
                                            helper.setText(R.id.tv_key, data.getK().trim() + "：");
                                            helper.setText(R.id.tv_value, data.getV().trim());
                                            helper.setText(R.id.tv_unit, " " + data.getU());
                                            helper.getView(R.id.ll_item_c).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (System.currentTimeMillis() - lastClickTime < 800) {
                                                        return;
                                                    }
                                                    if (!mContext.checkLogin()) {
                                                        mContext.jumpToActivity(WxLoginActivity.class);
                                                        return;
                                                    }
                                                    checkvip(item.getUuid());
                                                }
                                            });
                                        }
                                    });
                                    rv_content_1.setVisibility(View.VISIBLE);
                                } else {
                                    rv_content_1.setVisibility(View.GONE);
                                }

                            } else {
                                //隐藏
                                rv_content_1.setVisibility(View.GONE);
                            }
                            //处理第二列表
                            if (item.getContentObj().size() >= 2) {
                                if (item.getContentObj().get(1) instanceof JSONArray || item.getContentObj().get(1) instanceof ArrayList) {

                                    List<PlasticContentData> contentList = JSON.parseArray(item.getContentObj().getJSONArray(1).toString(), PlasticContentData.class);
                                    rv_content_2.setAdapter(new LQRAdapterForRecyclerView<PlasticContentData>(mContext, contentList, R.layout.item_plastic_content) {
                                        @Override
                                        public void convert(LQRViewHolderForRecyclerView helper, PlasticContentData data, int i) {
                                            helper.setText(R.id.tv_key, data.getK().trim() + "：");
                                            helper.setText(R.id.tv_value, data.getV().trim());
                                            helper.setText(R.id.tv_unit, " " + data.getU());
                                            helper.getView(R.id.ll_item_c).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (System.currentTimeMillis() - lastClickTime < 800) {
                                                        return;
                                                    }
                                                    if (!mContext.checkLogin()) {
                                                        mContext.jumpToActivity(WxLoginActivity.class);
                                                        return;
                                                    }
                                                    checkvip(item.getUuid());
                                                }
                                            });
                                        }
                                    });
                                    rv_content_2.setVisibility(View.VISIBLE);
                                } else if (item.getContentObj().get(1) instanceof JSONObject || item.getContentObj().get(1) instanceof HashMap) {
                                    //Map 的情况
                                    List<PlasticContentData> contentList = new ArrayList<>();
                                    JSONObject contenjsobj = item.getContentObj().getJSONObject(1);
                                    Set<String> contentKey = contenjsobj.keySet();
                                    Iterator it = contentKey.iterator();
                                    while (it.hasNext()) {
                                        String str = (String) it.next();
                                        PlasticContentData data = JSON.parseObject(contenjsobj.getJSONObject(str).toString(), PlasticContentData.class);
                                        contentList.add(data);
                                    }
                                    if (contentList.size() > 0) {
                                        rv_content_2.setAdapter(new LQRAdapterForRecyclerView<PlasticContentData>(mContext, contentList, R.layout.item_plastic_content) {
                                            @Override
                                            public void convert(LQRViewHolderForRecyclerView helper, PlasticContentData data, int i) {
                                                helper.setText(R.id.tv_key, data.getK().trim() + "：");
                                                helper.setText(R.id.tv_value, data.getV().trim());
                                                helper.setText(R.id.tv_unit, " " + data.getU());
                                                helper.getView(R.id.ll_item_c).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (System.currentTimeMillis() - lastClickTime < 800) {
                                                            return;
                                                        }
                                                        if (!mContext.checkLogin()) {
                                                            mContext.jumpToActivity(WxLoginActivity.class);
                                                            return;
                                                        }
                                                        checkvip(item.getUuid());
                                                    }
                                                });
                                            }
                                        });
                                        rv_content_2.setVisibility(View.VISIBLE);
                                    } else {
                                        rv_content_2.setVisibility(View.GONE);
                                    }
                                } else {
                                    //隐藏
                                    rv_content_2.setVisibility(View.GONE);
                                }
                            } else {
                                rv_content_2.setVisibility(View.GONE);
                            }
                        }
                        //贸易数据加载
                        if (!TextUtils.isEmpty(item.getCellphone())) {
                            helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
                            TextView tv_unit_price = helper.getView(R.id.tv_unit_price);
                            TextView tv_unit_price_foreign = helper.getView(R.id.tv_unit_price_foreign);
                            // With neither a local nor a foreign price, the main label shows the
                            // fixed inquiry text in red and the foreign label collapses.
                            if (TextUtils.isEmpty(item.getUnit_price()) && TextUtils.isEmpty(item.getUnit_price_foreign())) {
                                tv_unit_price.setText("价格询购");
                                tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                                tv_unit_price.setVisibility(View.VISIBLE);
                                tv_unit_price_foreign.setVisibility(View.GONE);
                            } else {
                                if (!TextUtils.isEmpty(item.getUnit_price())) {
                                    tv_unit_price.setVisibility(View.VISIBLE);
                                    tv_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                                    // The currency code is 1-based: code 2 with unit price
                                    // "1234.5" shows currencyArray[1] + " 1,234.50/吨" using the
                                    // "#,##0.00" pattern.
                                    tv_unit_price.setText(currencyArray[item.getCurrency() - 1] + " " + ToolUtils.formatFloat(item.getUnit_price(), "#,##0.00") + "/吨");
                                } else {
                                    tv_unit_price.setVisibility(View.GONE);
                                    tv_unit_price.setText("");
                                }
                                if (!TextUtils.isEmpty(item.getUnit_price_foreign())) {
                                    tv_unit_price_foreign.setVisibility(View.VISIBLE);
                                    tv_unit_price_foreign.setTextColor(mContext.getResources().getColor(R.color.red));
                                    // The foreign price is formatted the same way, with its own
                                    // currency code from getCurrency_foreign().
                                    tv_unit_price_foreign.setText(currencyArray[item.getCurrency_foreign() - 1] + " " + ToolUtils.formatFloat(item.getUnit_price_foreign(), "#,##0.00") + "/吨");
                                } else {
                                    tv_unit_price_foreign.setVisibility(View.GONE);
                                }
                            }

                            //供货地点
                            if (TextUtils.isEmpty(item.getLocation())) {
                                helper.getView(R.id.ll_location).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.ll_location).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_location, item.getLocation());
                            }
                            //原产地
                            if (TextUtils.isEmpty(item.getOrigin())) {
                                helper.getView(R.id.tv_origin).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.tv_origin).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_origin, item.getOrigin());
                            }
                            //公司名称
                            if (TextUtils.isEmpty(item.getCompanyname())) {
                                helper.getView(R.id.ll_company).setVisibility(View.GONE);
                            } else {
                                helper.getView(R.id.ll_company).setVisibility(View.VISIBLE);
                                helper.setText(R.id.tv_company, item.getCompanyname());
                            }


                            //联系电话
                            Glide.with(mContext).asGif().load(R.drawable.icon_cell_phone2).into((ImageView) helper.getView(R.id.iv_callphone));

                            //跳转微信小程序
                            helper.getView(R.id.ll_wx_miniapp).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UIUtils.openWxMiniApp(mContext, "/pages/market/detail?id=" + item.getMarket_id() + "&from=app");
                                }
                            });


                            //联系卖方电话
                            helper.getView(R.id.ll_cellphone).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UIUtils.logCellphone(item.getMarket_id());
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + item.getCellphone());
                                    intent.setData(data);
                                    mContext.startActivity(intent);
                                }
                            });

                            //分享联系卖方
                            helper.getView(R.id.ll_share_miniapp).setOnClickListener(new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {

                                    // Fetches the fixed share image as a Bitmap; the rest of the
                                    // share runs only once Glide delivers it.
                                    Glide.with(mContext).asBitmap().load("https://main.cdn.plasticsapp.example/static/xcx-share-prod.png").into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                            // The bitmap is re-encoded as JPEG at quality 100 to
                                            // get the byte array the share dialog takes.
                                            resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                            byte[] bitmaps = baos.toByteArray();
                                            String price = "";
                                            // The share price line uses the foreign price label
                                            // only when the local price is empty and the foreign
                                            // one is not; otherwise it uses the local label, which
                                            // may hold the inquiry text. The grade number goes on
                                            // a second line.
                                            if (TextUtils.isEmpty(item.getUnit_price()) && !TextUtils.isEmpty(item.getUnit_price_foreign())) {
                                                price = tv_unit_price_foreign.getText().toString().trim() + "\r\n" + item.getP_base_gradeno();
                                            } else {
                                                price = tv_unit_price.getText().toString().trim() + "\r\n" + item.getP_base_gradeno();
                                            }
                                            String title =item.getSp_name() + "\r\n" + item.getZhname();
                                            // The description always uses the local price label,
                                            // whatever the price line above picked.
                                            String description = item.getZhname() + " " + item.getSp_name() + " " + item.getP_base_gradeno() + " " + tv_unit_price.getText().toString().trim();
                                            String market_path = "https://www.plasticsapp.example/webapp/#/pages/market/detail?id=" + item.getMarket_id();
                                            // A stored login_user_id above 0 is appended as uid so
                                            // the shared link carries the sharer.
                                            if (SharedPreferencesUtils.getInt("login_user_id") > 0) {
                                                market_path += "&uid=" + SharedPreferencesUtils.getInt("login_user_id");
                                            }
                                            UIUtils.showShareWxAppDialog(mContext, market_path, price, title, description, bitmaps);
                                        }
                                    });

                                }
                            });

                        } else {
                            // No seller phone means the whole trade block is hidden.
                            helper.getView(R.id.ll_market).setVisibility(View.GONE);
                        }
                    } else if ("market".equals(item.getViewType())) {
                        MarketData goodsData = item.getMarketData();
                        // image is a JSON array string; the literal "[]" means no pictures and
                        // shows the placeholder.
                        if (!"[]".equals(goodsData.getImage())) {
                            try {
                                // Each image name becomes a CDN URL with a thumbnail width taken
                                // from the store_small_image_width dimension converted by
                                // UIUtils.dip2Px.
                                org.json.JSONArray jarr = new org.json.JSONArray(goodsData.getImage());
                                List<String> images = new ArrayList<>();
                                for (int j = 0; j < jarr.length(); j++) {
                                    images.add("https://main.cdn.plasticsapp.example/" + jarr.getString(j) + "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px((int) UIUtils.getResource().getDimension(R.dimen.store_small_image_width)) + "x");
                                }
                                // Only the first image is shown; a string that fails to parse is
                                // logged and leaves the image view untouched.
                                Glide.with(mContext).load(images.get(0).toString()).into((ImageView) helper.getView(R.id.iv_item_store_image));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Glide.with(mContext).load(R.mipmap.img_nonepic).into((ImageView) helper.getView(R.id.iv_item_store_image));
                        }
                        if (StringUtils.isNullOrEmpty(goodsData.getGradeno())) {//牌号
                            helper.setViewVisibility(R.id.tv_item_store_gradeno, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_gradeno, "");
                        } else {//强制显示
                            helper.setViewVisibility(R.id.tv_item_store_gradeno, View.VISIBLE);//强制显示
                            // field_trans is a JSON object of label overrides: a non-null
                            // "gradeno" entry replaces the default grade label; a missing one
                            // keeps the string resource.
                            if (!TextUtils.isEmpty(goodsData.getField_trans())) {
                                try {
                                    org.json.JSONObject field_trans = new org.json.JSONObject(goodsData.getField_trans());
                                    if (field_trans.isNull("gradeno")) {//牌号
                                        helper.setText(R.id.tv_item_store_gradeno, UIUtils.getString(R.string.store_product_brand) + goodsData.getGradeno().trim());
                                    } else {
                                        helper.setText(R.id.tv_item_store_gradeno, field_trans.getString("gradeno") + "：" + goodsData.getGradeno().trim());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }

                        if (StringUtils.isNullOrEmpty(goodsData.getSpecies())) {//种类
                            helper.setViewVisibility(R.id.tv_item_store_species, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_species, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_species, View.VISIBLE);//强制显示
                            TextView tv_species = helper.getView(R.id.tv_item_store_species);
                            tv_species.setSingleLine(true);
                            tv_species.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            // Species and category share one line with the category in bold red;
                            // middle ellipsis keeps both ends of a long line visible.
                            tv_species.setText(Html.fromHtml(UIUtils.getString(R.string.store_product_species) +
                                    goodsData.getSpecies().trim() + " " + "<font color=\"red\"><b>" +
                                    (TextUtils.isEmpty(goodsData.getCategory_name()) ? "" : goodsData.getCategory_name().trim()) + "</b></font>"));

                        }

                        if (StringUtils.isNullOrEmpty(goodsData.getTrademark())) {//商标
                            helper.setViewVisibility(R.id.tv_item_store_trademark, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_trademark, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_trademark, View.VISIBLE);//强制显示
                            helper.setText(R.id.tv_item_store_trademark, UIUtils.getString(R.string.store_product_trademark) + goodsData.getTrademark().trim());
                        }

                        if (StringUtils.isNullOrEmpty(goodsData.getMfrs())) {//制造商
                            helper.setViewVisibility(R.id.tv_item_store_mfrs, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_mfrs, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_mfrs, View.VISIBLE);//强制显示
                            helper.setText(R.id.tv_item_store_mfrs, UIUtils.getString(R.string.store_product_manufacturer) + goodsData.getMfrs().trim());
                        }

                        if (StringUtils.isNullOrEmpty(goodsData.getColor())) {//颜色
                            helper.setViewVisibility(R.id.tv_item_store_color, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_color, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_color, View.VISIBLE);//强制显示
                            helper.setText(R.id.tv_item_store_color, UIUtils.getString(R.string.store_product_color) + goodsData.getColor().trim());
                        }

                        // Quantity is checked for null rather than empty, since it is not a
                        // string; the shown text appends the unit after the formatted number.
                        if (goodsData.getQuantity() == null) {//数量
                            helper.setViewVisibility(R.id.tv_item_store_quantity, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_quantity, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_quantity, View.VISIBLE);//强制显示
                            helper.setText(R.id.tv_item_store_quantity, UIUtils.getString(R.string.store_product_number) + ToolUtils.formatFloat(goodsData.getQuantity(), "") + " " + goodsData.getUnit());
                        }

                        if (StringUtils.isNullOrEmpty(goodsData.getOrigin())) {//原产地
                            helper.setViewVisibility(R.id.tv_item_store_origin, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_origin, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_origin, View.VISIBLE);//强制显示
                            helper.setText(R.id.tv_item_store_origin, UIUtils.getString(R.string.store_product_origin) + goodsData.getOrigin().trim());
                        }

                        if (StringUtils.isNullOrEmpty(goodsData.getLocation())) {//供货地点
                            helper.setViewVisibility(R.id.tv_item_store_location, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_location, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_location, View.VISIBLE);//强制显示
                            helper.setText(R.id.tv_item_store_location, UIUtils.getString(R.string.store_product_location) + goodsData.getLocation().trim());
                        }

                        if (StringUtils.isNullOrEmpty(goodsData.getDetail())) {//描述
                            helper.setViewVisibility(R.id.tv_item_store_detail, View.GONE);//不显示
                            helper.setText(R.id.tv_item_store_detail, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_detail, View.VISIBLE);//强制显示
                            helper.setText(R.id.tv_item_store_detail, UIUtils.getString(R.string.store_product_describe) + goodsData.getDetail().trim());
                        }
                        TextView tv_item_store_unit_price = helper.getView(R.id.tv_item_store_unit_price);
                        // A null price shows the negotiable text in red; otherwise the price is
                        // bold red inside gray text with the 1-based currency label and "/unit".
                        if (goodsData.getUnit_price() == null) {
                            tv_item_store_unit_price.setText(UIUtils.getString(R.string.store_price_negotiable));//暂无报价
                            tv_item_store_unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                        } else {
                            tv_item_store_unit_price.setTextColor(mContext.getResources().getColor(R.color.gray33));
                            tv_item_store_unit_price.setText(
                                    Html.fromHtml(currencyArray[goodsData.getCurrency() - 1] +
                                            " <font color='red'><b>" + ToolUtils.formatFloat(goodsData.getUnit_price(), "#,##0.00") + "</b></font>" + "/" + goodsData.getUnit()));
                        }

                        TextView tv_item_store_tag = helper.getView(R.id.tv_item_product_tag);

                        if (goodsData.getCompanyname() == null) {//供货商
                            helper.setViewVisibility(R.id.tv_item_store_companyname, View.GONE);//不显示
                        } else {//供货商
                            helper.setText(R.id.tv_item_store_companyname, goodsData.getCompanyname().trim());
                            helper.setViewVisibility(R.id.tv_item_store_companyname, View.VISIBLE);//强制显示
                        }
                        helper.setViewVisibility(R.id.tv_item_store_companyname, View.GONE);//不显示供货商

                        if (goodsData.getCategory_name() == null) {//品名类别
                            helper.setViewVisibility(R.id.tv_item_product_tag, View.GONE);//隐藏
                        } else {
                            helper.setViewVisibility(R.id.tv_item_product_tag, View.GONE);//隐藏品名类别
                        }


                    }
                }

                @Override
                public int getItemViewType(int position) {
                    ApiPlasticData item = getData().get(position);
                    if (item.isEmpty()) {
                        return R.layout.view_empty_search;
                    } else if (item.getViewType().equals("ad")) {
                        return R.layout.item_headline_ad;
                    } else if (item.getViewType().equals("market")) {
                        return R.layout.item_store_list;
                    }
                    return R.layout.item_plastic_v3;
                }
            };
            // Creates and attaches the footer once, together with the adapter.
            setFooterView();//设置表尾
            // One item click handler serves every row type; positions from the wrapper include
            // headers, so they are shifted back before indexing the data.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    if (System.currentTimeMillis() - lastClickTime < 800) {
                        return;
                    }
                    // Subtracting the header count maps the wrapper position to an index in lists.
                    ApiPlasticData item = (ApiPlasticData) adapter.getItem(position - adapter.getHeadersCount());
                    if (item.getViewType().equals("ad")) {
                        //跳转广告详情
                        if (item.getHas_url() != null && item.getHas_url() == 1) {
                            Intent activityintent = new Intent(mContext, WebActivity.class);
                            activityintent.putExtra("OPEN_URL", "https://www.plasticsapp.example/page/highlight?id=" + item.getAd_uuid());
                            mContext.jumpToActivity(activityintent);
                        }
                    } else if (item.getViewType().equals("market")) {
                        //点击跳转详情
                        Intent intent = new Intent(mContext, StoreProductDetailActivity2.class);
                        intent.putExtra("product_id", item.getMarketData().getId());
                        mContext.jumpToActivity(intent);
                    } else {
                        //带对比功能
                        if (isShowCheckbox) {
                            CheckBox cb = (CheckBox) helper.getView(R.id.checkbox);

                            checkSeclctCount();
                            // Unchecking removes the row by uuid from map and from
                            // selectPlasticList.
                            if (cb.isChecked()) {
                                cb.setChecked(false);
                                item.setChecked(false);
                                map.remove(item.getUuid());
                                if (selectPlasticList.contains(item)) {
                                    selectPlasticList.remove(item);
                                }
                            } else {
                                // Checking is allowed only while fewer than 5 rows are selected;
                                // the duplicate check keeps one entry per uuid even if the same
                                // grade appears twice in the list.
                                if (map.size() < 5) {
                                    if (map.get(item.getUuid()) == null) {
                                        cb.setChecked(true);
                                        item.setChecked(true);
                                        map.put(item.getUuid(), item);
                                        selectPlasticList.add(item);
                                    }
                                } else {
                                    // At the limit the checkbox is forced back off and a toast
                                    // explains the 5-item maximum.
                                    cb.setChecked(false);
                                    item.setChecked(false);
                                    UIUtils.showToast("对比项目最多可选5项");
                                }
                            }
                            // Refreshes the selected-count bar after the toggle so it shows the
                            // new map size.
                            checkSeclctCount();
                        } else {//详情

                            // Outside comparison mode, details require login; otherwise checkvip
                            // decides whether the user may view them.
                            if (!mContext.checkLogin()) {
                                mContext.jumpToActivity(WxLoginActivity.class);
                                return;
                            }
                            checkvip(item.getUuid());
                        }
                    }
                }
            });
            // The feedback link on the view opens the "no result" feedback dialog.
            mViewRef.getTvFeedback().setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    initFeedBackDialog();
                }
            });

        }
        // Runs on every call, so calling setAdapter again reattaches the existing wrapper without
        // rebuilding rows.
        mViewRef.getRvPlastic().setAdapter(adapter.getHeaderAndFooterAdapter());
    }

    /**
     * The most recently built feedback dialog; the close button and the submit callbacks dismiss
     * through this field.
     */
    CustomDialog feedBackDialog;

    /**
     * Shows the feedback form for a search with no matching grade, or sends the user to login
     * first.
     */
    public void initFeedBackDialog() {
        if (mContext.checkLogin()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_feedback, null);
            ImageView ivClose = view.findViewById(R.id.ivClose);
            EditText etMfrsName = view.findViewById(R.id.etMfrsName);
            EditText etTrademark = view.findViewById(R.id.etTrademark);
            EditText etSpeciesName = view.findViewById(R.id.etSpeciesName);
            EditText etGradeNo = view.findViewById(R.id.etGradeNo);
            EditText etContent = view.findViewById(R.id.etContent);
            Button btnSubmit = view.findViewById(R.id.btnSubmit);

            ivClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (null != feedBackDialog) {
                        feedBackDialog.dismiss();
                    }
                }
            });

            btnSubmit.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Manufacturer, species and grade number are required and each missing one
                    // shows that field's hint as the toast; trademark is optional, and the content
                    // field has its own message.
                    if (TextUtils.isEmpty(etMfrsName.getText())) {
                        UIUtils.showToast(etMfrsName.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(etSpeciesName.getText())) {
                        UIUtils.showToast(etSpeciesName.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(etGradeNo.getText())) {
                        UIUtils.showToast(etGradeNo.getHint().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(etContent.getText())) {
                        UIUtils.showToast("请输入反馈内容");
                        return;
                    }
                    // The loading dialog is hidden in both the success and error callbacks.
                    mContext.showLoadingDialog("提交中...");

                    // Sends the trimmed form values; the last two parameters are passed as null.
                    ApiRetrofit.getInstance().postPlasticNoResult(
                            etMfrsName.getText().toString().trim(),
                            etTrademark.getText().toString().trim(),
                            etSpeciesName.getText().toString().trim(),
                            etGradeNo.getText().toString().trim(),
                            etContent.getText().toString().trim(),
                            null, null
                    ).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((resp -> {
                                mContext.hideLoadingDialog();
                                // Status 1 means accepted: the dialog closes and a success toast
                                // shows; any other status leaves the form open with the server's
                                // message.
                                if (resp.getStatus() == 1) {
                                    if (null != feedBackDialog) {
                                        feedBackDialog.dismiss();
                                    }
                                    UIUtils.showToast("提交成功");
                                } else {
                                    UIUtils.showToast(resp.getErrMsg());
                                }
                            }), (err) -> {
                                mContext.hideLoadingDialog();
                                if (null != feedBackDialog) {
                                    feedBackDialog.dismiss();
                                }
                                onApiExceptionError(err);
                            }
                    );

                }
            });

            // A new dialog is built on every call, and the field is pointed at it so the handlers
            // above dismiss the current one.
            feedBackDialog = new CustomDialog(mContext, view, R.style.MyRoundCDialog);
            feedBackDialog.show();
        } else {
            mContext.jumpToActivity(WxLoginActivity.class);
        }
    }


    //组装数据
    public void Assemblydata(int hy, int lbxl, int bsyl, String[] car_typekey, String[] car_typevalue, String[] car_typeflag) {
        // Only the four accumulating maps are cleared; the flattened lists are rebuilt further
        // down.
        baseMap.clear();
        rangeMapList.clear();
        ul94Map.clear();
        ulthickMap.clear();
        // Only checked groups, and only checked rows inside them, contribute filters; each row
        // type has its own encoding.
        for (PreciseSearchData<RowListData> datas : PreciseSearchStepOnePresenter.globalDataList) {
            if (datas.isCheck()) {
                for (RowListData row_list : datas.getRow_list()) {
                    if (row_list.isCheck()) {
                        switch (row_list.getApp_row_type()) {
                            case "base_checkbox":
                                // Every checked option is appended under the row id; for example
                                // options "A" and "B" on row "r1" give baseMap r1 -> [A, B], later
                                // sent as "A|B".
                                for (K_V_Data k_v_data : row_list.getBase_checkbox()) {
                                    if (k_v_data.isCheck()) {
                                        if (baseMap.get(row_list.getRow_id()) == null) {
                                            List<String> strings = new ArrayList<>();
                                            strings.add(k_v_data.getV());
                                            baseMap.put(row_list.getRow_id(), strings);
                                        } else {
                                            baseMap.get(row_list.getRow_id()).add(k_v_data.getV());
                                        }
                                    }
                                }
                                break;
                            case "base_materiali":
                                // Builds one material token per entry and joins them with "-": the
                                // first checked option, then data1 and data2 when data1 is
                                // present.
                                StringBuilder materiali_builder = new StringBuilder();
                                for (Base_MaterialiData base_materiali : row_list.getBase_materiali()) {
                                    String v = "";
                                    // Only the first checked option counts; entries with nothing
                                    // checked add nothing.
                                    for (K_V_Data k_v_data : base_materiali.getData0()) {
                                        if (k_v_data.isCheck()) {
                                            v = k_v_data.getV();
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(v)) {
                                        // Example: option "GF" with data1 "30" and empty data2
                                        // gives "GF30"; a second entry "MD" with no data1 makes
                                        // the whole string "GF30-MD".
                                        if (TextUtils.isEmpty(base_materiali.getData1())) {
                                            materiali_builder.append(v);
                                        } else {
                                            materiali_builder.append(v + base_materiali.getData1() + (TextUtils.isEmpty(base_materiali.getData2()) ? "" : base_materiali.getData2()));
                                        }
                                        materiali_builder.append("-");
                                    }
                                }
                                // Removes the trailing "-" left after the last token.
                                if (materiali_builder.length() > 0) {
                                    materiali_builder.deleteCharAt(materiali_builder.length() - 1);
                                }
                                // Assigned only when a base_materiali row is checked, so a search
                                // without one sends whatever the field held before.
                                material_id = materiali_builder.toString();
                                break;
                            case "st_use":
                                // Checked options from every usage sub-group collect under the
                                // same row id in baseMap.
                                for (StUseData stUseData : row_list.getSt_use()) {
                                    for (K_V_Data k_v_data : stUseData.getData1()) {
                                        if (k_v_data.isCheck()) {
                                            if (baseMap.get(row_list.getRow_id()) == null) {
                                                List<String> strings = new ArrayList<>();
                                                strings.add(k_v_data.getV());
                                                baseMap.put(row_list.getRow_id(), strings);
                                            } else {
                                                baseMap.get(row_list.getRow_id()).add(k_v_data.getV());
                                            }
                                        }
                                    }
                                }
                                break;
                            case "other_density":
                                for (Other_DensityData other_densityData : row_list.getOtherDensityDataList()) {
                                    // A bound typed as "NB" in any case and with any spaces is
                                    // sent as "9E30"; getData0 and getData2 must be non-null
                                    // because toUpperCase is called on them.
                                    String other_densityData_min = other_densityData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : other_densityData.getData0();
                                    String other_densityData_max = other_densityData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : other_densityData.getData2();
                                    // An entry is kept if either bound is filled, so "5|" means a
                                    // lower bound only.
                                    if (!TextUtils.isEmpty(other_densityData_min) || !TextUtils.isEmpty(other_densityData_max)) {
                                        if (rangeMapList.get(row_list.getRow_id()) == null) {
                                            List<String> strings = new ArrayList<>();
                                            strings.add(other_densityData_min + "|" + other_densityData_max);
                                            rangeMapList.put(row_list.getRow_id(), strings);
                                        } else {
                                            rangeMapList.get(row_list.getRow_id()).add(other_densityData_min + "|" + other_densityData_max);
                                        }
                                    }
                                }
                                break;
                            case "other_data":
                                // Each entry is keyed by row id plus one suffix per sorted
                                // condition, so the same range under different test conditions
                                // stays a separate filter.
                                for (Other_Data other_data : row_list.getOtherDataList()) {
                                    StringBuilder build = new StringBuilder();
                                    build.append(row_list.getRow_id());
                                    // An entry with both bounds empty is skipped entirely.
                                    if (TextUtils.isEmpty(other_data.getData0()) && TextUtils.isEmpty(other_data.getData2())) {
                                    } else {
                                        if (other_data.getConditionList() != null) {
                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(other_data.getConditionList());
                                            // Sorting by Condition's natural order gives the
                                            // suffixes a fixed order no matter how the conditions
                                            // were listed.
                                            Collections.sort(tempConditionlist);
                                            for (Condition tempcondition : tempConditionlist) {
                                                String value = "";
                                                for (K_V_Data k_v_data : tempcondition.getDataList()) {
                                                    if (k_v_data.isCheck()) {
                                                        value = k_v_data.getV();
                                                        break;
                                                    }
                                                }
                                                // A checked condition adds "_value"; an unchecked
                                                // one adds the two characters backslash and star.
                                                // For example row "t" with conditions "23" and none
                                                // gives key "t_23\*", which later goes into the blur
                                                // arrays.
                                                value = TextUtils.isEmpty(value) ? "\\*" : "_" + value;
                                                build.append(value);

                                            }
                                        }
                                        String other_datavalue_0 = other_data.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : other_data.getData0();
                                        String other_datavalue_2 = other_data.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : other_data.getData2();
                                        // Several entries with the same key collect as separate
                                        // "min|max" values under that key.
                                        if (rangeMapList.get(build.toString()) == null) {
                                            List<String> strings = new ArrayList<>();
                                            strings.add(other_datavalue_0 + "|" + other_datavalue_2);
                                            rangeMapList.put(build.toString(), strings);
                                        } else {
                                            rangeMapList.get(build.toString()).add(other_datavalue_0 + "|" + other_datavalue_2);
                                        }

                                    }
                                }
                                break;
                            case "pencil_hardness":
                                // Pencil hardness is a pick, not a range: the chosen value is sent
                                // as both bounds, for example "2H|2H".
                                for (PencilHardness pencilHardness : row_list.getPencilHardnessList()) {
                                    String v2 = "";
                                    for (K_V_Data k_v_data : pencilHardness.getKvData()) {
                                        if (k_v_data.isCheck()) {
                                            // A checked option with an empty value stops the
                                            // search but leaves v2 empty, so the entry is skipped
                                            // like an unchecked one.
                                            if (!TextUtils.isEmpty(k_v_data.getV())) {
                                                v2 = k_v_data.getV();
                                            }
                                            break;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(v2)) {
                                        StringBuilder build = new StringBuilder();
                                        build.append(row_list.getRow_id());
                                        // The key uses the same sorted suffix scheme as
                                        // other_data.
                                        if (pencilHardness.getConditionList() != null) {
                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(pencilHardness.getConditionList());
                                            Collections.sort(tempConditionlist);
                                            for (Condition tempcondition : tempConditionlist) {
                                                String value = "";
                                                for (K_V_Data k_v_data : tempcondition.getDataList()) {
                                                    if (k_v_data.isCheck()) {
                                                        value = k_v_data.getV();
                                                        break;
                                                    }
                                                }
                                                value = TextUtils.isEmpty(value) ? "\\*" : "_" + value;
                                                build.append(value);
                                            }
                                        }
                                        if (rangeMapList.get(build.toString()) == null) {
                                            List<String> strings = new ArrayList<>();
                                            strings.add(v2 + "|" + v2);
                                            rangeMapList.put(build.toString(), strings);
                                        } else {
                                            rangeMapList.get(build.toString()).add(v2 + "|" + v2);
                                        }
                                    }
                                }
                                break;
                            case "ul_cti":
                                // CTI is also an exact pick sent as "v|v" under the plain row id,
                                // with no condition suffixes.
                                for (ULctiData uLctiData : row_list.getuLctiDataList()) {
                                    if (uLctiData.getData() != null) {
                                        String v1 = "";
                                        for (K_V_Data k_v_data : uLctiData.getData()) {
                                            if (k_v_data.isCheck()) {
                                                v1 = k_v_data.getV();
                                                break;
                                            }
                                        }
                                        if (!TextUtils.isEmpty(v1)) {
                                            if (rangeMapList.get(row_list.getRow_id()) == null) {
                                                List<String> strings = new ArrayList<>();
                                                strings.add(v1 + "|" + v1);
                                                rangeMapList.put(row_list.getRow_id(), strings);
                                            } else {
                                                rangeMapList.get(row_list.getRow_id()).add(v1 + "|" + v1);
                                            }
                                        }
                                    }
                                }
                                break;
                            case "ul_gwfi_gwit":
                                for (ULgwfiData uLgwfgwftData : row_list.getuLgwfiDataList()) {
                                    // Kept when any of the four inputs is filled; the value is
                                    // "thick0|thick2|data0|data2" with empty fields left empty and
                                    // "NB" sent as "9E30".
                                    if (!TextUtils.isEmpty(uLgwfgwftData.getThick0()) || !TextUtils.isEmpty(uLgwfgwftData.getThick2()) || !TextUtils.isEmpty(uLgwfgwftData.getData0()) || !TextUtils.isEmpty(uLgwfgwftData.getData2())) {
                                        String datavalue = (uLgwfgwftData.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uLgwfgwftData.getThick0()) + "|" +
                                                (uLgwfgwftData.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uLgwfgwftData.getThick2()) + "|" +
                                                (uLgwfgwftData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uLgwfgwftData.getData0()) + "|" +
                                                (uLgwfgwftData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uLgwfgwftData.getData2());
                                        if (ulthickMap.get(row_list.getRow_id()) == null) {
                                            List<String> strings = new ArrayList<>();
                                            strings.add(datavalue);
                                            ulthickMap.put(row_list.getRow_id(), strings);
                                        } else {
                                            ulthickMap.get(row_list.getRow_id()).add(datavalue);
                                        }
                                    }
                                }
                                break;
                            case "ul94":
                                // Each ul94 entry becomes one twelve-field record: colours,
                                // thickness min and max, flame rating, HWI, HAI, then min and max
                                // for electrical, impact and strength RTI.
                                for (UL94Data uL94Data : row_list.getUl94DataList()) {
                                    StringBuilder ul94building = new StringBuilder();
                                    // Checked colours are comma-joined without a trailing comma; a
                                    // null colour list leaves the first field empty.
                                    if (uL94Data.getUl_color() != null) {
                                        for (K_V_Data k_v_data : uL94Data.getUl_color()) {
                                            if (k_v_data.isCheck()) {
                                                ul94building.append(k_v_data.getV() + ",");
                                            }
                                        }
                                        if (ul94building.length() > 0) {
                                            ul94building.deleteCharAt(ul94building.length() - 1);
                                        }
                                    }
                                    ul94building.append("|");
                                    ul94building.append(
                                            (uL94Data.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uL94Data.getThick0()) + "|" + (uL94Data.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uL94Data.getThick2()) + "|"
                                    );
                                    String ul_flameRatingvalue = "";
                                    // Single-choice fields take the first checked option and fall
                                    // back to an empty field, so the field count never changes.
                                    for (K_V_Data k_v_data : uL94Data.getUl_flameRating()) {
                                        if (k_v_data.isCheck()) {
                                            ul_flameRatingvalue = k_v_data.getV();
                                            break;
                                        }
                                    }
                                    ul94building.append(ul_flameRatingvalue + "|");
                                    String ul_HWIvalue = "";
                                    for (K_V_Data k_v_data : uL94Data.getUl_HWI()) {
                                        if (k_v_data.isCheck()) {
                                            ul_HWIvalue = k_v_data.getV();
                                            break;
                                        }
                                    }
                                    ul94building.append(ul_HWIvalue + "|");
                                    String ul_HAIvalue = "";
                                    for (K_V_Data k_v_data : uL94Data.getUl_HAI()) {
                                        if (k_v_data.isCheck()) {
                                            ul_HAIvalue = k_v_data.getV();
                                            break;
                                        }
                                    }
                                    ul94building.append(ul_HAIvalue + "|");
                                    ul94building.append(
                                            (uL94Data.getRTI_Elec0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uL94Data.getRTI_Elec0()) + "|" +
                                                    (uL94Data.getRTI_Elec2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uL94Data.getRTI_Elec2()) + "|"
                                    );
                                    ul94building.append(
                                            (uL94Data.getRTI_Imp0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uL94Data.getRTI_Imp0()) + "|" +
                                                    (uL94Data.getRTI_Imp2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uL94Data.getRTI_Imp2()) + "|"
                                    );
                                    ul94building.append(
                                            (uL94Data.getRTI_Str0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uL94Data.getRTI_Str0()) + "|" +
                                                    (uL94Data.getRTI_Str2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : uL94Data.getRTI_Str2())
                                    );
                                    if (ul94Map.get(row_list.getRow_id()) == null) {
                                        List<String> strings = new ArrayList<>();
                                        strings.add(ul94building.toString());
                                        ul94Map.put(row_list.getRow_id(), strings);
                                    } else {
                                        ul94Map.get(row_list.getRow_id()).add(ul94building.toString());
                                    }
                                }
                                break;
                            case "fr":
                                // fr entries use a shorter four-field record stored in the same
                                // ul94Map: colours, thickness min, thickness max, flame rating.
                                for (FrData frData : row_list.getFrDataList()) {
                                    StringBuilder ul94building = new StringBuilder();
                                    if (frData.getUl_color() != null) {
                                        for (K_V_Data k_v_data : frData.getUl_color()) {
                                            if (k_v_data.isCheck()) {
                                                ul94building.append(k_v_data.getV() + ",");
                                            }
                                        }
                                        if (ul94building.length() > 0) {
                                            ul94building.deleteCharAt(ul94building.length() - 1);
                                        }
                                    }

                                    ul94building.append("|");
                                    ul94building.append(
                                            (frData.getThick0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : frData.getThick0()) + "|" + (frData.getThick2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : frData.getThick2()) + "|"
                                    );
                                    // The flame rating is appended only if one is checked;
                                    // otherwise the record ends with the "|" after thickness.
                                    for (K_V_Data k_v_data : frData.getUl_flameRating()) {
                                        if (k_v_data.isCheck()) {
                                            ul94building.append(k_v_data.getV());
                                            break;
                                        }
                                    }
                                    if (ul94Map.get(row_list.getRow_id()) == null) {
                                        List<String> strings = new ArrayList<>();
                                        strings.add(ul94building.toString());
                                        ul94Map.put(row_list.getRow_id(), strings);
                                    } else {
                                        ul94Map.get(row_list.getRow_id()).add(ul94building.toString());
                                    }
                                }
                                break;
                            case "condition_mix":
                                // condition_mix rows are encoded one of two ways depending on
                                // search_type; any other search_type adds nothing.
                                if (row_list.getSearch_type().equals("condition_mix")) {
                                    for (ConditionMix conditionMix : row_list.getConditionMixList()) {
                                        if (!TextUtils.isEmpty(conditionMix.getData0()) || !TextUtils.isEmpty(conditionMix.getData2())) {
                                            StringBuilder builder = new StringBuilder();
                                            StringBuilder value = new StringBuilder();
                                            // Key and value grow in step: the key lists field
                                            // names ("row.value" then "row.dataKey" per condition)
                                            // and the value lists the matching pairs of bounds.
                                            builder.append(row_list.getRow_id() + ".value");
                                            String conditionMix_data0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                            String conditionMix_data2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                            value.append(conditionMix_data0 + "|" + conditionMix_data2);
                                            tempConditionlist.clear();
                                            if (conditionMix.getCondition() != null) {
                                                tempConditionlist.addAll(conditionMix.getCondition());
                                                Collections.sort(tempConditionlist);
                                            }
                                            for (Condition tempcondition : tempConditionlist) {
                                                builder.append("|" + row_list.getRow_id() + "." + tempcondition.getData_key());
                                                // A list condition contributes its checked value
                                                // twice as an exact pair, for example "|60|60"; an
                                                // input condition contributes its own min and max.
                                                if (tempcondition.getRow_type().equals("list")) {
                                                    String valuetemp = "";
                                                    for (K_V_Data mixList : tempcondition.getMixList()) {
                                                        if (mixList.isCheck()) {
                                                            valuetemp = mixList.getV();
                                                            break;
                                                        }
                                                    }
                                                    value.append("|" + valuetemp + "|" + valuetemp);
                                                } else if (tempcondition.getRow_type().equals("input")) {
                                                    Condition.MixInputData mixInputData = tempcondition.getInput();
                                                    String mixInputData0 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                    String mixInputData2 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                    value.append("|" + mixInputData0 + "|" + mixInputData2);
                                                }
                                            }
                                            // These composite entries go into ulthickMap, so they
                                            // travel in the thick arrays, not the range arrays.
                                            if (ulthickMap.get(builder.toString()) == null) {
                                                List<String> baseSet = new ArrayList<>();
                                                baseSet.add(value.toString());
                                                ulthickMap.put(builder.toString(), baseSet);
                                            } else {
                                                ulthickMap.get(builder.toString()).add(value.toString());
                                            }
                                        }
                                    }
                                } else if (row_list.getSearch_type().equals("CoefficientofLinearExpansion")) {
                                    for (ConditionMix conditionMix : row_list.getConditionMixList()) {
                                        if (!TextUtils.isEmpty(conditionMix.getData0()) || !TextUtils.isEmpty(conditionMix.getData2())) {
                                            StringBuilder builder = new StringBuilder();
                                            builder.append(row_list.getRow_id());
                                            tempConditionlist.clear();
                                            if (conditionMix.getCondition() != null) {
                                                tempConditionlist.addAll(conditionMix.getCondition());
                                                Collections.sort(tempConditionlist);
                                            }
                                            for (Condition tempcondition : tempConditionlist) {
                                                if (tempcondition.getRow_type().equals("list")) {
                                                    String valuetemp = "";
                                                    for (K_V_Data mixList : tempcondition.getMixList()) {
                                                        if (mixList.isCheck()) {
                                                            valuetemp = mixList.getV();
                                                            break;
                                                        }
                                                    }
                                                    // A list condition with nothing checked adds the
                                                    // wildcard suffix, so the key goes into the blur
                                                    // arrays.
                                                    builder.append(TextUtils.isEmpty(valuetemp) ? "\\*" : "_" + valuetemp);
                                                } else if (tempcondition.getRow_type().equals("input")) {
                                                    Condition.MixInputData mixInputData = tempcondition.getInput();
                                                    String mixInputData0 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                    String mixInputData2 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                    // An input condition adds two suffixes, one per
                                                    // bound; an empty bound becomes the wildcard.
                                                    builder.append(TextUtils.isEmpty(mixInputData0) ? "\\*" : "_" + mixInputData0);
                                                    builder.append(TextUtils.isEmpty(mixInputData2) ? "\\*" : "_" + mixInputData2);
                                                }
                                            }
                                            String conditionMix_data0 = conditionMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData0();
                                            String conditionMix_data2 = conditionMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMix.getData2();
                                            if (rangeMapList.get(builder.toString()) == null) {
                                                List<String> ranage = new ArrayList<>();
                                                ranage.add(conditionMix_data0 + "|" + conditionMix_data2);
                                                rangeMapList.put(builder.toString(), ranage);
                                            } else {
                                                rangeMapList.get(builder.toString()).add(conditionMix_data0 + "|" + conditionMix_data2);
                                            }
                                        }
                                    }
                                }
                                break;
                            case "measure_is_condition":
                                // Encoded like other_data, but the suffixes come from the entry's
                                // measure conditions.
                                for (MeasureIsCondition measureIsCondition : row_list.getMeasureIsConditionList()) {
                                    if (!TextUtils.isEmpty(measureIsCondition.getData0()) || !TextUtils.isEmpty(measureIsCondition.getData2())) {
                                        StringBuilder build = new StringBuilder();
                                        build.append(row_list.getRow_id());
                                        if (measureIsCondition.getMeasure() != null) {
                                            tempConditionlist.clear();
                                            tempConditionlist.addAll(measureIsCondition.getMeasure());
                                            Collections.sort(tempConditionlist);
                                            for (Condition tempcondition : tempConditionlist) {
                                                String value = "";
                                                for (K_V_Data k_v_data : tempcondition.getDataList()) {
                                                    if (k_v_data.isCheck()) {
                                                        value = k_v_data.getV();
                                                        break;
                                                    }
                                                }
                                                value = TextUtils.isEmpty(value) ? "\\*" : "_" + value;
                                                build.append(value);

                                            }
                                        }
                                        String other_datavalue_0 = measureIsCondition.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : measureIsCondition.getData0();
                                        String other_datavalue_2 = measureIsCondition.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : measureIsCondition.getData2();
                                        if (rangeMapList.get(build.toString()) == null) {
                                            List<String> strings = new ArrayList<>();
                                            strings.add(other_datavalue_0 + "|" + other_datavalue_2);
                                            rangeMapList.put(build.toString(), strings);
                                        } else {
                                            rangeMapList.get(build.toString()).add(other_datavalue_0 + "|" + other_datavalue_2);
                                        }

                                    }
                                }
                                break;
                            case "condition_measure_mix":
                                // Encoded like condition_mix and stored in ulthickMap, with a
                                // trailing "row.measure" field whose value is the checked measure
                                // id given twice.
                                for (ConditionMeasureMix conditionMeasureMix : row_list.getConditionMeasureMixList()) {
                                    if (!TextUtils.isEmpty(conditionMeasureMix.getData0()) || !TextUtils.isEmpty(conditionMeasureMix.getData2())) {
                                        StringBuilder builder = new StringBuilder();
                                        StringBuilder value = new StringBuilder();
                                        builder.append(row_list.getRow_id() + ".value");
                                        String conditionMix_data0 = conditionMeasureMix.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMeasureMix.getData0();
                                        String conditionMix_data2 = conditionMeasureMix.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : conditionMeasureMix.getData2();
                                        value.append(conditionMix_data0 + "|" + conditionMix_data2);
                                        tempConditionlist.clear();
                                        if (conditionMeasureMix.getCondition() != null) {
                                            tempConditionlist.addAll(conditionMeasureMix.getCondition());
                                            Collections.sort(tempConditionlist);
                                        }
                                        for (Condition tempcondition : tempConditionlist) {
                                            builder.append("|" + row_list.getRow_id() + "." + tempcondition.getData_key());
                                            if (tempcondition.getRow_type().equals("list")) {
                                                String valuetemp = "";
                                                for (K_V_Data mixList : tempcondition.getMixList()) {
                                                    if (mixList.isCheck()) {
                                                        valuetemp = mixList.getV();
                                                        break;
                                                    }
                                                }
                                                value.append("|" + valuetemp + "|" + valuetemp);
                                            } else if (tempcondition.getRow_type().equals("input")) {
                                                Condition.MixInputData mixInputData = tempcondition.getInput();
                                                String mixInputData0 = mixInputData.getData0().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData0();
                                                String mixInputData2 = mixInputData.getData2().toUpperCase().replace(" ", "").equals("NB") ? "9E30" : mixInputData.getData2();
                                                value.append("|" + mixInputData0 + "|" + mixInputData2);
                                            }
                                        }
                                        String measure_id = "";
                                        // The measure list is iterated without a null check, so
                                        // every entry must carry one; an unchecked measure sends
                                        // "||" for that field.
                                        for (K_V_Data mixList : conditionMeasureMix.getMeasure()) {
                                            if (mixList.isCheck()) {
                                                measure_id = mixList.getV();
                                                break;
                                            }
                                        }
                                        builder.append("|" + row_list.getRow_id() + "." + "measure");
                                        value.append("|" + measure_id + "|" + measure_id);
                                        if (ulthickMap.get(builder.toString()) == null) {
                                            List<String> baseSet = new ArrayList<>();
                                            baseSet.add(value.toString());
                                            ulthickMap.put(builder.toString(), baseSet);
                                        } else {
                                            ulthickMap.get(builder.toString()).add(value.toString());
                                        }
                                    }
                                }
                                break;
                        }

                    }
                }
            }
        }
        // Flattens baseMap into the base_key and base_value arrays; the order follows the
        // HashMap's iteration, and only the pairing by index matters.
        List<String> basekey = new ArrayList<>();
        StringBuilder basevaluebuilder = new StringBuilder();
        basevaluebuilder.delete(0, basevaluebuilder.length());
        base_key = new String[baseMap.size()];
        base_value = new String[baseMap.size()];
        basekey.addAll(baseMap.keySet());
        for (int j = 0; j < basekey.size(); j++) {
            base_key[j] = basekey.get(j);
            if (basevaluebuilder.length() > 0) {
                basevaluebuilder.delete(0, basevaluebuilder.length());
            }
            List<String> basevalue = baseMap.get(basekey.get(j));
            for (String s : basevalue) {
                basevaluebuilder.append(s + "|");
            }
            // Every list in baseMap holds at least one value, so the trailing "|" is always
            // removed here; the else branch would only fire for an empty list.
            if (basevaluebuilder.length() > 0) {
                basevaluebuilder.deleteCharAt(basevaluebuilder.length() - 1);
                base_value[j] = basevaluebuilder.toString();
            } else {
                base_value[j] = "";
            }
        }
        basevaluebuilder.delete(0, basevaluebuilder.length());
        basekey.clear();
        // Fresh lists on each call, because loadmoredata later converts these same fields to
        // arrays.
        rangekey = new ArrayList<>();
        rangevalue = new ArrayList<>();
        rangekeyblur = new ArrayList<>();
        rangevalueblur = new ArrayList<>();
        ul94key = new ArrayList<>();
        ul94value = new ArrayList<>();
        //范值
        basekey.addAll(rangeMapList.keySet());
        // Each value of a key produces one key/value pair, so rangeMapList {"d": ["1|2", "3|4"]}
        // becomes keys [d, d] and values [1|2, 3|4].
        for (int k = 0; k < basekey.size(); k++) {
            String kKey = basekey.get(k);
            for (int m = 0; m < rangeMapList.get(kKey).size(); m++) {
                // A key containing the backslash-star wildcard goes to the blur arrays; all other
                // keys go to the plain range arrays.
                if (kKey.contains("\\*")) {
                    rangekeyblur.add(kKey);
                    rangevalueblur.add(rangeMapList.get(kKey).get(m));
                } else {
                    rangekey.add(kKey);
                    rangevalue.add(rangeMapList.get(kKey).get(m));
                }
            }
        }
        basekey.clear();
        basekey.addAll(ul94Map.keySet());
        // Flattens ul94Map the same way, repeating the key once per value.
        for (int k = 0; k < basekey.size(); k++) {
            String kkey = basekey.get(k);
            if (ul94Map.get(kkey) != null) {
                for (int m = 0; m < ul94Map.get(kkey).size(); m++) {
                    ul94key.add(kkey);
                    ul94value.add(ul94Map.get(kkey).get(m));
                }
            }
        }
        basekey.clear();
        basekey.addAll(ulthickMap.keySet());
        thickkeylist = new ArrayList<>();
        thickvaluelist = new ArrayList<>();
        // Flattens ulthickMap into thickkeylist and thickvaluelist, aligned index by index.
        for (int l = 0; l < basekey.size(); l++) {
            for (int n = 0; n < ulthickMap.get(basekey.get(l)).size(); n++) {
                thickkeylist.add(basekey.get(l));
                thickvaluelist.add(ulthickMap.get(basekey.get(l)).get(n));
            }

        }
        // Starts the first page with the freshly encoded filters; the same fields are reused by
        // loadmoredata.
        loadData(hy, lbxl, bsyl, material_id, base_key, base_value, rangekey.toArray(new String[rangekey.size()]), rangevalue.toArray(new String[rangevalue.size()]), rangekeyblur.toArray(new String[rangekeyblur.size()]), rangevalueblur.toArray(new String[rangevalueblur.size()]), thickkeylist.toArray(new String[thickkeylist.size()]), thickvaluelist.toArray(new String[thickvaluelist.size()]), ul94key.toArray(new String[ul94key.size()]), ul94value.toArray(new String[ul94value.size()]), car_typekey, car_typevalue, car_typeflag);
    }


    /**
     * Fetches page 0 for the given filters and replaces the list contents; it needs setAdapter to
     * have run because it uses footerView and adapter.
     */
    public void loadData(int hy, int lbxl, int bsyl, String material_id, String[] base_key, String[] base_value, String[] range_key, String[] range_value, String[] range_keyblur, String[] range_valueblur, String[] thick_key, String[] thick_value, String[] ul94_key, String[] ul94_value, String[] car_typekey, String[] car_typevalue, String[] car_typeflag) {
        // Hides the footer while the new search is pending and resets paging to the first page.
        footerView.setVisibility(View.GONE);
        page = 0;

        // The trailing argument is 1 here, where loadmoredata passes 0.
        ApiRetrofit.getInstance().advanceSearchV2(PreciseSearchStepOneFragment.Species, hy, lbxl, bsyl, length, page, material_id, base_key, base_value, range_key, range_value, range_keyblur, range_valueblur, thick_key, thick_value, ul94_key, ul94_value, car_typekey, car_typevalue, car_typeflag, 1
        ).subscribeOn(Schedulers.io())
                //将市场数据插入到塑料数据
                .map(new Function<ApiStatusDataResp<ApiPageData<ApiPlasticData>>, ApiStatusDataResp<ApiPageData<ApiPlasticData>>>() {
                    @Override
                    public ApiStatusDataResp<ApiPageData<ApiPlasticData>> apply(ApiStatusDataResp<ApiPageData<ApiPlasticData>> resp) throws Exception {
                        // Cleared for every response, so leftovers from a previous page never
                        // carry over.
                        marketPlasticList.clear();
                        if (resp.getMarket_plastic() != null && resp.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(resp.getMarket_plastic());
                        }
                        // The scan stops early once every market row has been used, and each
                        // market row is removed after its single match.
                        for (int i = 0; i < resp.getData().getItems().size() && marketPlasticList.size() > 0; i++) {
                            Iterator<ApiPlasticData> iterator = marketPlasticList.iterator();
                            while (iterator.hasNext()) {
                                ApiPlasticData plasticData = iterator.next();
                                if (resp.getData().getItems().get(i).getUuid().equals(plasticData.getUuid())) {
                                    resp.getData().getItems().set(i, plasticData);
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    // Only status 1 updates the list; any other status shows the first server
                    // error.
                    if (resp.getStatus() == 1) {
                        // The old rows are dropped even if the new page turns out empty.
                        lists.clear();
                        ApiPageData pageData = resp.getData();
                        List<ApiPlasticData> loadList = pageData.getItems();
                        if (loadList != null && loadList.size() > 0) {
                            // Re-marks rows whose uuid is in the comparison map, so a selection
                            // survives a new search.
                            if (map != null && map.keySet().size() > 0) {
                                for (String key : map.keySet()) {
                                    for (int i = 0; i < loadList.size(); i++) {
                                        if (key.equals(loadList.get(i).getUuid())) {
                                            loadList.get(i).setChecked(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            lists.addAll(loadList);
                            // Rows found: hide the empty state and clear the footer text.
                            mViewRef.setEmptyData(false);
                            mViewRef.setNotMoreData(false);
                            setFooterView(false);
                            mViewRef.getRlEmptyData().setVisibility(View.GONE);
                        } else {
                            mViewRef.setNotMoreData(true);
                            mViewRef.setEmptyData(true);
                            footerView.setVisibility(View.VISIBLE);
                            setFooterView(true);
                            mViewRef.getRlEmptyData().setVisibility(View.VISIBLE);
                        }
                        //判断是否停止获取数据
                        if (pageData.getTotal() < 10) {
                            mViewRef.setNotMoreData(true);
                            footerView.setVisibility(View.VISIBLE);
                            setFooterView(true);
                        }
                        // The search summary's industry value is converted by
                        // IndustryData.getSearchData before it feeds the filter tab.
                        resp.getSearch().setIndustry(IndustryData.getSearchData(resp.getSearch().getIndustry()));
                        mViewRef.getFilterTabView().setFilterData(resp.getSearch());
                        mViewRef.getFilterTabView().initFilterModuleData();
                        // Notify the wrapper, not the inner adapter, so header and footer
                        // positions stay consistent.
                        adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                    } else {
                        UIUtils.showToast(resp.getErrors()[0]);
                    }
                    // Runs for every status: scrolls back to the top and ends the pull-to-refresh
                    // state.
                    mViewRef.getRvPlastic().smoothScrollToPosition(0);
                    mViewRef.getRefreshLayout().endRefreshing();
                }, (err) -> onApiErr(err));
    }

    //加载更多
    public void loadmoredata(int hy, int lbxl, int bsyl, String car_typekey[], String car_typevalue[], String car_typeflag[]) {
        // Requests page + 1; page itself moves forward only when that page returns rows, so a
        // failed or empty request can be retried with the same number.
        ApiRetrofit.getInstance().advanceSearchV2(PreciseSearchStepOneFragment.Species, hy, lbxl, bsyl, length, page + 1, material_id, base_key, base_value, rangekey.toArray(new String[rangekey.size()]), rangevalue.toArray(new String[rangevalue.size()]), rangekeyblur.toArray(new String[rangekeyblur.size()]), rangevalueblur.toArray(new String[rangevalueblur.size()]), thickkeylist.toArray(new String[thickkeylist.size()]), thickvaluelist.toArray(new String[thickvaluelist.size()]), ul94key.toArray(new String[ul94key.size()]), ul94value.toArray(new String[ul94value.size()]), car_typekey, car_typevalue, car_typeflag, 0
        ).subscribeOn(Schedulers.io())
                //将市场数据插入到塑料数据
                .map(new Function<ApiStatusDataResp<ApiPageData<ApiPlasticData>>, ApiStatusDataResp<ApiPageData<ApiPlasticData>>>() {
                    @Override
                    public ApiStatusDataResp<ApiPageData<ApiPlasticData>> apply(ApiStatusDataResp<ApiPageData<ApiPlasticData>> resp) throws Exception {
                        marketPlasticList.clear();
                        if (resp.getMarket_plastic() != null && resp.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(resp.getMarket_plastic());
                        }
                        for (int i = 0; i < resp.getData().getItems().size() && marketPlasticList.size() > 0; i++) {
                            Iterator<ApiPlasticData> iterator = marketPlasticList.iterator();
                            while (iterator.hasNext()) {
                                ApiPlasticData plasticData = iterator.next();
                                if (resp.getData().getItems().get(i).getUuid().equals(plasticData.getUuid())) {
                                    resp.getData().getItems().set(i, plasticData);
                                    iterator.remove();
                                    break;
                                }
                            }
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        // Unlike loadData, this reads getItems() without a null check.
                        List<ApiPlasticData> loadList = resp.getData().getItems();
                        if (loadList.size() > 0) {
                            if (map != null && map.keySet().size() > 0) {
                                for (String key : map.keySet()) {
                                    for (int i = 0; i < loadList.size(); i++) {
                                        if (key.equals(loadList.get(i).getUuid())) {
                                            loadList.get(i).setChecked(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Interleaves the leftover market rows from this response into the
                            // page before appending it.
                            loadList = insertMarketPlastic(loadList);

                            lists.addAll(loadList);

                            page++;
                            adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                        } else {//不再加载
                            footerView.setVisibility(View.VISIBLE);
                            mViewRef.setNotMoreData(true);
                            setFooterView(true);
                        }
                    } else {
                        UIUtils.showToast(resp.getErrors()[0]);
                    }
                    // Runs for every status so the load-more spinner stops.
                    mViewRef.getRefreshLayout().endLoadingMore();
                }, (err) -> onApiErr(err));
    }

    /**
     * Inserts one leftover market row after every third plastic row, taking rows from the front of
     * marketPlasticList and removing them. For example 7 plastic rows with 2 market rows give p1
     * p2 p3 m1 p4 p5 p6 m2 p7; with no market rows the input list is returned unchanged.
     */
    public List<ApiPlasticData> insertMarketPlastic(List<ApiPlasticData> lists) {
        if (null == marketPlasticList || marketPlasticList.size() <= 0) {
            return lists;
        }
        List<ApiPlasticData> temp = new ArrayList<>();
        int count = 0;//记录塑料数据
        for (int i = 0; i < lists.size(); i++) {
            temp.add(lists.get(i));
            count++;
            // When market rows run out, the remaining plastic rows are still copied; only the
            // insertion is skipped.
            if (count % 3 == 0) {//每三条插入一条市场数据
                if (marketPlasticList.size() <= 0) {
                    continue;
                }
                temp.add(marketPlasticList.get(0));
                marketPlasticList.remove(0);
            }
        }
        return temp;
    }

    /**
     * Interleaves marketList rows after every third entry, starting at the market offset of the
     * requested page. If the page is short, all remaining market rows are appended at the end; an
     * empty input returns an empty list.
     */
    public List<ApiPlasticData> insertMarket(List<ApiPlasticData> lists, int what_page, int limit) {
        List<ApiPlasticData> temp = new ArrayList<>();
        int num = 0;
        int marketNum = 0;
        if (lists.size() > 0) {
            // The starting offset is (limit / 3) * what_page; for example limit 15 on page 2
            // starts at market index 10.
            marketNum = (int) Math.ceil((limit / 3)) * what_page;
            for (int i = 0; i < lists.size(); i++) {
                temp.add(lists.get(i));
                // num counts rows since the last insertion; the third row triggers an insertion as
                // long as market rows are left.
                if (num == 2 && marketNum < marketList.size()) {
                    temp.add(new ApiPlasticData(marketList.get(marketNum)));
                    marketNum++;
                    num = 0;
                } else {
                    num++;
                }
            }
            // A page shorter than limit is treated as the last one, so every unused market row is
            // appended after it.
            if (lists.size() < limit) {//不满一页数据的时候，插入完剩余的市场数据
                for (int i = marketNum; i < marketList.size(); i++) {
                    temp.add(new ApiPlasticData(marketList.get(i)));
                }
            }
        }
        return temp;
    }

    //查看详情
    public void checkvip(String masterid) {
        // Cancels an unfinished earlier request so only the latest tap opens a screen.
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        mContext.showWaitingDialog();
        disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(masterid, "search")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    mContext.hideWaitingDialog();
                    if (resp.getStatus() == 1) {
                        // can_view equal to 1 opens the detail page with the plastic id, the
                        // requested uuid, the share uuid, the noad flag and the sharer passed as
                        // extras.
                        if (resp.getData().getCan_view() == 1) {
                            String uuid = resp.getData().getUuid();
                            Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                            intent.putExtra("plastic_id", resp.getData().getId());
                            intent.putExtra("plastic_uuid", masterid);
                            intent.putExtra("plastic_shareuuid", uuid);
                            intent.putExtra("noad", resp.getData().getNoad());
                            intent.putExtra("sharer", resp.getData().getSharer());
                            mContext.jumpToActivity(intent);
                        } else {//不能查看详情
                            // Otherwise the server supplies the HTML, button text and URL for the
                            // membership prompt.
                            mContext.showOpenVipDialog(resp.getData().getHtml(), resp.getData().getBtn_name(), resp.getData().getUrl());
                        }
                    } else {//提示错误
                        // A failed status shows the first server error, or a generic message when
                        // the error array is empty.
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
                    }
                    disposableForShareId.dispose();
                }, (err) -> {
                    mContext.hideWaitingDialog();
                    onApiExceptionError(err);
                });
    }

    /**
     * Shared error path for the list requests: logs the message, stops both refresh indicators
     * when the layout exists, then delegates to onApiExceptionError.
     */
    private void onApiErr(Throwable e) {
        LogUtils.e(e.getMessage());
        //关闭刷新
        if (mViewRef.getRefreshLayout() != null) {
            mViewRef.getRefreshLayout().endRefreshing();
            mViewRef.getRefreshLayout().endLoadingMore();
        }
        onApiExceptionError(e);
    }

    /**
     * Inflates a fresh footer, empties its container, attaches it to the adapter and hides it; it
     * uses adapter, so it runs only after the adapter exists.
     */
    public void setFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_footerview, null);
        LinearLayout footerLayout = (LinearLayout) footerView.findViewById(R.id.ll_footer);
        footerLayout.removeAllViews();
        adapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);

    }

    //设置表尾数据
    public void setFooterView(boolean isFooterView) {
        LinearLayout footerLayout = (LinearLayout) footerView.findViewById(R.id.ll_footer);
        footerLayout.removeAllViews();
        if (isFooterView) {//加载完
            View notMoreDataView = LayoutInflater.from(mContext).inflate(R.layout.item_not_more_data, null);
            TextView tv_not_more_data = (TextView) notMoreDataView.findViewById(R.id.tv_not_more_data);
            tv_not_more_data.setText(UIUtils.getString(R.string.load_all));
            footerLayout.addView(notMoreDataView);
        }
    }


    //get set
    public void setCheckboxFlag(boolean isShowCheckbox) {
        this.isShowCheckbox = isShowCheckbox;
    }

    /**
     * Returns the live selection map, not a copy.
     */
    public Map getMap() {
        return map;
    }

    /**
     * Opens the comparison confirm dialog listing the current selection; unchecking a row there
     * removes it from map, and closing the dialog syncs the list rows back to map.
     */
    public void setShowConfirmDialog() {
        // Rebuilt from map each time, so the dialog lists exactly the rows selected now.
        selectPlasticList.clear();
        for (String key : map.keySet()) {
            selectPlasticList.add(map.get(key));
        }
        // Created once; later calls only refresh it, since it is bound to the same
        // selectPlasticList instance.
        if (comfirmAdapter == null) {
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData item, int i) {
                    CheckBox checkbox = helper.getView(R.id.dialog_checkbox);
                    // Every row starts checked, because the list was just rebuilt from map.
                    checkbox.setChecked(true);
                    helper.setText(R.id.tv_plastic_no, item.getP_base_gradeno());
                    helper.setText(R.id.tv_plastic_species, (TextUtils.isEmpty(item.getName()) ? "" : item.getName() + " ") + item.getSp_name());
                    if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, item.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }

                    String zhname = "";
                    String enname = "";
                    if (StringUtils.isNullOrEmpty(item.getZhname())) {
                        zhname = "";
                    } else {
                        zhname = item.getZhname();
                    }
                    if (StringUtils.isNullOrEmpty(item.getEnname())) {
                        enname = "";
                    } else {
                        enname = item.getEnname();
                    }
                    if (zhname.equalsIgnoreCase(enname)) {
                        enname = "";
                    }
                    helper.setText(R.id.tv_plastic_manufacturer, zhname + " " + enname);

                    //设置厂商图标
                    ImageView ivMfrsLogo = helper.getView(R.id.iv_mfrs_logo);
                    if (!TextUtils.isEmpty(item.getMfrslogo())) {
                        Glide.with(mContext).load("https://logo.cdn.plasticsapp.example/" + item.getMfrslogo()).apply(UIUtils.getGlideOptionCenterCrop()).into(ivMfrsLogo);
                    }

                    //证书图标
                    List<String> certList = new ArrayList<>();
                    if (!TextUtils.isEmpty(item.getCerts())) {
                        if (item.getCerts().indexOf(",") > -1) {
                            String[] certArray = item.getCerts().split(",");
                            int len = certArray.length;
                            for (int j = 0; j < len; j++) {
                                certList.add("https://www.plasticsapp.example/images/certificate/" + certArray[j]);
                            }
                        } else {
                            certList.add("https://www.plasticsapp.example/images/certificate/" + item.getCerts());
                        }
                    }
                    LQRRecyclerView rv_certificate = helper.getView(R.id.rv_certificate);
                    if (certList.size() > 0) {
                        rv_certificate.setAdapter(new LQRAdapterForRecyclerView<String>(mContext, certList, R.layout.item_plastic_certificate_img) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, String item, int i) {
                                ImageView ivCertificate = helper.getView(R.id.iv_certificate);
                                Glide.with(mContext).load(item).apply(UIUtils.getGlideOptionCenterCrop()).into(ivCertificate);
                            }
                        });
                        rv_certificate.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE here keeps the certificate slot's space in the dialog row.
                        rv_certificate.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // Toggling in the dialog changes only map; the row stays in selectPlasticList, so it
            // can be checked again before the dialog closes.
            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    CheckBox cb = helper.getView(R.id.dialog_checkbox);
                    String uuid = selectPlasticList.get(position).getUuid();
                    if (cb.isChecked()) {
                        cb.setChecked(false);
                        map.remove(uuid);
                    } else {
                        cb.setChecked(true);
                        map.put(uuid, selectPlasticList.get(position));
                    }
                }
            });
        }
        // The dialog and its dismiss handler are built on first use; later calls only refresh the
        // adapter before showing it.
        if (null == showConfirmDialog) {
            View view_plasticcompare_confirm_dialog = View.inflate(mContext, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView lv_compare = view_plasticcompare_confirm_dialog.findViewById(R.id.lv_compare);
            Button btn_dialog_confirm = view_plasticcompare_confirm_dialog.findViewById(R.id.btn_dialog_confirm);
            lv_compare.setAdapter(comfirmAdapter);
            btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog.dismiss();
                }
            });
            showConfirmDialog = new CustomDialog(mContext, view_plasticcompare_confirm_dialog, R.style.MyDialog);
            // On close, refreshes the count bar, clears every row's checked flag in lists and
            // re-checks those whose uuid is still in map.
            showConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    checkSeclctCount();
                    for (int i = 0; i < lists.size(); i++) {
                        lists.get(i).setChecked(false);
                    }
                    if (!map.isEmpty()) {
                        for (Map.Entry<String, ApiPlasticData> temp : map.entrySet()) {
                            for (int i = 0; i < lists.size(); i++) {
                                if (temp.getKey().equals(lists.get(i).getUuid())) {
                                    lists.get(i).setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    comfirmAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // Refreshes the reused dialog list for the rebuilt selection.
            comfirmAdapter.notifyDataSetChangedWrapper();
        }
        showConfirmDialog.show();

    }

    /**
     * Drops the whole comparison selection and clears the checked flag of every loaded row; the
     * adapter is not notified here.
     */
    public void clear() {
        map.clear();
        selectPlasticList.clear();
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setChecked(false);
        }
    }

    /**
     * Shows the selected-count bar with the map size when at least one row is selected, and hides
     * it otherwise.
     */
    public void checkSeclctCount() {
        if (map.size() > 0) {
            mViewRef.getRlCount().setVisibility(View.VISIBLE);
            mViewRef.getSelectCount().setText("已选择 " + map.size() + " 个，查看>");
        } else {
            mViewRef.getRlCount().setVisibility(View.GONE);
        }
    }

}
