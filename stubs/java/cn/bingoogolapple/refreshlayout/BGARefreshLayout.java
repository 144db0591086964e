// Stand-in for the BGARefreshLayout library, which no registry here serves: wraps its content view with a header
// that appears on pulling down from the top (refreshing on release past a threshold) and a footer shown while the
// delegate loads more after an upward swipe at the bottom.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stacks a header, the content and a footer in a vertical LinearLayout, and sets the header's
 * height straight from the finger's travel. Nothing is animated here, while the BGARefreshLayout
 * library slides its header in and back out with an animation.
 */
public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true when it starts loading more, so the footer shows until endLoadingMore. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int touchSlop;
    private final int headerHeight;
    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mHolder;
    private LinearLayout mHeader;
    private TextView mHeaderText;
    private ProgressBar mHeaderProgress;
    private TextView mFooter;
    private View mContent;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mPulling;
    private float mDownY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        mHolder = new BGANormalRefreshViewHolder(context, true);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        mHolder = holder;
        ensureViews();
        updateHeader(mRefreshing ? mHolder.mRefreshingText : mHolder.mPullDownRefreshText);
    }

    private void ensureViews() {
        if (mHeader != null) {
            return;
        }
        mContent = getChildCount() > 0 ? getChildAt(0) : null;
        if (mContent != null) {
            LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            mContent.setLayoutParams(lp);
        }
        mHeader = new LinearLayout(getContext());
        mHeader.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        mHeaderText = new TextView(getContext());
        mHeaderText.setTextColor(0xFF666666);
        mHeaderText.setPadding(headerHeight / 6, 0, 0, 0);
        mHeader.addView(mHeaderProgress);
        mHeader.addView(mHeaderText);
        addView(mHeader, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mFooter = new TextView(getContext());
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(0xFF666666);
        mFooter.setText(mHolder.mLoadingMoreText);
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
    }

    private void updateHeader(String text) {
        mHeaderText.setText(text);
        mHeaderProgress.setVisibility(mRefreshing ? VISIBLE : GONE);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
    }

    public void beginRefreshing() {
        ensureViews();
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        setHeaderHeight(headerHeight);
        updateHeader(mHolder.mRefreshingText);
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        ensureViews();
        mRefreshing = false;
        setHeaderHeight(0);
        updateHeader(mHolder.mPullDownRefreshText);
    }

    public void endLoadingMore() {
        ensureViews();
        mLoadingMore = false;
        mFooter.setVisibility(GONE);
    }

    private void beginLoadingMore() {
        if (mRefreshing || mLoadingMore || !mHolder.mIsLoadingMoreEnabled || mDelegate == null) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mLoadingMore = true;
            mFooter.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ensureViews();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mPulling
                && mDownY - ev.getY() > touchSlop && mContent != null && !mContent.canScrollVertically(1)) {
            // Loading more starts only when an upward swipe is released at the bottom. The library
            // also starts it on its own when a RecyclerView or AbsListView content is scrolled to
            // its end.
            beginLoadingMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing && mContent != null
                && ev.getY() - mDownY > touchSlop && !mContent.canScrollVertically(-1)) {
            mPulling = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPulling) {
            // Also pull when no child took the touch, e.g. over an empty list.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || mRefreshing || ev.getY() - mDownY <= touchSlop
                    || (mContent != null && mContent.canScrollVertically(-1))) {
                return super.onTouchEvent(ev);
            }
            mPulling = true;
        }
        int pulled = (int) ((ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(pulled);
                updateHeader(pulled >= headerHeight ? mHolder.mReleaseRefreshText : mHolder.mPullDownRefreshText);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= headerHeight) {
                    beginRefreshing();
                } else {
                    setHeaderHeight(0);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
