/*
 * Lets the user add a custom material entry or edit an existing one, and saves it to the server.
 * initView picks the mode from an optional serialized CustomSgData extra. When editing, it
 * prefills the three fields and sets the title. It then wires the back and save buttons, and
 * customWatcher keeps saving disabled until both the name and sg fields hold text. A successful
 * save finishes with RESULT_OK and, in edit mode only, also posts the updated object on the
 * default EventBus. The pending request is kept so onDestroy can cancel it.
 */
package com.zalvano.suzaoimforandroid.ui.activity.calculator;

import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.ui.base.BasePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.util.StatusBarUtil;
import com.zalvano.suzaoimforandroid.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddCustomSgDataActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Non-null means edit mode. It is set once in initView from the intent extra and updated in
     * place on each save click.
     */
    CustomSgData sgData = null;
    /**
     * Holds only the most recent save request; each click replaces it, and onDestroy disposes
     * whichever is current.
     */
    private Disposable saveDisposable;

    @BindView(R.id.et_custom_cost_name)
    EditText etCustomCostName;
    @BindView(R.id.et_custom_cost_price)
    EditText etCustomCostPrice;
    @BindView(R.id.et_custom_cost_bz)
    EditText etCustomCostBz;
    @BindView(R.id.btn_custom_cost)
    TextView btnCustomCost;

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setStatusBarMode(this, false, R.color.black);
        // A missing extra yields null, which selects add mode.
        sgData = (CustomSgData) getIntent().getSerializableExtra("CustomSgData");

        if (sgData != null) {
            etCustomCostBz.setText(sgData.getSg());
            etCustomCostPrice.setText(sgData.getPrice());
            etCustomCostName.setText(sgData.getName());
            tvTitle.setText("编辑自定义材料");
        } else
            tvTitle.setText("新增自定义材料");

        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });


        btnCustomCost.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // Only edit mode adds an id to the request; add mode sends name, sg and price
                // alone. The local copy is updated here, before any response arrives, so the
                // object later posted on the EventBus carries the values just entered.
                if (sgData != null) {
                    params.put("id", sgData.getId());
                    sgData.setName(etCustomCostName.getText().toString().trim());
                    sgData.setPrice(TextUtils.isEmpty(etCustomCostPrice.getText().toString()) ? "0" : etCustomCostPrice.getText().toString().trim());
                    sgData.setSg(etCustomCostBz.getText().toString().trim());
                }
                params.put("name", etCustomCostName.getText().toString().trim());
                params.put("sg", etCustomCostBz.getText().toString().trim());
                // An empty price field is sent as "0". Emptiness is tested before trimming, so a
                // field holding only spaces goes out as an empty string.
                params.put("price", !TextUtils.isEmpty(etCustomCostPrice.getText().toString()) ? etCustomCostPrice.getText().toString().trim() : "0");

                saveDisposable = ApiRetrofit.getInstance()
                        .postSgCustomData(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(resp -> {
                            // Status 1 counts as success. Any other status keeps the screen open
                            // and shows the server's message, while errors thrown by the request
                            // go to onApiExceptionError instead.
                            if (resp.getStatus() == 1) {
                                if (sgData != null) {
                                    // Only edits are broadcast, under the key "CustomSGUpadata",
                                    // carrying the already updated sgData; a newly added entry is
                                    // reported only through the activity result.
                                    EventBus.getDefault().post(new MMessageEvent<>("CustomSGUpadata", sgData));
                                }
                                setResult(RESULT_OK);
                                finish();

                            } else {
                                UIUtils.showToast(resp.getErrMsg());
                            }
                        }, e -> onApiExceptionError(e));
            }
        });
        // The button starts unclickable, and only customWatcher enables it. The watchers are
        // attached after the prefill, so customWatcher is run once for the prefilled values.
        btnCustomCost.setClickable(false);


        etCustomCostName.addTextChangedListener(customWatcher);
        etCustomCostBz.addTextChangedListener(customWatcher);
        customWatcher.onTextChanged(etCustomCostName.getText(), 0, 0, 0);

    }

    @Override
    protected void onDestroy() {
        // Disposing an unfinished save stops its callback from calling finish or showing a toast
        // after the activity is destroyed.
        if (saveDisposable != null) saveDisposable.dispose();
        super.onDestroy();
    }


    /**
     * Shared by the name and sg fields. Its handler ignores its arguments and rereads both fields,
     * so a change in either one re-evaluates the button. The price field has no watcher and never
     * blocks saving.
     */
    TextWatcher customWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: name "wood" with sg empty leaves the grey, unclickable button; typing into
            // sg switches it to the red background and makes it clickable.
            if (!TextUtils.isEmpty(etCustomCostName.getText()) && !TextUtils.isEmpty(etCustomCostBz.getText())) {
                btnCustomCost.setBackground(ContextCompat.getDrawable(AddCustomSgDataActivity.this, R.drawable.shape_calculator_btn_red));
                btnCustomCost.setClickable(true);
            } else {
                btnCustomCost.setBackground(ContextCompat.getDrawable(AddCustomSgDataActivity.this, R.drawable.shape_calculator_btn));
                btnCustomCost.setClickable(false);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_add_custom_sg_data;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the save request is made directly from the click handler.
        return null;
    }
}
