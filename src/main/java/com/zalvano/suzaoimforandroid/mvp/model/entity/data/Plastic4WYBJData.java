/*
 * Serializable record of eight values, three int ids and five strings, each with a getter and
 * setter that store and return it unchanged. The accessor names follow the field spelling, so
 * pBaseMid is reached through getpBaseMid, and the capitalised field Name through getName and
 * setName.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.data;

import java.io.Serializable;

public class Plastic4WYBJData implements Serializable {

    /**
     * Every field is public, so code can read or write them directly and bypass the accessors;
     * both routes see the same values.
     */
    public int speciesId;
    public int pBaseMid;
    public int pBaseId;
    public String Name;
    public String zhname;
    public String pBaseGradeNo;
    public String spName;
    public String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getpBaseMid() {
        return pBaseMid;
    }

    public void setpBaseMid(int pBaseMid) {
        this.pBaseMid = pBaseMid;
    }

    public String getZhname() {
        return zhname;
    }

    public void setZhname(String zhname) {
        this.zhname = zhname;
    }

    public int getpBaseId() {
        return pBaseId;
    }

    public void setpBaseId(int pBaseId) {
        this.pBaseId = pBaseId;
    }

    public String getpBaseGradeNo() {
        return pBaseGradeNo;
    }

    public void setpBaseGradeNo(String pBaseGradeNo) {
        this.pBaseGradeNo = pBaseGradeNo;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSpeciesId() {
        return speciesId;
    }

    public void setSpeciesId(int speciesId) {
        this.speciesId = speciesId;
    }
}
