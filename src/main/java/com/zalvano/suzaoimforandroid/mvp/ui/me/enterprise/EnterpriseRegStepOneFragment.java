/*
 * Shows a multi-field registration form with name, gender, company, invoice and bank details,
 * three image slots and an agreement checkbox, and sends it to EnterprisePresenter as one map.
 * initData loads any earlier record from the arguments, wires the listeners and fills the views
 * through refreshUi. Field edits, the gender popup and the image pickers all write into the shared
 * postMap. onSubmit copies the text fields into it, checks the required ones in screen order, and
 * posts it either as a draft or as a submission. handleMessage takes the saved record back and
 * either hands it on through EventBus or keeps its id for the next save.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.adapter.UploadImageListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.zalvano.suzaoimforandroid.utils.DigitsInputFilter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.EnterpriseSexPopupView;
import com.zalvano.suzaoimforandroid.widget.GlideEngine;
import com.zalvano.suzaoimforandroid.widget.NoUnderlineSpan;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>企业资质第一步
 */
public class EnterpriseRegStepOneFragment extends BaseFragment<EnterprisePresenter> implements IView {

    /**
     * Built on the first tap of tv_gender and reused on later taps, so its width is fixed by the
     * view that was tapped first.
     */
    EnterpriseSexPopupView sexPopupView;

    EditText et_companyname, et_ticketName, et_ticketRegistrationNo, et_ticketBankDeposit, et_ticketAccount,
            et_ticketAddress, et_ticketPhone, et_contactEmail, et_invitationCode, et_surname, et_fame;
    TextView tv_submit, tv_gender;
    RecyclerView rv_proxyCardUrl;
    ImageView iv_business_licence, iv_business_licence_del, iv_proxyCardUrl_add, iv_ticketImageUrl, iv_ticketImageUrl_del;
    RelativeLayout rl_business_licence;
    LinearLayout ll_proxyCardUrl, rl_ticketImageUrl;
    CheckBox checkBox;

    NestedScrollView nestedScrollView;

    /**
     * Set in onAttach and used for resources, Glide, intents and system services. Several methods
     * cast it to BaseActivity, so the host activity must be one.
     */
    private Context mContext;
    /**
     * Request body built up across the whole screen. Keys are written by refreshUi, the gender
     * popup, the image setters and onSubmit, and removed by the delete buttons and for empty
     * optional fields. Because the map lives as long as the fragment, a key set once stays until
     * something removes or overwrites it.
     */
    private Map<String, Object> postMap = new HashMap<>();

    /**
     * Created once in refreshUi; a null check in setProxyCardImage covers calls made before that.
     */
    private UploadImageListAdapter proxyImgAdapter;

    /**
     * The same list object is the adapter's data and the value under "proxyCardUrl" in postMap.
     * Adding or removing here changes both without copying.
     */
    private List<String> proxyImagePaths = new ArrayList<>();   //代言人身份证图片
    /**
     * Request codes passed to forResult for the licence, ID card and invoice pickers. Each value
     * is distinct so the picker results can be told apart.
     */
    public static int ACTIVITY_REQUEST_CODE_LICENCE = 100;
    public static int ACTIVITY_REQUEST_CODE_PROXY = 101;
    public static int ACTIVITY_REQUEST_CODE_TICKET = 102;

    /**
     * Record from an earlier save, or null for a new form. It is replaced by the argument in
     * initData when arguments exist, and by each successful reply in handleMessage.
     */
    EnterpriseRegInfoData mRegInfo = null;

    public void setRegInfo(EnterpriseRegInfoData mRegInfo) {
        this.mRegInfo = mRegInfo;
    }

    public EnterpriseRegStepOneFragment() {
    }

