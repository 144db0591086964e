/*
 * Shows the locally stored plastic grades queued for comparison and lets the user compare several
 * of them or delete them. The toolbar switches between two modes: compare mode, where every item
 * starts checked and the compare button shows the count, and delete mode, where all checks are
 * cleared and a select-all box and delete button appear. The checked flags live on the
 * PKPlasticData items in dataList, and isCheckAll must follow any change to them. Comparing
 * requests a compare code on a background thread, then opens PreciseSearchCompareActivity with the
 * joined selections.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.PKPlasticListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class PlasticPKListActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.rl_toolbar_delete)
    LinearLayout rlToolbarDelete;

    @BindView(R.id.tv_toolbar_delete)
    TextView tvToolbarDelete;

    @BindView(R.id.checkbox_all)
    CheckBox checkBoxAll;

    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;

    @BindView(R.id.tv_compare)
    TextView tvCompare;

    /**
     * Replaced by PKPlasticData.getList() in initData; after that it is only edited in place, so
     * it stays the list object passed to the adapter's constructor.
     */
    List<PKPlasticData> dataList = new ArrayList<>();
    PKPlasticListAdapter mAdapter;

    MMKV mmkv;

    AppRepository appRepository;

    /**
     * Holds the compare-code subscription so onDestroy can dispose it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns the layout resource id this screen uses.
        return R.layout.activity_plastic_pklist;
    }


    /**
     * Recounts the checked items and pushes the result to the select-all box and the compare
     * button. The toolbar label doubles as the mode flag: only in delete mode (label 取消删除) is the
     * box touched. An empty list counts as all selected, because 0 < 0 is false.
     */
    public void isCheckAll() {
        int selectNum = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked()) {
                selectNum++;
            }
        }
        if (tvToolbarDelete.getText().equals("取消删除")) {
            if (selectNum < dataList.size()) {
                // setChecked fires the box's change listener only when the state flips; with
                // isChecked false and not every item checked, that listener leaves the items
                // alone, so unticking one row here does not clear the others.
                checkBoxAll.setChecked(false);
            } else {
                checkBoxAll.setChecked(true);
            }
        }

        if (tvCompare.getVisibility() == View.VISIBLE) {
            tvCompare.setEnabled(true);
            tvCompare.setClickable(true);

            // The count appears from one selection up, e.g. 3 checked items give 开始对比(3) and 0
            // gives the bare label; the button stays enabled either way, and its click handler
            // rejects fewer than two.
            if (selectNum <= 1) {
                if (selectNum == 1) {
                    tvCompare.setText("开始对比(" + selectNum + ")");
                } else {
                    tvCompare.setText("开始对比");
                }
            } else {
                tvCompare.setText("开始对比(" + selectNum + ")");
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        setTitle("物性对比");

        // An intent whose action is ShowTip, in any letter case, opens the screen with the
        // reminder that at most five items can be compared.
        if (!StringUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equalsIgnoreCase("ShowTip")) {
            showMessage("对比项目最多可选5项");
        }

        // Compare mode is the starting state, so every stored item is checked before the first
        // count; the select-all listener is attached further down, so isCheckAll here cannot
        // trigger it before mAdapter exists.
        dataList = PKPlasticData.getList();
        switchPKState(false);
        isCheckAll();
        mAdapter = new PKPlasticListAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        mAdapter.addChildClickViewIds(R.id.ll_item, R.id.iv_del);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // A row tap toggles that item's check; tapping the delete icon removes the item
                // from storage by uuid and from dataList by position, and closes the screen once
                // nothing is left.
                PKPlasticData data = (PKPlasticData) adapter.getItem(position);
                if (view.getId() == R.id.ll_item) {
                    data.setChecked(!data.isChecked());
                    mAdapter.notifyDataSetChanged();
                    isCheckAll();
                } else if (view.getId() == R.id.iv_del) {
                    PKPlasticData.removeData(data.getUuid());

                    dataList.remove(position);
                    mAdapter.notifyDataSetChanged();
                    isCheckAll();

                    if (ObjectUtils.isEmpty(dataList)) {
                        showMessage("删除成功");
                        finish();
                    }
                }
            }
        });

        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // allChecked tells a user unticking the box, which clears every item, apart from
                // isCheckAll unticking it because one row was cleared, which must leave the other
                // rows as they are. Ticking always checks every item.
                boolean allChecked = true;
                for (int i = 0; i < dataList.size(); i++) {
                    if (!dataList.get(i).isChecked()) {
                        allChecked = false;
                    }
                }
                if (isChecked || allChecked) {
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setChecked(isChecked);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // isCheckAll then sets the box to the state it already has, so the listener does
                // not fire again; with an empty list it fires once more with true, finds no items
                // and stops.
                isCheckAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        tvDeleteAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The uuids of the checked rows are collected first; with none, the user is asked
                // to pick at least one and no dialog opens.
                List<String> ids = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isChecked()) {
                        ids.add(dataList.get(i).getUuid());
                    }
                }
                if (ids.size() > 0) {
                    showConfirmDialog(mContext, "删除", "确定删除所选的记录吗？", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v2) {
                            dismissConfirmDialog();

                            // After deleting from storage, the list is refilled from
                            // PKPlasticData.getList() rather than filtered locally, and
                            // switchPKState(true) leaves every remaining item unchecked for the
                            // next delete pass.
                            for (int j = 0; j < ids.size(); j++) {
                                PKPlasticData.removeData(ids.get(j));
                            }
                            dataList.clear();
                            dataList.addAll(PKPlasticData.getList());
                            switchPKState(true);
                            mAdapter.notifyDataSetChanged();
                            isCheckAll();

                            // Once the store is empty there is nothing left to show, so the screen
                            // reports success and closes.
                            if (ObjectUtils.isEmpty(dataList)) {
                                showMessage("删除成功");
                                finish();
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                        }
                    });
                } else {
                    showMessage("至少选择一条记录");
                }


            }
        });

        tvCompare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A user who is not logged in is sent to showUMLogin; otherwise at least two
                // checked items are required, and an account flagged by Utils.checkUpgradeStatus
                // goes to UpgradeUserInfoActivity before any request is made.
                if (checkLogin()) {
                    List<PKPlasticData> checkedList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isChecked()) {
                            checkedList.add(dataList.get(i));
                        }
                    }

                    if (checkedList.size() > 1) {
                        if (Utils.checkUpgradeStatus()) {
                            Intent intent = new Intent(mContext, UpgradeUserInfoActivity.class);
                            startActivity(intent);
                            return;
                        }

                        showBaseLoading("请求中...");

                        // One pass over the checked items builds every extra. For items (uuid u1,
                        // zhname Z1, sp_name S1, grade G1) and (u2, Z2, no sp_name, G2):
                        // compareCodeSB ends as u1,u2; selectPlasticSB as G1 vs G2;
                        // compareTitleTagSB as 物性表各性能对比:牌号G1 vs 牌号G2比较; compareTitleSB as Z1 S1
                        // G1_Z2 G2.
                        StringBuilder compareCodeSB = new StringBuilder();
                        StringBuilder selectPlasticSB = new StringBuilder();

                        StringBuilder compareTitleSB = new StringBuilder();
                        StringBuilder compareTitleTagSB = new StringBuilder();
                        compareTitleTagSB.append("物性表各性能对比:");

                        //高端物性比较
                        List<String> AdvCompareIds = new ArrayList<>();
                        Iterator<PKPlasticData> it = checkedList.iterator();
                        while (it.hasNext()) {
                            PKPlasticData pk = it.next();
                            compareCodeSB.append(pk.getUuid() + ",");

                            // it.hasNext() is checked after next(), so the vs separator goes
                            // between items and never after the last one.
                            selectPlasticSB.append(pk.getP_base_gradeno() + (it.hasNext() ? " vs " : ""));
                            compareTitleTagSB.append("牌号" + pk.getP_base_gradeno() + (it.hasNext() ? " vs " : ""));

                            StringBuilder tempTitle = new StringBuilder();
                            tempTitle.append(pk.getZhname() + " ");
                            if (!StringUtils.isEmpty(pk.getSp_name())) {
                                tempTitle.append(pk.getSp_name() + " ");
                            }
                            if (!StringUtils.isEmpty(pk.getP_base_gradeno())) {
                                tempTitle.append(pk.getP_base_gradeno() + " ");
                            }

                            // tempTitle always ends in the space added after its last part, so
                            // cutting the final character drops that space before the underscore
                            // separator is appended.
                            compareTitleSB.append(tempTitle.substring(0, tempTitle.length() - 1) + "_");

                            if (!StringUtils.isEmpty(pk.getAdvCompareId())) {
                                AdvCompareIds.add(pk.getAdvCompareId());
                            }
                        }
                        compareTitleTagSB.append("比较");

                        // Both builders end in one trailing separator, a comma and an underscore,
                        // which are cut here; the request sends the comma-joined uuids.
                        if (compareCodeSB.length() > 0) {
                            compareCodeSB.deleteCharAt(compareCodeSB.length() - 1);

                            compareTitleSB.deleteCharAt(compareTitleSB.length() - 1);


                            compositeDisposable.add(appRepository.getCompareCode(compareCodeSB.toString())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                        // Runs on the main thread. The loader is hidden on every
                                        // response, but only status 1 with can_view 1 opens the
                                        // comparison; another can_view calls showWxQrCode, and any
                                        // other status does nothing further.
                                        hideBaseLoading();
                                        if (response.getStatus() == 1) {
                                            if (response.getData().getCan_view() == 1) {
                                                Intent intent = new Intent(PlasticPKListActivity.this, PreciseSearchCompareActivity.class);
                                                intent.putExtra("selectUuid", response.getData().getCode());
                                                intent.putExtra("selectPlastic", selectPlasticSB.toString());
                                                intent.putExtra("selectPlasticInfo", compareTitleTagSB.toString());
                                                intent.putExtra("compare_uuid", compareCodeSB.toString());
                                                intent.putExtra("compare_title", compareTitleSB.toString());

                                                /** 高端物性比较 物性ID List，以逗号分隔 **/
                                                if (!ObjectUtils.isEmpty(AdvCompareIds)) {
                                                    // The HashSet drops duplicate ids but does not keep
                                                    // their order, so the joined string may list them in
                                                    // any order; with no ids the extra is an empty
                                                    // string rather than absent.
                                                    Set<String> set = new HashSet<>(AdvCompareIds);
                                                    AdvCompareIds.clear();
                                                    AdvCompareIds.addAll(set);
                                                    intent.putExtra("AdvCompareIds", String.join(",", AdvCompareIds));
                                                } else {
                                                    intent.putExtra("AdvCompareIds", "");
                                                }

                                                //神策埋点
                                                HashMap<String, Object> mapTrack = new HashMap<>();
                                                // The analytics event receives the selected uuids as
                                                // a list, recovered by splitting the already-trimmed
                                                // compare string on commas.
                                                mapTrack.put("contrastItemList", new ArrayList<String>(Arrays.asList(compareCodeSB.toString().split(","))));
                                                SensorsDataAPIUtil.track("C100111", mapTrack);

                                                jumpToActivity(intent);
                                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                            } else {
                                                showWxQrCode();
                                            }
                                        }
                                    }, throwable -> {
                                        // A failed request only hides the loader and shows a
                                        // generic retry message; the selection is left as it was.
                                        hideBaseLoading();
                                        showMessage("请求失败，请稍后重试");
                                    }));


                        }
                    } else {
                        hideBaseLoading();
                        showMessage("请至少选择两个对比项目");
                    }
                } else {
                    showUMLogin();
                }
            }
        });

        rlToolbarDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The label text is the mode state: 取消删除 means delete mode is active, so this
                // branch returns to compare mode.
                if (tvToolbarDelete.getText().toString().equalsIgnoreCase("取消删除")) {
                    tvToolbarDelete.setText("删除");
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_toolbar_delete);
                    // A compound drawable set this way is drawn only with bounds, so the icon is
                    // sized to 20dp square before being attached, with 5dp between icon and text.
                    drawable.setBounds(0, 0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
                    tvToolbarDelete.setCompoundDrawables(drawable, null, null, null);
                    tvToolbarDelete.setCompoundDrawablePadding(ConvertUtils.dp2px(5));

                    // Returning to compare mode checks every item again, while entering delete
                    // mode below clears every check, so neither mode inherits the other's
                    // selection.
                    switchPKState(false);

                    tvCompare.setVisibility(View.VISIBLE);
                    checkBoxAll.setVisibility(View.GONE);
                    tvDeleteAll.setVisibility(View.GONE);
                } else {
                    tvToolbarDelete.setText("取消删除");
                    tvToolbarDelete.setCompoundDrawables(null, null, null, null);
                    tvToolbarDelete.setCompoundDrawablePadding(0);

                    switchPKState(true);

                    tvCompare.setVisibility(View.GONE);
                    checkBoxAll.setVisibility(View.VISIBLE);
                    tvDeleteAll.setVisibility(View.VISIBLE);
                }
                // isCheckAll runs after the label changes so it reads the new mode.
                isCheckAll();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets every item's check: false when entering delete mode, true for compare mode.
     */
    public void switchPKState(boolean isDelete) {
        if (dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (isDelete) {
                    dataList.get(i).setChecked(false);
                } else {
                    dataList.get(i).setChecked(true);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending compare request keeps its callbacks from running against a
        // destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public MainPresenter obtainPresenter() {
        // Builds the presenter from the app-wide component obtained from this context.
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * 接收到消息来时,会被调用
     *
     * @param message
     */
    @Override
    public void handleMessage(@NonNull Message message) {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Every message on this screen, including those from the listeners above, is shown as a
        // toast through the base class.
        showBaseToastMessage(message);
    }
}
