/*
 * Abstract base for these popups: subclasses supply nameOf and onSelected. mDataList holds every
 * item, and mShown holds the filtered subset that the adapter reads. searchKey refills mShown and
 * remembers the key, so setDataList and onCreate can apply the last search again. Before onCreate,
 * only the lists change; the views are updated once they exist.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestion list beside a name field: searchKey keeps the items whose name contains the typed
 * text (ignoring case), and a tap hands the chosen one to onSelected.
 */
abstract class NameSearchPopupView<T> extends AttachPopupView {

    private final int mWidth;
    private final String mEmptyText;
    private List<T> mDataList;
    private final List<T> mShown = new ArrayList<>();
    private PopupViews.TextAdapter<T> mAdapter;
    private TextView mEmptyView;
    /**
     * Starting with "" means the first build shows every item that has a name.
     */
    private String mKey = "";

    NameSearchPopupView(Context context, List<T> dataList, int width, String emptyText) {
        super(context);
        mDataList = dataList;
        mWidth = width;
        mEmptyText = emptyText;
    }

    abstract String nameOf(T item);

    abstract void onSelected(T item);

    public void setDataList(List<T> dataList) {
        mDataList = dataList;
        searchKey(mKey);
    }

    @Override
    protected void onCreate() {
        LinearLayout panel = PopupViews.panel(getContext());
        mEmptyView = PopupViews.row(getContext(), mEmptyText, false);
        mEmptyView.setTextColor(PopupViews.HINT_COLOR);
        panel.addView(mEmptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = PopupViews.list(getContext(), PopupViews.dp(getContext(), 220));
        mAdapter = new PopupViews.TextAdapter<T>(getContext(), mShown) {
            @Override
            CharSequence textOf(T item) {
                return nameOf(item);
            }
        };
        listView.setAdapter(mAdapter);
        // The click passes on the filtered item at that row and does not dismiss the popup; any
        // further handling is left to onSelected.
        listView.setOnItemClickListener((parent, view, position, id) -> onSelected(mShown.get(position)));
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(panel, new FrameLayout.LayoutParams(mWidth > 0 ? mWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies the stored key again now that the adapter and empty view exist, so the empty
        // view's visibility is set too.
        searchKey(mKey);
    }

    /**
     * Shows the items whose name contains key; an empty key shows them all.
     */
    public void searchKey(String key) {
        // A null key becomes "" and other keys are trimmed, so "  pp " searches for "pp".
        mKey = key == null ? "" : key.trim();
        mShown.clear();
        if (mDataList != null) {
            // Both sides are lowercased with Locale.ROOT, so "PP" matches "pp-h". An empty key is
            // contained in every name, so every item is shown.
            String k = mKey.toLowerCase(Locale.ROOT);
            for (T item : mDataList) {
                String name = nameOf(item);
                // An item whose name is null is never shown, not even for an empty key.
                if (name != null && name.toLowerCase(Locale.ROOT).contains(k)) {
                    mShown.add(item);
                }
            }
        }
        // mAdapter and mEmptyView are both created in onCreate, so checking the adapter alone is
        // enough.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(mShown.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
