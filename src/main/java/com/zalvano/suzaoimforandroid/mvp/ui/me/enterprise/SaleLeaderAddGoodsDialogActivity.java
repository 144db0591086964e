/*
 * Shows a dialog-style list of grade numbers from successful orders, where the user ticks items to
 * bind to a sale leader and then saves. initData wires up the header checkbox, row clicks, save
 * and load-more, then calls getOrderList to page data from AppRepository into gradenoList. Ticking
 * a row that is not yet bound asks the presenter to check the binding first. The presenter's
 * answer comes back through handleMessage, as case 402 for that check and case 200 once save
 * succeeds. checkedAllSelected keeps the header checkbox in step after every change to the
 * selection.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SaleLeaderGradeNoAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BindGradeNoByOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

public class SaleLeaderAddGoodsDialogActivity extends BaseActivity<EnterprisePresenter> implements IView {

    RecyclerView rv_gradeno;
    FrameLayout fl_body;
    LinearLayout ll_dialog_body;
    SmartRefreshLayout refreshLayout;
    TextView tv_save;

    /**
     * The adapter is built on gradenoList, and the code changes that list in place and then calls
     * notifyDataSetChanged to redraw the rows.
     */
    SaleLeaderGradeNoAdapter mAdapter;
    List<BindGradeNoByOrderData> gradenoList = new ArrayList();
    /**
     * Comes from the launching intent. It supplies the leader fields sent on save and the already
     * bound items that are shown as ticked.
     */
    SaleLeaderData leaderData;
    AppRepository appRepository;
    /**
     * Header checkbox for selecting every row. Only checkedAllSelected, the header click and
     * deselecting a row change its state.
     */
    CheckBox allCheckBox;

    /**
     * getOrderList(true) resets this to 0 and each request asks for pageNum + 1. It only grows
     * when a full page of pageSize items arrives.
     */
    private int pageNum = 1;
    private int pageSize = 1000;

    private final CompositeDisposable listDisposables = new CompositeDisposable();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sale_leader_add_goods_dialog;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        leaderData = (SaleLeaderData) getIntent().getSerializableExtra("SaleLeaderData");

        mAdapter = new SaleLeaderGradeNoAdapter(gradenoList);

        View headerView = View.inflate(this,R.layout.item_saleleader_gradeno_bind,null);
        LinearLayout.LayoutParams headlayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headlayoutParams.setMargins(ConvertUtils.dp2px(5),ConvertUtils.dp2px(5),ConvertUtils.dp2px(5),ConvertUtils.dp2px(5));
        headerView.setLayoutParams(headlayoutParams);
        TextView titleTv = headerView.findViewById(R.id.tv_title);
        allCheckBox = headerView.findViewById(R.id.checkbox);
        titleTv.setText("绑定全部");
        // Flips the header checkbox and sets every row to the new state directly, without the
        // per-item bind request that a row click makes.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = allCheckBox.isChecked();
                allCheckBox.setChecked(!isChecked);
                for (BindGradeNoByOrderData orderGoodsData : mAdapter.getData()){
                    orderGoodsData.setSelected(!isChecked);
                }
                mAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mAdapter.addHeaderView(headerView);

        rv_gradeno.setLayoutManager(new LinearLayoutManager(this));

        rv_gradeno.setAdapter(mAdapter);

        // Both the row's checkbox and its whole body take clicks, and the listener below treats
        // the two the same way.
        mAdapter.addChildClickViewIds(R.id.checkbox);
        mAdapter.addChildClickViewIds(R.id.ll_item);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.checkbox || view.getId() == R.id.ll_item){
                    BindGradeNoByOrderData orderGoodsData = (BindGradeNoByOrderData) adapter.getItem(position);
                    if (!orderGoodsData.isSelected()){
                        // Rows already marked as bound, including those matched from leaderData
                        // after loading, are ticked locally without a server request.
                        if (orderGoodsData.isBindGradeNo()){
                            orderGoodsData.setSelected(true);
                            adapter.notifyDataSetChanged();
                            checkedAllSelected();
                        }else {
                            // An unbound row is not ticked yet; its single id is sent to
                            // getSaleLeaderBind, and handleMessage case 402 ticks it on success or
                            // after the user confirms.
                            List<Integer> enterpriseGoodsIds = new ArrayList<>();
                            enterpriseGoodsIds.add(orderGoodsData.getEnterpriseBindGoodsId());
                            Map<String,Object> requestBody = new HashMap<>();
                            requestBody.put("enterpriseBindGoodsIds",enterpriseGoodsIds);
                            mPresenter.getSaleLeaderBind(Message.obtain(SaleLeaderAddGoodsDialogActivity.this),requestBody);
                        }
                    }else {
                        // Unticking any row means not every row is selected, so the header is
                        // cleared directly instead of through checkedAllSelected.
                        allCheckBox.setChecked(false);
                        orderGoodsData.setSelected(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // A tap on the area around the dialog body closes the screen without saving.
        fl_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tv_save.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Reads the selection from gradenoList, which holds the same rows the adapter
                // shows.
                List<Integer> list = new ArrayList<>();
                for (BindGradeNoByOrderData orderGoodsData :gradenoList){
                    if (orderGoodsData.isSelected()){
                        list.add(orderGoodsData.getEnterpriseBindGoodsId());
                    }
                }
                // Save needs at least one ticked item; with none a toast is shown and no request
                // is made.
                if (list.size() > 0){
                    Map<String,Object> requestBody = new HashMap<>();
                    requestBody.put("id",leaderData.getId());
                    requestBody.put("surname",leaderData.getSurname());
                    requestBody.put("fame",leaderData.getFame());
                    requestBody.put("gender",leaderData.getGender());
                    requestBody.put("cellphone",leaderData.getCellphone());
                    requestBody.put("enterpriseId",leaderData.getEnterpriseId());
                    requestBody.put("enterpriseBindGoodsIds",list);
                    // On success handleMessage case 200 refreshes listeners and closes the screen.
                    mPresenter.createSaleLeader(Message.obtain(SaleLeaderAddGoodsDialogActivity.this),requestBody);
                }else {
                    showMessage("请选择需绑定的牌号");
                }
            }
        });

        // Pull-to-refresh is off and only load-more is used; getOrderList turns load-more off once
        // a short page arrives.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                SaleLeaderAddGoodsDialogActivity.this.getOrderList(false);
            }
        });

        getOrderList(true);
    }

    /**
     * With showLoading true this restarts from page 1, shows the loading view and replaces the
     * list; with false it fetches the next page, appends it and ends the load-more animation. The
     * subscription is held in listDisposables so onDestroy can cancel it.
     */
    public void getOrderList(boolean showLoading){
        if (showLoading){
            pageNum = 0;
        }
        Map<String,Object> paramsMap = new HashMap<>();
        // The server pages start at 1, so the counter is sent one ahead. Example: after a reset
        // pageNum is 0 and page 1 is requested.
        paramsMap.put("pageNum",pageNum + 1);
        paramsMap.put("pageSize",pageSize);
        paramsMap.put("orderStates","success");

        listDisposables.add(appRepository.getBindGradeNoByOrderDataList(paramsMap).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (showLoading) {
                        showBaseLoading("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (showLoading) {
                        hideBaseLoading();
                    }else {
                        if (refreshLayout != null){
                            if (refreshLayout.isLoading()){
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }
                })
                .subscribe(response -> {
                    if (showLoading){
                        // The list is cleared only when the response arrives, so on a first load
                        // the old rows stay visible until new data is ready.
                        gradenoList.clear();
                    }
                    // A page as long as pageSize means more may follow. Example: 1000 items move
                    // pageNum from 0 to 1, so load-more asks for page 2, while 300 items turn
                    // load-more off.
                    if ((!ObjectUtils.isEmpty(response.getData().getDataList())) && response.getData().getDataList().size() >= pageSize){
                        pageNum++;
                    }else if (refreshLayout != null){
                        refreshLayout.setEnableLoadMore(false);
                    }
                    List<BindGradeNoByOrderData> dataList = response.getData().getDataList();
                    //伪绑定状态的选中显示
                    if (leaderData != null && !ObjectUtils.isEmpty(leaderData.getBindPriceItemList())){
                        for (SaleLeaderData.BindPriceItem bindPriceItem : leaderData.getBindPriceItemList()){
                            for (BindGradeNoByOrderData bindGradeNoByOrderData : dataList){
                                if (bindPriceItem.getOrderNo().equalsIgnoreCase(bindGradeNoByOrderData.getOrderNo())){
                                    bindGradeNoByOrderData.setSelected(true);
                                    bindGradeNoByOrderData.setBindGradeNo(true);
                                    // Only the first matching row on the page is marked for each
                                    // bound item.
                                    break;
                                }
                            }
                        }
                    }
                    gradenoList.addAll(dataList);
                    mAdapter.notifyDataSetChanged();
                    // Recomputes the header checkbox after new rows arrive, since new unticked
                    // rows can clear it.
                    checkedAllSelected();
                },throwable -> {
                    // Errors are shown to the user; the list and pageNum stay as they were.
                    ResponseErrorListenerImpl.showError(SaleLeaderAddGoodsDialogActivity.this,throwable);
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels any list request still running, so its callbacks do not touch the views of a
        // destroyed screen.
        listDisposables.clear();
        super.onDestroy();
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Message codes come from EnterprisePresenter: 200 after createSaleLeader succeeds and 402
        // after getSaleLeaderBind returns.
        switch (message.what){
            case 200:
                EventBus.getDefault().post(new MessageEvent("RefreshSaleleader"));
                // The event and the result both tell other screens that the sale leader changed.
                setResult(RESULT_OK);
                SaleLeaderAddGoodsDialogActivity.this.finish();
                break;
            case 402:
                // The bundle holds the outcome under "boolean", the checked ids under "Ids" and,
                // when binding is refused, a text under "message".
                boolean isBind = message.getData().getBoolean("boolean");
                List<Integer> ids = (List<Integer>) message.getData().getSerializable("Ids");
                if (isBind){
                    for (Integer id : ids){
                        for (BindGradeNoByOrderData bindGradeNoByOrderData : mAdapter.getData()){
                            // Every row whose bind goods id is in the list is ticked.
                            if (bindGradeNoByOrderData.getEnterpriseBindGoodsId() == id){
                                bindGradeNoByOrderData.setSelected(isBind);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    checkedAllSelected();
                }else {
                    // When binding is refused, the server text is shown in a confirm dialog;
                    // cancel leaves the row unticked and confirm ticks it anyway.
                    String messageStr = message.getData().getString("message");
                    View dialogView = View.inflate(this,R.layout.dialog_saleleader_confirm,null);
                    TextView tv_message = dialogView.findViewById(R.id.tv_message);
                    TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
                    TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);

                    tv_message.setText(messageStr);
                    CustomDialog dialog = new CustomDialog(this,dialogView, R.style.MyDialog);

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null){
                                dialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    tv_confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null){
                                dialog.dismiss();
                            }
                            // Ticks the same rows that the successful case ticks, so the choice is
                            // kept and is sent later by save.
                            for (Integer id : ids){
                                for (BindGradeNoByOrderData bindGradeNoByOrderData : mAdapter.getData()){
                                    if (bindGradeNoByOrderData.getEnterpriseBindGoodsId() == id){
                                        bindGradeNoByOrderData.setSelected(true);
                                    }
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            checkedAllSelected();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Ticks the header only when every row in gradenoList is selected. Example: with 3 rows and 2
     * ticked it is cleared. An empty list leaves the header as it is.
     */
    public void checkedAllSelected(){
        if (!ObjectUtils.isEmpty(gradenoList)){
            boolean isAllSelected = true;
            for (BindGradeNoByOrderData selectData : gradenoList){
                if (!selectData.isSelected()){
                    isAllSelected = false;
                    break;
                }
            }
            allCheckBox.setChecked(isAllSelected);
        }
    }
}
