// Stand-in for the XPopup library, which no registry here serves: list item choice callback.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {

    void onSelect(int position, String text);
}
