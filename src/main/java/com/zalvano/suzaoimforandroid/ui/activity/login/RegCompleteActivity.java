/*
 * Collects a name, company and one or more industries, then sends them as a personal-info save
 * before leaving by the route given in the launch extras. Company typing is debounced through
 * etHandler: each edit reposts companyWatcherRunnable, which after 500 ms sends a what=1 message
 * whose handler fetches name suggestions into companyList. Picking a suggestion starts a second
 * lookup that may fill companyAddress, which the submit sends as it stands. Industries live in
 * industryList, shared with mAdapter, and are replaced by the selector screen's result or cut by
 * tapping a tag. Pending posts and lookups are dropped in onDestroy.
 */
package com.zalvano.suzaoimforandroid.ui.activity.login;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.ui.activity.me.IndustrySelectorActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.CustomAutoCompleteAdaapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.IndustrySelectorAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.StatusBarUtil;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegCompleteActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_company_name)
    AutoCompleteTextView etCompany;
    @BindView(R.id.btn_reg_submit)
    Button btnRegSubmit;
    @BindView(R.id.btn_pass)
    ImageView btnPass;
    @BindView(R.id.rv_industry)
    RecyclerView rvList;
    @BindView(R.id.ll_industry)
    LinearLayout llIndustry;
    @BindView(R.id.tv_industry_hint)
    TextView tvIndustryHint;

    CustomAutoCompleteAdaapter companyAdaapter;
    /**
     * Backing list handed to companyAdaapter in initView; it is cleared and refilled in place so
     * the adapter keeps seeing the same list.
     */
    List<String> companyList = new ArrayList<>();
    /**
     * Holds the suggestion and address lookups so onDestroy can cancel them together; the submit
     * request is not added here.
     */
    CompositeDisposable lookupDisposables = new CompositeDisposable();

    /**
     * Read from the "IS_REG" extra, default true; it decides whether btnPass shows and whether it
     * opens MainActivity before finishing.
     */
    private boolean IS_REG = true;
    /**
     * Never null after initView, so the equalsIgnoreCase calls on it after a save need no null
     * check.
     */
    private String mIntentOper = "";

    /**
     * Shared with mAdapter and edited in place, so every change must be followed by
     * notifyDataSetChanged and the hint/list visibility swap.
     */
    List<MenuItemData> industryList = new ArrayList<>();
    IndustrySelectorAdapter mAdapter;

    /**
     * Reset on every edit and suggestion pick and filled later by an async lookup for the name
     * still shown. It is submitted as it stands, so it stays "" for a typed name or a lookup that
     * has not returned or has failed.
     */
    String companyAddress = "";

    /**
     * Copies only the names, which is what the selector receives as its current selection at
     * launch.
     */
    public List<String> getIndustryStringList() {
        List<String> tempStrList = new ArrayList<>();
        for (int i = 0; i < industryList.size(); i++) {
            tempStrList.add(industryList.get(i).getName());
        }
        return tempStrList;
    }

    /**
     * Runs on the thread that created the activity; only what=1 messages, sent by
     * companyWatcherRunnable, trigger a lookup, using the text captured when the runnable ran.
     */
    Handler etHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                lookupDisposables.add(ApiRetrofit.getInstance().autocompleteCompanyName(msg.obj.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // Only a status-1 reply replaces the suggestions; an empty or null
                            // data list clears them, and other statuses leave the old list
                            // showing.
                            if (resp.getStatus() == 1) {
                                companyList.clear();
                                if (resp.getData() != null && resp.getData().size() > 0) {
                                    companyList.addAll(resp.getData());
                                }
                                companyAdaapter.notifyDataSetChanged();
                            }
                        },throwable -> onApiExceptionError(throwable)));
            }
        }
    };

    Runnable companyWatcherRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the text when the delay ends, not when it was scheduled, so the lookup uses
            // the latest input.
            Message message = new Message();
            message.what = 1;
            message.obj = etCompany.getText().toString();
            etHandler.sendMessage(message);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7676 matches the request code used when opening the selector from llIndustry.
        if (resultCode == RESULT_OK && requestCode == 7676) {
            List<String> selectedIndustryList = (List<String>) data.getSerializableExtra("SelectItems");
            industryList.clear();
            // A missing or empty "SelectItems" list leaves industryList empty, which the branch
            // below shows as the hint.
            if (selectedIndustryList != null && selectedIndustryList.size() > 0) {
                for (int i=0; i < selectedIndustryList.size(); i++) {
                    MenuItemData itemData = new MenuItemData();
                    itemData.setName(selectedIndustryList.get(i));
                    industryList.add(itemData);
                }
            }

            if (industryList.size() > 0) {
                tvIndustryHint.setVisibility(View.GONE);
                rvList.setVisibility(View.VISIBLE);
            } else {
                tvIndustryHint.setVisibility(View.VISIBLE);
                rvList.setVisibility(View.GONE);
            }

            // The adapter already holds industryList, so it is only told that the data changed.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        super.initView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            Window window = getWindow();
            View decorView = window.getDecorView();
            //浅色状态栏，使用深色图标
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(option);
        }
        StatusBarUtil.setStatusBarMode(this,  true, R.color.white);

        IS_REG = getIntent().getBooleanExtra("IS_REG",true);
        // Missing extra becomes "" so later comparisons stay safe.
        mIntentOper = getIntent().getStringExtra("IntentOper") != null ? getIntent().getStringExtra("IntentOper"):"";

        // btnPass shows only when registering with no operation or with INTENT_OPER_HUIZHOU_SHARE;
        // any other operation, or IS_REG false, hides it.
        if(IS_REG){
            if (!StringUtils.isNullOrEmpty(mIntentOper)) {
                if (mIntentOper.equalsIgnoreCase("INTENT_OPER_HUIZHOU_SHARE")) {
                    btnPass.setVisibility(View.VISIBLE);
                } else {
                    btnPass.setVisibility(View.GONE);
                }
            } else {
                btnPass.setVisibility(View.VISIBLE);
            }
        }else{
            btnPass.setVisibility(View.GONE);
        }

        llIndustry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(RegCompleteActivity.this, IndustrySelectorActivity.class);
                intent.putExtra("SelectItems", (Serializable) getIndustryStringList());
                ((BaseActivity) mContext).startActivityForResult(intent, 7676);
            }
        });

        // industryList is still empty at this point, so the hint starts visible and the list
        // hidden.
        if (industryList.size() > 0) {
            tvIndustryHint.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        } else {
            tvIndustryHint.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }

        mAdapter = new IndustrySelectorAdapter(R.layout.item_industry_tag, industryList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvList.setLayoutManager(linearLayoutManager);

        rvList.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Removes the tapped tag, then swaps to the hint once the last one is gone.
                if (industryList.size() > 0) {
                    industryList.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
                if (industryList.size() > 0) {
                    tvIndustryHint.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                } else {
                    tvIndustryHint.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                }
            }
        });

        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String name = etUsername.getText().toString();
                String company = etCompany.getText().toString();

                if (ToolUtils.isEmpty(name)) {
                    UIUtils.showToast("请输入姓名");
                    return;
                }

                if (ToolUtils.isEmpty(company)) {
                    UIUtils.showToast("请输入公司名称");
                    return;
                }

                // Guarantees tempStr below ends with at least one comma, so cutting the last
                // character is valid.
                if (industryList.size() <=0) {
                    UIUtils.showToast("请选择行业");
                    return;
                }

                String tempStr = "";
                for (int i = 0; i < industryList.size(); i++) {
                    tempStr += industryList.get(i).getName() + ",";
                }

                // Drops the trailing comma, e.g. names A and B build "A,B," and become "A,B".
                String resultStr = tempStr.substring(0, tempStr.length() - 1);

                Map<String, String> params = new HashMap<>();
                params.put("name", name);
                params.put("company", company);
                params.put("company_full_address", companyAddress);
                params.put("industry", resultStr);

                // Hidden again either in the success handler or in onApiErr, so neither path
                // leaves the dialog up.
                showWaitingDialog();

                ApiRetrofit.getInstance().setPersonalInfo("",params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            hideWaitingDialog();
                            if (resp.getStatus() == 1) {

                                UIUtils.showToast("保存成功",1);

                                // The launch operation picks the exit: the scan or draw screens
                                // open and this one closes, the share case closes and then posts
                                // an "OPENHUIZHOUDIALOG" event, and anything else goes to
                                // MainActivity with the stack cleared.
                                if (mIntentOper.equalsIgnoreCase("INTENT_OPER_SCANQR")) {
                                    openScanQrCodeActivity();
                                    finish();
                                } else if (mIntentOper.equalsIgnoreCase("INTENT_OPER_CHOUJIANG")) {
                                    openChoujiangActivity();
                                    finish();
                                } else if (mIntentOper.equalsIgnoreCase("INTENT_OPER_HUIZHOU_SHARE")) {
                                    finish();
                                    EventBus.getDefault().post(new MMessageEvent<>("OPENHUIZHOUDIALOG"));
                                } else {
                                    jumpToActivityAndClearTop(MainActivity.class);
                                }
                            } else {
                                // Shows the first server error, or a fallback text when the error
                                // array is empty.
                                UIUtils.showToast(resp.getErrors().length > 0 ?
                                        resp.getErrors()[0] : "未知错误" );
                            }
                        }, throwable -> onApiErr(throwable));
            }
        });

        btnPass.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Outside registration the button only closes this screen.
                if (IS_REG) {
                    jumpToActivityAndClearTop(MainActivity.class);
                }
                finish();
            }
        });

        companyAdaapter = new CustomAutoCompleteAdaapter<>(RegCompleteActivity.this, companyList);
        etCompany.setAdapter(companyAdaapter);
        etCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(view.getWindowToken());
                String companyName = companyList.get(position);
                // Cleared first so an address from an earlier pick is not sent if this lookup
                // fails or is dropped.
                companyAddress = "";
                lookupDisposables.add(ApiRetrofit.getInstance().autocompleteCompanyAddress(companyName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // The name check drops the result when the field text no longer
                            // matches the picked name, keeping the address tied to what is
                            // submitted.
                            if (resp.getStatus() == 1 && resp.getData() != null
                                    && companyName.equals(etCompany.getText().toString())) {
                                companyAddress = resp.getData();
                            }
                        },throwable -> onApiExceptionError(throwable)));

            }
        });
        etCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入停止 500ms 后再请求公司名称联想
                companyAddress = "";
                if (etCompany.getText().toString().length() > 0) {
                    // Removing before reposting restarts the 500 ms wait on each keystroke, so
                    // only the last edit in a burst causes a lookup.
                    etHandler.removeCallbacks(companyWatcherRunnable);
                    etHandler.postDelayed(companyWatcherRunnable, 500);
                } else {
                    // An empty field cancels any pending lookup and clears the suggestions right
                    // away.
                    etHandler.removeCallbacks(companyWatcherRunnable);
                    companyList.clear();
                    companyAdaapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Left empty so the back key does not close the screen; it is left through btnPass or a
     * successful save.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_reg_complete;
    }

    /**
     * No presenter is used; the screen calls ApiRetrofit directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Pending posts are removed before disposing, so no delayed runnable can add a lookup
        // after the container is disposed.
        etHandler.removeCallbacksAndMessages(null);
        lookupDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Closes the waiting dialog from the submit before the shared error handling runs.
     */
    public void onApiErr(Throwable throwable) {
        hideWaitingDialog();
        onApiExceptionError(throwable);
    }
}
