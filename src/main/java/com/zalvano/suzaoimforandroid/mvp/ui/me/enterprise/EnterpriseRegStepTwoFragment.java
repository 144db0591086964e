/*
 * Collects the verification amount for the final registration step, sends it to the server and
 * reacts to the result. The registration record comes from the fragment arguments or setRegInfo.
 * The activation button builds a request with that record's id and status 3, and
 * EnterprisePresenter answers through handleMessage or showMessage. A reply with what 601 carries
 * the updated record: it is stored as JSON in MMKV, announced over EventBus and followed by a
 * success dialog. A failure reported with a marker string gets a blocking failure dialog instead
 * of a toast.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.BaseActivity;
import com.zalvano.suzaoimforandroid.mvp.BaseFragment;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.EnterpriseRegInfoData;
import com.zalvano.suzaoimforandroid.mvp.presenter.EnterprisePresenter;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.widget.CustomDialog;
import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseRegStepTwoFragment extends BaseFragment<EnterprisePresenter> implements IView {

    /**
     * The current registration record. It is replaced from the arguments in initData and again
     * from a successful reply, and its id is the one sent with the next activation.
     */
    EnterpriseRegInfoData mRegInfo = null;

    /**
     * initData replaces this value whenever arguments are present, using null if the key is
     * absent. A value set here therefore lasts only on a fragment created without arguments.
     */
    public void setRegInfo(EnterpriseRegInfoData info) {
        this.mRegInfo = info;
    }

    public static EnterpriseRegStepTwoFragment newInstance(EnterpriseRegInfoData item) {
        EnterpriseRegStepTwoFragment fragment = new EnterpriseRegStepTwoFragment();
        Bundle args = new Bundle();
        // The record is stored as a Serializable under the same key that initData reads back, so
        // it travels with the fragment's arguments.
        args.putSerializable("EnterpriseRegInfoData",item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enterprise_reg_step_two, container, false);
    }

    @Override
    public EnterprisePresenter obtainPresenter() {
        // The presenter is built from the app component of the hosting context. requireContext
        // throws if the fragment is not attached yet.
        return new EnterprisePresenter(ArtUtils.obtainAppComponentFromContext(requireContext()));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getArguments() != null) {
            mRegInfo = (EnterpriseRegInfoData) getArguments().getSerializable("EnterpriseRegInfoData");
        }

        tv_service.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                //打电话
                Intent intent= new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
            }
        });

        tv_activation.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // With an empty field, the field's hint is shown as the message and no request is
                // sent.
                if (TextUtils.isEmpty(et_activationCode.getText().toString())) {
                    showMessage(et_activationCode.getHint().toString());
                } else {
                    // The request carries the trimmed amount as moneyVerify, enterprisePutStatus 3
                    // and the current record's id. mRegInfo must be non-null by this point for
                    // getId() to work.
                    Map<String, Object> params = new HashMap<>();
                    params.put("moneyVerify", et_activationCode.getText().toString().trim());//验证金额
                    params.put("enterprisePutStatus", 3);
                    params.put("id", mRegInfo.getId());
                    // Message.obtain ties the request to this fragment as its IView target, which
                    // is where the presenter's reply is handled.
                    mPresenter.postSmallBusinessApplication(Message.obtain(EnterpriseRegStepTwoFragment.this), params, true);
                }
            }
        });
    }

    @BindView(R.id.et_activationCode)
    EditText et_activationCode;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.tv_activation)
    TextView tv_activation;
    @Override
    public void showMessage(@NonNull String message) {
        // The message is compared, ignoring case, against the marker string. Every other message,
        // including other failures, falls through to a plain toast.
        if (message.equalsIgnoreCase("$$认证失败$$")) {
            View view = View.inflate(mContext, R.layout.dialog_enterprise_reg, null);
            ImageView iv_image = view.findViewById(R.id.iv_image);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_title_tip = view.findViewById(R.id.tv_title_tip);
            TextView tv_confirm = view.findViewById(R.id.tv_confirm);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);

            iv_image.setImageResource(R.mipmap.icon_reg_fail);
            tv_title.setText("认证失败");
            tv_title_tip.setText("请输入正确的验证金金额");
            tv_confirm.setText("重新验证");
            tv_cancel.setVisibility(View.GONE);

            CustomDialog dialog = new CustomDialog(mContext, view, R.style.MyDialog);
            // Cancel is hidden, and the dialog ignores back presses and outside touches. The
            // confirm button is the only way out: it just closes the dialog and leaves the entered
            // amount in place for another try.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tv_confirm.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (dialog != null)
                        dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            showBaseToastMessage(message);
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        // Only what 601 is handled; other codes are ignored.
        switch (message.what) {
            case 601:
                // The updated record comes in the message's data bundle, under the same key used
                // for the arguments.
                mRegInfo = (EnterpriseRegInfoData) message.getData().getSerializable("EnterpriseRegInfoData");
                // The record is saved as JSON under SP_ENTERPRISE_REG_DATA in the multi-process
                // MMKV instance, where other readers of that store can get the latest registration
                // state.
                MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE)
                        .encode("SP_ENTERPRISE_REG_DATA", GsonUtils.toJson(mRegInfo));
                //需要更新显示企业信息审核的状态
                EventBus.getDefault().post(new MessageEvent<>("ENTERPRISE_REG_STATE_RF"));
                ((BaseActivity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This runs inside runOnUiThread because views must be inflated and
                        // dialogs shown on the main thread, while the storage write and event post
                        // above run on whatever thread delivered the reply. The casts need the
                        // host context to be a BaseActivity.
                        View view = View.inflate(mContext, R.layout.dialog_enterprise_reg, null);
                        ImageView iv_image = view.findViewById(R.id.iv_image);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        TextView tv_title_tip = view.findViewById(R.id.tv_title_tip);
                        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
                        TextView tv_cancel = view.findViewById(R.id.tv_cancel);

                        iv_image.setImageResource(R.mipmap.icon_reg_success);
                        tv_title.setText("认证成功");
                        tv_title_tip.setVisibility(View.GONE);
                        tv_confirm.setText("马上购买牌号");
                        tv_cancel.setText("稍后进行");

                        CustomDialog dialog = new CustomDialog(mContext, view, R.style.MyDialog);
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);

                        // Both buttons close the dialog and finish the host activity. Only confirm
                        // then opens EnterpriseCreateOrderActivity.
                        tv_cancel.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                if (dialog != null)
                                    dialog.dismiss();

                                ((BaseActivity)mContext).finish();
                            }
                        });

                        // jumpToActivity is called after finish(). finish only schedules the
                        // activity's end, so the host can still start the next screen.
                        tv_confirm.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                if (dialog != null)
                                    dialog.dismiss();

                                ((BaseActivity)mContext).finish();
                                ((BaseActivity)mContext).jumpToActivity(EnterpriseCreateOrderActivity.class);
                            }
                        });
                        dialog.show();
                    }
                });
                break;
        }
    }
}
