/*
 * Collects a user's name, company and one or more industries after registration and sends them to
 * the server through MainPresenter.setPersonalInfo. Industries and the company are chosen on
 * separate screens opened with startActivityForResult, and onActivityResult writes the choices
 * back: request 7676 rebuilds industryList, and request 168 fills the company name and
 * companyAddress. industryList is shared with IndustrySelectorAdapter, so each change to it is
 * followed by notifyDataSetChanged and by switching between the hint text and the horizontal tag
 * list. Presenter replies arrive in handleMessage, where code 107 closes the screen.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.app.UMVerifyLogin;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.CustomAutoCompleteAdaapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.IndustrySelectorAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.CompanyAutoComplateActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.IndustrySelectorActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

public class RegCompleteActivity extends BaseActivity<MainPresenter> implements IView {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_company_name)
    TextView etCompany;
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

    /**
     * Company-name suggestions, refilled in handleMessage case 112.
     */
    List<String> companyList = new ArrayList<>();
    CustomAutoCompleteAdaapter companyAdaapter;

    /**
     * Selected industries. The same list object is handed to mAdapter, so it must be changed in
     * place (clear, add, remove) rather than replaced, or the adapter would keep showing the old
     * list.
     */
    List<MenuItemData> industryList = new ArrayList<>();
    IndustrySelectorAdapter mAdapter;

    /**
     * Turns industryList into its names, in order, so they can be passed as a Serializable extra
     * to the selector screen to preselect them. Returns an empty list when nothing is selected.
     */
    public List<String> getIndustryStringList(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < industryList.size(); i++){
            list.add(industryList.get(i).getName());
        }
        return list;
    }

    /**
     * 是否处于注册流程
     */
    private boolean IS_REG = true;
    /**
     * Value of the IntentOper extra, defaulted to an empty string so the equalsIgnoreCase calls in
     * initData and handleMessage never see null.
     */
    private String mIntentOper = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, so a cancelled picker leaves the current selections
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 7676:
                    // The selector returns the whole selection, so the old list is cleared and
                    // rebuilt from the names. A null or empty result leaves no industries
                    // selected.
                    List<String> industryName = (List<String>) data.getSerializableExtra("SelectItems");
                    industryList.clear();
                    if (industryName != null && industryName.size() > 0){
                        for (int i = 0; i < industryName.size(); i++){
                            MenuItemData itemData = new MenuItemData();
                            itemData.setName(industryName.get(i));
                            industryList.add(itemData);
                        }
                    }

                    // Shows the hint when nothing is selected and the tag list otherwise. The same
                    // check runs in initData and after a tag is deleted.
                    if (industryList.size() > 0) {
                        tvIndustryHint.setVisibility(View.GONE);
                        rvList.setVisibility(View.VISIBLE);
                    } else {
                        tvIndustryHint.setVisibility(View.VISIBLE);
                        rvList.setVisibility(View.GONE);
                    }
                    // The adapter was built with this list, so it is only told that the data changed.
                    mAdapter.notifyDataSetChanged();
                    break;

                // The company picker returns both a name and an address. The name is shown in
                // etCompany, and the address is kept in companyAddress to be sent later as
                // companyFullAddress.
                case 168:
                    String answer_name = data.getStringExtra("CompanyName");
                    String answer_address = data.getStringExtra("CompanyAddress");
                    etCompany.setText(answer_name);
                    companyAddress = answer_address;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_reg_complete;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Defaults to true, so a caller that passes no IS_REG extra is treated as being in the
        // registration flow.
        IS_REG = getIntent().getBooleanExtra("IS_REG", true);
        mIntentOper = getIntent().getStringExtra("IntentOper") != null ? getIntent().getStringExtra("IntentOper") : "";
        // btnPass is shown only in the registration flow, and only when IntentOper is empty or
        // equals INTENT_OPER_HUIZHOU_SHARE. For example, IS_REG true with IntentOper "X" hides it,
        // and IS_REG false hides it whatever IntentOper is.
        if (IS_REG) {
            if (!StringUtils.isEmpty(mIntentOper)) {
                if (mIntentOper.equalsIgnoreCase("INTENT_OPER_HUIZHOU_SHARE")) {
                    btnPass.setVisibility(View.VISIBLE);
                } else {
                    btnPass.setVisibility(View.GONE);
                }
            } else {
                btnPass.setVisibility(View.VISIBLE);
            }
        } else {
            btnPass.setVisibility(View.GONE);
        }

        // Opens the industry selector with the current names. Its result returns to
        // onActivityResult under request code 7676.
        llIndustry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(RegCompleteActivity.this, IndustrySelectorActivity.class);
                intent.putExtra("SelectItems", ((Serializable) getIndustryStringList()));
                ((BaseActivity) mContext).startActivityForResult(intent, 7676);
            }
        });

        //显示已选
        if (industryList.size() > 0) {
            tvIndustryHint.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        } else {
            tvIndustryHint.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        }
        // Built on industryList itself, so later in-place changes need only notifyDataSetChanged.
        mAdapter = new IndustrySelectorAdapter(R.layout.item_industry_tag, industryList);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        // A horizontal layout shows the selected industries as a single row of tags.
        mgr.setOrientation(RecyclerView.HORIZONTAL);
        rvList.setLayoutManager(mgr);
        rvList.setAdapter(mAdapter);

        // The tag title and its delete icon must both be registered as child-click views, or
        // onItemChildClick is not called for taps on them.
        mAdapter.addChildClickViewIds(R.id.tv_title);
        mAdapter.addChildClickViewIds(R.id.iv_delete);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    // Removes the tapped tag by adapter position, then repeats the visibility
                    // check so that removing the last tag brings the hint back.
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
                } else if (view.getId() == R.id.tv_title) {
                    // Tapping a tag's title reopens the selector with the current selection, just
                    // as tapping llIndustry does.
                    Intent intent = new Intent(RegCompleteActivity.this, IndustrySelectorActivity.class);
                    intent.putExtra("SelectItems", ((Serializable) getIndustryStringList()));
                    ((BaseActivity) mContext).startActivityForResult(intent, 7676);
                }
            }
        });

        btnRegSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                String name = etUsername.getText().toString();
                String company = etCompany.getText().toString();
                // Checks run in the order name, company, industry. The first failure shows a toast
                // and returns, so no request is sent.
                if (StringUtils.isEmpty(name)) {
                    showMessage("请输入姓名");
                    return;
                }

                if (StringUtils.isEmpty(company)) {
                    showMessage("请输入公司名称");
                    return;
                }

                if (industryList.size() <= 0) {
                    showMessage("请选择行业");
                    return;
                }

                // Joins the names with commas and then drops the trailing comma: ["A","B"] builds
                // "A,B," and becomes "A,B". The size check above ensures at least one name, so the
                // string is never empty when it is cut.
                String industry = "";
                for (int i = 0; i < industryList.size(); i++){
                    industry += industryList.get(i).getName() + ",";
                }

                industry = industry.substring(0, industry.length() -1);

                //提交服务器
                Map<String, String> map = new HashMap<>();
                map.put("name", name);
                map.put("company", company);
                // Holds whatever the company picker or handleMessage case 113 last stored, or an
                // empty string if neither has run.
                map.put("companyFullAddress", companyAddress);
                map.put("industry", industry);
                // The Message is bound to this activity, so the presenter's reply is delivered
                // back to handleMessage.
                mPresenter.setPersonalInfo(me.jessyan.art.mvp.Message.obtain(RegCompleteActivity.this), "", map);
            }
        });

        btnPass.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // In the registration flow, skipping opens MainActivity with the back stack
                // cleared; outside it, the screen just closes.
                if (IS_REG) {//跳到MainActivity
                    jumpToActivityAndClearTop(MainActivity.class);
                }
                finish();
            }
        });

        etCompany.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Passes the typed name so the company picker can start from it. The chosen
                // company returns under request code 168.
                Intent intent = new Intent(mContext, CompanyAutoComplateActivity.class);
                intent.putExtra("CompanyName", etCompany.getText().toString());
                startActivityForResult(intent, 168);
            }
        });
    }

    /**
     * Address of the chosen company, sent as companyFullAddress. It is set by the company picker
     * result or by presenter message 113.
     */
    String companyAddress = "";

    /**
     * Left empty so the back key does not close this screen. The user leaves through btnPass or a
     * successful submit.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public MainPresenter obtainPresenter() {
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        switch (message.what) {
            // After a successful save, a caller that came from the pop-up login is notified
            // through EventBus with Login_Intent_Oper before this screen closes.
            case 107:
                if (mIntentOper.equalsIgnoreCase(UMVerifyLogin.Oper_PopWindow_Login)) {
                    EventBus.getDefault().post(new MessageEvent<String>("Login_Intent_Oper"));
                }

                finish();
                break;

            // Only a non-empty address replaces companyAddress, so an empty reply keeps the
            // previous one.
            case 113:
                if (!StringUtils.isEmpty(message.obj.toString())) {
                    companyAddress = message.obj.toString();
                }
                break;

            // Replaces the suggestions with the received names. A null or empty list leaves the
            // suggestions cleared.
            case 112:
                companyList.clear();
                List<String> names = (List<String>) message.obj;
                if (names != null && names.size() > 0) {
                    companyList.addAll(names);
                }
                companyAdaapter.notifyDataSetChanged();
                break;
        }
    }

    Handler etHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mPresenter.autocompleteCompanyName(me.jessyan.art.mvp.Message.obtain(RegCompleteActivity.this), msg.obj.toString());//自动提示公司名称
                    break;
            }
        }
    };

    Runnable companyWatcherRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            message.obj = etCompany.getText().toString();
            etHandler.sendMessage(message); //发送
        }
    };

}
