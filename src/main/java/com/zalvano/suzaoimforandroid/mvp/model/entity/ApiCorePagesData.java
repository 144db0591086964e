package com.zalvano.suzaoimforandroid.mvp.model.entity;

/**
 * Paged reply of the core API, same shape as ApiCorePagesResponse.
 */
public class ApiCorePagesData<T> extends BaseApiResponse<ApiCorePagesResponse.DataBean<T>> {
}
