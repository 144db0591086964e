// Stand-in for the XPopup library, which no registry here serves: popup animation names (the stand-in shows popups without animating).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation,
    ScrollAlphaFromTop
}
