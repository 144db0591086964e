// Stand-in for the XPopup library, which no registry here serves: confirm button callback.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {

    void onConfirm();
}
