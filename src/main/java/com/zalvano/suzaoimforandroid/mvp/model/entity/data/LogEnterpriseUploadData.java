package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

/**
 * Log entry created when a supplier of a grade was shown; a later phone click is logged against
 * its id.
 */
public class LogEnterpriseUploadData implements Serializable {
    private Integer id;
    private Integer enterpriseId;
    private Integer dataPlasticId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Integer enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Integer getDataPlasticId() {
        return dataPlasticId;
    }

    public void setDataPlasticId(Integer dataPlasticId) {
        this.dataPlasticId = dataPlasticId;
    }
}
