// Stand-in for the XPopup library, which no registry here serves: the options an XPopup.Builder hands to its popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public View atView;
    public PopupPosition popupPosition;
    public PopupAnimation popupAnimation;
    public int offsetY;
    public int popupWidth;
    public float borderRadius;
    public boolean isViewMode;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal;
    public boolean isDestroyOnDismiss;
    public boolean isRequestFocus = true;
    public boolean isClickThrough;
    public XPopupCallback xPopupCallback;
}
