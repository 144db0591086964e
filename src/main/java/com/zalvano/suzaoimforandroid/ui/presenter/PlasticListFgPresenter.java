/*
 * Presents a paged list of plastic-grade records for PlasticListFragment. It fetches two ad groups
 * and either the hot list or keyword search pages through ApiRetrofit, swaps market-listed
 * versions into each page, and binds ad, plastic and market rows in one RecyclerView adapter. The
 * presenter owns the list and footer view behind that adapter, so setAdapter must run before any
 * load response arrives, because every load callback notifies the adapter and touches footerView.
 * Refresh restarts the hot list at page 1 and load-more advances it, while keyword search pages by
 * item offset. A selection map of up to five plastics drives the compare counter and confirm
 * dialog, and detail taps pass a login check and checkvip, which may first ask for a share.
 */
package com.zalvano.suzaoimforandroid.ui.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import androidx.fragment.app.Fragment;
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
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.model.data.ApiAdListData;
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.MarketData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticContentData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.model.response.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.ui.activity.newstore.StoreProductDetailActivity2;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.fragment.PlasticListFragment;
import com.zalvano.suzaoimforandroid.ui.view.IPlasticView;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.qiniu.android.utils.StringUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BasePresenter typed to IPlasticView; the base class supplies mContext and
 * onApiExceptionError, which every request path here uses for its error handling.
 */
public class PlasticListFgPresenter extends BasePresenter<IPlasticView> {
    /**
     * Rebuilt on every refresh from the locally stored manufacturer and species lists and handed
     * to the fragment's filter tab, so a refresh always shows the unfiltered choices.
     */
    private PlasticSearchData plasticSearchData;
    /**
     * Subscription of the running hot-list request. A refresh disposes it, so a slow load-more
     * response cannot append its page to a list the refresh has just cleared.
     */
    private Disposable pDisposable;
    /**
     * Subscription of the ad request. Package-private and disposed at the start of every refresh,
     * so at most one ad fetch is ever waiting to start the hot-list load.
     */
    Disposable adDisposable;
    private LQRAdapterForRecyclerView adapter;
    private LQRAdapterForRecyclerView comfirmAdapter;
    private View footerView;
    /**
     * Ads tagged 1 in the ad response. insertAd reads the entry at index pageNumber - 1, so the
     * order here decides which page gets which ad.
     */
    private List<ApiAdListData> apiAdListData = new ArrayList<>();
    /**
     * Ads tagged 0 in the ad response. When both this list and apiAdListData are non-empty,
     * refreshPlastic reuses them instead of fetching ads again.
     */
    private List<ApiAdListData> topAD = new ArrayList<>();
    /**
     * Backing list of the main adapter. It is cleared and refilled in place and never reassigned,
     * because the adapter keeps this exact reference and only sees changes made to it.
     */
    private List<ApiPlasticData> lists = new ArrayList<>();

    /**
     * Market entries read by insertMarket through a page-based offset; each read wraps the entry
     * in a new ApiPlasticData.
     */
    private List<MarketData> marketList = new ArrayList<>();
    /**
     * Market-listed plastics from the latest response. Each map step refills it on the io thread,
     * and entries are removed as they replace page items or as insertMarketPlastic consumes them,
     * so it only holds entries not yet placed.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>();
    private boolean isMfrsSearch = false;
    /**
     * Reference time for every click guard in this class: a tap less than 800 ms after this value
     * is ignored. It is public so code outside the presenter can move it.
     */
    public long lastClickTime = 0L;


    /**
     * Host fragment whose views (refresh layout, filter tab, empty state, counters) this presenter
     * drives directly; the constructor requires a PlasticListFragment.
     */
    PlasticListFragment fragment;

    /**
     * Each ad name is used twice: as a request parameter and as the JSON field holding that group
     * in the response, so both must stay equal to what the server returns.
     */
    private String topAD_name = "";
    private String listAD_name = "";

    /**
     * Currency labels indexed by a 1-based currency code: code 1 reads element 0, code 2 reads
     * element 1.
     */
    String[] currencyArray;
    /**
     * Selected plastics keyed by uuid. The row checkbox handler caps it at five entries, and it is
     * the only source for the selection counter and the confirm dialog.
     */
    Map<String, ApiPlasticData> selectedmap = new HashMap<>();
    /**
     * Read during row binding, so changing it through setCheckboxFlag takes effect only after the
     * adapter is notified.
     */
    private boolean isShowCheckbox = false;
    /**
     * Backing list of the confirm-dialog adapter. setShowConfirmDialog clears and rebuilds it from
     * selectedmap each time the dialog opens, so the map decides its contents.
     */
    List<ApiPlasticData> selectPlasticList = new ArrayList<>();
    /**
     * Notified after each successful load-more page when set; nothing in this class assigns it.
     */
    LQRAdapterForRecyclerView popAdapter;
    /**
     * Built on the first call to setShowConfirmDialog and reused afterwards; its dismiss listener
     * resyncs the list and the counter.
     */
    CustomDialog showConfirmDialog;

    CustomDialog feedBackDialog;
    CustomDialog wxShareDialog;

    /**
     * The cast fails with ClassCastException unless the fragment is a PlasticListFragment. The
     * currency labels are loaded once here and are not reread afterwards.
     */
    public PlasticListFgPresenter(Fragment fragment, BaseActivity mContext) {
        super(mContext);
        this.fragment = (PlasticListFragment) fragment;
        topAD_name = "物性表置顶广告_data";
        listAD_name = "物性表广告_data";
        currencyArray = UIUtils.getStoreCurrencyCodeArray();
    }

    public void setMfrsSearch(boolean isMfrsSearch) {
        this.isMfrsSearch = isMfrsSearch;
    }

