package com.zalvano.suzaoimforandroid.mvp.model.entity.bean;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;
import java.io.Serializable;
import java.util.List;

/**
 * A news category. The list the server sends is cached in MMKV.
 */
public class NewsCategoryBean implements Serializable {
    private int id;
    private String name;

    /**
     * Stores the categories as JSON under "NewsCategoryBean" in the "SP_ALTEVAN_DATA" store.
     */
    public static void setMMKVValue(List<NewsCategoryBean> dataList) {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("NewsCategoryBean", GsonUtils.toJson(dataList));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
