/*
 * Shows a product-publish screen with no presenter; its single action button is visible only when
 * a flag saved in the shared store is true.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.tencent.mmkv.MMKV;

import me.jessyan.art.mvp.IPresenter;

public class SaleLeaderCreateOrderActivity extends BaseActivity {

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("发布商品");

        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // The flag defaults to false, so the button stays hidden until something writes it as
        // true.
        boolean EnterpriseBindButton = mmkv.decodeBool("EnterpriseBindButton", false);
        if (EnterpriseBindButton) {
            findViewById(R.id.tv_go).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_go).setVisibility(View.GONE);
        }

        findViewById(R.id.tv_go).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The activity closes right after onWYBJ, so the user does not return to this
                // screen.
                onWYBJ();

                finish();
            }
        });

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_sale_leader_create_order;
    }

    @Override
    public IPresenter obtainPresenter() {
        // Returning null means this screen does not use a presenter.
        return null;
    }
}
