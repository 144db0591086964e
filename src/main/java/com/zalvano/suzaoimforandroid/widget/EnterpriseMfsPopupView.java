package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;

import java.util.List;

/**
 * Suggestion list beside the maker field: searchKey keeps the makers whose name contains the typed
 * text (ignoring case), and a tap hands the chosen one to the listener.
 */
public class EnterpriseMfsPopupView extends NameSearchPopupView<ApiMfrsData> {

    public interface OnEnterpriseMfrsListener {
        void onSelected(ApiMfrsData item);
    }

    private OnEnterpriseMfrsListener mListener;

    public EnterpriseMfsPopupView(Context context, List<ApiMfrsData> dataList, int width) {
        super(context, dataList, width, "无匹配的厂商");
    }

    public void setListener(OnEnterpriseMfrsListener listener) {
        mListener = listener;
    }

    @Override
    String nameOf(ApiMfrsData item) {
        return item.getName();
    }

    @Override
    void onSelected(ApiMfrsData item) {
        if (mListener != null) {
            mListener.onSelected(item);
        }
    }
}
