/*
 * Activity for the second step of a precise search, where the user fills in a scrollable form
 * whose rows sit in ll_addview and are managed by the presenter. On confirm it checks in turn:
 * login, whether anything was entered, whether an account upgrade is needed, and the presenter's
 * input validation. It then asks the server whether the "search" VIP service is open. If it is, it
 * opens the result list; if not, it shows a VIP pay dialog that requests pay info. The WeChat
 * payment result comes back through EventBus, so the activity is registered from initView until
 * onDestroy.
 */
package com.zalvano.suzaoimforandroid.ui.activity.PreciseSearch;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.model.MMessageEvent;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.ui.presenter.PreciseSearch.PreciseSearchStepTwoPresenter;
import com.zalvano.suzaoimforandroid.ui.view.PreciseSearch.PreciseSearchTwoView;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.zalvano.suzaoimforandroid.widget.ObservableScrollView;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精确搜索 第二步
 *
 */

public class PreciseSearchStepTwoActivity extends BaseActivity<PreciseSearchTwoView, PreciseSearchStepTwoPresenter> implements PreciseSearchTwoView, ObservableScrollView.ScrollViewListener {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_precise_search_steptwo;
    }

    @Override
    protected PreciseSearchStepTwoPresenter createPresenter() {
        return new PreciseSearchStepTwoPresenter(this);
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void initView() {
        super.initView();
        // Registering here means every event posted from now until onDestroy reaches
        // onEventMainThread on the main thread.
        setToolbarTitle("第二步：填写数据");
        EventBus.getDefault().register(this);
        sroll_v.setScrollViewListener(this);
    }

    /**
     * 微信支付结果回调
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MMessageEvent event) {
        // Only events flagged WX_PAY_RESP are handled and all others are ignored; a null flag
        // would throw here.
        if (event.getFlag().equals("WX_PAY_RESP")) {
            // The cast assumes the event object is a boxed Integer, and any other type throws
            // ClassCastException.
            int errCode = (int) event.getObject();
            // Code 0 counts as success and -1 shows the long error toast; any other code gives no
            // feedback at all.
            if (errCode == 0) {
                paySuccess();
            } else if (errCode == -1) {
                showToast("可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常原因等");
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        // setAdapter runs on a 200 ms delayed task, not during initData, so the form is filled
        // only after this method has returned.
        UIUtils.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                mPresenter.setAdapter();
            }
        }, 200);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // A user who is not logged in is sent to the login screen, and none of the later
                // checks run.
                if (!checkLogin()) {
                    jumpToActivity(WxLoginActivity.class);
                    return;
                }
                // When the presenter reports no usable selection, only the reusable warning dialog
                // is shown and no request is made.
                if (mPresenter.checkIsEmpty()) {
                    showConfirmDialog();
                } else {
                    //需要先去升级
                    if (UIUtils.checkUpgradeStatus()) {
                        Intent intent = new Intent(PreciseSearchStepTwoActivity.this, UpgradeUserInfoActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // VerifyInput returns an error message, and a null or empty result means the
                    // input passed validation.
                    String isEmpty = mPresenter.VerifyInput();
                    if (TextUtils.isEmpty(isEmpty)) {
                        //调用精确搜索查询接口 是否已经给过次数
                        ApiRetrofit.getInstance().getVIPServiceStatus("search")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(resp -> {
                                    // Status 1 means the request itself succeeded; a serviceStatus
                                    // of 1 then means a search is allowed without paying.
                                    if (resp.getStatus() == 1) {
                                        if (resp.getData().getServiceStatus() == 1) {
                                            jumpToActivity(PreciseSearchPListActivity.class);
                                        } else {
                                            //展示VIP付费弹窗
                                            VIPPayDialog payDialog = new VIPPayDialog(PreciseSearchStepTwoActivity.this);
                                            // The dialog gets the trial flag and price items from
                                            // the same response, and its pay callback passes back
                                            // the chosen item's crypt value and the pay type.
                                            payDialog.showDialog(1, resp.getData().getCanTry(), resp.getData().getItems(), new VIPPayDialog.onVIPPayDialogListener() {
                                                @Override
                                                public void pay(Dialog dialog, String crypt, int payType) {
                                                    // The loading dialog is shown on subscribe and
                                                    // hidden in doFinally, so it closes whether the
                                                    // request succeeds or fails.
                                                    ApiRetrofit.getInstance().getPayInfo(crypt, payType, 1)
                                                            .subscribeOn(Schedulers.io())
                                                            .doOnSubscribe(disposable -> {
                                                                showLoadingDialog();
                                                            })
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .doFinally(() -> {
                                                                hideLoadingDialog();
                                                            })
                                                            .subscribe(resp -> {
                                                                if (resp.getStatus() == 1) {
                                                                    //关闭当前弹窗
                                                                    if (dialog != null) dialog.dismiss();
                                                                    // Only pay type 2 starts sendWxPay; for other types
                                                                    // the dialog just closes, and nothing else happens
                                                                    // here.
                                                                    if (payType == 2) {
                                                                        sendWxPay(resp.getData());
                                                                    }
                                                                } else {
                                                                    // The first server error is shown, or a generic
                                                                    // message when the errors array is empty.
                                                                    showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                                                                }
                                                            }, error -> {
                                                                onApiExceptionError(error);
                                                            });
                                                }
                                            });
                                        }
                                    } else {
                                        showToast(resp.getErrors().length > 0 ? resp.getErrors()[0] : "未知错误");
                                    }
                                }, error -> {
                                    onApiExceptionError(error);
                                });
                    } else {
                        UIUtils.showToast(isEmpty);
                    }
                }
            }
        });
        // Clears the current selections through the presenter without leaving the screen.
        tvclear.setOnClickListener(view -> {
            mPresenter.clearSelect();
        });
        ivback.setOnClickListener(view -> {
            // The keyboard is hidden before finishing so it does not stay open over the previous
            // screen.
            UIUtils.hideKeyboardFrom(this, ivback);
            finish();
        });
    }

    /**
     * Built lazily on the first empty-input confirm, then reused for later ones.
     */
    private CustomDialog dialogView;

    public void showConfirmDialog() {
        if (dialogView == null) {
            View view = View.inflate(this, R.layout.view_dialog_ok, null);
            TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
            Button btn_dialog_confirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
            tv_dialog_title.setText("未输入有效的搜索内容，请重新选择?");
            btn_dialog_confirm.setText(UIUtils.getString(R.string.continu));
            dialogView = new CustomDialog(this, view, R.style.MyDialog);
            // Not cancelable, so the confirm button is the only way to close it.
            dialogView.setCancelable(false);
            btn_dialog_confirm.setOnClickListener(view1 -> {
                dialogView.dismiss();
            });
        }
        dialogView.show();
    }

    /**
     * Hands the bound form container to callers of the view interface.
     */
    @Override
    public LinearLayout getLinearlayout() {
        return ll_addview;
    }

    /**
     * This screen has no expandable list, so callers get null.
     */
    @Override
    public ExpandableListView getlv_show_data() {
        return null;
    }

    /**
     * There is no plain list here either, so callers get null.
     */
    @Override
    public ListView getLv_show_data() {
        return null;
    }


    @Override
    public void onBackPressed() {
        UIUtils.hideKeyboardFrom(PreciseSearchStepTwoActivity.this, ivback);
        super.onBackPressed();
    }

    /**
     * These fields are set by the generated binding class; they are null before binding and again
     * after unbind.
     */
    @BindView(R.id.ivToolbarNavigation)
    ImageView ivback;
    @BindView(R.id.ll_addview)
    LinearLayout ll_addview;
    @BindView(R.id.tv_steptwo_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_clear)
    TextView tvclear;
    @BindView(R.id.sroll_v)
    ObservableScrollView sroll_v;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Focus is cleared on the presenter's edit text only when one exists.
        if (mPresenter.getEdittext() != null) {
            mPresenter.getEdittext().clearFocus();
        }
        // Unregisters the subscription made in initView, so no payment event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty: the scroll listener set in initView reacts to nothing.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }
}
