/*
 * Shows the user's VIP orders as a paged list, with pull-to-refresh, load-more and a toolbar
 * button that opens a dialog. Every resume, refresh gesture and load-more goes through getList,
 * which asks ApiRetrofit for one page. getList works out the page from pageIndex and writes the
 * results into dataList, the same list object that mAdapter displays. pageIndex and dataList are
 * changed only in the main-thread callback. doFinally stops whichever SmartRefreshLayout animation
 * started the request.
 */
package com.zalvano.suzaoimforandroid.ui.activity.vip;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPOrderListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPOrderListRespData;
import com.zalvano.suzaoimforandroid.ui.adapter.VIPOrderListAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter holds this list object, so getList changes it in place and then notifies the
     * adapter; assigning a new list here would leave the adapter showing the old one.
     */
    List<VIPOrderListData> dataList =new ArrayList<>();
    VIPOrderListAdapter mAdapter;
    /**
     * Counts the pages loaded so far, with 0 meaning none; getList(false) asks for pageIndex + 1,
     * so after a refresh that loaded page 1, load-more requests page 2.
     */
    int pageIndex   =0;
    int pageSize    =10;
    /**
     * Built on the first call to showFapiao and reused by later calls.
     */
    CustomDialog customDialog;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView() {
        super.initView();
        tvToolbarTitle.setText("购买记录");

        btnToolbarSend.setText("发票");
        btnToolbarSend.setVisibility(View.VISIBLE);

        // Inflating with a null parent drops the layout params from the XML root, so full-size
        // FrameLayout params are set by hand to make the empty view fill the list area.
        View emptyView=getLayoutInflater().inflate(R.layout.view_order_empty,null);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mAdapter    =new VIPOrderListAdapter(dataList);
        mAdapter.setEmptyView(emptyView);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);

        // A pull gesture reloads from page 1 and a load-more gesture asks for the next page, so
        // both gestures share getList and its counter.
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

        btnToolbarSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showFapiao();
            }
        });
    }

    /**
     * The dialog view is inflated and wired once; its confirm button only dismisses the dialog, so
     * later calls just show the same instance again.
     */
    public void showFapiao(){
        if (customDialog == null) {
            View view = View.inflate(this, R.layout.dialog_fapiao, null);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            customDialog = new CustomDialog(this, view, R.style.Dialog);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customDialog != null) customDialog.dismiss();
                }
            });
        }

        customDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded from page 1 every time the screen comes back to the front,
        // including the first start after initView has wired the adapter.
        getList(true);
    }

    /**
     * With init true it requests page 1 and replaces the rows; otherwise it requests pageIndex + 1
     * and appends, e.g. pageIndex 3 asks for page 4 of pageSize 10 rows.
     */
    public void getList(boolean init){
        int requestPage = init ? 1 : pageIndex+1;
        // The request runs on the io scheduler, and results are observed on the main thread
        // because they touch dataList, the adapter and the refresh layout.
        ApiRetrofit.getInstance().getVIPOrderList(requestPage,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            if(refreshLayout.isRefreshing()){
                                refreshLayout.finishRefresh();
                            }
                            if(refreshLayout.isLoading()){
                                refreshLayout.finishLoadMore();
                            }
                        }
                    })
                    .subscribe(new Observer<VIPOrderListRespData>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(VIPOrderListRespData vipOrderListRespData) {
                            // pageIndex only advances when a page brings items. A null page, or an
                            // empty page on load-more, leaves the list and the counter as they are.
                            if(vipOrderListRespData.getData().getPages().getItems() !=null && vipOrderListRespData.getData().getPages().getItems().size() >0){
                                if(init){
                                    // The list is cleared only after a first page arrives, so a
                                    // failed refresh keeps the current rows.
                                    dataList.clear();
                                    // Reset to 0 here and incremented just below, so a successful
                                    // refresh always leaves pageIndex at 1.
                                    pageIndex=0;
                                }
                                dataList.addAll(vipOrderListRespData.getData().getPages().getItems());
                                mAdapter.notifyDataSetChanged();
                                pageIndex++;
                            } else if(init && vipOrderListRespData.getData().getPages().getItems() !=null){
                                dataList.clear();
                                mAdapter.notifyDataSetChanged();
                                pageIndex=0;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors go to BaseActivity's shared handler; dataList and pageIndex
                            // stay as they were.
                            onApiExceptionError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }
}