    /**
     * Stores the record under the "EnterpriseRegInfoData" key, the same key initData reads back,
     * so the record survives fragment re-creation through the arguments Bundle.
     */
    public static EnterpriseRegStepOneFragment newInstance(EnterpriseRegInfoData regInfoData) {
        EnterpriseRegStepOneFragment fragment = new EnterpriseRegStepOneFragment();
        Bundle args = new Bundle();
        args.putSerializable("EnterpriseRegInfoData", regInfoData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_enterprise_reg_step_one, container, false);
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        // Builds the presenter from the app component that ArtUtils finds on the context, which
        // needs an attached fragment for requireContext.
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(requireContext()));
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setHasOptionsMenu(true);
        // An argument record, even a null one, overrides whatever setRegInfo stored before
        // initData ran.
        if (getArguments() != null) {
            mRegInfo = (EnterpriseRegInfoData) getArguments().getSerializable("EnterpriseRegInfoData");
        }
        // Listeners go on before refreshUi fills the fields, so the account TextWatcher already
        // formats a loaded account number. For example, "6222021234" is shown as "6222 0212 34".
        setListener();
        refreshUi();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已经阅读并同意《用户及商业合作伙伴协议》");
        String text = spannableStringBuilder.toString();
        // The bracketed title is 13 characters long. It starts after the 8-character lead-in, so
        // first_index is 8 and last_index is 21, the end of the text. The link and black colour
        // cover exactly the title.
        int first_index = text.indexOf("《用户及商业合作伙伴协议》");
        int last_index = first_index + 13;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("OPEN_URL", "https://www.app-portal.example/page/entryAgreement?view=app");
                intent.putExtra("OPEN_URL_TITLE", "用户及商业合作伙伴协议");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, first_index, last_index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The no-underline span covers the whole text, including the clickable part, so the link
        // shows only through its colour.
        spannableStringBuilder.setSpan(new NoUnderlineSpan(), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), first_index, last_index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        checkBox.setText(spannableStringBuilder);
        // LinkMovementMethod is what makes the ClickableSpan react to taps inside the checkbox
        // label.
        checkBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies mRegInfo into the views and postMap, then sets up or refreshes the ID card image
     * list. The id goes into postMap first, so later saves update the same record. A null record
     * leaves the fields as they are and only sets the button label.
     */
    public void refreshUi() {
        if (mRegInfo != null) {
            postMap.put("id", mRegInfo.getId());
            et_surname.setText(mRegInfo.getSurname());
            et_fame.setText(mRegInfo.getFame());
            if (!TextUtils.isEmpty(mRegInfo.getGender())) {
                postMap.put("gender", mRegInfo.getGender());
                // The stored gender is a string: any value containing "1" shows the first label,
                // and every other value shows the second. The popup later replaces it with an int.
                tv_gender.setText(mRegInfo.getGender().contains("1") ? "先生" : "女士");
            }
            et_companyname.setText(mRegInfo.getCompanyname());
            if (!TextUtils.isEmpty(mRegInfo.getBusinessLicence())) {
                setBusinessLicenceImage(mRegInfo.getBusinessLicence());
            }
            et_contactEmail.setText(mRegInfo.getContactEmail());
            et_invitationCode.setText(mRegInfo.getInvitationCode());
            // Loaded ID card paths are appended to proxyImagePaths, not swapped in, so each call
            // adds the record's list again.
            if (!ObjectUtils.isEmpty(mRegInfo.getProxyCardUrl())) {
                setProxyCardImage(mRegInfo.getProxyCardUrl());
            }
            if (!TextUtils.isEmpty(mRegInfo.getTicketImageUrl())) {
                setTicketImage(mRegInfo.getTicketImageUrl());
            }
            et_ticketName.setText(mRegInfo.getTicketName());
            et_ticketRegistrationNo.setText(mRegInfo.getTicketRegistrationNo());
            et_ticketBankDeposit.setText(mRegInfo.getTicketBankDeposit());
            et_ticketAccount.setText(mRegInfo.getTicketAccount());
            et_ticketAddress.setText(mRegInfo.getTicketAddress());
            et_ticketPhone.setText(mRegInfo.getTicketPhone());
            //审核驳回的字段标红
            if (mRegInfo.getEnterprisePutStatus() == 2 && mRegInfo.getTicketExamineStatus() == 1 && mRegInfo.getTicketExamineFields() != null && mRegInfo.getTicketExamineFields().size() > 0) {
                for (String ticketExamineField : mRegInfo.getTicketExamineFields()) {
                    if (ticketExamineField.toLowerCase(Locale.ROOT).contains("surname")) {
                        setEditTextRedBox(et_surname);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("fame")) {
                        setEditTextRedBox(et_fame);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("gender")) {
                        setTextViewRedBox(tv_gender);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("companyname")) {
                        setEditTextRedBox(et_companyname);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("cellphone") || ticketExamineField.toLowerCase(Locale.ROOT).contains("ticketphone")) {
                        setEditTextRedBox(et_ticketPhone);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("contactemail")) {
                        setEditTextRedBox(et_contactEmail);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("ticketname")) {
                        setEditTextRedBox(et_ticketName);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("ticketregistrationno")) {
                        setEditTextRedBox(et_ticketRegistrationNo);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("ticketbankdeposit")) {
                        setEditTextRedBox(et_ticketBankDeposit);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("ticketaccount")) {
                        setEditTextRedBox(et_ticketAccount);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("ticketaddress")) {
                        setEditTextRedBox(et_ticketAddress);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("invitationcode")) {
                        setEditTextRedBox(et_invitationCode);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("businesslicence")) {
                        setViewRedBox(rl_business_licence);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("ticketimageurl")) {
                        setViewRedBox(rl_ticketImageUrl);
                    } else if (ticketExamineField.toLowerCase(Locale.ROOT).contains("proxycardurl")) {
                        setViewRedBox(ll_proxyCardUrl);
                    }
                }
            }
            // Put status 1 shows the first-submit label; every other status, and also a null
            // record, takes a label chosen in the branches here.
            if (mRegInfo.getEnterprisePutStatus() == 1) {
                tv_submit.setText("提交审核");
            } else {
                tv_submit.setText("重新提交");
            }
        } else {
            tv_submit.setText("提交审核");
        }
        // Reset on every refresh, so the agreement must be accepted again before each submission.
        checkBox.setChecked(false);
        // First call: create the horizontal list and its tap handlers. Later calls only re-flag
        // deletion and push the same shared list back into the adapter.
        if (proxyImgAdapter == null) {
            proxyImgAdapter = new UploadImageListAdapter(proxyImagePaths, true);
            rv_proxyCardUrl.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            rv_proxyCardUrl.setAdapter(proxyImgAdapter);
            //图片预览、删除监听
            proxyImgAdapter.addChildClickViewIds(R.id.iv_image);
            proxyImgAdapter.addChildClickViewIds(R.id.iv_image_del);
            proxyImgAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    if (view.getId() == R.id.iv_image) {
                        // The preview gets every current path, not just the tapped one, and opens
                        // at the tapped position so the user can swipe through all images.
                        List<LocalMedia> selectList = new ArrayList<>();
                        for (String proxyImagePath : proxyImagePaths) {
                            LocalMedia media = new LocalMedia();
                            media.setPath(proxyImagePath);
                            media.setMimeType("image/jpeg");
                            selectList.add(media);
                        }
                        // 预览
                        PictureSelector.create(requireActivity())
                                .themeStyle(R.style.picture_default_style)
                                .isNotPreviewDownload(true)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                    } else if (view.getId() == R.id.iv_image_del) {
                        // Removes by adapter position from the shared list. When the last image
                        // goes, the list is hidden and the key is dropped, which makes the ID card
                        // check treat the slot as empty. Otherwise the key is set again to the
                        // same list.
                        proxyImagePaths.remove(position);
                        adapter.notifyDataSetChanged();
                        if (proxyImagePaths.size() <= 0) {
                            rv_proxyCardUrl.setVisibility(View.GONE);
                            postMap.remove("proxyCardUrl");
                        } else {
                            postMap.put("proxyCardUrl", proxyImagePaths);
                        }
                    }
                }
            });
        } else {
            proxyImgAdapter.setHasDel(true);
            proxyImgAdapter.setList(proxyImagePaths);
            proxyImgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The three helpers give a view, a TextView or an EditText the same red input-box drawable.
     * They are used to mark fields the review returned.
     */
    public void setViewRedBox(View view) {
        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.input_box_red));
    }

    public void setTextViewRedBox(TextView textView) {
        textView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.input_box_red));
    }

    public void setEditTextRedBox(EditText editText) {
        editText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.input_box_red));
    }


    /**
     * Shows the keyboard (SHOW_IMPLICIT), then scrolls to a fixed 390dp offset after 256
     * ms. The offset is the same for every field that calls this.
     */
    public void onFocusEditView(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        nestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                nestedScrollView.scrollTo(0, ConvertUtils.dp2px(390));
            }
        }, 256);
    }

    /**
     * Registers every listener on the form. It must run after the views exist and before
     * refreshUi, as initData does.
     */
    public void setListener() {
        //获得焦点时弹出键盘并滚动
        et_companyname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusEditView(et_companyname);
                }
            }
        });

        et_ticketBankDeposit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusEditView(et_ticketBankDeposit);
                }
            }
        });
        et_ticketAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusEditView(et_ticketAccount);
                }
            }
        });

        et_invitationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onFocusEditView(et_invitationCode);
                }
            }
        });
        //过滤特殊字符
        et_invitationCode.setFilters(new InputFilter[]{new DigitsInputFilter()});
        //收款账号添加空格
        et_ticketAccount.addTextChangedListener(new TextWatcher() {
            // setText inside afterTextChanged fires the watcher again. This flag makes the nested
            // call return at once, so reformatting cannot loop.
            private boolean isFormatting = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 不需要实现，仅用于监听
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 不需要实现，仅用于监听
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting) {
                    return;
                }
                isFormatting = true;
                String formattedNumber = formatBankAccount(s.toString());
                et_ticketAccount.setText(formattedNumber);
                // After reformatting, the cursor is moved to the end, since the rebuilt text can
                // be longer or shorter than what was typed.
                et_ticketAccount.setSelection(formattedNumber.length());
                isFormatting = false;
            }

            // Strips all non-digits, then puts a space before every fourth digit after the first,
            // so 10 digits become groups of 4, 4 and 2. The stored ticketAccount value in onSubmit
            // keeps these spaces, because it only trims the ends.
            private String formatBankAccount(String accountNumber) {
                accountNumber = accountNumber.replaceAll("\\D", ""); // 移除非数字字符

                StringBuilder formattedNumber = new StringBuilder();
                for (int i = 0; i < accountNumber.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        formattedNumber.append(' ');
                    }
                    formattedNumber.append(accountNumber.charAt(i));
                }

                return formattedNumber.toString().trim();
            }
        });
        tv_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sexPopupView == null) {
                    // The popup reports 1 or another int. The int goes straight into postMap under
                    // "gender", which satisfies the gender check in onSubmit.
                    sexPopupView = new EnterpriseSexPopupView(getContext(), v.getWidth(), new EnterpriseSexPopupView.OnEnterpriseSexListener() {
                        @Override
                        public void onItemClick(int gender) {
                            tv_gender.setText(gender == 1 ? "先生" : "女士");
                            postMap.put("gender", gender);
                        }
                    });
                }
                //创建XPopup
                new XPopup.Builder(getContext())
                        .isViewMode(true)
                        .hasShadowBg(false) // 去掉半透明背景
                        .popupPosition(PopupPosition.Bottom)
                        .popupAnimation(PopupAnimation.ScrollAlphaFromTop)
                        .atView(tv_gender)
                        .asCustom(sexPopupView).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //营业执照
        iv_business_licence.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // If a licence image is already set, a tap opens a preview of that one image and
                // does not open the picker. Only an empty slot opens the gallery.
                if (postMap.containsKey("businessLicence") || ((mRegInfo != null && mRegInfo.getEnterprisePutStatus() == 2 &&
                        mRegInfo.getTicketExamineStatus() == 0) && postMap.containsKey("businessLicence"))) {
                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(postMap.get("businessLicence").toString());
                    media.setMimeType("image/jpeg");
                    selectList.add(media);
                    // 预览
                    PictureSelector.create(requireActivity())
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, selectList);
                    return;
                }
                // 进入相册
                if (!((BaseActivity) mContext).checkCameraAndSDCardPermission()) {
                    return;
                }
                // Single image, with camera allowed and compression on. The result comes back
                // under ACTIVITY_REQUEST_CODE_LICENCE.
                PictureSelector.create(requireActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .enableCrop(false)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .cropCompressQuality(100)
                        .minimumCompressSize(3 * 1024)
                        .synOrAsy(true)
                        .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                        .forResult(ACTIVITY_REQUEST_CODE_LICENCE);
            }
        });
        //营业执照删除
        iv_business_licence_del.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Shows the placeholder again and drops the key, so the next tap opens the picker,
                // not the preview, and submission asks for a licence again.
                iv_business_licence_del.setVisibility(View.GONE);
                iv_business_licence.setImageResource(R.mipmap.icon_add_image_bg);
                postMap.remove("businessLicence");
            }
        });
        //身份证
        iv_proxyCardUrl_add.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // 进入相册
                if (!((BaseActivity) mContext).checkCameraAndSDCardPermission()) {
                    return;
                }
                // Multiple selection of up to 9 images for the ID card list, returned under
                // ACTIVITY_REQUEST_CODE_PROXY.
                PictureSelector.create(requireActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .enableCrop(false)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .cropCompressQuality(100)
                        .minimumCompressSize(3 * 1024)
                        .synOrAsy(true)
                        .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                        .forResult(ACTIVITY_REQUEST_CODE_PROXY);
            }
        });

        //发票图片
        iv_ticketImageUrl.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // With a record at put status 2 and examine status 0, an empty invoice image slot
                // ignores taps. A slot that already holds an image still previews below.
                if (mRegInfo != null && mRegInfo.getEnterprisePutStatus() == 2 && mRegInfo.getTicketExamineStatus() == 0 && !postMap.containsKey("ticketImageUrl")) {
                    return;
                }
                if (postMap.containsKey("ticketImageUrl")) {
                    List<LocalMedia> selectList = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(postMap.get("ticketImageUrl").toString());
                    media.setMimeType("image/jpeg");
                    selectList.add(media);
                    // 预览
                    PictureSelector.create(requireActivity())
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(0, selectList);
                    return;
                }
                // 进入相册
                if (!((BaseActivity) mContext).checkCameraAndSDCardPermission()) {
                    return;
                }
                // Single invoice image, returned under ACTIVITY_REQUEST_CODE_TICKET.
                PictureSelector.create(requireActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .sizeMultiplier(0.5f)
                        .enableCrop(false)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .cropCompressQuality(100)
                        .minimumCompressSize(3 * 1024)
                        .synOrAsy(true)
                        .cropWH(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                        .forResult(ACTIVITY_REQUEST_CODE_TICKET);
            }
        });
        //发票图片删除
        iv_ticketImageUrl_del.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Clears the invoice image slot and its key; the delete icon stays hidden until
                // setTicketImage shows it again.
                iv_ticketImageUrl_del.setVisibility(View.GONE);
                iv_ticketImageUrl.setImageResource(R.mipmap.icon_add_image_bg);
                postMap.remove("ticketImageUrl");
            }
        });
        //提交
        tv_submit.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                onSubmit(true);
            }
        });
    }

    /**
     * Copies the form into postMap and calls the presenter. With isSubmit true, the first empty
     * required field shows its hint as a toast and stops the call. With false (a draft save),
     * empty required fields are skipped without stopping, and any value already stored under that
     * key stays in the map.
     */
    public void onSubmit(Boolean isSubmit) {
        // Written first, so both the draft and the submit paths send a status: 2 when submitting,
        // 1 for a draft.
        postMap.put("enterprisePutStatus", isSubmit ? 2 : 1);//1:未保存 2:提交审核
        // Required fields are checked in screen order. The first empty one shows its hint as a
        // toast and stops the submission. Emptiness is tested on the trimmed text.
        if (TextUtils.isEmpty(et_surname.getText().toString().trim())) {
            if (isSubmit) {
                showMessage(et_surname.getHint().toString());
                return;
            }
        } else {
            postMap.put("surname", et_surname.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_fame.getText().toString().trim())) {
            if (isSubmit) {
                showMessage(et_fame.getHint().toString());
                return;
            }
        } else {
            postMap.put("fame", et_fame.getText().toString().trim());
        }
        // Gender and the licence image have no text field. Their presence is tested by key, and
        // only a real submission stops on them.
        if (!postMap.containsKey("gender") && isSubmit) {
            showMessage(tv_gender.getHint().toString());
            return;
        }
        if (TextUtils.isEmpty(et_companyname.getText().toString().trim())) {
            if (isSubmit) {
                showMessage(et_companyname.getHint().toString());
                return;
            }
        } else {
            postMap.put("companyname", et_companyname.getText().toString().trim());
        }
        if (!postMap.containsKey("businessLicence") && isSubmit) {
            showMessage("请上传公司营业执照");
            return;
        }
        // Optional fields. A non-empty value is put trimmed, and an empty one removes any old key.
        // The test runs on the untrimmed text, so spaces alone are stored as an empty string.
        if (!TextUtils.isEmpty(et_invitationCode.getText().toString())) {
            postMap.put("invitationCode", et_invitationCode.getText().toString().trim());
        } else {
            postMap.remove("invitationCode");
        }
        if (TextUtils.isEmpty(et_ticketName.getText().toString().trim())) {
            if (isSubmit) {
                showMessage(et_ticketName.getHint().toString());
                return;
            }
        } else {
            postMap.put("ticketName", et_ticketName.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_ticketRegistrationNo.getText().toString().trim())) {
            if (isSubmit) {
                showMessage(et_ticketRegistrationNo.getHint().toString());
                return;
            }
        } else {
            postMap.put("ticketRegistrationNo", et_ticketRegistrationNo.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_ticketBankDeposit.getText().toString().trim())) {
            if (isSubmit) {
                showMessage(et_ticketBankDeposit.getHint().toString());
                return;
            }
        } else {
            postMap.put("ticketBankDeposit", et_ticketBankDeposit.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_ticketAccount.getText().toString().trim())) {
            if (isSubmit) {
                showMessage(et_ticketAccount.getHint().toString());
                return;
            }
        } else {
            postMap.put("ticketAccount", et_ticketAccount.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(et_ticketAddress.getText().toString())) {
            postMap.put("ticketAddress", et_ticketAddress.getText().toString().trim());
        } else {
            postMap.remove("ticketAddress");
        }
        // The phone number comes from the stored user record, not from the form, and is put on
        // every call, drafts included.
        UserInfoBean userInfoBean = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE).decodeParcelable("SP_USER_DATA", UserInfoBean.class);
        postMap.put("cellphone", userInfoBean.getCellphone());
        //提交
        if (isSubmit && !checkBox.isChecked()) {
            showXYdialog();
            return;
        }
        // A fresh Message targets this view. handleMessage reacts to replies whose what is 601.
        mPresenter.postSmallBusinessApplication(Message.obtain(this), postMap, isSubmit);
    }

    /**
     * 选择营业执照后的回显
     */
    public void setBusinessLicenceImage(Map<String, Object> businessLicenceMap) {
        // Each of the four keys ImageUrl, Name, RegisterNumber and Address must be present, since
        // every value is turned into text directly. Name fills both the company name and the
        // invoice name.
        Glide.with(mContext).load(businessLicenceMap.get("ImageUrl").toString()).into(iv_business_licence);
        iv_business_licence_del.setVisibility(View.VISIBLE);
        postMap.put("businessLicence", businessLicenceMap.get("ImageUrl").toString());
        et_companyname.setText(businessLicenceMap.get("Name").toString());
        et_ticketName.setText(businessLicenceMap.get("Name").toString());
        et_ticketRegistrationNo.setText(businessLicenceMap.get("RegisterNumber").toString());
        et_ticketAddress.setText(businessLicenceMap.get("Address").toString());
    }

    /**
     * URL-only variant used when loading a saved record. It sets the image and key without
     * touching the text fields.
     */
    public void setBusinessLicenceImage(String url) {
        Glide.with(mContext).load(url).into(iv_business_licence);
        iv_business_licence_del.setVisibility(View.VISIBLE);
        postMap.put("businessLicence", url);
    }

    /**
     * Appends the given paths to the shared list and shows the list.
     */
    public void setProxyCardImage(List<String> path) {
        rv_proxyCardUrl.setVisibility(View.VISIBLE);
        proxyImagePaths.addAll(path);
        //首次刷新时适配器尚未创建
        if (proxyImgAdapter != null) {
            proxyImgAdapter.notifyDataSetChanged();
        }
        // The map holds proxyImagePaths, the same list the adapter shows.
        postMap.put("proxyCardUrl", proxyImagePaths);
    }

    /**
     * Shows the invoice image, reveals its delete icon and records the path, which switches later
     * taps on the image to preview.
     */
    public void setTicketImage(String path) {
        Glide.with(mContext).load(path).into(iv_ticketImageUrl);
        iv_ticketImageUrl_del.setVisibility(View.VISIBLE);
        postMap.put("ticketImageUrl", path);
    }

    @Override
    public void showMessage(@NonNull String message) {
        showBaseToastMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // The reply carries the saved record and the isSubmit flag. Status 2 hands the record to
        // the next step through an EventBus event named "EnterpriseRegTwo".
        if (message.what == 601) { //小微商家申请信息提交成功
            mRegInfo = (EnterpriseRegInfoData) message.getData().getSerializable("EnterpriseRegInfoData");
            Boolean isSubmit = message.getData().getBoolean("isSubmit");
            if (mRegInfo.getEnterprisePutStatus() == 2) {//提交审核
                EventBus.getDefault().post(new MessageEvent<>("EnterpriseRegTwo", mRegInfo));
            } else {
                // A draft keeps the returned id so the next save updates the same record. Only a
                // submit-flagged reply that did not reach status 2 redraws the form.
                postMap.put("id", mRegInfo.getId());
                if (isSubmit) {
                    refreshUi();
                }
            }
        }
    }

    @Override
    public void showLoading() {
        ((BaseActivity) mContext).showBaseLoading("提交中...");
    }

    @Override
    public void hideLoading() {
        ((BaseActivity) mContext).hideBaseLoading();
    }

    /**
     * Saving state also saves the form as a draft through onSubmit(false), unless the record is
     * already at put status 2 or higher.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //审核中不需要保存
        if (mRegInfo != null && mRegInfo.getEnterprisePutStatus() >= 2) {
            return;
        }
        onSubmit(false);
    }

    /**
     * Built once on first use and shown again on later calls, so its text and button handlers are
     * set only once.
     */
    BottomSheetDialog xyDialog;

    public void showXYdialog() {
        if (xyDialog == null) {
            View view = View.inflate(mContext, R.layout.dialog_enterprise_reg_xy, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_message = view.findViewById(R.id.tv_message);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            //头部标题
            tv_title.setText("用户及商业合作伙伴协议指引");
            //中间内容
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("请阅读并同意《用户及商业合作伙伴协议》");
            String text = spannableStringBuilder.toString();
            // Same span layout as the checkbox label: the title starts after a 6-character
            // lead-in, so the span runs from 6 to 19.
            int first_index = text.indexOf("《用户及商业合作伙伴协议》");
            int last_index = first_index + 13;
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("OPEN_URL", "https://www.app-portal.example/page/entryAgreement?view=app");
                    intent.putExtra("OPEN_URL_TITLE", "用户及商业合作伙伴协议");
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }
            }, first_index, last_index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new NoUnderlineSpan(), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), first_index, last_index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_message.setText(spannableStringBuilder);
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());
            xyDialog = new BottomSheetDialog(mContext, R.style.MyDialog);
            xyDialog.setContentView(view);
            //取消
            tv_cancel.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    if (xyDialog != null)
                        xyDialog.dismiss();
                }
            });
            //确定
            tv_confirm.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // Dismisses first, then ticks the box, so the repeated onSubmit(true) passes
                    // the agreement check and goes on to the presenter.
                    if (xyDialog != null)
                        xyDialog.dismiss();
                    checkBox.setChecked(true);
                    onSubmit(true);
                }
            });
        }
        xyDialog.show();
    }
}
