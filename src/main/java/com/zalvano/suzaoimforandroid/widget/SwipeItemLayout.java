/*
 * The row scrolls itself horizontally: scrollX runs from 0 (closed) to mMenuWidth (open).
 * mMenuWidth is recomputed in every onLayout as the total width of the visible menu children, so
 * open, dragTo and isOpen act only after a layout. open and close animate through the
 * OverScroller, which computeScroll advances frame by frame; dragTo moves the row at once and
 * stops any animation. The nested listener tracks two rows across gestures, the one under the
 * current touch and the one last settled open, and closes the open one when another row is touched
 * or dragged.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to reveal a menu. The first child is the row's content and fills
 * the width; the other children are the menu, laid out one after another to the right of it.
 * The RecyclerView drives the swipes through OnSwipeItemTouchListener; close() hides the menu.
 */
public class SwipeItemLayout extends ViewGroup {

    private final OverScroller mScroller;
    /**
     * Zero before the first layout or with no visible menu child; then isOpen is false and dragTo
     * pins the row at 0.
     */
    private int mMenuWidth;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
    }

    public boolean isOpen() {
        return mMenuWidth > 0 && getScrollX() >= mMenuWidth;
    }

    public void open() {
        smoothScrollTo(mMenuWidth);
    }

    public void close() {
        smoothScrollTo(0);
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    void dragTo(int x) {
        // Stopping the animation keeps computeScroll from overwriting the finger's position on the
        // next frame.
        mScroller.forceFinished(true);
        // Clamped to the menu; e.g. with a 180 px menu, x=260 becomes 180 and x=-30 becomes 0.
        scrollTo(Math.max(0, Math.min(x, mMenuWidth)), 0);
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        int start = getScrollX();
        if (start == x) {
            return;
        }
        // Animates over 250 ms from the current offset; the invalidate causes a redraw, which
        // calls computeScroll.
        mScroller.startScroll(start, 0, x - start, 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the scroller's position and asks for another frame until the
            // scroller reports it is done.
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // The content is measured against the row's own specs, and its size decides the row's
        // width and height.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int contentHeight = content.getMeasuredHeight();
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Every menu child is forced to the row's inner height so the buttons fill the row
        // vertically.
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            // A fixed lp.width in pixels is used exactly; MATCH_PARENT and WRAP_CONTENT are
            // negative and become at most the row's width.
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The content takes the full inner width, so the menus start past the row's right edge and
        // show only when the row is scrolled.
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        View content = getChildAt(0);
        content.layout(left, top, left + contentWidth, top + content.getMeasuredHeight());
        int x = left + contentWidth;
        int menuWidth = 0;
        for (int i = 1; i < count; i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            menu.layout(x, top, x + menu.getMeasuredWidth(), top + menu.getMeasuredHeight());
            x += menu.getMeasuredWidth();
            // Example: menus 80 and 100 px wide sit at contentRight and contentRight+80, giving
            // mMenuWidth 180.
            menuWidth += menu.getMeasuredWidth();
        }
        mMenuWidth = menuWidth;
        // If the menu shrank while open, the offset is pulled back so the row is not scrolled
        // beyond its menu.
        if (getScrollX() > mMenuWidth) {
            scrollTo(mMenuWidth, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mScroller.forceFinished(true);
        // The scroll is reset on detach, so the row comes back closed when it is attached again.
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Child params are parsed as MarginLayoutParams so they pass checkLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Added to a RecyclerView whose rows are (or contain) SwipeItemLayouts: a horizontal drag
     * slides the row under the finger; on release it opens when dragged past half the menu (or
     * flung left) and closes otherwise. While a row is open, touching anything but its menu
     * closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * Distance a finger must move horizontally before a drag starts.
         */
        private final int mTouchSlop;
        private final int mMinFlingVelocity;
        /**
         * Row under the current gesture; cleared by reset at the end of every gesture.
         */
        private SwipeItemLayout mCaptured;
        /**
         * Row last settled open; it survives across gestures so a later touch elsewhere can close
         * it.
         */
        private SwipeItemLayout mOpened;
        private VelocityTracker mVelocityTracker;
        private float mDownX;
        private float mDownY;
        /**
         * Scroll offset of the captured row when the drag began; finger movement is added to it.
         */
        private int mStartScroll;
        private boolean mDragging;
        /**
         * True when this gesture's only job is closing another open row; the rest of the gesture
         * is consumed and ignored.
         */
        private boolean mClosingTap;

        public OnSwipeItemTouchListener(Context context) {
            ViewConfiguration vc = ViewConfiguration.get(context);
            mTouchSlop = vc.getScaledTouchSlop();
            // A release counts as a fling only above four times the system's minimum fling speed.
            mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 4;
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // Tracking comes before the switch so that ACTION_DOWN clears old samples before this
            // event is added.
            track(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mClosingTap = false;
                    SwipeItemLayout target = findSwipeItem(rv, e.getX(), e.getY());
                    // getScrollX() > 0 also catches a row left partly open.
                    if (mOpened != null && mOpened.getScrollX() > 0 && target != mOpened) {
                        // another row is open: this touch only closes it
                        mOpened.close();
                        mOpened = null;
                        mCaptured = null;
                        mClosingTap = true;
                        // Intercepting on DOWN sends the rest of the gesture to onTouchEvent and
                        // keeps the tap from reaching any row's children, so it triggers no row
                        // click.
                        return true;
                    }
                    mCaptured = target;
                    // Only a row already scrolled open is intercepted at DOWN, and then only
                    // outside its menu.
                    if (target != null && target.getScrollX() > 0) {
                        mStartScroll = target.getScrollX();
                        // a touch on the open menu goes to the menu's buttons
                        return !onMenu(rv, target, e.getX());
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE:
                    // A closed row is taken over on MOVE once the drag threshold is crossed.
                    return mClosingTap || startDragIfNeeded(rv, e);
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    return false;
                default:
                    // Pointer-down, pointer-up and other actions keep the gesture intercepted
                    // while dragging or closing.
                    return mDragging || mClosingTap;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            track(e);
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (mClosingTap || mCaptured == null) {
                        return;
                    }
                    if (mDragging || startDragIfNeeded(rv, e)) {
                        // Moving left increases the offset; e.g. start 0, drag-start x 500 and
                        // finger at 420 give dragTo(80).
                        mCaptured.dragTo(mStartScroll + (int) (mDownX - e.getX()));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL settles the row like a release, so a dragged row never stays
                    // half open.
                    if (!mClosingTap && mCaptured != null) {
                        if (mDragging) {
                            settle(e);
                        } else {
                            // a tap on an open row's content closes it
                            mCaptured.close();
                            // onTouchEvent gets a gesture without a drag only when DOWN was
                            // intercepted on an open row's content, which is why the fallback is
                            // to close it.
                            if (mOpened == mCaptured) {
                                mOpened = null;
                            }
                        }
                    }
                    reset();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        private boolean startDragIfNeeded(RecyclerView rv, MotionEvent e) {
            if (mDragging) {
                return true;
            }
            // Rows without a visible menu never start a drag, so vertical scrolls and clicks on
            // them pass through.
            if (mCaptured == null || mCaptured.getMenuWidth() == 0) {
                return false;
            }
            float dx = e.getX() - mDownX;
            float dy = e.getY() - mDownY;
            // The move must pass the slop and be more horizontal than vertical; e.g. with slop 16,
            // dx 20 and dy 10 starts a drag, but dx 20 and dy 25 does not.
            if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mDragging = true;
                mStartScroll = mCaptured.getScrollX();
                // The reference x restarts here, so the row doesn't jump by the slop distance
                // already travelled.
                mDownX = e.getX();
                // Tells the RecyclerView's ancestors not to intercept the rest of this gesture.
                rv.requestDisallowInterceptTouchEvent(true);
                if (mOpened != null && mOpened != mCaptured) {
                    mOpened.close();
                    mOpened = null;
                }
                return true;
            }
            return false;
        }

        private void settle(MotionEvent e) {
            float vx = 0;
            if (mVelocityTracker != null) {
                // Units of 1000 give pixels per second; a negative x velocity means a leftward
                // fling.
                mVelocityTracker.computeCurrentVelocity(1000);
                vx = mVelocityTracker.getXVelocity();
            }
            boolean open;
            // A fast left fling opens and a fast right fling closes. Otherwise position decides:
            // with a 180 px menu, offset 100 opens (over 90) and offset 80 closes.
            if (vx < -mMinFlingVelocity) {
                open = true;
            } else if (vx > mMinFlingVelocity) {
                open = false;
            } else {
                open = mCaptured.getScrollX() > mCaptured.getMenuWidth() / 2;
            }
            if (open) {
                mCaptured.open();
                mOpened = mCaptured;
            } else {
                mCaptured.close();
                if (mOpened == mCaptured) {
                    mOpened = null;
                }
            }
        }

        private void track(MotionEvent e) {
            // reset recycles the tracker after each gesture, so a leftover tracker is normally
            // only found when a DOWN arrives without a preceding UP or CANCEL.
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN && mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(e);
        }

        private void reset() {
            mDragging = false;
            mClosingTap = false;
            mCaptured = null;
            if (mVelocityTracker != null) {
                // After recycling the tracker must not be reused; track obtains a new one on the
                // next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }

        private static boolean onMenu(RecyclerView rv, SwipeItemLayout item, float x) {
            int[] rvLoc = new int[2];
            int[] itemLoc = new int[2];
            rv.getLocationInWindow(rvLoc);
            item.getLocationInWindow(itemLoc);
            // x is in RecyclerView coordinates and is converted to the row's coordinates through
            // both window positions. The menu shows from width minus scrollX; e.g. width 600 and
            // scrollX 180 put the menu at x 420 and beyond.
            float xInItem = x + rvLoc[0] - itemLoc[0];
            return xInItem >= item.getWidth() - item.getScrollX();
        }

        private static SwipeItemLayout findSwipeItem(RecyclerView rv, float x, float y) {
            // Finds the RecyclerView child under the point, then searches it depth-first; the
            // first SwipeItemLayout in child order wins.
            View child = rv.findChildViewUnder(x, y);
            return child == null ? null : find(child);
        }

        private static SwipeItemLayout find(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = find(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
