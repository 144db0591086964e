/*
 * Shows and edits the signed-in user's profile: name, salutation, company, job, industry, region,
 * detailed address, logo and business licence. initData asks the presenter for the profile, and
 * setPersonalInfo fills the widgets and keeps the response in personalInfo. That object is the
 * shared state: the address picker, onActivityResult, isEdited and submitInfo all write into it,
 * and submitInfo finally hands it back to the presenter. Region levels picked in the address
 * picker are held in the five cityBean fields until submit. Every exit path (toolbar arrow, back
 * key, confirm dialog) checks isEdited and the isRegSuccessfulActivity flag, which is taken from
 * the launching intent's action.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.api.converter.ApiException;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.CityBean;
import com.zalvano.suzaoimforandroid.model.data.TelNumberData;
import com.zalvano.suzaoimforandroid.model.response.PersonalInfoResp;
import com.zalvano.suzaoimforandroid.ui.adapter.DialogListViewAdapter;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.SetMyUserInfoPresenter;
import com.zalvano.suzaoimforandroid.ui.view.ISetMyUserInfoView;
import com.zalvano.suzaoimforandroid.util.Md5Util;
import com.zalvano.suzaoimforandroid.util.RegexUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.ToolUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.SZAddressPickerView;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.utils.StringUtils;

import java.util.List;

/**
 * Acts as the view for SetMyUserInfoPresenter: the presenter loads the profile and delivers it
 * through setPersonalInfo, and it reads isRegSuccessfulActivity.
 */
public class SetMyUserInfoActivity extends BaseActivity<ISetMyUserInfoView, SetMyUserInfoPresenter> implements ISetMyUserInfoView {

    @Override
    protected SetMyUserInfoPresenter createPresenter() {
        return new SetMyUserInfoPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set_my_user_info2;
    }

    /**
     * Reads the launch intent and stored preferences once to set the screen's mode and title, and
     * marks the eight form labels as required.
     */
    @Override
    public void initView() {
        super.initView();

        // The flag is set only when the intent action is exactly "RegSuccessfulActivity"; every
        // other action, including none, leaves it false.
        if ("RegSuccessfulActivity".equals(getIntent().getAction())) {
            isRegSuccessfulActivity = true;
        }

        // An "upgrade_status" preference of "1" gives the title 修改资料; any other value, missing
        // included, gives 完善资料.
        if ("1".equals(SharedPreferencesUtils.getString("upgrade_status"))) {
            setToolbarTitle("修改资料");
        } else {
            setToolbarTitle("完善资料");
        }
        btnToolbarSend.setText("完成");
        btnToolbarSend.setVisibility(View.VISIBLE);
        UIUtils.setRequiredTextView((TextView) findViewById(R.id.tv1));
        UIUtils.setRequiredTextView((TextView) findViewById(R.id.tv2));
        UIUtils.setRequiredTextView((TextView) findViewById(R.id.tv3));
        UIUtils.setRequiredTextView((TextView) findViewById(R.id.tv4));
        UIUtils.setRequiredTextView((TextView) findViewById(R.id.tv5));
        UIUtils.setRequiredTextView((TextView) findViewById(R.id.tv6));
        UIUtils.setRequiredTextView((TextView) findViewById(R.id.tv7));
        UIUtils.setRequiredTextView((TextView) findViewById(R.id.tv8));
    }

