/*
 * Runs a screen where the user fills up to about twenty material rows with a ratio and a price,
 * sees running totals, and submits the filled rows to the server for a computed result and total
 * price. Rows live in dataList and are shown by CustomMaterialAdapter. They are filled from a
 * picker screen (request 996), from a history record (request 5544), or updated through EventBus
 * messages. The static material catalog sgPageData, loaded by getSGPageData, feeds both the picker
 * and convertStuffName. After each change, checkCustomMaterial decides whether submitting is
 * allowed, and initRVData resets the screen to seven blank rows. The server's status code chooses
 * between showing the result, a VIP purchase dialog, a share dialog and a QR-code prompt.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.VIPOperationBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.SgHistoryData;
import com.zalvano.suzaoimforandroid.model.calculator.SgPageData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomMaterialData;
import com.zalvano.suzaoimforandroid.model.eventbus.RefreshEvent;
import com.zalvano.suzaoimforandroid.model.eventbus.ShareEvent;
import com.zalvano.suzaoimforandroid.ui.activity.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ZhiFuActivity;
import com.zalvano.suzaoimforandroid.ui.activity.calculator.SelectorMaterialCostActivity;
import com.zalvano.suzaoimforandroid.ui.activity.calculator.SgcHistoryActivity;
import com.zalvano.suzaoimforandroid.ui.activity.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.adapter.CustomMaterialAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseFragment;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.ChineseUtils;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.utils.WRKShareUtil;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewCalculatorFragment extends BaseFragment {

    @BindView(R.id.msg_more)
    ImageView msg_more;
    @BindView(R.id.rv_list_material)
    RecyclerView rvListMaterial;
    @BindView(R.id.btn_clear)
    Button btnClear;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_total_percent)
    TextView tvTotalPercent;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.ToolbarNavigation)
    ImageView ivToolbarNavigation;
    @BindView(R.id.tool_bar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.app_bar)
    LinearLayout appBar;
    /**
     * Set in onAttach and used for every toast, dialog and drawable lookup. It is also cast to
     * BaseActivity for login, loading and payment calls, so the host activity has to be a
     * BaseActivity or those casts throw ClassCastException.
     */
    Context mContext;
    /**
     * Built anew on every showOpenVipDialog call; the field only keeps the most recent instance.
     */
    CustomDialog wxPayDialog;
    /**
     * Created lazily once by showWxShareDialog and reused afterwards; the ShareEvent handler
     * dismisses it when it exists.
     */
    CustomDialog wxShareDialog;
    LinearLayout llShareWx;
    LinearLayout llShareWxPyq;
    RelativeLayout rlAddCustomData;
    /**
     * The rows behind the list. The code always changes this one list in place (clear, add, set)
     * and then calls notifyDataSetChanged; it never assigns a new list to the field.
     */
    List<CustomMaterialData> dataList = new ArrayList<>();
    CustomMaterialAdapter mAdapter;
    /**
     * Static, so it is shared by every instance and readable from the static convertStuffName. It
     * stays null until a getSGPageData call returns status 1, and every name tap and history
     * lookup checks it for null.
     */
    public static SgPageData sgPageData;
    /**
     * Set by showWxShareDialog. While it is true, the next ShareEvent counts as a finished
     * calculation and clears the rows, and the handler then sets it back to false.
     */
    Boolean mChcheckSGCShare = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here so initView and initData, which run after attach, have a context for
        // inflating views and reading resources.
        mContext = context;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_new_calculator;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every network call goes straight through ApiRetrofit.getInstance()
        // in this fragment.
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registration lasts until onDestroy, which unregisters. The three @Subscribe handlers
        // below only receive events between these two calls.
        EventBus.getDefault().register(this);
        ivToolbarNavigation.setVisibility(View.GONE);
        tvToolbarTitle.setText("塑料成本比重计算器");
        // The toolbar's right-hand icon is reused as the entry point to calculation history; its
        // click handler is set in initData.
        msg_more.setImageResource(R.mipmap.icon_sgc_hitory);
        msg_more.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new CustomMaterialAdapter(dataList);

        View vFooter = View.inflate(mContext, R.layout.view_calculator_footer_add, null);
        // The footer row is fixed at 50dp, converted to pixels, and stretched to the list's width.
        vFooter.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2Px(50)));
        rlAddCustomData = vFooter.findViewById(R.id.rl_add);
        rlAddCustomData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before adding a row, so the list can grow to 21 rows. With 20
                // rows a tap adds the 21st; with 21 rows a tap only shows the limit toast.
                if (dataList.size() > 20) {
                    Toast.makeText(mContext, "已达到可添加上限", Toast.LENGTH_SHORT).show();
                } else {
                    dataList.add(new CustomMaterialData());
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        // As the adapter's footer, the add button always sits after the last material row.
        mAdapter.setFooterView(vFooter);

        rvListMaterial.setLayoutManager(new LinearLayoutManager(mContext));
        rvListMaterial.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CustomMaterialData tmpItem = (CustomMaterialData) adapter.getItem(position);

                // A name tap needs a logged-in user. If the catalog has not loaded yet, the tap
                // only starts loading it, and the user must tap again once it arrives to open the
                // picker.
                if (view.getId() == R.id.ll_name) {
                    if (checkLogin()) {
                        if (sgPageData != null) {
                            selectMaterial(position);
                        } else {
                            getSGPageData();
                        }
                    } else {
                        ((BaseActivity) getActivity()).showUMLogin();
                    }

                } else if (view.getId() == R.id.iv_clear) {
                    // Putting a fresh CustomMaterialData at this position blanks the row. The
                    // submit state and the ratio total are then recomputed so they no longer count
                    // it.
                    dataList.set(position, new CustomMaterialData());
                    mAdapter.notifyDataSetChanged();
                    checkCustomMaterial();
                    EventBus.getDefault().post(new MMessageEvent<>("update_ratio"));
                }
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initRVData();
            }
        });

        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // The order is login first, then the account-upgrade check, then the calculation.
                // Each failed step returns before calculatorPost runs.
                if (!checkLogin()) {
                    ((BaseActivity) mContext).showUMLogin();
                    return;
                }
                if (UIUtils.checkUpgradeStatus()) {
                    Intent intent = new Intent(mContext, UpgradeUserInfoActivity.class);
                    startActivity(intent);
                    return;
                }
                calculatorPost();
            }
        });

        //计算器历史记录
        msg_more.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (checkLogin()) {
                    Intent intent = new Intent(mContext, SgcHistoryActivity.class);
                    // Request code 5544 is the one that onActivityResult matches to restore a
                    // chosen history record into the rows.
                    startActivityForResult(intent, 5544);
                } else {
                    ((BaseActivity) getActivity()).showUMLogin();
                }
            }
        });

        //帮助指引视讯
        tvFeedback.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Opens a help video page in WebActivity. The extras set the page title, a red
                // theme and a fixed title bar.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://media.calc-app.example/static/sgc.mp4");
                intent.putExtra("OPEN_URL_TITLE", "帮助指引");
                intent.putExtra("THEME", "red");
                intent.putExtra("FIXED_TITLE",true);
                startActivity(intent);
            }
        });

        // Seeds seven blank rows and puts the totals and buttons in their empty state before any
        // input.
        initRVData();

        // The catalog is fetched up front only for a logged-in user. Otherwise it is fetched later
        // by a login RefreshEvent or by the first name tap.
        if (checkLogin()) {
            getSGPageData();
        }
    }

    public void getSGPageData() {
        // Responses with a status other than 1 leave sgPageData as it was, including null. Errors
        // go to onApiExceptionError. Success and failure are both handled on the main thread.
        ApiRetrofit.getInstance().getSgCaculator()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.getStatus() == 1) {
                        sgPageData = new SgPageData();
                        sgPageData = resp.getData();

                        for (int i = 0; i < sgPageData.getA1().size(); i++) {
                            // Each A1 entry gets an index letter: the first character of its
                            // en_simple, upper-cased. For example, a name starting with "p" is
                            // indexed under "P".
                            sgPageData.getA1().get(i).setFisrtLetter(("" + sgPageData.getA1().get(i).getEn_simple().charAt(0)).toUpperCase());
                        }
                        // The sort order comes from the element type's own compareTo, so it runs
                        // after every entry has its index letter.
                        Collections.sort(sgPageData.getA1());

                        for (int i = 0; i < sgPageData.getA2().size(); i++) {
                            // A2 entries are indexed by ChineseUtils.getFirstLetter applied to the
                            // first character of ch_name. An empty result falls back to "#", so
                            // every entry still gets a letter before sorting.
                            String initial = ChineseUtils.getFirstLetter("" + sgPageData.getA2().get(i).getCh_name().charAt(0)).toUpperCase();
                            if (TextUtils.isEmpty(initial)) {
                                initial = "#";
                            }
                            sgPageData.getA2().get(i).setFisrtLetter(initial);
                        }
                        Collections.sort(sgPageData.getA2());
                    }
                }, e -> {
                    onApiExceptionError(e);
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a whole new row object. The ratio the user had already typed in that
        // row is copied onto it before the old row is replaced, so picking a material keeps the
        // ratio.
        if (requestCode == 996 && resultCode == Activity.RESULT_OK) {
            CustomMaterialData selectItem = (CustomMaterialData) data.getSerializableExtra("SelectItem");
            // A missing "Position" extra gives -1, and the position >= 0 check then ignores the
            // result.
            int position = data.getIntExtra("Position", -1);
            if (position >= 0) {
                selectItem.setRatio(dataList.get(position).getRatio());
                dataList.set(position, selectItem);
                mAdapter.notifyDataSetChanged();
                checkCustomMaterial();
                // The 200 ms delay gives the RecyclerView time to rebind after
                // notifyDataSetChanged, so getViewByPosition can find the ratio field. The field
                // then gets focus, its text is selected and the soft keyboard opens, which lets
                // the user retype the ratio at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EditText v = (EditText) mAdapter.getViewByPosition(position, R.id.et_ratio);
                        v.requestFocus();
                        v.setFocusableInTouchMode(true);//返回时，在requestFocus之后调用
                        v.setFocusable(true);
                        v.selectAll();//全选
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                        EventBus.getDefault().post(new MMessageEvent<>("update_ratio"));
                    }
                }, 200);
            }
        } else if (requestCode == 5544 && resultCode == Activity.RESULT_OK) {
            // Restores a history record. The stored result and price are shown as they are, and
            // each stored item becomes a custom row with its price, ratio, stuff id and a resolved
            // display name.
            SgHistoryData historyData = (SgHistoryData) data.getSerializableExtra("SgHistoryData");

            tvResult.setText("" + historyData.getSg());
            tvTotalPrice.setText(historyData.getPrice() + " 元");
            tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_red));

            dataList.clear();
            float customSg = 0;
            for (int i = 0; i < historyData.getItems().size(); i++) {
                CustomMaterialData tmpData = new CustomMaterialData();
                tmpData.setPrice("" + historyData.getItems().get(i).getPrice());
                tmpData.setRatio("" + historyData.getItems().get(i).getRatio());
                // The ratio total is summed as a float and shown unrounded, unlike the
                // update_ratio path. For example, item ratios 10 and 20 show as "30.0".
                customSg += Float.valueOf(historyData.getItems().get(i).getRatio());
                tmpData.setCustom(true);
                tmpData.setId("" + historyData.getItems().get(i).getStuff());
                // The name comes from convertStuffName, so a custom "name$sg" id shows its name
                // part, while a numeric id needs the catalog to be loaded or it shows the fallback
                // text.
                tmpData.setName(convertStuffName(historyData.getItems().get(i).getStuff()));
                dataList.add(tmpData);
            }

            tvTotalPercent.setText("" + customSg);
            tvTotalPercent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_parent_result));

            // Pads the list to at least seven rows. For example, three history items get four
            // blank rows, while nine items get none.
            if (dataList.size() < 7) {
                for (int i = dataList.size(); i < 7; i++) {
                    dataList.add(new CustomMaterialData());
                }
            }

            mAdapter.notifyDataSetChanged();
            // The submit state is recomputed from the restored custom rows; the price total was
            // already set from the record, so no update_price event is posted.
            checkCustomMaterial();
        }
    }

    //历史记录
    public static String convertStuffName(String id) {
        // Ids containing "$" are custom materials stored as name$sg (built that way in the
        // CustomSGUpadata branch), so the name is the part before the first "$". Other ids must
        // parse as a number and are looked up in A1 (English short name) and then A2 (Chinese
        // name); when sgPageData is not loaded, or with no match, the result is "未知".
        int index = id.indexOf("$");
        if (index >= 0) {
            String stuffName = id.split("\\$")[0];
            return stuffName;
        } else if (sgPageData != null) {
            for (int i = 0; i < sgPageData.getA1().size(); i++) {
                if (sgPageData.getA1().get(i).getId() == Float.valueOf(id)) {
                    return sgPageData.getA1().get(i).getEn_simple();
                }
            }
            for (int i = 0; i < sgPageData.getA2().size(); i++) {
                if (sgPageData.getA2().get(i).getId() == Float.valueOf(id)) {
                    return sgPageData.getA2().get(i).getCh_name();
                }
            }
        }
        return "未知";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        // Runs only when the first entry in MyApp.activities is a MainActivity. The success toast
        // and the dismissal happen only if the share dialog was ever created.
        if (MyApp.activities.get(0) instanceof MainActivity) {
            if (wxShareDialog != null) {
                UIUtils.showToast("分享成功");
                wxShareDialog.dismiss();
            }
            if (mChcheckSGCShare) {
                mChcheckSGCShare = false;
                // A share asked for by server status 2 counts as one calculation: the stored
                // counter goes up and the rows are reset.
                addSGCalculatorCount();
                initRVData();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        if (event.getFlag().equals("update_price")) {
            // Sums the prices of custom rows whose price text is not empty and parses them as
            // doubles. A total of zero or less clears the field and restores the neutral
            // background.
            double price = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCustom() && !TextUtils.isEmpty(dataList.get(i).getPrice())) {
                    price += Double.parseDouble(dataList.get(i).getPrice());
                }
            }
            BigDecimal b2 = BigDecimal.valueOf(price);
            if (price > 0) {
                // Rounds half-up to two decimals, then strips trailing zeros. For example, 12.5 +
                // 3.125 = 15.625 shows as "15.63", and 10 + 5 shows as "15".
                tvTotalPrice.setText("" + b2.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_red));
            } else {
                tvTotalPrice.setText("");
                tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_total_price));
            }
        } else if (event.getFlag().equals("update_ratio")) {
            // Same scheme as update_price, but over the ratio text of custom rows. For example,
            // ratios 40 and 60.5 show as "100.5".
            double sg = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCustom() && !TextUtils.isEmpty(dataList.get(i).getRatio())) {
                    sg += Double.parseDouble(dataList.get(i).getRatio());
                }
            }
            BigDecimal b2 = BigDecimal.valueOf(sg);
            if (sg > 0) {
                tvTotalPercent.setText("" + b2.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
                tvTotalPercent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_parent_result));
            } else {
                tvTotalPercent.setText("");
                tvTotalPercent.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_total_price));
            }
        } else if (event.getFlag().equals("UPDATE_SG_PRICE")) {
            // Another screen asks for the catalog to be reloaded, for example after material
            // prices change.
            getSGPageData();
        } else if (event.getFlag().equals("CustomSGDelete")) {
            // The event's object is the id string of the deleted custom material. Every custom row
            // with that id is blanked in place and marked non-custom.
            int tmpIndex = -1;
            String deleteId = (String) event.getObject();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCustom() && dataList.get(i).getId().equals(deleteId)) {
                    dataList.get(i).setId("");
                    dataList.get(i).setName("");
                    dataList.get(i).setRatio("");
                    dataList.get(i).setPrice("");
                    dataList.get(i).setCustom(false);
                    tmpIndex = i;
                }
            }
            // The list is redrawn and the submit state rechecked only when at least one row
            // matched.
            if (tmpIndex >= 0) {
                mAdapter.notifyDataSetChanged();
                checkCustomMaterial();
            }
        } else if (event.getFlag().equals("CustomSGUpadata")) {
            int tmpIndex = -1;
            // Rows are matched by getCustomId against the edited material's id. Name and price are
            // replaced, and the row id is rebuilt as name, "$", sg. convertStuffName later splits
            // that id back to the name. The row's ratio is left unchanged.
            CustomSgData updataData = (CustomSgData) event.getObject();
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).isCustom() && dataList.get(i).getCustomId() == updataData.getId()) {
                    dataList.get(i).setName(updataData.getName());
                    dataList.get(i).setPrice(updataData.getPrice());
                    dataList.get(i).setId(updataData.getName() + "$" + updataData.getSg());
                    tmpIndex = i;
                }
            }
            if (tmpIndex >= 0) {
                mAdapter.notifyDataSetChanged();
                checkCustomMaterial();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent refreshEvent) {
        // After a login the catalog is fetched, because initData only fetches it for a user who
        // was already logged in.
        if (refreshEvent.getType() == RefreshEvent.EventType.Login) {
            getSGPageData();
        }
    }

    /**
     * Counts custom rows and stops at two. Two or more enable submit with the red background and
     * give clear the white style; fewer disable submit. For example, one picked material plus six
     * blank rows keeps submit disabled.
     */
    public void checkCustomMaterial() {
        int count = 0;

        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isCustom()) {
                count++;
            }
            if (count >= 2) {
                break;
            }
        }

        if (count >= 2) {
            btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_red));
            btnSubmit.setClickable(true);

            btnClear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_clear_white));
        } else {
            btnSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn));
            btnSubmit.setClickable(false);

            btnClear.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_clear));
        }
    }

    /**
     * Builds three parallel lists from rows that have both a name and a ratio. All three are
     * filled in the same loop step, so index i in each list refers to the same row.
     */
    public void calculatorPost() {
        List<String> reqNames = new ArrayList<>();
        List<Float> reqRatios = new ArrayList<>();
        List<Float> reqPrices = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i).getName()) && !TextUtils.isEmpty(dataList.get(i).getRatio())) {
                // The row id, not the display name, is what the server receives, so custom rows
                // send their "name$sg" form.
                reqNames.add(dataList.get(i).getId().trim());
                reqRatios.add(Float.valueOf(dataList.get(i).getRatio().trim()));
                // A row with an empty price is sent with price 0, so the ratio is still included.
                if (TextUtils.isEmpty(dataList.get(i).getPrice().trim())) {
                    reqPrices.add(Float.valueOf(0));
                } else {
                    reqPrices.add(Float.valueOf(dataList.get(i).getPrice().trim()));
                }
            }
        }
        // The three lists always have the same size. This branch runs when at least one row is
        // filled; otherwise the user is told the ratio cannot be blank.
        if (reqNames.size() > 0 && reqRatios.size() > 0) {
            // The API call takes plain arrays, so each list is copied element by element, with
            // Float values unboxed to float.
            String[] reqNamesArr = new String[reqNames.size()];
            for (int i = 0; i < reqNames.size(); i++) {
                reqNamesArr[i] = reqNames.get(i);
            }
            float[] reqRatiosFloatArr = new float[reqRatios.size()];
            for (int i = 0; i < reqRatios.size(); i++) {
                reqRatiosFloatArr[i] = reqRatios.get(i);
            }
            float[] reqPricesFloatArr = new float[reqPrices.size()];
            for (int i = 0; i < reqPrices.size(); i++) {
                reqPricesFloatArr[i] = reqPrices.get(i);
            }

            ((BaseActivity) mContext).showLoadingDialog("计算中...");
            // The stored calculation count is read before the delay and sent with the request.
            int saveCalculatorCount = SharedPreferencesUtils.getInt("altevan_calculator_count");
            // Waits 500 ms after the loading dialog appears before sending. Submit is disabled
            // while the request runs and re-enabled on both success and error.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnSubmit.setClickable(false);
                    ApiRetrofit.getInstance().doNewSgCaculate(reqNamesArr, reqRatiosFloatArr, reqPricesFloatArr, saveCalculatorCount)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(responseBody -> {
                                btnSubmit.setClickable(true);
                                ((BaseActivity) mContext).hideLoadingDialog();
                                // The body is parsed by hand with org.json because the type of
                                // "data" depends on status: a value to display for status 1, an
                                // object of VIP options for status 3.
                                String result = responseBody.string();
                                if (!TextUtils.isEmpty(result)) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // On success the server's data and price go straight into the
                                    // result and total-price views, and the local calculation
                                    // counter goes up by one.
                                    if ((int) jsonObject.get("status") == 1) {
                                        tvResult.setText(jsonObject.get("data").toString());
                                        tvTotalPrice.setText(jsonObject.get("price").toString());
                                        tvTotalPrice.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_calculator_btn_red));
                                        addSGCalculatorCount();
                                    } else if ((int) jsonObject.get("status") == 3) {
                                        // Status 3 builds the VIP option list from data.items and
                                        // pre-checks the first option. The can_try value is passed
                                        // to VIPPayDialog along with the list.
                                        JSONObject dataObject = jsonObject.getJSONObject("data");
                                        int can_try = dataObject.getInt("can_try");
                                        List<VIPOperationBean> vipList = new ArrayList<>();
                                        JSONArray vipArray = dataObject.getJSONArray("items");
                                        for (int j = 0; j < vipArray.length(); j++) {
                                            JSONObject vipObject = vipArray.getJSONObject(j);
                                            vipList.add(new VIPOperationBean(vipObject.getString("title"), vipObject.getString("sub_title"),
                                                    (float) vipObject.getDouble("price"), vipObject.getString("product"), vipObject.getString("icon"), false));
                                        }
                                        vipList.get(0).setChecked(true);
                                        VIPPayDialog vipPayDialog = new VIPPayDialog(mContext);
                                        vipPayDialog.showDialog(1, can_try, vipList, new VIPPayDialog.onVIPPayDialogListener() {
                                            @Override
                                            public void pay(Dialog dialog, String code, int payType) {
                                                // Requests payment info for the chosen product code
                                                // and pay type, with a loading dialog around the
                                                // call. Only payType 2 goes on to sendWxPay. A
                                                // failed status shows the first server error, or a
                                                // generic message when the error list is empty.
                                                ApiRetrofit.getInstance().getPayInfo(code, payType, 1)
                                                        .subscribeOn(Schedulers.io())
                                                        .doOnSubscribe(disposable -> {
                                                            ((BaseActivity) mContext).showLoadingDialog();
                                                        })
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .doFinally(() -> {
                                                            ((BaseActivity) mContext).hideLoadingDialog();
                                                        })
                                                        .subscribe(resp -> {
                                                            if (resp.getStatus() == 1) {
                                                                if (payType == 2) {
                                                                    ((BaseActivity) mContext).sendWxPay(resp.getData());
                                                                }
                                                            } else {
                                                                int errorCount = resp.getErrors().length;
                                                                if (errorCount > 0) {
                                                                    ((BaseActivity) mContext).showToast(resp.getErrors()[0]);
                                                                } else {
                                                                    ((BaseActivity) mContext).showToast("未知错误");
                                                                }
                                                            }
                                                        }, e -> {
                                                            onApiExceptionError(e);
                                                        });
                                            }
                                        });
                                    } else if ((int) jsonObject.get("status") == 2) { // 分享
                                        // Passing true gates the share: the next successful
                                        // ShareEvent counts the calculation and clears the rows.
                                        showWxShareDialog(true);
                                    } else if ((int) jsonObject.get("status") == -2) { // 服务号
                                        ((BaseActivity) mContext).showWxQrCode();
                                    } else {
                                        // For any other status the first entry of "errors" is
                                        // shown. A missing or malformed errors field falls into
                                        // the catch and shows the generic message.
                                        try {
                                            JSONArray errorArray = jsonObject.getJSONArray("errors");
                                            String errorMsg = errorArray.length() > 0 ? errorArray.get(0).toString() : "未知错误";
                                            Toast.makeText(mContext, errorMsg, Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            Toast.makeText(mContext, "未知错误", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } else {
                                    // An empty body is reported to the user and logged; the rows
                                    // are kept.
                                    Toast.makeText(mContext, "数据处理异常，请重试...", Toast.LENGTH_LONG).show();
                                    LogUtils.e("计算数据返回空字符");
                                }
                            }, throwable -> {
                                // On a request failure, submit is re-enabled, the error is shown
                                // and handled, and the rows are reset by initRVData, so the user's
                                // inputs are cleared.
                                btnSubmit.setClickable(true);
                                Toast.makeText(mContext, "数据处理异常，请重试...", Toast.LENGTH_LONG).show();
                                onApiExceptionError(throwable);
                                ((BaseActivity) mContext).hideLoadingDialog();
                                initRVData();
                            });
                }
            }, 500);
        } else {
            Toast.makeText(mContext, "比例不能空白", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog is built once. Both buttons share the same download page through WRKShareUtil;
     * the last argument, 0 or 1, picks WeChat friends or moments, and the analytics events record
     * which one was used.
     */
    public void showWxShareDialog(boolean checkSgcShare) {
        if (wxShareDialog == null) {
            View shareView = View.inflate(mContext, R.layout.view_share_wx, null);
            llShareWx = shareView.findViewById(R.id.ll_share_wx);
            llShareWxPyq = shareView.findViewById(R.id.ll_share_wx_pyq);
            llShareWx.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    StatService.onEvent(mContext, "007", "微信好友分享");
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.calc-app.example/mobile/sharePlasticDownZh",
                            "塑料比重计算器", "快速计算多种共混材料比重结果的APP", "", 0);
                }
            });
            llShareWxPyq.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    StatService.onEvent(mContext, "com.altevan.tools.sharewxgroud", "微信朋友圈分享");
                    WRKShareUtil.getInstance().shareUrlToWx("https://www.calc-app.example/mobile/sharePlasticDownZh",
                            "塑料比重计算器", "快速计算多种共混材料比重结果的APP", "", 1);
                }
            });
            wxShareDialog = new CustomDialog(mContext, shareView, R.style.MyDialog);
        }
        // The flag is stored on every call. Cancelable is set to true only for an ungated call; a
        // gated call keeps whatever cancelable setting the dialog already has.
        mChcheckSGCShare = checkSgcShare;
        if (!checkSgcShare) {
            wxShareDialog.setCancelable(true);
        }
        // The dialog appears only when the WeChat app is installed. If it is not, nothing is shown
        // and mChcheckSGCShare stays as just set.
        if (WRKShareUtil.getInstance().isWeiXinAppInstall()) {
            wxShareDialog.show();
        }
    }

    public void showOpenVipDialog(String message, String btnText, String url) {
        // Builds a fresh payment-tip dialog on every call. The message is rendered as HTML in a
        // WebView, and the button opens ZhiFuActivity with the given url.
        View tipsView = View.inflate(mContext, R.layout.view_pay_tip, null);

        Button btnPayOpen = tipsView.findViewById(R.id.btn_pay_open);

        WebView webView = tipsView.findViewById(R.id.wv_message);
        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        btnPayOpen.setText(btnText);

        String html = message;
        // The message string is loaded as-is as UTF-8 HTML with a null base URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        btnPayOpen.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Intent intent = new Intent(mContext, ZhiFuActivity.class);
                intent.putExtra("url", url);
                startActivityForResult(intent, 9);
            }
        });

        wxPayDialog = new CustomDialog(mContext, tipsView, R.style.MyDialog);
        // However the dialog is closed, the rows and totals are reset.
        wxPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                initRVData();
            }
        });
        wxPayDialog.show();
    }

    public void addSGCalculatorCount() {
        // A read, increment, save on the stored counter: for example, 4 becomes 5. submit sends
        // this counter with each calculation request.
        int saveCalculatorCount = SharedPreferencesUtils.getInt("altevan_calculator_count");
        saveCalculatorCount = saveCalculatorCount + 1;
        SharedPreferencesUtils.save("altevan_calculator_count", saveCalculatorCount);
        LogUtils.e("" + saveCalculatorCount);
    }

    /**
     * Resets the screen to a fixed seven blank rows, empty totals with the neutral background, a
     * result of "0" and a disabled submit. It is used by the clear button, a counted share, a
     * failed request and the closing of the pay-tip dialog.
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
    }

    public void selectMaterial(int position) {
        Intent intent = new Intent(mContext, SelectorMaterialCostActivity.class);
        // The whole row list is passed (as an ArrayList, which is Serializable) together with the
        // catalog and the row position. The picker returns the choice under request code 996 with
        // the same "Position" extra.
        intent.putExtra("CustomMaterialData", (Serializable) dataList);
        intent.putExtra("SgPageData", sgPageData);
        intent.putExtra("Position", position);
        startActivityForResult(intent, 996);
    }
}
