/*
 * Shows the bind-price items of one sale leader and lets the user select some to hand to a delete
 * screen, or start adding goods. initData wires the list adapter and the click handlers, then
 * calls getData, which asks the presenter for the leader. The reply arrives later in handleMessage
 * (code 402), which stores leaderData and refills mDataList, the list the adapter was built with.
 * The toolbar label text doubles as the delete-mode flag, and the adapter's delete state gates
 * item taps. Both child screens are started with request code 999, and a RESULT_OK for that code
 * reloads the data.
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

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SaleLeaderBindPriceListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SaleLeaderSelectorActivity extends BaseActivity<EnterprisePresenter> implements IView {

    /**
     * Built in initData from the app component's repository manager and used only by the check in
     * createOrUpgradeSaleLeader.
     */
    AppRepository appRepository;
    /**
     * Holds the check subscription so onDestroy can drop it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @BindView(R.id.rl_toolbar_delete)
    LinearLayout rlToolbarDelete;
    @BindView(R.id.tv_toolbar_delete)
    TextView tvToolbarDelete;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.tv_create_goods)
    TextView tv_create_goods;
    @BindView(R.id.checkbox_all)
    CheckBox checkbox_all;
    @BindView(R.id.tv_delete_all)
    TextView tv_delete_all;

    /**
     * Read from the "SaleLeaderId" extra, 0 when absent, and sent with every getData request.
     */
    int mSaleleadId = 0;
    SaleLeaderBindPriceListAdapter mAdapter;
    /**
     * The adapter is constructed with this list, so it is refilled in place with clear and addAll,
     * and the field is never reassigned.
     */
    List<SaleLeaderData.BindPriceItem> mDataList = new ArrayList<>();

    List<Integer> ignoreSelaLeaderIds;
    /**
     * Set only when a code-402 message arrives; the delete button and the add-goods branch both
     * read from it.
     */
    SaleLeaderData leaderData;

    /**
     * 判断是否是全选
     */
    public void isCheckAll() {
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

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sale_leader_selector;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());

        mSaleleadId = getIntent().getIntExtra("SaleLeaderId", 0);
        this.setTitle(getIntent().getStringExtra("SaleLeaderName"));
        mAdapter = new SaleLeaderBindPriceListAdapter(mDataList);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
        // The item checkbox and the whole row act as the same toggle, so taps on either one reach
        // the listener below.
        mAdapter.addChildClickViewIds(R.id.checkbox);
        mAdapter.addChildClickViewIds(R.id.ll_item);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Outside delete mode item taps do nothing, so selections can change only while
                // the delete controls are shown.
                if(!mAdapter.isDeleteState()){
                    return;
                }
                if (view.getId() == R.id.checkbox || view.getId() == R.id.ll_item) {
                    SaleLeaderData.BindPriceItem item = (SaleLeaderData.BindPriceItem) adapter.getItem(position);
                    // Selecting may complete the set, so isCheckAll recounts. Deselecting always
                    // means not all items are selected, so select-all is unchecked directly
                    // without a recount.
                    if (!item.isSelected()) {
                        item.setSelected(true);
                        isCheckAll();
                    } else {
                        checkbox_all.setChecked(false);
                        item.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        tv_create_goods.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                createOrUpgradeSaleLeader(mSaleleadId);
            }
        });
        checkbox_all.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The box has already toggled by the time the click arrives, so its new state is
                // copied to every item.
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setSelected(checkbox_all.isChecked());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        tv_delete_all.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Collects the selected items in list order; an empty selection only shows a
                // toast.
                List<SaleLeaderData.BindPriceItem> ids = new ArrayList<>();
                for (SaleLeaderData.BindPriceItem item : mDataList) {
                    if (item.isSelected()) {
                        ids.add(item);
                    }
                }
                if (ids.size() <= 0) {
                    showMessage("至少选择一个牌号");
                } else {
                    // Builds a fresh leader that copies the identity fields of leaderData but
                    // carries only the selected items, so the delete screen receives just what was
                    // picked. The full leaderData goes along separately as MineData.
                    SaleLeaderData saleLeaderData = new SaleLeaderData();
                    saleLeaderData.setId(leaderData.getId());
                    saleLeaderData.setSurname(leaderData.getSurname());
                    saleLeaderData.setFame(leaderData.getFame());
                    saleLeaderData.setGender(leaderData.getGender());
                    saleLeaderData.setCellphone(leaderData.getCellphone());
                    saleLeaderData.setEnterpriseId(leaderData.getEnterpriseId());
                    saleLeaderData.setBindPriceItemList(ids);
                    List<SaleLeaderData> dataList = new ArrayList<>();
                    dataList.add(saleLeaderData);
                    Intent intent = new Intent(SaleLeaderSelectorActivity.this, SaleLeaderDeleteActivity.class);
                    intent.putExtra("JumpType",1);
                    intent.putExtra("MineData",leaderData);
                    // ArrayList implements Serializable, so the cast succeeds and the one-element
                    // list travels as a Serializable extra.
                    intent.putExtra("DeleteIds", (Serializable) dataList);
                    startActivityForResult(intent, 999);
                }
            }
        });
        // Strips any drawables from the toolbar delete label so it shows text only.
        tvToolbarDelete.setCompoundDrawables(null, null, null, null);
        tvToolbarDelete.setCompoundDrawablePadding(0);
        rlToolbarDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The label text is the mode flag: the cancel text means delete mode is on. This
                // branch leaves delete mode, hides select-all and the delete button, and shows the
                // create button again.
                if (tvToolbarDelete.getText().equals("取消删除")) {
                    tvToolbarDelete.setText("删除");
                    checkbox_all.setVisibility(View.GONE);
                    tv_delete_all.setVisibility(View.GONE);
                    tv_create_goods.setVisibility(View.VISIBLE);
                    mAdapter.setDeleteState(false);
                } else {
                    // Delete mode is not entered while there are no items.
                    if(ObjectUtils.isEmpty(mDataList)){
                        return;
                    }
                    tvToolbarDelete.setText("取消删除");
                    checkbox_all.setVisibility(View.VISIBLE);
                    tv_delete_all.setVisibility(View.VISIBLE);
                    tv_create_goods.setVisibility(View.GONE);
                    mAdapter.setDeleteState(true);
                }
                // Every mode change, in either direction, clears all selections so nothing picked
                // earlier carries over.
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Loads the leader only after all the listeners are in place.
        getData();
    }


    /**
     * 校验是否升级
     */
    public void createOrUpgradeSaleLeader(int saleLeaderId) {
        // Asks for the first page of up to 5 orders in the "success" state, and uses only whether
        // that page is empty. An empty page opens the order-creation screen; otherwise the
        // add-goods dialog opens with leaderData and request code 999. The request runs on the io
        // scheduler and its result is handled on the main thread; errors go to
        // ResponseErrorListenerImpl.showError.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 5);
        params.put("orderStates", "success");
        mDisposables.add(appRepository.getBindGradeNoByOrderDataList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (ObjectUtils.isEmpty(response.getData().getDataList())) {
                        jumpToActivity(SaleLeaderCreateOrderActivity.class);
                    } else {
                        Intent intent = new Intent(SaleLeaderSelectorActivity.this, SaleLeaderAddGoodsDialogActivity.class);
                        intent.putExtra("SaleLeaderData", leaderData);
                        startActivityForResult(intent, 999);
                    }
                }, throwable -> ResponseErrorListenerImpl.showError(SaleLeaderSelectorActivity.this, throwable)));
    }

    @Override
    protected void onDestroy() {
        // Clears pending subscriptions before teardown so a late response does not start screens
        // or touch views of a destroyed activity.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 999, which the delete screen and the add-goods dialog both
        // use, triggers a reload; all other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                    getData();
                    break;
            }
        }
    }

    public void getData() {
        // Nothing is returned here; the leader arrives later through handleMessage.
        mPresenter.getSaleLeaderInfo(Message.obtain(this), mSaleleadId);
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
        if (message.what == 203) {
            finish();
        }else if(message.what == 402){
            // Replaces the stored leader and the list contents, and unchecks select-all because
            // earlier selections no longer apply.
            leaderData = (SaleLeaderData) message.obj;
            mDataList.clear();
            mDataList.addAll(leaderData.getBindPriceItemList());
            checkbox_all.setChecked(false);
            // With no items left, delete mode is forced off and the create button comes back, so
            // the screen does not stay in a mode with nothing to select. The toggle refuses to
            // enter delete mode again while the list is empty.
            if(ObjectUtils.isEmpty(leaderData.getBindPriceItemList())){
                tvToolbarDelete.setText("删除");
                checkbox_all.setVisibility(View.GONE);
                tv_delete_all.setVisibility(View.GONE);
                tv_create_goods.setVisibility(View.VISIBLE);
                mAdapter.setDeleteState(false);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }
}
