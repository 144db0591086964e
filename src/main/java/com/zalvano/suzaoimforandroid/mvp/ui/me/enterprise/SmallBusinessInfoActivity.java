/*
 * Lists small-business info records in a RecyclerView inside a pull-to-refresh layout. onResume
 * triggers autoRefresh; its onRefresh calls getList(true) and load-more calls getList(false), and
 * each asks EnterprisePresenter for a page. Results return through handleMessage, which edits
 * dataList in place. hideLoading then closes whichever indicator is running. An empty view with a
 * button stands in when the list is empty.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.SmallBusinessInfoListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SmallBusinessInfoData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SmallBusinessInfoActivity extends BaseActivity<EnterprisePresenter> implements DefaultIView {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    SmallBusinessInfoListAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so it must be changed in place and never
     * reassigned.
     */
    List<SmallBusinessInfoData> dataList = new ArrayList<>();

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_small_business_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("数据中心");
        mAdapter = new SmallBusinessInfoListAdapter(dataList);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
        // Empty-state view; its tv_go button shows only when the EnterpriseBindButton flag is
        // true, which defaults to false.
        View view = View.inflate(this, R.layout.view_empty_order, null);
        boolean decodeBool = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE)
                .decodeBool("EnterpriseBindButton", false);
        if (decodeBool) {
            view.findViewById(R.id.tv_go).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_go).setVisibility(View.GONE);
        }
        view.findViewById(R.id.tv_go).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onWYBJ();
            }
        });
        mAdapter.setEmptyView(view);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getList(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen always reloads from a refresh.
        refreshLayout.autoRefresh();
    }

    public void getList(boolean init) {
        // Message.obtain(this) makes this view the reply target; the answer arrives in
        // handleMessage.
        mPresenter.getSmallBusinessInfoByPage(Message.obtain(this), init);
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void hideLoading() {
        // Finishes only the indicator that is active, since refresh and load-more end separately.
        if (refreshLayout.isRefreshing()) {           //是否在刷新
            refreshLayout.finishRefresh();        //结束刷新
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Other message codes are ignored.
        if (msg.what == 504) {
            List<SmallBusinessInfoData> orderList = (List<SmallBusinessInfoData>) msg
                    .getData().getSerializable("OrderList");
            // With Init true the list is replaced; otherwise the page is appended. For example, 10
            // items plus a 10-item load-more page gives 20.
            if (msg.getData().getBoolean("Init")) {
                dataList.clear();
            }
            dataList.addAll(orderList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Custom loading callbacks do nothing here; the refresh layout shows progress instead.
     */
    @Override
    public void showCLoading(String message) {
    }

    @Override
    public void hideCLoading() {
    }
}
