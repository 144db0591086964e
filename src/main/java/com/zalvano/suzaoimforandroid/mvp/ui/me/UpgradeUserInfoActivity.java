/*
 * Lets the user complete a profile of name, company, company address and industries, prefilled
 * from the user record cached in MMKV and saved through the presenter. initData reads the cache,
 * wires the listeners and launches the industry and company pickers, whose results come back in
 * onActivityResult. industryList is shared by the tag adapter, the picker extras and the save
 * payload. When the cached PolymerIzatioinInfo record reports enterprise put status 3, refreshUi
 * fetches the enterprise registration from AppRepository and shows it read-only, with images that
 * open in a preview. Presenter replies arrive in handleMessage, where code 107 writes the edited
 * fields back to the cache and leaves the screen.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.adapter.CustomAutoCompleteAdaapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.IndustrySelectorAdapter;
import com.zalvano.suzaoimforandroid.mvp.adapter.UploadImageListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MenuItemData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.view.DefaultIView;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.utils.ArtUtils;

/**
 * The presenter comes from obtainPresenter and answers through handleMessage, which is the only
 * place a save is completed and the cached record is rewritten.
 */
public class UpgradeUserInfoActivity extends BaseActivity<MainPresenter> implements DefaultIView {

    RelativeLayout toolbarBack;
    RelativeLayout toolbarMore;
    TextView toolbarMoreTitle;
    TextView etCompany;
    TextView tvAddress;
    EditText etName,etAddress;
    RecyclerView rvIndustry;
    LinearLayout llIndustry;
    TextView tvIndustryHint;
    TextView tv_save_userinfo,tv_service;

    //企业认证信息相关布局
    LinearLayout ll_enterprise_info;
    /**
     * Enterprise registration fields, filled by refreshUi from the server response and then
     * disabled so they only display.
     */
    EditText et_surname,et_companyname,et_contactEmail,et_invitationCode,et_fame,et_ticketName,et_ticketRegistrationNo,et_ticketBankDeposit,et_ticketAccount,et_ticketAddress,et_ticketPhone;
    /**
     * In refreshUi the delete icons are hidden and the proxy-card add listener is cleared, leaving
     * these images view-only.
     */
    ImageView iv_business_licence_del,iv_proxyCardUrl_add,iv_business_licence,iv_ticketImageUrl,iv_ticketImageUrl_del;
    TextView tv_gender;
    RecyclerView rv_proxyCardUrl;

    String fullAddr = "";
    /**
     * Cached user record decoded in initData; the screen finishes if it is absent, and
     * handleMessage mutates and re-encodes this same instance after a save.
     */
    UserInfoBean userInfoBean;
    /**
     * True when launched with action RegSuccessfulActivity; then both back and a successful save
     * jump to MainActivity with the stack cleared instead of only finishing.
     */
    boolean isRegSuccessfulActivity = false;
    CustomAutoCompleteAdaapter companyAdaapter;
    /**
     * Backing list for companyAdaapter, replaced whenever presenter message 112 arrives.
     */
    List<String> companyList = new ArrayList<>();
    IndustrySelectorAdapter mIndustryAdapter;

    /**
     * Single source of the selected industries: the tag adapter displays this same list,
     * getIndustryStringList sends its names to the picker, and getIndustryString joins them for
     * saving.
     */
    List<MenuItemData> industryList = new ArrayList<>();

