package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiSpeciesData;

import java.util.List;

/**
 * Suggestion list beside the species field: searchKey keeps the speciess whose name contains the typed
 * text (ignoring case), and a tap hands the chosen one to the listener.
 */
public class EnterpriseSpeciesPopupView extends NameSearchPopupView<ApiSpeciesData> {

    public interface OnEnterpriseSpeciesListener {
        void onSelected(ApiSpeciesData item);
    }

    private OnEnterpriseSpeciesListener mListener;

    public EnterpriseSpeciesPopupView(Context context, List<ApiSpeciesData> dataList, int width) {
        super(context, dataList, width, "无匹配的品种");
    }

    public void setListener(OnEnterpriseSpeciesListener listener) {
        mListener = listener;
    }

    @Override
    String nameOf(ApiSpeciesData item) {
        return item.getName();
    }

    @Override
    void onSelected(ApiSpeciesData item) {
        if (mListener != null) {
            mListener.onSelected(item);
        }
    }
}
