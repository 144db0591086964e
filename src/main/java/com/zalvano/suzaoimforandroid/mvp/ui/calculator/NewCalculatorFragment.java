/*
 * Drives a blend calculator screen: the user fills rows of materials with ratio and price, the
 * totals update live, and a submit sends the rows to the server for a result. Rows live in
 * dataList, which is shown by CustomMaterialAdapter and changed by clicks, by the results of the
 * material-selector and history screens (request codes 996 and 5544), and by EventBus events.
 * Material catalogue data comes from the presenter through handleMessage and is cached in the
 * static sgPageData, which convertStuffName also reads. The calculation reply is parsed here by
 * its status field and leads to a result, a VIP payment dialog, a share dialog or an error toast.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.CustomMaterialAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseShareApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOperationBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomMaterialData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PayInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgHistoryData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgPageData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.AltevanShareUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives presenter results through handleMessage (DefaultIView) and EventBus events through
 * onEventMainThread; many handlers cast mContext or the host activity to BaseActivity, so the
 * fragment must be hosted by one.
 */
public class NewCalculatorFragment extends BaseFragment<MainPresenter> implements DefaultIView {
    @BindView(R.id.toolbar_back)
    RelativeLayout toolbar_back;
    @BindView(R.id.iv_sgc_history)
    ImageView ivSGCHistory;
    @BindView(R.id.iv_sgc_share)
    ImageView ivSGCShare;
    @BindView(R.id.navbar)
    LinearLayout llNavbar;
    @BindView(R.id.rv_list_material)
    RecyclerView rvListMaterial;
    @BindView(R.id.tv_total_percent)
    TextView tvTotalPercent;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.fl_body)
    LinearLayout flBody;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;

    /**
     * The "add row" footer of the list; a click appends an empty row while the list holds 20 rows
     * or fewer, so a list can grow to 21 rows (size 20 passes the check and becomes 21).
     */
    RelativeLayout rlAddCustomData;

    /**
     * The row list given to the adapter; every change below mutates this list and then calls
     * notifyDataSetChanged, so both must stay in step.
     */
    List<CustomMaterialData> dataList = new ArrayList<>();
    CustomMaterialAdapter mAdapter;
    AppRepository appRepository;
    /**
     * Id of the history record from the last successful calculation; reset to empty by initRVData
     * and sent by the share button, so sharing before any calculation sends an empty id.
     */
    String mCurrentSGHistoryId = "";
    /**
     * Lets onResume rebuild the table only once per fragment lifetime; onDestroy sets it back so a
     * re-created view starts from an empty table.
     */
    boolean isFirstLoad = true;

    CustomDialog wxPayDialog;

    //微信分享
    CustomDialog wxShareDialog;
    LinearLayout llShareWx;
    LinearLayout llShareWxPyq;

    /**
     * Returns a fragment with an empty argument bundle; no arguments are read elsewhere in this
     * class.
     */
    public static NewCalculatorFragment newInstance() {
        NewCalculatorFragment fragment = new NewCalculatorFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so limiting the reset to the first resume keeps
        // rows filled in by the selector or history screens when the user comes back.
        if (isFirstLoad) {
            initRVData();
            isFirstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFirstLoad = true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Posting the padding change waits until the view is laid out; on Lollipop and later the
        // body is pushed below the status bar, otherwise the padding is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flBody.post(new Runnable() {
                public void run() {
                    flBody.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
                }
            });
        } else {
            flBody.post(new Runnable() {
                public void run() {
                    flBody.setPadding(0, 0, 0, 0);
                }
            });
        }
        // The repository is used directly for the share permission check and the calculation
        // request, while catalogue, share and payment calls go through mPresenter.
        appRepository = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager());
        mAdapter = new CustomMaterialAdapter(dataList);
        View view = View.inflate(mContext, R.layout.view_calculator_footer_add, null);

        // Fixes the footer height at 50dp converted to pixels, since the inflated view has no
        // parent to supply layout params.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50));
        view.setLayoutParams(lp);
        rlAddCustomData = view.findViewById(R.id.rl_add);
        rlAddCustomData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(dataList.size()>20){
                    showMessage("已达到可添加上限");
                    return;
                }
                dataList.add(new CustomMaterialData());
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setFooterView(view);
        rvListMaterial.setLayoutManager(new LinearLayoutManager(mContext));
        rvListMaterial.setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.ll_name);
        mAdapter.addChildClickViewIds(R.id.iv_clear);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read but the branches below work only with position and the view id.
                CustomMaterialData MaterialData = (CustomMaterialData) adapter.getItem(position);
                if (view.getId() == R.id.ll_name) {
                    // Choosing a material needs a login and the catalogue; with no cached
                    // sgPageData the catalogue is fetched with this position and handleMessage
                    // (what 301) opens the selector once it arrives.
                    if (checkLogin()) {
                        if (sgPageData != null) {
                            selectMaterial(position);
                        } else {
                            getSGPageData(position);
                        }
                    } else {
                        ((BaseActivity) getActivity()).showUMLogin();
                    }
                } else if (view.getId() == R.id.iv_clear) {
                    // Replacing the row with a fresh object clears it; checkCustomMaterial may
                    // then disable submit, and the "update_ratio" event makes onEventMainThread
                    // recompute the ratio total.
                    dataList.set(position, new CustomMaterialData());
                    mAdapter.notifyDataSetChanged();
                    checkCustomMaterial();
                    EventBus.getDefault().post(new MessageEvent("update_ratio"));
                }
            }
        });
        toolbar_back.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                ((BaseActivity) mContext).finish();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRVData();
            }
        });
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Submit requires a login and, when Utils.checkUpgradeStatus reports that profile
                // details are still needed, opens the profile upgrade screen instead of
                // calculating.
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                } else {
                    if (Utils.checkUpgradeStatus()) {//判断是否需要完善信息
                        Intent intent = new Intent(mContext, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                    } else {
                        calculatorPost();
                    }
                }
            }
        });
        ivSGCHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The history screen needs the catalogue to name stored materials; without it the
                // catalogue is fetched first and handleMessage (what 305) opens the history screen
                // afterwards.
                if (checkLogin()) {
                    if (sgPageData != null) {
                        Intent SGCHistory = new Intent(mContext, SgcHistoryActivity.class);
                        startActivityForResult(SGCHistory, 5544);
                    } else {
                        getSGPageData();
                    }
                } else {
                    ((BaseActivity) getActivity()).showUMLogin();
                }
            }
        });
        ivSGCShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share permission check runs on the IO scheduler and reports back on the main
                // thread; only a successful check asks the presenter for share data, which returns
                // in handleMessage as what 304.
                appRepository.sharePermissionVerification(BaseShareApiResponse.Type_SgCalculatorShare)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(res -> {
                            if (res.isSuccess()) {
                                mPresenter.shareSgHistory(Message.obtain(NewCalculatorFragment.this), mCurrentSGHistoryId);
                            }
                        }, throwable -> {
                            ToastUtils.showLong(throwable.getMessage());
                        });
            }
        });
        tvFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://media.vendor.example/static/sgc.mp4");
                intent.putExtra("OPEN_URL_TITLE", "帮助指引");
                intent.putExtra("THEME", "red");
                intent.putExtra("FIXED_TITLE", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Increments a persistent counter in a multi-process MMKV store; decodeInt yields 0 for a
     * missing key, so the first successful calculation stores 1. calculatorPost reads the same key
     * and sends the value before this increment.
     */
    public void addSGCalculatorCount() {
        MMKV intro_kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        int count = intro_kv.decodeInt("altevan_calculator_count");
        intro_kv.encode("altevan_calculator_count", count + 1);
    }

    /**
     * Resets the table to seven empty rows, clears both totals and the result (result shows "0"),
     * disables submit and drops the current history id; it is used on first resume, by the clear
     * button and after a failed calculation.
     */
    public void initRVData() {
        dataList.clear();
        for (int i = 0; i < 7; i++) {
            dataList.add(new CustomMaterialData());
        }
        mAdapter.notifyDataSetChanged();
        tvTotalPercent.setText("");
        tvTotalPercent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_total_price));
        tvTotalPercent.setTextColor(Color.parseColor("#ffffff"));


        tvTotalPrice.setText("");
        tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_total_price));
        tvTotalPrice.setTextColor(Color.parseColor("#ffffff"));

        tvResult.setText("0");
        btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn));
        btnSubmit.setClickable(false);
        btnClear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_clear));
        mCurrentSGHistoryId = "";
    }

    /**
     * Passes the whole row list, the cached catalogue and the row index to the selector; the index
     * comes back in the result so onActivityResult knows which row to replace.
     */
    public void selectMaterial(int position) {
        Intent selector = new Intent(mContext, SelectorMaterialCostActivity.class);
        selector.putExtra("CustomMaterialData", (Serializable) dataList);
        selector.putExtra("SgPageData", sgPageData);
        selector.putExtra("Position", position);
        startActivityForResult(selector, 996);
    }

    /**
     * Asks the presenter for catalogue data; the position travels with the request and comes back
     * in handleMessage (what 301) to decide whether the selector opens.
     */
    public void getSGPageData(int Position) {
        mPresenter.getSgCaculator(Message.obtain(this), Position);
    }

    /**
     * Catalogue request used by the history icon; the reply is handled in handleMessage (what
     * 305), which opens the history screen.
     */
    public void getSGPageData() {
        mPresenter.getSgCaculator(Message.obtain(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_calculator2, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the material selector; a missing or negative Position leaves the table
        // unchanged.
        if (requestCode == 996 && resultCode == Activity.RESULT_OK) {
            CustomMaterialData mCustomMaterialData = (CustomMaterialData) data.getSerializableExtra("SelectItem");
            int position = data.getIntExtra("Position", -1);
            if (position >= 0) {
                // The chosen item takes over the ratio already typed into that row, so choosing a
                // different material does not lose the entered share.
                mCustomMaterialData.setRatio(dataList.get(position).getRatio());
                dataList.set(position, mCustomMaterialData);
                mAdapter.notifyDataSetChanged();
                checkCustomMaterial();
                // The 200 ms delay gives the RecyclerView time to rebind after
                // notifyDataSetChanged, so getViewByPosition can find the ratio field; when it
                // returns null, no focus, keyboard or ratio refresh happens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText editText = (EditText) mAdapter.getViewByPosition(position, R.id.et_ratio);
                        if (editText != null) {
                            editText.requestFocus();
                            editText.setFocusableInTouchMode(true);
                            editText.setFocusable(true);
                            editText.selectAll();
                            InputMethodManager inputManager =
                                    (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                            EventBus.getDefault().post(new MessageEvent("update_ratio"));
                        }
                    }
                }, 200);
            }
        } else if (requestCode == 5544 && resultCode == Activity.RESULT_OK) {
            SgHistoryData mSgHistoryData = (SgHistoryData) data.getSerializableExtra("SgHistoryData");
            tvResult.setText("" + mSgHistoryData.getSg());
            tvTotalPrice.setText(mSgHistoryData.getPrice() + " 元");
            tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_red));
            dataList.clear();
            float total = 0f;
            // Each stored item becomes a custom row whose id is the stored stuff value and whose
            // name comes from convertStuffName; numeric ids are named only if sgPageData is
            // cached.
            for (int i = 0; i < mSgHistoryData.getItems().size(); i++) {
                CustomMaterialData mCustomMaterialData = new CustomMaterialData();
                mCustomMaterialData.setPrice("" + mSgHistoryData.getItems().get(i).getPrice());
                mCustomMaterialData.setRatio("" + mSgHistoryData.getItems().get(i).getRatio());
                // The ratio total is summed as a float and printed as is, so ratios 60 and 40 show
                // "100.0", while the "update_ratio" event handler would show "100".
                total += Float.valueOf(mSgHistoryData.getItems().get(i).getRatio());
                mCustomMaterialData.setCustom(true);
                mCustomMaterialData.setId(mSgHistoryData.getItems().get(i).getStuff() + "");
                mCustomMaterialData.setName(convertStuffName(mSgHistoryData.getItems().get(i).getStuff()));
                dataList.add(mCustomMaterialData);
            }
            tvTotalPercent.setText(total + "");
            tvTotalPercent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_parent_result));
            // Pads the table back to seven rows so a history entry with fewer items still shows
            // the usual empty rows; longer histories keep all their rows.
            if (dataList.size() < 7) {
                for (int i = dataList.size(); i < 7; i++) {
                    dataList.add(new CustomMaterialData());
                }
            }
            mAdapter.notifyDataSetChanged();
            checkCustomMaterial();
        }
    }

    /**
     * Submit is enabled only when at least two rows are custom (filled from the catalogue or
     * history); counting stops at two. Example: one filled row keeps the grey disabled button, a
     * second one turns it red and clickable.
     */
    public void checkCustomMaterial() {
        int isCustom = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isCustom()) {
                isCustom = isCustom + 1;
            }
            if (isCustom >= 2) {
                break;
            }
        }
        if (isCustom >= 2) {
            btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_red));
            btnSubmit.setClickable(true);
            // The clear button gets the same background in both branches; only the submit button
            // changes.
            btnClear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_clear));
        } else {
            btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn));
            btnSubmit.setClickable(false);
            btnClear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_clear));
        }
    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(mContext));
    }

    /**
     * Collects every row that has both a name and a ratio into three parallel lists, so index i in
     * each list refers to the same row; an empty price is sent as 0.
     */
    public void calculatorPost() {
        List<String> stuffIds = new ArrayList<>();
        List<Float> ratios = new ArrayList<>();
        List<Float> prices = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // A ratio that does not parse as a number makes Float.valueOf throw here, before any
            // request is sent.
            if (!StringUtils.isEmpty(dataList.get(i).getName()) && !StringUtils.isEmpty(dataList.get(i).getRatio())) {
                stuffIds.add(dataList.get(i).getId().trim());
                ratios.add(Float.valueOf(dataList.get(i).getRatio().trim()));
                if (StringUtils.isEmpty(dataList.get(i).getPrice().trim())) {
                    prices.add(0.0f);
                } else {
                    prices.add(Float.valueOf(dataList.get(i).getPrice().trim()));
                }
            }
        }
        // Both lists grow together, so this check is true exactly when no row has both a name and
        // a ratio.
        if (stuffIds.size() <= 0 || ratios.size() <= 0) {
            showMessage("比例不能空白");
            return;
        } else {
            String[] stuffIdsArr = new String[stuffIds.size()];
            for (int i = 0; i < stuffIds.size(); i++) {
                stuffIdsArr[i] = stuffIds.get(i);
            }
            float[] ratiosArr = new float[ratios.size()];
            for (int i = 0; i < ratios.size(); i++) {
                ratiosArr[i] = ratios.get(i);
            }
            float[] pricesArr = new float[prices.size()];
            for (int i = 0; i < prices.size(); i++) {
                pricesArr[i] = prices.get(i);
            }
            ((BaseActivity) mContext).showBaseLoading("计算中...");
            // The counter is read before the delayed request, so the value sent is the count
            // before this calculation; addSGCalculatorCount increments it only on status 1.
            MMKV intro_kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
            int count = intro_kv.decodeInt("altevan_calculator_count");
            // The request is sent after a 500 ms delay while the loading dialog shows; submit is
            // disabled for the time of the request and enabled again in both the success and error
            // handlers.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    btnSubmit.setClickable(false);
                    Map<String, String> options = new HashMap<>();
                    options.put("platform", "android");
                    options.put("type", "1");
                    options.put("count", count + "");
                    appRepository.doNewSgCaculate(stuffIdsArr, ratiosArr, pricesArr, options)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(authData -> {
                                btnSubmit.setClickable(true);
                                ((BaseActivity) mContext).hideBaseLoading();
                                // The body is read as raw text and parsed with JSONObject; a throw
                                // inside this success handler is passed by RxJava to the error
                                // handler below, which also resets the table.
                                String mSgPageStr = authData.string();
                                if (StringUtils.isEmpty(mSgPageStr)) {
                                    showMessage("数据处理异常，请重试...");
                                    LogUtils.e("计算数据返回空字符");
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject(mSgPageStr);
                                // A reply whose code is one of these three values ends handling
                                // silently, with no toast and no table change.
                                if (jsonObject.has("code") && (jsonObject.get("code").toString().equals("5007")
                                        || jsonObject.get("code").toString().equals("5008")
                                        || jsonObject.get("code").toString().equals("5009"))) {
                                    return;
                                }
                                // The status field picks the outcome; it is cast to int, so it
                                // must arrive as a JSON integer.
                                if ((int) jsonObject.get("status") == 1) {
                                    tvResult.setText("" + jsonObject.get("data"));
                                    tvTotalPrice.setText("" + jsonObject.get("price"));
                                    tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_red));
                                    // The history id is kept only on success and is what the share
                                    // button later sends.
                                    if (jsonObject.has("sg_history_id")) {
                                        mCurrentSGHistoryId = jsonObject.getString("sg_history_id").toString();
                                    }
                                    addSGCalculatorCount();
                                } else if ((int) jsonObject.get("status") == 3) {
                                    // The data object lists the purchase options; items must hold
                                    // at least one entry because the first one is pre-selected
                                    // with get(0).
                                    JSONObject jdata = jsonObject.getJSONObject("data");
                                    int canTry = jdata.getInt("can_try");//是否可以试用
                                    List<VIPOperationBean> vipOperationBeans = new ArrayList<>();
                                    JSONArray jarr = jdata.getJSONArray("items");
                                    for (int i = 0; i < jarr.length(); i++) {
                                        JSONObject jObject = jarr.getJSONObject(i);
                                        VIPOperationBean mVIPOperationBean = new VIPOperationBean(
                                                jObject.getString("title"),
                                                jObject.getString("sub_title"),
                                                (float) jObject.getDouble("price"),
                                                jObject.getString("product"),
                                                jObject.getString("icon"),
                                                false);
                                        vipOperationBeans.add(mVIPOperationBean);
                                    }
                                    vipOperationBeans.get(0).setChecked(true);
                                    VIPPayDialog dialog = new VIPPayDialog(mContext);
                                    // The chosen product and pay type are passed to the presenter;
                                    // the payment info returns in handleMessage as what 700.
                                    dialog.showDialog(1, canTry, vipOperationBeans, new VIPPayDialog.onVIPPayDialogListener() {
                                        @Override
                                        public void pay(Dialog dialog, String product, int pay_type) {
                                            mPresenter.getPayInfo(Message.obtain(NewCalculatorFragment.this), product, pay_type, 1);
                                        }
                                    });
                                } else if ((int) jsonObject.get("status") == 2) {
                                    // Passing true stores the flag in mChcheckSGCShare;
                                    // showWxShareDialog makes the dialog cancelable only when the
                                    // flag is false.
                                    showWxShareDialog(true);
                                } else if ((int) jsonObject.get("status") == -2) {
                                    ((BaseActivity) mContext).showWxQrCode();
                                } else {
                                    // Any other status shows the first entry of the errors array,
                                    // or a generic text when the array is empty or missing.
                                    try {
                                        JSONArray error = jsonObject.getJSONArray("errors");
                                        showMessage(error.length() > 0 ? error.get(0).toString() : "未知错误");
                                    } catch (Exception e) {
                                        showMessage("未知错误");
                                    }
                                }
                            }, throwable -> {
                                btnSubmit.setClickable(true);
                                showMessage("数据处理异常，请重试...");
                                ((BaseActivity) mContext).hideBaseLoading();
                                // A network or parsing failure resets the whole table through
                                // initRVData, so the entered rows are lost.
                                initRVData();
                            });
                }
            }, 500);
        }
    }

    /**
     * Holds the flag from the last showWxShareDialog call.
     */
    Boolean mChcheckSGCShare = false;

    /**
     * Builds the share dialog once and keeps it, so the click listeners are attached only on the
     * first call; it is shown only when WRKShareUtil reports the WeChat app installed.
     */
    public void showWxShareDialog(boolean chcheckSGCShare) {
        if (wxShareDialog == null) {
            View customView = View.inflate(mContext, R.layout.view_share_wx, null);
            llShareWx = customView.findViewById(R.id.ll_share_wx);
            llShareWxPyq = customView.findViewById(R.id.ll_share_wx_pyq);
            llShareWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    StatService.onEvent(mContext, "007", "微信好友分享");
                    // Both share buttons send the same link, title and description; they differ
                    // only in the statistics event and in the last argument to shareUrlToWx.
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.vendor.example/mobile/sharePlasticDownZh", "塑料比重计算器", "快速计算多种共混材料比重结果的APP", "", 0);
                }
            });
            llShareWxPyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    StatService.onEvent(mContext, "com.altevan.tools.sharewxgroud", "微信朋友圈分享");
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.vendor.example/mobile/sharePlasticDownZh", "塑料比重计算器", "快速计算多种共混材料比重结果的APP", "", 1);
                }
            });
            wxShareDialog = new CustomDialog(mContext, customView, R.style.MyDialog);
        }
        mChcheckSGCShare = chcheckSGCShare;
        // setCancelable is only ever called with true, so once a call with false has made the
        // dialog cancelable, later calls with true leave it so.
        if (!chcheckSGCShare) {
            wxShareDialog.setCancelable(true);
        }
        if (WRKShareUtil.getInstance().isWeiXinAppInstall()) {
            wxShareDialog.show();
        }
    }

    /**
     * EventBus handler run on the main thread; the flag string selects one action, and unknown
     * flags do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getFlag() == "EVENT_APP_LOGIN") {
        } else if (messageEvent.getFlag().equals("update_price")) {
            // Sums the prices of custom rows that have a price and skips empty ones; a non-numeric
            // price makes Double.parseDouble throw.
            double total = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCustom()) {
                    if (!StringUtils.isEmpty(dataList.get(i).getPrice())) {
                        total = total + Double.parseDouble(dataList.get(i).getPrice());
                    }
                }
            }
            BigDecimal bigDecimal = BigDecimal.valueOf(total);
            if (total > 0) {
                // Rounds half up to two decimals and strips trailing zeros: prices 1.5 and 1.0
                // give 2.5 and show "2.5"; 1.255 shows "1.26"; a total of 3 shows "3". A total of
                // zero or less clears the field.
                tvTotalPrice.setText("" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_red));
            } else {
                tvTotalPrice.setText("");
                tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_total_price));
            }
        } else if (messageEvent.getFlag().equals("update_ratio")) {
            // Same summing and formatting as the price total, but over the ratio field of custom
            // rows, updating the percent total.
            double total = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCustom()) {
                    if (!StringUtils.isEmpty(dataList.get(i).getRatio())) {
                        total = total + Double.parseDouble(dataList.get(i).getRatio());
                    }
                }
            }
            BigDecimal bigDecimal = BigDecimal.valueOf(total);
            if (total > 0) {
                tvTotalPercent.setText("" + bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                tvTotalPercent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_parent_result));
            } else {
                tvTotalPercent.setText("");
                tvTotalPercent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_total_price));
            }
        } else if (messageEvent.getFlag().equals("UPDATE_SG_PRICE")) {
            // Re-fetches the catalogue with position -1, so handleMessage only refreshes
            // sgPageData and does not open the selector.
            getSGPageData(-1);
        } else if (messageEvent.getFlag().equals("CustomSGDelete")) {
            // The event object must be a String id; every custom row with that id is emptied in
            // place rather than removed, so the row count stays the same.
            String Sg = (String) messageEvent.getObject();
            int i = -1;
            for (int k = 0; k < dataList.size(); k++) {
                if (dataList.get(k).isCustom() && dataList.get(k).getId().equals(Sg)) {
                    i = k;
                    dataList.get(k).setId("");
                    dataList.get(k).setName("");
                    dataList.get(k).setRatio("");
                    dataList.get(k).setPrice("");
                    dataList.get(k).setCustom(false);
                }
            }
            // i keeps the index of the last match and is only used to refresh the list and the
            // submit state when at least one row changed.
            if (i >= 0) {
                mAdapter.notifyDataSetChanged();
                checkCustomMaterial();
            }
        } else if (messageEvent.getFlag().equals("CustomSGUpadata")) {
            // Updates each custom row whose custom id matches the edited entry; its name and price
            // are replaced and the ratio is kept.
            CustomSgData mCustomSgData = (CustomSgData) messageEvent.getObject();
            int i = -1;
            for (int k = 0; k < dataList.size(); k++) {
                if (dataList.get(k).isCustom() && dataList.get(k).getCustomId() == mCustomSgData.getId()) {
                    dataList.get(k).setName(mCustomSgData.getName());
                    dataList.get(k).setPrice(mCustomSgData.getPrice());
                    // The id is rebuilt as name + "$" + sg; convertStuffName returns the part
                    // before "$" for such ids, so "ABS$1.05" is named "ABS".
                    dataList.get(k).setId(mCustomSgData.getName() + "$" + mCustomSgData.getSg());
                    i = k;
                }
            }
            if (i >= 0) {
                mAdapter.notifyDataSetChanged();
                checkCustomMaterial();
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Catalogue reply for the history icon: first letters are set and both lists sorted before
        // the history screen opens.
        if (message.what == 305) {
            sgPageData = (SgPageData) message.getData().getSerializable("SgPageData");
            if (sgPageData.getA1() != null && sgPageData.getA1().size() > 0) {
                for (int k = 0; k < sgPageData.getA1().size(); k++) {
                    // A1 entries are indexed by the upper-cased first character of their short
                    // English name, so each en_simple must be non-empty.
                    sgPageData.getA1().get(k).setFisrtLetter((sgPageData.getA1().get(k).getEn_simple().charAt(0) + "").toUpperCase());
                }
                // Collections.sort uses the entries' own ordering, which must be defined on their
                // element type.
                Collections.sort(sgPageData.getA1());
            }
            if (sgPageData.getA2() != null && sgPageData.getA2().size() > 0) {
                for (int k = 0; k < sgPageData.getA2().size(); k++) {
                    // A2 entries are indexed by the first letter ChineseUtils gives for the first
                    // character of the Chinese name, upper-cased; an empty result falls back to
                    // "#".
                    String FirstLetter = ChineseUtils.getFirstLetter(sgPageData.getA2().get(k).getCh_name().charAt(0) + "").toUpperCase();
                    if (StringUtils.isEmpty(FirstLetter)) {
                        FirstLetter = "#";
                    }
                    sgPageData.getA2().get(k).setFisrtLetter(FirstLetter);
                }
                Collections.sort(sgPageData.getA2());
            }
            Intent SGCHistory = new Intent(mContext, SgcHistoryActivity.class);
            startActivityForResult(SGCHistory, 5544);
        } else if (message.what == 301) {
            // Catalogue reply for row selection; it does the same letter setting and sorting as
            // the branch above, then opens the selector only for a non-negative Position.
            int Position = message.getData().getInt("Position", -1);
            sgPageData = (SgPageData) message.getData().getSerializable("SgPageData");
            if (sgPageData.getA1() != null && sgPageData.getA1().size() > 0) {
                for (int i = 0; i < sgPageData.getA1().size(); i++) {
                    sgPageData.getA1().get(i).setFisrtLetter((sgPageData.getA1().get(i).getEn_simple().charAt(0) + "").toUpperCase());
                }
                Collections.sort(sgPageData.getA1());
            }
            if (sgPageData.getA2() != null && sgPageData.getA2().size() > 0) {
                for (int k = 0; k < sgPageData.getA2().size(); k++) {
                    String FirstLetter = ChineseUtils.getFirstLetter(sgPageData.getA2().get(k).getCh_name().charAt(0) + "").toUpperCase();
                    if (StringUtils.isEmpty(FirstLetter)) {
                        FirstLetter = "#";
                    }
                    sgPageData.getA2().get(k).setFisrtLetter(FirstLetter);
                }
                Collections.sort(sgPageData.getA2());
            }
            if (Position >= 0) {
                selectMaterial(Position);
            }
        } else if (message.what == 700) {
            // Payment info reply; message.obj must hold the pay type as an Integer, and only pay
            // type 2 is handed to the host activity's sendWxPay.
            int pay_type = (int) message.obj;
            if (pay_type == 2) {//微信支付
                PayInfoData mPayInfoData = (PayInfoData) message.getData().getSerializable("PayInfo");
                ((BaseActivity) mContext).sendWxPay(mPayInfoData);
            }
        } else if (message.what == 304) {
            // Share data reply; the parameter text, when present, is appended unencoded as the
            // sp_str query value, otherwise the bare share page is used.
            String share_param = "";
            if (message.obj != null) {
                share_param = message.obj.toString();
            }
            String postUrl = "";
            if (!StringUtils.isEmpty(share_param)) {
                postUrl = "https://www.vendor.example/share/sgCalculator.html?sp_str=" + share_param;
            } else {
                postUrl = "https://www.vendor.example/share/sgCalculator.html";
            }
            AltevanShareUtil.showShareSgcDialog(mContext, "reckoner", postUrl, "改性塑料比重成本计算器，您的研发助手", "配方比重速算·配方成本快速计算·竞品配方逆向解析", "");
        }
    }

    /**
     * The loading methods below all delegate to the host BaseActivity's loading dialog.
     */
    @Override
    public void showCLoading(String message) {
        ((BaseActivity) mContext).showBaseLoading(message);
    }

    @Override
    public void hideCLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    @Override
    public void showLoading() {
        ((BaseActivity) mContext).showBaseLoading("");
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    /**
     * Turns a stored stuff id into a display name: ids with "$" return the text before the first
     * "$"; other ids are parsed as numbers and looked up first in A1 (short English name), then in
     * A2 (Chinese name).
     */
    public static String convertStuffName(String StuffId) {
        if (StuffId.indexOf("$") >= 0) {
            return StuffId.split("\\$")[0];
        } else {
            if (sgPageData != null) {
                if (sgPageData.getA1() != null) {
                    for (int k = 0; k < sgPageData.getA1().size(); k++) {
                        // Without "$" the id must parse as a float, or Float.valueOf throws; the
                        // first entry whose id equals that number wins.
                        if (sgPageData.getA1().get(k).getId() == Float.valueOf(StuffId)) {
                            return sgPageData.getA1().get(k).getEn_simple();
                        }
                    }
                }
                if (sgPageData.getA2() != null) {
                    for (int k = 0; k < sgPageData.getA2().size(); k++) {
                        if (sgPageData.getA2().get(k).getId() == Float.valueOf(StuffId)) {
                            return sgPageData.getA2().get(k).getCh_name();
                        }
                    }
                }
            }
            // Falls back to a fixed placeholder name when sgPageData is not cached or no entry
            // matches.
            return "未知";
        }
    }

    /**
     * Static cache of the catalogue shared by every instance and by convertStuffName; it outlives
     * the fragment and is replaced on each 301 or 305 reply.
     */
    public static SgPageData sgPageData;

}
