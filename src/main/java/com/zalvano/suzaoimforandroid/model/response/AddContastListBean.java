package com.zalvano.suzaoimforandroid.model.response;

import java.io.Serializable;

/**
 * Reply to adding contacts.
 */
public class AddContastListBean implements Serializable {
}
