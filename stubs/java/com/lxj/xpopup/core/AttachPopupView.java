// Stand-in for the XPopup library, which no registry here serves: a popup placed beside its anchor view
// (below, above or to the left, as the builder asks; below or above by the room left when unset).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    FrameLayout.LayoutParams createLayoutParams() {
        int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
    }

    @Override
    void placeInContainer(Rect area) {
        Rect anchor = anchorRect();
        if (anchor == null) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        PopupPosition position = popupInfo.popupPosition;
        if (position == null) {
            position = area.bottom - anchor.bottom >= h || anchor.top < h ? PopupPosition.Bottom : PopupPosition.Top;
        }
        int left;
        int top;
        if (position == PopupPosition.Left) {
            left = anchor.left - w;
            top = anchor.top + popupInfo.offsetY;
        } else {
            left = popupInfo.isCenterHorizontal ? anchor.centerX() - w / 2 : anchor.left;
            top = position == PopupPosition.Top ? anchor.top - h + popupInfo.offsetY : anchor.bottom + popupInfo.offsetY;
        }
        left = Math.max(0, Math.min(left, area.right - w));
        top = Math.max(0, top);
        int bottom = Math.min(top + h, area.bottom);
        if (left != getLeft() || top != getTop() || bottom != getBottom()) {
            layout(left, top, left + w, bottom);
        }
    }
}
