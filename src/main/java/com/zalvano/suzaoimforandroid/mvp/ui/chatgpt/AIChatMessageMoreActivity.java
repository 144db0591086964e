/*
 * Shows a paged list of plastic results for an AI chat answer, with ads mixed in, filters, a
 * compare ("PK") badge and access checks before a detail page opens. A refresh or load-more runs
 * getAdList for ads, then getList posts a streaming request to a background HandlerThread. The SSE
 * listener buffers chunks in mAnswerContent and, on close, sends a message to the main-thread
 * handler, which parses the text, merges market and supplier data, inserts ads and updates the
 * adapter. isLoading is set in getAdList and cleared by that handler, so only one page request
 * runs at a time.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.IndustryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PlasticSearchData;
import com.zalvano.suzaoimforandroid.mvp.presenter.AIChatPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AiContentTypeEnum;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.ESData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.ESMoreData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.sse.SSEClient;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticPKListActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.ScrollCalculatorHelper;
import com.zalvano.suzaoimforandroid.mvp.view.IAIChatView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PKCountAniUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.NewPlasticFilterTabView;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Several IAIChatView callbacks are left empty here; pages are requested by calling mSSEClient
 * directly.
 */
public class AIChatMessageMoreActivity extends BaseActivity<AIChatPresenter> implements IAIChatView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbar_more_iv)
    LinearLayout toolbarMoreIv;

    @BindView(R.id.filterTabView)
    NewPlasticFilterTabView filterTabView;
    @BindView(R.id.rl_pk_count)
    RelativeLayout rlPKCount;
    @BindView(R.id.tv_pk_count)
    TextView tvPKCount;
    PlasticListAdapter mAdapter;
    View mNoMoreView;
    SSEClient mSSEClient;
    AppRepository appRepository;
    MMKV mmkv;

    boolean isShowCheckbox = false;
    /**
     * Filter selections from the filter tab, sent with every page request. While all three are
     * unset (zero, zero, empty), the first page's response rebuilds the filter options.
     */
    private int search_iid = 0;
    private String search_mid = "";
    private int search_cid = 0;
    /**
     * Replaced by the search block of the first page's response when no filter is selected.
     */
    private PlasticSearchData filterData;

    /**
     * User query from the intent, sent with the ad request, the stream request and the detail-page
     * intent.
     */
    String queryContent = "";
    /**
     * Backing list handed to the adapter's constructor, so it is changed in place and then
     * followed by a notify call.
     */
    List<ApiPlasticData> mDataList = new ArrayList<>();
    /**
     * Ads from the latest non-empty ad reply. An empty reply leaves them in place, so the same ad
     * objects can be inserted into more than one page.
     */
    List<ApiPlasticData> mAdList = new ArrayList<>();
    //市场数据
    List<ApiPlasticData> mMarketDataList = new ArrayList<>();
    /**
     * Ids returned by the ad service and sent back with the next ad request. They are cleared on
     * refresh, so the first page is requested without them.
     */
    List<Integer> byKeyIds = new ArrayList<>();
    /**
     * Concatenated List/REPLACE02 stream chunks. The buffer is reset when a connection opens and
     * parsed as one JSON document when the stream closes with code 0.
     */
    String mAnswerContent = "";
    /**
     * initData recomputes this as AD_RATIO * AD_NUM, for example 3 * 5 = 15.
     */
    private int PAGE_SIZE = 15;
    /**
     * Number of ads requested for each page load.
     */
    private int AD_NUM = 5;
    /**
     * Number of results placed between inserted ads. initData reads it from MMKV, with 3 as the
     * default.
     */
    private int AD_RATIO = 3;
    private int pageIndex = 0;
    /**
     * Answer metadata from the intent, supplying the total, conversation id, answer id, result
     * type and answer lines. A null extra makes initData fail at getTotal.
     */
    ESData mESData;

    /**
     * Syncs the compare badge with PKPlasticData's list, treating the number in tvPKCount as the
     * previous count. The adapter is redrawn only when that count changes, and the badge hides at
     * zero. A non-null viewLocation, the tapped icon's window x and y, is passed to
     * PKCountAniUtil.addPK with the content frame and badge views. The badge text must parse as an
     * integer.
     */
    public void showPKCount(int[] viewLocation) {
        List<PKPlasticData> mPKList = PKPlasticData.getList();

        if (ObjectUtils.isEmpty(mPKList)) {
            rlPKCount.setVisibility(View.INVISIBLE);
            // Going from, say, 2 to an empty list redraws all rows against the empty list before
            // the badge resets to 0.
            if (Integer.valueOf(tvPKCount.getText().toString()) > 0) {
                mAdapter.notifyDataSetChanged();
            }
            tvPKCount.setText("0");
        } else {
            int size = Integer.valueOf(tvPKCount.getText().toString());
            rlPKCount.setVisibility(View.VISIBLE);
            if (size != mPKList.size()) {
                mAdapter.notifyDataSetChanged();
            }
            tvPKCount.setText(mPKList.size() + "");

            if (viewLocation != null)
                PKCountAniUtil.addPK(mContext, findViewById(R.id.fl_content), findViewById(R.id.rl_pk_count), viewLocation);
        }
    }

    Handler mACMMHandler;

    /**
     * Posts a result code to the handler bound to the main looper, so it can be called from any
     * thread; the handler is created on first use. Null or empty content leaves msg.obj null, so a
     * failure without text shows no toast.
     */
    public void sendUiHandler(int code, String content) {
        if (mACMMHandler == null) {
            initACMMHandler();
        }
        Message msg1;
        msg1 = new Message();
        msg1.what = code;
        if (!StringUtils.isEmpty(content)) {
            msg1.obj = content;
        }
        mACMMHandler.sendMessage(msg1);
    }

    //处理市场数据
    public List<ApiPlasticData> convertMarketData(List<ApiPlasticData> list) {
        // Replaces, in the given list, each item whose uuid matches a market entry with that entry
        // flagged as sole agency. The matched entry is removed from mMarketDataList, so each is
        // used once. For example, items [A,B,C] with market [B'] become [A,B',C] and leave the
        // market list empty.
        if (mMarketDataList != null && mMarketDataList.size() > 0) {
            for (int k = 0; k < list.size(); k++) {
                Iterator<ApiPlasticData> iter = mMarketDataList.iterator();
                while (iter.hasNext()) {
                    ApiPlasticData p = iter.next();
                    if (list.get(k).getUuid().equals(p.getUuid())) {
                        p.setSoleagency(true);
                        list.set(k, p);
                        iter.remove();
                        break;
                    }
                }
            }
        }
        return list;
    }

    /**
     * Builds the main-looper handler that applies stream results. It reads isInit, pageSize and
     * the search fields when each message runs, so these must still describe the request that
     * filled mAnswerContent.
     */
    public void initACMMHandler() {
        mACMMHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_SSE_SUCCESS) {
                    hideLoading();
                    // On a refresh, old rows and market entries are dropped only now, after the
                    // new page has arrived, so the list stays filled while waiting.
                    if (isInit) {
                        mDataList.clear();
                        mMarketDataList.clear();
                    }
                    if (!StringUtils.isEmpty(mAnswerContent)) {
                        try {
                            ESMoreData mESMoreData = JSON.parseObject(mAnswerContent, ESMoreData.class);
                            // The server's filter options replace the tab's only on a first page
                            // with no filter chosen. After the user picks a tab, the options stay
                            // and the selection is kept. The industry part is converted through
                            // IndustryData.getSearchData first.
                            if (isInit && search_cid <= 0 && search_iid <= 0 && TextUtils.isEmpty(search_mid)) {
                                filterData = new PlasticSearchData();
                                filterData = mESMoreData.getSearch();
                                filterData.setIndustry(IndustryData.getSearchData(mESMoreData.getSearch().getIndustry()));
                                filterTabView.setFilterData(filterData);
                                filterTabView.resetData();
                            }
                            // Market entries accumulate across pages until convertMarketData
                            // matches them.
                            if (!ObjectUtils.isEmpty(mESMoreData.getMarket_plastic())) {
                                mMarketDataList.addAll(mESMoreData.getMarket_plastic());
                            }
                            // Each recommended business is matched case-insensitively by uuid to
                            // at most one item, because of the break after the first hit. That
                            // item is flagged as a market item and receives the business's market
                            // id.
                            if (!ObjectUtils.isEmpty(mESMoreData.getData().getItems()) && !ObjectUtils.isEmpty(mESMoreData.getRecommendedSmallBusiness())) {
                                for (AIRecommendedSmallBusiness b : mESMoreData.getRecommendedSmallBusiness()) {
                                    for (ApiPlasticData p : mESMoreData.getData().getItems()) {
                                        if (p.getUuid().equalsIgnoreCase(b.getUuid())) {
                                            p.setRecommendedSmallBusiness(b);
                                            p.setMarket_id(b.getMarketId());
                                            p.setMarketPlastic(true);
                                            if (!ObjectUtils.isEmpty(mESMoreData.getSmallBusiness())) {
                                                List<AIRecommendedSmallBusiness> sb_list = new ArrayList<>();
                                                for (AIRecommendedSmallBusiness sb : mESMoreData.getSmallBusiness()) {
                                                    if (sb.getUuid().equalsIgnoreCase(p.getUuid())) {
                                                        sb_list.add(sb);
                                                    }
                                                }
                                                // Small businesses with the same uuid become the
                                                // supplier list only when there are two or more. A
                                                // single match gives an empty list.
                                                if (sb_list.size() > 1) {
                                                    p.setSupplierList(sb_list);
                                                } else {
                                                    p.setSupplierList(new ArrayList<>());
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            }

                            // Page state follows the item count, with pageSize 15. Zero items
                            // turns off further pages and shows the footer. Nine items does the
                            // same and also adds the nine rows. Fifteen items keeps load-more on.
                            // Ads are inserted only into non-empty pages.
                            if (ObjectUtils.isEmpty(mESMoreData.getData().getItems())) {
                                //空结果
                                isNotLoadMore = true;
                                refreshLayout.setEnableLoadMore(false);
                                if (mNoMoreView != null) {
                                    mAdapter.removeAllFooterView();
                                    mAdapter.addFooterView(mNoMoreView);
                                }
                            } else if (!ObjectUtils.isEmpty(mESMoreData.getData().getItems()) && mESMoreData.getData().getItems().size() < pageSize) {
//                                正常返回结果，但总数不足一页。
                                isNotLoadMore = true;
                                refreshLayout.setEnableLoadMore(false);
                                if (mNoMoreView != null) {
                                    mAdapter.removeAllFooterView();
                                    mAdapter.addFooterView(mNoMoreView);
                                }
                                mDataList.addAll(insertAd(convertMarketData(mESMoreData.getData().getItems())));

                            } else {
//                                正常返回结果，且总数满一页。
                                isNotLoadMore = false;
                                refreshLayout.setEnableLoadMore(true);
                                mDataList.addAll(insertAd(convertMarketData(mESMoreData.getData().getItems())));

                            }
                            // pageNum advances after every parsed response, including an empty
                            // one. A parse exception skips this, so the same page number is
                            // requested next time.
                            pageNum++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Clearing isLoading here, on the main thread, releases the guard in
                    // getAdList.
                    isLoading = false;
                } else if (msg.what == WHAT_SSE_FAIL) {
                    isLoading = false;
                    hideLoading();
                    if (msg.obj != null) {
                        showMessage(msg.obj.toString());
                    }
                }
            }
        };

    }

    /**
     * Message codes passed by the SSE listener through sendUiHandler to the main-thread handler.
     */
    final int WHAT_SSE_SUCCESS = 400;
    final int WHAT_SSE_FAIL = 401;
    /**
     * Dedicated looper thread and its handler; getList posts each stream request here to keep it
     * off the main thread.
     */
    private HandlerThread mHanderThread;
    private Handler mHandler;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aichat_message_more; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The ad ratio comes from the MMKV store opened in multi-process mode.
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        AD_RATIO = mmkv.decodeInt("MMKV_AD_RATIO", 3);
        // A stored ratio of 4, for example, gives 4 * 5 = 20.
        PAGE_SIZE = AD_RATIO * AD_NUM;
        filterTabView = findViewById(R.id.filterTabView);
        // ESData and QueryContent are required intent extras.
        mESData = (ESData) getIntent().getSerializableExtra("ESData");
        queryContent = getIntent().getStringExtra("QueryContent");
        setTitle("相关搜索结果共" + mESData.getTotal() + "条");
        mAdapter = new PlasticListAdapter(mContext, mDataList, 2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);
        rvList.setItemAnimator(null);
        // The footer appears when no more pages remain. Inflating with a null parent drops the XML
        // root's layout params, so its width and its 60dp height are set here.
        mNoMoreView = View.inflate(mContext, R.layout.view_no_more_data, null);
        mNoMoreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60)));

        mAdapter.addChildClickViewIds(R.id.tv_plastic_title);
        mAdapter.addChildClickViewIds(R.id.ll_cellphone);
        mAdapter.addChildClickViewIds(R.id.ll_pk);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The compare toggle decides between add and remove from the row's current tv_pk
                // label, not by looking the item up in PKPlasticData.
                ApiPlasticData item = (ApiPlasticData) adapter.getItem(position);
                TextView mTvPK = (TextView) adapter.getViewByPosition(position, R.id.tv_pk);
                if (view.getId() == R.id.tv_plastic_title) {
                    // Title taps and whole-row taps both need a login; checkvip then decides
                    // whether the detail opens.
                    if (!checkLogin()) {
                        showUMLogin();
                    } else {
                        checkvip(item);
                    }
                } else if (view.getId() == R.id.ll_cellphone) {
                    Utils.startActivityCallPhoneIntent(item.getCellphone());
                } else if (view.getId() == R.id.ll_pk) {
                    ImageView iv = (ImageView) adapter.getViewByPosition(position, R.id.iv_pk);
                    // When the label reads 取消对比, the item is removed by uuid and the badge is
                    // updated without animation. Otherwise a PKPlasticData copy of the item's
                    // identifying fields is added.
                    if (mTvPK.getText().toString().equalsIgnoreCase("取消对比")) {
                        PKPlasticData.removeData(item.getUuid());
                        showPKCount(null);
                    } else {
                        PKPlasticData table = new PKPlasticData();
                        table.setUuid(item.getUuid());
                        table.setP_base_gradeno(item.getP_base_gradeno());
                        table.setName(item.getName());
                        table.setZhname(item.getZhname());
                        table.setEnname(item.getEnname());
                        table.setSp_name(item.getSp_name());
                        // addData returning false shows the five-item limit message. The icon's
                        // window position is captured only on success, for the badge animation.
                        if (PKPlasticData.addData(table)) {
                            int[] location = new int[2];
                            iv.getLocationInWindow(location);
                            showPKCount(location);
                        } else {
                            showMessage("对比项目最多可选5项");
                        }
                    }
                    // The row is redrawn in both cases so its label matches the new state.
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ApiPlasticData item = (ApiPlasticData) adapter.getItem(position);
                if (!checkLogin()) {
                    showUMLogin();
                } else {
                    checkvip(item);
                }
            }
        });
        // The video helper's play band spans 300dp above and below the screen centre. For example,
        // a 2000px-high screen at 3x density (900px) gives top 100 and bottom 1900.
        int top = CommonUtil.getScreenHeight(mContext) / 2 - CommonUtil.dip2px(mContext, 300);
        int bottom = CommonUtil.getScreenHeight(mContext) / 2 + CommonUtil.dip2px(mContext, 300);
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, top, bottom);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //最后一个可见的item的位置
            int lastVisibleItem;
            //第一个可见的item的位置
            int firstVisibleItem;

            // When scrolling stops, each visible row between the positions saved by onScrolled is
            // checked for enterprise logging. Rows with a visible phone area and a recommended
            // business log that enterprise. Rows with a visible supplier-more area log every
            // supplier. Utils.checkLogEnterpriseUploadTag gates each upload using the row view's
            // tag, which the success callback sets to the uuid, time and result.
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        LinearLayout mRlPlasticItem = (LinearLayout) mAdapter.getViewByPosition(i, R.id.rl_plastic_item);
                        LinearLayout mLlCellPhone = (LinearLayout) mAdapter.getViewByPosition(i, R.id.ll_cellphone);
                        // Positions index mAdapter.getData() directly. getViewByPosition gives
                        // null for rows without a bound view, and the null checks skip those rows.
                        if (mRlPlasticItem != null && mLlCellPhone != null && mLlCellPhone.getVisibility() == View.VISIBLE && mAdapter.getData().get(i).getRecommendedSmallBusiness() != null) {
                            AIRecommendedSmallBusiness b = mAdapter.getData().get(i).getRecommendedSmallBusiness();
                            if (Utils.checkLogEnterpriseUploadTag(mRlPlasticItem, b.getUuid())) {
                                List<Map<String, Object>> logEnterprises = new ArrayList<>();
                                Map<String, Object> map = new HashMap<>();
                                map.put("enterpriseId", mAdapter.getData().get(i).getRecommendedSmallBusiness().getEnterpriseId());
                                map.put("dataPlasticId", mAdapter.getData().get(i).getP_base_id());
                                map.put("channel", mAdapter.getChannel());
                                logEnterprises.add(map);
                                Utils.logEnterprise(AIChatMessageMoreActivity.this, logEnterprises).subscribe(r -> {
                                    Map<String, Object> m = new HashMap<>();
                                    m.put("uuid", b.getUuid());
                                    m.put("time", System.currentTimeMillis());
                                    m.put("result", r.getData());
                                    mRlPlasticItem.setTag(m);
                                }, e -> e.printStackTrace());
                            }
                        }
                        LinearLayout mLlSupplierMore = (LinearLayout) mAdapter.getViewByPosition(i, R.id.ll_supplier_more);
                        if (mRlPlasticItem != null && mLlSupplierMore != null && mLlSupplierMore.getVisibility() == View.VISIBLE) {
                            if (Utils.checkLogEnterpriseUploadTag(mRlPlasticItem, mAdapter.getData().get(i).getUuid())) {
                                List<Map<String, Object>> logEnterprises = new ArrayList<>();
                                for (AIRecommendedSmallBusiness b : mAdapter.getData().get(i).getSupplierList()) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("enterpriseId", b.getEnterpriseId());
                                    map.put("dataPlasticId", mAdapter.getData().get(i).getP_base_id());
                                    map.put("channel", mAdapter.getChannel());
                                    logEnterprises.add(map);
                                }
                                // A row with an empty supplier list sends nothing.
                                if (logEnterprises.size() > 0) {
                                    ApiPlasticData model = mAdapter.getData().get(i);
                                    Utils.logEnterprise(AIChatMessageMoreActivity.this, logEnterprises).subscribe(r -> {
                                        Map<String, Object> m = new HashMap<>();
                                        m.put("uuid", model.getUuid());
                                        m.put("time", System.currentTimeMillis());
                                        m.put("result", r.getData());
                                        mRlPlasticItem.setTag(m);
                                    }, e -> e.printStackTrace());
                                }

                            }
                        }

                    }

                }
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int totalItemCount = layoutManager.getChildCount();

                int totalItemCount1 = layoutManager.getItemCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // 接近列表底部时预加载下一页
                if (!isLoading && totalItemCount1 <= (lastVisiblePosition + 5)) {
                    refreshLayout.setEnableLoadMore(false);
                    if (!isNotLoadMore) {
                        getAdList(false);
                    }
                }

                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // While mFull is false, visible positions are passed to the video helper so it can
                // pick the item to play inside the band.
                if (!mFull) {
                    scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });

        // The toolbar button is hidden; if shown, it would return RESULT_OK and close the screen.
        toolbarMoreIv.setVisibility(View.GONE);
        toolbarMoreIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAdList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh first releases any playing video, because the rows are about to
                // be replaced. Both refresh and load-more start with the ad fetch.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    GSYVideoManager.releaseAllVideos();
                }
                getAdList(true);
            }
        });
        SSEClient.SSEConnectSucccesListener mSSEConnectSucccesListener = new SSEClient.SSEConnectSucccesListener() {

            @Override
            public void getData(String type, String data) {
                // List and REPLACE02 chunks are appended to the buffer. Any type other than these
                // and SYSTEM_ERROR is ignored.
                if (type.equalsIgnoreCase(AiContentTypeEnum.List.name()) || type.equalsIgnoreCase(AiContentTypeEnum.REPLACE02.name())) {
                    mAnswerContent += data;
                } else if (type.equalsIgnoreCase(AiContentTypeEnum.SYSTEM_ERROR.name())) {
                    sendUiHandler(WHAT_SSE_FAIL, data);
                }
            }

            @Override
            public void connectSuccces() {
                // Resetting per connection keeps a new page from parsing text left over from the
                // previous stream.
                mAnswerContent = "";
            }

            @Override
            public void connectClose(int code, String reason) {
                // Close code 0 means a complete answer to parse, and code 1 sends nothing. Any
                // other code shows the reason, unless it is the CANCEL reset reason.
                if (code == 0) {
                    sendUiHandler(WHAT_SSE_SUCCESS, "");
                } else if (code != 1) {
                    if (reason.equalsIgnoreCase("stream was reset: CANCEL")) {
                        // 取消的连接不提示
                    } else {
                        sendUiHandler(WHAT_SSE_FAIL, reason);
                    }
                }
            }

        };
        mSSEClient = new SSEClient();
        mSSEClient.setSSEMessageListener(mSSEConnectSucccesListener);
        // Requests posted to this thread run one at a time, in posting order.
        mHanderThread = new HandlerThread("process_thread_2");
        mHanderThread.start();
        mHandler = new Handler(mHanderThread.getLooper());
        initACMMHandler();
        filterTabView.setRefreshLayout(refreshLayout);
        // A tab choice stores cid, mid and iid, which every later page request sends, then reloads
        // from the first page.
        filterTabView.setPlasticFilterTabListener(new NewPlasticFilterTabView.PlasticFilterTabListener() {
            @Override
            public void onTabSelected(String label, int cid, String queryType, String mid, String ids, int iid) {
                search_mid = mid;
                search_cid = cid;
                search_iid = iid;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onCompareClick() {

            }
        });
        rlPKCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(PlasticPKListActivity.class);
            }
        });
        // The first load goes through autoRefresh, so it follows the same onRefresh path,
        // getAdList(true).
        refreshLayout.autoRefresh();


    }

    /**
     * isLoading guards getAdList; isNotLoadMore is set after an empty or short page and stops
     * preloading.
     */
    boolean isLoading = false;
    boolean isNotLoadMore = false;
    int pageNum = 0;
    /**
     * Copied from PAGE_SIZE when the object is built, so it is 15; assigning PAGE_SIZE later in
     * initData does not change it.
     */
    int pageSize = PAGE_SIZE;
    Disposable disposableForShareId;
    Disposable disposableForAd;

    /**
     * Starts a page load by asking for AD_NUM ads for the query, excluding the previous byKeyIds.
     * It then calls getList on both success and error, so a failed ad call still loads results. It
     * returns at once while another load is running.
     */
    public void getAdList(boolean isInit) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (isInit) {
            byKeyIds.clear();
            refreshLayout.setEnableLoadMore(true);
        }
        disposableForAd = appRepository.getAdvertising(100012, AD_NUM, queryContent, byKeyIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // An empty or missing ad list keeps mAdList and byKeyIds from the previous
                    // fetch.
                    if (response.getData().getAdvertisingList() != null && response.getData().getAdvertisingList().size() > 0) {
                        mAdList.clear();
                        byKeyIds = response.getData().getByKyeIds();
                        for (int k = 0; k < response.getData().getAdvertisingList().size(); k++) {
                            // Each ad becomes an ApiPlasticData row built from its id as a string,
                            // image, video and title. show_phone is 1 only when a phone number is
                            // present, and the link and display fields are copied for the adapter.
                            ApiPlasticData p = new ApiPlasticData("" + response.getData().getAdvertisingList().get(k).getId(), response.getData().getAdvertisingList().get(k).getImage(), response.getData().getAdvertisingList().get(k).getVideo(), response.getData().getAdvertisingList().get(k).getTitle());
                            p.setAds_phone(response.getData().getAdvertisingList().get(k).getTel());
                            p.setShow_phone(com.qiniu.android.utils.StringUtils.isNullOrEmpty(response.getData().getAdvertisingList().get(k).getTel()) ? 0 : 1);
                            p.setLink(response.getData().getAdvertisingList().get(k).getLink());
                            p.setHash(response.getData().getAdvertisingList().get(k).getHash());
                            p.setHas_url(response.getData().getAdvertisingList().get(k).getHasContent());
                            p.setRender_style(response.getData().getAdvertisingList().get(k).getRenderStyle());
                            p.setAd_company(response.getData().getAdvertisingList().get(k).getCompany());
                            p.setType(response.getData().getAdvertisingList().get(k).getType());
                            p.setValue(response.getData().getAdvertisingList().get(k).getValue());
                            mAdList.add(p);
                        }
                    }
                    getList(isInit);
                }, throwable -> getList(isInit));
    }

    /**
     * Last value passed to getList. The main-thread handler reads it to decide whether to clear
     * rows and rebuild the filters.
     */
    boolean isInit = false;

    public void getList(boolean isInit) {
        // On refresh the page is reset and the no-more footer removed. The request then goes to
        // the background thread with the 1-based page pageNum + 1, the page size and the current
        // filters. The result arrives through the SSE listener, not a return value.
        this.isInit = isInit;
        if (isInit) {
            pageNum = 0;
            refreshLayout.setEnableLoadMore(true);
            if (mNoMoreView != null) {
                mAdapter.removeAllFooterView();
            }
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // REPLACE02 answers also pass the first answer line's uuid, so getAnsLines must
                // then be non-empty. Other types pass an empty string.
                if (mESData.getAnsResultType().equalsIgnoreCase(AiContentTypeEnum.REPLACE02.name())) {
                    mSSEClient.botAPI(mContext, queryContent, mESData.getAnsLines().get(0).getLineUuId(), mESData.getConvId(), mESData.getAnsId(), pageNum + 1, pageSize, mESData.getAnsResultType(), search_cid, search_mid, search_iid);
                } else {
                    mSSEClient.botAPI(mContext, queryContent, "", mESData.getConvId(), mESData.getAnsId(), pageNum + 1, pageSize, mESData.getAnsResultType(), search_cid, search_mid, search_iid);
                }

            }
        });


    }

    /**
     * Asks the server whether the item may be viewed before opening it. A pending check is
     * disposed first, so only the latest tap acts, and a loading dialog shows until the reply.
     */
    public void checkvip(ApiPlasticData model) {
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        showBaseLoading("请求中...");
        disposableForShareId = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager())
                .getPlasticShareIdV2(model.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideBaseLoading();
                    if (response.getStatus() == 1) {
                        // A can_view of 1 opens the item: through showPopIndustry when
                        // getMemberSupStr is non-empty, otherwise in the detail page with ids and
                        // query context. A value of 0 opens the payment dialog, -2 shows a QR
                        // code, and any other value shows the view-limit tip.
                        if (response.getData().getCan_view() == 1) {
                            String shareuuid = response.getData().getUuid();
                            if (!StringUtils.isEmpty(response.getData().getMemberSupStr())) {
                                showPopIndustry(response.getData().getMemberSupStr(), response.getData().getId(), model.getUuid(), shareuuid, response.getData().getNoad(), response.getData().getSharer());
                            } else {
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", response.getData().getId());
                                intent.putExtra("plastic_uuid", model.getUuid());
                                intent.putExtra("plastic_Soleagency", model.isSoleagency());
                                intent.putExtra("plastic_shareuuid", shareuuid);
                                intent.putExtra("noad", response.getData().getNoad());
                                intent.putExtra("sharer", response.getData().getSharer());
                                intent.putExtra("queryId", mESData.getConvId());
                                intent.putExtra("qaId", mESData.getConvId());
                                intent.putExtra("query", queryContent);
                                jumpToActivity(intent);
                            }
                        } else if (response.getData().getCan_view() == 0) {
                            //无权限
                            new VIPPayDialog(mContext).showDialog(0, response.getData().getCan_try(), response.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog dialog, String item_code, int payType) {

                                    // The payment-info request shows its own loading and hides it
                                    // in doFinally whatever the outcome. The dialog closes only on
                                    // status 1, and only payType 2 goes on to sendWxPay.
                                    new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager())
                                            .getPayInfo(item_code, payType, 1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> showBaseLoading("请求中..."))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> hideBaseLoading())
                                            .subscribe(response1 -> {
                                                if (response1.getStatus() == 1) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                    // 2 为微信支付
                                                    if (payType == 2) {
                                                        sendWxPay(response1.getData());
                                                    }
                                                } else {
                                                    showMessage(response1.getErrors());
                                                }
                                            }, e -> ResponseErrorListenerImpl.showError(mContext, e));
                                }
                            });
                        } else if (response.getData().getCan_view() == -2) {
                            showWxQrCode();
                        } else {
                            Utils.showViewLimitTipDialog(mContext);
                        }
                    } else {
                        showMessage(response.getErrors());
                    }
                    disposableForShareId.dispose();
                }, e -> {
                    hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, e);
                });
    }

    boolean mFull = false;
    ScrollCalculatorHelper scrollCalculatorHelper;

    //按比例插入广告
    public List<ApiPlasticData> insertAd(List<ApiPlasticData> mList) {
        // Inserts mAdList into mList in place at 0, AD_RATIO+1, 2*(AD_RATIO+1) and so on, while
        // the slot lies inside the growing list. With 15 items, ratio 3 and 5 ads, the slots are
        // 0, 4, 8, 12 and 16, giving 20 rows with three results between ads. With 5 items only
        // slots 0 and 4 fit (8 exceeds size 7), so three ads go unused. aaa records each slot and
        // ad index for the log.
        String aaa = "";
        int num = mList.size();
        if (num > 0) {
            int mAdIndex = 0;
            for (int i = 0; i < mAdList.size(); i++) {
                if (mAdIndex < mList.size()) {
                    aaa += ("[" + mAdIndex + "," + i + "] ");
                    mList.add(mAdIndex, mAdList.get(i));
                    mAdIndex += (AD_RATIO + 1);
                }
            }
        }
        LogUtils.e("adadadadadadadadada", aaa);
        return mList;
    }

    /**
     * Counts ads removed through the CLOSE_AD_PLASTIC event.
     */
    public int mCloseAdCount = 0;

    @Override
    public void onPause() {
        super.onPause();
        // List video playback pauses and resumes with the activity.
        GSYVideoManager.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
        // On return the badge is re-synced with the shared compare list, without animation.
        showPKCount(null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An ad reply after this point would load a page through the handlers dropped below.
        if (disposableForAd != null) {
            disposableForAd.dispose();
        }
        mSSEClient = null;
        mACMMHandler = null;
        mHandler = null;
        // Releases any list video still held by the player manager.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public AIChatPresenter obtainPresenter() {
        return new AIChatPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showCLoading(String message) {
    }

    @Override
    public void hideCLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message msg) {
    }

    @Override
    public void hideLoading() {
        // Only one state is finished per call: an active refresh first, otherwise an active
        // load-more.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            } else if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent messageEvent) {
        // CLOSE_AD_PLASTIC is handled only while this screen is the top activity. It removes the
        // first row whose ad_uuid equals the event object's string and counts it; with no match
        // the list is unchanged.
        if (!(AppManager.getAppManager().getTopActivity() instanceof AIChatMessageMoreActivity)) {
            return;
        }

        if (messageEvent.getFlag().equals("CLOSE_AD_PLASTIC")) {
            String ad_uuid = messageEvent.getObject().toString();
            int idx = -1;
            for (int i = 0; i < mDataList.size(); i++) {
                if (!TextUtils.isEmpty(mDataList.get(i).getAd_uuid()) && mDataList.get(i).getAd_uuid().equals(ad_uuid)) {
                    idx = i;
                    break;
                }
            }
            if (idx >= 0) {
                mDataList.remove(idx);
                mCloseAdCount++;
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
