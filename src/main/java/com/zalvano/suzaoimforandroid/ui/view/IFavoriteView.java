/*
 * Empty view contract for the favorites screen; it declares no methods.
 */
package com.zalvano.suzaoimforandroid.ui.view;

public interface IFavoriteView {
}
