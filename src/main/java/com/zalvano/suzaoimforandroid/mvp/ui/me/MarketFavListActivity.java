/*
 * Shows the user's saved favourites in two tabs, chemical material entries and enterprise entries,
 * each in its own RecyclerView under one shared SmartRefreshLayout. The type field picks the
 * active tab. A tab click sets it and calls autoRefresh, whose listener calls getList(true) to
 * load page one again. getList asks appRepository for page pageNum + 1 with 15 rows per page and
 * appends the rows to the list behind the visible adapter. For material rows it first merges
 * market and recommendation data on the IO thread. Deleting a favourite goes through delFav and
 * then reloads from the first page. Tapping a material row posts an EventBus event, and the
 * handler turns it into an access check in checkvip.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.MarketFavListAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticFavListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketFavData;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own IView with no presenter, so every network call here goes straight through
 * appRepository instead of through a presenter.
 */
public class MarketFavListActivity extends BaseActivity implements IView {

    /**
     * Built in initData. getList, delFav and checkvip all use it, so none of them may run before
     * initData has finished.
     */
    AppRepository appRepository;

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.rvList2)
    RecyclerView rvList2;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Each adapter keeps a reference to its backing list, so the code changes the list in place
     * and then calls notifyDataSetChanged rather than handing over a new list.
     */
    PlasticFavListAdapter plasticFavListAdapter;
    List<ApiPlasticData> plasticFavList = new ArrayList<>();
    MarketFavListAdapter marketFavListAdapter;
    List<MarketFavData> marketFavList = new ArrayList<>();
    @BindView(R.id.ll_tab_plastic)
    LinearLayout ll_tab_plastic;
    @BindView(R.id.tv_tab_plastic_tip)
    TextView tv_tab_plastic_tip;
    @BindView(R.id.ll_tab_enterprise)
    LinearLayout ll_tab_enterprise;
    @BindView(R.id.tv_tab_enterprise_tip)
    TextView tv_tab_enterprise_tip;
    int type = 0; //0-化工材料 1-企业
    /**
     * Scratch buffer that the map step in getList refills for each material response. Each entry
     * is removed once it matches a row, so one market record enriches at most one row per page.
     */
    List<ApiPlasticData> marketPlasticList = new ArrayList<>();

    @Override
    public void showMessage(String message) {
        // Shows the text as a short toast through ArtUtils, using the activity context.
        ArtUtils.makeText(mContext, message);
    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The layout returned here must contain every view bound with BindView above, or binding
        // fails when the activity starts.
        return R.layout.activity_market_fav_list;
    }

    @Override
    public IPresenter obtainPresenter() {
        // With no presenter, handleMessage above gets nothing to do and stays empty.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("收藏");

        // The repository wraps the app component's repositoryManager, which is taken from the
        // context.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        // Starts on the material tab. getList sets the visibility of both lists again on every
        // call, so this hiding only covers the moment before the first response.
        type = 0;
        rvList2.setVisibility(View.GONE);
        // Swaps the underline tip to the enterprise tab and sets type to 1. The refresh that
        // autoRefresh starts leads to getList(true), which resets pageNum, so the page count from
        // the other tab is not carried over.
        ll_tab_enterprise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tab_enterprise_tip.setVisibility(View.VISIBLE);
                tv_tab_plastic_tip.setVisibility(View.INVISIBLE);
                type = 1;
                refreshLayout.autoRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The mirror of the enterprise tab: shows the material tip and goes back to type 0 with a
        // fresh first page.
        ll_tab_plastic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_tab_enterprise_tip.setVisibility(View.INVISIBLE);
                tv_tab_plastic_tip.setVisibility(View.VISIBLE);
                type = 0;
                refreshLayout.autoRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        plasticFavListAdapter = new PlasticFavListAdapter(plasticFavList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(plasticFavListAdapter);
        plasticFavListAdapter.setEmptyView(R.layout.view_empty);
        // The row container, title and content all open the detail view, and iv_fav deletes the
        // favourite. Only ids registered here reach the listener below.
        plasticFavListAdapter.addChildClickViewIds(R.id.ll_item, R.id.tv_title, R.id.tv_content, R.id.iv_fav);
        plasticFavListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Read before any dialog opens, so the confirm callback deletes the row that was
                // tapped even if the list changes later.
                ApiPlasticData item = (ApiPlasticData) adapter.getItem(position);
                if (view.getId() == R.id.ll_item || view.getId() == R.id.tv_title || view.getId() == R.id.tv_content) {
                    // Checked here and again in the event handler. A user who is not logged in
                    // gets the login prompt and no event is posted.
                    if (!checkLogin()) {
                        showUMLogin();
                        return;
                    }
                    // Posted instead of called directly. onEventBaseActivtyThread acts on it only
                    // while this activity is the top activity.
                    EventBus.getDefault().post(new MessageEvent<>("PLASTIC_DETAIL", item));
                } else if (view.getId() == R.id.iv_fav) {
                    // Deletion waits for confirmation. The id list always holds just this row's
                    // fav id, although delFav accepts several ids.
                    showConfirmDialog(mContext, "删除收藏", "确定删除此收藏记录吗？", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissConfirmDialog();
                            List<Integer> ids = new ArrayList<>();
                            ids.add(item.getFav_id());
                            delFav(ids);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
        });

        marketFavListAdapter = new MarketFavListAdapter(marketFavList);
        rvList2.setLayoutManager(new LinearLayoutManager(this));
        rvList2.setAdapter(marketFavListAdapter);
        marketFavListAdapter.setEmptyView(R.layout.view_empty);
        // The two addChildClickViewIds calls together register three ids: ll_item, iv_fav and
        // tv_title.
        marketFavListAdapter.addChildClickViewIds(R.id.ll_item, R.id.iv_fav);
        marketFavListAdapter.addChildClickViewIds(R.id.tv_title);
        marketFavListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                MarketFavData item = (MarketFavData) adapter.getItem(position);
                if (view.getId() == R.id.ll_item || view.getId() == R.id.tv_title) {
                    if (!checkLogin()) {
                        showUMLogin();
                        return;
                    }
                    // onEventBaseActivtyThread has no branch for this flag, so the company name is
                    // for other subscribers. The activity then closes.
                    EventBus.getDefault().post(new MessageEvent<>("MARKET_SEARCH_KEY", item.getCompanyname()));
                    finish();
                } else if (view.getId() == R.id.iv_fav) {
                    showConfirmDialog(mContext, "删除收藏", "确定删除此收藏记录吗？", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissConfirmDialog();
                            List<Integer> ids = new ArrayList<>();
                            // Enterprise rows supply their id through getFavId, while material
                            // rows use getFav_id, so the two delete paths read different
                            // accessors.
                            ids.add(item.getFavId());
                            delFav(ids);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
        });

        // Pull-down reloads from page one and pull-up appends the next page. Both branch on the
        // current type inside getList.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(true);
            }
        });
        // Starts the first load. Since type is 0 here, the material list is fetched first.
        refreshLayout.autoRefresh();
    }

    /**
     * Number of pages already loaded for the current tab. The request asks for pageNum + 1, and
     * pageNum only goes up after a success. For example, a refresh sets it to 0 and requests page
     * 1; on success it becomes 1, so the next load-more requests page 2. After a failed load-more
     * it stays put, and the same page is tried again.
     */
    private int pageNum = 0;

    @SuppressLint("CheckResult")
    public void getList(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 0;
        }
        if (type == 0) {
            rvList.setVisibility(View.VISIBLE);
            rvList2.setVisibility(View.GONE);
            // The map step below runs on the IO thread, before observeOn, so rows are fully
            // enriched before they reach the adapter on the main thread.
            appRepository.getFavPlasticList(pageNum + 1, 15)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                        @Override
                        public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> resp) throws Exception {
                            // Cleared for each response so market records from an earlier page
                            // never match rows on this page.
                            marketPlasticList.clear();
                            if (null != resp.getMarket_plastic() && resp.getMarket_plastic().size() > 0) {
                                marketPlasticList.addAll(resp.getMarket_plastic());
                            }
                            // Each row is enriched on its own, first from market_plastic and then
                            // from the recommended small business list.
                            for (int i = 0; i < resp.getPageData().getItems().size(); i++) {
                                if (marketPlasticList.size() > 0) {
                                    for (ApiPlasticData data : marketPlasticList) {
                                        // Matches on exact uuid equality. Text fields fall back to
                                        // an empty string when the market value is null or empty.
                                        // Currency, market_id and subscribe are copied as they
                                        // are. Both flags are set to true. The matched record is
                                        // removed and the loop stops at once, so the list is never
                                        // changed while the for-each loop goes on.
                                        if (resp.getPageData().getItems().get(i).getUuid().equals(data.getUuid())) {
                                            resp.getPageData().getItems().get(i).setCellphone(TextUtils.isEmpty(data.getCellphone()) ? "" : data.getCellphone());
                                            resp.getPageData().getItems().get(i).setLocation(TextUtils.isEmpty(data.getLocation()) ? "" : data.getLocation());
                                            resp.getPageData().getItems().get(i).setUnit_price(TextUtils.isEmpty(data.getUnit_price()) ? "" : data.getUnit_price());
                                            resp.getPageData().getItems().get(i).setUnit(TextUtils.isEmpty(data.getUnit()) ? "" : data.getUnit());
                                            resp.getPageData().getItems().get(i).setOrigin(TextUtils.isEmpty(data.getOrigin()) ? "" : data.getOrigin());
                                            resp.getPageData().getItems().get(i).setCurrency(data.getCurrency());
                                            resp.getPageData().getItems().get(i).setMarket_id(data.getMarket_id());
                                            resp.getPageData().getItems().get(i).setCompanyname(TextUtils.isEmpty(data.getCompanyname()) ? "" : data.getCompanyname());
                                            resp.getPageData().getItems().get(i).setCompanytype(TextUtils.isEmpty(data.getCompanytype()) ? "" : data.getCompanytype());
                                            resp.getPageData().getItems().get(i).setSales_phone(TextUtils.isEmpty(data.getSales_phone()) ? "" : data.getSales_phone());
                                            resp.getPageData().getItems().get(i).setSales_name(TextUtils.isEmpty(data.getSales_name()) ? "" : data.getSales_name());
                                            resp.getPageData().getItems().get(i).setSales_email(TextUtils.isEmpty(data.getSales_email()) ? "" : data.getSales_email());
                                            resp.getPageData().getItems().get(i).setSubscribe(data.getSubscribe());
                                            resp.getPageData().getItems().get(i).setMarketPlastic(true);
                                            resp.getPageData().getItems().get(i).setSoleagency(true);
                                            marketPlasticList.remove(data);
                                            break;
                                        }
                                    }
                                }
                                // This step runs for every row, including rows already enriched
                                // above. A match here overwrites market_id with the
                                // recommendation's marketId.
                                if (!ObjectUtils.isEmpty(resp.getRecommendedSmallBusiness())) {
                                    //标记是显示推荐还是显示供应商列表
                                    AIRecommendedSmallBusiness recommendedSmallBusiness = null;
                                    for (AIRecommendedSmallBusiness item : resp.getRecommendedSmallBusiness()) {
                                        // The first recommendation whose uuid equals the row's
                                        // uuid, ignoring case, is taken.
                                        if (item.getUuid().equalsIgnoreCase(resp.getPageData().getItems().get(i).getUuid())) {
                                            recommendedSmallBusiness = item;
                                            break;
                                        }
                                    }
                                    if (null != recommendedSmallBusiness) {
                                        resp.getPageData().getItems().get(i).setRecommendedSmallBusiness(recommendedSmallBusiness);
                                        resp.getPageData().getItems().get(i).setMarket_id(recommendedSmallBusiness.getMarketId());
                                        resp.getPageData().getItems().get(i).setMarketPlastic(true);
                                        // Gathers every small business entry that shares the row's
                                        // uuid. The list is kept only when there are two or more.
                                        // For example, one match leaves an empty list and three
                                        // matches keep all three. When smallBusiness is empty, the
                                        // row's supplier list is left untouched.
                                        if (!ObjectUtils.isEmpty(resp.getSmallBusiness())) {
                                            List<AIRecommendedSmallBusiness> supplierList = new ArrayList<>();
                                            for (AIRecommendedSmallBusiness item : resp.getSmallBusiness()) {
                                                if (item.getUuid().equalsIgnoreCase(resp.getPageData().getItems().get(i).getUuid())) {
                                                    supplierList.add(item);
                                                }
                                            }
                                            if (supplierList.size() > 1) {
                                                resp.getPageData().getItems().get(i).setSupplierList(supplierList);
                                            } else {
                                                resp.getPageData().getItems().get(i).setSupplierList(new ArrayList<>());
                                            }
                                        }
                                    }
                                }
                            }
                            return resp;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    })
                    .subscribe(resp -> {
                        ApiPageData resultList = resp.getPageData();
                        // A refresh clears rows from earlier pages and turns load-more back on.
                        // Load-more only appends.
                        if (isRefresh) {
                            refreshLayout.setEnableLoadMore(true);
                            plasticFavList.clear();
                        }
                        plasticFavList.addAll(resultList.getItems());
                        plasticFavListAdapter.notifyDataSetChanged();
                        // Incremented only here, after the rows have been added, so pageNum always
                        // matches the number of pages shown.
                        pageNum++;
                    }, e -> {
                        // Errors only show a message. The list and pageNum stay as they were.
                        ResponseErrorListenerImpl.showError(MarketFavListActivity.this, e);
                    });
        } else {
            rvList.setVisibility(View.GONE);
            rvList2.setVisibility(View.VISIBLE);
            // The enterprise branch shows the response as it arrives, with no map step, and pages
            // the same way as the material branch.
            appRepository.getFavEnterpriseList(pageNum + 1, 15)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    })
                    .subscribe(resp -> {
                        ApiCorePagesResponse.DataBean<MarketFavData> resultList = resp.getData();
                        if (isRefresh) {
                            refreshLayout.setEnableLoadMore(true);
                            marketFavList.clear();
                        }
                        // Rows come from the DataBean's getDataList, not from getPageData as in
                        // the material branch.
                        marketFavList.addAll(resultList.getDataList());
                        marketFavListAdapter.notifyDataSetChanged();
                        pageNum++;
                    }, e -> {
                        ResponseErrorListenerImpl.showError(MarketFavListActivity.this, e);
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void delFav(List<Integer> ids) {
        // A loading dialog appears when the request is subscribed and is hidden in doFinally on
        // either outcome.
        appRepository.postFavDel(ids).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    showBaseLoading("请求中...");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideBaseLoading();
                })
                .subscribe(resp1 -> {
                    // A status of 1 means success. The list then reloads from page one for the
                    // current type, which is the tab whose row was deleted. Any other status shows
                    // the server's error text.
                    if (resp1.getStatus() == 1) {
                        getList(true);
                    } else {
                        showMessage(resp1.getErrors());
                    }
                }, e -> {
                    ResponseErrorListenerImpl.showError(mContext, e);
                });
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread, queued after the post, so the detail
     * flow never runs inside the click callback that posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        // The top-activity check stops a second MarketFavListActivity instance lower in the stack
        // from handling the same event.
        if (AppManager.getAppManager().getTopActivity() instanceof MarketFavListActivity) {
            if (event.getFlag().equals("PLASTIC_DETAIL")) {
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                // The login check runs again here because the event may be handled after the
                // session has changed.
                checkvip((ApiPlasticData) event.getObject());
            } else if (event.getFlag().equalsIgnoreCase("onLogCellphone")) {
                // Passes the event's Integer payload to Utils.logCellphone with the source tag
                // "wxb.fav".
                Utils.logCellphone(mContext, "wxb.fav", (Integer) event.getObject());
            }
        }
    }

    /**
     * Holds the share-id request that is still running. checkvip disposes any earlier one first,
     * so with quick taps only the latest result opens anything.
     */
    Disposable disposableForShareId;

    @SuppressLint("CheckResult")
    public void checkvip(ApiPlasticData item) {
        if (null != disposableForShareId && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        // Shown here rather than in doOnSubscribe, and hidden by hand in both the success and
        // error callbacks.
        showBaseLoading("请求中...");
        disposableForShareId = appRepository.getPlasticShareIdV2(item.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    hideBaseLoading();
                    if (resp.getStatus() == 1) {
                        // can_view decides the outcome. 1 opens the content, 0 offers the VIP
                        // purchase dialog, -2 shows the WeChat QR code, and any other value shows
                        // the view-limit tip.
                        if (resp.getData().getCan_view() == 1) {
                            String shareuuid = resp.getData().getUuid();
                            // A non-empty memberSupStr shows the industry popup with the same ids
                            // instead of opening the detail page directly.
                            if (!StringUtils.isEmpty(resp.getData().getMemberSupStr())) {
                                showPopIndustry(resp.getData().getMemberSupStr(), resp.getData().getId(), item.getUuid(), shareuuid, resp.getData().getNoad(), resp.getData().getSharer());
                            } else {
                                // The detail page gets the server id and the share uuid, along
                                // with the row's own uuid and sole-agency flag.
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", resp.getData().getId());
                                intent.putExtra("plastic_uuid", item.getUuid());
                                intent.putExtra("plastic_Soleagency", item.isSoleagency());
                                intent.putExtra("plastic_shareuuid", shareuuid);
                                intent.putExtra("noad", resp.getData().getNoad());
                                intent.putExtra("sharer", resp.getData().getSharer());
                                jumpToActivity(intent);
                            }
                        } else if (resp.getData().getCan_view() == 0) {
                            // The pay callback requests payment info for the chosen package and
                            // pay type, with a fixed third argument of 1. On success the dialog
                            // closes, but only payType 2 goes on to sendWxPay. On failure the
                            // server's error text is shown.
                            new VIPPayDialog(mContext).showDialog(0, resp.getData().getCan_try(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @SuppressLint("CheckResult")
                                @Override
                                public void pay(Dialog dialog, String vipNum, int payType) {
                                    appRepository.getPayInfo(vipNum, payType, 1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> {
                                                showBaseLoading("请求中...");
                                            })
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> {
                                                hideBaseLoading();
                                            })
                                            .subscribe(resp1 -> {
                                                if (resp1.getStatus() == 1) {
                                                    if (null != dialog) {
                                                        dialog.dismiss();
                                                    }
                                                    if (payType == 2) {
                                                        sendWxPay(resp1.getData());
                                                    }
                                                } else {
                                                    showMessage(resp1.getErrors());
                                                }
                                            }, e -> ResponseErrorListenerImpl.showError(mContext, e));
                                }
                            });
                        } else if (resp.getData().getCan_view() == -2) {
                            showWxQrCode();
                        } else {
                            Utils.showViewLimitTipDialog(mContext);
                        }
                    } else {
                        showMessage(resp.getErrors());
                    }
                    // Disposed once the response has been handled, so the next checkvip call finds
                    // nothing left to cancel.
                    disposableForShareId.dispose();
                }, e -> {
                    hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, e);
                });
    }
}
