package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiPlasticData;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grade numbers found for the text typed in the grade field, one page after another: scrolling
 * to the end asks the listener for the next page while loading more is enabled. A tap picks a
 * grade; onMatchingInputData picks the grade whose number equals the field's text, or reports
 * null when none does.
 */
public class EnterpriseGradeNoPopupView extends AttachPopupView {

    public interface OnEnterpriseGradeNoListener {
        void onSelected(ApiPlasticData item);

        void onLoadMoreData();
    }

    private final List<ApiPlasticData> mData = new ArrayList<>();
    private OnEnterpriseGradeNoListener mListener;
    private PopupViews.TextAdapter<ApiPlasticData> mAdapter;
    private ListView mListView;
    private TextView mEmptyView;
    private ApiPlasticData mSelected;
    private boolean mLoadMoreEnable = true;
    private boolean mLoadingMore;

    public EnterpriseGradeNoPopupView(Context context, List<ApiPlasticData> data) {
        super(context);
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setListener(OnEnterpriseGradeNoListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout panel = PopupViews.panel(getContext());
        mEmptyView = PopupViews.row(getContext(), "无匹配的牌号", false);
        mEmptyView.setTextColor(PopupViews.HINT_COLOR);
        panel.addView(mEmptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mListView = PopupViews.list(getContext(), PopupViews.dp(getContext(), 240));
        mAdapter = new PopupViews.TextAdapter<ApiPlasticData>(getContext(), mData) {
            @Override
            CharSequence textOf(ApiPlasticData item) {
                StringBuilder sb = new StringBuilder(nonNull(item.getP_base_gradeno()));
                if (!TextUtils.isEmpty(item.getZhname())) {
                    sb.append("  ").append(item.getZhname());
                }
                if (!TextUtils.isEmpty(item.getSp_name())) {
                    sb.append("  ").append(item.getSp_name());
                }
                return sb;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            mSelected = mData.get(position);
            if (mListener != null) {
                mListener.onSelected(mSelected);
            }
            dismiss();
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (atEnd && view.getChildCount() > 0
                        && view.getChildAt(view.getChildCount() - 1).getBottom() > view.getHeight()) {
                    // the last row is not fully shown yet
                    atEnd = false;
                }
                if (atEnd && mLoadMoreEnable && !mLoadingMore && mListener != null && canScroll(view)) {
                    mLoadingMore = true;
                    mListener.onLoadMoreData();
                }
            }
        });
        panel.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int width = popupInfo.atView != null ? popupInfo.atView.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(panel, new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateEmpty();
    }

    /** Only a list taller than its window has an end to scroll to. */
    private static boolean canScroll(AbsListView view) {
        return view.canScrollVertically(-1);
    }

    /**
     * A new search (isNew) replaces the rows; a further page is added below them.
     */
    public void refreshUi(boolean isNew, List<ApiPlasticData> data) {
        if (isNew) {
            mData.clear();
            mSelected = null;
        }
        if (data != null) {
            mData.addAll(data);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (isNew) {
                mListView.setSelection(0);
            }
            updateEmpty();
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void finishLoadMore() {
        mLoadingMore = false;
    }

    /**
     * Matches the field's text against the listed grade numbers (ignoring case): an equal one is
     * picked, no equal one reports null. Empty text or the grade just picked changes nothing.
     */
    public void onMatchingInputData(String text) {
        if (TextUtils.isEmpty(text) || mListener == null) {
            return;
        }
        String t = text.trim();
        if (mSelected != null && t.equalsIgnoreCase(nonNull(mSelected.getP_base_gradeno()).trim())) {
            return;
        }
        for (ApiPlasticData item : mData) {
            if (t.equalsIgnoreCase(nonNull(item.getP_base_gradeno()).trim())) {
                mSelected = item;
                mListener.onSelected(item);
                return;
            }
        }
        mSelected = null;
        mListener.onSelected(null);
    }

    private void updateEmpty() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
