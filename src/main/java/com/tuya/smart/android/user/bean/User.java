/*
 * Holds the signed-in account's profile as plain fields with getters and setters: names, contact
 * details, avatar, temperature unit, role flags and region. App reads isTourist, and
 * TuyaSmartNetWork reads getRegion.
 */
package com.tuya.smart.android.user.bean;

/**
 * The signed-in user.
 */
public class User {

    private String nickName;
    /**
     * The mobile number starts as an empty string, while the other string fields start as null
     * until they are set.
     */
    private String mobile = "";
    private String email;
    private String headPic;
    private String phoneCode;
    private int tempUnit;
    private boolean admin;
    private boolean tourist;
    /**
     * Null unless set; TuyaSmartNetWork.getRegion passes it on unchanged, so a signed-in user
     * without a region yields null.
     */
    private String region;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    /**
     * Whether the user administers the home.
     */
    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    /**
     * Whether the account is a tourist one, not yet completed with a phone or email.
     */
    public boolean isTourist() {
        return tourist;
    }

    public void setTourist(boolean tourist) {
        this.tourist = tourist;
    }

    /**
     * The cloud region that holds the account.
     */
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
