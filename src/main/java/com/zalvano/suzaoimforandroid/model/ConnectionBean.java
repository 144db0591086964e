package com.zalvano.suzaoimforandroid.model;

import java.io.Serializable;

/**
 * Base information of a member, as the member info API answers it.
 */
public class ConnectionBean implements Serializable {
}