    /**
     * The waiting dialog opens before the request, and the presenter's reply comes back through
     * setPersonalInfo, which fills the form and personalInfo.
     */
    @Override
    public void initData() {
        super.initData();
        showWaitingDialog();
        mPresenter.getPersonalInfo();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The toolbar arrow uses the same order as onBackPressed (minus the picker check): confirm
        // unsaved edits first, then return to the main screen if this page follows registration,
        // otherwise just finish.
        ivToolbarNavigation.setOnClickListener(v -> {
            if (isEdited()) {
                showIsEditedDialog();
            } else if (isRegSuccessfulActivity) {
                finishActivityToMain(0);
                // After finishActivityToMain(0), MainActivity is started with the stack cleared
                // only when BaseApp reports it is no longer alive, so the user is never left with
                // no screen.
                if (!BaseApp.activityClassIsLive(MainActivity.class)) {
                    jumpToActivityAndClearTop(MainActivity.class);
                }
            } else {
                finish();
            }
        });

        // OnSingleClickListener guards the send button so that rapid taps go through submitInfo's
        // single path to the presenter.
        btnToolbarSend.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                submitInfo();
            }
        });

        // The salutation dialog is built on the first tap and reused afterwards, so its list
        // adapter and listener are created only once.
        rlGender.setOnClickListener(v -> {
            if (genderDialog == null) {
                View popupView = LayoutInflater.from(SetMyUserInfoActivity.this).inflate(R.layout.view_dialog_listview, null, false);
                ((TextView) popupView.findViewById(R.id.tv_dialog_title)).setText("您的称呼");
                ListView listView = (ListView) popupView.findViewById(R.id.lv_dialog_listview);

                DialogListViewAdapter dialogListViewAdapter = new DialogListViewAdapter(SetMyUserInfoActivity.this, UIUtils.getStringArr(R.array.popup_view_gender));
                listView.setAdapter(dialogListViewAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (genderDialog != null) {
                            genderDialog.dismiss();
                        }
                        // The row's text is read again from the same string array by position and
                        // trimmed; submitInfo later maps the text "先生" to gender 1 and anything
                        // else to 0.
                        tvGender.setText(UIUtils.getStringArr(R.array.popup_view_gender)[position].trim());
                    }
                });


                genderDialog = new CustomDialog(SetMyUserInfoActivity.this, popupView, R.style.MyDialog);
            }
            genderDialog.show();
        });


        rlTel.setOnClickListener(v -> {
        });

        rlFax.setOnClickListener(v -> {
        });

        // Each confirm replaces the whole region selection: all five levels are reset to null
        // first, so a level missing from the new result (for example no "town") does not keep a
        // value from an earlier pick.
        addrView.setOnAddressPickerSure(new SZAddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String fullAddress, List<SZAddressPickerView.SZAddressResultBean> resultBeanList) {
                fullAddr = fullAddress;
                cityBean0 = null;
                cityBean1 = null;
                cityBean2 = null;
                cityBean3 = null;
                cityBean4 = null;
                // Result entries are matched by type string; a type other than the five listed is
                // ignored, and if a type appears twice the last one wins.
                for (SZAddressPickerView.SZAddressResultBean szAddressResultBean : resultBeanList) {
                    if (szAddressResultBean.getType().equals("country")) {
                        cityBean0 = szAddressResultBean.getCityBean();
                    } else if (szAddressResultBean.getType().equals("state")) {
                        cityBean1 = szAddressResultBean.getCityBean();
                    } else if (szAddressResultBean.getType().equals("city")) {
                        cityBean2 = szAddressResultBean.getCityBean();
                    } else if (szAddressResultBean.getType().equals("region")) {
                        cityBean3 = szAddressResultBean.getCityBean();
                    } else if (szAddressResultBean.getType().equals("town")) {
                        cityBean4 = szAddressResultBean.getCityBean();
                    }
                }
                // The view changes are posted to the UI thread so the picker can be hidden and the
                // region text updated whatever thread delivers the callback.
                runOnUiThread(() -> {
                    addrChooseLayout.setVisibility(View.GONE);
                    // An empty full address leaves the previous region text on screen, even though
                    // the cityBean fields were already cleared above.
                    if (!TextUtils.isEmpty(fullAddress)) {
                        tvRegion.setText(fullAddress);
                    }
                });
            }

            @Override
            public void onClose() {
                addrChooseLayout.setVisibility(View.GONE);
            }
        });

        // Focus is cleared and the keyboard hidden before the picker overlay is shown, so the
        // keyboard does not cover it; any exception from this step is swallowed and the picker
        // still opens.
        rlRegion.setOnClickListener(v -> {
            try {
                //清除当前焦点并收起键盘
                View decorView = getWindow().getDecorView();
                if (decorView.findFocus() != null) {
                    decorView.findFocus().clearFocus();
                    UIUtils.hideKeyboardFrom(SetMyUserInfoActivity.this, decorView.findFocus());
                }
            } catch (Exception e) {
            }
            addrChooseLayout.setVisibility(View.VISIBLE);
        });
        // A tap on the dimmed overlay outside the picker closes it without changing the selection.
        addrChooseLayout.setOnClickListener(v -> {
            addrChooseLayout.setVisibility(View.GONE);
        });

        // The avatar row and the avatar image both open the same bottom chooser; Cancel, Camera
        // and Album each hide it again first.
        rlHead.setOnClickListener(v -> llUploadSelector.setVisibility(View.VISIBLE));
        ivHead.setOnClickListener(v -> llUploadSelector.setVisibility(View.VISIBLE));
        btnCancle.setOnClickListener(v -> llUploadSelector.setVisibility(View.GONE));
        btnCamera.setOnClickListener(v -> {
            llUploadSelector.setVisibility(View.GONE);
            // Camera and album both request one square image, cropped to the screen width on each
            // side and compressed, and both use request code 188, so onActivityResult handles them
            // with one branch.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .minSelectNum(1)
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)//单选
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)//动画
                    .sizeMultiplier(0.5F)// glide 加载图片大小
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .withAspectRatio(1, 1)// int 裁剪比例
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(true)// 是否显示裁剪矩形网格
                    .cropCompressQuality(100)// 裁剪压缩质量
                    .minimumCompressSize(500)// 小于500kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .cropWH(ToolUtils.getScreenWidth(this), ToolUtils.getScreenWidth(this))// 裁剪宽高
                    .forResult(188);
        });
        btnAlbum.setOnClickListener(v -> {
            llUploadSelector.setVisibility(View.GONE);
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .minSelectNum(1)
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)//单选
                    .previewImage(true)
                    .isCamera(true)
                    .imageFormat(".png")
                    .isZoomAnim(true)//动画
                    .sizeMultiplier(0.5F)// glide 加载图片大小
                    .enableCrop(true)// 是否裁剪
                    .compress(true)// 是否压缩
                    .withAspectRatio(1, 1)// int 裁剪比例
                    .showCropFrame(true)// 是否显示裁剪矩形边框
                    .showCropGrid(true)// 是否显示裁剪矩形网格
                    .cropCompressQuality(100)// 裁剪压缩质量
                    .minimumCompressSize(500)// 小于500kb的图片不压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .cropWH(ToolUtils.getScreenWidth(this), ToolUtils.getScreenWidth(this))// 裁剪宽高
                    .forResult(188);
        });

        // Opens the licence viewer; when the profile is loaded it passes PhotoType 3 if
        // isBusiness_licence_type() is true, else 2, plus the trimmed licence path or "" when that
        // is null or empty. Before loading, only the title is sent.
        rlBusinessLicence.setOnClickListener(v -> {
            Intent intent = new Intent(this, ShowBigImage2Activity.class);
            intent.putExtra("Title", "营业执照");
            if (personalInfo != null) {
                if (personalInfo.isBusiness_licence_type()) {
                    intent.putExtra("PhotoType", 3);
                } else {
                    intent.putExtra("PhotoType", 2);
                }
                intent.putExtra("ImagePath", StringUtils.isNullOrEmpty(personalInfo.getBusiness_licence()) ? "" : personalInfo.getBusiness_licence().trim());
            }
            startActivityForResult(intent, SELECTOR_UPLOAD_BUSINESS_LICENCE);
        });
    }

    /**
     * Checks the form top to bottom and stops at the first failure with a toast. Each field that
     * passes is written into personalInfo at once, so a later failure leaves earlier fields
     * already updated in that object. personalInfo must have been set by setPersonalInfo before
     * this runs.
     */
    private void submitInfo() {
        if (StringUtils.isNullOrEmpty(etSurname.getText().toString())) {
            UIUtils.showToast("请输入您的姓");
            return;
        }
        // Surname, given name and company are rejected when RegexUtils.checkMobileOrTel reports
        // the trimmed text as a mobile or phone number.
        if (RegexUtils.checkMobileOrTel(etSurname.getText().toString().trim())) {
            UIUtils.showToast("姓不能包含有电话");
            return;
        }
        personalInfo.setSurname(etSurname.getText().toString().trim());

        if (StringUtils.isNullOrEmpty(etFame.getText().toString())) {
            UIUtils.showToast("请输入您的名");
            return;
        }
        if (RegexUtils.checkMobileOrTel(etFame.getText().toString().trim())) {
            UIUtils.showToast("名不能包含有电话");
            return;
        }
        personalInfo.setFame(etFame.getText().toString().trim());

        if (StringUtils.isNullOrEmpty(tvGender.getText().toString())) {
            UIUtils.showToast("请选择您的称呼");
            return;
        }
        // Only the exact text "先生" becomes 1; "女士" or any other text becomes 0.
        personalInfo.setGender("先生".equals(tvGender.getText().toString().trim()) ? 1 : 0);

        if (StringUtils.isNullOrEmpty(etCompany.getText().toString())) {
            UIUtils.showToast("请输入您的公司名称");
            return;
        }
        if (RegexUtils.checkMobileOrTel(etCompany.getText().toString().trim())) {
            UIUtils.showToast("公司不能包含有电话");
            return;
        }
        personalInfo.setCompany(etCompany.getText().toString().trim());

        if (StringUtils.isNullOrEmpty(etJob.getText().toString())) {
            UIUtils.showToast("请输入您的职位");
            return;
        }
        personalInfo.setJob(etJob.getText().toString().trim());

        // Industry is optional, so it is stored even when empty.
        personalInfo.setIndustry(etIndustry.getText().toString().trim());

        if (StringUtils.isNullOrEmpty(tvRegion.getText().toString())) {
            UIUtils.showToast("请选择所在地区");
            return;
        }
        // Each missing region level is sent as 0; an id that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        personalInfo.setCompany_country(cityBean0 != null ? Integer.valueOf(cityBean0.getId()) : 0);
        personalInfo.setCompany_state(cityBean1 != null ? Integer.valueOf(cityBean1.getId()) : 0);
        personalInfo.setCompany_city(cityBean2 != null ? Integer.valueOf(cityBean2.getId()) : 0);
        personalInfo.setCompany_region(cityBean3 != null ? Integer.valueOf(cityBean3.getId()) : 0);
        personalInfo.setCompany_town(cityBean4 != null ? Integer.valueOf(cityBean4.getId()) : 0);
        // The full address is region text, a space, then the detailed address, for example
        // "RegionX" and "Street 1" give "RegionX Street 1". It is built before the empty-address
        // check below, so it is already stored when that check fails.
        personalInfo.setCompany_full_address(tvRegion.getText().toString().trim() + " " + etAddress.getText().toString().trim());

        if (StringUtils.isNullOrEmpty(etAddress.getText().toString())) {
            UIUtils.showToast("请输入详细地址");
            return;
        }
        personalInfo.setCompany_address(etAddress.getText().toString().trim());
        // The finished object's toString() is hashed with MD5 and compared with personalInfoMd5; a
        // match is reported as no change and nothing is sent.
        if (personalInfoMd5.equals(Md5Util.getInstance().md5_32(personalInfo.toString()))) {
            UIUtils.showToast("没有任何改动");
            return;
        }

        showWaitingDialog();
        mPresenter.postPersonlInfo(personalInfo);
    }


    /**
     * Only RESULT_OK results are used; cancelled pickers leave the form and personalInfo as they
     * were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Telephone and fax share one format: each non-empty part is followed by a space, so
            // parts "021" and "1234" show as "021 1234 ". All four raw parts, empty ones included,
            // go into personalInfo.
            if (requestCode == INPUT_TEL || requestCode == INPUT_FAX) {
                TelNumberData telNumberData = (TelNumberData) data.getSerializableExtra("TelNumberData");
                if (telNumberData != null) {
                    String number = StringUtils.isNullOrEmpty(telNumberData.getNumber_0()) ? "" : telNumberData.getNumber_0() + " ";
                    number += StringUtils.isNullOrEmpty(telNumberData.getNumber_1()) ? "" : telNumberData.getNumber_1() + " ";
                    number += StringUtils.isNullOrEmpty(telNumberData.getNumber_2()) ? "" : telNumberData.getNumber_2() + " ";
                    number += StringUtils.isNullOrEmpty(telNumberData.getNumber_3()) ? "" : telNumberData.getNumber_3() + " ";


                    if (requestCode == INPUT_TEL) {
                        personalInfo.setTel_0(telNumberData.getNumber_0());
                        personalInfo.setTel_1(telNumberData.getNumber_1());
                        personalInfo.setTel_2(telNumberData.getNumber_2());
                        personalInfo.setTel_3(telNumberData.getNumber_3());
                        tvTel.setText(number);
                    } else {
                        personalInfo.setFax_0(telNumberData.getNumber_0());
                        personalInfo.setFax_1(telNumberData.getNumber_1());
                        personalInfo.setFax_2(telNumberData.getNumber_2());
                        personalInfo.setFax_3(telNumberData.getNumber_3());
                        tvFax.setText(number);
                    }
                }
            } else if (requestCode == SELECTOR_UPLOAD_LOGO) {
                if (data != null) {
                    String logoAttachmentsNormal = data.getStringExtra("ImagePath");

                    Glide.with(this).load(logoAttachmentsNormal).into(ivHead);

                    personalInfo.setCompany_logo(logoAttachmentsNormal);
                    personalInfo.setCompany_logo_type(true);
                }
            } else if (requestCode == SELECTOR_UPLOAD_BUSINESS_LICENCE) {
                if (data != null) {
                    tvBusinessLicence.setVisibility(View.GONE);
                    ivBusinessLicence.setVisibility(View.VISIBLE);
                    String logoAttachmentsNormal = data.getStringExtra("ImagePath");

                    Glide.with(this).load(logoAttachmentsNormal).into(ivBusinessLicence);

                    personalInfo.setBusiness_licence(logoAttachmentsNormal);
                    personalInfo.setBusiness_licence_type(true);
                }
            } else if (requestCode == 188) {
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList.get(0).isCut()) {
                    Glide.with(this).load(localMediaList.get(0).getCutPath()).into(ivHead);

                    personalInfo.setCompany_logo(localMediaList.get(0).getCutPath());
                    personalInfo.setCompany_logo_type(true);
                } else if (localMediaList.get(0).isCompressed()) {
                    Glide.with(this).load(localMediaList.get(0).getCompressPath()).into(ivHead);

                    personalInfo.setCompany_logo(localMediaList.get(0).getCompressPath());
                    personalInfo.setCompany_logo_type(true);
                } else {
                    Glide.with(this).load(localMediaList.get(0).getPath()).into(ivHead);

                    personalInfo.setCompany_logo(localMediaList.get(0).getPath());
                    personalInfo.setCompany_logo_type(true);
                }
            }
        }
    }

    /**
     * Copies the loaded profile into the widgets and keeps the same object as personalInfo for
     * later edits. Any exception during filling is rethrown as ApiException with code 3 and the
     * original message.
     */
    @Override
    public void setPersonalInfo(PersonalInfoResp personalInfoResp) {
        try {
            personalInfo = personalInfoResp;
            //显示姓，如果是默认生成的用户名ID则不显示
            if ("用户".equals(personalInfo.getSurname()) && String.valueOf(SharedPreferencesUtils.getInt("login_user_id")).equals(personalInfo.getFame())) {
                etSurname.setText("");
                etFame.setText("");
            } else {
                etSurname.setText(personalInfo.getSurname());
                etFame.setText(personalInfo.getFame());
            }
            // Gender 1 shows 先生 and any other value shows 女士, so the salutation is never empty
            // after loading.
            tvGender.setText(personalInfo.getGender() == 1 ? "先生" : "女士");
            etCompany.setText(personalInfo.getCompany());

            etJob.setText(StringUtils.isNullOrEmpty(personalInfo.getJob()) ? "" : personalInfo.getJob());
            etIndustry.setText(StringUtils.isNullOrEmpty(personalInfo.getIndustry()) ? "" : personalInfo.getIndustry());

            // The region line is recovered by removing the detailed address from the stored full
            // address. For example, "RegionX Street 1" minus "Street 1" leaves "RegionX " with its
            // trailing space, which submitInfo trims.
            String fullAddr = StringUtils.isNullOrEmpty(personalInfo.getCompany_full_address()) ? "" : personalInfo.getCompany_full_address().trim();
            String addr = StringUtils.isNullOrEmpty(personalInfo.getCompany_address()) ? "" : personalInfo.getCompany_address().trim();
            if (!"".equals(fullAddr)) {
                tvRegion.setText(fullAddr.replace(addr, ""));
            }
            etAddress.setText(addr);

            // Only ids are rebuilt into CityBean objects, so an unchanged submit sends the same
            // levels back; a null level stays null and is sent as 0.
            if (personalInfo.getCompany_country() != null) {
                cityBean0 = new CityBean();
                cityBean0.setId(String.valueOf(personalInfo.getCompany_country()));
            }
            if (personalInfo.getCompany_state() != null) {
                cityBean1 = new CityBean();
                cityBean1.setId(String.valueOf(personalInfo.getCompany_state()));
            }
            if (personalInfo.getCompany_city() != null) {
                cityBean2 = new CityBean();
                cityBean2.setId(String.valueOf(personalInfo.getCompany_city()));
            }
            if (personalInfo.getCompany_region() != null) {
                cityBean3 = new CityBean();
                cityBean3.setId(String.valueOf(personalInfo.getCompany_region()));
            }
            if (personalInfo.getCompany_town() != null) {
                cityBean4 = new CityBean();
                cityBean4.setId(String.valueOf(personalInfo.getCompany_town()));
            }

            // Telephone and fax text are built the same way as in onActivityResult: each non-empty
            // part plus a space.
            String number = "";
            number += StringUtils.isNullOrEmpty(personalInfo.getTel_0()) ? "" : personalInfo.getTel_0() + " ";
            number += StringUtils.isNullOrEmpty(personalInfo.getTel_1()) ? "" : personalInfo.getTel_1() + " ";
            number += StringUtils.isNullOrEmpty(personalInfo.getTel_2()) ? "" : personalInfo.getTel_2() + " ";
            number += StringUtils.isNullOrEmpty(personalInfo.getTel_3()) ? "" : personalInfo.getTel_3() + " ";
            tvTel.setText(number);

            number = "";
            number += StringUtils.isNullOrEmpty(personalInfo.getFax_0()) ? "" : personalInfo.getFax_0() + " ";
            number += StringUtils.isNullOrEmpty(personalInfo.getFax_1()) ? "" : personalInfo.getFax_1() + " ";
            number += StringUtils.isNullOrEmpty(personalInfo.getFax_2()) ? "" : personalInfo.getFax_2() + " ";
            number += StringUtils.isNullOrEmpty(personalInfo.getFax_3()) ? "" : personalInfo.getFax_3() + " ";
            tvFax.setText(number);

            // An empty licence shows the text placeholder; otherwise the image is loaded
            // center-cropped from the attachments path.
            if (StringUtils.isNullOrEmpty(personalInfo.getBusiness_licence())) {
                ivBusinessLicence.setVisibility(View.GONE);
                tvBusinessLicence.setVisibility(View.VISIBLE);
            } else {
                ivBusinessLicence.setVisibility(View.VISIBLE);
                tvBusinessLicence.setVisibility(View.GONE);
                Glide.with(this)
                        .load("https://www.app-host.example/attachments/normal/" + personalInfo.getBusiness_licence())
                        .apply(UIUtils.getGlideOptionCenterCrop())
                        .into(ivBusinessLicence);
            }
        } catch (Exception e) {
            throw new ApiException(3, e.getMessage());
        }


    }

    @Override
    public boolean isRegSuccessfulActivity() {
        return isRegSuccessfulActivity;
    }

    /**
     * Back closes the open address picker first. Otherwise it follows the toolbar arrow's order:
     * confirm unsaved edits, return to the main screen after registration, or fall back to the
     * default back handling.
     */
    @Override
    public void onBackPressed() {
        if (addrChooseLayout.getVisibility() == View.VISIBLE) {
            addrChooseLayout.setVisibility(View.GONE);
        } else if (isEdited()) {
            showIsEditedDialog();
        } else if (isRegSuccessfulActivity) {
            finishActivityToMain(0);
            if (!BaseApp.activityClassIsLive(MainActivity.class)) {
                jumpToActivityAndClearTop(MainActivity.class);
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The confirm dialog is built once and reused, and it cannot be cancelled by tapping outside
     * it. Cancel only closes it, while Confirm leaves the screen the same way as an unedited exit.
     */
    private void showIsEditedDialog() {
        if (editDialog == null) {
            View popupView = View.inflate(this, R.layout.view_dialog_ok_cancle, null);
            TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_dialog_title);
            Button btnCancel = (Button) popupView.findViewById(R.id.btn_dialog_cancel);
            Button btnConfirm = (Button) popupView.findViewById(R.id.btn_dialog_confirm);

            tvTitle.setText("您的资料修改后未保存，是否继续退出？");
            btnCancel.setText(UIUtils.getString(R.string.cancel));
            btnConfirm.setText(UIUtils.getString(R.string.confirm));

            editDialog = new CustomDialog(this, popupView, R.style.MyDialog);
            editDialog.setCancelable(false);
            btnCancel.setOnClickListener(v -> {
                if (editDialog != null) {
                    editDialog.dismiss();
                }
            });
            btnConfirm.setOnClickListener(v -> {
                if (isRegSuccessfulActivity) {
                    finishActivityToMain(0);
                    if (!BaseApp.activityClassIsLive(MainActivity.class)) {
                        jumpToActivityAndClearTop(MainActivity.class);
                    }
                } else {
                    finish();
                }
            });
        }
        editDialog.show();
    }


    /**
     * 用butterknife的方式生成成员变量
     */
    @BindView(R.id.iv_toolbar_navigation)
    ImageView ivToolbarNavigation;
    @BindView(R.id.btn_toolbar_send)
    TextView btnToolbarSend;

    @BindView(R.id.et_surname)
    EditText etSurname;
    @BindView(R.id.et_fame)
    EditText etFame;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.rl_gender)
    LinearLayout rlGender;
    @BindView(R.id.tv_gender)
    TextView tvGender;

    @BindView(R.id.addrChooseLayout)
    LinearLayout addrChooseLayout;
    @BindView(R.id.addrView)
    SZAddressPickerView addrView;

    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.rl_tel)
    LinearLayout rlTel;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.rl_fax)
    LinearLayout rlFax;
    @BindView(R.id.tv_fax)
    TextView tvFax;
    @BindView(R.id.etIndustry)
    EditText etIndustry;
    @BindView(R.id.rl_region)
    LinearLayout rlRegion;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.ivBusinessLicence)
    ImageView ivBusinessLicence;
    @BindView(R.id.rlBusinessLicence)
    RelativeLayout rlBusinessLicence;
    @BindView(R.id.tvBusinessLicence)
    TextView tvBusinessLicence;

    @BindView(R.id.llUploadSelector)
    LinearLayout llUploadSelector;

    @BindView(R.id.btnCancle)
    TextView btnCancle;
    @BindView(R.id.btnCamera)
    TextView btnCamera;
    @BindView(R.id.btnAlbum)
    TextView btnAlbum;

    /**
     * Request codes passed to startActivityForResult, matched in onActivityResult; the picker
     * result uses the literal 188.
     */
    private final int INPUT_TEL = 110;//电话
    private final int INPUT_FAX = 120;//传真
    private final int SELECTOR_UPLOAD_LOGO = 999;
    private final int SELECTOR_UPLOAD_BUSINESS_LICENCE = 911;
    /**
     * Profile as loaded, then changed in place by the pickers, isEdited and submitInfo; it is null
     * until setPersonalInfo runs.
     */
    private PersonalInfoResp personalInfo;
    /**
     * Digest that submitInfo compares against the MD5 of personalInfo.toString() to detect an
     * unchanged form.
     */
    private String personalInfoMd5 = "";
    /**
     * Region levels in order: country, state, city, region, town. Each is null when that level is
     * unknown.
     */
    private CityBean cityBean0;
    private CityBean cityBean1;
    private CityBean cityBean2;
    private CityBean cityBean3;
    private CityBean cityBean4;
    /**
     * Set from the intent action in initView; decides whether leaving the screen goes back to
     * MainActivity.
     */
    boolean isRegSuccessfulActivity = false;//判断是否是注册成功后的界面
    /**
     * Built on the first salutation tap and reused.
     */
    CustomDialog genderDialog;
    private CustomDialog editDialog;
    String fullAddr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound after the superclass onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Returns false only while no profile is loaded. Otherwise it copies every non-empty field
     * (trimmed) into personalInfo and returns true, so leaving after loading always asks for
     * confirmation. Empty fields keep their loaded values.
     */
    public boolean isEdited() {
        if (personalInfo == null) {
            return false;
        }
        if (!StringUtils.isNullOrEmpty(etSurname.getText().toString())) {
            personalInfo.setSurname(etSurname.getText().toString().trim());
        }
        if (!StringUtils.isNullOrEmpty(etFame.getText().toString())) {
            personalInfo.setFame(etFame.getText().toString().trim());
        }
        if (!StringUtils.isNullOrEmpty(tvGender.getText().toString())) {
            personalInfo.setGender("先生".equals(tvGender.getText().toString().trim()) ? 1 : 0);
        }
        if (!StringUtils.isNullOrEmpty(etCompany.getText().toString())) {
            personalInfo.setCompany(etCompany.getText().toString().trim());
        }

        if (!StringUtils.isNullOrEmpty(etJob.getText().toString())) {
            personalInfo.setJob(etJob.getText().toString().trim());
        }

        if (!StringUtils.isNullOrEmpty(etIndustry.getText().toString())) {
            personalInfo.setIndustry(etIndustry.getText().toString().trim());
        }

        // Region ids and the full address are copied only when a region text is shown, using the
        // same zero-for-missing rule as submitInfo.
        if (!StringUtils.isNullOrEmpty(tvRegion.getText().toString())) {
            personalInfo.setCompany_country(cityBean0 != null ? Integer.valueOf(cityBean0.getId()) : 0);
            personalInfo.setCompany_state(cityBean1 != null ? Integer.valueOf(cityBean1.getId()) : 0);
            personalInfo.setCompany_city(cityBean2 != null ? Integer.valueOf(cityBean2.getId()) : 0);
            personalInfo.setCompany_region(cityBean3 != null ? Integer.valueOf(cityBean3.getId()) : 0);
            personalInfo.setCompany_town(cityBean4 != null ? Integer.valueOf(cityBean4.getId()) : 0);
            personalInfo.setCompany_full_address(tvRegion.getText().toString().trim() + " " + etAddress.getText().toString().trim());
        }

        if (!StringUtils.isNullOrEmpty(etAddress.getText().toString())) {
            personalInfo.setCompany_address(etAddress.getText().toString().trim());
        }
        return true;
    }
}
