// Stand-in for the LoopView library (com.weigan.loopview), which no registry here serves: a wheel picker that shows
// the items around the selected one, scrolls by dragging and settles on the nearest item (it does not wrap around).
package com.weigan.loopview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private List<String> items = new ArrayList<>();
    private int dividerColor = 0xFFDDDDDD;
    private int centerTextColor = 0xFF333333;
    private int outerTextColor = 0xFFAAAAAA;
    private OnItemScrollListener onItemScrollListener;
    /** Scroll distance from the first item, in pixels; offset / itemHeight is the item at the centre. */
    private float offset;
    private float lastY;
    private int state;
    private int lastPosition;
    private ValueAnimator settle;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        offset = 0;
        lastPosition = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return nearest();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    public void setOnItemScrollListener(OnItemScrollListener listener) {
        onItemScrollListener = listener;
    }

    private int nearest() {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, Math.round(offset / itemHeight)));
    }

    private float maxOffset() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    private void setState(int newState) {
        if (newState != state) {
            state = newState;
            int position = nearest();
            if (onItemScrollListener != null) {
                float out = offset < 0 ? offset : Math.max(0, offset - maxOffset());
                onItemScrollListener.onItemScrollStateChanged(this, newState, position, lastPosition, (int) out);
            }
            lastPosition = position;
        }
    }

    private void moveTo(float newOffset) {
        int old = nearest();
        int delta = (int) (newOffset - offset);
        offset = newOffset;
        if (onItemScrollListener != null) {
            onItemScrollListener.onItemScrolling(this, delta, nearest(), old);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    /**
     * The rows are drawn flat, in one text size, and only the row inside the divider band takes
     * the centre colour; the library instead draws the items curved as on a turning wheel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float halfItem = itemHeight / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, paint);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean center = Math.abs(y - centerY) < halfItem;
            paint.setColor(center ? centerTextColor : outerTextColor);
            canvas.drawText(items.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settle != null) {
                    settle.cancel();
                }
                lastY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                setState(1);
                moveTo(offset + lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && state == 0) {
                    // A tap above or below the centre steps to that item.
                    float rows = (event.getY() - getHeight() / 2f) / itemHeight;
                    offset = Math.max(0, Math.min(maxOffset(), offset + Math.round(rows) * itemHeight));
                    invalidate();
                    return true;
                }
                // Release always animates for 150 ms to the nearest item, from wherever the drag
                // left the wheel; the library also carries a fling on with its speed before it
                // settles, which this stub does not.
                setState(2);
                settle = ValueAnimator.ofFloat(offset, nearest() * itemHeight);
                settle.setDuration(150);
                settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        moveTo((Float) animation.getAnimatedValue());
                        if (animation.getAnimatedFraction() >= 1f) {
                            setState(0);
                        }
                    }
                });
                settle.start();
                return true;
            default:
                return true;
        }
    }
}
