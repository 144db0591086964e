/*
 * A Serializable class with no fields or methods, whose instances carry no data.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

public class RecommendUserLikeData implements Serializable {
}
