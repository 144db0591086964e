/*
 * Lets the user create or edit one custom material entry (name, price, sg text) and submits it
 * through CommonService.postSgCustomData. A CustomSgData passed in the intent switches the screen
 * into edit mode: its values prefill the inputs, its id goes into the request, and after a
 * successful save the object is updated and posted on EventBus. The submit button stays
 * unclickable until customWatcher sees both the name and sg fields non-empty. A response with
 * status 1 returns RESULT_OK and closes the screen; any other status shows the server's error text
 * as a toast.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.model.api.service.CommonService;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomSgData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IPresenter;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.greenrobot.eventbus.EventBus;

public class AddCustomSgDataActivity extends BaseActivity {

    /**
     * Null means a new entry is being created; otherwise it is the entry being edited, read by
     * both the click handler and the success callback.
     */
    CustomSgData sgData = null;
    @BindView(R.id.et_custom_cost_name)
    EditText etCustomCostName;
    @BindView(R.id.et_custom_cost_price)
    EditText etCustomCostPrice;
    @BindView(R.id.et_custom_cost_bz)
    EditText etCustomCostBz;
    @BindView(R.id.btn_custom_cost)
    TextView btnCustomCost;

    @Override
    public void initData(Bundle savedInstanceState) {
        UltimateBarX.statusBar(this)
                .colorRes(R.color.black)
                .light(false)
                .apply();

        // A missing extra gives null and therefore create mode.
        sgData = (CustomSgData) getIntent().getSerializableExtra("CustomSgData");
        // 如果不为空，为修改数据
        if (sgData != null) {
            etCustomCostBz.setText(sgData.getSg());
            etCustomCostPrice.setText(sgData.getPrice());
            etCustomCostName.setText(sgData.getName());
            setTitle("编辑自定义材料");
        } else {
            setTitle("新增自定义材料");
        }
        btnCustomCost.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // 创建自定义材料
                Map<String, Object> map = new HashMap<>();
                // Only edit mode adds an id to the request and copies the trimmed inputs back into
                // sgData, so the object posted later already holds the new values.
                if (sgData != null) {
                    //修改
                    map.put("id", sgData.getId());
                    sgData.setName(etCustomCostName.getText().toString().trim());
                    // An empty price becomes "0": "" gives "0", while " 12.5 " gives "12.5".
                    sgData.setPrice(TextUtils.isEmpty(etCustomCostPrice.getText().toString()) ? "0" : etCustomCostPrice.getText().toString().trim());
                    sgData.setSg(etCustomCostBz.getText().toString().trim());
                }
                map.put("name", etCustomCostName.getText().toString().trim());
                map.put("sg", etCustomCostBz.getText().toString().trim());
                map.put("price", !TextUtils.isEmpty(etCustomCostPrice.getText().toString()) ? etCustomCostPrice.getText().toString().trim() : "0");
                ArtUtils.obtainAppComponentFromContext(mContext)
                        .repositoryManager()
                        .createRetrofitService(CommonService.class)
                        .postSgCustomData(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandleSubscriber<BaseResponse>(rxErrorHandler) {
                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                // Status 1 counts as success; any other status leaves the screen
                                // open.
                                if (baseResponse.getStatus() == 1) {
                                    if (sgData != null) {
                                        // Only edits are broadcast, under the key
                                        // "CustomSGUpadata"; new entries are reported only through
                                        // RESULT_OK.
                                        EventBus.getDefault().post(new MessageEvent<>("CustomSGUpadata", sgData));
                                    }
                                    setResult(RESULT_OK);//通知活动提交成功
                                    finish();
                                } else {
                                    showBaseToastMessage(baseResponse.getErrors());
                                }
                            }
                        });
            }
        });
        // Setting a click listener makes a view clickable, so clickability is switched off
        // afterwards and left to the watcher.
        btnCustomCost.setClickable(false);
        etCustomCostName.addTextChangedListener(customWatcher);
        etCustomCostBz.addTextChangedListener(customWatcher);
        // The fields were filled before the watchers were attached, so this manual check makes the
        // button start enabled in edit mode; the watcher ignores its arguments and reads both
        // fields itself.
        customWatcher.onTextChanged(etCustomCostName.getText(), 0, 0, 0);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_add_custom_sg_data;
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    /**
     * Shared by the name and sg fields, it recomputes the button state from both fields on every
     * change; price is optional.
     */
    TextWatcher customWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(etCustomCostName.getText()) && !TextUtils.isEmpty(etCustomCostBz.getText())) {
                btnCustomCost.setBackground(ContextCompat.getDrawable(AddCustomSgDataActivity.this, R.drawable.shape_calculator_btn_red));
                btnCustomCost.setClickable(true);
            } else {
                btnCustomCost.setBackground(ContextCompat.getDrawable(AddCustomSgDataActivity.this, R.drawable.shape_calculator_btn));
                btnCustomCost.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };
}
