/*
 * Event object identified by a string flag, with an optional tag and a typed payload. The public
 * constants are the flag values that senders and receivers match on.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

public class MessageEvent<T> {

    /**
     * Leaves tag and object null.
     */
    public MessageEvent(String flag) {
        this.flag = flag;
    }

    /**
     * Leaves tag null.
     */
    public MessageEvent(String flag, T object) {
        this.flag = flag;
        this.object = object;
    }

    /**
     * Takes flag first and tag second, while the fields are assigned in the other order, so
     * argument order matters when both are strings.
     */
    public MessageEvent(String flag, String tag, T object) {
        this.tag = tag;
        this.flag = flag;
        this.object = object;
    }

    public static final String EVENT_HTTP_NEED_LOGIN = "EVENT_HTTP_NEED_LOGIN";             //接口报错 需要登录
    public static final String EVENT_HTTP_5008_5009 = "EVENT_HTTP_5008_5009";             //接口报错 错误代码是5008或5009
    public static final String EVENT_HTTP_USER_VIP_PAY = "EVENT_HTTP_USER_VIP_PAY";             //接口调用 需要升级VIP提示
    public static final String EVENT_FAVAC_PLASTIC = "EVENT_FAVAC_PLASTIC";       //收藏更新

    public static final String EVENT_FAVAC_PRODUCT = "EVENT_FAVAC_PRODUCT";  //发布产品
    /**
     * Its value differs from the constant's name, so receivers must compare against the constant
     * rather than a literal copied from its name.
     */
    public static final String EVENT_FAVAC_CONTACTS = "EVENT_FAV_CONTACTS"; //添加联系人

    public static final String EVENT_APP_LOGIN = "EVENT_APP_LOGIN";  //登录
    public static final String EVENT_APP_LOGIN_OUT = "EVENT_APP_LOGIN_OUT";  //退出登录
    public static final String EVENT_APP_VERSION = "EVENT_APP_VERSION";  //获取版本号

    public static final String EVENT_WEBVIEW_WXSHARE_SUCESS = "EVENT_WEBVIEW_WXSHARE_SUCESS";                //webview微信分享成功

    public static final String EVENT_WXLOGIN_SUCCESS = "EVENT_WXLOGIN_SUCCESS";                //微信授权成功
    public static final String EVENT_WXLOGIN_CANCLE = "EVENT_WXLOGIN_CANCLE";                //微信授权取消


    public static final String EVENT_WXSHARE_SUCESS = "EVENT_WXSHARE_SUCESS";                //微信分享成功

    public static final String EVENT_UM_WXLOGIN_SUCCESS = "EVENT_UM_WXLOGIN_SUCCESS";  //友盟授权成功
    public static final String EVENT_UM_WXLOGIN_CANCLE = "EVENT_UM_WXLOGIN_CANCLE";  //友盟授权取消


    private String tag;
    private String flag;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    /**
     * Generic payload; null when the flag-only constructor is used.
     */
    private T object;


}
