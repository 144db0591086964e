/*
 * Shows the plastic grades listed as performance-similar to the grade whose UUID arrives in the
 * intent, and lets the user open a grade's detail or add it to a comparison list. initData wires
 * the adapter, the click, scroll and refresh listeners, then calls getList. getList merges market
 * and recommended-business data into each fetched item and refills the dataList instance that the
 * adapter holds. Detail clicks are posted as a PLASTIC_DETAIL EventBus event, and this activity's
 * own subscriber routes that event to checkvip. checkvip uses the server's can_view value to
 * choose between the detail page, a payment dialog, a QR code and a limit dialog. Compare toggles
 * change the static PKPlasticData list and refresh the count badge through showPKCount.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PKCountAniUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlasticSubstituteListActivity  extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_pk_count)
    RelativeLayout rlPKCount;
    @BindView(R.id.tv_pk_count)
    TextView tvPKCount;

    /**
     * Created in initData, so getList and checkvip must not run before initData has set it.
     */
    AppRepository appRepository;

    PlasticListAdapter mPlasticListAdapter;
    /**
     * This is the same list instance the adapter was built with, so getList clears and refills it
     * in place and only needs notifyDataSetChanged.
     */
    List<ApiPlasticData> dataList = new ArrayList<>();

    /**
     * Holds the "UUID" intent extra that getList sends to getSubstitute; initData closes the
     * screen when it is empty.
     */
    private String uuid = "";

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_plastic_substitute_list;
    }

    /**
     * Refreshes the compare badge from the static PKPlasticData list: INVISIBLE when the list is
     * empty, otherwise VISIBLE with its size. A non-null location is a window point, for example
     * the compare icon's position from getLocationInWindow, and PKCountAniUtil animates from there
     * toward the badge. Callers pass null when they only need the count updated, as on removal and
     * on first display.
     */
    public void showPKCount(int[] location) {
        List<PKPlasticData> dataList = PKPlasticData.getList();
        if (ObjectUtils.isEmpty(dataList)) {
            rlPKCount.setVisibility(View.INVISIBLE);
        } else {
            rlPKCount.setVisibility(View.VISIBLE);
            tvPKCount.setText(dataList.size()+"");
            if (location != null) {
                PKCountAniUtil.addPK(mContext, (FrameLayout) findViewById(R.id.fl_content), (RelativeLayout) findViewById(R.id.rl_pk_count), location);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Finishing and returning here skips all view setup and loading, so no request is made
        // without an id.
        uuid = getIntent().getStringExtra("UUID");
        if (TextUtils.isEmpty(uuid)) {
            finish();
            return;
        }

        setTitle("性能相似牌号");

        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());

        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList, 6);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mPlasticListAdapter);
        // With no item animator, the notifyItemChanged that follows a compare toggle rebinds the
        // row in place, with no change animation.
        rvList.setItemAnimator(null);

        // Only the registered child ids reach onItemChildClick, which is why the title, the row
        // body and the compare button are each added.
        mPlasticListAdapter.addChildClickViewIds(R.id.tv_plastic_title);
        mPlasticListAdapter.addChildClickViewIds(R.id.rl_plastic_item);
        mPlasticListAdapter.addChildClickViewIds(R.id.ll_pk); //添加对比
        mPlasticListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiPlasticData rowsBean = (ApiPlasticData) adapter.getItem(position);
                if (view.getId() == R.id.rl_plastic_item || view.getId() == R.id.tv_plastic_title) {
                    // Login is checked here and again in the event subscriber; without login
                    // neither path opens the detail page.
                    if (!checkLogin()) {
                        showUMLogin();
                        return;
                    }
                    EventBus.getDefault().post(new MessageEvent("PLASTIC_DETAIL", rowsBean)); //塑料列表-明细
                } else if (view.getId() == R.id.ll_pk) {
                    ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.iv_pk);
                    TextView textView = (TextView)adapter.getViewByPosition(position, R.id.tv_pk);
                    // The row's compare state is read from its label text, not from PKPlasticData,
                    // so this branch relies on the label showing the cancel text only for rows
                    // already in the list.
                    if (textView.getText().toString().equalsIgnoreCase("取消对比")) {
                        PKPlasticData.removeData(rowsBean.getUuid());
                        showPKCount(null);
                    } else {
                        PKPlasticData pkPlasticData = new PKPlasticData();
                        pkPlasticData.setUuid(rowsBean.getUuid());
                        pkPlasticData.setP_base_gradeno(rowsBean.getP_base_gradeno());
                        pkPlasticData.setName(rowsBean.getName());
                        pkPlasticData.setZhname(rowsBean.getZhname());
                        pkPlasticData.setEnname(rowsBean.getEnname());
                        pkPlasticData.setSp_name(rowsBean.getSp_name());
                        // addData returning false is reported as the five-item limit. On success,
                        // the icon's window position seeds the badge animation.
                        if (PKPlasticData.addData(pkPlasticData)) {
                            int[] location = new int[2];
                            imageView.getLocationInWindow(location);
                            showPKCount(location);
                        } else {
                            showMessage("对比项目最多可选5项");
                        }
                    }
                    // Rebinding the row lets the adapter redraw the compare label and icon for the
                    // new state.
                    mPlasticListAdapter.notifyItemChanged(position);
                }
            }
        });

        // onScrolled records the visible range and onScrollStateChanged reads it once scrolling
        // stops. Both start at 0, so an idle state before any scroll only inspects position 0.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem = 0;
            int firstVisibleItem = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The range is inclusive on both ends. Views that are not currently bound come
                    // back null and are skipped by the null checks.
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                        LinearLayout llItem = (LinearLayout) mPlasticListAdapter.getViewByPosition(i, R.id.rl_plastic_item);
                        LinearLayout llView = (LinearLayout) mPlasticListAdapter.getViewByPosition(i,  R.id.ll_cellphone); //看看是否在手机页
                        // The exposure log for the recommended business is sent only when the row
                        // shows its phone view and the item had a recommended business attached in
                        // getList.
                        if (llItem != null && llView != null && llView.getVisibility() == View.VISIBLE && mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness() != null) {
                            AIRecommendedSmallBusiness smallBusiness = mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness();
                            // One record per row is sent, keyed by the business's uuid. The
                            // response is stored as the tag of the same row view that this gate
                            // inspects.
                            if (Utils.checkLogEnterpriseUploadTag(llItem, smallBusiness.getUuid())) {
                                List<Map<String, Object>> list = new ArrayList<>();
                                Map<String, Object> map = new HashMap<>();
                                map.put("enterpriseId", mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness().getEnterpriseId());
                                map.put("dataPlasticId", mPlasticListAdapter.getData().get(i).getP_base_id());
                                map.put("channel", mPlasticListAdapter.getChannel());
                                list.add(map);

                                // The tag stores uuid, time and the response data. If both upload
                                // blocks below run for a row, the later response overwrites this
                                // tag.
                                Utils.logEnterprise(PlasticSubstituteListActivity.this, list).subscribe(responseLogEnterprise -> {
                                            Map<String, Object> tag = new HashMap<>();
                                            tag.put("uuid", smallBusiness.getUuid());
                                            tag.put("time", System.currentTimeMillis());
                                            tag.put("result", responseLogEnterprise.getData());
                                            llItem.setTag(tag);
                                        }
                                        , throwable -> throwable.printStackTrace());
                            }
                        }


                        // The second block logs every supplier of the row, with one map per entry
                        // in getSupplierList. Its gate is keyed by the plastic item's uuid rather
                        // than a business uuid.
                        LinearLayout llSupplierMore = (LinearLayout) mPlasticListAdapter.getViewByPosition(i, R.id.ll_supplier_more); //供应商更多
                        if (llItem != null && llSupplierMore != null && llSupplierMore.getVisibility() == View.VISIBLE) {
                            if (Utils.checkLogEnterpriseUploadTag(llItem, mPlasticListAdapter.getData().get(i).getUuid())) {
                                List<Map<String, Object>> list = new ArrayList<>();
                                for (AIRecommendedSmallBusiness business : mPlasticListAdapter.getData().get(i).getSupplierList()) {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("enterpriseId", business.getEnterpriseId());
                                    map.put("dataPlasticId", mPlasticListAdapter.getData().get(i).getP_base_id());
                                    map.put("channel", mPlasticListAdapter.getChannel());
                                    list.add(map);
                                }

                                // An empty supplier list sends nothing and leaves the tag
                                // unchanged.
                                if (list.size() > 0) {
                                    // The item is captured before the asynchronous call so that
                                    // the callback tags with this row's uuid.
                                    ApiPlasticData plasticData = mPlasticListAdapter.getData().get(i);
                                    Utils.logEnterprise(PlasticSubstituteListActivity.this, list).subscribe(responseLogEnterprise -> {
                                                Map<String, Object> tag = new HashMap<>();
                                                tag.put("uuid",  plasticData.getUuid());
                                                tag.put("time", System.currentTimeMillis());
                                                tag.put("result", responseLogEnterprise.getData());
                                                llItem.setTag(tag);
                                            }
                                                , throwable -> throwable.printStackTrace());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast matches the LinearLayoutManager set in initData. The null check covers
                // a listener that fires before a layout manager exists.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }
        });

        // Paging is off: each refresh reloads the whole substitute list through getList.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getList();
            }
        });

        getList();

        // The first badge update passes null, so the count is shown without animation.
        showPKCount(null);
        rlPKCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The click is logged before navigating to the comparison screen.
                Map<String, Object> clickMap = new HashMap<>();
                clickMap.put("buttonName", "物性对比");
                clickMap.put("type", "10002");
                Utils.logClickUpload(mContext, clickMap);
                jumpToActivity(PlasticPKListActivity.class);
            }
        });
    }

    /**
     * Loads substitutes for uuid on an IO thread and handles the result on the main thread.
     * doFinally stops the pull-to-refresh spinner after success or error, and only if it is
     * spinning, so the first load from initData does not touch it.
     */
    public void getList() {
        appRepository.getSubstitute(uuid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.finishRefresh();
                        }
                    }
                }).subscribe(resp -> {
                        // Clearing before the emptiness check means a response with no items
                        // leaves the list empty rather than stale.
                        dataList.clear();
                        if (!ObjectUtils.isEmpty(resp.getPageData().getItems())) {
                            // Each item is enriched in two independent passes: first market data
                            // matched by uuid, then a recommended business matched by uuid without
                            // regard to case.
                            stopMarket: for (int r = 0; r < resp.getPageData().getItems().size(); r++) {
                                //更新来源
                                market: if (!ObjectUtils.isEmpty(resp.getMarket_plastic())) {
                                    for (ApiPlasticData bean : resp.getMarket_plastic()) {
                                        if (resp.getPageData().getItems().get(r).getUuid().equals(bean.getUuid())) {
                                            resp.getPageData().getItems().get(r).setCellphone(TextUtils.isEmpty(bean.getCellphone()) ? "" : bean.getCellphone());
                                            resp.getPageData().getItems().get(r).setLocation(TextUtils.isEmpty(bean.getLocation()) ? "" : bean.getLocation());
                                            resp.getPageData().getItems().get(r).setUnit_price(TextUtils.isEmpty(bean.getUnit_price()) ? "" : bean.getUnit_price());
                                            resp.getPageData().getItems().get(r).setUnit(TextUtils.isEmpty(bean.getUnit()) ? "" : bean.getUnit());
                                            resp.getPageData().getItems().get(r).setOrigin(TextUtils.isEmpty(bean.getOrigin()) ? "" : bean.getOrigin());
                                            resp.getPageData().getItems().get(r).setCurrency(bean.getCurrency());
                                            resp.getPageData().getItems().get(r).setMarket_id(bean.getMarket_id());
                                            resp.getPageData().getItems().get(r).setCompanyname(TextUtils.isEmpty(bean.getCompanyname()) ? "" : bean.getCompanyname());
                                            resp.getPageData().getItems().get(r).setCompanytype(TextUtils.isEmpty(bean.getCompanytype()) ? "" : bean.getCompanytype());
                                            resp.getPageData().getItems().get(r).setSales_phone(TextUtils.isEmpty(bean.getSales_phone()) ? "" : bean.getSales_phone());
                                            resp.getPageData().getItems().get(r).setSales_name(TextUtils.isEmpty(bean.getSales_name()) ? "" : bean.getSales_name());
                                            resp.getPageData().getItems().get(r).setSales_email(TextUtils.isEmpty(bean.getSales_email()) ? "" : bean.getSales_email());

                                            resp.getPageData().getItems().get(r).setSubscribe(bean.getSubscribe());
                                            resp.getPageData().getItems().get(r).setMarketPlastic(true);
                                            resp.getPageData().getItems().get(r).setSoleagency(true);
                                            // The matched entry is removed so that later items
                                            // scan a shorter list. The labeled break leaves the
                                            // for-each immediately, so its iterator never advances
                                            // past the removal.
                                            resp.getMarket_plastic().remove(bean); //移除后面就不会遍历了
                                            break market;
                                        }
                                    }
                                }

                                // A matched business also overrides the market id set by the
                                // market pass.
                                nstitute: if (!ObjectUtils.isEmpty(resp.getRecommendedSmallBusiness())) {
                                    for (AIRecommendedSmallBusiness business : resp.getRecommendedSmallBusiness()) {
                                        if (business.getUuid().equalsIgnoreCase(resp.getPageData().getItems().get(r).getUuid())) {
                                            resp.getPageData().getItems().get(r).setRecommendedSmallBusiness(business); //小哥推荐的公司，单个对象
                                            resp.getPageData().getItems().get(r).setMarket_id(business.getMarketId());
                                            resp.getPageData().getItems().get(r).setMarketPlastic(true);
                                            // When the response has no smallBusiness list,
                                            // supplierList is not set at all for this item.
                                            if (!ObjectUtils.isEmpty(resp.getSmallBusiness())) { // 供应商
                                                List<AIRecommendedSmallBusiness> businessList = new ArrayList<>();
                                                for (AIRecommendedSmallBusiness aiRecommendedSmallBusiness : resp.getSmallBusiness()) {
                                                    if (aiRecommendedSmallBusiness.getUuid().equalsIgnoreCase(resp.getPageData().getItems().get(r).getUuid())) {
                                                        businessList.add(aiRecommendedSmallBusiness);
                                                    }
                                                }
                                                // Suppliers are kept only when there are two or
                                                // more. For example, three matching entries are
                                                // stored as a list of three, while one match stores
                                                // an empty list, so that row shows no supplier list
                                                // to log.
                                                if (businessList.size() > 1) {
                                                    resp.getPageData().getItems().get(r).setSupplierList(businessList);
                                                } else {
                                                    resp.getPageData().getItems().get(r).setSupplierList(new ArrayList<>());
                                                }
                                            }
                                            break nstitute;
                                        }
                                    }
                                }

                            }
                            // The items were changed in place above, so the enriched objects are
                            // what the adapter displays.
                            dataList.addAll(resp.getPageData().getItems());
                        }
                        mPlasticListAdapter.notifyDataSetChanged();
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the list keeps its previous contents and the refresh spinner is
                        // still stopped by doFinally.
                        ResponseErrorListenerImpl.showError(PlasticSubstituteListActivity.this, throwable);
                    }
                });
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String msg) {
        showBaseToastMessage(msg);
    }

    @Override
    public void handleMessage(Message message) {

    }

    /**
     * The top-activity check lets only the foreground instance react, so a copy of this screen
     * lower in the back stack ignores the same event. MAIN_ORDERED delivers on the main thread
     * after the posting click handler has returned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent msg) {
        if (AppManager.getAppManager().getTopActivity() instanceof PlasticSubstituteListActivity) {
            if (msg.getFlag().equals("PLASTIC_DETAIL")) { // 塑料列表-明细点击
                if (!checkLogin()) {
                    showUMLogin();
                    return;
                }
                ApiPlasticData beans = (ApiPlasticData) msg.getObject();
                checkvip(beans);
            }  else if (msg.getFlag().equalsIgnoreCase("onLogCellphone")) {
                // The event object is unboxed as an int and passed as the third argument to
                // Utils.logCellphone.
                Utils.logCellphone(mContext, "wxb.fav", (int)msg.getObject());
            }
        }
    }

    /**
     * Holds the pending share-id request so that a second detail click cancels the first instead
     * of handling two responses.
     */
    Disposable disposableForShareId;
    /**
     * Asks the server whether the grade may be viewed. Status 1 with can_view 1 opens the industry
     * popup when memberSupStr is present, or otherwise the web detail page with the ids, noad and
     * sharer values. can_view 0 opens the payment dialog, -2 shows a QR code, and any other value
     * shows the view-limit dialog. A status other than 1 shows the server's error text.
     */
    public void checkvip(ApiPlasticData bean) {
        // cancel a request that is still pending
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }

        // The loading indicator is hidden at the start of both the success and the error
        // callbacks.
        showBaseLoading("请求中...");
        disposableForShareId = appRepository.getPlasticShareIdV2(bean.getUuid()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideBaseLoading();
                    if (response.getStatus() == 1) {
                        if (response.getData().getCan_view() ==1) {
                            String UUID = response.getData().getUuid();
                            if (!StringUtils.isEmpty(response.getData().getMemberSupStr())) { // 行业
                                showPopIndustry(response.getData().getMemberSupStr(), response.getData().getId(), bean.getUuid(), UUID, response.getData().getNoad(), response.getData().getSharer());
                            } else {
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", response.getData().getId());
                                intent.putExtra("plastic_uuid", bean.getUuid());
                                intent.putExtra("plastic_Soleagency", bean.isSoleagency());
                                intent.putExtra("plastic_shareuuid", UUID);
                                intent.putExtra("noad",response.getData().getNoad());
                                intent.putExtra("sharer", response.getData().getSharer());
                                jumpToActivity(intent);
                            }
                        } else if (response.getData().getCan_view() == 0) { //0, show vipPayView
                            new VIPPayDialog(mContext).showDialog(0, response.getData().getCan_try(), response.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                @Override
                                public void pay(Dialog dialog, String aId, int type) {
                                    // The payment request shows its own loading indicator on
                                    // subscribe and hides it in doFinally. A successful response
                                    // dismisses the dialog, but only type 2 goes on to sendWxPay.
                                    appRepository.getPayInfo(aId, type, 1).subscribeOn(Schedulers.io())
                                            .doOnSubscribe(new Consumer<Disposable>() {
                                                @Override
                                                public void accept(Disposable disposable) throws Exception {
                                                    showBaseLoading("请求中...");
                                                }
                                            }).observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(new Action() {
                                                @Override
                                                public void run() throws Exception {
                                                    hideBaseLoading();
                                                }
                                            }).subscribe(payResponse -> {
                                                if (payResponse.getStatus() == 1) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                    if (type == 2) {
                                                        sendWxPay(payResponse.getData());
                                                    }
                                                } else {
                                                    // A failed payment response leaves the dialog open
                                                    // and shows the server's error text.
                                                    showMessage(payResponse.getErrors());
                                                }
                                            });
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

                    // Disposes the request after its response is handled; the error path hides the
                    // loading indicator and shows the error.
                    disposableForShareId.dispose();
                }, throwable -> {
                    hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                });
    }
}
