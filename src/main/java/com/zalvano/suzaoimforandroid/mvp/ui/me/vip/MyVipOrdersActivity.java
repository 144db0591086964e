/*
 * Shows the user's VIP purchase orders as a paged pull-to-refresh list whose rows can expand their
 * details or start an invoice request. initData wires the adapter, empty view, row clicks and
 * refresh listeners, then calls getList(true) for the first page. getList shares pageNum and
 * dataList with those listeners: a refresh resets paging and replaces the rows, and a load-more
 * appends the next page. Pages come from AppRepository on an IO thread and are applied on the main
 * thread.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.UserVipOrderAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipOrderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaveTicketActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class MyVipOrdersActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    UserVipOrderAdapter mAdapter;
    /**
     * Backing list handed to the adapter; getList changes it in place and then notifies the
     * adapter, so it must stay the same instance.
     */
    List<UserVipOrderData> dataList = new ArrayList<>();
    AppRepository appRepository;
    /**
     * Empty unless the launching intent carries a non-empty "Action" extra; it decides what the
     * empty view's button does.
     */
    String mAction = "";
    /**
     * Count of pages already loaded, zero-based; each request asks for pageNum + 1.
     */
    int pageNum = 0;
    int pageSize = 10;

    @Override
    public void initData(Bundle savedInstanceState) {
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        if (!TextUtils.isEmpty(getIntent().getStringExtra("Action"))) {
            mAction = getIntent().getStringExtra("Action");
        }
        setTitle("我的权益");

        mAdapter = new UserVipOrderAdapter(dataList);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);
        // Inflated without a parent; the adapter shows it in place of rows while dataList is
        // empty.
        View empty = View.inflate(this, R.layout.empty_user_vip_order,null);
        TextView tv_buy_vip = empty.findViewById(R.id.tv_buy_vip);
        // With no Action, as when VipCenterActivity opens this screen for a result, the button
        // returns RESULT_OK so the caller can react; with an Action it opens VipCenterActivity
        // instead. Either way this screen then finishes.
        tv_buy_vip.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (TextUtils.isEmpty(mAction)) {
                    setResult(RESULT_OK);
                }else {
                    jumpToActivity(VipCenterActivity.class);
                }
                finish();
            }
        });
        mAdapter.setEmptyView(empty);

        // Both ids must be registered as child click views, or onItemChildClick never fires for
        // them.
        mAdapter.addChildClickViewIds(R.id.rl_item_bottom);
        mAdapter.addChildClickViewIds(R.id.iv_order_detail_more);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                UserVipOrderData item = (UserVipOrderData) adapter.getItem(position);
                // The expanded state lives only in the row's views, not in UserVipOrderData: GONE
                // becomes VISIBLE with the arrow turned 180 degrees, and the next click restores
                // GONE and 0.
                if (view.getId() == R.id.rl_item_bottom) {
                    LinearLayout ll_order_detail = (LinearLayout) adapter.getViewByPosition(position, R.id.ll_order_detail);
                    ImageView iv_order_detail_arrow = (ImageView) adapter.getViewByPosition(position, R.id.iv_order_detail_arrow);
                    if (ll_order_detail.getVisibility() == View.GONE) {
                        ll_order_detail.setVisibility(View.VISIBLE);
                        iv_order_detail_arrow.setRotation(180);
                    }else {
                        ll_order_detail.setVisibility(View.GONE);
                        iv_order_detail_arrow.setRotation(0);
                    }
                }else if(view.getId() == R.id.iv_order_detail_more) {
                    // A bottom list with a single entry, so the selected position is not checked;
                    // choosing it opens SaveTicketActivity with the clicked order's number and
                    // total amount.
                    String [] data = {"申请开票"};
                    new XPopup.Builder(mContext)
                            .borderRadius(ConvertUtils.dp2px(12))
                            .asBottomList("", data, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    Intent intent = new Intent(MyVipOrdersActivity.this, SaveTicketActivity.class);
                                    intent.putExtra("orderNo", item.getOrderNo());
                                    intent.putExtra("totalAmount", item.getTotalAmount());
                                    startActivity(intent);
                                }
                            }).show();
                }
            }
        });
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
        getList(true);
    }

    /**
     * Loads one page into dataList. isReload resets pageNum to 0 and re-enables load-more, which
     * an earlier short page may have switched off. Example with pageSize 10: a reload asks for
     * page 1; 10 rows back raise pageNum to 1 so the next load-more asks for page 2; 7 rows back
     * leave pageNum as it is and switch load-more off.
     */
    public void getList(boolean isReload) {
        if (isReload) {
            refreshLayout.setEnableLoadMore(true);
            pageNum = 0;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("category", "vip");
        params.put("pageNum", pageNum + 1);
        params.put("pageSize", pageSize);
        appRepository.getVipTradeList(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success or error and stops whichever spinner is active;
                    // refreshLayout is null once the bindings are cleared, so it is checked first.
                    if (refreshLayout != null) {
                        if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                        if (refreshLayout.isLoading()) refreshLayout.finishLoadMore();
                    }
                })
                .subscribe(new ErrorHandleSubscriber<ApiCorePagesResponse<UserVipOrderData>>(rxErrorHandler) {
                    @Override
                    public void onNext(ApiCorePagesResponse<UserVipOrderData> pageData) {
                        // The response can arrive after the bindings were cleared; a null view
                        // means the screen is gone, so nothing is touched.
                        if (refreshLayout == null) {
                            return;
                        }
                        // Rows are cleared only when the new page arrives, so the old list stays
                        // visible during a refresh.
                        if (isReload) {
                            dataList.clear();
                        }
                        // An empty or missing page ends paging. A full page advances pageNum; a
                        // shorter one is treated as the last page.
                        if (!ObjectUtils.isEmpty(pageData.getData().getDataList()) ) {
                            dataList.addAll(pageData.getData().getDataList());
                            if (pageData.getData().getDataList().size() < pageSize) {
                                refreshLayout.setEnableLoadMore(false);
                            }else {
                                pageNum++;
                            }
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_vip_orders;
    }

    @Override
    public MainPresenter obtainPresenter() {
        return null;
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {

    }
}
