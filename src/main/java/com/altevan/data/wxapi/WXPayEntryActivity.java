/*
 * Handles WeChat payment callbacks. onCreate and onNewIntent both feed the current intent through
 * initData to the SDK, which then calls onResp. Only a payment response posts an event,
 * WX_PAY_RESP with the raw errCode, and every response ends by finishing the activity.
 */
package com.altevan.data.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.altevan.data.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        PushAutoTrackHelper.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Replacing the intent before initData makes the SDK read the new callback rather than the
        // one this instance started with.
        setIntent(intent);
        initData();
    }

    private void initData() {
        // A new API object is built on each delivery.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("type:" + baseResp.getType() + " err:" + baseResp.errCode);
        // Any other response type posts nothing.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new MessageEvent<>("WX_PAY_RESP", baseResp.errCode));
            finish();
        } else {
            finish();
        }
    }
}
