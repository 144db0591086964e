/*
 * Binds commodity suggestions to list rows and, when the adapter is created, sends one analytics
 * event that lists every commodity it was built with. The constructor compares the layout id with
 * the suggestion-item layout to choose between two row shapes. convert then fills either the full
 * row, with type, company, seller, email and a phone button, or a compact row that joins type and
 * company on one line. The AIChatData argument supplies only the query fields for the event.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CommodityData;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatData;
import com.zalvano.suzaoimforandroid.utils.SensorsDataAPIUtil;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityListAdapter extends BaseQuickAdapter<CommodityData, BaseViewHolder> {
    private Context mContext;
    /**
     * 0 selects the full row and 1 the compact suggestion row; the constructor sets it once and
     * convert reads it for every row.
     */
    private int viewType = 0;

    public CommodityListAdapter(Context ctx, int layoutId, List<CommodityData> data, AIChatData promt) {
        super(layoutId, data);
        this.mContext = ctx;
        // Any layout other than the suggestion item keeps viewType 0, so a new layout gets the
        // full-row binding and must contain every view id that binding reads.
        if (layoutId == R.layout.item_aichat_message_commodity_suggest_item) {
            viewType = 1;
        }
        // report the suggested commodities for this query
        Map<String, Object> trackMap = new HashMap<>();
        trackMap.put("queryId", promt.getConvId());
        trackMap.put("qaId", promt.getConvId());
        trackMap.put("query", promt.getQueryContent());
        List<Map<String, Object>> clueList = new ArrayList<>();
        // One clue map is built per commodity in the initial list; items added later are not
        // reported because this runs only at construction. Both data and promt must be non-null
        // here.
        for (CommodityData commodity : data) {
            Map<String, Object> clue = new HashMap<>();
            clue.put("clueId", commodity.getUuid());
            clue.put("clueName", commodity.getName());
            clue.put("clueType", commodity.getCompanyType());
            clueList.add(clue);
        }
        trackMap.put("clueList", clueList);
        // The event is sent as soon as the adapter is built, before any row is bound.
        SensorsDataAPIUtil.track("S100104", trackMap);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommodityData item) {

        Glide
                .with(mContext)
                .load(item.getPicUrl())
                .apply(Utils.getGlideOptionCenterCrop())
                .into((RoundedImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_commodity_name, item.getName());

        if (viewType == 0){
            holder.setText(R.id.tv_type, item.getCompanyType());
            holder.setText(R.id.tv_company, item.getCompanyName());
            holder.setText(R.id.tv_supplier_name, item.getSeller());
            holder.setText(R.id.tv_supplier_mail, item.getEmail());

            // The listener is replaced on each bind, so a recycled row dials the phone number of
            // the item it currently shows.
            holder.getView(R.id.iv_cellphone).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Utils.startActivityCallPhoneIntent(item.getCellphone());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            // Compact row: type "A" and company "B" are shown as "A:B".
            holder.setText(R.id.tv_company, item.getCompanyType()+ ":" + item.getCompanyName() );
        }

    }

}
