/*
 * Hosts one order-payment fragment built from two serialized intent extras and relays result codes
 * from follow-up screens back into it. When a request coded 8765 comes back OK, the activity reads
 * cached JSON from a multi-process MMKV store. A status of 3 starts the fragment's pre-payment
 * step right away. Any other status, or no parsed data, opens the registration screen under code
 * 8899, and its OK result then starts pre-payment. The fragment field is set in initData and is
 * the only state these callbacks share.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseOrderData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.Plastic4WYBJData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.PolymerIzatioinInfoData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class EnterpriseCreateOrderActivity extends BaseActivity<EnterprisePresenter> implements IView {
    EnterprisePayOrderFragment payOrderFragment;

    @BindView(R.id.fl_body)
    FrameLayout flBody;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("发布商品");

        // A missing extra gives null, and that null is passed on to the fragment as is.
        EnterpriseOrderData pageData = (EnterpriseOrderData) getIntent().getSerializableExtra("OrderData");
        Plastic4WYBJData plastic4WYBJData = (Plastic4WYBJData) getIntent().getSerializableExtra("Plastic4WYBJData");

        SensorsDataAPIUtil.track("C104003");

        payOrderFragment = EnterprisePayOrderFragment.newInstance(pageData, plastic4WYBJData);
        // Replace, not add, so the container holds only this fragment even if initData runs again.
        getSupportFragmentManager().beginTransaction().replace(flBody.getId(), payOrderFragment).commit();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_enterprise_create_order;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of either screen leaves the
        // order waiting.
        if (resultCode == RESULT_OK) {
            if (requestCode == 8765) {
                MMKV kv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
                String PolymerIzatioinInfoStr = kv.decodeString("PolymerIzatioinInfo");
                PolymerIzatioinInfoData info = GsonUtils.fromJson(PolymerIzatioinInfoStr, PolymerIzatioinInfoData.class);
                // Only status 3 skips registration; a null parse also takes the registration path.
                if (info != null && info.getEnterprisePutStatus() == 3) {
                    if (payOrderFragment != null) payOrderFragment.onPrePayOrder();
                } else {
                    Intent intent = new Intent(this, EnterpriseRegOneActivity.class);
                    startActivityForResult(intent, 8899);
                }
            } else if (requestCode == 8899) {
                // No status re-check here: an OK result from registration is enough to go on to
                // pre-payment.
                if (payOrderFragment != null) payOrderFragment.onPrePayOrder();
            }
        }
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        return null;
    }


    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }
}
