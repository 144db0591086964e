/*
 * Builds a list popup of grade entries, with a null row in front that stands for all grades. The
 * starting choice comes from the entries flagged as selected. A tap stores that row's object,
 * redraws, dismisses the popup and reports the object, which is null for the all row. The
 * highlight compares object identity, so only an object taken from the given list can match.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalvano.suzaoimforandroid.mvp.model.entity.GradenoByUserData;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grade number filter of the data center, under the filter bar: a first "all" row reports null,
 * every other row reports its grade. The current choice is highlighted.
 */
public class EnterpriseDataCenterGradeNoAttachPopupView extends AttachPopupView {

    public interface OnGradeNoSelectorListener {
        void onSelected(GradenoByUserData gradenoByUserData);
    }

    private final List<GradenoByUserData> mRows = new ArrayList<>();
    private GradenoByUserData mSelected;
    private OnGradeNoSelectorListener mListener;
    private PopupViews.TextAdapter<GradenoByUserData> mAdapter;

    public EnterpriseDataCenterGradeNoAttachPopupView(Context context, List<GradenoByUserData> data) {
        super(context);
        // null stands for the "all" row
        mRows.add(null);
        if (data != null) {
            mRows.addAll(data);
            // the grade that the screen marked selected is the current choice
            for (GradenoByUserData d : data) {
                if (d.isSelected()) {
                    // There is no break, so if several entries are flagged the last one wins; if
                    // none is flagged the choice stays null and the all row is highlighted.
                    mSelected = d;
                }
            }
        }
    }

    public void setListener(OnGradeNoSelectorListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout panel = PopupViews.panel(getContext());
        ListView listView = PopupViews.list(getContext(), PopupViews.dp(getContext(), 320));
        mAdapter = new PopupViews.TextAdapter<GradenoByUserData>(getContext(), mRows) {
            @Override
            CharSequence textOf(GradenoByUserData item) {
                // Only the null row gets the fixed label; every other row shows getPbaseGradeno.
                return item == null ? "全部牌号" : item.getPbaseGradeno();
            }

            @Override
            boolean isSelected(GradenoByUserData item) {
                // Identity comparison: while mSelected is null, this matches exactly the null all
                // row.
                return item == mSelected;
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Row 0 holds null, so choosing all reports null.
            mSelected = mRows.get(position);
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
}
