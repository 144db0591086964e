/*
 * Shows the user's enterprise orders in a tabbed, paged list that can be filtered by status or by
 * a search keyword. From the list the user can open details, take a listing down or put it back
 * up, share, pay, issue a ticket, republish, or bulk-delete. Tab changes, search, pull-to-refresh
 * and onResume all go through getList, which asks the presenter for a page. The presenter answers
 * in handleMessage, which replaces or extends dataList, the list the adapter renders. A delete
 * mode opened from the toolbar switches to tab 3, shows checkboxes and a bottom bar, and changes
 * what a row tap does. mOrderData holds the last tapped row, which later dialogs, share and
 * payment-result callbacks read.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.EnterpriseOrderListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.AltevanShareFrom;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseOrderListActivity extends BaseActivity<EnterprisePresenter> implements DefaultIView {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.checkBox_all)
    CheckBox checkBoxAll;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.ll_bottom_tool)
    LinearLayout llBottomTool;
    @BindView(R.id.tv_toolbar_delete)
    TextView tvToolbarDelete;
    @BindView(R.id.ll_toolbar_delete)
    LinearLayout rlToolbarDelete;
    @BindView(R.id.et_toolbar_search)
    EditText etToolbarSearch;
    @BindView(R.id.iv_toolbar_clear_search)
    ImageView ivToolbarClearSearch;
    @BindView(R.id.ll_toolbar_search)
    LinearLayout llToolbarSearch;

    /**
     * Built in initData. Listing on/off and share permission checks call it directly instead of
     * going through the presenter.
     */
    AppRepository appRepository;

    /**
     * Renders dataList itself, so changing dataList and then calling a notify method is how the
     * list gets redrawn.
     */
    EnterpriseOrderListAdapter mAdapter;
    List<EnterpriseOrderData> dataList = new ArrayList<>();
    /**
     * Inflated in initData but attached to the adapter only when the first list result arrives.
     */
    View emptyView;

    /**
     * Reassigned at the start of every adapter child click. The confirm dialog, sharePlastic and
     * onPaySuccess run later and read it, so they act on whichever row was tapped last.
     */
    EnterpriseOrderData mOrderData = null;
    List<String> tabNames = new ArrayList<>();

    /**
     * Status filter sent to the presenter, set from the tab index in onTabSelected; an empty
     * string means all statuses.
     */
    String mCurrestOrderStatus = "";
    /**
     * Non-empty while a search is active; getList then clears the status filter.
     */
    String mSearchKey = "";
    /**
     * This class only ever holds the empty string here and passes it to the presenter unchanged,
     * as it does with mSearchSpeciesId.
     */
    String mSearchMfrsId = "";
    String mSearchSpeciesId = "";

    /**
     * Stays true until the first 504 result, so the empty view cannot appear before any data has
     * been loaded.
     */
    boolean isFirt = true;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_enterprise_order_list;
    }

    /**
     * Inflates the custom tab label and sets its text from tabNames, so tabNames must already hold
     * an entry at this position.
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_order_tab, null);
        TextView tv = v.findViewById(R.id.tv_tab);
        tv.setText(tabNames.get(position));
        return v;
    }

    /**
     * The selected tab gets bold black text and other tabs get normal gray text. The text is
     * copied from the tab itself. The tab must already have a custom view from getTabView, or
     * getCustomView returns null.
     */
    public void setTabView(TabLayout.Tab tab, boolean Select) {
        if (Select) {
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextColor(getResources().getColor(R.color.black));
            tv.setText(tab.getText());
        } else {
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextColor(getResources().getColor(R.color.gray66));
            tv.setText(tab.getText());
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("我的订单");

        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());

        // The order matters: the switch in onTabSelected maps each index to a server status, so
        // index 3 must stay the pending-payment tab used by delete mode.
        tabNames.clear();
        tabNames.add("全部");
        tabNames.add("推广中");
        tabNames.add("已下架");
        tabNames.add("待付款");
        tabNames.add("已过期");
        tabNames.add("已终止");

        for (int i = 0; i < tabNames.size(); i++) {
            tablayout.addTab(tablayout.newTab().setText(tabNames.get(i)));
        }

        // Custom views are attached after every tab exists, because getTabView reads tabNames by
        // the same index.
        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // addTab auto-selects the first tab before the listener below is registered, so
        // onTabSelected never styles it; it is styled here by hand.
        setTabView(tablayout.getTabAt(tablayout.getSelectedTabPosition()), true);

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabView(tab, true);

                // Maps the tab index to a status string, for example index 3 becomes "create".
                // With six tabs the default branch is never reached.
                switch (tab.getPosition()) {
                    case 0:
                        mCurrestOrderStatus = "";
                        break;
                    case 1:
                        mCurrestOrderStatus = "success";
                        break;
                    case 2:
                        mCurrestOrderStatus = "offline";
                        break;
                    case 3:
                        mCurrestOrderStatus = "create";
                        break;
                    case 4:
                        mCurrestOrderStatus = "expire";
                        break;
                    case 5:
                        mCurrestOrderStatus = "close";
                        break;
                    default:
                        break;
                }

                // Moving to any tab except 3 leaves delete mode: the toolbar label and icon are
                // restored, row checkboxes are hidden, the bottom bar is hidden and select-all is
                // unchecked. Tab 3 is skipped so that when the toolbar handler enters delete mode
                // and then selects tab 3, the mode stays on.
                if (tab.getPosition() != 3) {
                    tvToolbarDelete.setText("删除");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_toolbar_delete);
                    drawable.setBounds(0, 0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
                    tvToolbarDelete.setCompoundDrawables(drawable, null, null, null);
                    tvToolbarDelete.setCompoundDrawablePadding(ConvertUtils.dp2px(5));

                    mAdapter.setDelStyle(false);
                    llBottomTool.setVisibility(View.GONE);
                    checkBoxAll.setChecked(false);
                }

                // Every tab change reloads from the first page with the new status.
                getList(true);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);//神策数据埋点
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The tab listener above uses mAdapter, so the adapter must exist before the first user
        // tab change. Creating it later in initData is fine because tab selection only happens
        // after this method returns.
        mAdapter = new EnterpriseOrderListAdapter(dataList);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(mAdapter);

        emptyView = View.inflate(this, R.layout.view_empty_order, null);

        // The empty view's button opens order creation.
        emptyView.findViewById(R.id.tv_go).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                jumpToActivity(EnterpriseCreateOrderActivity.class);
            }
        });

        // Only views whose ids are registered here reach the child click listener below.
        mAdapter.addChildClickViewIds(R.id.ll_item);  //子item 的点击事件
        mAdapter.addChildClickViewIds(R.id.checkbox);
        mAdapter.addChildClickViewIds(R.id.tv_order_bottom_tool);
        mAdapter.addChildClickViewIds(R.id.tv_order_share);
        mAdapter.addChildClickViewIds(R.id.tv_order_edit);
        mAdapter.addChildClickViewIds(R.id.tv_order_offline);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                mOrderData = (EnterpriseOrderData) adapter.getItem(position);
                if (R.id.ll_item == view.getId()) {
                    // In delete mode a row tap toggles selection instead of opening details. Rows
                    // whose status is success, offline or refund_apply stay unselectable, which is
                    // the same rule setCheckBoxAll uses.
                    if (llBottomTool.getVisibility() == View.VISIBLE) {
                        if (mOrderData.getStatus().equalsIgnoreCase("success")
                                || mOrderData.getStatus().equalsIgnoreCase("offline")
                                || mOrderData.getStatus().equalsIgnoreCase("refund_apply")
                        ) {
                            return;
                        }
                        mOrderData.setSelected(!mOrderData.isSelected());
                        adapter.notifyItemChanged(position);
                    } else {
                        //订单详情
                        Intent intent = new Intent(mContext, EnterpriseOrderDetailActivity.class);
                        intent.putExtra("OrderNo",mOrderData.getOrderNo());
                        startActivity(intent);
                    }
                } else if (R.id.tv_order_edit == view.getId()) {
                    //跳转编辑挂牌信息的弹框
                    Intent intent = new Intent(EnterpriseOrderListActivity.this, EnterpriseEditBindRegionDialogActivity.class);
                    intent.putExtra("OrderData", mOrderData);
                    startActivity(intent);

                } else if (R.id.tv_order_offline == view.getId()) {
                    // A success order is taken down with "off" and an offline order is put back up
                    // with "on". For any other status both strings stay empty, and the dialog
                    // still opens.
                    String state = "";
                    String msg = "";

                    if (mOrderData.getStatus().equalsIgnoreCase("success")) {
                        //执行下架操作
                        state = "off";
                        msg = "确定下架此订单吗？";
                    } else if (mOrderData.getStatus().equalsIgnoreCase("offline")) {
                        //执行上架操作
                        state = "on";
                        msg = "确定上架此订单吗？";
                    }
                    // state is reassigned above, so it cannot be captured by the anonymous
                    // listener; this effectively final copy can.
                    String mState = state;
                    showConfirmDialog(EnterpriseOrderListActivity.this, "提示", msg,
                            "确定", "取消", new OnSingleClickListener() {
                                @Override
                                protected void onSingleClick(View v) {
                                    dismissConfirmDialog();
                                    // mOrderData is read when the user confirms, not when the row
                                    // was tapped. doOnSubscribe sits below subscribeOn, so the
                                    // loading indicator is shown on the calling main thread.
                                    // doFinally hides it whether the call succeeds or fails. On
                                    // success the first page is reloaded; otherwise the server
                                    // message or the exception message is shown as a toast.
                                    appRepository.offTrade(mState, mOrderData.getMarketId().toString(), mOrderData.getOrderNo().toString())
                                            .subscribeOn(Schedulers.io())
                                            .doOnSubscribe(disposable -> {
                                                showBaseLoading("提交中...");
                                            }).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
                                                hideBaseLoading();
                                            }).subscribe(response -> {
                                                if (response.isSuccess()) {
                                                    getList(true);
                                                } else {
                                                    showBaseToastMessage(response.getMsg());
                                                }
                                            }, throwable -> {
                                                showBaseToastMessage(throwable.getMessage());
                                            });
                                }
                            });

                } else if (R.id.tv_order_share == view.getId()) {
                    //分享
                    sharePlastic();
                } else if (R.id.checkbox == view.getId()) {
                    // Unlike a row tap in delete mode, the checkbox toggles any row, with no
                    // status check.
                    mOrderData.setSelected(!mOrderData.isSelected());
                    adapter.notifyItemChanged(position);
                } else if (R.id.tv_order_bottom_tool == view.getId()) {
                    // The per-row action button does nothing while delete mode is on.
                    if (llBottomTool.getVisibility() == View.VISIBLE) {
                        return;
                    } else {
                        // The action depends on status: create opens the pay dialog, success or
                        // offline opens the ticket screen with the order number and total amount,
                        // and any other status (expire, close and so on) opens the create screen
                        // filled with this order so it can be published again.
                        if (mOrderData.getStatus().equalsIgnoreCase("create")) {
                            //是待付款状态的就调起支付窗口
                            showPayDialog(mOrderData);
                        } else if (mOrderData.getStatus().equalsIgnoreCase("success")
                                || mOrderData.getStatus().equalsIgnoreCase("offline")) {
                            //出票
                            Intent intent = new Intent(EnterpriseOrderListActivity.this, SaveTicketActivity.class);
                            intent.putExtra("orderNo", mOrderData.getOrderNo());
                            intent.putExtra("totalAmount", mOrderData.getTotalAmount());
                            startActivity(intent);
                        } else {
                            //重新发布
                            Intent intent = new Intent(EnterpriseOrderListActivity.this, EnterpriseCreateOrderActivity.class);
                            intent.putExtra("OrderData", mOrderData);
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        // Load-more passes false so the next page is appended; refresh passes true so the list is
        // cleared first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                getList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //重新加载列表
                getList(true);
            }
        });

        // This also runs when code calls setChecked and the value actually changes, so setting it
        // programmatically selects or clears rows too.
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setCheckBoxAll(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);//神策数据埋点

            }
        });

        tvDeleteAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //执行删除
                new XPopup.Builder(EnterpriseOrderListActivity.this)
                        .asConfirm("提示", "是否删除选中的订单?", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Collects the order numbers of selected rows in the adapter's
                                // data. An empty selection shows a message and nothing is sent.
                                // The presenter's result returns through handleMessage.
                                List<String> deleteIds = new ArrayList<>();
                                for (EnterpriseOrderData orderData : mAdapter.getData()){
                                    if (orderData.isSelected())
                                        deleteIds.add(orderData.getOrderNo());
                                }
                                if (deleteIds.size() > 0){
                                    //提交删除数据;
                                    mPresenter.deleteTradeOrder(Message.obtain(EnterpriseOrderListActivity.this),deleteIds);
                                }else {
                                    showMessage("至少选择一个订单");
                                }
                            }
                        }).show();
            }
        });

        // The toolbar button enters or leaves delete mode. On tab 3 the current mode is read from
        // the button label: if it says cancel-delete the mode is closed, otherwise it is opened.
        // On any other tab it clears the search, opens delete mode, and selects tab 3, which loads
        // pending orders without resetting the mode.
        rlToolbarDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {

                if (tablayout.getSelectedTabPosition() == 3) {
                    if (tvToolbarDelete.getText().toString().equalsIgnoreCase("取消删除")) {
                        tvToolbarDelete.setText("删除");
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_toolbar_delete);
                        drawable.setBounds(0, 0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
                        tvToolbarDelete.setCompoundDrawables(drawable, null, null, null);
                        tvToolbarDelete.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
                        mAdapter.setDelStyle(false);
                        llBottomTool.setVisibility(View.GONE);
                        // setChecked(false) only fires the listener if the box was checked, so
                        // setCheckBoxAll is also called directly to make sure every row is
                        // cleared.
                        checkBoxAll.setChecked(false);
                        setCheckBoxAll(false);
                    } else {
                        tvToolbarDelete.setText("取消删除");
                        tvToolbarDelete.setCompoundDrawables(null, null, null, null);
                        tvToolbarDelete.setCompoundDrawablePadding(0);
                        mAdapter.setDelStyle(true);
                        llBottomTool.setVisibility(View.VISIBLE);
                        checkBoxAll.setChecked(false);
                        setCheckBoxAll(false);
                    }
                } else {
                    // A search hides the tabs, so they are shown again before switching to tab 3.
                    tablayout.setVisibility(View.VISIBLE);
                    etToolbarSearch.setText("");
                    mSearchKey = "";
                    tvToolbarDelete.setText("取消删除");
                    tvToolbarDelete.setCompoundDrawables(null, null, null, null);
                    tvToolbarDelete.setCompoundDrawablePadding(0);
                    mAdapter.setDelStyle(true);
                    llBottomTool.setVisibility(View.VISIBLE);
                    checkBoxAll.setChecked(false);
                    setCheckBoxAll(false);

                    tablayout.getTabAt(3).select();
                }
            }
        });


        // Clears the search and reloads with the current status. The status stays empty because
        // searching always moves to tab 0 and getList clears it while a key is set.
        ivToolbarClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tablayout.setVisibility(View.VISIBLE);
                etToolbarSearch.setText("");
                mSearchKey = "";

                getList(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策数据埋点

            }
        });

        etToolbarSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Non-empty text becomes the search
                // key and hides the tabs; empty text clears the key. If tab 0 is already selected,
                // select() would only fire the empty onTabReselected, so the list is reloaded
                // directly; otherwise selecting tab 0 reloads through onTabSelected. Returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (etToolbarSearch.getText().toString().length() > 0) {
                        mSearchKey = etToolbarSearch.getText().toString();
                        tablayout.setVisibility(View.GONE);
                    } else {
                        mSearchKey = "";
                        tablayout.setVisibility(View.VISIBLE);
                    }

                    if (tablayout.getSelectedTabPosition() == 0) {
                        getList(true);
                    } else {
                        tablayout.getTabAt(0).select();
                    }

                    // 收起键盘
                    KeyboardUtils.hideSoftInput(etToolbarSearch);

                    return true;
                }
                return false;
            }
        });

        etToolbarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the box holds text.
                if (s.toString().length() > 0) {
                    ivToolbarClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivToolbarClearSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checking selects every row except those with status success, offline or refund_apply;
     * unchecking clears every row. For example, rows with statuses create, success and expire
     * become selected, not selected, selected. Checking never deselects an ineligible row that was
     * already selected. The whole list is redrawn at the end.
     */
    public void setCheckBoxAll(boolean isCheck) {
        for (int i = 0; i < dataList.size(); i++) {
            if (isCheck) {
                if (!dataList.get(i).getStatus().equalsIgnoreCase("success")
                        && !dataList.get(i).getStatus().equalsIgnoreCase("offline")
                        && !dataList.get(i).getStatus().equalsIgnoreCase("refund_apply")
                ) {
                    dataList.get(i).setSelected(true);
                }
            } else {
                dataList.get(i).setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Payment results arrive as EventBus events, delivered in order on the main thread. For
     * WX_PAY_RESP the object must be an Integer: 0 leads to the success page, -1 is logged and
     * shown, and any other code only closes the dialog. For ALI_PAY_RESP any value other than the
     * string "-1" counts as success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEventBaseActivtyThread(MessageEvent messageEvent) {
        if (messageEvent.getFlag().equalsIgnoreCase("WX_PAY_RESP")) {
            hidePayDialog();
            int errCode = (int) messageEvent.getObject();
            if (errCode == 0) {
                //跳转成功提示页面
                onPaySuccess();
            } else if (errCode == -1) {
                String msg = "可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等";
                LogUtils.e("WX_PAY_RESP", "error", msg);
                showMessage(msg);
            }
        } else if (messageEvent.getFlag().equalsIgnoreCase("ALI_PAY_RESP")) {
            hidePayDialog();
            if (!messageEvent.getObject().toString().equalsIgnoreCase("-1")) {
                //跳转成功提示页面
                onPaySuccess();
            }
        }
    }

    /**
     * Uses mOrderData, which is the row whose pay button was tapped last, to tell the result
     * screen which order was paid.
     */
    public void onPaySuccess() {
        Intent intent = new Intent(mContext, PayStatusActivity.class);
        intent.setAction("PaySuccess");
        intent.putExtra("OrderNo", mOrderData.getOrderNo());
        startActivity(intent);
    }

    /**
     * An active search overrides the tab filter by clearing the status, so the search covers all
     * statuses. The cleared value stays until the next onTabSelected sets it again.
     */
    public void getList(Boolean init) {
        if (!TextUtils.isEmpty(mSearchKey)) {
            mCurrestOrderStatus = "";
        }
        mPresenter.getEnterpriseOrderList(Message.obtain(this), init, mCurrestOrderStatus, mSearchKey, mSearchSpeciesId, mSearchMfrsId);
    }

    /**
     * Reloads the first page each time the screen becomes visible again, for example after
     * returning from detail, edit, create or payment screens. It also runs on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getList(true);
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
        // For the list result (504) the Init flag decides whether to clear dataList before
        // appending the new page. Codes 606, 607 and 611 only trigger a fresh first-page load.
        if (message.what == 504) {
            List<EnterpriseOrderData> newDataList = (List<EnterpriseOrderData>) message.getData().getSerializable("OrderList");
            boolean init = message.getData().getBoolean("Init");
            if (init) {
                dataList.clear();
            }

            if (isFirt) {
                mAdapter.setEmptyView(emptyView);
                isFirt = false;
            }
            dataList.addAll(newDataList);
            mAdapter.notifyDataSetChanged();
        } else if (message.what == 606
                || message.what == 607
                || message.what == 611) {

            int what = message.what;
            //执行成功，重新加载列表;
            getList(true);
        }
    }

    @Override
    public void showCLoading(String message) {
        showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    /**
     * Ends whichever of pull-to-refresh or load-more is running. Both are checked because either
     * can trigger getList.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoading() {

    }

    /**
     * 塑料分享
     */
    public void sharePlastic() {
        // The permission check runs on the io thread and its result is handled on the main thread.
        // If it fails, nothing is shown; an error shows its message. On success a fixed remote
        // image is loaded as a bitmap and compressed to JPEG at quality 100, and the bytes go to
        // the share dialog. All the share text comes from the first price entry of mOrderData.
        appRepository.sharePermissionVerification(BaseShareApiResponse.Type_OrderShare)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    if (response.isSuccess()) {
                        Glide.with(mContext)
                                .asBitmap()
                                .load("https://media.example/share/xcx-share-prod.png")
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bmp, Transition<? super Bitmap> transition) {
                                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                        byte[] bytes = baos.toByteArray();

                                        String imgurl = mOrderData.getBingGoodsPriceVOList().get(0).getUuid();
                                        String title = mOrderData.getSubject();
                                        String desc = "价格询购";
                                        // desc keeps its default text unless the CNY or USD price
                                        // is positive. Then it becomes one line per positive
                                        // price, joined by CRLF. Each price is rounded to 2 places
                                        // with HALF_DOWN and trailing zeros are stripped: 8650.50
                                        // gives "8650.5", and 1200 gives 1200.00, then 1.2E+3,
                                        // which toPlainString prints as "1200".
                                        if ((mOrderData.getBingGoodsPriceVOList().get(0).getRmb() != null && mOrderData.getBingGoodsPriceVOList().get(0).getRmb() > 0)
                                                || (mOrderData.getBingGoodsPriceVOList().get(0).getUsd() != null && mOrderData.getBingGoodsPriceVOList().get(0).getUsd() > 0)) {
                                            desc = "";
                                            if (mOrderData.getBingGoodsPriceVOList().get(0).getRmb() != null
                                                    && mOrderData.getBingGoodsPriceVOList().get(0).getRmb() > 0) {
                                                desc += "含税CNY " + new BigDecimal(mOrderData.getBingGoodsPriceVOList().get(0).getRmb().doubleValue()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
                                            }
                                            if (mOrderData.getBingGoodsPriceVOList().get(0).getUsd() != null
                                                    && mOrderData.getBingGoodsPriceVOList().get(0).getUsd() > 0) {
                                                if (desc.length() > 0) {
                                                    desc += "\r\n";
                                                }
                                                desc += "USD " + new BigDecimal(mOrderData.getBingGoodsPriceVOList().get(0).getUsd().doubleValue()).setScale(2, RoundingMode.HALF_DOWN).stripTrailingZeros().toPlainString() + "/吨 ";
                                            }
                                        }
                                        // content is the price line(s) followed by the grade name.
                                        // wxTitle repeats desc after the manufacturer, species and
                                        // grade names.
                                        String content = desc + "\r\n" + mOrderData.getBingGoodsPriceVOList().get(0).getGradeName();
                                        String wxDesc = mOrderData.getBingGoodsPriceVOList().get(0).getSpeciesName() + "\r\n" + mOrderData.getBingGoodsPriceVOList().get(0).getMfrsName();
                                        String wxTitle = mOrderData.getBingGoodsPriceVOList().get(0).getMfrsName() + " " + mOrderData.getBingGoodsPriceVOList().get(0).getSpeciesName() + " " + mOrderData.getBingGoodsPriceVOList().get(0).getGradeName() + " " + desc;
                                        String shareUrl = "https://www.shop.example/webapp/#/pages/market/detail?id=" + mOrderData.getMarketId();

                                        // decodeInt returns 0 for a missing key, so the uid
                                        // parameter is added only when a positive user id is
                                        // stored.
                                        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                                        if (mmkv.decodeInt("SP_USER_ID") > 0) {
                                            shareUrl += "&uid=" + mmkv.decodeInt("SP_USER_ID");
                                        }
                                        AltevanShareUtil.showShareWxAppDialog(mContext,
                                                AltevanShareFrom.plastic.name(),
                                                title,
                                                imgurl,
                                                shareUrl,
                                                content,
                                                wxDesc,
                                                wxTitle,
                                                bytes
                                        );
                                    }
                                });
                    }
                }, throwable -> {
                    ToastUtils.showLong(throwable.getMessage());
                });
    }
}
