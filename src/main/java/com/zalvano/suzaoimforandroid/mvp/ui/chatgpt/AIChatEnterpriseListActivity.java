/*
 * Shows one enterprise's paged product list, reached from an AI chat answer, with a chip row and a
 * species drop-down as filters. mType sets the mode: 1 filters by manufacturer and then species, 2
 * filters by species only. initData reads the intent extras, wires the adapters and the refresh
 * layout, then calls getList(true). Each refresh or load-more goes through getList, which builds
 * the chips from the first response that has data, merges market entries into the page by uuid,
 * and switches load-more and the footer. Filter taps change mMid or mCid and call autoRefresh,
 * which leads back into getList. Row taps go through checkvip, and the compare buttons edit
 * PKPlasticData, which showPKCount mirrors in the badge.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseFilterAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseSpFilterAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.EnterpriseMfrsSpecies;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.EnterpriseSpeciesList;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.BaseApiEnterpriseListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SelectorItemData;
import com.zalvano.suzaoimforandroid.mvp.presenter.AIChatPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticPKListActivity;
import com.zalvano.suzaoimforandroid.mvp.view.IAIChatView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PKCountAniUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.CustomPopWindow;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 经销/生产商 商品列表
 * */
public class AIChatEnterpriseListActivity  extends BaseActivity<AIChatPresenter> implements IAIChatView {
    /**
     * Trigger for the species drop-down; initData hides it when mType is 2.
     */
    @BindView(R.id.rl_search_sp)
    RelativeLayout rlSearchSp;

    /**
     * Compare badge container; showPKCount shows it only while the PKPlasticData list is
     * non-empty, and tapping it opens PlasticPKListActivity.
     */
    @BindView(R.id.rl_pk_count)
    RelativeLayout rlPKCount;

    /**
     * Holds the last drawn compare count as text; showPKCount parses it back with Integer.valueOf
     * to tell whether the count changed, so only integers are ever written here.
     */
    @BindView(R.id.tv_pk_count)
    TextView tvPKCount;

    /**
     * Horizontal chip row: manufacturers when mType is 1, species of the first manufacturer entry
     * when mType is 2.
     */
    @BindView(R.id.rv_search_list)
    RecyclerView rvSearchList;

    @BindView(R.id.tv_search_sp_name)
    TextView tvSearchSpName;

    /**
     * Drives both pull-to-refresh and load-more; both callbacks end in getList.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Adapter for the chip row, bound to mSItemData1 itself, so edits to that list show after
     * notifyDataSetChanged.
     */
    EnterpriseFilterAdapter filterAdapter;
    /**
     * Adapter for the species drop-down, bound to mSItemData2; setSelectorSPData notifies it, so
     * it must exist before the first response, which initData ensures by calling
     * initSpFilterDialog before getList.
     */
    EnterpriseSpFilterAdapter filterSpAdapter;
    /**
     * Product rows, bound to mDataList itself; getList changes that list in place and then
     * notifies.
     */
    PlasticListAdapter mAdapter;

    /**
     * Count of pages loaded since the last successful refresh; the next load-more requests page
     * pageNum+1.
     */
    int pageNum=0;
    /**
     * Requested page size, and also the threshold: a page with fewer items than this is treated as
     * the last one.
     */
    int pageSize=15;
    /**
     * Mirrors what was last passed to refreshLayout.setEnableLoadMore.
     */
    boolean mLoadmoreEnadble=true;
    /**
     * Footer shown once no more pages are expected; refresh removes it again.
     */
    View mNoMoreView;

    /**
     * Rows currently shown; cleared only when a refresh succeeds, so a failed refresh leaves the
     * old rows in place.
     */
    List<ApiPlasticData> mDataList=new ArrayList<>();
    //市场商品列表，用于替换列表中同uuid的数据
    List<ApiPlasticData> mMarketDataList=new ArrayList<>();

    /**
     * Manufacturer entries in the same order as the chips in mode 1; in mode 2 only the first
     * entry's species list is read.
     */
    List<EnterpriseMfrsSpecies> mMfrsSpecieList=new ArrayList<>();
    /**
     * Chip data; while it is empty, each successful response tries to build it, and nothing in
     * this class clears it afterwards.
     */
    List<SelectorItemData> mSItemData1=new ArrayList<>();
    /**
     * Species drop-down data, rebuilt by setSelectorSPData whenever the manufacturer changes.
     */
    List<SelectorItemData> mSItemData2=new ArrayList<>();

