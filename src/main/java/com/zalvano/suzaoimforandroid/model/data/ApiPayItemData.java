package com.zalvano.suzaoimforandroid.model.data;

import java.io.Serializable;

/**
 * The VIP product picked in the pay dialog.
 */
public class ApiPayItemData implements Serializable {
}
