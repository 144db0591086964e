/*
 * Shows a paged, filterable list of plastic grades with ad rows mixed in, a rotating banner of top
 * ads, a compare mode for picking grades, and ad videos that play on their own as the user
 * scrolls. Each pull-to-refresh or load-more picks one of two feeds. The hot feed is used when
 * there is no keyword and no cid, mid or iid filter; it is paged by pageIndex. The searched feed
 * is paged by how many plastic rows are already shown. Both feeds pass each page through insertAd,
 * which adds at most one ad row, and append the result to dataList, the list the adapter shows.
 * Scrolling runs checkPlayerView, which releases a video that left view and, through
 * PlayerViewRunnable and PlayRunnable, starts the first fully visible video after two short
 * delays. getSpeciseSearchData rebuilds the public static globalDataList of precise-search rows
 * for the current species before the advanced search screen opens.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.db.RealmDb;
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
import com.zalvano.suzaoimforandroid.model.data.ApiAdListData;
import com.zalvano.suzaoimforandroid.model.data.ApiPageData;
import com.zalvano.suzaoimforandroid.model.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.model.data.IndustryData;
import com.zalvano.suzaoimforandroid.model.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.model.eventbus.MessageEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.ui.me.FeedbackDialogActivity;
import com.zalvano.suzaoimforandroid.ui.activity.NewPlasticSearchActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch.AdvancedSearchOneStepActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.ui.activity.ad.AdVideoActivity;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.news.NewsDetailActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.ui.adapter.SearchSuggestAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.GlideImageLoader;
import com.zalvano.suzaoimforandroid.widget.PlasticFilterTabView2;
import com.zalvano.suzaoimforandroid.widget.video.RvAdGSYVideoPlayer;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolder;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.adapter.OnItemClickListener;
import com.lqr.recyclerview.LQRRecyclerView;
import com.qiniu.android.utils.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPlasticList3Fragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.filterTabView)
    PlasticFilterTabView2 filterTabView;
    @BindView(R.id.tv_cancel)
    TextView tvCancle;
    @BindView(R.id.bt_confirmCompare)
    Button btConfirmCompare;
    @BindView(R.id.rl_select_count)
    RelativeLayout rlSelectCount;
    @BindView(R.id.tv_selectcount)
    TextView tvSelectCount;

    /**
     * The current keyword, where empty means no keyword. It comes from the SearchKey argument in
     * onCreate and from loadPlasticList. It is also sent to the search screen as its starting
     * text.
     */
    String search_key = "";
    private Context mContext;
    private PlasticListAdapter mPlasticListAdapter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clearsearch)
    ImageView ivClearSearch;
    @BindView(R.id.llSearchBox)
    LinearLayout llSearchBox;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.fabTop)
    Button fabTop;

    String[] currencyArray = null;

    /**
     * Filter ids chosen in the filter tab, where 0 means no filter. Together with search_key they
     * decide the feed: the hot feed is used only when the key is empty and mid, cid and iid are
     * all <= 0. Otherwise the searched feed is used, and these ids are sent with it.
     */
    private int search_mid = 0;
    private int search_cid = 0;
    /**
     * The species whose precise-search rows are currently loaded. onTabSelected compares against
     * it, so the rows are fetched again only when the species actually changes.
     */
    private String search_species = "";
    private int search_iid = 0;  //搜索行业

    Unbinder unbinder;
    /**
     * Built on the first call to setShowConfirmDialog and reused after that. Its dismiss listener
     * copies the picks back onto the list rows.
     */
    CustomDialog showConfirmDialog;
    /**
     * Built once and bound to selectPlasticList. setShowConfirmDialog refills that list in place,
     * so the adapter only needs a notify on later opens.
     */
    private LQRAdapterForRecyclerView comfirmAdapter; //LQRAdapter
    /**
     * Inflated once in initView. After each searched load it is set as the adapter's empty view,
     * and it holds the suggestion words and the feedback link.
     */
    View emptyView;
    LinearLayout llSearchSuggest;
    SearchSuggestAdapter suggestAdapter;
    /**
     * Points at the most recent feedback dialog. initFeedBackDialog builds a new one on every
     * call.
     */
    CustomDialog feedBackDialog;

    //强制分享开关数据
    Disposable disposableForShareId; //dispose方法（结束事件传递）
    /**
     * Built once in showWxShareDialog. The ShareEvent subscriber dismisses it.
     */
    CustomDialog wxShareDialog; // 强制分享对话框
    /**
     * 是否是对比模式
     */
    boolean isShowCheckbox = false; //是否显示多选框
    private boolean isUseVisible = false;
    //是否首次刷新热门列表
    private boolean isfirst = true;
    /**
     * 广告容器
     */
    //定义第一个广告标识key
    private final String adBannerName = "物性表列表置顶广告";
    //定义第二个广告标识key
    private final String adPlasticName = "物性表列表广告";
    //广告Banner滚动广告数据
    List<ApiAdListData> adBannerDataList = new ArrayList<>();
    /**
     * Ads for the list rows. insertAd puts entry page-1 into page number page, so entry 0 goes
     * into the first page. getAdList appends to it, and nothing in this class clears it.
     */
    List<ApiAdListData> adPlasticDataList = new ArrayList<>();

    /**
     * A scratch list used only inside the map step of getPlasticList. It is cleared and refilled
     * for each response on the io thread.
     */
    private List<ApiPlasticData> marketPlasticList = new ArrayList<>(); //市场品
    /**
     * Backing rows for the list adapter: plastic rows of item type 0 and ad rows of other types.
     * It is always changed in place and then followed by notifyDataSetChanged; it is never handed
     * to the adapter again.
     */
    private List<ApiPlasticData> dataList = new ArrayList<>(); //通过接口加载的品
    //筛选的品
    Map<String, ApiPlasticData> selectedmap = new HashMap<>(); //筛选的品
    /**
     * Picks in list form, read by position in the confirm dialog. Taps in the list keep it in step
     * with selectedmap, a map from uuid to row. setShowConfirmDialog rebuilds it from the map's
     * values every time the dialog opens.
     */
    List<ApiPlasticData> selectPlasticList = new ArrayList<ApiPlasticData>();
    /**
     * The filter choices last given to filterTabView. The hot feed rebuilds it from local data on
     * refresh, and the searched feed takes it from the response on refresh.
     */
    private PlasticSearchData filterData;
    //当前页数
    private int pageIndex = 0;

    /**
     * The latest pending visibility check. checkPlayerView removes the previous one before posting
     * a new one, so only the most recent scan result is ever applied.
     */
    private PlayerViewRunnable playerViewRunnable;  //player播放器刷新
    /**
     * The pending delayed start of a player. PlayerViewRunnable either cancels it or, when it
     * targets the same player, replaces it with an immediate start.
     */
    private PlayRunnable runnable; //player播放器刷新2

    //精准搜索
    public static List<PreciseSearchData<RowListData>> globalDataList;
    //物性表所属行业
    List<IndustryData> industrys = new ArrayList<>();

    /**
     * Returning null means the base class gets no presenter. The network and database work below
     * is all done directly in this fragment.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_plastic_list2;
    }

    /**
     * Opens the advanced search screen. It runs once the precise-search rows are present, or after
     * an attempt to load them has ended with a status reply.
     */
    public void showAdvancedActivity() {
        startActivity(new Intent(mContext, AdvancedSearchOneStepActivity.class));
    }

    /**
     * Fetches the precise-search modules for a species and rebuilds globalDataList as fresh
     * objects, one PreciseSearchData per module with its copied rows. Each row is rebuilt
     * according to app_row_type. Nested key/value lists are copied item by item, and several types
     * move server default values into hint fields and blank the data fields. When showAdvanced is
     * true, the advanced screen opens after a status-1 reply and also after any other status. A
     * network error goes to onApiErr and does not open the screen.
     */
    public void getSpeciseSearchData(String search_species, boolean showAdvanced) {
        // The list is static and shared, so it is created on first use and then only cleared and
        // refilled, never replaced.
        if (globalDataList == null) {
            globalDataList = new ArrayList<>();
        }
        // The tab's advanced panel is reset before the request, so it does not keep choices made
        // for the old species while the new rows load.
        filterTabView.resetAdvancedView();
        ApiRetrofit.getInstance().getPreciseSearchData(search_species).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(resp ->
                {
                    // Status 1 is the only reply treated as success. Any other status takes the
                    // else branch.
                    if (resp.getStatus() == 1) {
                        // Clearing first means the list holds only the modules of this response,
                        // in response order.
                        globalDataList.clear();
                        List<PreciseSearchData<RowListData>> data;
                        data = resp.getData();
                        for (int i = 0; i < data.size(); i++) {
                            PreciseSearchData<RowListData> searchData = new PreciseSearchData<>(data.get(i).getMod_id(),
                                    data.get(i).getMod_nm());
                            List<RowListData> data_row;
                            data_row = data.get(i).getRow_list();
                            List<RowListData> can = new ArrayList<>();
                            for (RowListData row : data_row) {
                                // The row is copied with its basic fields. A null or empty
                                // app_row_type is stored as "", so the copy always has a non-null
                                // type.
                                RowListData rowData = new RowListData(row.getRow_id(), row.getRow_nm(),
                                        row.getIs_extend(), StringUtils.isNullOrEmpty(row.getApp_row_type()) ? "" :
                                        row.getApp_row_type(), row.getAttribute_hint());
                                // Rows with no type skip the switch and are added with only their
                                // basic fields. The same happens to a type the switch does not
                                // name.
                                if (!StringUtils.isNullOrEmpty(row.getApp_row_type())) {
                                    switch (row.getApp_row_type()) {
                                        case "base_checkbox":
                                            List<K_V_Data> base_checkbox = new ArrayList<>();
                                            for (K_V_Data m : row.getBase_checkbox()) {
                                                base_checkbox.add(new K_V_Data(m.getK(), m.getV()));
                                            }
                                            rowData.setBase_checkbox(base_checkbox);
                                            break;
                                        // For each material entry with a non-null data1, the value
                                        // moves into the hint and data1 becomes "". The data0
                                        // key/value list and isDisplay are copied as they are.
                                        case "base_materiali":
                                            List<Base_MaterialiData> base_materiali = new ArrayList<>();
                                            for (Base_MaterialiData m : row.getBase_materiali()) {
                                                Base_MaterialiData base = new Base_MaterialiData(m.getName(), m.getData2());
                                                if (m.getData1() != null) {
                                                    base.setData1("");
                                                    base.setHint(m.getData1());
                                                }
                                                List<K_V_Data> data0 = new ArrayList<>();
                                                for (K_V_Data n : m.getData0()) {
                                                    data0.add(new K_V_Data(n.getK(), n.getV()));
                                                }
                                                base.setData0(data0);
                                                base.setIsDisplay(m.getIsDisplay());
                                                base_materiali.add(base);
                                            }
                                            rowData.setBase_materiali(base_materiali);
                                            break;
                                        // data0 is copied by reference, and only the data1
                                        // key/value list is rebuilt item by item.
                                        case "st_use":
                                            List<StUseData> st_use = new ArrayList<>();
                                            for (StUseData m : row.getSt_use()) {
                                                StUseData st = new StUseData();
                                                st.setData0(m.getData0());
                                                List<K_V_Data> data1 = new ArrayList<>();
                                                for (K_V_Data n : m.getData1()) {
                                                    data1.add(new K_V_Data(n.getK(), n.getV()));
                                                }
                                                st.setData1(data1);
                                                st_use.add(st);
                                            }
                                            rowData.setSt_use(st_use);
                                            break;
                                        // The density values are copied into a new object, and the
                                        // row also gets an empty Other_DensityData list to collect
                                        // entries later.
                                        case "other_density":
                                            ArrayList<Other_DensityData> other_densityDataList = new ArrayList<>();
                                            Other_DensityData densityData = row.getOther_density();
                                            Other_DensityData other_density = new Other_DensityData(densityData.getData0(), densityData.getData1(),
                                                    densityData.getData2(), densityData.getMeasure(), densityData.getData_name());
                                            rowData.setOther_density(other_density);
                                            rowData.setOtherDensityDataList(other_densityDataList);
                                            break;
                                        // The condition list is copied only when the response has
                                        // one; otherwise the copy keeps whatever the constructor
                                        // gives. search_type comes from the row, not from
                                        // other_data.
                                        case "other_data":
                                            Other_Data other_data = row.getOther_data();
                                            Other_Data other = new Other_Data(other_data.getData0(), other_data.getData1(),
                                                    other_data.getData2(), other_data.getMeasure(),
                                                    other_data.getData_name(), other_data.getCondition_name());
                                            if (other_data.getConditionList() != null) {
                                                List<Condition> conditionList = new ArrayList<>();
                                                for (Condition o : other_data.getConditionList()) {
                                                    Condition condition = new Condition(o.getName());
                                                    List<K_V_Data> dataList = new ArrayList<>();
                                                    for (K_V_Data p : o.getDataList()) {
                                                        dataList.add(new K_V_Data(p.getK(), p.getV()));
                                                    }
                                                    condition.setDataList(dataList);
                                                    condition.setOrder(o.getOrder());
                                                    condition.setIsDisplay(o.getIsDisplay());
                                                    conditionList.add(condition);
                                                }
                                                other.setConditionList(conditionList);
                                            }
                                            other.setSearch_type(row.getSearch_type());
                                            rowData.setOther_data(other);
                                            break;
                                        // The four key/value lists are copied. The remaining text
                                        // slots are filled with fixed "" and "~" values rather
                                        // than taken from the response, and only the display flags
                                        // come from it.
                                        case "ul94":
                                            UL94Data ul94 = row.getUl94();
                                            List<K_V_Data> ul_color = new ArrayList<>();
                                            for (K_V_Data u : ul94.getUl_color()) {
                                                ul_color.add(new K_V_Data(u.getK(), u.getV()));
                                            }
                                            List<K_V_Data> ul_flameRating = new ArrayList<>();
                                            for (K_V_Data u : ul94.getUl_flameRating()) {
                                                ul_flameRating.add(new K_V_Data(u.getK(), u.getV()));
                                            }
                                            List<K_V_Data> ul_HWI = new ArrayList<>();
                                            for (K_V_Data u : ul94.getUl_HWI()) {
                                                ul_HWI.add(new K_V_Data(u.getK(), u.getV()));
                                            }
                                            List<K_V_Data> ul_HAI = new ArrayList<>();
                                            for (K_V_Data u : ul94.getUl_HAI()) {
                                                ul_HAI.add(new K_V_Data(u.getK(), u.getV()));
                                            }
                                            rowData.setUl94(new UL94Data(ul_color, "",
                                                    "~", "", ul_flameRating,
                                                    ul_HWI, ul_HAI, "",
                                                    "~", "", "",
                                                    "~", "", "",
                                                    "~", "", ul94.getThick_isDisplay(),
                                                    ul94.getUl_color_isDisplay(), ul94.getUl_HWI_isDisplay(),
                                                    ul94.getUl_HAI_isDisplay(), ul94.getUl_flameRating_isDisplay(),
                                                    ul94.getRTI_Elec_isDisplay(), ul94.getRTI_Imp_isDisplay(),
                                                    ul94.getRTI_Str_isDisplay()));
                                            break;
                                        // Copies the CTI key/value list with measure and
                                        // data_name, and gives the row an empty ULctiData list.
                                        case "ul_cti":
                                            ULctiData ulcti = row.getUl_cti();
                                            ArrayList<ULctiData> uLctiDataList = new ArrayList<>();
                                            List<K_V_Data> data_cti = new ArrayList<>();
                                            for (K_V_Data j : ulcti.getData()) {
                                                data_cti.add(new K_V_Data(j.getK(), j.getV()));
                                            }
                                            rowData.setUl_cti(new ULctiData(data_cti, ulcti.getMeasure(), ulcti.getData_name()));
                                            rowData.setuLctiDataList(uLctiDataList);
                                            break;
                                        // Unlike the other cases, this one changes the response
                                        // object itself instead of copying it. data0 and data2
                                        // move into hint1 and hint2 and are then blanked. For
                                        // example, data0 "10" and data2 "20" become hint1 "10" and
                                        // hint2 "20", with both data fields "".
                                        case "ul_gwfi_gwit":
                                            ArrayList<ULgwfiData> ulgwfiDataList = new ArrayList<>();
                                            ULgwfiData ul_gwfi_gwit = row.getUl_gwfi_gwit();
                                            ul_gwfi_gwit.setHint1(ul_gwfi_gwit.getData0());
                                            ul_gwfi_gwit.setHint2(ul_gwfi_gwit.getData2());
                                            ul_gwfi_gwit.setData0("");
                                            ul_gwfi_gwit.setData2("");
                                            rowData.setUl_gwfi_gwit(row.getUl_gwfi_gwit());
                                            rowData.setuLgwfiDataList(ulgwfiDataList);
                                            break;
                                        // Builds a new PencilHardness. Each of its two lists is
                                        // copied only when the response has that list, and the row
                                        // gets an empty PencilHardness list.
                                        case "pencil_hardness":
                                            PencilHardness pencilHardness = new PencilHardness();
                                            PencilHardness pencilHardness1 = row.getPencil_hardness();
                                            if (pencilHardness1.getConditionList() != null) {
                                                List<Condition> conditionList = new ArrayList<>();
                                                for (Condition p : pencilHardness1.getConditionList()) {
                                                    Condition condition = new Condition(p.getName());
                                                    List<K_V_Data> dataList = new ArrayList<>();
                                                    for (K_V_Data q : p.getDataList()) {
                                                        dataList.add(new K_V_Data(q.getK(), q.getV()));
                                                    }
                                                    condition.setDataList(dataList);
                                                    condition.setIsDisplay(p.getIsDisplay());
                                                    conditionList.add(condition);
                                                }
                                                pencilHardness.setConditionList(conditionList);
                                            }
                                            if (pencilHardness1.getKvData() != null) {
                                                List<K_V_Data> kvData = new ArrayList<>();
                                                for (K_V_Data p : pencilHardness1.getKvData()) {
                                                    kvData.add(new K_V_Data(p.getK(), p.getV()));
                                                }
                                                pencilHardness.setKvData(kvData);
                                            }
                                            pencilHardness.setCondition_name(pencilHardness1.getCondition_name());
                                            pencilHardness.setData_name(pencilHardness1.getData_name());
                                            rowData.setPencil_hardness(pencilHardness);
                                            rowData.setPencilHardnessList(new ArrayList<>());
                                            break;
                                        // The color and flame-rating lists are copied, thick0 and
                                        // thick2 are passed through as they are, and the row gets
                                        // an empty FrData list.
                                        case "fr":
                                            FrData fr1 = row.getFr();
                                            List<K_V_Data> ul_colorfr = new ArrayList<>();
                                            for (K_V_Data u : fr1.getUl_color()) {
                                                ul_colorfr.add(new K_V_Data(u.getK(), u.getV()));
                                            }
                                            List<K_V_Data> ul_flameRatingfr = new ArrayList<>();
                                            for (K_V_Data u : fr1.getUl_flameRating()) {
                                                ul_flameRatingfr.add(new K_V_Data(u.getK(), u.getV()));
                                            }
                                            rowData.setFr(new FrData(ul_colorfr, fr1.getThick0(), fr1.getThick2(), ul_flameRatingfr));
                                            rowData.setFrDataList(new ArrayList<>());
                                            break;
                                        // Each condition is handled by its row_type. A "list"
                                        // condition gets a copied mixList. An "input" condition
                                        // reuses the response's input object after moving data0
                                        // and data2 into hint1 and hint2 and blanking them.
                                        // Conditions of any other row_type are left out of the
                                        // rebuilt list.
                                        case "condition_mix":
                                            ConditionMix conditionMix = row.getCondition_mix();
                                            List<Condition> conditionList1 = new ArrayList<>();
                                            for (Condition condition : conditionMix.getCondition()) {
                                                if (condition.getRow_type().equals("list")) {
                                                    List<K_V_Data> mixListData = new ArrayList<>();
                                                    for (K_V_Data p : condition.getMixList()) {
                                                        mixListData.add(new K_V_Data(p.getK(), p.getV()));
                                                    }
                                                    conditionList1.add(new Condition(condition.getName(), mixListData,
                                                            condition.getRow_type(), condition.getData_key(), condition.getOrder(),
                                                            condition.getIsDisplay()));
                                                } else if (condition.getRow_type().equals("input")) {
                                                    Condition.MixInputData input = condition.getInput();
                                                    input.setHint1(input.getData0());
                                                    input.setHint2(input.getData2());
                                                    input.setData0("");
                                                    input.setData2("");
                                                    conditionList1.add(new Condition(condition.getName(), input,
                                                            condition.getRow_type(), condition.getData_key(), condition.getOrder(),
                                                            condition.getIsDisplay()));
                                                }
                                            }
                                            rowData.setCondition_mix(new ConditionMix(conditionMix.getData0(),
                                                    conditionMix.getData1(), conditionMix.getData2(),
                                                    conditionMix.getMeasure(), conditionList1,
                                                    conditionMix.getData_name(), conditionMix.getCondition_name()));
                                            rowData.setConditionMixList(new ArrayList<>());
                                            rowData.setSearch_type(row.getSearch_type());
                                            break;
                                        // The measure conditions are copied with their data lists
                                        // and order only. Unlike other_data, isDisplay is not
                                        // carried over here.
                                        case "measure_is_condition":
                                            MeasureIsCondition measure_is_condition = row.getMeasure_is_condition();
                                            MeasureIsCondition measure_condition = new MeasureIsCondition(measure_is_condition.getData0(),
                                                    measure_is_condition.getData1(), measure_is_condition.getData2(),
                                                    measure_is_condition.getData_name(), measure_is_condition.getMeasure_name());
                                            if (measure_is_condition.getMeasure() != null) {
                                                List<Condition> measureList = new ArrayList<>();
                                                for (Condition o : measure_is_condition.getMeasure()) {
                                                    Condition condition = new Condition(o.getName());
                                                    List<K_V_Data> dataList = new ArrayList<>();
                                                    for (K_V_Data p : o.getDataList()) {
                                                        dataList.add(new K_V_Data(p.getK(), p.getV()));
                                                    }
                                                    condition.setDataList(dataList);
                                                    condition.setOrder(o.getOrder());
                                                    measureList.add(condition);
                                                }
                                                measure_condition.setMeasure(measureList);
                                            }
                                            rowData.setMeasure_is_condition(measure_condition);
                                            rowData.setMeasureIsConditionList(new ArrayList<>());
                                            break;
                                        // Handles list and input conditions the same way as
                                        // condition_mix. It also copies the separate measure
                                        // key/value list when present and gives the row an empty
                                        // ConditionMeasureMix list.
                                        case "condition_measure_mix":
                                            ConditionMeasureMix condition_measure_mix = row.getCondition_measure_mix();
                                            ConditionMeasureMix conditionMeasureMix = new ConditionMeasureMix(condition_measure_mix.getData0(), condition_measure_mix.getData1(),
                                                    condition_measure_mix.getData2(), condition_measure_mix.getName(), condition_measure_mix.getData_name(),
                                                    condition_measure_mix.getCondition_name(), condition_measure_mix.getMeasure_name());
                                            if (condition_measure_mix.getCondition() != null) {
                                                List<Condition> conditionList2 = new ArrayList<>();
                                                for (Condition condition : condition_measure_mix.getCondition()) {
                                                    if (condition.getRow_type().equals("list")) {
                                                        List<K_V_Data> mixListData = new ArrayList<>();
                                                        for (K_V_Data p : condition.getMixList()) {
                                                            mixListData.add(new K_V_Data(p.getK(), p.getV()));
                                                        }
                                                        conditionList2.add(new Condition(condition.getName(), mixListData,
                                                                condition.getRow_type(), condition.getData_key(), condition.getOrder(),
                                                                condition.getIsDisplay()));
                                                    } else if (condition.getRow_type().equals("input")) {
                                                        Condition.MixInputData input = condition.getInput();
                                                        input.setHint1(input.getData0());
                                                        input.setHint2(input.getData2());
                                                        input.setData0("");
                                                        input.setData2("");
                                                        conditionList2.add(new Condition(condition.getName(), input,
                                                                condition.getRow_type(), condition.getData_key(), condition.getOrder(),
                                                                condition.getIsDisplay()));
                                                    }
                                                }
                                                conditionMeasureMix.setCondition(conditionList2);
                                            }
                                            if (condition_measure_mix.getMeasure() != null) {
                                                List<K_V_Data> measureListData = new ArrayList<>();
                                                for (K_V_Data p : condition_measure_mix.getMeasure()) {
                                                    measureListData.add(new K_V_Data(p.getK(), p.getV()));
                                                }
                                                conditionMeasureMix.setMeasure(measureListData);
                                            }
                                            rowData.setCondition_measure_mix(conditionMeasureMix);
                                            rowData.setConditionMeasureMixList(new ArrayList<>());
                                            break;
                                    }
                                }
                                // Every row is added, whether or not its type matched a case, so
                                // the module keeps the server's row count and order.
                                can.add(rowData);
                            }
                            searchData.setRow_list(can);
                            globalDataList.add(searchData);
                        }
                        ((BaseActivity) mContext).hideLoadingDialog();
                        if (showAdvanced) {
                            showAdvancedActivity();
                        }
                    } else {
                        ((BaseActivity) mContext).hideLoadingDialog();
                        // Only the first error message from the response is shown.
                        UIUtils.showToast(resp.getErrors()[0]);
                        // The list is emptied on failure, so rows from the previous species are
                        // not shown for the new one.
                        globalDataList.clear();
                        if (showAdvanced) {
                            showAdvancedActivity();
                        }
                    }
                },
                e -> {
                    onApiErr(e);
                });
    }

    /**
     * Runs after the views are bound and wires them all: filter tabs, the advanced button, banner,
     * list adapter and empty view, refresh and load-more, compare mode, search box, clear button,
     * and the scroll listener that drives video playback.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        tvCancle.setText(getString(R.string.compare));
        etSearch.setHint(getString(R.string.hint_search_input_plastic));
        industrys.clear();
        // The industry list is read once here. Each hot-feed refresh reuses it as the industry
        // filter choices.
        industrys.addAll(IndustryData.getMMKVValue());
        currencyArray = UIUtils.getStoreCurrencyCodeArray(); //获取货币符号
        filterTabView.setRefreshLayout(refreshLayout);
        filterTabView.setPlasticFilterTabListener(new PlasticFilterTabView2.PlasticFilterTabListener() {
            @Override
            public void onTabSelected(String species, int cid, String mfrs, int mid, String ind, int iid) {
                search_mid = mid;
                search_cid = cid;
                search_iid = iid;
                if (((BaseActivity) mContext).checkLogin()) {
                    if (!TextUtils.equals(search_species, species)) {
                        search_species = species;
                        getSpeciseSearchData(search_species, false);
                    }
                }
                refreshLayout.autoRefresh();
            }
        });
        //开启高级选项筛选
        filterTabView.getRlPlasticFilterAdvanced().setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Login is required. If rows for the current species are already cached, the
                // screen opens at once. Otherwise they are loaded first, with showAdvanced set to
                // true so the screen opens after the reply.
                if (!((BaseActivity) mContext).checkLogin()) {
                    ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                    return;
                }
                if (globalDataList != null && globalDataList.size() > 0) {
                    showAdvancedActivity();
                } else {
                    getSpeciseSearchData(search_species, true);
                }
            }
        });

        //设置图片加载器
        banner.setAdapter(new GlideImageLoader());
        //设置是否自动轮播
        banner.isAutoLoop(true);                   //自动轮播
        //设置轮播图片间隔时间
        banner.setLoopTime(1500);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object item, int position) {
                // position indexes adBannerDataList, which works because getAdList builds the
                // banner images in that same order. For ac_type 2 the link must be an integer news
                // id. Any other type opens the link as a web page, and an empty link does nothing.
                ApiAdListData data = adBannerDataList.get(position);
                if (!TextUtils.isEmpty(data.getLink())) {
                    if (data.getAc_type() == 2) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("id", Integer.valueOf(data.getLink()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra("OPEN_URL", data.getLink());
                        intent.putExtra("OPEN_URL_TITLE", data.getAc_title());
                        startActivity(intent);
                    }
                }
            }
        });
        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList); //默认给初始化布局
        // It is inflated without a parent, so it gets no layout params from the XML. That is why
        // they are set by hand a few lines below.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_data, null); //没有数据时加载的布局
        llSearchSuggest = (LinearLayout) emptyView.findViewById(R.id.ll_search_suggest);
        RecyclerView rv_search_suggest = (RecyclerView) emptyView.findViewById(R.id.rv_search_suggest);
        suggestAdapter = new SearchSuggestAdapter(new ArrayList<>());
        rv_search_suggest.setLayoutManager(new FlowLayoutManager());
        rv_search_suggest.setAdapter(suggestAdapter);
        // Tapping a suggestion starts a fresh search with that word, which resets every filter the
        // same way the clear button does.
        suggestAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getItem(position);
                setPlasticSerchKey(item);
            }
        });
        TextView tv_feedback = (TextView) emptyView.findViewById(R.id.tv_feedback);
        // MATCH_PARENT on both sides lets the empty view fill the list area, because inflating
        // with a null parent dropped the XML layout params.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tv_feedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, FeedbackDialogActivity.class);
                intent.putExtra("FeedbackType", 0);
                startActivity(intent);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(mPlasticListAdapter);
        rvList.setHasFixedSize(true);
        // The list scrolls with the outer NestedScrollView. For that reason checkPlayerView works
        // out which rows are visible from each row's visible rect, not from the layout manager.
        rvList.setNestedScrollingEnabled(false); //让滚动条只滚动根布局
        mPlasticListAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiPlasticData item = (ApiPlasticData) adapter.getItem(position);
                // Item type 0 is a plastic row. Any other type is an ad row, and its taps open the
                // ad's target.
                if (item.getItemType() == 0) {
                    // Opening a grade needs a login. checkvip then decides whether the detail page
                    // opens or the share dialog appears.
                    if (view.getId() == R.id.rl_plastic_item) {
                        if (!((BaseActivity) mContext).checkLogin()) {
                            //未登录
                            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                            return;
                        }
                        checkvip(item.getUuid());
                    } else if (view.getId() == R.id.rl_cb_chat) {
                        // 添加选中的值
                        CheckBox checkbox = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                        // The checkbox is flipped by hand here and mirrored onto the row's checked
                        // flag. Unchecking removes the row from the map and the list. Checking
                        // adds it only when fewer than 5 rows are picked and its uuid is not in
                        // the map yet. For example, with 5 picked, a sixth tap leaves the box
                        // unchecked and shows a toast.
                        if (checkbox.isChecked()) {
                            checkbox.setChecked(false);
                            item.setChecked(false);
                            selectedmap.remove(item.getUuid());
                            if (selectPlasticList.contains(item)) {
                                selectPlasticList.remove(item);
                            }
                        } else {
                            if (selectedmap.size() < 5) { //对比品最多选5个
                                if (selectedmap.get(item.getUuid()) == null) { //没有选过才可选
                                    checkbox.setChecked(true);
                                    item.setChecked(true);
                                    selectedmap.put(item.getUuid(), item);
                                    selectPlasticList.add(item);
                                }
                            } else {
                                checkbox.setChecked(false);
                                item.setChecked(false);
                                UIUtils.showToast("对比项目最多可选5项");
                            }
                        }
                        // The counter bar is refreshed after every toggle, including the refused
                        // sixth pick.
                        checkSeclctCount();
                    }
                } else {
                    // For a tap on the ad row body, act_type 1 opens the link as a web page and
                    // act_type 2 parses the link as an integer news id. An empty link, or any
                    // other act_type, does nothing.
                    if (view.getId() == R.id.ll_item) {
                        if (item.getAct_type() == 1) { //为外链
                            if (!TextUtils.isEmpty(item.getLink())) {
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("OPEN_URL", item.getLink());
                                intent.putExtra("OPEN_URL_TITLE", item.getAd_title());
                                startActivity(intent);
                            }
                        } else if (item.getAct_type() == 2) { //为咨询文章
                            if (!TextUtils.isEmpty(item.getLink())) {
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("id", Integer.valueOf(item.getLink()));
                                startActivity(intent);
                            }
                        }
                    } else if (view.getId() == R.id.video_item_player) {
                        // A tap on the video ad with a link opens the web page for act_type 1. Any
                        // other act_type opens the news page with the current play position as
                        // PalyTime. With no link, AdVideoActivity opens with the title, uuid,
                        // cover, video and play position.
                        RvAdGSYVideoPlayer videoPlayRv = (RvAdGSYVideoPlayer) view;
                        if (!TextUtils.isEmpty(item.getLink())) {
                            if (item.getAct_type() == 1) { //为外链
                                Intent intent = new Intent(mContext, WebActivity.class);
                                intent.putExtra("OPEN_URL", item.getLink());
                                intent.putExtra("OPEN_URL_TITLE", item.getAd_title());
                                startActivity(intent);
                            } else { //为咨询文章
                                Intent intent = new Intent(mContext, NewsDetailActivity.class);
                                intent.putExtra("id", Integer.valueOf(item.getLink()));
                                intent.putExtra("PalyTime", videoPlayRv.getCurrentPositionWhenPlaying());
                                startActivity(intent);
                            }
                        } else {  //为广告视频
                            Intent intent = new Intent(mContext, AdVideoActivity.class);
                            intent.putExtra("Title", item.getAd_title());
                            intent.putExtra("UUID", item.getAd_uuid());
                            intent.putExtra("Image", item.getAd_cover());
                            intent.putExtra("Video", item.getVideo());
                            intent.putExtra("PalyTime", videoPlayRv.getCurrentPositionWhenPlaying());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        rvList.getLayoutManager().setAutoMeasureEnabled(false);

        // Load-more fires by itself near the bottom. It stays on until an empty searched refresh
        // turns it off, and the next refresh of either feed turns it back on.
        refreshLayout.setEnableAutoLoadMore(true); //开启自动加载
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The feed is chosen by the same rule as in onRefresh, so load-more continues
                // whichever feed the last refresh started.
                if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_mid <= 0 && search_iid <= 0) {
                    //为首页热门
                    getHotPlasticList(false); //进行加载
                } else {
                    getPlasticList(false); //进行加载
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) { //顶部刷新调用
                //播放停止
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    GSYVideoManager.releaseAllVideos();
                }
                // Scrolling to the top first means the fab check and the video scan after the
                // reload start from the first rows.
                nestedScrollView.scrollTo(0, 0);
                if (TextUtils.isEmpty(search_key) && search_cid <= 0 && search_mid <= 0 && search_iid <= 0) {
                    //为首页热门
                    if (isfirst) {
                        ApiRetrofit.getInstance().checkLogin().subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                            isfirst = false;
                            getAdList();
                        }, throwable -> {
                            onApiErr(throwable);
                        });
                    } else {
                        getHotPlasticList(true);
                    }
                } else {
                    getPlasticList(true);
                }
            }
        });

        tvCancle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Compare mode can only be switched while the list has rows. Switching it off also
                // hides the counter and clears every pick.
                if (null != mPlasticListAdapter.getData() && mPlasticListAdapter.getData().size() > 0) {
                    if (!isShowCheckbox) {
                        isShowCheckbox = true;
                        tvCancle.setText(getString(R.string.cancel));
                        btConfirmCompare.setVisibility(View.VISIBLE);
                    } else {
                        isShowCheckbox = false;
                        tvCancle.setText(getString(R.string.compare));
                        btConfirmCompare.setVisibility(View.GONE);
                        rlSelectCount.setVisibility(View.GONE);
                        clear(); //清空所有数据
                    }
                    mPlasticListAdapter.setShowCheckbox(isShowCheckbox);
                    mPlasticListAdapter.notifyDataSetChanged();

                }

            }
        });

        //进行对比
        btConfirmCompare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // At least two picks are needed. A user flagged by UIUtils.checkUpgradeStatus goes
                // to the upgrade screen instead, and no request is sent.
                if (selectedmap.size() > 1) {
                    if (UIUtils.checkUpgradeStatus()) { //限制用户升级
                        //跳转
                        Intent intent = new Intent(mContext, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                        return;
                    }
                    ((BaseActivity) mContext).showLoadingDialog();
                    // str_uuid joins the uuids with a trailing comma, str_shortuuid joins the
                    // grade numbers with " vs ", and objek_sb wraps the same grades in a label.
                    // For picks with grades G1 and G2, str_shortuuid becomes "G1 vs G2". The order
                    // follows HashMap iteration, not the order of picking.
                    StringBuilder str_uuid = new StringBuilder();
                    StringBuilder str_shortuuid = new StringBuilder();
                    StringBuilder objek_sb = new StringBuilder();
                    objek_sb.append("物性表各性能对比:");
                    Iterator<ApiPlasticData> iterator = selectedmap.values().iterator();
                    while (iterator.hasNext()) {
                        ApiPlasticData objek = iterator.next();
                        str_uuid.append(objek.getUuid() + ",");
                        str_shortuuid.append(objek.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                        objek_sb.append("牌号" + objek.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                    }
                    objek_sb.append("比较");
                    if (str_uuid.length() > 0) { //判断是否选择
                        ApiRetrofit.getInstance().checkLogin().subscribeOn(Schedulers.io()).
                                observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                            ((BaseActivity) mContext).hideLoadingDialog();
                            // On status 1 the compare screen opens. Any other status clears the
                            // stored entry under that key and sends the user to login.
                            if (resp.getStatus() == 1) {
                                // Removes the trailing comma, so "uA,uB," becomes "uA,uB" before
                                // it is sent.
                                str_uuid.deleteCharAt(str_uuid.length() - 1);
                                Intent startActivity = new Intent(getContext(), PreciseSearchCompareActivity.class); //精准选品

                                startActivity.putExtra("selectUuid", str_uuid.toString());
                                startActivity.putExtra("selectPlastic", str_shortuuid.toString());
                                startActivity.putExtra("selectPlasticInfo", objek_sb.toString());
                                ((BaseActivity) mContext).jumpToActivity(startActivity);
                                ((BaseActivity) mContext).overridePendingTransition(R.anim.left_in, R.anim.right_out);
                            } else {
                                SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
                                ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
                            }
                        }, e -> {
                            ((BaseActivity) mContext).hideLoadingDialog();
                            onApiExceptionError(e);
                        });
                    }
                } else {
                    UIUtils.showToast("请至少选择两个对比项目");
                }

            }
        });


        // Tapping the counter bar opens the dialog that lists the current picks.
        rlSelectCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setShowConfirmDialog();
            }
        });

        //点击搜索框
        etSearch.setOnClickListener(v -> {
            // Opens the search screen with the current key under request code 1. onActivityResult
            // handles the returned key. The search box container below does the same.
            Intent i = new Intent(getContext(), NewPlasticSearchActivity.class);
            i.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(i, 1);
        });
        llSearchBox.setOnClickListener(v -> {
            Intent i = new Intent(getContext(), NewPlasticSearchActivity.class);
            i.putExtra("Plastic_Search_Keys", search_key);
            startActivityForResult(i, 1);
        });

        //清空搜索内容
        ivClearSearch.setOnClickListener(v -> {
            // Resets the filters and species, reloads the precise rows for an empty species,
            // resets the tab, and loads with an empty key. With everything cleared, onRefresh
            // picks the hot feed. These are the same steps as setPlasticSerchKey("").
            nestedScrollView.scrollTo(0, 0);
            search_cid = 0;
            search_mid = 0;
            search_iid = 0;
            search_species = "";
            getSpeciseSearchData(search_species, false);
            filterTabView.setFilterData(null);
            filterTabView.resetData();
            loadPlasticList("");
        });
        //滚动到顶部按钮
        fabTop.setOnClickListener(v -> nestedScrollView.scrollTo(0, 0));

        // Both callbacks are empty; attach and detach of rows play no part in video control.
        rvList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {


            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // This first value is only a starting point. checkPlayerView uses scrollBounds as an
        // output buffer and overwrites it for each row it tests.
        nestedScrollView.getHitRect(scrollBounds);  //获取显示边界

        // Every scroll step runs checkPlayerView. Because that method reposts its delayed runnable
        // each time, the play decision is made only once scrolling pauses for 400 ms.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


                //计算滚动内容高度
                int height = v.getChildAt(0).getMeasuredHeight();
                //计算滚动视图的高度
                int nestedHeight = v.getMeasuredHeight();
                checkPlayerView();



            }

        });
    }

    /**
     * Field initializers run when the fragment is built, so this Rect already exists when initView
     * reaches it above.
     */
    Rect scrollBounds = new Rect(); //判断可视区域

    /**
     * Scans every adapter position that has a view holder. minVisibleItem gets the first row with
     * any visible part. maxVisibleItem gets the last visible row after it and stays -1 when only
     * one row shows. Fully visible rows go into fullViewIndexs as "|i|" tokens. For example, row 2
     * partly shown, rows 3 and 4 full, and row 5 partly shown give min 2, max 5 and "|3|4|". The
     * method then sets the fab, stops an off-screen video, and reposts PlayerViewRunnable.
     */
    public void checkPlayerView() {
        try {
            if (rvList == null || rvList.getAdapter() == null || rvList.getAdapter().getItemCount() <= 0) {
                return;
            }
            int minVisibleItem = -1; // 定义最小可见项索引
            int maxVisibleItem = -1; // 定义最大可见项索引
            String fullViewIndexs = "|";//定义指定条件的可见项索引字符串
            for (int i = 0; i < rvList.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder viewHolder = rvList.findViewHolderForLayoutPosition(i);
                if (viewHolder == null) {
                    continue;
                }
                View view = viewHolder.itemView;
                if (view == null) {
                    continue;
                }
                // getLocalVisibleRect returns true when any part of the row is on screen. It also
                // writes that visible part into scrollBounds, which the height test below reads.
                if (view.getLocalVisibleRect(scrollBounds)) {
                    //能完全看到的区域
                    if (view.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= view.getHeight()) {
                        if (minVisibleItem < 0) {
                            minVisibleItem = i;
                        } else {
                            if (i > minVisibleItem) {
                                maxVisibleItem = i;
                            } else if (i <= minVisibleItem) {
                                minVisibleItem = i;
                            }
                        }
                        fullViewIndexs += i + "|";
                    } else {
                        if (minVisibleItem >= 0) {
                            if (i > minVisibleItem) {
                                maxVisibleItem = i;
                                continue;
                            } else if (i <= minVisibleItem) {
                                minVisibleItem = i;
                                continue;
                            }
                        } else {
                            minVisibleItem = i;
                        }

                    }

                }
            }
            // The fab shows once the first visible row is past index 2. When no row is visible,
            // minVisibleItem stays -1 and the fab hides.
            if (minVisibleItem > 2) {
                fabTop.setVisibility(View.VISIBLE);
            } else {
                fabTop.setVisibility(View.GONE);
            }
            // A play position of 0 or more means the video manager holds a player. Only a player
            // tagged PlasticListAdapter whose row lies outside min..max is released.
            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                int playPosition = GSYVideoManager.instance().getPlayPosition();
                if (GSYVideoManager.instance().getPlayTag().equals("PlasticListAdapter")
                        && (playPosition < minVisibleItem || playPosition > maxVisibleItem)) {
                    if (GSYVideoManager.instance().getPlayTag().equals("PlasticListAdapter")
                            && (playPosition < minVisibleItem || playPosition > maxVisibleItem)) {
                        //记录播放的点
                        ApiPlasticData apiPlasticData = mPlasticListAdapter.getData().get(playPosition);
                        apiPlasticData.setVideoSeek(GSYVideoManager.instance().getCurrentPosition());
                        LogUtils.e("停止播放");
                        GSYVideoManager.releaseAllVideos();

                    }

                }
            }

            // Removing the pending runnable before posting a new one keeps only the latest scan.
            // The 400 ms delay waits for scrolling to settle.
            playerHandel.removeCallbacks(playerViewRunnable);
            playerViewRunnable = new PlayerViewRunnable(minVisibleItem, maxVisibleItem, fullViewIndexs);
            playerHandel.postDelayed(playerViewRunnable, 400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始播放逻辑
     */
    private void startPlayLogic(GSYBaseVideoPlayer gsyBaseVideoPlayer, Context mContext) {
        LogUtils.e("播放视频2");
        gsyBaseVideoPlayer.startPlayLogic();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart, but unregistering happens only in onDestroy. The
        // isRegistered check stops a second register when onStart runs again after onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Banner auto-scroll follows the started state: it starts in onStart and stops in onStop.
        banner.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stop();
    }

    /**
     * GSYVideoManager is a singleton. Hiding or showing this page pauses or resumes whatever video
     * it currently holds.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            GSYVideoManager.onPause();
        } else {
            GSYVideoManager.onResume(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }


    /**
     * Unregisters from EventBus and releases every video, so no player keeps running after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        GSYVideoManager.releaseAllVideos();
    }


    /**
     * 视图是否在可见范围内
     *
     * @param context 所在的Activity
     * @param view    视图
     * @param dpTop   上边距（dp）
     * @return 视图是否可见
     */
    public static boolean getLocalVisibleRect(Context context, View view, final int dpTop) {
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);

        final int screenWidth = point.x;
        final int screenHeight = point.y;
        Rect rect = new Rect(0, 0, screenWidth, screenHeight); //设置显示范围 宽高
        int[] location = new int[2];
        view.getLocationInWindow(location);
        location[1] += UIUtils.dip2Px(dpTop);
        view.setTag(location[1]);
        return view.getLocalVisibleRect(rect);
    }

    /**
     * An empty key goes straight to a refresh. A key goes through loadPlasticList, which also
     * fills the search box and the clear icon. Both paths end in onRefresh.
     */
    @Override
    public void initData() {
        super.initData();
        if (TextUtils.isEmpty(search_key)) {
            refreshLayout.autoRefresh(); //调用REFRESH事件
        } else {
            loadPlasticList(search_key);
        }
    }

    /**
     * One request fetches both ad groups. The body is read as a raw JSON object keyed by the two
     * ad names. The hot list is loaded after the reply, whether parsing worked or not, and also
     * after a request error, so the first page always follows the ad load.
     */
    public void getAdList() {
        /*物性表  置顶广告   物性表列表广告*/
        ApiRetrofit.getInstance().getAdList(new String[]{adBannerName, adPlasticName}).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(body -> {
                            try {
                                JSONObject jsonObject = new JSONObject(body.string());
                                // isNull is true when the key is missing or holds JSON null. In
                                // either case that group is skipped and its list stays as it was.
                                if (!jsonObject.isNull(adBannerName)) {
                                    adBannerDataList.addAll(ApiAdListData.convertToBean2(jsonObject.getString(adBannerName), adBannerName, 0));
                                    if (adBannerDataList.size() > 0) {
                                        banner.setVisibility(View.VISIBLE);
                                        List<String> images2 = new ArrayList<>();
                                        for (int i = 0; i < adBannerDataList.size(); i++) {
                                            // Each banner image address is the ad's cover path
                                            // appended to a fixed base, kept in the same order as
                                            // adBannerDataList.
                                            images2.add("https://cdn-main.example/" + adBannerDataList.get(i).getCover());
                                            // setDatas and start run inside the loop, once per ad,
                                            // each time with the list built so far. After the last
                                            // pass the banner holds every cover, in the order
                                            // OnBannerClick expects.
                                            banner.setDatas(images2);
                                            banner.start();
                                        }
                                    } else {
                                        banner.setVisibility(View.GONE);
                                    }
                                }

                                // The list-row ads are only stored here. insertAd uses them as
                                // each page arrives.
                                if (!jsonObject.isNull(adPlasticName)) {
                                    adPlasticDataList.addAll(ApiAdListData.convertToBean2(jsonObject.getString(adPlasticName), adPlasticName, 1));
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Runs after a parse failure too, because the IOException and
                            // JSONException are caught above.
                            getHotPlasticList(true);

                        },
                        e -> {
                            getHotPlasticList(true);
                        });

    }

    /**
     * 加载物性表
     */
    public void getPlasticList(boolean isRefish) {
        // For load-more, the offset is the plastic rows already in dataList, inserted ad rows not
        // counted. A refresh always starts at 0 and turns load-more back on, because an earlier
        // empty result may have turned it off.
        int offset = 0; //请求偏移量
        // A refresh leaves the offset at 0. Load-more counts only plastic rows. For example, 10
        // plastic rows plus one ad row give an offset of 10.
        if (!isRefish) {
            for (ApiPlasticData item : dataList) {
                if (item.getItemType() == 0) {
                    offset++;
                }
            }
        } else {
            refreshLayout.setEnableLoadMore(true); //默认初始化
        }
        // The lambda below needs an effectively final copy, because offset changes inside the loop
        // above.
        int requestOffset = offset;
        // The keyword, offset, page size 10 and the three filter ids are sent. The request runs on
        // the io thread.
        ApiRetrofit.getInstance().getHotPlasticV2(search_key, offset, 10, search_cid, search_mid, search_iid, 0).subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> apiPageRespData) throws Exception { //替换市场品
                        marketPlasticList.clear();
                        if (apiPageRespData.getMarket_plastic() != null && apiPageRespData.getMarket_plastic().size() > 0) {
                            marketPlasticList.addAll(apiPageRespData.getMarket_plastic());
                        }
                        for (int i = 0; i < apiPageRespData.getPageData().getItems().size(); i++) {
                            if (marketPlasticList.size() <= 0) {
                                break;
                            }
                            Iterator<ApiPlasticData> it = marketPlasticList.iterator();
                            while (it.hasNext()) {
                                ApiPlasticData x = it.next();
                                if (apiPageRespData.getPageData().getItems().get(i).getUuid().equals(x.getUuid())) {
                                    //已添加 移除适配数据
                                    apiPageRespData.getPageData().getItems().set(i, x); //定义适配替换成快速品
                                    it.remove();
                                    break;
                                }
                            }
                        }

                        return apiPageRespData;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doFinally(
                () -> { //doFinally 用于正确加载，错误加载都会进行关闭
                    // doFinally runs after both success and error, so the refresh or load-more
                    // spinner always stops.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(0);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(0);
                    }
                }
        ).subscribe(resp -> {
                    ApiPageData pageData = resp.getPageData();
                    // A refresh empties the list before the new page goes in. Load-more keeps the
                    // old rows and appends.
                    if (isRefish) {
                        dataList.clear();
                    }
                    // The ad page number comes from the offset: offset 0 gives page 1, and offset
                    // 10 gives page 2. insertAd changes and returns the same item list, so the ad
                    // row is appended to dataList along with the page.
                    dataList.addAll(insertAd(pageData.getItems(), (int) (Math.ceil(requestOffset / 10) + 1), 10));//数据分页查询
                    //   "物性表列表广告"为RecycleView广告设置
                    //刷新列表
                    if (isRefish) {  //是否进行页面刷新
                        // Filter choices come from the response only on refresh. The industry part
                        // is converted through IndustryData.getSearchData before the tab gets it.
                        filterData = resp.getSearch();//获取相应赛选条件
                        filterData.setIndustry(IndustryData.getSearchData(resp.getSearch().getIndustry()));
                        filterTabView.setFilterData(filterData);
                    }
                    mPlasticListAdapter.notifyDataSetChanged();
                    // The empty view is set after each load. The adapter shows it whenever
                    // dataList is empty.
                    mPlasticListAdapter.setEmptyView(emptyView); //没有数据加载效果
                    if (isRefish) {
                        // An empty refresh shows the suggestion words when there are any, hides
                        // the banner, and turns load-more off until the next refresh.
                        if (dataList.size() <= 0) {
                            if (resp.getSuggest() != null && resp.getSuggest().size() > 0) {  //无数据可选关键字
                                suggestAdapter.setNewData(resp.getSuggest());
                                llSearchSuggest.setVisibility(View.VISIBLE);
                            } else {
                                llSearchSuggest.setVisibility(View.GONE);
                            }
                            banner.setVisibility(View.GONE);
                            refreshLayout.setEnableLoadMore(false); //设置不触发加载
                        } else { //判断是否显示广告banner
                            // The banner shows on a non-empty refresh only when getAdList found
                            // banner ads.
                            if (adBannerDataList.size() > 0) {
                                banner.setVisibility(View.VISIBLE);
                            } else {
                                banner.setVisibility(View.GONE);
                            }
                        }
                    }

                    if (isRefish) {
                        // The visibility scan runs after a 100 ms delay, so the new rows have a
                        // chance to lay out before their rects are measured.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPlayerView();
                            }
                        }, 100);

                    }
                }, e -> {
                    onApiErr(e);
                }
        );
    }

    /**
     * A refresh resets to page 0. It rebuilds the filter choices from the local RealmDb lists and
     * the stored industries, resets the tab, sets the banner, and turns load-more on. Pages are
     * requested 1-based as pageIndex+1 with size 10. pageIndex advances only when the page has
     * items, so an empty page is asked for again on the next load-more. For example, a refresh
     * requests page 1, pageIndex becomes 1, and the next load requests page 2.
     */
    public void getHotPlasticList(boolean isRefish) {
        if (isRefish) {
            pageIndex = 0;  //当前页数
            filterData = new PlasticSearchData();
            filterData.setMfrs(RealmDb.getInstance().getPlasticMfrsList());
            filterData.setSpecies(RealmDb.getInstance().getPlasticSpeciesList());
            filterData.setIndustry(industrys);
            filterTabView.setFilterData(filterData);
            filterTabView.resetData();
            if (adBannerDataList.size() > 0) {
                banner.setVisibility(View.VISIBLE);
            } else {
                banner.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadMore(true);
        }

        ApiRetrofit.getInstance().getHotPlastic(pageIndex + 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.finishRefresh(0);
                    }
                    if (refreshLayout.isLoading()) {
                        refreshLayout.finishLoadMore(0);
                    }
                })
                .subscribe(resp -> {
                    ApiPageData<ApiPlasticData> pageData = resp.getPages();
                    if (isRefish) {
                        dataList.clear();
                    }
                    // The page number is read before pageIndex is incremented, so it matches the
                    // page just received. Page 1 gets ad entry 0.
                    dataList.addAll(insertAd(pageData.getItems(), pageIndex + 1, 10));
                    mPlasticListAdapter.notifyDataSetChanged();
                    //刷新列表
                    if (pageData.getItems().size() > 0) {
                        pageIndex++;
                    }
                    if (isRefish) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPlayerView();
                            }
                        }, 100);
                    }

                }, (e) -> {
                    onApiErr(e);
                });
    }

    /**
     * Adds an ad row only when the page has items and adPlasticDataList has an entry for page-1.
     * The row goes at index 1 when the page has more than 2 items, and at the end otherwise. The
     * given list is changed and returned. For example, page 2 with 3 ads uses ad entry 1, turning
     * 10 items into 11 with the ad second. Page 4 with only 3 ads adds nothing. Title and
     * ads_phone are trimmed.
     */
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> itemList, int page, int pageSize) {

        if (itemList.size() > 0 && page - 1 < adPlasticDataList.size()) {
            //移动位置
            if (itemList.size() > 2) {
                itemList.add(1, new ApiPlasticData(adPlasticDataList.get(page - 1).getUuid(), adPlasticDataList.get(page - 1).getCover(),
                        adPlasticDataList.get(page - 1).getTitle().trim(), adPlasticDataList.get(page - 1).getShow_phone(),
                        adPlasticDataList.get(page - 1).getAds_phone().trim(), adPlasticDataList.get(page - 1).getHas_url(),
                        adPlasticDataList.get(page - 1).getAc_type(), adPlasticDataList.get(page - 1).getLink(),
                        adPlasticDataList.get(page - 1).getVideo()));
            } else {
                itemList.add(new ApiPlasticData(adPlasticDataList.get(page - 1).getUuid(), adPlasticDataList.get(page - 1).getCover(),
                        adPlasticDataList.get(page - 1).getTitle().trim(), adPlasticDataList.get(page - 1).getShow_phone(),
                        adPlasticDataList.get(page - 1).getAds_phone().trim(), adPlasticDataList.get(page - 1).getHas_url(),
                        adPlasticDataList.get(page - 1).getAc_type(), adPlasticDataList.get(page - 1).getLink(),
                        adPlasticDataList.get(page - 1).getVideo()));
            }
        }
        return itemList;
    }


    /**
     * 实例化fragment
     *
     * @param searchKey 搜索关键字
     * @return NewPlasticList3Fragment
     */
    public static NewPlasticList3Fragment newInstance(String searchKey) {
        NewPlasticList3Fragment fragment = new NewPlasticList3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("SearchKey", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Every later cast of mContext to BaseActivity depends on this being the host activity.
        super.onAttach(context);
        this.mContext = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments search_key keeps its "" start value, so initData starts a plain
        // refresh.
        if (getArguments() != null) {
            search_key = getArguments().getString("SearchKey");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {

    }

    /**
     * Runs on the main thread, as set by ThreadMode.MAIN. Any share reported through EventBus
     * shows the toast and closes the share dialog if it was built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
        if (wxShareDialog != null) {
            wxShareDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the search screen. The list reloads only when the returned key differs
        // from the current one, so returning the same key changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String newKey = data.getStringExtra("Plastic_Search_Keys");
                    if (!search_key.equals(newKey)) {
                        setPlasticSerchKey(newKey);
                    }
                    break;
            }
        }
    }
    /**
     * 设置关键词
     *
     * @param key 搜索关键字
     */
    public void setPlasticSerchKey(String key) {
        // Resets every filter and the species, then reloads with the given key. With a non-empty
        // key onRefresh picks the searched feed, and with an empty key the hot feed.
        nestedScrollView.scrollTo(0, 0);
        search_cid = 0;
        search_mid = 0;
        search_iid = 0;
        search_species = "";
        // The precise rows are loaded again for an empty species, because the species filter has
        // just been cleared.
        getSpeciseSearchData(search_species, false);
        filterTabView.setFilterData(null);
        filterTabView.resetData();
        loadPlasticList(key);
    }


    /**
     * The parameter shadows the field, so this.search_key is written explicitly. The refresh at
     * the end makes onRefresh pick the feed from the new key.
     */
    public void loadPlasticList(String search_key) {

        this.search_key = search_key;
        etSearch.setText(this.search_key);
        if (TextUtils.isEmpty(this.search_key)) {
            ivClearSearch.setVisibility(View.GONE);
        } else {
            ivClearSearch.setVisibility(View.VISIBLE);
        }
        refreshLayout.autoRefresh();
    }
    /**
     * 绑定butterKnife视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields to the view the base class inflated, using the
        // layout from provideContentViewId.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 请求错误处理
     *
     * @param e Throwable
     */
    private void onApiErr(Throwable e) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(0);
        }
        onApiExceptionError(e);
    }

    /**
     * APP反馈提示
     **/
    public void initFeedBackDialog() {
        if (!((BaseActivity) mContext).checkLogin()) {
            //未登录
            ((BaseActivity) mContext).jumpToActivity(WxLoginActivity.class);
            return;
        }
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_plastic_feedback, null);
        TextView tvFeedbackTips = (TextView) inflate.findViewById(R.id.tv_feedback_tip);
        // On API 24 and above, Html.fromHtml takes a mode flag. Older systems only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvFeedbackTips.setText(Html.fromHtml("您可将要查找的信息反馈给我们，为了能准确给您答复，请<span style='color:#333333;'><b>尽量填写完整！</b></span>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvFeedbackTips.setText(Html.fromHtml("您可将要查找的信息反馈给我们，为了能准确给您答复，请<span style='color:#333333;'><b>尽量填写完整！</b></span>"));
        }
        ImageView ivClose = (ImageView) inflate.findViewById(R.id.ivClose);
        EditText etMfrsName = (EditText) inflate.findViewById(R.id.etMfrsName);
        EditText etTrademark = (EditText) inflate.findViewById(R.id.etTrademark);
        EditText etSpeciesName = (EditText) inflate.findViewById(R.id.etSpeciesName);
        EditText etGradeNo = (EditText) inflate.findViewById(R.id.etGradeNo);
        EditText etContent = (EditText) inflate.findViewById(R.id.etContent);
        final Button btnSubmit = (Button) inflate.findViewById(R.id.btnSubmit);

        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (feedBackDialog != null) {
                    feedBackDialog.dismiss();
                }
            }
        });
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (TextUtils.isEmpty(etMfrsName.getText()) && TextUtils.isEmpty(etSpeciesName.getText()) && TextUtils.isEmpty(etGradeNo.getText())
                        && TextUtils.isEmpty(etContent.getText())) {
                    if (feedBackDialog != null) {
                        feedBackDialog.dismiss();
                    }
                } else {
                    ((BaseActivity) mContext).showLoadingDialog("提交中...");
                    ApiRetrofit.getInstance().postPlasticNoResult(etMfrsName.getText().toString().trim(), etTrademark.getText().toString().trim(),
                            etSpeciesName.getText().toString().trim(), etGradeNo.getText().toString().trim(), etContent.getText().toString().trim(),
                            null, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(resp -> {
                                        ((BaseActivity) mContext).hideLoadingDialog();
                                        if (resp.getStatus() == 1) {

                                            if (feedBackDialog != null) {
                                                feedBackDialog.dismiss();
                                            }
                                            UIUtils.showToast("提交成功");
                                        } else {
                                            UIUtils.showToast(resp.getErrMsg());
                                        }
                                    },
                                    e -> {
                                        ((BaseActivity) mContext).hideLoadingDialog();
                                        if (feedBackDialog != null) {
                                            feedBackDialog.dismiss();
                                        }
                                        onApiExceptionError(e);
                                    });
                }
            }
        });
        // feedBackDialog now points at this new dialog, which the close and submit handlers
        // dismiss.
        feedBackDialog = new
                CustomDialog(mContext, inflate, R.style.MyRoundCDialog);
        feedBackDialog.show();

    }

    /**
     * 检查当前选择总数
     **/
    public void checkSeclctCount() {
        // With no picks the bar hides. Otherwise it shows the number of entries in selectedmap.
        if (selectedmap.size() > 0) {
            rlSelectCount.setVisibility(View.VISIBLE);
            tvSelectCount.setText("已选择 " + selectedmap.size() + " 个，查看>");
        } else {
            rlSelectCount.setVisibility(View.GONE);
        }
    }

    /**
     * 清空所有已选择选项
     */
    public void clear() {
        // Row flags are reset only when something was picked. Both collections are emptied either
        // way.
        if (!selectedmap.isEmpty()) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setChecked(false);
            }
        }
        selectedmap.clear();
        selectPlasticList.clear();
    }

    /**
     * 显示选择品项确认窗口
     */
    public void setShowConfirmDialog() {
        // The list is rebuilt from the map's values in HashMap order, in place, so the adapter
        // bound to it sees the new contents.
        selectPlasticList.clear();
        Set<String> keys = selectedmap.keySet();
        for (String key : keys) {
            selectPlasticList.add(selectedmap.get(key));
        }

        if (null == comfirmAdapter) {
            // Each bind starts the checkbox checked. The species line is name plus a space and
            // sp_name, or just sp_name when name is empty. Certificates are comma-separated file
            // names, each turned into an image address.
            comfirmAdapter = new LQRAdapterForRecyclerView<ApiPlasticData>(mContext, selectPlasticList, R.layout.item_plastic_compare_comfirm) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, ApiPlasticData item, int position) {
                    CheckBox checkBox = helper.getView(R.id.dialog_checkbox);
                    checkBox.setChecked(true);
                    helper.setText(R.id.tv_plastic_no, item.getP_base_gradeno());
                    helper.setText(R.id.tv_plastic_species,  (TextUtils.isEmpty(item.getName())?"":(item.getName()+" "))+item.getSp_name());
                    if (!TextUtils.isEmpty(item.getP_base_materialid())) {
                        helper.setText(R.id.tv_plastic_name, item.getP_base_materialid());
                        helper.setViewVisibility(R.id.tv_plastic_name, View.VISIBLE);
                    } else {
                        helper.setViewVisibility(R.id.tv_plastic_name, View.GONE);
                    }
                    String zhname = StringUtils.isNullOrEmpty(item.getZhname()) ? "" : item.getZhname();
                    String enname = StringUtils.isNullOrEmpty(item.getEnname()) ? "" : item.getEnname();
                    // The English name is dropped when it equals the Chinese name ignoring case.
                    // For example, "ABC" and "abc" give "ABC " with only a trailing space.
                    String tv_manu_name = zhname + " " + (zhname.equalsIgnoreCase(enname) ? "" : enname);
                    helper.setText(R.id.tv_plastic_manufacturer, tv_manu_name);
                    ImageView img_mf = helper.getView(R.id.iv_mfrs_logo);
                    if (!TextUtils.isEmpty(item.getMfrslogo())) {
                        Glide.with(mContext).load("https://cdn-logo.example/" + item.getMfrslogo()).apply(UIUtils.getGlideOptionCenterCrop()).into(img_mf);
                    }

                    List<String> img_certificate = new ArrayList<>();
                    if (!TextUtils.isEmpty(item.getCerts())) {
                        if (item.getCerts().indexOf(",") > -1) {
                            String[] split = item.getCerts().split(",");
                            for (String s : split) {
                                img_certificate.add("https://portal.example/images/certificate/" + s);
                            }
                        } else {
                            img_certificate.add("https://portal.example/images/certificate/" + item.getCerts());
                        }
                    }

                    LQRRecyclerView rv_certificate = helper.getView(R.id.rv_certificate);
                    if (img_certificate.size() > 0) {
                        rv_certificate.setAdapter(new LQRAdapterForRecyclerView<String>(mContext, img_certificate, R.layout.item_plastic_certificate_img) {
                            @Override
                            public void convert(LQRViewHolderForRecyclerView helper, String item, int position) {
                                ImageView img_certificate = helper.getView(R.id.iv_certificate);
                                Glide.with(mContext).load(item).apply(UIUtils.getGlideOptionCenterCrop()).into(img_certificate);
                            }
                        });
                        rv_certificate.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the space the certificate row takes up,
                        // so rows without certificates keep the same height.
                        rv_certificate.setVisibility(View.INVISIBLE);
                    }
                }
            };
            comfirmAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
                    CheckBox cb = (CheckBox) helper.getView(R.id.dialog_checkbox);
                    // The uuid is read from selectPlasticList by position. Taps only add or remove
                    // map entries, so an unchecked row stays listed until the dialog opens again.
                    String key = selectPlasticList.get(position).getUuid();
                    if (cb.isChecked()) {
                        cb.setChecked(false);
                        selectedmap.remove(key);
                    } else {
                        cb.setChecked(true);
                        selectedmap.put(key, selectPlasticList.get(position));
                    }

                }
            });
        }
        if (null == showConfirmDialog) {
            View view = View.inflate(mContext, R.layout.view_plasticcompare_confirm__dialog, null);
            LQRRecyclerView lv_compare = (LQRRecyclerView) view.findViewById(R.id.lv_compare);
            Button btn_confirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
            lv_compare.setAdapter(comfirmAdapter);
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmDialog.dismiss();
                }
            });
            showConfirmDialog = new
                    CustomDialog(mContext, view, R.style.MyDialog);
            showConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // On close, the count is recomputed, every row flag is cleared, and only rows
                    // whose uuid is still in selectedmap are checked again. The list then redraws
                    // to match.
                    checkSeclctCount();
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setChecked(false);
                    }
                    if (!selectedmap.isEmpty()) {
                        for (Map.Entry<String, ApiPlasticData> entry : selectedmap.entrySet()) {
                            for (int i = 0; i < dataList.size(); i++) {
                                if (entry.getKey().equals(dataList.get(i).getUuid())) {
                                    dataList.get(i).setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    mPlasticListAdapter.notifyDataSetChanged();
                }
            });
        } else {
            // The dialog and adapter already exist. The list was refilled above, so a notify is
            // all the adapter needs.
            comfirmAdapter.notifyDataSetChangedWrapper();
        }
        showConfirmDialog.show();
    }

    /**
     * 验证用户是否可查看物性表
     */
    public void checkvip(String uuid) {
        // Disposing any earlier request stops a late reply from opening a second page.
        if (null != disposableForShareId && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        int userId = SharedPreferencesUtils.getInt("login_user_id");
        boolean isDeniedWxForever = SharedPreferencesUtils.getBoolean("wx_share_" + userId);
        // A user already flagged for sharing gets the dialog without any request. The flag is
        // cleared only by a share button in that dialog.
        if (isDeniedWxForever) {
            showWxShareDialog();
            return;
        }
        ((BaseActivity) mContext).showWaitingDialog();
        disposableForShareId = ApiRetrofit.getInstance().getPlasticShareIdV2(uuid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    ((BaseActivity) mContext).hideWaitingDialog();
                    if (resp.getStatus() == 1) {
                        // can_view 1 opens the detail page with the server's id, share uuid, noad
                        // and sharer values. Otherwise the user is flagged and the share dialog
                        // shows.
                        if (resp.getData().getCan_view() == 1) {
                            String shareid = resp.getData().getUuid();
                            Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                            intent.putExtra("plastic_id", resp.getData().getId());
                            intent.putExtra("plastic_uuid", uuid);
                            intent.putExtra("plastic_shareuuid", shareid);
                            intent.putExtra("noad", resp.getData().getNoad());
                            intent.putExtra("sharer", resp.getData().getSharer());
                            ((BaseActivity) mContext).jumpToActivity(intent);
                        } else {
                            //不可查看，需要分享
                            SharedPreferencesUtils.save("wx_share_" + userId, true);
                            showWxShareDialog();
                        }
                    } else {
                        // The first error is shown, or a fixed retry message when the errors array
                        // is empty.
                        UIUtils.showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误，请重试");
                    }
                    // Disposed after a reply is handled. On error the subscription ends by itself.
                    disposableForShareId.dispose();
                }, e -> {
                    ((BaseActivity) mContext).hideWaitingDialog();
                    onApiExceptionError(e);
                });
    }

    /**
     * 显示强制微信分享对话框
     */
    public void showWxShareDialog() {
        // The dialog is built once. Its share buttons clear the flag of the user logged in at click
        // time, read from login_user_data with 0 as the default.
        if (null == wxShareDialog) {
            View view = View.inflate(mContext, R.layout.view_share_wx, null);
            LinearLayout llShareWx = (LinearLayout) view.findViewById(R.id.ll_share_wx);
            LinearLayout llShareWxPyq = (LinearLayout) view.findViewById(R.id.ll_share_wx_pyq);
            // Read once when the dialog is built. It goes only into the analytics event below.
            int userId = UIUtils.getContext().getSharedPreferences("login_user_data", Context.MODE_PRIVATE).getInt("login_user_id", 0);
            llShareWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // The flag is cleared right after the share call starts. The next tap on a
                    // grade then asks the server again.
                    WRKShareUtil.getInstance().shareUrlToWx("https://portal.example/mobile/sharePlasticDownZh?m=1", "物性表APP", "性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", 0);
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                }
            });
            llShareWxPyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("userId", "" + userId);
                    // Sends an analytics event through StatService with the user id before
                    // clearing the flag and sharing.
                    StatService.onEvent(mContext, "com.altevan.data.sharewxgroud2", "强制朋友圈分享", 1, map);
                    SharedPreferencesUtils.save("wx_share_" + SharedPreferencesUtils.getInt("login_user_id"), false);
                    WRKShareUtil.getInstance().shareUrlToWx("https://portal.example/mobile/sharePlasticDownZh?m=1", "物性表APP\r\n性能搜索海量物性表，内容包括物理、机械、光学、热、阻燃性等性能参数及UL、FDA、RoHS、MSDS等证书", "", "", 1);
                }
            });
            wxShareDialog = new
                    CustomDialog(mContext, view, R.style.MyDialog);
        }
        // The dialog cannot be dismissed by the user. It closes only when a ShareEvent arrives.
        wxShareDialog.setCancelable(false); //设置不能点击取消
        wxShareDialog.show();
    }


    /**
     * Holds one snapshot of a checkPlayerView scan: the first and last visible rows and the "|i|"
     * tokens of fully visible rows.
     */
    private class PlayerViewRunnable implements Runnable {
        int minVisibleItem = -1;
        int maxVisibleItem = -1;
        String fullViewIndexs = "|";

        public PlayerViewRunnable(int minVisibleItem, int maxVisibleItem, String fullViewIndexs) {
            this.minVisibleItem = minVisibleItem;
            this.maxVisibleItem = maxVisibleItem;
            this.fullViewIndexs = fullViewIndexs;
        }

        @Override
        public void run() {
            GSYBaseVideoPlayer gsyVideoView = null;
            boolean needPlay = false;
            // Walks the visible range and picks the first video row (view type 1) whose index is
            // in fullViewIndexs. The "|j|" token match keeps row 1 from matching inside "|13|".
            // When maxVisibleItem is -1 the loop does not run.
            for (int j = minVisibleItem; j <= maxVisibleItem; j++) {
                if (rvList.getAdapter().getItemViewType(j) == 1) {
                    gsyVideoView = (GSYBaseVideoPlayer) mPlasticListAdapter.getViewByPosition(j, R.id.video_item_player);
                    int currentIndex = fullViewIndexs.indexOf("|" + j + "|");
                    if (currentIndex >= 0) { //判断是否在可操作范围内
                        // Seeks to the position saved when this row's video was last released, or
                        // to the row's stored default.
                        gsyVideoView.setSeekOnStart(mPlasticListAdapter.getData().get(j).getVideoSeek());
                        LogUtils.e("needPlay true");
                        needPlay = true;
                        break;
                    }

                }
            }
            if (gsyVideoView != null && needPlay == true) {
                // If a delayed start is already pending for this same player, it is replaced by an
                // immediate start when nothing is playing. A pending start for another player is
                // cancelled.
                if (runnable != null) {
                    GSYBaseVideoPlayer gsyBaseVideoPlayer = runnable.gsyBaseVideoPlayer;
                    playHandler.removeCallbacks(runnable);
                    runnable = null;
                    if (gsyBaseVideoPlayer == gsyVideoView) {
                        LogUtils.e("当前在播放的Player1:" + GSYVideoManager.instance().isPlaying());
                        if (!GSYVideoManager.instance().isPlaying()) { //设置是否正在播放,处于正常播放,缓冲,这些状态都算播放中
                            gsyVideoView.startPlayLogic();
                        }
                        return;
                    }
                }
                LogUtils.e("当前在播放的Player2:" + GSYVideoManager.instance().isPlaying());
                // A new start is scheduled 250 ms out, and only when nothing is playing. A video
                // that is still playing keeps playing, so only one plays at a time.
                if (!GSYVideoManager.instance().isPlaying()) {
                    LogUtils.e("播放视频1");
                    runnable = new PlayRunnable(gsyVideoView);
                    playHandler.postDelayed(runnable, 250);
                }
            }
        }
    }

    /**
     * Carries the player to start. The null check covers a runnable built without one.
     */
    private class PlayRunnable implements Runnable {
        GSYBaseVideoPlayer gsyBaseVideoPlayer;

        public PlayRunnable(GSYBaseVideoPlayer gsyBaseVideoPlayer) {
            this.gsyBaseVideoPlayer = gsyBaseVideoPlayer;
        }

        @Override
        public void run() {
            if (gsyBaseVideoPlayer != null) {
                startPlayLogic(gsyBaseVideoPlayer, gsyBaseVideoPlayer.getContext());
            }
        }
    }

    /**
     * Both handlers use the looper of the thread that builds the fragment. Keeping them separate
     * means removeCallbacks on the scan handler never cancels a pending start on the play handler.
     */
    private Handler playerHandel = new Handler();
    private Handler playHandler = new Handler();
}
