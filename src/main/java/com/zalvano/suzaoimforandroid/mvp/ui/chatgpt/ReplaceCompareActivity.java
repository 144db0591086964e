/*
 * Shows a source plastic grade, read from the ESData intent extra, above a list of replacement
 * grades built from that extra's answer lines, and lets the user pick grades to compare. The
 * source grade counts as one pick while isSelected is true. getCheckCount and refreshBtn keep the
 * button's counter in step after every toggle and enforce a cap of five picks. Pressing compare
 * runs a chain of requests in which each result gates the next: upgrade status, then VIP service
 * status, then login, then a compare code, ending in PreciseSearchCompareActivity. A service
 * status other than 1 opens a pay dialog, and a rejected login or compare-code response clears
 * stored session keys and calls showUMLogin.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.ResponseErrorListenerImpl;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.ReplaceCompareAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.PKPlasticData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.AnsLinesBean;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.ESData;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.plastic.PreciseSearchCompareActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

/**
 * 代替牌号物性对比
 */

public class ReplaceCompareActivity extends BaseActivity<MainPresenter> implements IView {
    @BindView(R.id.tv_origin_replace)
    TextView tv_origin_replace;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_compare)
    TextView tvCompare;
    /**
     * Replacement grades, built once in initData from the answer lines, each starting unchecked;
     * getCheckCount and the compare click read their checked flags.
     */
    List<PKPlasticData> dataList = new ArrayList<>();


    AppRepository appRepository;
    /**
     * Required intent extra; initData reads its extra data and first item line with no null
     * checks, so it must be present and complete.
     */
    public ESData esData;
    /**
     * Whether the source grade takes part in the comparison; it starts true, so the source counts
     * as one pick and is put first in the compared list.
     */
    public boolean isSelected = true;
    ReplaceCompareAdapter mAdapter;
    ForegroundColorSpan colorSpan1;
    ForegroundColorSpan colorSpan2;

    ForegroundColorSpan colorSpan3;
    ForegroundColorSpan colorSpan4;
    /**
     * Multi-process store opened under a fixed ID; the token, session id and search-tip keys are
     * removed from it whenever the login or compare-code response status is not 1.
     */
    MMKV mmkv;

    /**
     * Returns the layout resource that the base class inflates for this screen.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_replace_compare;
    }

    /**
     * Builds the header text, the list and the three click handlers, then calls refreshBtn once so
     * the counter shows the initial single pick, the source grade.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Repository built from the app component's repository manager; every network call on this
        // screen goes through it.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(this).repositoryManager());
        mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);

        // colorSpan3 later colours the name segment, colorSpan4 the sp_name segment and colorSpan1
        // the grade number.
        colorSpan1 = new ForegroundColorSpan(Color.parseColor("#4141EB"));
        colorSpan2 = new ForegroundColorSpan(Color.parseColor("#000000"));
        colorSpan3 = new ForegroundColorSpan(Color.parseColor("#545454"));
        colorSpan4 = new ForegroundColorSpan(Color.parseColor("#E6212A"));

        esData = (ESData) getIntent().getSerializableExtra("ESData");

        // Each non-empty field gets a trailing space so segments stay apart; an empty field stays
        // "" with length 0, which the span offsets below depend on.
        String zhname = "";
        String plasticNameInfo = "";
        String compareInfo = "";
        String gradeNo = "";
        if (!StringUtils.isEmpty(esData.getExtraData().getFirstItemLine().getZhname())) {
            zhname = esData.getExtraData().getFirstItemLine().getZhname() + " ";
        }
        if (!StringUtils.isEmpty(esData.getExtraData().getFirstItemLine().getName())) {
            plasticNameInfo = esData.getExtraData().getFirstItemLine().getName() + " ";
        }
        if (!StringUtils.isEmpty(esData.getExtraData().getFirstItemLine().getSp_name())) {
            compareInfo = esData.getExtraData().getFirstItemLine().getSp_name() + " ";
        }
        if (!StringUtils.isEmpty(esData.getExtraData().getFirstItemLine().getP_base_gradeno())) {
            gradeNo = esData.getExtraData().getFirstItemLine().getP_base_gradeno() + " ";
        }
        // Segments are appended in fixed order, so each span starts at the sum of the earlier
        // lengths. Example: zhname "ABS " (4) and name "X " (2) give a name span of 4..6, and the
        // sp_name span starts at 6.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (zhname.length() > 0) {
            builder.append(zhname);
        }
        if (plasticNameInfo.length() > 0) {
            builder.append(plasticNameInfo);
        }
        if (compareInfo.length() > 0) {
            builder.append(compareInfo);
        }
        if (gradeNo.length() > 0) {
            builder.append(gradeNo);
        }
        if (plasticNameInfo.length() > 0) {
            builder.setSpan(colorSpan3, zhname.length(), zhname.length() + plasticNameInfo.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (compareInfo.length() > 0){
            builder.setSpan(colorSpan4, zhname.length() + plasticNameInfo.length(), zhname.length() + plasticNameInfo.length() + compareInfo.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (gradeNo.length() > 0) {
            // The grade is always the last segment appended, so its span is measured back from the
            // end; a 12-character builder with gradeNo "1234 " (5) spans 7..12.
            builder.setSpan(colorSpan1, (builder.length() - gradeNo.length()), builder.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The title joins sp_name and grade number, either of which may be empty, ahead of a fixed
        // suffix.
        setTitle(compareInfo + " " + gradeNo + "与代替牌号物性对比");
        tv_origin_replace.setText(builder);

        // Each answer line becomes one PKPlasticData. Its label/value pairs are matched
        // case-insensitively against four labels, and an unknown label or an empty value leaves
        // that field unset.
        if (!ObjectUtils.isEmpty(esData.getAnsLines())) {
            for (AnsLinesBean itemLine : esData.getAnsLines()) {
                PKPlasticData pkPlasticData = new PKPlasticData();
                for (AnsLinesBean.ItemLineBean lineBean : itemLine.getFirstItemLine()) {
                    if (lineBean.getItemLabel().equalsIgnoreCase("zhname")) {
                        if (!StringUtils.isEmpty(lineBean.getItemValue())) {
                            pkPlasticData.setZhname(lineBean.getItemValue());
                        }else{
                            continue;
                        }
                    } else if (lineBean.getItemLabel().equalsIgnoreCase("name")) {
                        if (!StringUtils.isEmpty(lineBean.getItemValue())) {
                            pkPlasticData.setName(lineBean.getItemValue());
                        }else{
                            continue;

                        }
                    } else if (lineBean.getItemLabel().equalsIgnoreCase("sp_name")) {
                        if (!StringUtils.isEmpty(lineBean.getItemValue())) {
                            pkPlasticData.setSp_name(lineBean.getItemValue());
                        }else{
                            continue;

                        }
                    } else if (lineBean.getItemLabel().equalsIgnoreCase("p_base_gradeno")) {
                        if (!StringUtils.isEmpty(lineBean.getItemValue())) {
                            pkPlasticData.setP_base_gradeno(lineBean.getItemValue());
                        }else{
                            continue;

                        }
                    }
                }

                // The uuid comes from the line itself, not from any label, and it is the value the
                // compare request sends later.
                pkPlasticData.setUuid(itemLine.getLineUuId());
                pkPlasticData.setChecked(false);
                dataList.add(pkPlasticData);
            }
        }

        mAdapter = new ReplaceCompareAdapter(dataList);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        // Both the row container and its title are registered, and either one toggles the same
        // row.
        mAdapter.addChildClickViewIds(R.id.ll_item);
        mAdapter.addChildClickViewIds(R.id.tv_title);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                PKPlasticData pkPlasticData = (PKPlasticData) adapter.getItem(position);
                // Adding a pick beyond five is refused, but unchecking is always allowed. The
                // count includes the source grade while isSelected is true, so at most four
                // replacements can be checked in that state.
                if (getCheckCount() >= 5 && !pkPlasticData.isChecked()) {
                    showMessage("最多选择5个对比牌号");
                } else {
                    pkPlasticData.setChecked(!pkPlasticData.isChecked());
                    // Only the touched row is rebound; refreshBtn then rewrites the counter.
                    mAdapter.notifyItemChanged(position);
                    refreshBtn();
                }
            }
        });
        // Tapping the source header toggles whether the source grade joins the comparison.
        tv_origin_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Including the source grade again is refused when five picks already exist;
                // removing it is always allowed.
                if (getCheckCount() >= 5 && !isSelected) {
                    showMessage("最多选择5个对比牌号");
                } else {
                    // Flips isSelected and swaps the left compound drawable, sized to 20dp square
                    // with 10dp padding, because setCompoundDrawables draws using the drawable's
                    // own bounds.
                    if (isSelected) {
                        isSelected = false;
                        Drawable drawable = ContextCompat.getDrawable(ReplaceCompareActivity.this, R.mipmap.icon_blue_checkbox);
                        drawable.setBounds(0, 0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
                        tv_origin_replace.setCompoundDrawables(drawable, null, null, null);
                        tv_origin_replace.setCompoundDrawablePadding(ConvertUtils.dp2px(10));
                    } else {
                        isSelected = true;
                        Drawable drawable = ContextCompat.getDrawable(ReplaceCompareActivity.this, R.mipmap.icon_blue_checkbox_p);
                        drawable.setBounds(0, 0, ConvertUtils.dp2px(20), ConvertUtils.dp2px(20));
                        tv_origin_replace.setCompoundDrawables(drawable, null, null, null);
                        tv_origin_replace.setCompoundDrawablePadding(ConvertUtils.dp2px(10));
                    }
                    refreshBtn();
                }
                // The click is passed to the auto-track helper after handling, whether or not the
                // toggle was refused.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvCompare.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // At least two picks in total are needed, and the source grade counts toward them.
                if (getCheckCount() < 2) {
                    showMessage("请选择2个以上牌号进行对比");
                } else {
                    // Collects the checked replacements in list order.
                    List<PKPlasticData> checkList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).isChecked()) {
                            checkList.add(dataList.get(i));
                        }
                    }
                    // When included, the source grade is built from the extra data and inserted at
                    // index 0, so it leads every joined string below. Its uuid comes from the
                    // extra data, not from its first item line.
                    if (isSelected) {
                        PKPlasticData pkPlasticData = new PKPlasticData();
                        pkPlasticData.setName(esData.getExtraData().getFirstItemLine().getName());
                        pkPlasticData.setZhname(esData.getExtraData().getFirstItemLine().getZhname());
                        pkPlasticData.setSp_name(esData.getExtraData().getFirstItemLine().getSp_name());
                        pkPlasticData.setP_base_gradeno(esData.getExtraData().getFirstItemLine().getP_base_gradeno());
                        pkPlasticData.setUuid(esData.getExtraData().getUuid());

                        checkList.add(0, pkPlasticData);
                    }

                    if (checkList.size() > 1) {
                        // When Utils.checkUpgradeStatus is true, the user is sent to
                        // UpgradeUserInfoActivity and no request is made.
                        if (Utils.checkUpgradeStatus()) {
                            Intent upgradeIntent = new Intent(mContext, UpgradeUserInfoActivity.class);
                            startActivity(upgradeIntent);
                        } else {
                            // VIP status for "plastic" is fetched on an io thread and handled on
                            // the main thread. Response status 1 with service status 1 continues
                            // to the comparison, another service status opens the pay dialog, and
                            // any other response status shows its errors.
                            appRepository.getVIPServiceStatus("plastic")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(response -> {
                                        if (response.getStatus() == 1) {
                                            if (response.getData().getServiceStatus() == 1) {

                                                // The loading indicator is hidden in the checkLogin
                                                // success and error callbacks.
                                                showBaseLoading("请求中...");
                                                // All four builders are filled in one pass over
                                                // checkList. compare_uuid gets each uuid followed by
                                                // a comma, selectName and selectPlastic join grade
                                                // numbers with " vs " and use hasNext to skip it
                                                // after the last entry, and compare_title ends each
                                                // entry with "_".
                                                StringBuilder compare_uuid = new StringBuilder();
                                                StringBuilder selectName = new StringBuilder();

                                                StringBuilder selectPlastic = new StringBuilder();
                                                StringBuilder compare_title = new StringBuilder();
                                                selectPlastic.append("物性表各性能对比:");
                                                List<String> compareIds = new ArrayList<>();
                                                for (Iterator<PKPlasticData> iterator = checkList.iterator(); iterator.hasNext(); ) {
                                                    PKPlasticData plasticData = iterator.next();
                                                    compare_uuid.append(plasticData.getUuid() + ",");
                                                    selectName.append(plasticData.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                                                    selectPlastic.append("牌号" + plasticData.getP_base_gradeno() + (iterator.hasNext() ? " vs " : ""));
                                                    // Info always starts with zhname and a space, then
                                                    // adds sp_name and grade number with trailing spaces
                                                    // when they are non-empty, and substring drops the
                                                    // last space. Example: zhname "ABS", empty sp_name
                                                    // and grade "1234" give "ABS 1234", appended as "ABS
                                                    // 1234_".
                                                    String info = plasticData.getZhname() + " ";
                                                    if (!StringUtils.isEmpty(plasticData.getSp_name())) {
                                                        info += plasticData.getSp_name() + " ";
                                                    }
                                                    if (!StringUtils.isEmpty(plasticData.getP_base_gradeno())) {
                                                        info += plasticData.getP_base_gradeno() + " ";
                                                    }
                                                    compare_title.append(info.substring(0, info.length() - 1) + "_");
                                                    // Only non-empty advanced compare ids are collected;
                                                    // duplicates are removed before the intent is built.
                                                    if (!StringUtils.isEmpty(plasticData.getAdvCompareId())) {
                                                        compareIds.add(plasticData.getAdvCompareId());
                                                    }
                                                }
                                                selectPlastic.append("比较");


                                                if (compare_uuid.length() > 0) {
                                                    appRepository.checkLogin()
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(response1 -> {
                                                                hideBaseLoading();
                                                                if (response1.getStatus() == 1) {
                                                                    // After the loop each builder ends with exactly one
                                                                    // separator, so deleting the last char turns "a,b,"
                                                                    // into "a,b". This happens only after a successful
                                                                    // login.
                                                                    compare_uuid.deleteCharAt(compare_uuid.length() - 1);
                                                                    compare_title.deleteCharAt(compare_title.length() - 1);
                                                                    appRepository.getCompareCode(compare_uuid.toString())
                                                                            .subscribeOn(Schedulers.io())
                                                                            .observeOn(AndroidSchedulers.mainThread())
                                                                            .subscribe(response2 -> {
                                                                                // can_view 1 opens the compare screen with the
                                                                                // returned code, and any other value shows the QR
                                                                                // code. A response status other than 1 is handled
                                                                                // the same way as a rejected login.
                                                                                if (response2.getStatus() == 1) {
                                                                                    if (response2.getData().getCan_view() == 1) {
                                                                                        Intent intent = new Intent(ReplaceCompareActivity.this, PreciseSearchCompareActivity.class);
                                                                                        intent.putExtra("selectUuid", response2.getData().getCode());
                                                                                        intent.putExtra("selectPlastic", selectName.toString());
                                                                                        intent.putExtra("selectPlasticInfo", selectPlastic.toString());
                                                                                        intent.putExtra("compare_uuid", compare_uuid.toString());
                                                                                        intent.putExtra("compare_title", compare_title.toString());
                                                                                        if (!ObjectUtils.isEmpty(compareIds)) {
                                                                                            // The HashSet drops duplicate ids before they are
                                                                                            // joined with commas, so the joined order follows
                                                                                            // the set's iteration and not the pick order.
                                                                                            HashSet<String> h = new HashSet<>(compareIds);
                                                                                            compareIds.clear();
                                                                                            compareIds.addAll(h);
                                                                                            intent.putExtra("AdvCompareIds", String.join(",", compareIds));
                                                                                        } else {
                                                                                            intent.putExtra("AdvCompareIds", "");
                                                                                        }
                                                                                        Map<String, Object> properties = new HashMap<>();
                                                                                        // The analytics event receives the uuid list, split
                                                                                        // back out of the comma-joined string.
                                                                                        List<String> compareIdList = new ArrayList<>(Arrays.asList(compare_uuid.toString().split(",")));
                                                                                        properties.put("contrastItemList", compareIdList);
                                                                                        SensorsDataAPIUtil.track("C100111", properties);
                                                                                        jumpToActivity(intent);
                                                                                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                                                                    } else {
                                                                                        showWxQrCode();
                                                                                    }
                                                                                } else {
                                                                                    // Clears the stored token, session id and search-tip
                                                                                    // keys before login is shown, the same as in the
                                                                                    // rejected-login branch below.
                                                                                    mmkv.removeValueForKey("SP_USER_TOKEN");
                                                                                    mmkv.removeValueForKey("SP_SENSORSDATA_SESSIONID");
                                                                                    mmkv.removeValueForKey("SP_AD_SEARCH_TIP");
                                                                                    showUMLogin();
                                                                                }
                                                                            }, throwable -> {
                                                                                showMessage(throwable.getMessage());
                                                                            });
                                                                } else {
                                                                    mmkv.removeValueForKey("SP_USER_TOKEN");
                                                                    mmkv.removeValueForKey("SP_SENSORSDATA_SESSIONID");
                                                                    mmkv.removeValueForKey("SP_AD_SEARCH_TIP");
                                                                    showUMLogin();
                                                                }
                                                            }, throwable -> {
                                                                hideBaseLoading();
                                                                showMessage(throwable.getMessage());
                                                            });
                                                }
                                            } else {
                                                // The pay dialog is built from the response's try
                                                // flag and item list. Pressing pay requests pay info
                                                // for the chosen item, with the loading indicator
                                                // shown on subscribe and hidden when the stream
                                                // ends.
                                                VIPPayDialog vipPayDialog = new VIPPayDialog(mContext);
                                                vipPayDialog.showDialog(0, response.getData().getCanTry(), response.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                                    @Override
                                                    public void pay(Dialog dialog, String itemName, int payType) {
                                                        appRepository.getPayInfo(itemName, payType, 1)
                                                                .subscribeOn(Schedulers.io())
                                                                .doOnSubscribe(disposable -> showBaseLoading("请求中..."))
                                                                .observeOn(AndroidSchedulers.mainThread())
                                                                .doFinally(() -> hideBaseLoading())
                                                                .subscribe(response -> {
                                                                    if (response.getStatus() == 1) {
                                                                        if (dialog != null) {
                                                                            dialog.dismiss();
                                                                        }
                                                                        // On success the dialog is dismissed, and only
                                                                        // payType 2 hands the data on to sendWxPay.
                                                                        if (payType == 2) {
                                                                            sendWxPay(response.getData());
                                                                        }
                                                                    } else {
                                                                        showMessage(response.getErrors());
                                                                    }
                                                                }, throwable -> {
                                                                    // Network or parsing failures go to the shared error
                                                                    // handler rather than to a toast.
                                                                    ResponseErrorListenerImpl.showError(mContext, throwable);
                                                                });
                                                    }
                                                });
                                            }
                                        } else {
                                            showMessage(response.getErrors());
                                        }
                                    }, throwable -> {
                                        ResponseErrorListenerImpl.showError(mContext, throwable);
                                    });
                        }


                    }
                }
            }
        });
        refreshBtn();
    }

    /**
     * Rewrites the counter from getCheckCount and applies the same background each time. The
     * button stays tappable at any count, and the two-pick minimum is checked in its click
     * handler.
     */
    public void refreshBtn() {
        int count = getCheckCount();
        tvCompare.setText("开始对比(" + count + ")");
        tvCompare.setBackgroundResource(R.drawable.shape_btn_blue);

    }

    /**
     * Counts the source grade as one while isSelected is true, plus each checked replacement; the
     * source plus two checked rows gives 3. It drives the five-pick cap, the two-pick minimum and
     * the button label.
     */
    public int getCheckCount() {
        int count = isSelected ? 1 : 0;
        for (PKPlasticData data : dataList) {
            if (data.isChecked()) {
                count++;
            }
        }
        return count;
    }


    /**
     * Presenter created from the application component, as the base activity requires.
     */
    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    /**
     * Every message on this screen, including server errors, is shown as a base toast.
     */
    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    /**
     * No presenter messages are handled, because all results arrive through the repository
     * subscriptions in initData.
     */
    @Override
    public void handleMessage(@NonNull Message message) {

    }
}
