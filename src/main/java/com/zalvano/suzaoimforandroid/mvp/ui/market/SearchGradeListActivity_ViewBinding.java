/*
 * Connects the three view fields of SearchGradeListActivity to the views in its layout, and clears
 * them again on unbind.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.market;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;

public class SearchGradeListActivity_ViewBinding implements Unbinder {
  private SearchGradeListActivity target;

  public SearchGradeListActivity_ViewBinding(SearchGradeListActivity target) {
    // Looks the views up from the window's decor view, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchGradeListActivity_ViewBinding(SearchGradeListActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing from the layout or the view has another type, and the
    // message names the field.
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    target.ivSearchDel = Utils.findRequiredViewAsType(source, R.id.iv_search_del, "field 'ivSearchDel'", ImageView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchGradeListActivity target = this.target;
    // A second unbind throws: the first call nulls target before clearing the fields, so the next
    // call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchKey = null;
    target.ivSearchDel = null;
    target.rvList = null;
  }
}
