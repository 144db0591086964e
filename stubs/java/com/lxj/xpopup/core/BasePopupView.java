// Stand-in for the XPopup library, which no registry here serves: a popup that inflates getImplLayoutId() into
// itself and shows over the activity's window, with outside-tap and back-key dismissal and the builder's callbacks.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    private boolean created;
    private boolean showing;
    private PopupContainer container;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout inflated into this view before onCreate; 0 when a subclass builds its views in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        Activity activity = findActivity(getContext());
        if (activity == null || activity.getWindow() == null) {
            return this;
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            onCreate();
            if (callback != null) {
                callback.onCreated(this);
            }
        }
        if (callback != null) {
            callback.beforeShow(this);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        container = new PopupContainer(getContext());
        container.addView(this, createLayoutParams());
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (popupInfo.isRequestFocus) {
            container.requestFocus();
        }
        // The onShow callbacks run as soon as the popup is added, since nothing animates in this
        // stub; XPopup calls them only after its show animation ends.
        if (callback != null) {
            callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        XPopupCallback callback = popupInfo.xPopupCallback;
        if (callback != null) {
            callback.beforeDismiss(this);
        }
        showing = false;
        container.removeView(this);
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        container = null;
        // Removal, onDismiss and the callback's onDismiss all happen at once in this stub, whereas
        // XPopup runs them after its dismiss animation.
        onDismiss();
        if (callback != null) {
            callback.onDismiss(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }

    /** Called once the popup has left the window; subclasses hook in here. */
    protected void onDismiss() {
    }

    /** Size and gravity inside the full-window container; centred unless a subclass says otherwise. */
    FrameLayout.LayoutParams createLayoutParams() {
        int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** Anchored popups move themselves next to their anchor once the container has laid out. */
    void placeInContainer(Rect containerRect) {
    }

    /** The anchor view's bounds in the container's coordinates, or null without an anchor. */
    Rect anchorRect() {
        View atView = popupInfo.atView;
        if (atView == null || container == null) {
            return null;
        }
        int[] a = new int[2];
        int[] c = new int[2];
        atView.getLocationOnScreen(a);
        container.getLocationOnScreen(c);
        int left = a[0] - c[0];
        int top = a[1] - c[1];
        return new Rect(left, top, left + atView.getWidth(), top + atView.getHeight());
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Fills the window above the activity's views; taps outside the popup and the back key dismiss it. */
    private class PopupContainer extends FrameLayout {
        private float downX;
        private float downY;

        PopupContainer(Context context) {
            super(context);
            if (popupInfo.hasShadowBg) {
                setBackgroundColor(0x7F000000);
            }
            setFocusableInTouchMode(true);
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        XPopupCallback callback = popupInfo.xPopupCallback;
                        if (callback == null || !callback.onBackPressed(BasePopupView.this)) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            placeInContainer(new Rect(0, 0, right - left, bottom - top));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (popupInfo.isClickThrough) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                BasePopupView popup = BasePopupView.this;
                Rect bounds = new Rect(popup.getLeft(), popup.getTop(), popup.getRight(), popup.getBottom());
                // Any tap that starts outside the popup dismisses it in this stub; XPopup first
                // checks the builder's dismiss-on-touch-outside option, which this PopupInfo does
                // not carry.
                if (!bounds.contains((int) downX, (int) downY)) {
                    XPopupCallback callback = popupInfo.xPopupCallback;
                    if (callback != null) {
                        callback.onClickOutside(popup);
                    }
                    dismiss();
                }
            }
            return true;
        }
    }
}
