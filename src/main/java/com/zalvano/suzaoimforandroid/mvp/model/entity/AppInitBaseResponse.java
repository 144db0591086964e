/*
 * Carries the start-up settings of the app on top of the status, errors, id and data inherited
 * from BaseResponse, so isSuccess() still decides whether the settings are usable. Most settings
 * are plain numbers and flags copied from the reply under the same snake_case names. The two
 * nested objects, the lucky-draw share data and the VIP notification, keep their own structure and
 * stay null when the reply leaves them out. Vip5007Notification groups a title, one action button
 * and a list of VIP rights whose type is taken over from the VIP centre.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity;

import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.ButtonActionBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.ShareUrlData;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.VipCenterGoodsList;
import java.io.Serializable;
import java.util.List;

/**
 * Start-up settings of the app, sent with the status/errors of BaseResponse.
 */
public class AppInitBaseResponse<T> extends BaseResponse<T> {
    /**
     * The int fields read 0 when the reply omits them, so an absent setting cannot be told apart
     * from one sent as 0.
     */
    private int check_upgrade_status;
    private int list_ad_ratio;
    private int scan_to_h5;
    /**
     * search_ad alone is a boolean and is paired with search_ad_url; an omitted flag reads false.
     */
    private boolean search_ad;
    private String search_ad_url;
    private int home_page_default;
    private int show;
    private ShareUrlData lucky_draw_share;
    /**
     * Unlike the other fields this one is camelCase, so its key in the reply differs in style from
     * its neighbours.
     */
    private Vip5007Notification vipNotification;

    public int getCheck_upgrade_status() {
        return check_upgrade_status;
    }

    public void setCheck_upgrade_status(int check_upgrade_status) {
        this.check_upgrade_status = check_upgrade_status;
    }

    public int getList_ad_ratio() {
        return list_ad_ratio;
    }

    public void setList_ad_ratio(int list_ad_ratio) {
        this.list_ad_ratio = list_ad_ratio;
    }

    public int getScan_to_h5() {
        return scan_to_h5;
    }

    public void setScan_to_h5(int scan_to_h5) {
        this.scan_to_h5 = scan_to_h5;
    }

    public boolean isSearch_ad() {
        return search_ad;
    }

    public void setSearch_ad(boolean search_ad) {
        this.search_ad = search_ad;
    }

    public String getSearch_ad_url() {
        return search_ad_url;
    }

    public void setSearch_ad_url(String search_ad_url) {
        this.search_ad_url = search_ad_url;
    }

    public int getHome_page_default() {
        return home_page_default;
    }

    public void setHome_page_default(int home_page_default) {
        this.home_page_default = home_page_default;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public ShareUrlData getLucky_draw_share() {
        return lucky_draw_share;
    }

    public void setLucky_draw_share(ShareUrlData lucky_draw_share) {
        this.lucky_draw_share = lucky_draw_share;
    }

    public Vip5007Notification getVipNotification() {
        return vipNotification;
    }

    public void setVipNotification(Vip5007Notification vipNotification) {
        this.vipNotification = vipNotification;
    }

    /**
     * What the VIP purchase dialog shows when the server answers code 5007.
     */
    public static class Vip5007Notification implements Serializable {
        private String title;
        private ButtonActionBean button;
        /**
         * AuthCodeItem declares nothing of its own, so each item carries exactly the fields of
         * VipCenterGoodsAuthItem, and changes there change this list too.
         */
        private List<AuthCodeItem> auth_code_list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ButtonActionBean getButton() {
            return button;
        }

        public void setButton(ButtonActionBean button) {
            this.button = button;
        }

        public List<AuthCodeItem> getAuth_code_list() {
            return auth_code_list;
        }

        public void setAuth_code_list(List<AuthCodeItem> auth_code_list) {
            this.auth_code_list = auth_code_list;
        }

        /** One VIP right of the dialog, as the VIP centre lists it. */
        public static class AuthCodeItem extends VipCenterGoodsList.VipCenterGoodsAuthItem {
        }
    }
}
