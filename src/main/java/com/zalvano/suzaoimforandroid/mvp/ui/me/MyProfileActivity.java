/*
 * Shows the logged-in user's profile, read from the shared MMKV store. initData closes the screen
 * when checkLogin fails; otherwise it fetches the app's image loader and calls setData. setData
 * decodes the stored UserInfoBean and fills the name, company, address, mobile and email views.
 * The address, mobile and email rows are hidden when their values are null or empty, and the other
 * bound views are not touched here.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.qiniu.android.utils.StringUtils;
import com.tencent.mmkv.MMKV;

import me.jessyan.art.http.imageloader.ImageLoader;
import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;

public class MyProfileActivity extends BaseActivity {

    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvCompany)
    TextView tvCompany;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_company_address)
    TextView tvCompanyAddress;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.tv_fax)
    TextView tvFax;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_tel)
    RelativeLayout rlTel;
    @BindView(R.id.rl_mail)
    RelativeLayout rlMail;
    @BindView(R.id.rl_fax)
    RelativeLayout rlFax;
    @BindView(R.id.btn_camera)
    TextView btnCamera;
    @BindView(R.id.btn_album)
    TextView btnAlbum;
    @BindView(R.id.btn_cancle)
    TextView btnCancle;
    @BindView(R.id.ll_upload_selector)
    LinearLayout llUploadSelector;
    @BindView(R.id.llMyInfo)
    LinearLayout llMyInfo;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;
    
    /**
     * Opened when the activity is constructed, with the same store id and multi-process mode as
     * the downloads screen, so both read the same saved data.
     */
    MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
    
    private ImageLoader mImageLoader; //图片加载类

    UserInfoBean userInfoBean;
    
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_profile; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(Utils.getString(R.string.txt_my_profile));
        // The login check comes first so setData runs only for a logged-in user; finish followed
        // by return stops the rest of setup.
        if(!checkLogin()){
            finish();
            return;
        }
        mImageLoader = ArtUtils.obtainAppComponentFromContext(this).imageLoader(); //用于载入图片及图片缓存
        setData();
    }

    public void setData() {
        // Decoded on each call, so calling setData again picks up changes saved to SP_USER_DATA
        // since the screen opened.
        userInfoBean = mmkv.decodeParcelable("SP_USER_DATA", UserInfoBean.class);
        // A job, when present, follows the trimmed display name after a bar. For example, name
        // "Sam " with job "Engineer" gives "Sam | Engineer", and an empty job leaves just "Sam".
        tvName.setText(userInfoBean.getDisplayUserName().trim() + (StringUtils.isNullOrEmpty(userInfoBean.getJob())? "" : " | " + userInfoBean.getJob()));
        // Company and address are kept in the stored user (SP_USER_DATA).
        tvCompany.setText(userInfoBean.getCompany());
        if(StringUtils.isNullOrEmpty(userInfoBean.getCompany_full_address())){
            // A missing address hides the whole row, label included, instead of showing a blank
            // value.
            rlAddress.setVisibility(View.GONE);
        }
        else{
            tvCompanyAddress.setText(userInfoBean.getCompany_full_address());
        }
        if(StringUtils.isNullOrEmpty(userInfoBean.getCellphone())){
            rlPhone.setVisibility(View.GONE);
        }
        else{
            // The number is trimmed before Utils.formatPhoneNumber, so surrounding spaces never
            // reach the formatter.
            tvPhone.setText(Utils.formatPhoneNumber(userInfoBean.getCellphone().trim()));
        }
        if(StringUtils.isNullOrEmpty(userInfoBean.getEmail())){
            rlMail.setVisibility(View.GONE);
        }
        else{
            tvMail.setText(userInfoBean.getEmail().trim());
        }
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }
}
