/*
 * Wraps an autocomplete response and exposes its items only as title strings. It also gives a
 * single error message with a localized fallback and a success check against Api.RequestSuccess.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.api.Api;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ApiAutoCompleteResp;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.blankj.utilcode.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AutoCompleteV3 implements Serializable {


    public AutoCompleteV3() {
    }

    private List<ApiAutoCompleteResp> data;

    /**
     * Builds a new list on each call, keeping the title order of data; a null or empty data gives
     * an empty list, never null.
     */
    public List<String> getData() {
        List<String> results = new ArrayList<>();
        if(!ObjectUtils.isEmpty(data)){
            for (ApiAutoCompleteResp temp : data) {
                results.add(temp.getTitle());
            }
        }
        return results;
    }

    public void setData(List<ApiAutoCompleteResp> data) {
        this.data = data;
    }

    /**
     * Returns only the first error; a null or zero-length array falls back to the localized
     * unknown_error string.
     */
    public String getErrors() {
        if(ObjectUtils.isNotEmpty(errors)){
            if(errors.length>0){
                return errors[0];
            }
        }
        return Utils.getString(R.string.unknown_error);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String id;
    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    private String[] errors;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    /**
     * True only when status equals Api.RequestSuccess (1); the default 0 on an unset object counts
     * as failure.
     */
    public boolean isSuccess() {
        return status == Api.RequestSuccess;
    }

}
