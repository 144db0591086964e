// Stand-in for the LQRAdapter library, which no registry here serves: item click callback.
package com.lqr.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {

    void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position);
}
