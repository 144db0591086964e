/*
 * Plain serializable holder for a survey flag and two int values, satisfactionSurveyWheel and
 * seconds. It has no JSON annotations.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

import java.io.Serializable;

public class AISatisfactionSurveyData implements Serializable {

    private boolean satisfactionSurvey;
    private int satisfactionSurveyWheel;

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    private int seconds;

    public boolean isSatisfactionSurvey() {
        return satisfactionSurvey;
    }

    public void setSatisfactionSurvey(boolean satisfactionSurvey) {
        this.satisfactionSurvey = satisfactionSurvey;
    }

    public int getSatisfactionSurveyWheel() {
        return satisfactionSurveyWheel;
    }

    public void setSatisfactionSurveyWheel(int satisfactionSurveyWheel) {
        this.satisfactionSurveyWheel = satisfactionSurveyWheel;
    }
}
