/*
 * Binds enterprise contact cards. Each card shows a type label, the company name, the contact with
 * an honorific, the formatted phone and the email, plus a phone icon that starts a call to the raw
 * number.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter;

import android.content.Context;
import android.view.View;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.EnterpriseData;
import com.zalvano.suzaoimforandroid.utils.OnSingleClickListener;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class AiChatMessageEnterpriseItemAdapter extends BaseQuickAdapter<EnterpriseData, BaseViewHolder> {

    private Context mContext;

    public AiChatMessageEnterpriseItemAdapter(Context context, List<EnterpriseData> data) {
        super(R.layout.item_aichat_message_enterprise_item, data);
        mContext = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, EnterpriseData item) {
        // Type 1 builds a distributor label from at most the first three manufacturer names joined
        // by a dot, with an ellipsis added when more exist. For example, [A,B,C,D] gives
        // "A·B·C...经销商", [A] gives "A经销商", and an empty set gives only the suffix. Any other type
        // shows the manufacturer label.
        if (item.getType() == 1) {
            String mfrsString = "";
            for (int i = 0; i < item.getMfrsSet().size(); i++) {
                if (i == 3) {
                    break;
                }
                mfrsString += item.getMfrsSet().get(i) + "·";
            }
            if (mfrsString.length() > 0) {
                // Drops the separator left after the last appended name.
                mfrsString = mfrsString.substring(0, mfrsString.length() - 1);
                if (item.getMfrsSet().size() > 3) {
                    mfrsString += "...";
                }
            }
            mfrsString += "经销商";
            holder.setText(R.id.tv_type, mfrsString);
        } else {
            holder.setText(R.id.tv_type, "生产厂家");

        }

        holder.setText(R.id.tv_company, item.getCompanyName());
        // Gender 1 gets 先生, and every other value gets 女士.
        holder.setText(R.id.tv_supplier_name, item.getSurname() + " " + (item.getGender() == 1 ? "先生" : "女士"));
        holder.setText(R.id.tv_cellphone, Utils.formatPhoneNumber(item.getCellphone()));
        holder.setText(R.id.tv_email, item.getContactEmail());
        // The listener is attached on each bind, so it captures this item's own cellphone.
        holder.getView(R.id.iv_cellphone).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                Utils.startActivityCallPhoneIntent(item.getCellphone());
            }
        });
    }

}
