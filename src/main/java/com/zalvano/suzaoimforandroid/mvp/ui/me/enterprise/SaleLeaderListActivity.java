/*
 * Shows a paged, pull-to-refresh list of sales managers and lets the user create, edit, bind
 * prices to and batch-delete them. initData wires the adapter, empty view, refresh and load-more,
 * and the toolbar delete-mode toggle, then asks the presenter for the first page. The presenter
 * answers through handleMessage with what 504, which merges the page into mDataList and pulls the
 * entry flagged default out into mMineData. Child screens are started with request code 999, and a
 * RESULT_OK from them, or a RefreshSaleleader event, reloads from the first page. Delete mode is
 * tracked by the toolbar label text together with the adapter's delete state.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SaleLeaderListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SaleLeaderListActivity extends BaseActivity<EnterprisePresenter> implements DefaultIView {
    SmartRefreshLayout refreshLayout;
    RecyclerView rv_list;
    TextView tv_create_saleleader;

    CheckBox checkbox_all;
    TextView tv_delete_all;
    LinearLayout rlToolbarDelete;
    TextView tvToolbarDelete;

    /**
     * Backing list shared with mAdapter; it is changed in place and then notifyDataSetChanged is
     * called, so it must not be replaced by a new list.
     */
    List<SaleLeaderData> mDataList = new ArrayList<>();
    SaleLeaderListAdapter mAdapter;
    View emptyView;

    /**
     * The entry whose isDefault equals 1, taken out of the first page in handleMessage so it never
     * shows as a row, and passed as MineData to the create and delete screens. It stays null until
     * a first page holds such an entry.
     */
    SaleLeaderData mMineData;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sale_leader_list;
    }

    AppRepository appRepository;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        setTitle("销售经理管理");

        // OrderCount picks the empty view: above 0 gives a create prompt, while 0 or a missing
        // extra gives the order empty view whose go button depends on a stored flag.
        int orderCount = getIntent().getIntExtra("OrderCount", 0);

        mAdapter = new SaleLeaderListAdapter(mDataList, true);

        // The toolbar delete button stays hidden until handleMessage sees a non-empty list.
        rlToolbarDelete.setVisibility(View.GONE);
        if (orderCount > 0) {
            emptyView = View.inflate(this, R.layout.view_empty_saleleader_1, null);
            TextView tv_create = emptyView.findViewById(R.id.tv_create);
            tv_create.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    createOrUpgradeSaleLeader(0);
                }
            });
            tv_create_saleleader.setVisibility(View.GONE);
        } else {
            tv_create_saleleader.setVisibility(View.GONE);
            emptyView = View.inflate(this, R.layout.view_empty_order, null);
            MMKV encryptMMKV = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
            // The go button is shown only when the EnterpriseBindButton flag in this multi-process
            // store is true; a missing key counts as false.
            if (encryptMMKV.decodeBool("EnterpriseBindButton", false)) {
                emptyView.findViewById(R.id.tv_go).setVisibility(View.VISIBLE);
            } else {
                emptyView.findViewById(R.id.tv_go).setVisibility(View.GONE);
            }
            emptyView.findViewById(R.id.tv_go).setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    onWYBJ();
                    finish();
                }
            });
        }

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);

        // Only these three ids reach the child-click listener below; a view id not registered here
        // fires no child click.
        mAdapter.addChildClickViewIds(R.id.ll_item);
        mAdapter.addChildClickViewIds(R.id.tv_edit);
        mAdapter.addChildClickViewIds(R.id.ll_bindPriceItem);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SaleLeaderData data = (SaleLeaderData) adapter.getItem(position);
                if (view.getId() == R.id.ll_item) {
                    // Outside delete mode a tap on the row does nothing. In delete mode the
                    // checkbox view and the data flag are flipped together, then the select-all
                    // box is resynced.
                    if (mAdapter.isDeleteState()) {
                        CheckBox viewByPosition = (CheckBox) adapter.getViewByPosition(position, R.id.checkbox);
                        viewByPosition.setChecked(!data.isSelected());
                        data.setSelected(!data.isSelected());
                        isCheckAll();
                    }
                } else if (view.getId() == R.id.tv_edit) {
                    // Passes the existing id so the create screen edits that manager; the create
                    // buttons pass 0 instead.
                    createOrUpgradeSaleLeader(data.getId());
                } else if (view.getId() == R.id.ll_bindPriceItem) {
                    //销售经理选择器
                    Intent in = new Intent(SaleLeaderListActivity.this, SaleLeaderSelectorActivity.class);
                    in.putExtra("SaleLeaderId", data.getId());
                    in.putExtra("SaleLeaderName", data.getSurname() + "经理");
                    // Request code 999 makes a RESULT_OK from this screen reload the list in
                    // onActivityResult.
                    startActivityForResult(in, 999);
                }
            }
        });


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // true restarts from the first page and clears mDataList when the reply arrives;
                // false appends the next page.
                getList(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }
        });

        tv_create_saleleader.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                createOrUpgradeSaleLeader(0);
            }
        });

        checkbox_all.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Copies the box's new checked state onto every row, then redraws all rows.
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setSelected(checkbox_all.isChecked());
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        tv_delete_all.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                //删除销售经理
                List<SaleLeaderData> list = new ArrayList<>();
                for (SaleLeaderData data : mDataList) {
                    if (data.isSelected()) {
                        list.add(data);
                    }
                }
                // With nothing selected no delete screen opens; only a toast is shown.
                if (list.size() <= 0) {
                    showMessage("至少选择一个销售经理");
                    return;
                }
                Intent in = new Intent(SaleLeaderListActivity.this, SaleLeaderDeleteActivity.class);
                in.putExtra("JumpType", 0);
                in.putExtra("MineData", mMineData);
                // The selected sublist is sent as Serializable, so SaleLeaderData must stay
                // serializable.
                in.putExtra("DeleteIds", (Serializable) list);
                startActivityForResult(in, 999);
            }
        });

        // Removes any drawable so the delete toolbar shows only its text.
        tvToolbarDelete.setCompoundDrawables(null, null, null, null);
        tvToolbarDelete.setCompoundDrawablePadding(0);
        rlToolbarDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The label text is the mode flag: the cancel-delete label means delete mode is
                // on, so this branch leaves it. The other branch enters delete mode, but returns
                // early when the list is empty.
                if (tvToolbarDelete.getText().equals("取消删除")) {
                    tvToolbarDelete.setText("删除");
                    checkbox_all.setVisibility(View.GONE);
                    tv_delete_all.setVisibility(View.GONE);
                    tv_create_saleleader.setVisibility(View.VISIBLE);
                    mAdapter.setDeleteState(false);

                } else {
                    if (ObjectUtils.isEmpty(mDataList)) return;
                    tvToolbarDelete.setText("取消删除");
                    checkbox_all.setVisibility(View.VISIBLE);
                    tv_delete_all.setVisibility(View.VISIBLE);
                    tv_create_saleleader.setVisibility(View.GONE);
                    mAdapter.setDeleteState(true);
                }
                // Either way every selection is cleared, so entering or leaving delete mode starts
                // with nothing checked.
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });


        //请求数据
        getList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks the select-all box only when every row is selected; for example 3 of 4 selected
     * leaves it unchecked. With an empty list the count 0 is not below the size 0, so the box
     * turns checked.
     */
    public void isCheckAll() {
        //判断是否全选
        int count = 0;
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isSelected()) {
                count++;
            }
        }
        if (count < mDataList.size()) {
            checkbox_all.setChecked(false);
        } else {
            checkbox_all.setChecked(true);
        }
    }

    /**
     * Before opening the create or edit screen, fetches the first page of up to 5 successful
     * upgrade orders. If there are none, the user is sent to place an upgrade order; otherwise the
     * create screen opens with the given id (0 for a new manager) and mMineData. Errors are shown
     * through ResponseErrorListenerImpl.
     */
    public void createOrUpgradeSaleLeader(int saleLeaderId) {
        //先查询已成功的升级经理订单，如果没有的话，需要先创建升级经理订单
        Map<String, Object> param_tab1 = new HashMap<>();
        param_tab1.put("pageNum", 1);
        param_tab1.put("pageSize", 5);
        param_tab1.put("orderStates", "success");

        // The request runs on the io scheduler and the result is handled on the main thread, where
        // the activities are started.
        appRepository.getBindGradeNoByOrderDataList(param_tab1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(itemOrderPageData -> {
                    if (ObjectUtils.isEmpty(itemOrderPageData.getData().getDataList())) {
                        //升级订单
                        jumpToActivity(SaleLeaderCreateOrderActivity.class);
                    } else {
                        Intent in = new Intent(this, SaleLeaderCreateActivity.class);
                        in.putExtra("SaleLeaderId", saleLeaderId);
                        in.putExtra("MineData", mMineData);
                        startActivityForResult(in, 999);
                    }


                }, throwable -> ResponseErrorListenerImpl.showError(this, throwable));
    }


    public void getList(boolean init) {
        // The presenter answers later through handleMessage with what 504, carrying Init and
        // DataList in the message data.
        mPresenter.getSaleLeaderList(Message.obtain(this), init);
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
        if (message.what == 504) {
            boolean init = message.getData().getBoolean("Init");
            List<SaleLeaderData> dataList = (List<SaleLeaderData>) message.getData().getSerializable("DataList");
            if (init) {
                // Clearing before the merge drops old rows on a refresh; load-more keeps them and
                // appends.
                mDataList.clear();
            }
            if (ObjectUtils.isEmpty(dataList)) {
                refreshLayout.setEnableLoadMore(false);
            } else {
                // A page of 15 or more rows means more may follow: 15 rows keep load-more on, 14
                // turn it off.
                refreshLayout.setEnableLoadMore(dataList.size() >= 15);
            }
            if (init) {
                //寻找默认
                if (!ObjectUtils.isEmpty(dataList)) {
                    Iterator<SaleLeaderData> iterator = dataList.iterator();
                    while (iterator.hasNext()) {
                        SaleLeaderData c = iterator.next();
                        // Only the first default entry is taken, and only from a first page; a
                        // default on a later page stays in the list. If a first page has none,
                        // mMineData keeps its earlier value.
                        if (c.getIsDefault() == 1) {
                            //直接删掉
                            mMineData = c;
                            iterator.remove();
                            break;
                        }
                    }
                }
            }


            // Both the new page and the kept rows are empty here, so delete mode is forced off and
            // the toolbar button hidden.
            if (ObjectUtils.isEmpty(dataList) && ObjectUtils.isEmpty(mDataList)) {
                mAdapter.setEmptyView(emptyView);
                tv_create_saleleader.setVisibility(View.GONE);

                tv_delete_all.setVisibility(View.GONE);
                checkbox_all.setVisibility(View.GONE);
                tvToolbarDelete.setText("删除");
                mAdapter.setDeleteState(false);

                rlToolbarDelete.setVisibility(View.GONE);
            } else {
                rlToolbarDelete.setVisibility(View.VISIBLE);
                // Visibilities follow the current mode read from the label, so a reload during
                // delete mode stays in delete mode.
                if (tvToolbarDelete.getText().toString().equalsIgnoreCase("取消删除")) {
                    tv_delete_all.setVisibility(View.VISIBLE);
                    checkbox_all.setVisibility(View.VISIBLE);
                    tv_create_saleleader.setVisibility(View.GONE);
                } else {
                    tv_delete_all.setVisibility(View.GONE);
                    checkbox_all.setVisibility(View.GONE);
                    tv_create_saleleader.setVisibility(View.VISIBLE);
                }
            }
            // Rows are appended after the default entry was removed, so a first page holding only
            // the default shows the empty view.
            mDataList.addAll(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        // Stops whichever of the refresh or load-more animations is running, and does nothing
        // while the layout is not bound.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing())
                refreshLayout.finishRefresh();
            if (refreshLayout.isLoading())
                refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showCLoading(@NonNull String message) {
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from a 999 screen reloads; a cancelled screen leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 999) {
            getList(true);
        }
    }

    /**
     * Runs on the main thread in posted order; a RefreshSaleleader flag, compared ignoring case,
     * reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent event) {
        if (event.getFlag().equalsIgnoreCase("RefreshSaleleader")) {
            getList(true);
        }
    }
}