    //刷新
    public void refreshPlastic() {
        // Cancels an earlier ad fetch still in flight, so two ad callbacks cannot both clear the
        // ad lists and start two hot-list loads.
        if (adDisposable != null && !adDisposable.isDisposed()) {
            adDisposable.dispose();
        }
        if (NetUtils.isNetworkAvailable(mContext)) {  //同步网络下载广告
            // Cached ads count only when both groups are present; if either is empty, both groups
            // are fetched again together.
            if (apiAdListData.size() > 0 && !topAD.isEmpty()) {
                getHotPlasticData(true);
            } else {
                // One request fetches both ad groups by passing the two names together.
                adDisposable = ApiRetrofit.getInstance()
                        .getAdList(new String[]{topAD_name, listAD_name})
                        .subscribeOn(Schedulers.io())
                        .map(new Function<ResponseBody, List<ApiAdListData>>() {
                            @Override
                            public List<ApiAdListData> apply(ResponseBody resp) throws Exception {
                                try {
                                    List<ApiAdListData> bean = new ArrayList<>();
                                    // The response body can be read only once, so the whole JSON
                                    // text is parsed in a single step here.
                                    JSONObject jsonObject = new JSONObject(resp.string());

                                    if(!jsonObject.isNull(listAD_name)){
                                        // List ads are converted with tag 1, which the subscriber
                                        // below uses to route them into apiAdListData.
                                        bean.addAll(ApiAdListData.convertToBean2(jsonObject.getString(listAD_name),listAD_name,1));
                                    }
                                    //置顶广告第二个 排序
                                    if(!jsonObject.isNull(topAD_name)){
                                        // Top ads are converted with tag 0, which routes them into
                                        // topAD.
                                        bean.addAll(ApiAdListData.convertToBean2(jsonObject.getString(topAD_name),topAD_name,0));
                                    }
                                    return bean;

                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // RxJava 2 does not accept a null from map; it signals a
                                // NullPointerException to the error consumer, so a parse failure
                                // still reaches the hot-list load at the error branch.
                                return null;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> {
                            // Both lists are emptied before the repartition, so ads from an
                            // earlier fetch are not kept alongside the new ones.
                            apiAdListData.clear();
                            topAD.clear();
                            if (!list.isEmpty()) {
                                for (ApiAdListData bean : list) {
                                    // Only tags 0 and 1 are kept; an ad with any other tag is
                                    // dropped.
                                    if (bean.getTag() == 0) {
                                        topAD.add(bean);
                                    }else if(bean.getTag() == 1){
                                        apiAdListData.add(bean);
                                    }
                                }
                            }
                            // The hot list loads only after the ad request settles, on success or
                            // failure, so its refresh always follows the ad update.
                            getHotPlasticData(true);
                        }, e -> {
                            getHotPlasticData(true);
                        });
            }

        } else {  //没有网处理
            // Without a network the ad request is skipped and the hot-list request still runs; its
            // failure ends the refresh through onApiErr.
            getHotPlasticData(true);
        }
    }

    /**
     * Shared error path of the list requests: it stops both the pull-to-refresh and the load-more
     * indicators, since either may be running, then defers to the base error handling.
     */
    private void onApiErr(Throwable e) {
        if (fragment != null) {
            fragment.getRefreshLayout().endRefreshing();
            fragment.getRefreshLayout().endLoadingMore();
        }
        onApiExceptionError(e);
    }

    /**
     * 1-based page number of the hot list. A refresh resets it to 1; a load-more increments it
     * before the request is sent.
     */
    private int pageIndex = 1;
    /**
     * Footer text shown by setFooterView(true). Callers assign it before that call, because the
     * footer reads it at inflation time.
     */
    private String footerViewStr = UIUtils.getString(R.string.load_all);

    /**
     * Loads one hot-list page of 10 items. With isRefreshing true it restarts at page 1, rebuilds
     * the filters and replaces the list; otherwise it requests the next page and appends. The
     * footer and the fragment's no-more-data flag are both set from the total item count.
     */
    public void getHotPlasticData(boolean isRefreshing) {
        // A refresh cancels a running load-more and ends its loading state.
        if (isRefreshing && pDisposable != null && !pDisposable.isDisposed()) {
            // Ending load-more here clears the loading state of the cancelled request, whose
            // callback will no longer run.
            pDisposable.dispose();
            fragment.getRefreshLayout().endLoadingMore();
        }
        if (isRefreshing) {
            pageIndex = 1;
            plasticSearchData = new PlasticSearchData();
            // Filter choices come from the local RealmDb lists, not from the server, and resetData
            // clears any filter the user had picked.
            plasticSearchData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
            plasticSearchData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
            fragment.getFilterTabView().setFilterData(plasticSearchData);
            fragment.getFilterTabView().resetData();
        } else {
            pageIndex++;
        }
        // The empty-state view is hidden before each request; only the empty search in loadData
        // shows it again.
        fragment.getRlEmptyData().setVisibility(View.GONE);
        // The page size of 10 must match the 10.0 divisor used below to work out the last page.
        pDisposable = ApiRetrofit.getInstance()
                .getHotPlastic(pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {

                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> resp) throws Exception {
                        // Runs on the io scheduler before the result reaches the main thread,
                        // refilling marketPlasticList from this response.
                        marketPlasticList.clear();
                        if(resp.getMarket_plastic()!=null&&resp.getMarket_plastic().size()>0){
                            marketPlasticList.addAll(resp.getMarket_plastic());
                        }
                        // For each page item, the remaining market entries are searched by uuid; a
                        // match replaces the item and is removed, so each market entry replaces at
                        // most one item. Example: items A,B,C with market [C', A'] give A',B,C'
                        // and an empty market list. The loop stops early once no market entries
                        // remain.
                        for(int i= 0; i < resp.getPages().getItems().size();i ++){
                            if(marketPlasticList.size()>0){
                                Iterator<ApiPlasticData> it = marketPlasticList.iterator();
                                while (it.hasNext()){
                                    ApiPlasticData next = it.next();
                                    if(resp.getPages().getItems().get(i).getUuid().equals(next.getUuid())){
                                        resp.getPages().getItems().set(i, next);
                                        it.remove();
                                        break;
                                    }
                                }
                            }else {
                                break;
                            }
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    ApiPageData upLoadersData = resp.getPages();
                    if (isRefreshing) {
                        lists.clear();
                    }
                    // Items are appended after the optional clear, so a load-more page lands after
                    // the pages already shown.
                    lists.addAll(upLoadersData.getItems());
                    // Notifies when there is something to show or when a refresh has cleared the
                    // list.
                    if (isRefreshing || lists.size() > 0) {
                        adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                    }
                    // A positive total clears the empty flag; a zero total leaves the flag as it
                    // was.
                    if (upLoadersData.getTotal_items() > 0) {
                        fragment.setEmptyData(false);
                    }
                    //当前页应该是最后页
                    if ((int) Math.ceil(upLoadersData.getTotal_items() / 10.0) == pageIndex) {
                        footerView.setVisibility(View.VISIBLE);
                        footerViewStr = UIUtils.getString(R.string.load_all);
                        // footerViewStr is set on the line before this call, because
                        // setFooterView(true) reads it when inflating the footer text.
                        setFooterView(true);
                        fragment.setNotMoreData(true);
                    } else {
                        footerView.setVisibility(View.GONE);
                        footerViewStr = "";
                        setFooterView(false);
                        fragment.setNotMoreData(false);
                    }

                    // Only the indicator belonging to this kind of request is stopped.
                    if (isRefreshing) {
                        fragment.getRefreshLayout().endRefreshing();
                    } else {
                        fragment.getRefreshLayout().endLoadingMore();
                    }

                }, e -> {
                    onApiErr(e);
                });

    }

    /**
     * Builds the main adapter and footer on the first call only, then attaches the
     * header-and-footer wrapper to the RecyclerView on every call. It must run before any load
     * callback, which notifies this adapter and changes footerView.
     */
    public void setAdapter() {
        if (adapter == null) {

            // Binds each row by its view type: "ad", "plastic" or "market". Empty placeholder
            // items bind nothing and use the empty-search layout chosen in getItemViewType.
            adapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, lists) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData item, int position) {
                    // Placeholder items carry no data, so binding stops before any field is read.
                    if(item.isEmpty()){
                        return ;
                    }
                    if ("ad".equals(item.getViewType())) {
                        // Tags the row view for StatService with the ad title and uuid.
                        StatService.setContentTitle(helper.itemView, "广告_" + item.getAd_title().trim());
                        StatService.setContentId(helper.itemView, "广告ID_" + item.getAd_uuid());

                        String coverStr;
                        // The cover may list several paths joined by ';'; only the first is
                        // loaded. Example: "a.jpg;b.jpg" loads a.jpg.
                        if (item.getAd_cover().contains(";")) {
                            coverStr = item.getAd_cover().split(";")[0];
                        } else {
                            coverStr = item.getAd_cover();
                        }

                        ImageView imageView = (ImageView) helper.getView(R.id.ivCover1);
                        // Image height is the screen width scaled by 150/355. Example: a 1080 px
                        // wide screen gives 1080 * 150 / 355 = 456 px in integer arithmetic.
                        int width = ToolUtils.getScreenWidth(mContext) * 150 / 355;
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width));
                        Glide.with(mContext)
                                .load("https://main.bkt.materials.example/" + coverStr)
                                .apply(UIUtils.getGlideOptionCenterCrop())
                                .into(imageView);
                        Button btn_callphone = (Button) helper.getView(R.id.btn_ad_callphone);
                        // Show_phone is an object that may be null; only the value 1 shows the
                        // call button.
                        if(item.getShow_phone() != null && item.getShow_phone() == 1){
                            btn_callphone.setVisibility(View.VISIBLE);
                        }else {
                            btn_callphone.setVisibility(View.GONE);
                        }

                        // Opens the dialer with the ad's phone number filled in; ACTION_DIAL only
                        // prepares the call and does not place it.
                        btn_callphone.setOnClickListener(view -> {
                            Intent intentPhone = new Intent();
                            //设定动作
                            intentPhone.setAction(Intent.ACTION_DIAL);
                            //设定数据
                            intentPhone.setData(Uri.parse("tel:" + item.getAds_phone().toString().trim()));
                            mContext.startActivity(intentPhone);
                        });
                        //广告点击事件
                        helper.getView(R.id.ivCover1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Click guard: taps within 800 ms of lastClickTime are ignored.
                                if ((System.currentTimeMillis() - lastClickTime) < 800L) {
                                    return;
                                }
                                // Only ads with has_url equal to 1 open a web page, built from the
                                // ad uuid; other ads ignore taps on the cover.
                                if(item.getHas_url() != null && item.getHas_url() == 1){
                                    Intent intent =new Intent(mContext, WebActivity.class);
                                    intent.putExtra("OPEN_URL", "https://www.materials.example/page/highlight?id="+item.getAd_uuid());
                                    mContext.jumpToActivity(intent);
                                }

                            }
                        });
                    } else if ("plastic".equals(item.getViewType())) {
                        //物性表
                        CheckBox checkBox = helper.getView(R.id.checkbox);
                        // Rows are recycled, so the selection area is shown or hidden and the
                        // checkbox set both ways on every bind, taking its state from selectedmap.
                        if (isShowCheckbox) {
                            helper.getView(R.id.rl_cb_chat).setVisibility(View.VISIBLE);
                            if (selectedmap != null && selectedmap.containsKey(item.getUuid())) {
                                checkBox.setChecked(true);
                            } else {
                                checkBox.setChecked(false);
                            }
                        } else {
                            helper.getView(R.id.rl_cb_chat).setVisibility(View.GONE);
                        }

                        // The species name falls back to an empty string, so a null name never
                        // shows as text.
                        helper.setText(R.id.tv_plastic_species, TextUtils.isEmpty(item.getName())?"":item.getName());
                        ((TextView) helper.getView(R.id.tv_plastic_no)).setText(Html.fromHtml("<font color='#E62129'>" + item.getSp_name() + "</font> " + item.getP_base_gradeno()));
                        // The material id line is hidden when empty, so the row does not keep a
                        // blank line.
                        if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                            helper.setText(R.id.tv_plastic_name, item.getP_base_materialid());
                            helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                        } else {
                            helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                        }
                        // Chinese and English manufacturer names are joined with a space, and the
                        // English one is dropped when it equals the Chinese one ignoring case.
                        // Example: "ABC" and "abc" show "ABC ".
                        String cn = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
                        String en = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
                        en = cn.equalsIgnoreCase(en) ? "" : en;
                        helper.setText(R.id.tv_plastic_manufacturer, cn + " " + en);
                        ImageView logo = (ImageView) helper.getView(R.id.iv_mfrs_logo);
                        // INVISIBLE keeps the logo's space, so rows with and without a logo keep
                        // the same layout.
                        if (TextUtils.isEmpty(item.getMfrslogo())) {
                            logo.setVisibility(View.INVISIBLE);
                        } else {
                            logo.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load("https://logo.bkt.materials.example/" + item.getMfrslogo())
                                    .apply(UIUtils.getGlideOptionCenterCrop())
                                    .into(logo);
                        }
                        // Each comma-separated certificate name becomes one image URL under the
                        // certificate path; a value without a comma gives a single URL.
                        List<String> lstCert = new ArrayList<>();
                        if (!TextUtils.isEmpty(item.getCerts())) {
                            if (item.getCerts().indexOf(",") > -1) {
                                String[] certs = item.getCerts().split(",");
                                for (String cert : certs) {
                                    lstCert.add("https://www.materials.example/images/certificate/" + cert);
                                }
                            } else {
                                lstCert.add("https://www.materials.example/images/certificate/" + item.getCerts());
                            }
                        }
                        // A new adapter is set on each bind for the certificate strip, which is
                        // hidden when the row has no certificates.
                        LQRRecyclerView rv_cert = helper.getView(R.id.rv_certificate);
                        if (lstCert.size() > 0) {
                            rv_cert.setAdapter(new LQRAdapterForRecyclerView<String>(mContext, lstCert, R.layout.item_plastic_certificate_img) {
                                @Override
                                public void convert(LQRViewHolderForRecyclerView helper, String s, int position) {
                                    ImageView iv_cert = helper.getView(R.id.iv_certificate);
                                    Glide.with(mContext)
                                            .load(s)
                                            .apply(UIUtils.getGlideOptionCenterCrop())
                                            .into(iv_cert);
                                }
                            });
                            rv_cert.setVisibility(View.VISIBLE);
                        } else {
                            rv_cert.setVisibility(View.GONE);
                        }
                        LQRRecyclerView rv_content1 = (LQRRecyclerView) helper.getView(R.id.rv_content_1);
                        LQRRecyclerView rv_content2 = (LQRRecyclerView) helper.getView(R.id.rv_content_2);
                        // The content object holds up to two groups: element 0 feeds rv_content_1
                        // and element 1 feeds rv_content_2. Each group is either an array of rows
                        // or an object whose values are rows.
                        if (item.getContentObj() != null && item.getContentObj().size() > 0) {
                            // Array form: the fastjson JSONArray or a plain ArrayList is turned
                            // into text and parsed into a list of content rows.
                            if (item.getContentObj().get(0) instanceof JSONArray || item.getContentObj().get(0) instanceof ArrayList) {
                                List<PlasticContentData> lstContent = JSON.parseArray(item.getContentObj().getJSONArray(0).toString(), PlasticContentData.class);
                                rv_content1.setAdapter(new LQRAdapterForRecyclerView<PlasticContentData>(mContext, lstContent, R.layout.item_plastic_content) {
                                    @Override
                                    public void convert(LQRViewHolderForRecyclerView helper1, PlasticContentData plasticContentData, int position) {
                                        // Each content row shows key, full-width colon, value and
                                        // unit; tapping it follows the same guard, login check and
                                        // checkvip path as tapping the whole row.
                                        helper1.setText(R.id.tv_key, plasticContentData.getK().trim() + "：");
                                        helper1.setText(R.id.tv_value, plasticContentData.getV().trim());

                                        helper1.setText(R.id.tv_unit, " " + plasticContentData.getU());

                                        helper1.getView(R.id.ll_item_c).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if ((System.currentTimeMillis() - lastClickTime) < 800L) {
                                                    return;
                                                }
                                                // A user who is not logged in is sent to the login
                                                // screen instead of the detail check.
                                                if ((!mContext.checkLogin())) {
                                                    mContext.jumpToActivity(WxLoginActivity.class);
                                                    return;
                                                }
                                                checkvip(item.getUuid());
                                            }
                                        });
                                    }
                                });
                                rv_content1.setVisibility(View.VISIBLE);
                            } else if (item.getContentObj().get(0) instanceof com.alibaba.fastjson.JSONObject || item.getContentObj().get(0) instanceof HashMap) {
                                List<PlasticContentData> lstContent = new ArrayList<>();
                                com.alibaba.fastjson.JSONObject jContent = item.getContentObj().getJSONObject(0);
                                for (String s : jContent.keySet()) {
                                    PlasticContentData po = JSON.parseObject(jContent.getJSONObject(s).toString(), PlasticContentData.class);
                                    lstContent.add(po);
                                }
                                // An object with no keys yields no rows, and the group is hidden
                                // rather than shown empty.
                                if (lstContent.size() > 0) {
                                    rv_content1.setAdapter(new LQRAdapterForRecyclerView<PlasticContentData>(mContext, lstContent, R.layout.item_plastic_content) {
                                        @Override
                                        public void convert(LQRViewHolderForRecyclerView helper12, PlasticContentData plasticContentData, int position) {
                                            helper12.setText(R.id.tv_key, plasticContentData.getK().trim() + "：");
                                            helper12.setText(R.id.tv_value, plasticContentData.getV().trim());

                                            helper12.setText(R.id.tv_unit, " " + plasticContentData.getU());

                                            helper12.getView(R.id.ll_item_c).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if ((System.currentTimeMillis() - lastClickTime) < 800L) {
                                                        return;
                                                    }
                                                    if ((!mContext.checkLogin())) {
                                                        mContext.jumpToActivity(WxLoginActivity.class);
                                                        return;
                                                    }
                                                    checkvip(item.getUuid());
                                                }
                                            });
                                        }
                                    });
                                    rv_content1.setVisibility(View.VISIBLE);
                                } else {
                                    rv_content1.setVisibility(View.GONE);
                                }
                            } else {
                                rv_content1.setVisibility(View.GONE);
                            }

                            // The second group is bound only when the content object has at least
                            // two elements; otherwise rv_content_2 is hidden.
                            if (item.getContentObj().size() >= 2) {
                                if (item.getContentObj().get(1) instanceof JSONArray || item.getContentObj().get(1) instanceof ArrayList) {
                                    List<PlasticContentData> lstContent = JSON.parseArray(item.getContentObj().getJSONArray(1).toString(), PlasticContentData.class);
                                    rv_content2.setAdapter(new LQRAdapterForRecyclerView<PlasticContentData>(mContext, lstContent, R.layout.item_plastic_content) {
                                        @Override
                                        public void convert(LQRViewHolderForRecyclerView helper13, PlasticContentData plasticContentData, int position) {
                                            helper13.setText(R.id.tv_key, plasticContentData.getK().trim() + "：");
                                            helper13.setText(R.id.tv_value, plasticContentData.getV().trim());

                                            helper13.setText(R.id.tv_unit, " " + plasticContentData.getU());
                                            helper13.getView(R.id.ll_item_c).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if ((System.currentTimeMillis() - lastClickTime) < 800L) {
                                                        return;
                                                    }
                                                    if ((!mContext.checkLogin())) {
                                                        mContext.jumpToActivity(WxLoginActivity.class);
                                                        return;
                                                    }
                                                    checkvip(item.getUuid());
                                                }
                                            });
                                        }
                                    });
                                    rv_content2.setVisibility(View.VISIBLE);
                                } else if (item.getContentObj().get(1) instanceof com.alibaba.fastjson.JSONObject || item.getContentObj().get(1) instanceof HashMap) {
                                    List<PlasticContentData> lstContent = new ArrayList<>();
                                    com.alibaba.fastjson.JSONObject jContent = item.getContentObj().getJSONObject(1);
                                    for (String s : jContent.keySet()) {
                                        PlasticContentData po = JSON.parseObject(jContent.getJSONObject(s).toString(), PlasticContentData.class);
                                        lstContent.add(po);
                                    }
                                    if (lstContent.size() > 0) {
                                        rv_content2.setAdapter(new LQRAdapterForRecyclerView<PlasticContentData>(mContext, lstContent, R.layout.item_plastic_content) {
                                            @Override
                                            public void convert(LQRViewHolderForRecyclerView helper14, PlasticContentData plasticContentData, int position) {
                                                helper14.setText(R.id.tv_key, plasticContentData.getK().trim() + "：");
                                                helper14.setText(R.id.tv_value, plasticContentData.getV().trim());

                                                helper14.setText(R.id.tv_unit, " " + plasticContentData.getU());
                                                helper14.getView(R.id.ll_item_c).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if ((System.currentTimeMillis() - lastClickTime) < 800L) {
                                                            return;
                                                        }
                                                        if ((!mContext.checkLogin())) {
                                                            mContext.jumpToActivity(WxLoginActivity.class);
                                                            return;
                                                        }
                                                        checkvip(item.getUuid());
                                                    }
                                                });
                                            }
                                        });
                                        rv_content2.setVisibility(View.VISIBLE);
                                    } else {
                                        rv_content2.setVisibility(View.GONE);
                                    }
                                } else {
                                    rv_content2.setVisibility(View.GONE);
                                }
                            } else {
                                rv_content2.setVisibility(View.GONE);
                            }
                        } else {
                            rv_content1.setVisibility(View.GONE);
                            rv_content2.setVisibility(View.GONE);
                        }

                        //市场信息
                        if (!TextUtils.isEmpty(item.getCellphone())) {  //有电话  显示出来 设置点击数据
                            helper.getView(R.id.ll_market).setVisibility(View.VISIBLE);
                            TextView tvRMB = (TextView) helper.getView(R.id.tv_unit_price);
                            TextView tvForeign = (TextView) helper.getView(R.id.tv_unit_price_foreign);
                            // With both prices empty, the first price view shows the inquiry text
                            // in red and the foreign price view is hidden.
                            if (TextUtils.isEmpty(item.getUnit_price()) && TextUtils.isEmpty(item.getUnit_price_foreign())) {
                                tvRMB.setText("价格询购");
                                tvRMB.setTextColor(mContext.getResources().getColor(R.color.red));
                                tvRMB.setVisibility(View.VISIBLE);
                                tvForeign.setVisibility(View.GONE);
                            } else {
                                if (!TextUtils.isEmpty(item.getUnit_price())) {
                                    tvRMB.setVisibility(View.VISIBLE);
                                    tvRMB.setTextColor(mContext.getResources().getColor(R.color.red));
                                    // The currency code is 1-based: code 1 reads currencyArray[0].
                                    // The price is formatted with thousands separators and two
                                    // decimals, such as 12,345.60, then a per-ton suffix.
                                    tvRMB.setText(currencyArray[item.getCurrency() - 1] + " " + ToolUtils.formatFloat(item.getUnit_price(), "#,##0.00") + "/吨");
                                } else {
                                    tvRMB.setVisibility(View.GONE);
                                }
                                // The foreign price is shown independently, so a row can show one
                                // price, both, or the inquiry text.
                                if (!TextUtils.isEmpty(item.getUnit_price_foreign())) {
                                    tvForeign.setVisibility(View.VISIBLE);
                                    tvForeign.setTextColor(mContext.getResources().getColor(R.color.red));
                                    tvForeign.setText(currencyArray[item.getCurrency_foreign() - 1] + " " + ToolUtils.formatFloat(item.getUnit_price_foreign(), "#,##0.00") + "/吨");
                                } else {
                                    tvForeign.setVisibility(View.GONE);
                                }
                            }
                            helper.setText(R.id.tv_location, item.getLocation());
                            helper.setText(R.id.tv_origin, item.getOrigin());
                            helper.setText(R.id.tv_company, item.getCompanyname());
                            // asGif makes Glide decode the phone icon as an animated GIF drawable.
                            Glide.with(mContext)
                                    .asGif() //强制Glide返回一个GifDrawable
                                    .load(R.drawable.icon_cell_phone)
                                    .into((ImageView) helper.getView(R.id.iv_callphone));
                            // Opens the mini program page for this market entry, passing its
                            // market id and a from=app marker in the path.
                            helper.getView(R.id.ll_wx_miniapp).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UIUtils.openWxMiniApp(mContext,"/pages/market/detail?id="+item.getMarket_id()+"&from=app");
                                }
                            });
                            helper.getView(R.id.ll_cellphone).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The call is logged with the market id before the dialer
                                    // opens.
                                    UIUtils.logCellphone(item.getMarket_id());
                                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                                    //设定数据
                                    dialIntent.setData(Uri.parse("tel:" + item.getCellphone()));
                                    mContext.startActivity(dialIntent);
                                }
                            });
                        } else {
                            helper.getView(R.id.ll_market).setVisibility(View.GONE);
                        }
                        // Toggles this plastic in the selection. Unchecking removes it from
                        // selectedmap; checking adds it only while fewer than five are selected
                        // and it is not already present, otherwise a toast says at most five can
                        // be compared. The counter is updated after either branch.
                        helper.getView(R.id.rl_cb_chat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkBox.isChecked()) {
                                    checkBox.setChecked(false);
                                    selectedmap.remove(item.getUuid());
                                    if(selectPlasticList.contains(item.getUuid())){
                                        selectPlasticList.remove(item);
                                    }
                                } else {
                                    if (selectedmap.size() < 5) {
                                        if (selectedmap.get(item.getUuid()) == null) {
                                            checkBox.setChecked(true);
                                            selectedmap.put(item.getUuid(), item);
                                            selectPlasticList.add(item);
                                        }
                                    } else {
                                        checkBox.setChecked(false);
                                        UIUtils.showToast("对比项目最多可选5项");
                                    }
                                }
                                checkSeclctCount();
                            }
                        });
                        // Tapping anywhere on the plastic row follows the guard, login check and
                        // checkvip path.
                        helper.getView(R.id.rl_plastic_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if ((System.currentTimeMillis() - lastClickTime) < 800L) {
                                    return;
                                }
                                if ((!mContext.checkLogin())) {
                                    mContext.jumpToActivity(WxLoginActivity.class);
                                    return;
                                }
                                checkvip(item.getUuid());
                            }
                        });
                    } else if("market".equals(item.getViewType())){
                        // Market rows read their fields from the nested MarketData object of the
                        // item.
                        MarketData marketProductDetail = item.getMarketData();
                        // 图片
                        if (!"[]".equals(marketProductDetail.getImage())) {
                            try {
                                org.json.JSONArray o = new org.json.JSONArray(marketProductDetail.getImage());
                                List<String> lstImages = new ArrayList<>();
                                for (int i = 0; i < o.length(); i++) {
                                    // Each image URL gets a thumbnail suffix whose width comes
                                    // from the store_small_image_width dimension converted by
                                    // dip2Px.
                                    lstImages.add("https://main.bkt.materials.example/" + o.getString(i) + "?imageMogr2/auto-orient/thumbnail/" + UIUtils.dip2Px((int) UIUtils.getResource().getDimension(R.dimen.store_small_image_width)) + "x");
                                }
                                Glide.with(mContext)
                                        .load(lstImages.get(0))
                                        .into((ImageView) helper.getView(R.id.iv_item_store_image));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Glide.with(mContext)
                                    .load(R.mipmap.img_nonepic)
                                    .into((ImageView) helper.getView(R.id.iv_item_store_image));
                        }
                        // 牌号
                        if (StringUtils.isNullOrEmpty(marketProductDetail.getGradeno())) {
                            helper.setViewVisibility(R.id.tv_item_store_gradeno, View.GONE);
                            helper.setText(R.id.tv_item_store_gradeno, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_gradeno, View.VISIBLE);

                            // The grade label comes from the "gradeno" key of the field_trans JSON
                            // when present, otherwise from the default store_product_brand string.
                            if (!TextUtils.isEmpty(marketProductDetail.getField_trans())) {
                                try {
                                    JSONObject transJson = new JSONObject(marketProductDetail.getField_trans());
                                    if (transJson.isNull("gradeno")) {
                                        helper.setText(R.id.tv_item_store_gradeno, UIUtils.getString(R.string.store_product_brand) + marketProductDetail.getGradeno().trim());
                                    } else {
                                        helper.setText(R.id.tv_item_store_gradeno, transJson.getString("gradeno") + "：" + marketProductDetail.getGradeno().trim());
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        // 材料种类
                        if (StringUtils.isNullOrEmpty(marketProductDetail.getSpecies())) {
                            helper.setViewVisibility(R.id.tv_item_store_species, View.GONE);
                            helper.setText(R.id.tv_item_store_species, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_species, View.VISIBLE);
                            TextView marketSpecies = (TextView) helper.getView(R.id.tv_item_store_species);
                            // Species text stays on one line and is cut in the middle when too
                            // long, with the category name appended in bold red.
                            marketSpecies.setSingleLine(true);
                            marketSpecies.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                            marketSpecies.setText(Html.fromHtml(UIUtils.getString(R.string.store_product_species)
                                    + marketProductDetail.getSpecies().trim() + " <font color=\"red\"><b>"
                                    + (TextUtils.isEmpty(marketProductDetail.getCategory_name()) ? "" : marketProductDetail.getCategory_name().trim())
                                    + "</b></font>"));
                        }
                        // 商标
                        if (StringUtils.isNullOrEmpty(marketProductDetail.getTrademark())) {
                            helper.setViewVisibility(R.id.tv_item_store_trademark, View.GONE);
                            helper.setText(R.id.tv_item_store_trademark, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_trademark, View.VISIBLE);
                            helper.setText(R.id.tv_item_store_trademark, UIUtils.getString(R.string.store_product_trademark) + marketProductDetail.getTrademark().trim());
                        }
                        // 生产厂家manufacturer
                        if (StringUtils.isNullOrEmpty(marketProductDetail.getMfrs())) {
                            helper.setViewVisibility(R.id.tv_item_store_mfrs, View.GONE);
                            helper.setText(R.id.tv_item_store_mfrs, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_mfrs, View.VISIBLE);
                            helper.setText(R.id.tv_item_store_mfrs, UIUtils.getString(R.string.store_product_manufacturer) + marketProductDetail.getMfrs().trim());
                        }
                        // 颜色
                        if (StringUtils.isNullOrEmpty(marketProductDetail.getColor())) {
                            helper.setViewVisibility(R.id.tv_item_store_color, View.GONE);
                            helper.setText(R.id.tv_item_store_color, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_color, View.VISIBLE);
                            helper.setText(R.id.tv_item_store_color, UIUtils.getString(R.string.store_product_color) + marketProductDetail.getColor().trim());
                        }
                        // 数量
                        if (marketProductDetail.getQuantity() == null) {
                            helper.setViewVisibility(R.id.tv_item_store_quantity, View.GONE);
                            helper.setText(R.id.tv_item_store_quantity, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_quantity, View.VISIBLE);
                            helper.setText(R.id.tv_item_store_quantity, UIUtils.getString(R.string.store_product_number)
                                    + ToolUtils.formatFloat(marketProductDetail.getQuantity(), "")
                                    + " " + marketProductDetail.getUnit());
                        }
                        // 原料来源source
                        if (StringUtils.isNullOrEmpty(marketProductDetail.getOrigin())) {
                            helper.setViewVisibility(R.id.tv_item_store_origin, View.GONE);
                            helper.setText(R.id.tv_item_store_origin, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_origin, View.VISIBLE);
                            helper.setText(R.id.tv_item_store_origin, UIUtils.getString(R.string.store_product_origin) + marketProductDetail.getOrigin().trim());
                        }
                        // 货物所在地location
                        if (StringUtils.isNullOrEmpty(marketProductDetail.getLocation())) {
                            helper.setViewVisibility(R.id.tv_item_store_location, View.GONE);
                            helper.setText(R.id.tv_item_store_location, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_location, View.VISIBLE);
                            helper.setText(R.id.tv_item_store_location, UIUtils.getString(R.string.store_product_location) + marketProductDetail.getLocation().trim());
                        }
                        // 物性描述detail
                        if (StringUtils.isNullOrEmpty(marketProductDetail.getDetail())) {
                            helper.setViewVisibility(R.id.tv_item_store_detail, View.GONE);
                            helper.setText(R.id.tv_item_store_detail, "");
                        } else {
                            helper.setViewVisibility(R.id.tv_item_store_detail, View.VISIBLE);
                            helper.setText(R.id.tv_item_store_detail, UIUtils.getString(R.string.store_product_describe) + marketProductDetail.getDetail().trim());
                        }
                        // 单价
                        TextView unit_price = (TextView) helper.getView(R.id.tv_item_store_unit_price);
                        // A missing unit price shows the negotiable text in red; otherwise the
                        // currency label comes first, then the bold red price and the unit after a
                        // slash.
                        if (marketProductDetail.getUnit_price() == null) {
                            unit_price.setText(UIUtils.getString(R.string.store_price_negotiable));
                            unit_price.setTextColor(mContext.getResources().getColor(R.color.red));
                        } else {
                            unit_price.setTextColor(mContext.getResources().getColor(R.color.gray33));
                            unit_price.setText(Html.fromHtml(currencyArray[marketProductDetail.getCurrency() - 1] + " <font color='red'><b>"
                                    + ToolUtils.formatFloat(marketProductDetail.getUnit_price(), "#,##0.00") + "</b></font>"
                                    + "/" + marketProductDetail.getUnit()));
                        }
                        TextView title = (TextView) helper.getView(R.id.tv_item_product_tag);
                        // 公司名称
                        if (marketProductDetail.getCompanyname() == null) {
                            helper.setViewVisibility(R.id.tv_item_store_companyname, View.GONE);
                        } else {
                            helper.setText(R.id.tv_item_store_companyname, marketProductDetail.getCompanyname().trim());
                            helper.setViewVisibility(R.id.tv_item_store_companyname, View.VISIBLE);
                        }
                        helper.setViewVisibility(R.id.tv_item_store_companyname, View.GONE);
                        if (marketProductDetail.getCategory_name() == null) {
                            helper.setViewVisibility(R.id.tv_item_product_tag, View.GONE);
                        } else {
                            helper.setViewVisibility(R.id.tv_item_product_tag, View.GONE);
                        }
                        // A tap opens the store product detail with the market product id, subject
                        // to the same 800 ms guard.
                        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ((System.currentTimeMillis() - lastClickTime) < 800L) {
                                    return;
                                }
                                Intent intent = new Intent(mContext, StoreProductDetailActivity2.class);
                                intent.putExtra("product_id", item.getMarketData().getId());
                                mContext.jumpToActivity(intent);
                            }
                        });
                    }
                }

                // The returned layout id is the view type: "ad" rows use the headline ad layout,
                // "market" rows the store layout, any other non-empty item the plastic layout, and
                // placeholder items the empty-search layout.
                @Override
                public int getItemViewType(int position) {
                    ApiPlasticData data = getData().get(position);
                    if(!data.isEmpty()){
                        if(data.getViewType().equals("ad")){
                            return R.layout.item_headline_ad;
                        }else if(data.getViewType().equals("market")){
                            return R.layout.item_store_list;
                        }
                        return R.layout.item_plastic_v3;
                    }

                    return R.layout.view_empty_search;
                }
            };
            // The footer is inflated after the adapter exists, because setFooterView() registers
            // it with that adapter.
            setFooterView();

            //点击空白页
            if ((System.currentTimeMillis() - lastClickTime) < 800L) {
                return;
            }
            // The feedback link in the empty state opens the feedback dialog;
            // OnSingleClickListener handles repeated taps.
            fragment.getTvFeedback().setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    initFeedBackDialog();
                }
            });
        }

        // The header-and-footer wrapper is attached rather than the bare adapter, so the footer
        // view added above is shown.
        fragment.getRvPlastic().setAdapter(adapter.getHeaderAndFooterAdapter());

    }

    /**
     * Opens a new feedback dialog for logged-in users and sends others to the login screen.
     * Submitting posts the five fields through postPlasticNoResult and closes the dialog on
     * success or error.
     */
    public void initFeedBackDialog(){
        if ((mContext.checkLogin())) {
            View feedBackView = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_feedback, null);
            TextView tvFeedbackTip = feedBackView.findViewById(R.id.tv_feedback_tip);
            // From Android N, fromHtml takes a mode flag; FROM_HTML_MODE_LEGACY keeps the output
            // of the older one-argument call used on earlier versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvFeedbackTip.setText(Html.fromHtml("您可将要查找的信息反馈给我们，为了能准确给您答复，请<span style='color:#333333;'><b>尽量填写完整！</b></span>", Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvFeedbackTip.setText(Html.fromHtml("您可将要查找的信息反馈给我们，为了能准确给您答复，请<span style='color:#333333;'><b>尽量填写完整！</b></span>"));
            }
            ImageView ivClose = feedBackView.findViewById(R.id.ivClose);
            EditText etMfrsName = feedBackView.findViewById(R.id.etMfrsName);
            EditText etTrademark = feedBackView.findViewById(R.id.etTrademark);
            EditText etSpeciesName = feedBackView.findViewById(R.id.etSpeciesName);
            EditText etGradeNo = feedBackView.findViewById(R.id.etGradeNo);
            EditText etContent = feedBackView.findViewById(R.id.etContent);
            Button btnSubmit = feedBackView.findViewById(R.id.btnSubmit);
            ivClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if(feedBackDialog!=null){
                        feedBackDialog.dismiss();
                    }
                }
            });
            btnSubmit.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // When manufacturer, species, grade and content are all empty, the dialog
                    // closes without a request; the trademark field is not part of this check.
                    if(TextUtils.isEmpty(etMfrsName.getText()) && TextUtils.isEmpty(etSpeciesName.getText())
                            && TextUtils.isEmpty(etGradeNo.getText()) && TextUtils.isEmpty(etContent.getText())){
                        if(feedBackDialog!=null){
                            feedBackDialog.dismiss();
                        }
                        return;
                    }
                    // The loading dialog is hidden in both the success and error callbacks.
                    mContext.showLoadingDialog("提交中...");
                    ApiRetrofit.getInstance().postPlasticNoResult(etMfrsName.getText().toString().trim(), etTrademark.getText().toString().trim(),
                            etSpeciesName.getText().toString().trim(), etGradeNo.getText().toString().trim(), etContent.getText().toString().trim(), null, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resp -> {
                                mContext.hideLoadingDialog();
                                // Status 1 counts as success and closes the dialog; any other
                                // status keeps it open and shows the server's message.
                                if (resp.getStatus()==1) {
                                    if(feedBackDialog!=null){
                                        feedBackDialog.dismiss();
                                    }
                                    UIUtils.showToast("提交成功");
                                } else {
                                    UIUtils.showToast(resp.getErrMsg());
                                }
                            }, e -> {
                                mContext.hideLoadingDialog();
                                if(feedBackDialog!=null){
                                    feedBackDialog.dismiss();
                                }
                                onApiExceptionError(e);
                            });
                }
            });
            // A new dialog is built on every call and replaces the field, so the close and submit
            // handlers dismiss the latest one.
            feedBackDialog = new CustomDialog(mContext, feedBackView, R.style.MyRoundCDialog);
            feedBackDialog.show();
        }else {
            //未登录
            mContext.jumpToActivity(WxLoginActivity.class);
        }
    }

    /**
     * Inflates the footer, attaches it to the adapter and hides it. It calls
     * adapter.addFooterView, so it works only after the adapter exists; setAdapter calls it on its
     * first run.
     */
    public void setFooterView(){
        footerView = LayoutInflater.from(mContext).inflate(R.layout.item_footerview, null);
        adapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
    }
    /**
     * Inserts the list ad for the given page at the head of the list, using the ad at index
     * pageNumber - 1. Example: page 2 uses apiAdListData[1]. Nothing is inserted when the list is
     * empty or there are fewer ads than pages, and pageSize is not read.
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> lists, int pageNumber, int pageSize) {
        if (lists.size() > 0) {
            if (pageNumber - 1 < apiAdListData.size())
                lists.add(0, new ApiPlasticData(apiAdListData.get(pageNumber - 1).getUuid()
                        , apiAdListData.get(pageNumber - 1).getCover()
                        , apiAdListData.get(pageNumber - 1).getTitle().trim()
                        , apiAdListData.get(pageNumber - 1).getShow_phone()
                        , apiAdListData.get(pageNumber - 1).getAds_phone().trim()
                        , apiAdListData.get(pageNumber - 1).getHas_url()
                        , apiAdListData.get(pageNumber - 1).getAc_type()
                        , apiAdListData.get(pageNumber - 1).getLink()));
        }
        return lists;
    }

    /**
     * Returns a new list with one market plastic after every third item, taken from the head of
     * marketPlasticList and removed from it. Example: ten items and two market entries give
     * entries after items 3 and 6, twelve items in all. With no market entries the input list
     * itself is returned.
     */
    public List<ApiPlasticData> insertMarketPlastic(List<ApiPlasticData> lists) {
        if(marketPlasticList.size()<=0){
            return lists;
        }
        List<ApiPlasticData> result = new ArrayList<>();
        for(int i=0;i<lists.size();i++){
            result.add(lists.get(i));
            int position=i+1;
            // position is 1-based, so positions 3, 6, 9 and so on trigger an insert; once
            // marketPlasticList is empty, later positions just skip.
            if(position%3==0){
                if(marketPlasticList.size()<=0){
                    continue;
                }
                result.add(marketPlasticList.get(0));
                marketPlasticList.remove(0);
            }
        }
        return result;
    }


    /**
     * Returns a new list with one marketList entry after every third plastic and, for a short last
     * page, all remaining entries at the end. An empty plastics list yields an empty list.
     */
    public List<ApiPlasticData> insertMarket(List<ApiPlasticData> plastics, int pageNumber, int pageSize) {
        List<ApiPlasticData> result = new ArrayList<ApiPlasticData>();
        if (plastics.size() > 0) {
            // pageSize / 3 is integer division before Math.ceil, so pageSize 10 gives 3;
            // marketIndex then starts at 3 * pageNumber, which is 6 for page 2.
            int marketIndex = (int) (Math.ceil(pageSize / 3)) * pageNumber; //每页最多只加padenuber/3条产品 除去该页产品数量
            int count = 0;
            for (int i = 0; i < plastics.size(); i++) {
                result.add(plastics.get(i));
                // count reaches 2 on the third plastic of a run; if no market entry is left, it
                // stays at 2 and each later plastic tries again.
                if (count == 2) {
                    if (marketIndex < marketList.size()) {
                        result.add(new ApiPlasticData(marketList.get(marketIndex)));
                        marketIndex++;
                        count = 0;
                    }
                } else {
                    count++;
                }
            }
            // A page shorter than pageSize counts as the last one, so every market entry from
            // marketIndex onward is appended.
            if (plastics.size() < pageSize) {
                for (; marketIndex < marketList.size(); marketIndex++) {
                    result.add(new ApiPlasticData(marketList.get(marketIndex)));
                }
            }

        }
        return result;
    }

    /**
     * Runs a fresh keyword search from offset 0 with the species and manufacturer filters,
     * replacing the list. It sets footer, empty state and suggestion tags from the result and
     * takes the filter choices from the response.
     */
    public void loadData(String keyWord, int searchSpeciesId, int searchMferId) {
        // Records a keyword-search event with StatService before the request.
        StatService.onEvent(mContext, "com.altevan.data.sharewxgroud", "关键字搜索");
        // The footer is hidden until the result decides whether this page is the last.
        footerView.setVisibility(View.GONE);
        ApiRetrofit.getInstance().getHotPlasticV2(keyWord, 0, 10, searchSpeciesId, searchMferId, 1)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> resp) throws Exception {
                        // Same market swap as in getHotPlasticData, applied to the search page.
                        marketPlasticList.clear();
                        if(resp.getMarket_plastic()!=null&&resp.getMarket_plastic().size()>0){
                            marketPlasticList.addAll(resp.getMarket_plastic());
                        }
                        for(int i= 0; i < resp.getPageData().getItems().size();i ++){
                            if(marketPlasticList.size()>0){
                                Iterator<ApiPlasticData> it = marketPlasticList.iterator();
                                while (it.hasNext()){
                                    ApiPlasticData next = it.next();
                                    if(resp.getPageData().getItems().get(i).getUuid().equals(next.getUuid())){
                                        resp.getPageData().getItems().set(i, next);
                                        it.remove();
                                        break;
                                    }
                                }
                            }else {
                                break;
                            }
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    ApiPageData upLoadersData = resp.getPageData();
                    // The list is cleared only when the response arrives, so the old results stay
                    // visible during the request.
                    lists.clear();
                    if (upLoadersData.getItems().size() > 0) {
                        lists.addAll(upLoadersData.getItems());
                        // Fewer than 10 items means this single page holds every result, so
                        // load-more is turned off and the load-all footer shown.
                        if (upLoadersData.getItems().size() < 10) {
                            //没数据了  当前也没满一页数据
                            fragment.setNotMoreData(true);
                            footerView.setVisibility(View.VISIBLE);
                            footerViewStr = UIUtils.getString(R.string.load_all);
                            setFooterView(true);
                        } else {
                            //未全部显示完  没到尾部
                            fragment.setNotMoreData(false);
                            footerView.setVisibility(View.GONE);
                            setFooterView(false);
                        }
                        fragment.setEmptyData(false);
                        fragment.getRlEmptyData().setVisibility(View.GONE);
                    } else {
                        // An empty result sets both the no-more-data and empty flags and uses the
                        // no-data footer text.
                        fragment.setNotMoreData(true);
                        fragment.setEmptyData(true);
                        footerView.setVisibility(View.VISIBLE);
                        footerViewStr = UIUtils.getString(R.string.search_nodata);
                        // Server suggestions fill the tag layout; tapping a tag starts a new
                        // search for that suggestion through the fragment.
                        if (resp.getSuggest()!=null&&resp.getSuggest().size()>0){
                            fragment.getLlSearchSuggest().setVisibility(View.VISIBLE);
                            fragment.getTfSearchSuggest().setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                                @Override
                                public boolean onTagClick(View view, int position, FlowLayout parent) {
                                    String s = resp.getSuggest().get(position);
                                    fragment.loadPlasticList(s);
                                    // Returning false leaves the tag click unconsumed, so
                                    // TagFlowLayout goes on with its own handling.
                                    return false;
                                }
                            });
                            fragment.getTfSearchSuggest().setAdapter(new TagAdapter<String>(resp.getSuggest()) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv_suggest = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_suggest, fragment.getTfSearchSuggest(), false);
                                    tv_suggest.setText(s);
                                    return tv_suggest;
                                }
                            });
                        }else {
                            fragment.getLlSearchSuggest().setVisibility(View.GONE);
                        }
                        // With an empty result, the footer content is removed and the empty-state
                        // view takes its place.
                        setFooterView(false);
                        fragment.getRlEmptyData().setVisibility(View.VISIBLE);
                    }

                    // Filter choices follow the search response here, not the local lists used by
                    // refresh.
                    fragment.getFilterTabView().setFilterData(resp.getSearch());

                    // Notified on both branches, so an empty result also clears the rows shown
                    // before.
                    adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();

                    fragment.getRefreshLayout().endRefreshing();
                }, e -> {
                    onApiErr(e);
                });
    }

    /**
     * Appends the next keyword-search page of up to 10 items. Unlike the hot list, it pages by
     * item offset, not by page number.
     */
    public void loadMoreData(String keyword, int searchSpeciesId, int searchMferId) {

        // The adapter's item count is the offset. Example: after one full page of 10 items the
        // request asks for items from offset 10.
        int index = adapter.getItemCount();
        ApiRetrofit.getInstance().getHotPlasticV2(keyword, index, 10, searchSpeciesId, searchMferId, 0)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {

                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> resp) throws Exception {
                        marketPlasticList.clear();
                        if(resp.getMarket_plastic()!=null&&resp.getMarket_plastic().size()>0){
                            marketPlasticList.addAll(resp.getMarket_plastic());
                        }
                        for(int i= 0; i < resp.getPageData().getItems().size();i ++){
                            if(marketPlasticList.size()>0){
                                Iterator<ApiPlasticData> it = marketPlasticList.iterator();
                                while (it.hasNext()){
                                    ApiPlasticData next = it.next();
                                    if(resp.getPageData().getItems().get(i).getUuid().equals(next.getUuid())){
                                        resp.getPageData().getItems().set(i, next);
                                        it.remove();
                                        break;
                                    }
                                }
                            }else {
                                break;
                            }
                        }
                        return resp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    ApiPageData upLoadersData = resp.getPageData();
                    if (upLoadersData.getItems().size() > 0) {  //加载数据大于0
                        lists.addAll(upLoadersData.getItems());
                        adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                        if (popAdapter != null) {
                            popAdapter.notifyDataSetChanged();
                        }
                        // A page of fewer than 10 items is treated as the end of the results.
                        if (upLoadersData.getItems().size() < 10) { //加载数据小于单页
                            //当前数据为最底部
                            fragment.setNotMoreData(true);
                            footerView.setVisibility(View.VISIBLE);
                            footerViewStr = UIUtils.getString(R.string.load_all);
                            setFooterView(true);
                        } else {
                            fragment.setNotMoreData(false);
                            footerView.setVisibility(View.GONE);
                            setFooterView(false);
                        }
                    } else {
                        //没有新数据加载
                        fragment.setNotMoreData(true);
                        footerView.setVisibility(View.VISIBLE);
                        setFooterView(true);
                    }
                    fragment.getRefreshLayout().endLoadingMore();
                }, e -> {
                    onApiErr(e);
                });

    }

    /**
     * Rebuilds the footer content: with isLoadAll it shows footerViewStr, otherwise it leaves the
     * container empty. footerView must already exist, so setAdapter must have run.
     */
    public void setFooterView(boolean isLoadAll) {
        LinearLayout ll_footer = (LinearLayout) footerView.findViewById(R.id.ll_footer);
        // Old footer content is removed first, so repeated calls do not stack several messages.
        ll_footer.removeAllViews();
        if (isLoadAll) {
            View boomlayout = LayoutInflater.from(mContext).inflate(R.layout.item_not_more_data, null);
            TextView tv_isLoadAllHint = (TextView) boomlayout.findViewById(R.id.tv_not_more_data);
            tv_isLoadAllHint.setText(footerViewStr);
            ll_footer.addView(boomlayout);
        }
    }

    /**
     * Subscription of the share-id request; a new detail check cancels the previous one.
     */
    Disposable disposableForShareId;

    /**
     * Opens the detail for a plastic uuid. If the user's share flag is set, it shows the share
     * dialog and sends no request; otherwise it asks the server for a share id and opens the
     * detail only when the response allows viewing.
     */
    public void checkvip(String uuid) {
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        // The share flag is stored per user under "wx_share_" plus the login user id.
        int userId = SharedPreferencesUtils.getInt("login_user_id");

        if (SharedPreferencesUtils.getBoolean("wx_share_"+userId)) {
            showWxShareDialog();
        }else {
            mContext.showWaitingDialog();
            disposableForShareId = ApiRetrofit.getInstance()
                    .getPlasticShareIdV2(uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resp -> {
                        mContext.hideWaitingDialog();
                        // Only status 1 with can_view equal to 1 opens the detail; status 1 with
                        // any other can_view shows the view-limit tip.
                        if (resp.getStatus() == 1) {
                            if (resp.getData().getCan_view() == 1) {
                                //返回成功，并且是有效shareUuid
                                String shareUuid = resp.getData().getUuid();
                                // The detail screen receives the numeric id, the original uuid,
                                // the share uuid and the noad and sharer values from the response.
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", resp.getData().getId());
                                intent.putExtra("plastic_uuid", uuid);
                                intent.putExtra("plastic_shareuuid", shareUuid);
                                intent.putExtra("noad", resp.getData().getNoad());
                                intent.putExtra("sharer", resp.getData().getSharer());
                                mContext.jumpToActivity(intent);
                            } else {
                                UIUtils.showViewLimitTipDialog(mContext);
                            }
                        } else {
                            //返回错误
                            UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
                        }
                        // The subscription is disposed once the single response has been handled.
                        disposableForShareId.dispose();
                    }, e -> {
                        mContext.hideWaitingDialog();
                        onApiExceptionError(e);
                    });
        }

    }

    /**
     * Empties the selection without notifying the adapter or updating the counter; callers must
     * refresh those views.
     */
    public void clear() {
        selectedmap.clear();
        selectPlasticList.clear();
    }

    /**
     * Takes effect on the next bind, so callers must notify the adapter to show or hide the
     * checkboxes.
     */
    public void setCheckboxFlag(boolean isShowCheckbox) {
        this.isShowCheckbox = isShowCheckbox;
    }


    /**
     * Returns the live map, so changes made through it also change what the counter and confirm
     * dialog show.
     */
    public Map getSelectedMap() {
        return selectedmap;
    }


    /**
     * Shows the compare confirm dialog. selectPlasticList is rebuilt from selectedmap before
     * showing; the adapter and dialog are built once, and later calls only notify the adapter.
     */
    public void setShowConfirmDialog() {
        //自己实现一个recyclerview的dialog
        selectPlasticList.clear();
        // The dialog lists entries in the map's key order, which a HashMap does not tie to the
        // order in which they were selected.
        for (String key : selectedmap.keySet()) {
            selectPlasticList.add(selectedmap.get(key));
        }
        // The adapter is built once over selectPlasticList; that list is cleared and refilled in
        // place, so the same adapter shows each new selection.
        if (comfirmAdapter == null) {
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData item, int position) {
                    CheckBox checkBox = (CheckBox) helper.getView(R.id.dialog_checkbox);
                    // Every listed entry starts checked, because the list is rebuilt from the
                    // selected map.
                    checkBox.setChecked(true);
                    helper.setText(R.id.tv_plastic_no, item.getP_base_gradeno());
                    // Name and species share one line; the space is added only when a name exists.
                    helper.setText(R.id.tv_plastic_species, (TextUtils.isEmpty(item.getName())?"":(item.getName()+" "))  + item.getSp_name());
                    if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, item.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }
                    //生产厂家 中英文
                    String cn = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
                    String en = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
                    // As in the main list, an English manufacturer name equal to the Chinese one
                    // ignoring case is dropped.
                    en=cn.equalsIgnoreCase(en)?"":en;
                    helper.setText(R.id.tv_plastic_manufacturer, cn+ " " + en);
                    ImageView logo = (ImageView) helper.getView(R.id.iv_mfrs_logo);
                    if (!TextUtils.isEmpty(item.getMfrslogo())) {
                        Glide.with(mContext)
                                .load("https://logo.bkt.materials.example/" + item.getMfrslogo())
                                .apply(UIUtils.getGlideOptionCenterCrop())
                                .into(logo);
                    }
                    //添加认证
                    List<String> lstCert = new ArrayList<>();
                    if (!TextUtils.isEmpty(item.getCerts())) {
                        if (item.getCerts().indexOf(",") > -1) {
                            String[] certs = item.getCerts().split(",");
                            for (String cert : certs) {
                                lstCert.add("https://www.materials.example/images/certificate/" + cert);
                            }
                        } else {
                            lstCert.add("https://www.materials.example/images/certificate/" + item.getCerts());
                        }
                    }
                    LQRRecyclerView rv_cert = (LQRRecyclerView) helper.getView(R.id.rv_certificate);
                    if (lstCert.size() > 0) {
                        rv_cert.setAdapter(new LQRAdapterForRecyclerView<String>(mContext, lstCert, R.layout.item_plastic_certificate_img) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, String s, int position) {
                                ImageView iv_cert = helper.getView(R.id.iv_certificate);
                                Glide.with(mContext)
                                        .load(s)
                                        .apply(UIUtils.getGlideOptionCenterCrop())
                                        .into(iv_cert);
                            }
                        });
                        rv_cert.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the strip's space, so dialog rows keep one height.
                        rv_cert.setVisibility(View.INVISIBLE);
                    }
                }
            };
            // A tap toggles the entry in selectedmap only; selectPlasticList still holds it, so an
            // unchecked entry stays listed until the dialog is opened again.
            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    CheckBox checkBox = (CheckBox) helper.getView(R.id.dialog_checkbox);
                    String key = selectPlasticList.get(position).getUuid();
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        selectedmap.remove(key);
                    } else {
                        checkBox.setChecked(true);
                        selectedmap.put(key, selectPlasticList.get(position));
                    }
                }
            });
        }
        // The dialog view is inflated and wired once; later calls notify the adapter instead of
        // building a second dialog.
        if (showConfirmDialog == null) {
            View dialogView = View.inflate(mContext, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView lv_compare = (LQRRecyclerView) dialogView.findViewById(R.id.lv_compare);
            Button btn_dialog_confirm = (Button) dialogView.findViewById(R.id.btn_dialog_confirm);
            lv_compare.setAdapter(comfirmAdapter);
            btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Confirm closes the dialog and refreshes the main list so its checkboxes
                    // match the map.
                    showConfirmDialog.dismiss();
                    adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                }
            });
            showConfirmDialog = new CustomDialog(mContext, dialogView, R.style.MyDialog);
            // Dismissing by any route refreshes the list checkboxes and the counter from
            // selectedmap.
            showConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    adapter.getHeaderAndFooterAdapter().notifyDataSetChanged();
                    checkSeclctCount();
                }
            });
        } else {
            comfirmAdapter.notifyDataSetChangedWrapper();
        }

        showConfirmDialog.show();
    }

    /**
     * Shows the selection bar with the count while selectedmap has entries and hides it when the
     * map is empty.
     */
    public void checkSeclctCount() {
        if (selectedmap.size() > 0) {
            fragment.getRlCount().setVisibility(View.VISIBLE);
            // Example: three selected plastics show "已选择 3 个，查看>".
            fragment.getSelectCount().setText("已选择 " + selectedmap.size() + " 个，查看>");
        } else {
            fragment.getRlCount().setVisibility(View.GONE);
        }
    }

    //微信分享
    public void showWxShareDialog() {
        if (wxShareDialog == null) {
            View view = View.inflate(mContext, R.layout.view_share_wx, null);
            LinearLayout ll_share_wx = (LinearLayout) view.findViewById(R.id.ll_share_wx);
            LinearLayout ll_share_pyq = (LinearLayout) view.findViewById(R.id.ll_share_wx_pyq);
            Context context = UIUtils.getContext();
            // The login user id is read once, when the dialog is built, and every later show of
            // the reused dialog clears the flag for that id.
            SharedPreferences loginData = context.getSharedPreferences("login_user_data", Context.MODE_PRIVATE);
            int loginUserId = loginData.getInt("login_user_id", 0);

            ll_share_wx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.materials.example/mobile/sharePlasticDownZh?m=1", "物性表APP", "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书","", 0);
                    // The flag is cleared after the share call, so the detail check is unlocked
                    // once sharing starts.
                    SharedPreferencesUtils.save("wx_share_"+loginUserId, false);
                }
            });
            ll_share_pyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    //统计朋友圈分享
                    Map<String,String> mapValues=new HashMap<>();
                    mapValues.put("userId",loginUserId+"");
                    // Counts each moments-style share with StatService, passing the user id as an
                    // attribute.
                    StatService.onEvent(mContext,"com.altevan.data.sharewxgroud2","强制朋友圈分享",1,mapValues);
                    SharedPreferencesUtils.save("wx_share_"+loginUserId, false);
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.materials.example/mobile/sharePlasticDownZh?m=1", "物性表APP\r\n性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书","","", 1);

                }
            });
            wxShareDialog = new CustomDialog(mContext, view, R.style.MyDialog);
        }
        // The dialog cannot be cancelled with the back key or an outside tap, so the user must
        // choose a share option.
        wxShareDialog.setCancelable(false);
        wxShareDialog.show();
    }

    /**
     * Returns the share dialog, or null before showWxShareDialog has first built it.
     */
    public CustomDialog getWxShareDialog(){
        if(wxShareDialog==null){
            return null;
        }else {
            return wxShareDialog;
        }
    }
}