    /**
     * Shown after the mode prefix in the title.
     */
    String mTitle;
    /**
     * Passed with mEid to every list request as is; defaults to 0 when the extra is missing.
     */
    int mAnsId;
    /**
     * Any value other than 1 takes the species-only path in every branch of this class.
     */
    int mType;//1 经销商 2：厂家
    /**
     * Enterprise id sent with each list request; defaults to 0 when missing.
     */
    int mEid;

    /**
     * Sent as the species filter; setSelectorSPData may replace it with the list's own spelling,
     * the first species, or "" when there are none.
     */
    String mCid;//品种ID
    /**
     * Manufacturer filter; a chip is pre-checked only if its id equals this value, ignoring case.
     */
    String mMid;//厂家ID


    /**
     * Built in obtainPresenter rather than initData; getList and checkvip both depend on it.
     */
    AppRepository appRepository;
    /**
     * Popup for the species drop-down, built by initSpFilterDialog and reused on each tap.
     */
    CustomPopWindow spFilterDialog;
    /**
     * Latest checkvip request; it is disposed before a new one starts, so at most one share-id
     * request runs from here at a time.
     */
    Disposable disposableForShareId;

    /**
     * Returns the layout resource for the screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aichat_enterprise_list;
    }

    /**
     * Builds the species popup around filterSpAdapter; since the adapter wraps mSItemData2 itself,
     * later rebuilds of that list appear without building the popup again.
     */
    public void initSpFilterDialog(){
        View SpFilterView = View.inflate(mContext, R.layout.view_enterprise_filter_sp, null);
        RecyclerView rvSpList=SpFilterView.findViewById(R.id.rv_list_sp);
        //品种筛选
        filterSpAdapter = new EnterpriseSpFilterAdapter(mContext, mSItemData2);

        rvSpList.setLayoutManager(new LinearLayoutManager(mContext));
        rvSpList.setAdapter(filterSpAdapter);

        spFilterDialog = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(SpFilterView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setInputMethodMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .create();

        filterSpAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The popup is dismissed before the list is updated, so the refresh runs with the
                // drop-down closed.
                if (spFilterDialog!=null){
                    spFilterDialog.dissmiss();
                }
                SelectorItemData item=(SelectorItemData) baseQuickAdapter.getItem(i);
                // All items are unchecked first so that exactly one is checked after the tap.
                for (int j=0;j<mSItemData2.size();j++){
                    mSItemData2.get(j).setChecked(false);
                }
                item.setChecked(true);
                tvSearchSpName.setText(item.getName());
                filterSpAdapter.notifyDataSetChanged();

                // The picked id becomes the species filter; the manufacturer filter mMid stays as
                // it was.
                mCid=""+item.getId();
                // autoRefresh triggers onRefresh, which calls getList(true), so the list restarts
                // at page 1 with the new filter.
                refreshLayout.autoRefresh();

            }
        });
    }



    /**
     * Reads the intent extras, sets up the chip row, product list, footer, click handlers and
     * species popup, then starts the first load; Cid and Mid stay null when their extras are
     * missing.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mTitle=getIntent().getStringExtra("Title");
        mAnsId=getIntent().getIntExtra("AnsId",0);
        mType=getIntent().getIntExtra("Type",1);
        mEid=getIntent().getIntExtra("Eid",0);
        mCid=getIntent().getStringExtra("Cid");
        mMid=getIntent().getStringExtra("Mid");

        // mType 1 gets the dealer prefix; every other value gets the manufacturer prefix.
        this.setTitle((mType==1?"经销商:":"厂家:")+mTitle);

        if(mType==2){//只按品种筛选，不显示品种下拉
            // In mode 2 the chip row already carries the species, so the drop-down is not needed.
            rlSearchSp.setVisibility(View.GONE);
        }else{
            rlSearchSp.setVisibility(View.VISIBLE);
            // Placeholder label until setSelectorSPData or a drop-down pick sets a real species
            // name.
            tvSearchSpName.setText("种类");
        }

        //厂家/品种筛选
        filterAdapter = new EnterpriseFilterAdapter(mContext, mSItemData1);
        // The chip row scrolls horizontally.
        LinearLayoutManager filterManager = new LinearLayoutManager(mContext);
        filterManager.setOrientation(RecyclerView.HORIZONTAL);
        rvSearchList.setLayoutManager(filterManager);
        rvSearchList.setAdapter(filterAdapter);
        // A chip tap checks that chip alone, updates the filter for the current mode and
        // refreshes.
        filterAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                SelectorItemData item=(SelectorItemData) baseQuickAdapter.getItem(i);
                for (int j=0;j<mSItemData1.size();j++){
                    mSItemData1.get(j).setChecked(false);
                }
                item.setChecked(true);
                filterAdapter.notifyDataSetChanged();

                if(mType==1)
                {
                    // The chip id becomes the manufacturer filter; setSelectorSPData then keeps
                    // the current mCid if this manufacturer also has that species, otherwise it
                    // picks its first species or clears mCid to "".
                    mMid = item.getId()+"";

                    // Chip position i maps to mMfrsSpecieList entry i, because the chips were
                    // built from that list in the same order. If the manufacturer has no species,
                    // the species filter is cleared.
                    if(mMfrsSpecieList.get(i).getSpeciesList()!=null && mMfrsSpecieList.get(i).getSpeciesList().size()>0)
                    {//品种列表
                        setSelectorSPData(mMfrsSpecieList.get(i).getSpeciesList());
                    }else{
                        setSelectorSPData(new ArrayList<>());
                    }
                }else{
                    // In mode 2 the chip id becomes the species filter and mMid is left unchanged.
                    mCid = item.getId()+"";
                }
                // Restarts the list at page 1 with the new filter through onRefresh.
                refreshLayout.autoRefresh();
            }
        });

        // The product list shares mDataList with getList, which appends pages to it.
        mAdapter = new PlasticListAdapter(mContext, mDataList,2);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        // Inflated with no parent, so its layout params are set by hand: full width, 60dp tall.
        mNoMoreView=LayoutInflater.from(mContext).inflate(R.layout.view_no_more_data, null);
        mNoMoreView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(60)));

        // Only these two child views raise child-click events for a row.
        mAdapter.addChildClickViewIds(R.id.ll_cellphone);
        mAdapter.addChildClickViewIds(R.id.ll_pk);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                ApiPlasticData item=(ApiPlasticData)baseQuickAdapter.getItem(position);

                if(view.getId()==R.id.ll_cellphone)
                {
                    Utils.startActivityCallPhoneIntent(item.getCellphone());
                }else if(view.getId()==R.id.ll_pk){
                    // The row's compare icon gives the start point of the fly-to-badge animation.
                    ImageView imgView=(ImageView) baseQuickAdapter.getViewByPosition(position,R.id.iv_pk);

                    TextView tvPk=(TextView)baseQuickAdapter.getViewByPosition(position,R.id.tv_pk);
                    // The button's current label decides the action: "取消对比" means the item is
                    // already in the compare list, so the tap removes it; any other label adds it.
                    String tvPkName=tvPk.getText().toString();

                    if(tvPkName.equalsIgnoreCase("取消对比")){
                        // Removal is by uuid; showPKCount(null) then updates the badge with no
                        // animation.
                        PKPlasticData.removeData(item.getUuid());

                        showPKCount(null);

                    }else{

                        // Only these fields are copied into the compare entry.
                        PKPlasticData addItem=new PKPlasticData();
                        addItem.setUuid(item.getUuid());
                        addItem.setP_base_gradeno(item.getP_base_gradeno());
                        addItem.setName(item.getName());
                        addItem.setZhname(item.getZhname());
                        addItem.setEnname(item.getEnname());
                        addItem.setSp_name(item.getSp_name());

                        // When addData returns false, nothing is added and the message reports the
                        // five-item limit.
                        if(PKPlasticData.addData(addItem)){
                            int[] eventXY=new int[2];
                            // getLocationInWindow fills eventXY with the icon's window
                            // coordinates, where the animation starts.
                            imgView.getLocationInWindow(eventXY);

                            showPKCount(eventXY);
                        }else{
                            showMessage("对比项目最多可选5项");
                        }
                    }

                    // Rebinds the row so its compare button reflects the new state.
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                ApiPlasticData item=(ApiPlasticData) baseQuickAdapter.getItem(position);

                // Viewing details needs a login; without one the login prompt is shown and no
                // request is made.
                if(!checkLogin())
                {
                    showUMLogin();
                    return;
                }

                checkvip(item.getUuid());
            }
        });

        // Both pull-to-refresh and load-more go through getList; only the init flag differs.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList( false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList( true);
            }
        });

        // Built here, ahead of the first load, so filterSpAdapter exists when setSelectorSPData
        // first runs.
        initSpFilterDialog();
        rlSearchSp.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Rebuilds the popup if it is missing before showing it below the trigger.
                if (spFilterDialog==null){
                    initSpFilterDialog();
                }
                spFilterDialog.showAsDropDown(rlSearchSp);
            }
        });

        rlPKCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(PlasticPKListActivity.class);
            }
        });

        // Loads page 1 directly; because doFinally checks isRefreshing and isLoading first, it
        // only finishes a spinner that is actually running.
        getList( true);
    }

    /**
     * PKPlasticData.getList() is read again on each resume, so the badge and row labels pick up
     * changes made while this screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showPKCount(null);
    }

    /**
     * Loads one page: init true restarts at page 1 and replaces the rows, false appends the next
     * page. Load-more is enabled and the footer removed before the request, so a new filter starts
     * without the old end-of-list state.
     */
    public void getList(final boolean init){
        if(init)
        {
            mLoadmoreEnadble=true;
            refreshLayout.setEnableLoadMore(mLoadmoreEnadble);
            if(mNoMoreView!=null)
            {
                mAdapter.removeAllFooterView();
            }
        }

        // The server page is pageNum+1, so pages start at 1. A refresh always requests page 1,
        // and pageNum is reset once it succeeds. After that pageNum is 1, and the next load more
        // asks for page 2.
        appRepository.getMarketPlasticList(mAnsId,mEid,mMid,mCid,init?1:pageNum+1,pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {

                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success or error and ends whichever spinner is active.
                    if (refreshLayout!=null)
                    {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }

                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseApiResponse<BaseApiEnterpriseListData>>(rxErrorHandler){

                    @Override
                    public void onNext(BaseApiResponse<BaseApiEnterpriseListData> resp) {
                        // A response that is not a success only shows its message; rows, paging
                        // and chips stay as they were.
                        if(resp.isSuccess())
                        {
                            // The lists are cleared only here, after a successful response, so the
                            // old rows stay visible during the request.
                            if(init){
                                pageNum=0;
                                mDataList.clear();
                                mMarketDataList.clear();
                            }

                            // Market entries collect across pages until convertMarketData uses
                            // them.
                            if(!ObjectUtils.isEmpty(resp.getData().getMarket_plastic())){
                                mMarketDataList.addAll(resp.getData().getMarket_plastic());
                            }

                            if(mType==1)
                            {//按厂家和品种筛选
                                // Chips are built only while mSItemData1 is empty; since nothing
                                // clears it, once built they are not rebuilt by later refreshes.
                                if(mSItemData1.size()<=0) {
                                    mMfrsSpecieList.clear();
                                    if(resp.getData().getData().getMfrsSpeciesList()!=null && resp.getData().getData().getMfrsSpeciesList().size()>0)
                                    {
                                        mMfrsSpecieList.addAll(resp.getData().getData().getMfrsSpeciesList());
                                        for (EnterpriseMfrsSpecies item:mMfrsSpecieList){
                                            // Only the chip whose id matches mMid starts checked,
                                            // and its species fill the drop-down; if none match,
                                            // no chip is checked and the drop-down stays empty.
                                            if(item.getMfrsId().equalsIgnoreCase(mMid)){
                                                mSItemData1.add(new SelectorItemData(item.getMfrsId(),item.getMfrsName(),true));

                                                if(item.getSpeciesList()!=null && item.getSpeciesList().size()>0)
                                                {//品种列表
                                                    setSelectorSPData(item.getSpeciesList());
                                                }

                                            }else{
                                                mSItemData1.add(new SelectorItemData(item.getMfrsId(),item.getMfrsName()));
                                            }
                                        }
                                        filterAdapter.notifyDataSetChanged();
                                    }
                                }

                            }else{
                                //按品种筛选
                                if(mSItemData1.size()<=0) {
                                    mMfrsSpecieList.clear();
                                    if(resp.getData().getData().getMfrsSpeciesList()!=null && resp.getData().getData().getMfrsSpeciesList().size()>0)
                                    {
                                        mMfrsSpecieList.addAll(resp.getData().getData().getMfrsSpeciesList());
                                        if(mMfrsSpecieList.size()>0){
                                            // Mode 2 takes its chips from the species list of the
                                            // first manufacturer entry.
                                            for (EnterpriseSpeciesList item:mMfrsSpecieList.get(0).getSpeciesList()){
                                                // The species matching mCid, ignoring case, starts
                                                // checked.
                                                if(item.getSpeciesId().equalsIgnoreCase(mCid)){
                                                    mSItemData1.add(new SelectorItemData(item.getSpeciesId(),item.getSpeciesName(),true));
                                                }else{
                                                    mSItemData1.add(new SelectorItemData(item.getSpeciesId(),item.getSpeciesName()));
                                                }
                                            }
                                        }

                                    }
                                    filterAdapter.notifyDataSetChanged();
                                }
                            }

                            // An empty page ends paging: load-more is switched off and the footer
                            // is shown.
                            if(ObjectUtils.isEmpty(resp.getData().getData().getItems())){//数据空=0
                                mLoadmoreEnadble=false;
                                refreshLayout.setEnableLoadMore(mLoadmoreEnadble);
                                if(mNoMoreView!=null)
                                {
                                    mAdapter.removeAllFooterView();
                                    mAdapter.addFooterView(mNoMoreView);
                                }
                            }else if(!ObjectUtils.isEmpty(resp.getData().getData().getItems())&&resp.getData().getData().getItems().size()<pageSize){
                                mLoadmoreEnadble=false;
                                refreshLayout.setEnableLoadMore(mLoadmoreEnadble);
                                if(mNoMoreView!=null)
                                {
                                    mAdapter.removeAllFooterView();
                                    mAdapter.addFooterView(mNoMoreView);
                                }
                                mDataList.addAll(convertMarketData(resp.getData().getData().getItems()));

                            }else//正常数据
                            {
                                // A full page suggests there may be more, so load-more stays on.
                                mLoadmoreEnadble=true;
                                refreshLayout.setEnableLoadMore(mLoadmoreEnadble);

                                mDataList.addAll(convertMarketData(resp.getData().getData().getItems()));
                            }

                            mAdapter.notifyDataSetChanged();

                            // Runs after every successful response, even an empty page. Example: a
                            // refresh sets pageNum to 0 and then 1, so the next load-more requests
                            // page 2 and leaves pageNum at 2.
                            pageNum++;

                        }else{
                            showMessage(resp.getMsg());
                        }
                    }
                })
        ;
    }

    //厂家品种列表展示
    public void setSelectorSPData(List<EnterpriseSpeciesList> speciesList){
        // Rebuilds the drop-down from speciesList and keeps mCid if it is listed, taking the
        // list's own spelling. Example: species A and B with mCid "b" checks B and sets mCid to
        // "B"; with mCid "C", A is checked and mCid becomes A's id; an empty list sets mCid to ""
        // and resets the label. It does not refresh the list itself.
        mSItemData2.clear();
        boolean hasItem=false;
        for (EnterpriseSpeciesList item:speciesList){
            if(item.getSpeciesId().equalsIgnoreCase(mCid)){
                mSItemData2.add(new SelectorItemData(item.getSpeciesId(),item.getSpeciesName(),true));

                tvSearchSpName.setText(item.getSpeciesName());
                mCid=item.getSpeciesId();
                hasItem=true;
            }else{
                mSItemData2.add(new SelectorItemData(item.getSpeciesId(),item.getSpeciesName()));
            }
        }

        if(!hasItem){
            if(mSItemData2.size()>0){
                mCid=mSItemData2.get(0).getId();
                tvSearchSpName.setText(mSItemData2.get(0).getName());
                mSItemData2.get(0).setChecked(true);
            }else{
                mCid="";
                tvSearchSpName.setText("种类");
            }
        }
        filterSpAdapter.notifyDataSetChanged();
    }


    //用市场列表中同uuid的数据替换列表项，已使用的市场数据被移除
    public List<ApiPlasticData> convertMarketData(List<ApiPlasticData> items){
        // Each page item whose uuid matches a stored market entry is replaced by that entry, which
        // is then removed so it is used at most once. Example: items [u1, u2] with market [u2]
        // replace the second item and leave the market list empty. The passed list is changed in
        // place and returned.
        if(mMarketDataList!=null && mMarketDataList.size()>0){
            for (int i=0;i<items.size();i++){
                for (Iterator<ApiPlasticData> it_item = mMarketDataList.iterator(); it_item.hasNext();){
                    ApiPlasticData data=it_item.next();
                    if(items.get(i).getUuid().equals(data.getUuid())){
                        items.set(i,data);
                        it_item.remove();
                        break;
                    }
                }
            }
        }
        return items;
    }

    //计数
    public void showPKCount(int[] eventXY){
        List<PKPlasticData> countList=PKPlasticData.getList();
        if(ObjectUtils.isEmpty(countList)){
            // INVISIBLE keeps the badge's space in the layout while it is hidden.
            rlPKCount.setVisibility(View.INVISIBLE);
            // The list is rebound once when it empties, and the badge text is reset to 0.
            if(Integer.valueOf(tvPKCount.getText().toString())>0)
            {
                mAdapter.notifyDataSetChanged();
            }
            tvPKCount.setText("0");
        }else{
            int oldCount=Integer.valueOf(tvPKCount.getText().toString());
            rlPKCount.setVisibility(View.VISIBLE);

            // Rows are rebound only when the count has changed, so that their compare labels match
            // the list.
            if(oldCount!=countList.size()){
                mAdapter.notifyDataSetChanged();
            }

            tvPKCount.setText(""+countList.size());

            if(eventXY!=null){
                // The animation runs inside fl_content, from eventXY to the badge.
                PKCountAniUtil.addPK(mContext, this.findViewById(R.id.fl_content), this.findViewById(R.id.rl_pk_count), eventXY);
            }
        }
    }

    @Override
    public AIChatPresenter obtainPresenter() {
        appRepository=new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        return new AIChatPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * No presenter messages are handled here.
     */
    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // The view callbacks below pass straight through to the base activity's toast and loading
        // helpers.
        showBaseToastMessage(message);
    }

    @Override
    public void showCLoading(String message) {
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Cancels any pending request, then asks for the share info of plasticUuid. can_view 1 opens
     * the detail page, or the member popup when memberSupStr is set; 0 opens the pay dialog; -2
     * calls showWxQrCode; any other value shows the view-limit tip. A status other than 1 shows
     * the errors.
     */
    public void checkvip(String plasticUuid){
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }

        showBaseLoading("请求中...");
        disposableForShareId=appRepository.getPlasticShareIdV2(plasticUuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    hideBaseLoading();

                    if (resp.getStatus()==1){
                        if(resp.getData().getCan_view()==1){//可浏览
                            String shareUuid=resp.getData().getUuid();

                            if(!StringUtils.isEmpty(resp.getData().getMemberSupStr())){
                                // When memberSupStr is set, showPopIndustry receives the same
                                // values the detail intent would carry, instead of the page
                                // opening directly.
                                showPopIndustry(resp.getData().getMemberSupStr(),resp.getData().getId(),plasticUuid,shareUuid,resp.getData().getNoad(),resp.getData().getSharer());
                            }else{
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", resp.getData().getId());
                                intent.putExtra("plastic_uuid", plasticUuid);
                                intent.putExtra("plastic_shareuuid", shareUuid);
                                intent.putExtra("noad", resp.getData().getNoad());
                                intent.putExtra("sharer", resp.getData().getSharer());

                                jumpToActivity(intent);

                            }

                        }else if(resp.getData().getCan_view()==0){//会员支付
                            // The pay callback requests pay info for the chosen code and type. On
                            // status 1 the dialog is dismissed, and payType 2 hands the data to
                            // sendWxPay; other types stop there. Failures show the errors or the
                            // error message.
                            new VIPPayDialog(mContext).showDialog(0, resp.getData().getCan_try(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog dialog,String payCode, int payType) {
                                    appRepository.getPayInfo(payCode, payType, 1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> {
                                                showBaseLoading("请求中...");
                                            })
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> {
                                                hideBaseLoading();
                                            })
                                            .subscribe(payResp -> {
                                                if (payResp.getStatus()==1){
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }

                                                    if (payType == 2) {
                                                        sendWxPay(payResp.getData());
                                                    }
                                                }else {
                                                    showMessage(payResp.getErrors());
                                                }
                                            }, e -> {
                                                ResponseErrorListenerImpl.showError(mContext, e);
                                            });
                                }
                            });
                        }else if(resp.getData().getCan_view()==-2){
                            showWxQrCode();
                        }else{
                            Utils.showViewLimitTipDialog(mContext);
                        }
                    }else {
                        showMessage(resp.getErrors());
                    }

                    // The reference is disposed once the response has been handled.
                    disposableForShareId.dispose();
                }, e -> {
                    // On error the loading indicator is hidden and the error shown; nothing else
                    // changes.
                    hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, e);
                });
    }
}
