package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiMfrsData;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestion list beside the maker field: searchKey keeps the makers whose name contains the typed
 * text (ignoring case), and a tap hands the chosen one to the listener.
 */
public class EnterpriseMfsPopupView extends AttachPopupView {

    public interface OnEnterpriseMfrsListener {
        void onSelected(ApiMfrsData item);
    }

    private final int mWidth;
    private List<ApiMfrsData> mDataList;
    private final List<ApiMfrsData> mShown = new ArrayList<>();
    private OnEnterpriseMfrsListener mListener;
    private PopupViews.TextAdapter<ApiMfrsData> mAdapter;
    private TextView mEmptyView;
    private String mKey = "";

    public EnterpriseMfsPopupView(Context context, List<ApiMfrsData> dataList, int width) {
        super(context);
        mDataList = dataList;
        mWidth = width;
    }

    public void setListener(OnEnterpriseMfrsListener listener) {
        mListener = listener;
    }

    public void setDataList(List<ApiMfrsData> dataList) {
        mDataList = dataList;
        searchKey(mKey);
    }

    @Override
    protected void onCreate() {
        LinearLayout panel = PopupViews.panel(getContext());
        mEmptyView = PopupViews.row(getContext(), "无匹配的厂商", false);
        mEmptyView.setTextColor(PopupViews.HINT_COLOR);
        panel.addView(mEmptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = PopupViews.list(getContext(), PopupViews.dp(getContext(), 220));
        mAdapter = new PopupViews.TextAdapter<ApiMfrsData>(getContext(), mShown) {
            @Override
            CharSequence textOf(ApiMfrsData item) {
                return item.getName();
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onSelected(mShown.get(position));
            }
        });
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(panel, new FrameLayout.LayoutParams(mWidth > 0 ? mWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        searchKey(mKey);
    }

    /**
     * Shows the makers whose name contains key; an empty key shows them all.
     */
    public void searchKey(String key) {
        mKey = key == null ? "" : key.trim();
        mShown.clear();
        if (mDataList != null) {
            String k = mKey.toLowerCase(Locale.ROOT);
            for (ApiMfrsData item : mDataList) {
                String name = item.getName();
                if (name != null && name.toLowerCase(Locale.ROOT).contains(k)) {
                    mShown.add(item);
                }
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(mShown.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
