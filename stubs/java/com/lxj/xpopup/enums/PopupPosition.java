// Stand-in for the XPopup library, which no registry here serves: where an attached popup sits beside its anchor.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left,
    Top,
    Bottom
}
