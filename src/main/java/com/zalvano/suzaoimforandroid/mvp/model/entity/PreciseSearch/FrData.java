/*
 * Holds a flame-retardant search entry: color options, a thickness range kept as text, flame
 * rating options and a check flag. init resets the thickness text and the flag and clears the
 * color and rating selections. checkIsEmpty treats the entry as filled once either thickness has
 * text or a checked option with a non-empty value exists.
 */
package com.zalvano.suzaoimforandroid.mvp.model.entity.PreciseSearch;

import java.io.Serializable;
import java.util.List;

public class FrData implements Serializable {
    //颜色
    List<K_V_Data> ul_color;
    //厚度
    String thick0,thick1,thick2;
    //阻燃等级（防火值）
    List<K_V_Data> ul_flameRating;
    //是否选中
    boolean check;
    //参数
    public FrData(List<K_V_Data> ul_color, String thick0, String thick2, List<K_V_Data> ul_flameRating) {
        this.ul_color = ul_color;
        this.thick0 = thick0;
        this.thick2 = thick2;
        this.ul_flameRating = ul_flameRating;
    }

    public List<K_V_Data> getUl_color() {
        return ul_color;
    }

    public void setUl_color(List<K_V_Data> ul_color) {
        this.ul_color = ul_color;
    }

    public String getThick0() {
        return thick0;
    }

    public void setThick0(String thick0) {
        this.thick0 = thick0;
    }

    public String getThick1() {
        return thick1;
    }

    public void setThick1(String thick1) {
        this.thick1 = thick1;
    }

    public String getThick2() {
        return thick2;
    }

    public void setThick2(String thick2) {
        this.thick2 = thick2;
    }

    public List<K_V_Data> getUl_flameRating() {
        return ul_flameRating;
    }

    public void setUl_flameRating(List<K_V_Data> ul_flameRating) {
        this.ul_flameRating = ul_flameRating;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void init(){
        thick0="";
        thick2="";
        check=false;
        // Every checked color option is unchecked, whereas the rating loop below stops at the
        // first checked one. Both lists are iterated without a null check, so they must be set.
        for(K_V_Data data:getUl_color())
            if(data.isCheck())
                data.setCheck(false);
        for(K_V_Data data:getUl_flameRating())
            if(data.isCheck()){
                data.setCheck(false);
                break;
            }
    }

    //判断是否为空
    public boolean checkIsEmpty(){
        // thick0 and thick2 must be non-null here. Text in either one makes the entry non-empty
        // before any option is examined.
        if(!thick0.isEmpty()||!thick2.isEmpty())
            return false;
        boolean flag=true;
        for(K_V_Data data:getUl_color()){
            if(data.isCheck()){
                if(!data.getV().isEmpty()){
                    flag=false;
                    break;
                }
            }
        }
        // Ratings are scanned only if the colors left flag true. For example, a checked color with
        // value "" keeps flag true, so a checked rating with a non-empty value can still make the
        // result false.
        if(flag)
            for(K_V_Data data:getUl_flameRating()){
                if(data.isCheck()){
                    if(!data.getV().isEmpty()){
                        flag=false;
                        break;
                    }
                }
            }
        return flag;
    }
}
