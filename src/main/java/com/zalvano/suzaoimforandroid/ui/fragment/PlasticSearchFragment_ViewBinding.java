/*
 * Finds the plastic list and the search container in the fragment's layout, stores them into the
 * fragment's fields, and nulls both on unbind; a missing view throws during construction, and a
 * second unbind throws.
 */
package com.zalvano.suzaoimforandroid.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.lqr.recyclerview.LQRRecyclerView;

public class PlasticSearchFragment_ViewBinding implements Unbinder {
  private PlasticSearchFragment target;

  public PlasticSearchFragment_ViewBinding(PlasticSearchFragment target, View source) {
    this.target = target;

    target.rvPlastic = Utils.findRequiredViewAsType(source, R.id.rv_plastic, "field 'rvPlastic'", LQRRecyclerView.class);
    target.rlSearchView = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'rlSearchView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlasticSearchFragment target = this.target;
    // A null target means unbind already ran once on this instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPlastic = null;
    target.rlSearchView = null;
  }
}
