/*
 * Binds each Condition to a single text view that looks like a dropdown: the condition's name is
 * the hint, and the key of its first checked entry becomes the text. When that entry has a
 * non-empty value, the optional listener is told to make a layout VISIBLE; this adapter never
 * reports any other visibility.
 */
package com.zalvano.suzaoimforandroid.mvp.adapter.PreciseSearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.Condition;
import com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch.K_V_Data;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PencilHardnessOtherDataAdapter extends BaseQuickAdapter<Condition, BaseViewHolder> {
    private Context mContext;

    public PencilHardnessOtherDataAdapter(Context mContext, List<Condition> conditions) {
        super(R.layout.item_imitate_spinner, conditions);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, Condition item) {

        TextView textView = helper.getView(R.id.tv_otherdata);
        textView.setHint(item.getName());
        // Clearing first matters because rows are recycled; without it, a condition with nothing
        // checked would keep the previous item's text instead of showing its hint.
        textView.setText("");

        // only the first checked entry is considered
        for (int j = 0; j < item.getDataList().size(); j++) {
            if (item.getDataList().get(j).isCheck()) {
                // The value, not the key, decides whether the text is set and the listener is
                // called, so a checked entry with an empty value leaves the hint showing.
                if (!TextUtils.isEmpty(item.getDataList().get(j).getV())) {
                    textView.setText(item.getDataList().get(j).getK());
                    if (mPencilHardnessOtherDataAdapterListener != null) {
                        mPencilHardnessOtherDataAdapterListener.setAutolinearLayoutVisibility(View.VISIBLE);
                    }

                }
                break;
            }
        }

    }


    public PencilHardnessOtherDataAdapter.PencilHardnessOtherDataAdapterListener mPencilHardnessOtherDataAdapterListener;

    public interface PencilHardnessOtherDataAdapterListener {
        void setAutolinearLayoutVisibility(int item);
    }

    public void setPencilHardnessOtherDataAdapterListener(PencilHardnessOtherDataAdapterListener pencilHardnessOtherDataAdapterListener) {
        mPencilHardnessOtherDataAdapterListener = pencilHardnessOtherDataAdapterListener;
    }
}
