package com.tuya.philip_questionnaire_api.bean;

/**
 * The user's daily sign-in: whether today is signed (1) and the days signed in a row.
 */
public class DailySignInInfoBean {

    private int todaySign;
    private int signDayNum;

    public int getTodaySign() {
        return todaySign;
    }

    public void setTodaySign(int todaySign) {
        this.todaySign = todaySign;
    }

    public int getSignDayNum() {
        return signDayNum;
    }

    public void setSignDayNum(int signDayNum) {
        this.signDayNum = signDayNum;
    }
}
