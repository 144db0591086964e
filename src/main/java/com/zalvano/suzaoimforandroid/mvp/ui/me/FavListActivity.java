/*
 * Shows the signed-in user's favourite plastic grades as a paged list and lets them delete
 * favourites, mark grades for comparison and open a grade's detail page. Pages come from
 * AppRepository.getFavPlasticList; before display, each page's items are enriched with market and
 * recommended-business data from the same response. Tapping a row posts a PLASTIC_DETAIL event,
 * and the event handler runs checkvip, which picks a detail page, a pay dialog or a limit notice
 * from the server's can_view code. A toolbar button switches a checkbox selection mode used for
 * bulk delete; every successful delete reloads from page one. onResume always reloads the list and
 * refreshes the comparison badge.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.PlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiPageResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIRecommendedSmallBusiness;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticAgentWebDetailActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PlasticPKListActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.PKCountAniUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.SwipeItemLayout;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.blankj.utilcode.util.ConvertUtils;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.integration.AppManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * No presenter is used: obtainPresenter returns null and handleMessage is empty, so all data calls
 * go straight through appRepository.
 */
public class FavListActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.rv_list)
     RecyclerView rvList;
    @BindView(R.id.refreshLayout)
   SmartRefreshLayout refreshLayout;

    @BindView(R.id.checkbox_all)
   CheckBox checkBoxAll;
    @BindView(R.id.ll_bottom_tool)
   LinearLayout llBottomTool;
    @BindView(R.id.tv_delete_all)
   TextView tvDeleteAll;
    @BindView(R.id.tv_toolbar_delete)
    TextView tvToolbarDelete;
    @BindView(R.id.rl_toolbar_delete)
     LinearLayout rlToolbarDelete;

    @BindView(R.id.rl_pk_count)
    RelativeLayout rlPKCount;

    @BindView(R.id.tv_pk_count)
    TextView tvPKCount;
    /**
     * Built in initData from dataList and set with a custom empty view; its child-click listener
     * drives delete, compare and detail actions.
     */
    PlasticListAdapter mPlasticListAdapter;
    /**
     * Created in initData from the app component's repository manager; must exist before getList,
     * delFav or checkvip run, and initData calls none of them.
     */
    AppRepository appRepository;
    /**
     * Backing list handed to the adapter. Refresh clears it and load-more appends, and each change
     * is followed by notifyDataSetChanged. The select-all, delete and checkbox logic all read the
     * checked flags stored on these items.
     */
    List<ApiPlasticData> dataList = new ArrayList<>();
    /**
     * True while the delete selection mode is on (checkboxes and bottom toolbar shown). It is
     * reset both by the toolbar toggle and by getList when a reload leaves the list empty.
     */
    boolean isSelectorStata = false;
    /**
     * Count of pages loaded so far. getList requests pageNum + 1 and increments it only on
     * success, so a failed load-more asks for the same page again.
     */
    private int pageNum = 0;
    /**
     * Holds the in-flight checkvip request so a newer tap can cancel an older one before starting.
     */
    Disposable disposableForShareId;
    /**
     * Updates the comparison badge from the stored comparison list. INVISIBLE keeps the badge's
     * layout space while it is hidden. A non-null location is a window coordinate where the
     * fly-to-badge animation starts; callers pass null when the count should change without
     * animating.
     */
    public void showPKCount(int[] location){
        List<PKPlasticData> listPKPlastic = PKPlasticData.getList();
        if (ObjectUtils.isEmpty(listPKPlastic)){
            rlPKCount.setVisibility(View.INVISIBLE);
        }else {
            rlPKCount.setVisibility(View.VISIBLE);
            tvPKCount.setText(""+listPKPlastic.size());
            if (location!=null){
                FrameLayout frameLayout = findViewById(R.id.fl_content);
                PKCountAniUtil.addPK(mContext,frameLayout,findViewById(R.id.rl_pk_count),location);
            }
        }
    }
    /**
     * Syncs the select-all box with the items: it is checked only when the checked count reaches
     * dataList.size(). For example, 3 items with 2 checked gives 2 < 3, so the box is cleared. For
     * an empty list the count is 0 and 0 < 0 is false, so the box is set checked.
     */
    public void isCheckAll() {
        int ischeckCount=0;
        for (int i=0;i<dataList.size();i++){
            ApiPlasticData apiPlasticData = dataList.get(i);
            if (apiPlasticData.isChecked()){
                ischeckCount++;
            }
        }
        if (ischeckCount<dataList.size()){
            checkBoxAll.setChecked(false);
        }else {
            checkBoxAll.setChecked(true);
        }
    }
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title means "Favourites".
        setTitle("收藏");
        appRepository=new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        mPlasticListAdapter = new PlasticListAdapter(mContext, dataList,true);
        // Full-size empty view, so the placeholder fills the list area when there are no
        // favourites.
        View inflate = View.inflate(this, R.layout.view_empty_fav, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlasticListAdapter.setEmptyView(inflate);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mPlasticListAdapter);
        // With no item animator, the notifyItemChanged call after a compare toggle redraws the row
        // in place, without the default change animation.
        rvList.setItemAnimator(null);

        // Attaches the swipe gesture handling for SwipeItemLayout rows.
        rvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(mContext));

        // Only the views registered here reach onItemChildClick. Each of the four ids is handled
        // by one branch below.
        mPlasticListAdapter.addChildClickViewIds(R.id.ll_del);
        mPlasticListAdapter.addChildClickViewIds(R.id.tv_plastic_title);
        mPlasticListAdapter.addChildClickViewIds(R.id.rl_plastic_item);
        mPlasticListAdapter.addChildClickViewIds(R.id.ll_pk);
        mPlasticListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row and title taps act in two ways. In selection mode they toggle the item's
                // checkbox. Otherwise they request the detail page, which requires a login.
                ApiPlasticData apiPlasticData = (ApiPlasticData) adapter.getItem(position);
                if (view.getId() == R.id.rl_plastic_item || view.getId() == R.id.tv_plastic_title) {
                    if (mPlasticListAdapter.isShowCheckbox()) {
                        // The view and the data flag are both set from the same old value, so they
                        // stay equal. Setting the flag first would flip the checkbox to the wrong
                        // state.
                        CheckBox checkBox = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                        checkBox.setChecked(!apiPlasticData.isChecked());
                        apiPlasticData.setChecked(!apiPlasticData.isChecked());
                        isCheckAll();
                    } else {
                        if (!checkLogin()) {
                            showUMLogin();
                        }else{
                            // The detail request is posted to EventBus and not run directly.
                            // onEventBaseActivtyThread receives it and calls checkvip after
                            // checking login again.
                            EventBus.getDefault().post(new MessageEvent<ApiPlasticData>("PLASTIC_DETAIL", apiPlasticData));
                        }
                    }
                }else if (view.getId() == R.id.ll_del) {
                    // Single-row delete, confirmed with a dialog. It sends a one-element fav id
                    // list to delFav, which reloads the list after success.
                    showConfirmDialog(mContext, "删除收藏", "确定删除此收藏记录吗？", "确定", "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissConfirmDialog();
                                    List<Integer> favIds = new ArrayList<>();
                                    favIds.add(apiPlasticData.getFav_id());
                                    delFav(favIds);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                } else if(view.getId() == R.id.ll_pk) {
                    // The row's current PK label decides the direction of the toggle. If it reads
                    // the "cancel comparison" text, the uuid is removed from the comparison store.
                    // Otherwise a new entry is added.
                    ImageView imPK=(ImageView) adapter.getViewByPosition(position,R.id.iv_pk);
                    TextView tv=(TextView) adapter.getViewByPosition(position,R.id.tv_pk);
                    if (tv.getText().toString().equalsIgnoreCase("取消对比")){
                        PKPlasticData.removeData(apiPlasticData.getUuid());
                        showPKCount(null);
                    }else {
                        // Only identity and name fields are copied into the comparison entry. The
                        // uuid is also what removeData uses to find the entry again.
                        PKPlasticData pkPlasticData=new PKPlasticData();
                        pkPlasticData.setUuid(apiPlasticData.getUuid());
                        pkPlasticData.setP_base_gradeno(apiPlasticData.getP_base_gradeno());
                        pkPlasticData.setName(apiPlasticData.getName());
                        pkPlasticData.setZhname(apiPlasticData.getZhname());
                        pkPlasticData.setEnname(apiPlasticData.getEnname());
                        pkPlasticData.setSp_name(apiPlasticData.getSp_name());
                        // addData returning false is shown to the user as the five-item comparison
                        // limit. When it succeeds, the PK icon's window position becomes the start
                        // point of the badge animation.
                        if (PKPlasticData.addData(pkPlasticData)){
                            int[] location = new int[2];
                            imPK.getLocationInWindow(location); //获取在当前窗口内坐标
                            showPKCount(location);
                        }else {
                            showMessage("对比项目最多可选5项");
                        }
                    }
                    // Rebinds the row so its PK icon and label show the new comparison state.
                    mPlasticListAdapter.notifyItemChanged(position);
                }
            }
        });
        // When scrolling stops, records exposure of supplier data for each visible row. Rows not
        // currently bound return null from getViewByPosition and are skipped.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int firstVisibleItem, lastVisibleItem;



            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstVisibleItem; i <=lastVisibleItem ; i++) {
                        LinearLayout ll_item =(LinearLayout)mPlasticListAdapter.getViewByPosition(i, R.id.rl_plastic_item);
                        LinearLayout ll_cellphone =(LinearLayout)mPlasticListAdapter.getViewByPosition(i, R.id.ll_cellphone);
                        // First path: the row shows a single recommended business in ll_cellphone.
                        // It uploads one record (enterpriseId, dataPlasticId, channel) only when
                        // Utils.checkLogEnterpriseUploadTag approves this row view for the
                        // business uuid.
                        if (ll_item!=null && ll_cellphone!=null &&  ll_cellphone.getVisibility()==View.VISIBLE &&mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness()!=null){
                            AIRecommendedSmallBusiness aiRecommendedSmallBusiness = mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness();
                            if (Utils.checkLogEnterpriseUploadTag(ll_item,aiRecommendedSmallBusiness.getUuid())) {
                                List<Map<String, Object>> list = new ArrayList<>();
                                Map<String, Object> mapparam = new HashMap<>();
                                int enterpriseid = mPlasticListAdapter.getData().get(i).getRecommendedSmallBusiness().getEnterpriseId();
                                mapparam.put("enterpriseId", enterpriseid);
                                mapparam.put("dataPlasticId", mPlasticListAdapter.getData().get(i).getP_base_id());
                                mapparam.put("channel", mPlasticListAdapter.getChannel());
                                list.add(mapparam);

                                // On success the row view's tag is replaced with a map of uuid,
                                // current time and server result. Failures are only printed.
                                Utils.logEnterprise(FavListActivity.this, list)
                                        .subscribe(data -> {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("uuid", aiRecommendedSmallBusiness.getUuid());
                                            map.put("time", System.currentTimeMillis());
                                            map.put("result", data.getData());
                                            ll_item.setTag(map);
                                        }, e -> {
                                            e.printStackTrace();
                                        });
                            }
                        }
                        // Second path: the row shows a supplier list. It uploads one record per
                        // supplier in a single call, keyed on the plastic's own uuid, and then
                        // writes its own map to the same row tag.
                        LinearLayout ll_supplier =(LinearLayout)mPlasticListAdapter.getViewByPosition(i, R.id.ll_supplier_more);
                        if (ll_item!=null && ll_supplier!=null && ll_supplier.getVisibility()==View.VISIBLE&&Utils.checkLogEnterpriseUploadTag(ll_item,mPlasticListAdapter.getData().get(i).getUuid())){
                            List<Map<String, Object>> listsupplier = new ArrayList<>();
                            for (AIRecommendedSmallBusiness aiRecommendedSmallBusiness :mPlasticListAdapter.getData().get(i).getSupplierList()){
                                Map<String, Object> mapparam = new HashMap<>();
                                int enterpriseid = aiRecommendedSmallBusiness.getEnterpriseId();
                                mapparam.put("enterpriseId", enterpriseid);
                                mapparam.put("dataPlasticId", mPlasticListAdapter.getData().get(i).getP_base_id());
                                mapparam.put("channel", mPlasticListAdapter.getChannel());
                                listsupplier.add(mapparam);
                            }
                            // An empty supplier list sends nothing.
                            if(listsupplier.size()>0){
                                ApiPlasticData data=mPlasticListAdapter.getData().get(i);
                                Utils.logEnterprise(FavListActivity.this, listsupplier)
                                        .subscribe(dataresponse -> {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("uuid", data.getUuid());
                                            map.put("time", System.currentTimeMillis());
                                            map.put("result", dataresponse.getData());
                                            ll_item.setTag(map);
                                        }, e -> {
                                            e.printStackTrace();
                                        });
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

        });
        // Pull-to-refresh reloads from the first page, and load-more appends the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getList(false);
            }

        });
        // Applies the select-all box's new state to every item, then rebinds all rows so their
        // checkboxes match.
        checkBoxAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                for (int i=0;i<dataList.size();i++){
                    ApiPlasticData apiPlasticData = dataList.get(i);
                    apiPlasticData.setChecked(checkBoxAll.isChecked());
                }
                mPlasticListAdapter.notifyDataSetChanged();
            }
        });
        tvDeleteAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Collects the fav ids of checked items. With none checked, it shows the "select
                // at least one" message and skips the dialog.
                List<Integer> favIds = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        favIds.add(dataList.get(i).getFav_id());
                    }
                }
                if (favIds.size() <= 0) {
                    showMessage("至少选择一条记录");
                    return;
                }
                showConfirmDialog(mContext, "删除收藏", "确定删除所选的收藏记录吗？", "确定", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissConfirmDialog();
                                delFav(favIds);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
            }
        });
        // Toggles selection mode. Leaving it restores the delete icon and label and hides the
        // bottom toolbar and checkboxes. Entering it does nothing on an empty list.
        rlToolbarDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (isSelectorStata) {
                    isSelectorStata = false;
                    tvToolbarDelete.setText("删除");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_toolbar_delete);
                    drawable.setBounds(0, 0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
                    tvToolbarDelete.setCompoundDrawables(drawable, null, null, null);
                    tvToolbarDelete.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
                    llBottomTool.setVisibility(View.GONE);
                    mPlasticListAdapter.setShowCheckbox(false);
                } else {
                    if (ObjectUtils.isEmpty(dataList)){
                        return;
                    }
                    isSelectorStata = true;
                    tvToolbarDelete.setText("取消删除");
                    tvToolbarDelete.setCompoundDrawables(null, null, null, null);
                    tvToolbarDelete.setCompoundDrawablePadding(0);
                    llBottomTool.setVisibility(View.VISIBLE);
                    mPlasticListAdapter.setShowCheckbox(true);
                }
                // Both directions clear every checked flag, so a new selection session always
                // starts with nothing selected.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setChecked(false);
                }
                mPlasticListAdapter.notifyDataSetChanged();
            }
        });

        // The badge opens the comparison list screen.
        rlPKCount.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                jumpToActivity(PlasticPKListActivity.class);
            }
        });

    }
    /**
     * Deletes the given favourites on the io thread. The loading indicator appears on subscribe
     * and is hidden in doFinally, on success and on error alike. Status 1 triggers a reload from
     * page one, so the list reflects the server rather than being edited locally.
     */
    public void delFav(List<Integer> favIds){
        appRepository.postFavDel(favIds)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showBaseLoading("请求中...")).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideBaseLoading())
                .subscribe(response -> {
                    if (response.getStatus() == 1) {
                        getList(true);
                    } else {
                        showMessage(response.getErrors());
                    }
                }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
    }
    @Override
    protected void onResume() {
        super.onResume();
        getList(true);
        showPKCount(null);
    }
    /**
     * Loads one page of 15 favourites. Example: a refresh sets pageNum to 0 and requests page 1,
     * and success raises pageNum to 1. The next load-more requests page 2 and raises pageNum to 2.
     */
    public void getList(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 0;
        }
        appRepository.getFavPlasticList(pageNum + 1, 15)
                .subscribeOn(Schedulers.io())
                .map(new Function<ApiPageResp<ApiPlasticData>, ApiPageResp<ApiPlasticData>>() {
                    @Override
                    public ApiPageResp<ApiPlasticData> apply(ApiPageResp<ApiPlasticData> apiPageResp) throws Exception {
                        // marketPlasticList is local to this response, so entries from an earlier
                        // page can't match items on this one.
                        List<ApiPlasticData> marketPlasticList = new ArrayList<>();
                        if (apiPageResp.getMarket_plastic() !=null && apiPageResp.getMarket_plastic().size()>0) {
                            marketPlasticList.addAll(apiPageResp.getMarket_plastic());
                        }
                        // For each item, step one copies market details from the first
                        // market_plastic entry with the same uuid. Empty strings replace empty
                        // text values. The matched entry is then removed, so each market entry
                        // fills at most one item.
                        for (int i=0;i<apiPageResp.getPageData().getItems().size();i++) {
                            if (marketPlasticList.size()>0) {
                                Iterator<ApiPlasticData> iterator = marketPlasticList.iterator();
                                while (iterator.hasNext()) {
                                    ApiPlasticData value = iterator.next();
                                    if (apiPageResp.getPageData().getItems().get(i).getUuid().equals(value.getUuid())) {
                                        apiPageResp.getPageData().getItems().get(i).setCellphone(TextUtils.isEmpty(value.getCellphone()) ? "" : value.getCellphone());
                                        apiPageResp.getPageData().getItems().get(i).setLocation(TextUtils.isEmpty(value.getLocation()) ? "" : value.getLocation());
                                        apiPageResp.getPageData().getItems().get(i).setUnit_price(TextUtils.isEmpty(value.getUnit_price()) ? "" : value.getUnit_price());
                                        apiPageResp.getPageData().getItems().get(i).setUnit(TextUtils.isEmpty(value.getUnit()) ? "" : value.getUnit());
                                        apiPageResp.getPageData().getItems().get(i).setOrigin(TextUtils.isEmpty(value.getOrigin()) ? "" : value.getOrigin());
                                        apiPageResp.getPageData().getItems().get(i).setCurrency(value.getCurrency());
                                        apiPageResp.getPageData().getItems().get(i).setMarket_id(value.getMarket_id());
                                        apiPageResp.getPageData().getItems().get(i).setCompanyname(TextUtils.isEmpty(value.getCompanyname()) ? "" : value.getCompanyname());
                                        apiPageResp.getPageData().getItems().get(i).setCompanytype(TextUtils.isEmpty(value.getCompanytype()) ? "" : value.getCompanytype());
                                        apiPageResp.getPageData().getItems().get(i).setSales_phone(TextUtils.isEmpty(value.getSales_phone()) ? "" : value.getSales_phone());
                                        apiPageResp.getPageData().getItems().get(i).setSales_name(TextUtils.isEmpty(value.getSales_name()) ?"" : value.getSales_name());
                                        apiPageResp.getPageData().getItems().get(i).setSales_email(TextUtils.isEmpty(value.getSales_email()) ?"" : value.getSales_email());
                                        apiPageResp.getPageData().getItems().get(i).setSubscribe(value.getSubscribe());
                                        apiPageResp.getPageData().getItems().get(i).setMarketPlastic(true);
                                        apiPageResp.getPageData().getItems().get(i).setSoleagency(true);
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            // Step two is skipped when the response has no recommended businesses.
                            // The market step above has already run for this item.
                            if (ObjectUtils.isEmpty(apiPageResp.getRecommendedSmallBusiness())) {
                                continue;
                            }
                            // The first recommended business whose uuid matches, ignoring case, is
                            // attached to the item and sets its market id. The loop then breaks,
                            // so at most one business is attached per item.
                            Iterator<AIRecommendedSmallBusiness> recommendedIterator = apiPageResp.getRecommendedSmallBusiness().iterator();
                            while (recommendedIterator.hasNext()) {
                                AIRecommendedSmallBusiness aiRecommendedSmallBusiness = recommendedIterator.next();
                                if (aiRecommendedSmallBusiness.getUuid().equalsIgnoreCase(apiPageResp.getPageData().getItems().get(i).getUuid())) {
                                    apiPageResp.getPageData().getItems().get(i).setRecommendedSmallBusiness(aiRecommendedSmallBusiness);
                                    apiPageResp.getPageData().getItems().get(i).setMarket_id(aiRecommendedSmallBusiness.getMarketId());
                                    apiPageResp.getPageData().getItems().get(i).setMarketPlastic(true);
                                    // If the response has no small_business list, supplierList is
                                    // left unchanged for this item.
                                    if (ObjectUtils.isEmpty(apiPageResp.getSmallBusiness())) {
                                        break;
                                    }
                                    List<AIRecommendedSmallBusiness> suppliers = new ArrayList<>();
                                    for (AIRecommendedSmallBusiness business : apiPageResp.getSmallBusiness()) {
                                        if (business.getUuid().equalsIgnoreCase(apiPageResp.getPageData().getItems().get(i).getUuid())) {
                                            suppliers.add(business);
                                        }
                                    }
                                    // A supplier list is kept only when more than one business
                                    // matches. Example: two matches give a two-entry list; one
                                    // match gives an empty list, and the scroll logger then sends
                                    // nothing.
                                    if (suppliers.size() > 1) {
                                        apiPageResp.getPageData().getItems().get(i).setSupplierList(suppliers);
                                    } else {
                                        apiPageResp.getPageData().getItems().get(i).setSupplierList(new ArrayList<>());
                                    }
                                    break;
                                }
                            }
                        }
                        return apiPageResp;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refreshLayout.isRefreshing())
                        refreshLayout.finishRefresh();
                    if (refreshLayout.isLoading())
                        refreshLayout.finishLoadMore();
                })
                .subscribe(response -> {
                    ApiPageData apiPageData = response.getPageData();
                    // Refresh replaces the list and re-enables load-more. Load-more appends to
                    // what is already shown.
                    if (isRefresh) {
                        refreshLayout.setEnableLoadMore(true);
                        dataList.clear();
                    }
                    dataList.addAll(apiPageData.getItems());
                    mPlasticListAdapter.notifyDataSetChanged();
                    pageNum++;
                    // Checked flags of earlier items are kept across a load-more. In selection
                    // mode, isCheckAll re-evaluates the select-all box against the enlarged list.
                    if (dataList.size() > 0) {
                        showPKCount(null);
                        if (isSelectorStata){
                            isCheckAll();
                        }
                    } else {
                        // An empty list leaves selection mode with the same UI reset as the
                        // toolbar toggle, and turns off load-more.
                        if (isSelectorStata) {
                            isSelectorStata = false;
                            tvToolbarDelete.setText("删除");
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_toolbar_delete);
                            drawable.setBounds(0, 0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
                            tvToolbarDelete.setCompoundDrawables(drawable, null, null, null);
                            tvToolbarDelete.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
                            llBottomTool.setVisibility(View.GONE);
                            mPlasticListAdapter.setShowCheckbox(false);
                        }
                        refreshLayout.setEnableLoadMore(false);
                    }
                }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    /**
     * Handles an event only while this activity is on top of the app's activity stack, so events
     * posted while another screen is in front are not acted on here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent message) {
        if (AppManager.getAppManager()
                .getTopActivity() instanceof FavListActivity) {
            if (message.getFlag().equals("PLASTIC_DETAIL")) {
                if (!checkLogin()) {
                    showUMLogin();
                }else{
                    // Login is checked again here, because the event may arrive after the login
                    // state has changed.
                    checkvip((ApiPlasticData) message.getObject());
                }
            } else if (message.getFlag().equalsIgnoreCase("onLogCellphone")) {
                // The event object is cast to int and logged with this screen's "wxb.fav" channel.
                Utils.logCellphone(mContext, "wxb.fav",(int)message.getObject());
            }
        }
    }


    /**
     * Asks the server whether the user may view this grade and gets the share id. A newer call
     * cancels the pending one first, so only the latest tap opens anything.
     */
    public void checkvip(ApiPlasticData apiPlasticData) {
        if (disposableForShareId != null && !disposableForShareId.isDisposed()) {
            disposableForShareId.dispose();
        }
        showBaseLoading("请求中...");
        disposableForShareId = appRepository.getPlasticShareIdV2(apiPlasticData.getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideBaseLoading();
                    if (response.getStatus() == 1) {
                        // Chooses the next step from can_view. A value of 1 opens the detail page,
                        // or the industry popup when memberSupStr is set. A value of 0 offers the
                        // VIP pay dialog, -2 shows the QR code, and any other value shows the
                        // view-limit tip.
                        if (response.getData().getCan_view() == 1) {
                            final String shareid = response.getData().getUuid();
                            if (!StringUtils.isEmpty(response.getData().getMemberSupStr())) {
                                showPopIndustry(response.getData().getMemberSupStr(), response.getData().getId(), apiPlasticData.getUuid(), shareid,response.getData().getNoad(),response.getData().getSharer());
                            } else {
                                // Passes the grade id, uuid, sole-agency flag from the list item,
                                // share uuid, noad and sharer to the detail screen.
                                Intent intent = new Intent(mContext, PlasticAgentWebDetailActivity.class);
                                intent.putExtra("plastic_id", response.getData().getId());
                                intent.putExtra("plastic_uuid", apiPlasticData.getUuid());
                                intent.putExtra("plastic_Soleagency", apiPlasticData.isSoleagency());
                                intent.putExtra("plastic_shareuuid", shareid);
                                intent.putExtra("noad",response.getData().getNoad());
                                intent.putExtra("sharer",response.getData().getSharer());
                                jumpToActivity(intent);
                            }
                        } else if (response.getData().getCan_view() == 0) {
                            VIPPayDialog vipPayDialog = new VIPPayDialog(mContext);
                            vipPayDialog.showDialog(0,response.getData().getCan_try(),response.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {

                                @Override
                                public void pay(Dialog dialog, String id, int payType) {
                                    // Requests payment info for the chosen item. The dialog closes
                                    // on success, and only payType 2 goes on to sendWxPay.
                                    appRepository.getPayInfo(id, payType, 1)
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> showBaseLoading("请求中..."))
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .doFinally(() -> hideBaseLoading())
                                            .subscribe(response -> {
                                                if (response.getStatus() == 1) {
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                    if (payType == 2) {
                                                        sendWxPay(response.getData());
                                                    }
                                                } else {
                                                    showMessage(response.getErrors());
                                                }
                                            }, throwable -> ResponseErrorListenerImpl.showError(mContext, throwable));
                                }
                            });
                        }else if (response.getData().getCan_view() == -2) {
                            showWxQrCode();
                        }else {
                            Utils.showViewLimitTipDialog(mContext);
                        }
                    } else {
                        showMessage(response.getErrors());
                    }
                    // Disposes the finished subscription, so the next checkvip call finds it
                    // already disposed.
                    disposableForShareId.dispose();
                }, throwable -> {
                    hideBaseLoading();
                    ResponseErrorListenerImpl.showError(mContext, throwable);
                });
    }

    @Override
    public void handleMessage(@NonNull Message message) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout that holds the list, refresh layout, toolbars and comparison badge bound above.
        return R.layout.activity_fav_list;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }
}
