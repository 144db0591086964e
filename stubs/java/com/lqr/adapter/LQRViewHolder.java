// Stand-in for the LQRAdapter library, which no registry here serves: a holder that finds item views by id.
package com.lqr.adapter;

import android.view.View;

public interface LQRViewHolder {

    <T extends View> T getView(int viewId);
}
