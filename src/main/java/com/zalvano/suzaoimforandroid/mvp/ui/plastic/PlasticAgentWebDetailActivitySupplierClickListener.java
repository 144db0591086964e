/*
 * Handles taps on the email and phone views inside supplier list rows on the plastic agent web
 * detail screen. An email tap opens a mail composer for the row's supplier address, and a phone
 * tap opens the dialer with the row's number. Before either intent starts, the tap is reported
 * through logging and tracking helpers. The listener holds only the host activity and reads that
 * activity's fields (plastic_id, query state, the supplier list's tag) at click time, so their
 * values at the moment of the tap are what get logged.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.plastic;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketSupplierData;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PlasticAgentWebDetailActivitySupplierClickListener implements OnItemChildClickListener {
    final PlasticAgentWebDetailActivity activity;
    PlasticAgentWebDetailActivitySupplierClickListener(PlasticAgentWebDetailActivity host) {
        this.activity = host;
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter's items are MarketSupplierData; later lines dereference
        // data without a null check.
        MarketSupplierData data = (MarketSupplierData) adapter.getItem(position);
        if (view.getId() == R.id.tv_email) {
            if (activity.plastic_id>0){
                Utils.postVendorLog(activity.mContext,"wxb.enterprise.market.email","android.wxb.detail",data.getMarketId()+"");
            }
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + data.getEmail()));
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // resolveActivity returns null when no installed app handles the mailto URI, so the
            // address is shown in a dialog instead of startActivity failing with
            // ActivityNotFoundException.
            if (intent.resolveActivity(activity.getPackageManager()) != null){
                activity.startActivity(intent);
            } else {
                activity.showNotEmailDialog(data.getEmail());
            }
        }else if (view.getId() == R.id.iv_cellphone) {
            if(data.getMarketId()>0){
                Utils.postVendorLog(activity.mContext,"wxb.enterprise.market.phone","android.wxb.detail",data.getMarketId()+"");
                // Tracking runs for any query id above -1, so an id of 0 is still reported while
                // -1 skips the event.
                if (activity.mQueryId > -1) {
                    Map<String,Object> properties = new HashMap<>();
                    properties.put("queryId", activity.mQueryId);
                    properties.put("qaId", activity.mQaId);
                    properties.put("query", activity.mQueryContent);
                    properties.put("companyId",data.getMarketId());
                    properties.put("cellphone", data.getCellphone());
                    SensorsDataAPIUtil.track("C100114", properties);
                }
            }
            // The supplier recycler's tag is expected to be a Map whose "result" entry is a List;
            // when either the view or its tag is null, this log step is skipped.
            if (activity.rvSupplier!=null && activity.rvSupplier.getTag() != null){
                Map map = (Map) activity.rvSupplier.getTag();
                Utils.clickCellphoneByLogEnterprise(activity,(List) map.get("result"),activity.dataPlasticId,data.getEnterpriseId());
            }
            // The dial intent is built whether or not either logging branch ran; ACTION_DIAL only
            // prefills the number in the dialer and does not place the call.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + data.getCellphone()));
            activity.jumpToActivity(intent);
        }
    }
}
