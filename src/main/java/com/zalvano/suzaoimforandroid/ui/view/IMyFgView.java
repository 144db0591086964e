/*
 * Exposes one TextView, getTvFakuiListReddot, to this fragment's presenter.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.TextView;

public interface IMyFgView {
    TextView getTvFakuiListReddot();
}
