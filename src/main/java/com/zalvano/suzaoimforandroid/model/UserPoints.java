/*
 * Stores a user's point balance and points rules as a Realm record keyed by userid, which is also
 * serializable. getPointsToHtml turns the stored rules text into a complete HTML page.
 */
package com.zalvano.suzaoimforandroid.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class UserPoints extends RealmObject implements Serializable {

    /**
     * Realm uses userid as the primary key, so each userid maps to one stored record.
     */
    @PrimaryKey
    private int userid;
    private int points;

    private String points_rules;

    /**
     * Defaults to false and is left out of toString.
     */
    private boolean isShowTips = false;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public String getPoints_rules() {
        return points_rules;
    }

    public void setPoints_rules(String points_rules) {
        this.points_rules = points_rules;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }

    @Override
    public String toString() {
        return "UserPoints{" +
                "userid=" + userid +
                ", points=" + points +
                ", points_rules='" + points_rules + '\'' +
                '}';
    }

    /**
     * Returns an empty string when userPoints is null or its rules are null or empty, both of
     * which TextUtils.isEmpty catches; otherwise places the rules text as is inside a body, with a
     * viewport meta tag that sizes the page to the device width.
     */
    public static String getPointsToHtml(UserPoints userPoints){
        StringBuilder tpContent = new StringBuilder();
        if (userPoints!=null && !TextUtils.isEmpty(userPoints.getPoints_rules())){
            tpContent.append("<!DOCTYPE HTML>");
            tpContent.append("<html>");
            tpContent.append("<head>");
            tpContent.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");
            tpContent.append("</head>");
            tpContent.append("<body>");
            tpContent.append(userPoints.getPoints_rules());
            tpContent.append("</body>");
            tpContent.append("</html>");
            return tpContent.toString();
        }else {
            return "";
        }
    }
}
