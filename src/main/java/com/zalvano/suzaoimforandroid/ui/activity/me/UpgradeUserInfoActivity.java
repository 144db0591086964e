/*
 * Lets the signed-in user complete profile details (name, company, company address, job and
 * industries) and submit them to the server. initView loads a detached copy of the login user from
 * RealmDb, fills the form and wires the listeners. These are an address picker panel, a debounced
 * company-name autocomplete that runs through etHandler and companyWatcherRunnable, an industry
 * tag list edited on a separate selector screen that returns through onActivityResult, and the
 * toolbar send button. A successful submit writes the same values into the local user record and
 * marks the upgrade status in shared preferences. Where save and back lead depends on the
 * launching intent's action.
 */
package com.zalvano.suzaoimforandroid.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.CityBean;
import com.zalvano.suzaoimforandroid.model.Company;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.data.MemberData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.CustomAutoCompleteAdaapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.IndustrySelectorAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.SZAddressPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.android.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpgradeUserInfoActivity extends BaseActivity {
    @BindView(R.id.btnToolbarSend)
    TextView btnToolbarSend;
    //用户名/机构名称
    @BindView(R.id.et_name)
    EditText etName;
    //公司
    @BindView(R.id.et_company)
    AutoCompleteTextView etCompany;
    //地区
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    //详细地址
    @BindView(R.id.et_address)
    EditText etAddress;
    //邮箱
    @BindView(R.id.et_email)
    EditText etEmail;
    //职位
    @BindView(R.id.et_job)
    EditText etJob;

    @BindView(R.id.rv_industry)
    RecyclerView rvIndustry;
    @BindView(R.id.ll_industry)
    LinearLayout llIndustry;
    @BindView(R.id.tv_industry_hint)
    TextView tvIndustryHint;

    @BindView(R.id.apvAddress)
    SZAddressPickerView apvAddress;
    @BindView(R.id.apvAddress_layout)
    LinearLayout apvAddressLayout;


    @BindView(R.id.ivToolbarNavigation)
    ImageView ivToolbarNavigation;


    /**
     * Detached copy of the logged-in user from RealmDb. It fills the form on start and is updated
     * and saved back after a successful submit or a member refresh on back.
     */
    LoginUserInfoBean userInfoBean;
    /**
     * Full text of the last address confirmed in the picker; each confirm overwrites it.
     */
    String fullAddr = "";
    /**
     * Per-level picks from the address picker. All five are cleared before each confirm, so a
     * level missing from the new result stays null rather than keeping an older pick.
     */
    private CityBean cityBeanCountry, cityBeanState, cityBeanCity, cityBeanRegion, cityBeanTown;
    /**
     * Set only when the launching intent's action is "RegSuccessfulActivity"; it decides where
     * save and back lead.
     */
    boolean isRegSuccessfulActivity = false; // 注册成功后跳转，单独处理一下

    //公司名自动补全
    CustomAutoCompleteAdaapter companyAdaapter;
    /**
     * Suggestion list shared by reference with companyAdaapter. It is cleared and refilled in
     * place, then the adapter is notified.
     */
    List<String> companyList = new ArrayList<>();
    IndustrySelectorAdapter mIndustryAdapter;
    /**
     * Selected industries, shared by reference with mIndustryAdapter. Every change is followed by
     * notifyDataSetChanged and a switch between the hint and the tag list.
     */
    List<MenuItemData> industryList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every network call is made directly in this activity.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_upgrade_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity's layout views.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();

        btnToolbarSend.setText("完成");
        btnToolbarSend.setVisibility(View.VISIBLE);

        setToolbarTitle("完善资料");
        // A plain string comparison, so an intent without an action leaves the flag false.
        if ("RegSuccessfulActivity".equals(getIntent().getAction())) {
            isRegSuccessfulActivity = true;
        }

        /**
         * 设置地址
         */
        apvAddress.setOnAddressPickerSure(new SZAddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, List<SZAddressPickerView.SZAddressResultBean> mReusltBeanList) {
                fullAddr = address;
                cityBeanCountry = null;
                cityBeanState = null;
                cityBeanCity = null;
                cityBeanRegion = null;
                cityBeanTown = null; // 置为空，重新选择
                // Each result is matched by its type string, and a type other than the five known
                // ones is ignored. For example, a result holding only state and city entries
                // leaves country, region and town null.
                for (SZAddressPickerView.SZAddressResultBean bean : mReusltBeanList) {
                    if (bean.getType().equals("country")) {
                        cityBeanCountry = bean.getCityBean();
                    } else if (bean.getType().equals("state")) {
                        cityBeanState = bean.getCityBean();
                    } else if (bean.getType().equals("city")) {
                        cityBeanCity = bean.getCityBean();
                    } else if (bean.getType().equals("region")) {
                        cityBeanRegion = bean.getCityBean();
                    } else if (bean.getType().equals("town")) {
                        cityBeanTown = bean.getCityBean();
                    }
                }
                // Hides the picker. The area label keeps its previous text when the confirmed
                // address is empty.
                runOnUiThread(() -> {
                    apvAddressLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(address)) {
                        tvArea.setText(address);
                    }
                });
            }

            @Override
            public void onClose() {
                apvAddressLayout.setVisibility(View.GONE);
            }
        });
        llArea.setOnClickListener(view -> {
            try {
                // Drops focus and hides the soft keyboard so it does not cover the picker. Any
                // failure here is ignored, and the picker still opens.
                View decorView = getWindow().getDecorView();
                View focusedView = decorView.findFocus();
                if (focusedView != null) {
                    focusedView.clearFocus();
                    UIUtils.hideKeyboardFrom(UpgradeUserInfoActivity.this, focusedView);
                }
            } catch (Exception e) {
            }
            apvAddressLayout.setVisibility(View.VISIBLE);
        });
        // Tapping the area around the picker closes it without changing the selection.
        apvAddressLayout.setOnClickListener(view -> {
            apvAddressLayout.setVisibility(View.GONE);
        });


        ivToolbarNavigation.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });

        btnToolbarSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Fields are checked in the order name, company, detailed address, industry. The
                // first empty one stops the submit and its hint text is shown as the message. Job
                // and email are not required.
                String str = "";
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    str = etName.getHint().toString();
                    UIUtils.showToast(str);
                    return;
                }
                if (TextUtils.isEmpty(etCompany.getText().toString())) {
                    str = etCompany.getHint().toString();
                    UIUtils.showToast(str);
                    return;
                }
                if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    str = etAddress.getHint().toString();
                    UIUtils.showToast(str);
                    return;
                }
                if (industryList.size() <= 0) {
                    UIUtils.showToast("请选择您的行业");
                    return;
                }


                // The request carries the trimmed name, company, detailed address and job, plus
                // the comma-joined industry names under "industry".
                Map<String, String> params = new HashMap();
                params.put("name", etName.getText().toString().trim());
                params.put("company", etCompany.getText().toString().trim());
                params.put("company_full_address", etAddress.getText().toString().trim());
                params.put("job", etJob.getText().toString().trim());
                params.put("industry", getIndustryString());
                // The waiting dialog is hidden on either outcome: in the success callback, or
                // through onApiErr on error.
                showWaitingDialog();
                ApiRetrofit.getInstance().setPersonalInfo("apply", params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            hideWaitingDialog();
                            // Status 1 means accepted. The local user copy then gets the same
                            // trimmed values, with a new Company created if the user had none, so
                            // the stored record matches what was sent.
                            if (resp.getStatus() == 1) {
                                //保存一次
                                userInfoBean.setName(etName.getText().toString().trim());
                                if (userInfoBean.getCompany() == null) userInfoBean.setCompany(new Company());
                                userInfoBean.getCompany().setCompanyname(etCompany.getText().toString().trim());
                                userInfoBean.getCompany().setCompany_full_address(etAddress.getText().toString().trim());
                                userInfoBean.setJob(etJob.getText().toString().trim());
                                userInfoBean.setIndustry(getIndustryString());
                                RealmDb.getInstance().saveOrUpdate(userInfoBean);

                                Toast.makeText(mContext, "保存成功", Toast.LENGTH_LONG).show();
                                // Records in shared preferences that the upgrade was submitted,
                                // with the value "1".
                                SharedPreferencesUtils.saveString("upgrade_status", "1");
                                // After registration this returns to the main screen, and it
                                // starts MainActivity cleared to top only if MainActivity is not
                                // already alive. Otherwise this screen just closes.
                                if (isRegSuccessfulActivity) {
                                    finishActivityToMain(0);  //注册成功后进入的这里
                                    if (!BaseApp.activityClassIsLive(MainActivity.class)) {
                                        jumpToActivityAndClearTop(MainActivity.class);
                                    }
                                } else {
                                    finish();
                                }
                            } else {
                                // Shows the first server error, or a fallback text when the error
                                // array is empty.
                                Toast.makeText(mContext, resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }, e -> UpgradeUserInfoActivity.this.onApiErr(e));
            }
        });

        // Loaded after the listeners above are set. With no logged-in user the screen closes, and
        // the form and industry setup below is skipped.
        userInfoBean = RealmDb.getInstance().getCopyLoginUser();
        if (userInfoBean == null) {
            finish();
            return;
        }
        etName.setText(userInfoBean.getDisplayUserName().trim());
        Company myCompany = userInfoBean.getCompany();
        if (myCompany != null) {
            // Company name and address are trimmed when present. They are set to empty text
            // otherwise, including when the user has no company at all.
            if (!TextUtils.isEmpty(userInfoBean.getCompany().getCompanyname())) {
                etCompany.setText(userInfoBean.getCompany().getCompanyname().trim());
            } else {
                etCompany.setText("");
            }
            if (!TextUtils.isEmpty(userInfoBean.getCompany().getCompany_full_address())) {
                etAddress.setText(userInfoBean.getCompany().getCompany_full_address().trim());
            } else {
                etAddress.setText("");
            }
        } else {
            etCompany.setText("");
            etAddress.setText("");
        }
        etJob.setText(!StringUtils.isNullOrEmpty(userInfoBean.getJob()) ? userInfoBean.getJob() : "");
        // The stored industry is a comma-joined string, the same form getIndustryString produces.
        // With a comma, each part becomes one tag as it is, so "IT,Retail" gives the tags "IT" and
        // "Retail". Without a comma, the whole value is trimmed and used as one tag.
        if (!StringUtils.isNullOrEmpty(userInfoBean.getIndustry())) {
            if (userInfoBean.getIndustry().contains(",")) {
                String[] ins = userInfoBean.getIndustry().split(",");
                MenuItemData data = null;
                for (String ind : ins) {
                    data = new MenuItemData();
                    data.setName(ind);
                    industryList.add(data);
                }
            } else {
                MenuItemData data = new MenuItemData();
                data.setName(userInfoBean.getIndustry().trim());
                industryList.add(data);
            }
        }
        // The hint and the tag list are never both visible; the hint shows only when no industry
        // is selected.
        if (industryList.size() > 0) {
            tvIndustryHint.setVisibility(View.GONE);
            rvIndustry.setVisibility(View.VISIBLE);
        } else {
            tvIndustryHint.setVisibility(View.VISIBLE);
            rvIndustry.setVisibility(View.GONE);
        }

        llIndustry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Passes the current names so the selector can show them as chosen. Request code
                // 7676 must match the check in onActivityResult.
                Intent intent = new Intent(UpgradeUserInfoActivity.this, IndustrySelectorActivity.class);
                intent.putExtra("SelectItems", (Serializable) getIndustryStringList());
                startActivityForResult(intent, 7676);
            }
        });


        // The tags are laid out in one horizontal row.
        mIndustryAdapter = new IndustrySelectorAdapter(R.layout.item_industry_tag_upgradeinfo, industryList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndustry.setLayoutManager(manager);
        rvIndustry.setAdapter(mIndustryAdapter);
        mIndustryAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a tag removes it; the size check keeps remove from running on an empty
                // list.
                if (industryList.size() > 0) {
                    industryList.remove(position);
                    mIndustryAdapter.notifyDataSetChanged();
                }
                if (industryList.size() > 0) {
                    tvIndustryHint.setVisibility(View.GONE);
                    rvIndustry.setVisibility(View.VISIBLE);
                } else {
                    tvIndustryHint.setVisibility(View.VISIBLE);
                    rvIndustry.setVisibility(View.GONE);
                }
            }
        });
        //===设置公司名自动补全
        companyAdaapter = new CustomAutoCompleteAdaapter<String>(this, companyList);
        etCompany.setAdapter(companyAdaapter);
        etCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a suggestion looks up that company's address. On status 1 with data,
                // the result replaces whatever is in the detailed address field.
                hideKeyboard(view.getWindowToken());

                //搜索地址
                String nameTxt = companyList.get(position);

                ApiRetrofit.getInstance().autocompleteCompanyAddress(nameTxt)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            if (resp.getStatus() == 1) {
                                if (resp.getData() != null) {
                                    etAddress.setText(resp.getData());
                                }
                            }
                        }, e -> UpgradeUserInfoActivity.this.onApiExceptionError(e));


            }
        });
        etCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: each edit cancels the pending lookup and schedules a new one 500 ms
                // later. Typing "abc" quickly therefore sends one request, for "abc", rather than
                // three. Clearing the field drops the suggestions at once without a request.
                if (etCompany.getText().toString().length() > 0) {
                    etHandler.removeCallbacks(companyWatcherRunnable);
                    etHandler.postDelayed(companyWatcherRunnable, 500);
                } else {
                    companyList.clear();
                    companyAdaapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the industry selector is handled, so cancelling leaves the
        // current tags untouched. A confirmed empty selection clears all tags.
        if (resultCode == RESULT_OK && requestCode == 7676) {
            List<String> items = (List<String>) data.getSerializableExtra("SelectItems");
            industryList.clear();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    MenuItemData data1 = new MenuItemData();
                    data1.setName(items.get(i));
                    industryList.add(data1);
                }
            }
            if (industryList.size() > 0) {
                tvIndustryHint.setVisibility(View.GONE);
                rvIndustry.setVisibility(View.VISIBLE);
            } else {
                tvIndustryHint.setVisibility(View.VISIBLE);
                rvIndustry.setVisibility(View.GONE);
            }
            // The adapter already holds this same list instance, so it is only told that the
            // cleared and refilled list changed.
            mIndustryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Names in list order; sent to the selector as its preselected items.
     */
    public List<String> getIndustryStringList() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < industryList.size(); i++) {
            ids.add(industryList.get(i).getName());
        }
        return ids;
    }

    /**
     * Appends each name with a comma, then cuts the last character. For example, ["IT","Retail"]
     * builds "IT,Retail," and returns "IT,Retail". It needs at least one item, which the send
     * handler checks before calling.
     */
    public String getIndustryString() {
        String ids = "";
        for (int i = 0; i < industryList.size(); i++) {
            ids += industryList.get(i).getName() + ",";
        }
        return ids.substring(0, ids.length() - 1);
    }

    /**
     * Message 1 carries the field text read when the delay ended and triggers the company-name
     * lookup. Results are applied on the main thread.
     */
    Handler etHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //执行搜索
                String inputTxt = msg.obj.toString();
                ApiRetrofit.getInstance().autocompleteCompanyName(inputTxt)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // A successful reply replaces the suggestions entirely; a null or
                            // empty data list leaves them empty. A reply with another status keeps
                            // the old suggestions.
                            if (resp.getStatus() == 1) {
                                companyList.clear();
                                if (resp.getData() != null) {
                                    if (resp.getData().size() > 0) {
                                        companyList.addAll(resp.getData());
                                    }
                                }
                                companyAdaapter.notifyDataSetChanged();
                            }
                        }, e -> UpgradeUserInfoActivity.this.onApiExceptionError(e));
            }
        }
    };
    /**
     * Posted with a delay by the text watcher. It reads the field when it runs, not when the edit
     * happened.
     */
    Runnable companyWatcherRunnable = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = etCompany.getText().toString();
            etHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops any pending delayed lookup or queued message, so none of them runs against a
        // destroyed screen.
        etHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Error path for the submit: it hides the waiting dialog before the shared error handling.
     */
    public void onApiErr(final Throwable throwable) {
        hideWaitingDialog();
        onApiExceptionError(throwable);
    }

    @Override
    public void onBackPressed() {
        // Same navigation as after a successful save in the registration flow.
        if (isRegSuccessfulActivity) {
            finishActivityToMain(0);  //注册成功后进入的这里
            if (!BaseApp.activityClassIsLive(MainActivity.class)) {
                jumpToActivityAndClearTop(MainActivity.class);
            }
            finish();
            return;
        } else {
            // Outside the registration flow, a refresh of the member profile is started. When the
            // reply has a member, it is converted and saved to RealmDb. The screen finishes
            // without waiting for that reply.
            ApiRetrofit.getInstance().getMyMember()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        if (data.getMember() != null) {
                            userInfoBean = MemberData.convertLoginUserInfoBean(data.getMember());
                            RealmDb.getInstance().saveOrUpdate(userInfoBean);
                        }
                    }, e -> this.onApiExceptionError(e));
            finish();
        }
        super.onBackPressed();

    }
}
