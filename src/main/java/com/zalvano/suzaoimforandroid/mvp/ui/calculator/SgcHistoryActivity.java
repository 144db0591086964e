/*
 * Shows the user's saved specific-gravity cost calculation history in a checkable list, and lets
 * them share the selected entries. initData wires the list, the row and share clicks, and the
 * header "select all" checkbox, then loads the history from the network into dataList. Row toggles
 * call isCheckAll to keep the header in step, and the header's listener pushes its state down to
 * every row. Sharing first verifies share permission, then sends the checked ids to the presenter,
 * whose reply in handleMessage opens the share dialog.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SgHistoryListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.api.service.CommonService;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSgHistory;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SgcHistoryActivity extends BaseActivity<MainPresenter> implements DefaultIView {

    @BindView(R.id.toolbar_checkbox)
    CheckBox toolbarCheckBox;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Backing list for the adapter; it is only cleared and refilled in place, never reassigned,
     * and every change is followed by an adapter notify call.
     */
    List<ApiSgHistory> dataList = new ArrayList<>();
    SgHistoryListAdapter mAdapter;
    /**
     * True while isCheckAll sets the header checkbox, so the header listener ignores that change
     * instead of re-applying it to every row.
     */
    private boolean mSyncingHeader;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sgc_history;
    }

    /**
     * 是否全选
     */
    public void isCheckAll() {
        // Counts checked rows, for example 2 of 3 leaves the header unchecked; an empty list gives
        // 0 == 0, so the header becomes checked.
        int sum = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked()) {
                sum++;
            }
        }
        mSyncingHeader = true;
        if (sum < dataList.size()) {
            toolbarCheckBox.setChecked(false);
        } else {
            toolbarCheckBox.setChecked(true);
        }
        mSyncingHeader = false;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("计算历史记录");

        mAdapter = new SgHistoryListAdapter(mContext, dataList);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                ApiSgHistory item = (ApiSgHistory) adapter.getItem(position);
                item.setChecked(!item.isChecked());
                // The "ISCHECKED" payload asks RecyclerView for a partial rebind of this row
                // rather than a full one.
                mAdapter.notifyItemChanged(position, "ISCHECKED");
                isCheckAll();
            }
        });

        mAdapter.addChildClickViewIds(R.id.ll_share);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ApiSgHistory item = (ApiSgHistory) adapter.getItem(position);
                if (view.getId() == R.id.ll_share) {
                    // Sharing always includes the tapped row, and any other rows already checked
                    // are sent with it by shareSgHistory.
                    item.setChecked(true);
                    mAdapter.notifyItemChanged(position, "ISCHECKED");
                    isCheckAll();
                    AppRepository mRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(SgcHistoryActivity.this).repositoryManager());
                    mRepository.sharePermissionVerification(BaseShareApiResponse.Type_SgCalculatorShare)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(res -> {
                                // On a failed verification nothing happens; only an error from the
                                // request itself shows a toast.
                                if (res.isSuccess()) {
                                    shareSgHistory();
                                }
                            }, throwable -> {
                                ToastUtils.showLong(throwable.getMessage());
                            });
                }
            }
        });

        toolbarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes made by isCheckAll, so only a user tap on the header checks or
                // unchecks all rows.
                if (mSyncingHeader) {
                    return;
                }
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).setChecked(isChecked);
                    mAdapter.notifyItemChanged(i, "ISCHECKED");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // doFinally below hides this loading indicator whether the request succeeds or fails.
        showBaseLoading("");

        ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()
                .createRetrofitService(CommonService.class)
                .getSgHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideBaseLoading();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<ApiSgHistory>>>(rxErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<ApiSgHistory>> response) {
                        // Status 1 replaces the whole list with the response data; any other
                        // status shows the server's error text and leaves the current rows
                        // unchanged.
                        if (response.getStatus() == 1) {
                            dataList.clear();
                            dataList.addAll(response.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showMessage(response.getErrors());
                        }
                    }

                });

    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void handleMessage(@NonNull Message message) {
        // 304 is the presenter's reply to shareSgHistory and carries the share id in obj.
        switch (message.what) {
            case 304:
                String discussId = "";
                if (message.obj != null) {
                    discussId = message.obj.toString();
                }
                String shareUrl = "https://www.share-host.example/share/sgCalculatorHistory.html";
                // Without an id, the share link is sent with no query parameter.
                if (!StringUtils.isEmpty(discussId)) {
                    shareUrl += "?sp_str=" + discussId;
                }
                AltevanShareUtil.showShareSgcDialog(mContext, "computer_history", shareUrl, "比重成本计算结果", "改性配方编辑器\n您身边的研发助手", "");
                break;
        }
    }

    /**
     * 分享比重成本历史记录
     */
    public void shareSgHistory() {
        // Joins the positive ids of checked rows with commas, then drops the trailing comma: ids 5
        // and 9 give "5,9," and then "5,9". With nothing selected the presenter is not called.
        String ids = "";
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked() && dataList.get(i).getId() > 0) {
                ids += dataList.get(i).getId() + ",";
            }
        }
        if (ids.length() > 0) {
            ids = ids.substring(0, ids.length() - 1);
        }
        if (!StringUtils.isEmpty(ids)) {
            mPresenter.shareSgHistory(Message.obtain(this), ids);
        }
    }
}
