/*
 * Forwards the VIP pay dialog's choice to the presenter, which requests payment info for the
 * chosen VIP id and pay type using a Message addressed to the host activity, so the result is
 * delivered there.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.app.Dialog;

import com.zalvano.suzaoimforandroid.mvp.presenter.MainPresenter;
import com.zalvano.suzaoimforandroid.widget.VIPPayDialog;

import me.jessyan.art.mvp.Message;

class PlasticAgentWebDetailActivityVipPayListener implements VIPPayDialog.onVIPPayDialogListener {
    final PlasticAgentWebDetailActivity activity;

    PlasticAgentWebDetailActivityVipPayListener(PlasticAgentWebDetailActivity host) {
        this.activity = host;
    }

    @Override
    public void pay(Dialog dialog, String vipId, int payType) {
        activity.mPresenter.getPayInfo(Message.obtain(activity),vipId,payType,1);
    }

}
