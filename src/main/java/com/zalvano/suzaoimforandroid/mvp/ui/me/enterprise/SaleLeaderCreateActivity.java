/*
 * Drives a form for creating or editing one sales-manager record: name parts, gender, phone and a
 * checkable list of grade-number rows that come from completed orders. initData loads the list
 * through getOrderList(true), which on first load fetches the existing manager when an id was
 * passed and then calls setSaleLeaderData to build the adapter and fill the fields. Checking a row
 * that is not already bound asks the presenter to verify it, and the reply comes back through
 * handleMessage as what 402. Saving validates the form, collects the selected rows' ids and hands
 * a parameter map to the presenter; a what 200 reply closes the screen with RESULT_OK.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.EnterpriseSexPopupView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SaleLeaderCreateActivity extends BaseActivity<EnterprisePresenter> implements IView {

    /**
     * Header "bind all" checkbox; it stays null until setSaleLeaderData has built the adapter, so
     * checkedAllSelected and the row listeners depend on that order.
     */
    CheckBox allCheckBox;
    SaleLeaderGradeNoAdapter mAdapter;

    /**
     * Record passed in by the caller under "MineData"; on save its enterprise id goes into the
     * request.
     */
    com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData mineData = null;
    /**
     * Existing manager loaded from the server when editing; it stays null when creating, and
     * setSaleLeaderData then clears the form fields.
     */
    com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData leaderData = null;
    /**
     * A value of 0 (the intent default) means create mode; any positive id means edit mode, which
     * loads that manager and sends "id" on save.
     */
    int mSaleLeaderId = 0;
    EnterpriseSexPopupView sexPopupView;

    AppRepository appRepository;

    /**
     * The same list instance is handed to the adapter, so appending to it and notifying the
     * adapter is enough to show new rows.
     */
    List<BindGradeNoByOrderData> gradenoList = new ArrayList<>();

    /**
     * Holds the number of pages already loaded; the request always asks for pageNum + 1.
     */
    private int pageNum = 1;
    private int pageSize = 1000;

    /**
     * Loads one page of grade-number rows. With refresh it restarts from the first page, shows the
     * loading dialog and rebuilds the form afterwards; without refresh it appends the next page
     * and stops the load-more spinner.
     */
    public void getOrderList(boolean refresh) {
        if (refresh) {
            // Resetting to 0 makes the request ask for page 1. For example, a refresh returning
            // 1000 rows leaves pageNum at 1, so the next load-more asks for page 2.
            pageNum = 0;
        }

        Map<String, Object> map_one = new HashMap<>();
        map_one.put("pageNum", pageNum + 1);
        map_one.put("pageSize", pageSize);
        map_one.put("orderStates", "success");
        appRepository.getBindGradeNoByOrderDataList(map_one)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Only a full reload blocks the screen with the loading dialog; load-more
                    // relies on the refresh layout's own footer.
                    if (refresh) {
                        showBaseLoading("");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on success and on error, so the dialog or the load-more
                    // footer is always released.
                    if (refresh) {
                        hideBaseLoading();
                    } else {
                        if (refreshLayout != null && refreshLayout.isLoading()) {
                            refreshLayout.finishLoadMore();
                        }
                    }

                })
                .subscribe(response -> {
                    // Cleared inside the success callback rather than before the request, so a
                    // failed refresh keeps the old rows.
                    if (refresh) {
                        gradenoList.clear();
                    }

                    // A full page (at least pageSize rows) suggests more data, so the page counter
                    // advances; a short or empty page switches load-more off for good.
                    if (!ObjectUtils.isEmpty(response.getData().getDataList()) && response.getData().getDataList().size() >= pageSize) {
                        pageNum++;
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }

                    gradenoList.addAll(response.getData().getDataList());

                    // Only the initial or refresh load builds the adapter; later pages only need a
                    // notify, because the adapter already shares gradenoList.
                    if (refresh) {
                        if (mSaleLeaderId > 0) {
                            // The manager's details are fetched only after the rows are in place,
                            // because setSaleLeaderData marks rows by matching them against the
                            // manager's bound items.
                            appRepository.getSaleLeaderInfo(mSaleLeaderId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response1 -> {
                                        leaderData = response1.getData();

                                        setSaleLeaderData();
                                    }, throwable -> {
                                        ResponseErrorListenerImpl.showError(SaleLeaderCreateActivity.this, throwable);
                                    });
                        } else {
                            setSaleLeaderData();
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                }, throwable -> {
                    ResponseErrorListenerImpl.showError(SaleLeaderCreateActivity.this, throwable);
                });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The repository is used here for direct list and detail calls, while create and bind
        // checks go through the presenter.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());

        mSaleLeaderId = getIntent().getIntExtra("SaleLeaderId", 0);

        mineData = (com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData) getIntent().getSerializableExtra("MineData");

        // Chooses the edit title for a positive id and the create title otherwise.
        if (mSaleLeaderId > 0) {
            setTitle("编辑销售经理");
        } else {
            setTitle("新增销售经理");
        }

        tv_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built once, using the width of the gender view, and reused on later
                // taps.
                if (sexPopupView == null) {
                    sexPopupView = new EnterpriseSexPopupView(SaleLeaderCreateActivity.this, v.getWidth(), new EnterpriseSexPopupView.OnEnterpriseSexListener() {
                        @Override
                        public void onItemClick(int action) {
                            // Action 1 maps to the first label; save sends 1 for that label and 0
                            // otherwise, and setSaleLeaderData maps gender 1 back to it.
                            tv_gender.setText(action == 1 ? "先生" : "女士");
                        }
                    });
                }

                new XPopup.Builder(SaleLeaderCreateActivity.this)
                        .isViewMode(true)
                        .hasShadowBg(false)
                        .popupPosition(PopupPosition.Bottom)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .atView(tv_gender)
                        .asCustom(sexPopupView)
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_save.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Checks run in order: both name parts, then gender, then phone, then at least one
                // selected row. The first failure shows a message and stops the save.
                if (TextUtils.isEmpty(et_surname.getText().toString().trim()) ||
                        TextUtils.isEmpty(et_fame.getText().toString().trim())) {
                    showMessage("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(tv_gender.getText().toString())) {
                    showMessage("请选择性别");
                    return;
                }

                if (TextUtils.isEmpty(et_cellphone.getText().toString().trim())) {
                    showMessage("请输入联系电话");
                    return;
                }

                // Only rows whose selected flag is set are sent, whether they were selected
                // locally, after a server check or after the user confirmed the dialog.
                List<Integer> ids = new ArrayList<>();
                for (BindGradeNoByOrderData data : gradenoList) {
                    if (data.isSelected()) {
                        ids.add(data.getEnterpriseBindGoodsId());
                    }
                }

                if (ids.size() <= 0) {
                    showMessage("请选择需绑定的牌号");
                    return;
                }

                Map<String, Object> map = new HashMap<>();
                // "id" is present only in edit mode; in create mode the map has no id key.
                if (mSaleLeaderId > 0) {
                    map.put("id", mSaleLeaderId);
                }
                // Reads the logged-in user's data from the shared multi-process store; a missing
                // entry would leave userInfoBean null here.
                MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                UserInfoBean userInfoBean = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);
                map.put("enterpriseId", userInfoBean.getEnterprise_id());
                map.put("surname", et_surname.getText().toString());
                map.put("fame", et_fame.getText().toString());
                map.put("gender", tv_gender.getText().toString().equalsIgnoreCase("先生") ? 1 : 0);
                map.put("cellphone", et_cellphone.getText().toString());
                map.put("enterpriseId", mineData.getEnterpriseId());
                map.put("enterpriseBindGoodsIds", ids);

                // The outcome arrives later in handleMessage; what 200 finishes the activity.
                mPresenter.createSaleLeader(Message.obtain(SaleLeaderCreateActivity.this), map);
            }
        });

        // Pull-to-refresh is off and only load-more is offered; getOrderList turns load-more off
        // once a short page arrives.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOrderList(false);
            }
        });

        // The first load runs in refresh mode, which builds the adapter and fills the form.
        getOrderList(true);
    }

    /**
     * Builds the row list UI once and then fills the form fields from leaderData, or clears them
     * when there is none.
     */
    public void setSaleLeaderData() {
        // The guard keeps repeat calls from adding another header or replacing the adapter; later
        // calls only refresh the text fields.
        if (mAdapter == null) {
            if (leaderData != null) {
                // Each bound item of the manager marks the first row with the same order number
                // (case-insensitive) as selected and already bound. Rows without a match keep
                // their default state.
                if (!ObjectUtils.isEmpty(leaderData.getBindPriceItemList())) {
                    for (com.zalvano.suzaoimforandroid.mvp.model.entity.data.SaleLeaderData.BindPriceItem bindPriceItem : leaderData.getBindPriceItemList()) {
                        for (BindGradeNoByOrderData data : gradenoList) {
                            if (bindPriceItem.getOrderNo().equalsIgnoreCase(data.getOrderNo())) {

                                data.setSelected(true);
                                // The bound flag lets the row listener re-select this row later
                                // without asking the server.
                                data.setBindGradeNo(true);
                                break;
                            }
                        }
                    }
                }
            }

            mAdapter = new SaleLeaderGradeNoAdapter(gradenoList);
            View headView = View.inflate(this, R.layout.item_saleleader_gradeno_bind, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5), ConvertUtils.dp2px(5));
            headView.setLayoutParams(layoutParams);

            TextView tv_grandeno_no = headView.findViewById(R.id.tv_title);
            TextView tv_daterange = headView.findViewById(R.id.tv_date_range);
            tv_daterange.setVisibility(View.GONE);

            allCheckBox = headView.findViewById(R.id.checkbox);
            tv_grandeno_no.setText("绑定全部");
            // Tapping anywhere on the header flips the checkbox and applies the new state to every
            // row, so bound and unbound rows are selected without any server check.
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read before toggling, so for example a checked header unchecks
                    // itself and deselects every row.
                    boolean ifAllChecked = allCheckBox.isChecked();
                    allCheckBox.setChecked(!ifAllChecked);
                    for (BindGradeNoByOrderData bean : mAdapter.getData()) {
                        bean.setSelected(!ifAllChecked);
                    }

                    mAdapter.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mAdapter.addHeaderView(headView);

            rv_gradeno.setLayoutManager(new LinearLayoutManager(this));
            rv_gradeno.setAdapter(mAdapter);

            // Both the checkbox and the whole row area trigger the same toggle logic.
            mAdapter.addChildClickViewIds(R.id.checkbox);
            mAdapter.addChildClickViewIds(R.id.ll_item);
            mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                    if (view.getId() == R.id.checkbox || view.getId() == R.id.ll_item) {
                        BindGradeNoByOrderData bindGradeNoByOrderData = (BindGradeNoByOrderData) baseQuickAdapter.getItem(position);
                        // Selecting follows two paths: a row already bound to this manager is
                        // selected at once; any other row is checked by the presenter, and the
                        // result is applied in handleMessage.
                        if (!bindGradeNoByOrderData.isSelected()) {
                            if (bindGradeNoByOrderData.isBindGradeNo()) {
                                bindGradeNoByOrderData.setSelected(true);
                                baseQuickAdapter.notifyDataSetChanged();
                            } else {
                                // ask the server whether this grade number is already bound elsewhere
                                List<Integer> ids = new ArrayList<>();
                                ids.add(bindGradeNoByOrderData.getEnterpriseBindGoodsId());

                                Map<String, Object> map_one = new HashMap<>();
                                map_one.put("enterpriseBindGoodsIds", ids);
                                mPresenter.getSaleLeaderBind(Message.obtain(SaleLeaderCreateActivity.this), map_one);
                            }
                        } else {
                            // Deselecting any row unchecks the header, because not every row is
                            // selected any more.
                            allCheckBox.setChecked(false);
                            bindGradeNoByOrderData.setSelected(false);
                            baseQuickAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // In create mode, or before the manager has loaded, the fields are emptied so the
        // validation on save starts from blank input.
        if (leaderData != null) {
            et_surname.setText(leaderData.getSurname());
            et_fame.setText(leaderData.getFame());
            tv_gender.setText(leaderData.getGender() == 1 ? "先生" : "女士");
            et_cellphone.setText(leaderData.getCellphone());
        } else {
            et_surname.setText("");
            et_fame.setText("");
            tv_gender.setText("");
            et_cellphone.setText("");
        }
    }

    /**
     * Sets the header checkbox to true only when every row is selected; an empty list leaves the
     * header as it is. It must run after setSaleLeaderData so that allCheckBox exists.
     */
    public void checkedAllSelected() {
        if (!ObjectUtils.isEmpty(gradenoList)) {
            boolean allIf = true;
            for (BindGradeNoByOrderData data : gradenoList) {
                if (!data.isSelected()) {
                    allIf = false;
                    break;
                }
            }

            allCheckBox.setChecked(allIf);
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // What 402 carries the bind-check result: a boolean, the checked ids under "Ids" and, when
        // the check fails, a text under "message".
        if (message.what == 402) {
            boolean status = message.getData().getBoolean("boolean");

            List<Integer> ids = (List<Integer>) message.getData().getSerializable("Ids");

            // On a positive check every row whose bound-goods id is in the list becomes selected
            // straight away.
            if (status) {
                for (Integer id : ids) {
                    for (BindGradeNoByOrderData bindGradeNoByOrderData : mAdapter.getData()) {
                        if (bindGradeNoByOrderData.getEnterpriseBindGoodsId() == id) {
                            bindGradeNoByOrderData.setSelected(status);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // On a negative check the server's text is shown in a confirm dialog; cancel
                // leaves the row unselected.
                String msg = message.getData().getString("message");
                View view = View.inflate(this, R.layout.dialog_saleleader_confirm, null);

                TextView tv_message = view.findViewById(R.id.tv_message);
                TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                TextView tv_confirm = view.findViewById(R.id.tv_confirm);

                tv_message.setText(msg);

                CustomDialog dialog = new CustomDialog(this, view, R.style.MyDialog);

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Confirming selects the rows anyway, so they are included in the ids on
                        // the next save.
                        for (Integer id : ids) {
                            for (BindGradeNoByOrderData bindGradeNoByOrderData : mAdapter.getData()) {
                                if (bindGradeNoByOrderData.getEnterpriseBindGoodsId() == id) {
                                    bindGradeNoByOrderData.setSelected(true);
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                dialog.show();
            }


        } else if (message.what == 200) {
            // What 200 ends the screen and reports RESULT_OK to the activity that started it.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sale_leader_create;
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }


    EditText et_surname;
    EditText et_fame;
    TextView tv_gender;
    EditText et_cellphone;

    SmartRefreshLayout refreshLayout;

    RecyclerView rv_gradeno;
    TextView tv_save;
}
