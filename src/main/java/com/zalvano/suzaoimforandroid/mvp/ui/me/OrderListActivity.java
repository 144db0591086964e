/*
 * Shows the user's purchase records as a paged list with pull-to-refresh and load-more, plus a
 * toolbar text button that opens a dialog. initData builds the repository, adapter and empty view
 * and wires the listeners. onResume then loads the first page, and each return to the screen
 * reloads from page 1. getList asks AppRepository for a page on the io scheduler and handles the
 * result on the main thread. pageIndex counts the pages already shown, so load more requests
 * pageIndex+1, and both spinners are ended in doFinally whether the request succeeds or fails.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.VIPOrderListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPOrderListData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VIPOrderListRespData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class OrderListActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.toolbar_more_title)
    TextView toolbarMoreTitle;
    @BindView(R.id.toolbar_more_iv)
    ImageView toolbarMoreIv;
    @BindView(R.id.toolbar_more)
    RelativeLayout toolbarMore;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    AppRepository appRepository;
    /**
     * The adapter is constructed with this list, and getList changes it only in place before
     * calling notifyDataSetChanged.
     */
    List<VIPOrderListData> dataList = new ArrayList<>();

    /**
     * Counts the pages already appended, with 0 meaning none. A refresh asks for page 1; after two
     * pages of 15 rows, the next load more requests page 3.
     */
    int pageIndex = 0;
    int pageSize = 15;

    VIPOrderListAdapter mAdapter;
    /**
     * Built by the first showFapiao call and reused, so the dialog view is inflated only once.
     */
    CustomDialog customDialog;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_order_list; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        setTitle("购买记录");
        toolbarMore.setVisibility(View.VISIBLE);
        toolbarMoreIv.setVisibility(View.GONE);
        toolbarMoreTitle.setVisibility(View.VISIBLE);
        toolbarMoreTitle.setText("发票");
        // Inflated with a null parent, so the layout's own size is not applied and the
        // match-parent size has to be set by hand below.
        View emptyView = getLayoutInflater().inflate(R.layout.view_order_empty,null);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter = new VIPOrderListAdapter(dataList);
        mAdapter.setEmptyView(emptyView);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(mAdapter);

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

        toolbarMoreTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showFapiao();
            }
        });

    }

    public void showFapiao(){
        if(customDialog == null){
            View view = View.inflate(this, R.layout.dialog_fapiao, null);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
            customDialog = new CustomDialog(this, view, R.style.Dialog);
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed but kept, so the next showFapiao shows the same
                    // instance again.
                    if(customDialog != null){
                        customDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        customDialog.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
        getList(true);
    }

    public void getList(boolean init){
        // init selects the page: true always asks for page 1, and false asks for the page after
        // the last one appended. Errors go to rxErrorHandler and onNext does not run, so the rows
        // and pageIndex stay as they were.
        appRepository.getVIPOrderList(init ? 1 : pageIndex+1,pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Both checks are needed because the same callback serves refresh and load
                        // more; each one ends a spinner only if it is running.
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh();
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }
                })
                .subscribe(new ErrorHandleSubscriber<VIPOrderListRespData>(rxErrorHandler) {
                    @Override
                    public void onNext(VIPOrderListRespData data) {
                        // A null page, or an empty page on load more, changes neither the rows nor
                        // pageIndex, so the next load more asks for the same page again.
                        if(data.getData().getPages().getItems() != null && data.getData().getPages().getItems().size() > 0){
                            if(init){
                                // Rows are cleared only once a refresh arrives, so a failed
                                // refresh keeps the old rows on screen.
                                dataList.clear();
                                // Reset before the increment below, so a successful refresh always
                                // leaves pageIndex at 1.
                                pageIndex = 0;
                            }
                            dataList.addAll(data.getData().getPages().getItems());
                            mAdapter.notifyDataSetChanged();
                            pageIndex++;
                        } else if(init && data.getData().getPages().getItems() != null){
                            dataList.clear();
                            mAdapter.notifyDataSetChanged();
                            pageIndex = 0;
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
