/*
 * Static helpers that convert between JSON strings and Java objects or lists using fastjson.
 */
package com.zalvano.suzaoimforandroid.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

public class JsonMananger {

    private static final String tag;

    static {
        // Set in the static initializer so it takes effect before any call here. The flag is
        // global to fastjson, so it also affects every other fastjson use in the process once this
        // class loads.
        TypeUtils.compatibleWithJavaBean = true;
        tag = JsonMananger.class.getSimpleName();
    }

    /**
     * 将json转成bean
     * @param jsonDate json对象字符串
     * @return java业务对象
     */
    public static <T> T jsonToBean(String jsonDate, Class<T> clazz) {
        T object = JSON.parseObject(jsonDate, clazz);
        return object;
    }

    /**
     * 将json转成list
     */
    public static <T> List<T> jsonToList(String jsonDate, Class<T> clazz) throws Exception {
        List<T> list = JSON.parseArray(jsonDate, clazz);
        return list;
    }

    /**
     * 将bean转化为Json
     * @param object java业务对象
     * @return json对象字符串
     * @throws Exception
     */
    public static String beanToJson(Object object) throws Exception {
        String json = JSON.toJSONString(object);
        // Logs the full JSON at error level on every call.
        Log.e(tag, "beanToJson: " + json);
        return json;
    }
}
