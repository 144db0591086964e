/*
 * Wraps one PopupWindow, set up once in the constructor from the builder's view, size and keyboard
 * mode. The touch interceptor handles outside touches, and the dismiss listener passes on every
 * close, whether it comes from dissmiss, an outside tap or the system. Both read mListener when
 * the event arrives, so the listener may be set after create.
 */
package com.zalvano.suzaoimforandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow around a content view, built with PopupWindowBuilder. A touch outside the popup
 * is first handed to the listener's calculatePosition (with screen coordinates, so the caller can
 * act on what lies under the finger) and then closes the popup; onDismiss follows every close.
 */
public class CustomPopWindow {

    public interface CustomPopWindowListener {
        void onDismiss();

        void calculatePosition(MotionEvent event);
    }

    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private CustomPopWindowListener mListener;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mContentView = builder.mView;
        mPopupWindow = new PopupWindow(mContentView, builder.mWidth, builder.mHeight);
        // A background drawable is set so that the outside-touch setting below takes effect.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // -1 means no mode was given; any value of 0 or more also makes the popup ask for the
        // keyboard.
        if (builder.mSoftInputMode >= 0) {
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mPopupWindow.setSoftInputMode(builder.mSoftInputMode);
        }
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE comes from touches beyond the popup window; an ACTION_DOWN inside
                // the window but off the content view's screen rectangle also counts as outside.
                boolean outside = event.getActionMasked() == MotionEvent.ACTION_OUTSIDE
                        || (event.getActionMasked() == MotionEvent.ACTION_DOWN && !insideContent(event));
                if (outside) {
                    if (mListener != null) {
                        // Runs before the close, so the caller gets the event while the popup is
                        // still showing.
                        mListener.calculatePosition(event);
                    }
                    dissmiss();
                    // Consuming the event keeps it from reaching the content view.
                    return true;
                }
                return false;
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
    }

    private boolean insideContent(MotionEvent event) {
        int[] loc = new int[2];
        mContentView.getLocationOnScreen(loc);
        // Both sides use screen coordinates: the view's position comes from getLocationOnScreen
        // and the touch from getRawX and getRawY. A 200x100 view at (50, 300) contains a touch at
        // (120, 350) but not one at (120, 410).
        Rect r = new Rect(loc[0], loc[1], loc[0] + mContentView.getWidth(), loc[1] + mContentView.getHeight());
        return r.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public void setCustomPopWindowListener(CustomPopWindowListener listener) {
        mListener = listener;
    }

    public void setFocusable(boolean focusable) {
        mPopupWindow.setFocusable(focusable);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void showAsDropDown(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dissmiss() {
        // The isShowing check turns a second call into a no-op.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private View mView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * -1 stands for no keyboard mode set; the constructor checks for it.
         */
        private int mSoftInputMode = -1;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(View view) {
            mView = view;
            return this;
        }

        /** Width and height in pixels, or MATCH_PARENT (-1) / WRAP_CONTENT (-2). */
        public PopupWindowBuilder size(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /** How the popup reacts to the soft keyboard (a WindowManager SOFT_INPUT_ADJUST_* mode). */
        public PopupWindowBuilder setInputMethodMode(int mode) {
            mSoftInputMode = mode;
            return this;
        }

        public CustomPopWindow create() {
            if (mView == null) {
                // Without a view the popup gets an empty View, so create never passes a null
                // content view to PopupWindow.
                mView = new View(mContext);
            }
            return new CustomPopWindow(this);
        }
    }
}
