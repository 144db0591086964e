/*
 * Receives results WeChat sends back, turns each into an EventBus MessageEvent and closes itself.
 * onCreate and onNewIntent both run initData, which gives the current intent to the SDK, and the
 * SDK then calls onResp here. onResp tests the response in a set order: mini-program launch, then
 * payment, then login, and anything else is treated as a share; each case finishes the activity.
 */
package com.altevan.data.dev.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;
import com.blankj.utilcode.util.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zalvano.suzaoimforandroid.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.art.integration.AppManager;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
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
        // Must run before initData, which reads getIntent(); otherwise a reused instance would
        // pass its first intent to the SDK again.
        setIntent(intent);
        initData();
    }

    private void initData() {
        // A new API object is built on each delivery and replaces the field.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.e("type:" + baseResp.getType() + " err:" + baseResp.errCode);
        if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            String extraData = launchMiniProgramResp.extMsg;
            LogUtils.e("WXEntryActivity", extraData);
            finish();
            return;

        }
        //微信支付的回调
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Subscribers get the raw errCode integer, not a text, under the WX_PAY_RESP key.
            EventBus.getDefault().post(new MessageEvent<>("WX_PAY_RESP", baseResp.errCode));
            finish();
            return;
        }

        if (baseResp instanceof SendAuth.Resp) {  //登录后的回调
            String code = "";
            SendAuth.Resp newResp = (SendAuth.Resp) baseResp;
            //获取微信传回的code
            if (newResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only on ERR_OK is the returned code copied; the state string then picks the UM
                // or the plain success event name.
                code = newResp.code;
                if (newResp.state.equals("FromUMeng")) {
                    EventBus.getDefault().post(new MessageEvent<>("EVENT_UM_WXLOGIN_SUCCESS", code));
                } else {
                    EventBus.getDefault().post(new MessageEvent<>("EVENT_WXLOGIN_SUCCESS", code));
                }

            } else {
                // Any code other than ERR_OK, not only a user cancel, lands here and posts a
                // CANCLE event with the response's code field.
                if (newResp.state.equals("FromUMeng")) {
                    EventBus.getDefault().post(new MessageEvent<>("EVENT_UM_WXLOGIN_CANCLE", newResp.code));
                } else {
                    EventBus.getDefault().post(new MessageEvent<>("EVENT_WXLOGIN_CANCLE", newResp.code));
                }

            }
            finish();
            return;
        }

        // Stays empty if errCode is none of the three cases below, so other failures post an empty
        // string.
        String result = "";

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "分享被拒绝";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "分享取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
        }
        // 第二个activity是WebActivity时通知网页
        if (AppManager.getAppManager().getActivityList().size() > 1) {
            // Only index 1 of the activity list is tested. A WebActivity there gets a separate
            // event so the page can be told, and a list of one or no activities falls to the plain
            // share event.
            if (AppManager.getAppManager().getActivityList().get(1) instanceof WebActivity) {
                EventBus.getDefault().post(new MessageEvent<>("EVENT_WEBVIEW_WXSHARE_SUCESS", result));//与h5交互
            } else {
                EventBus.getDefault().post(new MessageEvent<>("EVENT_WXSHARE_SUCESS", result));
            }
        } else {
            EventBus.getDefault().post(new MessageEvent<>("EVENT_WXSHARE_SUCESS", result));
        }
        finish();
    }
}
