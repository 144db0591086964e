/*
 * Shows a history list fetched from the server. initData wires the back button, the title and an
 * empty RecyclerView adapter, then starts one network request whose result refills the list.
 * dataList is the single list shared by the activity and the adapter. The request's Disposable is
 * kept so that onDestroy can cancel it if the screen closes before the response arrives.
 */
package com.zalvano.suzaoimforandroid.ui.activity.calculator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSgHistory;
import com.zalvano.suzaoimforandroid.ui.adapter.SgHistoryListAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SgcHistoryActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    SgHistoryListAdapter mAdapter;
    /**
     * This same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<ApiSgHistory> dataList = new ArrayList<>();
    /**
     * Stays null until initData starts the request, which is why onDestroy checks it before
     * disposing.
     */
    private Disposable mHistoryDisposable;


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });
        tvTitle.setText("历史记录");
        mAdapter = new SgHistoryListAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });

        // Whatever the request's outcome, the doFinally step below hides this dialog again.
        showLoadingDialog();
        // The request runs on the io scheduler and delivers its result on the main thread, so the
        // adapter and views are touched only from the UI thread.
        mHistoryDisposable = ApiRetrofit.getInstance().getSgHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoadingDialog();
                    }
                })
                .subscribe(resp -> {
                            // A status of 1 is treated as success. Any other status shows the
                            // server's error message and leaves the current list unchanged.
                            if (resp.getStatus() == 1) {
                                dataList.clear();
                                dataList.addAll(resp.getData());
                                mAdapter.setNewData(dataList);
                            } else {

                                UIUtils.showToast(resp.getErrMsg());
                            }
                        }
                        , e -> onApiExceptionError(e));
    }

    /**
     * Disposing stops a late response from reaching this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mHistoryDisposable != null) {
            mHistoryDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_sgc_history;
    }
}
