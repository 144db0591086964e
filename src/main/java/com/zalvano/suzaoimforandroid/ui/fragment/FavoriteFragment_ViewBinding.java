/*
 * Finds the list, the refresh layout and the empty-data view of a FavoriteFragment in the given
 * root view and stores them in its fields; unbind sets them back to null. Each lookup fails with
 * an error naming the field when the id is missing or its view has another type, so the layout
 * must contain all three ids.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalvano.suzaoimforandroid.R;
import com.lqr.recyclerview.LQRRecyclerView;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    // The target is kept only so unbind can reach the same fragment later.
    this.target = target;

    target.rvFavorite = Utils.findRequiredViewAsType(source, R.id.rv_favorite, "field 'rvFavorite'", LQRRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
    target.rlEmptyData = Utils.findRequiredViewAsType(source, R.id.rl_empty_data, "field 'rlEmptyData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    // The first unbind clears the target, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavorite = null;
    target.refreshLayout = null;
    target.rlEmptyData = null;
  }
}
