/*
 * Builds a list popup whose first row is an "all" label and whose other rows are the given names.
 * A tap stores the choice, refreshes the highlight, dismisses the popup and then reports the
 * choice to the listener. mRows is the same list object the adapter reads, so fill changes the
 * rows in place and refreshValue only has to notify the adapter. mSelected drives the highlight,
 * and an empty value marks the label row.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Province (type 0) or city (type 1) filter of the data center, under the filter bar: a first
 * "all" row reports "", every other row reports its name. The current choice is highlighted.
 */
public class EnterpriseDataCenterAreaAttachPopupView extends AttachPopupView {

    public interface OnAreaSelectorListener {
        void onSelected(String selectArea);
    }

    private final List<String> mRows = new ArrayList<>();
    private final String mAllLabel;
    private String mSelected;
    private OnAreaSelectorListener mListener;
    private PopupViews.TextAdapter<String> mAdapter;

    public EnterpriseDataCenterAreaAttachPopupView(Context context, List<String> values, String selected, int type) {
        super(context);
        // Type 1 gives the city label; any other type, not only 0, gives the province label.
        mAllLabel = type == 1 ? "全部城市" : "全部省份";
        // fill must run after mAllLabel is set, because it puts the label in as row 0.
        fill(values);
        mSelected = selected;
    }

    public void setListener(OnAreaSelectorListener listener) {
        mListener = listener;
    }

    private void fill(List<String> values) {
        // Clearing in place keeps the list the adapter already holds, so a later notify shows the
        // new rows.
        mRows.clear();
        mRows.add(mAllLabel);
        if (values != null) {
            mRows.addAll(values);
        }
    }

    @Override
    protected void onCreate() {
        LinearLayout panel = PopupViews.panel(getContext());
        ListView listView = PopupViews.list(getContext(), PopupViews.dp(getContext(), 320));
        mAdapter = new PopupViews.TextAdapter<String>(getContext(), mRows) {
            @Override
            CharSequence textOf(String item) {
                return item;
            }

            @Override
            boolean isSelected(String item) {
                if (TextUtils.isEmpty(mSelected)) {
                    // The check compares references, so the all row is told apart from listed
                    // names by identity, not by text.
                    return item == mAllLabel;
                }
                // The match ignores case, so a stored "beijing" highlights a row "Beijing".
                return item != mAllLabel && item.equalsIgnoreCase(mSelected);
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 is reported as "", not as its label text, so listeners get "" for the all
            // choice.
            mSelected = position == 0 ? "" : mRows.get(position);
            mAdapter.notifyDataSetChanged();
            dismiss();
            if (mListener != null) {
                mListener.onSelected(mSelected);
            }
        });
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Highlights value as the current choice ("" for all). */
    public void refreshValue(String value) {
        mSelected = value;
        // Before onCreate there is no adapter yet; the stored value is used once onCreate builds
        // it.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Replaces the listed names and the current choice. */
    public void refreshData(List<String> values, String selected) {
        // Refilling first lets the single notify in refreshValue redraw both the rows and the
        // highlight.
        fill(values);
        refreshValue(selected);
    }
}
