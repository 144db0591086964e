/*
 * Shows a status message passed in the launching intent's "status_msg" extra, plus a button that
 * closes the screen. An intent whose action is "QuestionInfo" gets a different toolbar title and
 * button label. Any other action, or none, gets the store detail title and keeps the button's
 * layout text.
 */
package com.zalvano.suzaoimforandroid.ui.activity.newstore;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.util.UIUtils;

public class Store_Product_StatusActivity extends BaseActivity {
    @BindView(R.id.btn_back_store)
    Button btnBackStore;
    @BindView(R.id.tv_store_status)
    TextView tvStoreStatus;

    @Override
    public void initView() {
        super.initView();
        // The constant is the receiver of equals, so an intent with no action takes the else
        // branch instead of throwing.
        if ("QuestionInfo".equals(getIntent().getAction())){
            setToolbarTitle("技术问答");
            // A missing extra gives null, and setText then shows an empty view.
            tvStoreStatus.setText(getIntent().getStringExtra("status_msg"));
            btnBackStore.setText("返回");
            btnBackStore.setOnClickListener(v -> {
                finish();
            });
        }else {
            setToolbarTitle(UIUtils.getString(R.string.store_detail_title));
            Intent intent = getIntent();
            tvStoreStatus.setText(intent.getStringExtra("status_msg"));
            btnBackStore.setOnClickListener(v -> {
                finish();
            });
        }


    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_store_product_status;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all logic lives in initView.
        return null;
    }
}
