/*
 * Binds FavoriteActivity's tab layout and fragment container by view id and clears them on unbind.
 */
package com.zalvano.suzaoimforandroid.ui.activity;

import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.ui.base.BaseActivity_ViewBinding;

public class FavoriteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FavoriteActivity target;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FavoriteActivity_ViewBinding(FavoriteActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that message.
    target.favoriteTabLayout = Utils.findRequiredViewAsType(source, R.id.favorite_tab_layout, "field 'favoriteTabLayout'", TabLayout.class);
    target.flFavorite = Utils.findRequiredViewAsType(source, R.id.fl_favorite, "field 'flFavorite'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FavoriteActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteTabLayout = null;
    target.flFavorite = null;

    super.unbind();
  }
}