    /**
     * Message what 1 carries the company text and forwards it to the presenter's autocomplete
     * request, whose answer comes back to handleMessage as code 112.
     */
    Handler etHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                mPresenter.autocompleteCompanyName(me.jessyan.art.mvp.Message.obtain(UpgradeUserInfoActivity.this),msg.obj.toString());
            }
        }
    };
    /**
     * Snapshots the current company text into a what-1 message and posts it to etHandler, so the
     * autocomplete call runs on the handler's looper.
     */
    Runnable companyWatcherRunnable = new Runnable() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            message.obj = etCompany.getText().toString();
            etHandler.sendMessage(message);
        }
    };

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_upgrade_user_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("完善资料");
        // Comparing from the literal side means a missing action simply keeps the normal back
        // behavior.
        if("RegSuccessfulActivity".equals(getIntent().getAction())){
            isRegSuccessfulActivity = true;
        }

        toolbarBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                onBackPressed();
            }
        });

        tv_save_userinfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Checks run in the order name, company, address, industries; the first empty one
                // shows its hint (or a fixed prompt for industries) and stops, so one tap shows at
                // most one message.
                if(TextUtils.isEmpty(etName.getText().toString())){
                    showMessage(etName.getHint().toString());
                    return;
                }

                if(TextUtils.isEmpty(etCompany.getText().toString())){
                    showMessage(etCompany.getHint().toString());
                    return;
                }

                if(TextUtils.isEmpty(etAddress.getText().toString())){
                    showMessage(etAddress.getHint().toString());
                    return;
                }

                if(industryList.size()<=0){
                    showMessage("请选择您的行业");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("name", etName.getText().toString().trim());
                params.put("company", etCompany.getText().toString().trim());
                params.put("companyFullAddress", etAddress.getText().toString().trim());
                // industryList has at least one entry at this point, which getIndustryString needs
                // for its trailing-comma cut.
                params.put("industry", getIndustryString());
                // The reply arrives later as message 107 in handleMessage, where the cached record
                // is updated and the screen is left.
                mPresenter.setPersonalInfo(me.jessyan.art.mvp.Message.obtain(UpgradeUserInfoActivity.this), "apply",params);
            }
        });

        // The same store is opened in multi-process mode here and again in handleMessage to write
        // the record back.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        userInfoBean = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);
        // Without a cached user record the screen closes at once and none of the listeners below
        // are set up.
        if (userInfoBean!=null){
            //填充个人中心信息
            etName.setText(userInfoBean.getDisplayUserName().trim());
            // A null company clears the company and both address views; a non-null company still
            // checks company and address for emptiness separately.
            if(userInfoBean.getCompany()==null){
                etCompany.setText("");
                etAddress.setText("");
                tvAddress.setText("");
            }else{
                if(!TextUtils.isEmpty(userInfoBean.getCompany())){
                    etCompany.setText(userInfoBean.getCompany().trim());
                }else{
                    etCompany.setText("");
                }
                if(!TextUtils.isEmpty(userInfoBean.getCompany_full_address())){
                    etAddress.setText(userInfoBean.getCompany_full_address().trim());
                    tvAddress.setText(userInfoBean.getCompany_full_address().trim());
                }else{
                    etAddress.setText("");
                    tvAddress.setText("");
                }
            }
            // Industry is stored as one comma-joined string: for example "A,B" yields two items
            // "A" and "B" without trimming, while "A" yields one trimmed item.
            if(!StringUtils.isNullOrEmpty(userInfoBean.getIndustry())){
                if(userInfoBean.getIndustry().contains(",")){
                    String[] s = userInfoBean.getIndustry().split(",");
                    for(String a : s) {
                        MenuItemData menuItemData = new MenuItemData();
                        menuItemData.setName(a);
                        industryList.add(menuItemData);
                    }
                }else{
                    MenuItemData menuItemData = new MenuItemData();
                    menuItemData.setName(userInfoBean.getIndustry().trim());
                    industryList.add(menuItemData);
                }
            }

            // The hint shows only when no industry is selected; otherwise the horizontal tag list
            // replaces it.
            if(industryList.size()>0){
                tvIndustryHint.setVisibility(View.GONE);
                rvIndustry.setVisibility(View.VISIBLE);
            }else{
                tvIndustryHint.setVisibility(View.VISIBLE);
                rvIndustry.setVisibility(View.GONE);
            }
        }else{
            finish();
            return;
        }

        // The industry picker uses request code 7676 and gets the current names under SelectItems;
        // the same launch is repeated for a tap on a tag or its title below.
        llIndustry.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(UpgradeUserInfoActivity.this, IndustrySelectorActivity.class);
                // getIndustryStringList returns an ArrayList, which is Serializable, as this extra
                // requires.
                intent.putExtra("SelectItems", (Serializable)getIndustryStringList());
                startActivityForResult(intent,7676);
            }
        });

        mIndustryAdapter = new IndustrySelectorAdapter(R.layout.item_industry_tag_upgradeinfo,industryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvIndustry.setLayoutManager(layoutManager);
        rvIndustry.setAdapter(mIndustryAdapter);
        // Only views registered here report child clicks: the delete icon removes that tag and the
        // title reopens the picker.
        mIndustryAdapter.addChildClickViewIds(R.id.tv_title);
        mIndustryAdapter.addChildClickViewIds(R.id.iv_delete);
        mIndustryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.iv_delete){
                    if(industryList.size()>0){
                        // The list is shared with the adapter, so removing here and notifying is
                        // enough to redraw the tags.
                        industryList.remove(position);
                        mIndustryAdapter.notifyDataSetChanged();
                    }
                    if(industryList.size()>0){
                        tvIndustryHint.setVisibility(View.INVISIBLE);
                        rvIndustry.setVisibility(View.VISIBLE);
                    }else{
                        tvIndustryHint.setVisibility(View.VISIBLE);
                        rvIndustry.setVisibility(View.GONE);
                    }
                }else if(view.getId() == R.id.tv_title){
                    Intent intent = new Intent(UpgradeUserInfoActivity.this, IndustrySelectorActivity.class);
                    intent.putExtra("SelectItems", (Serializable)getIndustryStringList());
                    startActivityForResult(intent,7676);
                }

            }
        });
        mIndustryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(UpgradeUserInfoActivity.this, IndustrySelectorActivity.class);
                intent.putExtra("SelectItems", (Serializable)getIndustryStringList());
                startActivityForResult(intent,7676);
            }
        });

        // The company is chosen in CompanyAutoComplateActivity under request code 168, seeded with
        // the current text; its result may also fill the address.
        etCompany.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Intent intent = new Intent(mContext, CompanyAutoComplateActivity.class);
                intent.putExtra("CompanyName", etCompany.getText().toString());
                startActivityForResult(intent, 168);
            }
        });


        // The stored PolymerIzatioinInfo JSON is parsed with GsonUtils; the enterprise section is
        // shown only when this record exists and its enterprise put status equals 3.
        PolymerIzatioinInfoData polymerIzatioinInfoData = GsonUtils.fromJson(mmkv.decodeString("PolymerIzatioinInfo"), PolymerIzatioinInfoData.class);
        if(polymerIzatioinInfoData!=null&&polymerIzatioinInfoData.getEnterprisePutStatus()==3){
            // Both branches hide tvAddress and show the editable etAddress; tvAddress is still
            // kept in step with etAddress wherever the address is set.
            tvAddress.setVisibility(View.GONE);
            etAddress.setVisibility(View.VISIBLE);
            // refreshUi only starts an asynchronous fetch; the views it fills sit inside
            // ll_enterprise_info, which is made visible below.
            refreshUi();

            tv_service.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // ACTION_DIAL opens the dialer with the number already entered, so the user
                    // confirms the call and no call permission is needed.
                    Intent intent=new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+"4000000000"));
                    startActivity(intent);
                }
            });

            ll_enterprise_info.setVisibility(View.VISIBLE);
        }else{
            ll_enterprise_info.setVisibility(View.GONE);
            tvAddress.setVisibility(View.GONE);
            etAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Paths shown by proxyImgAdapter; the adapter is built on this same list, so paths added in
     * setProxyCardImage appear once it is notified.
     */
    List<String> proxyImagePaths = new ArrayList<>();
    private UploadImageListAdapter proxyImgAdapter;
    /**
     * Kept so onDestroy can cancel the enterprise fetch and stop its callbacks from touching views
     * after the screen is gone.
     */
    private Disposable enterpriseDisposable;

    /**
     * Loads the enterprise registration, shows a loading indicator from subscription until the
     * stream ends either way, fills the enterprise views and then locks them; a failed response or
     * an error shows its message instead.
     */
    public void refreshUi() {
        enterpriseDisposable = new AppRepository(ArtUtils.obtainAppComponentFromContext(mContext).repositoryManager()).getSmallBusinessApplication()
                .doOnSubscribe(disposable -> {
                    showBaseLoading("");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    hideBaseLoading();
                })
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // A successful response without data leaves every enterprise field
                        // untouched and still enabled.
                        if(response.getData()==null)return;
                        EnterpriseRegInfoData data = response.getData();
                        et_surname.setText(data.getSurname());
                        et_fame.setText(data.getFame());
                        if(!TextUtils.isEmpty(data.getGender())){
                            // The label is chosen by whether the gender code contains "1": for
                            // example "1" gives 先生 and "2" gives 女士.
                            tv_gender.setText(data.getGender().contains("1")?"先生":"女士");
                        }
                        et_companyname.setText(data.getCompanyname());
                        if(!TextUtils.isEmpty(data.getBusinessLicence()))
                            setBusinessLicenceImage(data.getBusinessLicence());
                        et_contactEmail.setText(data.getContactEmail());
                        et_invitationCode.setText(data.getInvitationCode());
                        if(!ObjectUtils.isEmpty(data.getProxyCardUrl()))
                            setProxyCardImage(data.getProxyCardUrl());
                        if(!TextUtils.isEmpty(data.getTicketImageUrl()))
                            setTicketImage(data.getTicketImageUrl());
                        et_ticketName.setText(data.getTicketName());
                        et_ticketRegistrationNo.setText(data.getTicketRegistrationNo());
                        et_ticketBankDeposit.setText(data.getTicketBankDeposit());
                        et_ticketAccount.setText(data.getTicketAccount());
                        et_ticketAddress.setText(data.getCompanyFullAddress());
                        et_ticketPhone.setText(data.getTicketPhone());

                        // Fields are disabled only after a successful response with data, and the
                        // gender and proxy-card add listeners are removed so nothing here can be
                        // changed.
                        et_surname.setEnabled(false);
                        et_fame.setEnabled(false);
                        et_companyname.setEnabled(false);
                        et_contactEmail.setEnabled(false);
                        et_invitationCode.setEnabled(false);
                        et_ticketName.setEnabled(false);
                        et_ticketRegistrationNo.setEnabled(false);
                        et_ticketBankDeposit.setEnabled(false);
                        et_ticketAccount.setEnabled(false);
                        et_ticketAddress.setEnabled(false);
                        et_ticketPhone.setEnabled(false);
                        tv_gender.setOnClickListener(null);
                        iv_business_licence_del.setVisibility(View.GONE);
                        iv_proxyCardUrl_add.setOnClickListener(null);
                        iv_ticketImageUrl_del.setVisibility(View.GONE);
                        // The first successful load builds the adapter in no-delete mode on
                        // proxyImagePaths; later loads reuse it, reset no-delete mode and rebind
                        // the same list.
                        if(proxyImgAdapter==null){
                            proxyImgAdapter = new UploadImageListAdapter(proxyImagePaths,false);
                            rv_proxyCardUrl.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                            rv_proxyCardUrl.setAdapter(proxyImgAdapter);
                            proxyImgAdapter.addChildClickViewIds(R.id.iv_image);
                            proxyImgAdapter.addChildClickViewIds(R.id.iv_image_del);
                            proxyImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Tapping an image opens a full-screen preview of every proxy
                                    // path, starting at the tapped position; the media list is
                                    // rebuilt from proxyImagePaths on each tap.
                                    if(view.getId()==R.id.iv_image){
                                        List<LocalMedia> localMedias = new ArrayList<>();
                                        for (String path:proxyImagePaths){
                                            LocalMedia media = new LocalMedia();
                                            media.setPath(path);
                                            media.setMimeType("image/jpeg");
                                            localMedias.add(media);
                                        }
                                        PictureSelector.create(UpgradeUserInfoActivity.this)
                                                .themeStyle(R.style.picture_default_style)
                                                .isNotPreviewDownload(true)
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .openExternalPreview(position,localMedias);
                                    }
                                }
                            });
                        }else{
                            proxyImgAdapter.setHasDel(false);
                            proxyImgAdapter.setList(proxyImagePaths);
                            proxyImgAdapter.notifyDataSetChanged();
                        }
                        // The listener captures this response's data, so the preview shows the
                        // licence URL from the latest load, and an empty URL makes the tap do
                        // nothing.
                        iv_business_licence.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                if(TextUtils.isEmpty(data.getBusinessLicence()))return;
                                List<LocalMedia> localMedias = new ArrayList<>();
                                LocalMedia media = new LocalMedia();
                                media.setPath(data.getBusinessLicence());
                                media.setMimeType("image/jpeg");
                                localMedias.add(media);
                                PictureSelector.create(UpgradeUserInfoActivity.this)
                                        .themeStyle(R.style.picture_default_style)
                                        .isNotPreviewDownload(true)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .openExternalPreview(0,localMedias);
                            }
                        });
                        // Same pattern as the licence preview, using the ticket image URL from the
                        // captured response.
                        iv_ticketImageUrl.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                if(TextUtils.isEmpty(data.getTicketImageUrl()))return;
                                List<LocalMedia> localMedias = new ArrayList<>();
                                LocalMedia media = new LocalMedia();
                                media.setPath(data.getTicketImageUrl());
                                media.setMimeType("image/jpeg");
                                localMedias.add(media);
                                PictureSelector.create(UpgradeUserInfoActivity.this)
                                        .themeStyle(R.style.picture_default_style)
                                        .isNotPreviewDownload(true)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .openExternalPreview(0,localMedias);
                            }
                        });
                    } else {
                        showMessage(response.getMsg());
                    }
                }, throwable -> {
                    showMessage(throwable.getMessage());
                });
    }

    /**
     * Glide loads the path into the licence view asynchronously and the delete icon is shown;
     * refreshUi hides that icon again right after calling this.
     */
    public void setBusinessLicenceImage(String path) {
        Glide.with(mContext)
                .load(path)
                .into(iv_business_licence);
        iv_business_licence_del.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the proxy-card list visible and appends the given paths to the list the adapter
     * shares.
     */
    public void setProxyCardImage(List<String> list) {
        rv_proxyCardUrl.setVisibility(View.VISIBLE);
        proxyImagePaths.addAll(list);
        // the adapter may not exist yet; it is created later on the same list
        if(proxyImgAdapter!=null){
            proxyImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the ticket image with Glide and shows its delete icon, which refreshUi hides again
     * after calling this.
     */
    public void setTicketImage(String url) {
        Glide.with(mContext)
                .load(url)
                .into(iv_ticketImageUrl);
        iv_ticketImageUrl_del.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used, so cancelling either picker keeps the previous
        // selection and company.
        if(resultCode==RESULT_OK){
            if(requestCode==7676){
                // The picker's returned names replace the selection completely; a null or empty
                // list clears it and brings back the hint.
                List<String> items = (List<String>) data.getSerializableExtra("SelectItems");
                industryList.clear();
                if(items!=null && items.size()>0){
                    for (int i=0;i<items.size();i++){
                        MenuItemData menuItemData = new MenuItemData();
                        menuItemData.setName(items.get(i));
                        industryList.add(menuItemData);
                    }
                }
                if(industryList.size()>0){
                    tvIndustryHint.setVisibility(View.GONE);
                    rvIndustry.setVisibility(View.VISIBLE);
                }else{
                    tvIndustryHint.setVisibility(View.VISIBLE);
                    rvIndustry.setVisibility(View.GONE);
                }
                mIndustryAdapter.setList(industryList);
                mIndustryAdapter.notifyDataSetChanged();
            }else if(requestCode == 168){
                // The company name is applied in every case, while the address views change only
                // when a non-empty address came back.
                String companyString = data.getStringExtra("CompanyName");
                String companyAddress = data.getStringExtra("CompanyAddress");
                etCompany.setText(companyString);
                if(!StringUtils.isNullOrEmpty(companyAddress)){
                    etAddress.setText(companyAddress);
                    tvAddress.setText(companyAddress);
                }

            }
        }
    }

    /**
     * Copies the names in display order into a new list, which is what the picker receives as
     * SelectItems.
     */
    public List<String> getIndustryStringList(){
        List<String> industry = new ArrayList<>();
        for (int i=0;i<industryList.size();i++){
            industry.add(industryList.get(i).getName());
        }
        return industry;
    }

    /**
     * Appends each name with a trailing comma and then cuts the last character: ["A","B"] gives
     * "A,B," and then "A,B". With an empty list the length is 0 and substring(0, -1) throws
     * StringIndexOutOfBoundsException, so callers must have at least one industry selected.
     */
    public String getIndustryString(){
        String industryString = "";
        for (int i=0;i<industryList.size();i++){
            industryString = industryString+industryList.get(i).getName()+",";
        }
        industryString = industryString.substring(0,industryString.length()-1);
        return industryString;
    }

    @Override
    public void onBackPressed() {
        // From the registration flow, back goes to MainActivity with the stack cleared instead of
        // returning to the previous screen.
        if(isRegSuccessfulActivity){
            jumpToActivityAndClearTop(MainActivity.class);
        }else{
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the enterprise callbacks from running against views of a destroyed
        // activity.
        if (enterpriseDisposable != null && !enterpriseDisposable.isDisposed()) {
            enterpriseDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public MainPresenter obtainPresenter() {
        // The presenter is built from the app component held by the application context of this
        // activity.
        return new MainPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void showCLoading(@Nullable String msg) {
        showBaseLoading(msg);
    }

    @Override
    public void hideCLoading() {
        hideBaseLoading();
    }

    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        if(message.what==112){
            companyList.clear();
            List<String> list = (List<String>) message.obj;
            if(list!=null&&list.size()>0){
                companyList.addAll(list);
            }
            companyAdaapter.notifyDataSetChanged();
        } else if (message.what==113) {
            // message.obj is converted with toString before the emptiness check, so the text shown
            // is exactly what was tested.
            if(!com.blankj.utilcode.util.StringUtils.isEmpty(message.obj.toString())){
                etAddress.setText(message.obj.toString());
                tvAddress.setText(message.obj.toString());
            }
        }else if(message.what==107){
            // The cached record is updated from the current view values, with industries joined
            // the same way as in the request.
            MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
            userInfoBean.setName(etName.getText().toString().trim());
            userInfoBean.setCompany(etCompany.getText().toString().trim());
            userInfoBean.setCompany_full_address(etAddress.getText().toString().trim());
            userInfoBean.setIndustry(getIndustryString());
            mmkv.encode("SP_USER_DATA",userInfoBean);
            showMessage("保存成功");
            // upgrade_status is set to "1" in the same store only after a successful save.
            mmkv.encode("upgrade_status","1");
            // As with back navigation, the registration flow goes to MainActivity with the stack
            // cleared, while other entries just finish.
            if(isRegSuccessfulActivity){
                jumpToActivityAndClearTop(MainActivity.class);
            }else{
                finish();
            }
        }
    }


}
