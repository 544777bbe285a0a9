/*
 * Extends InviteFamilyInfoBean with inviter details and an invitation id and code, set and read
 * through plain accessors with no validation. Unset string fields stay null, and invitationId
 * stays 0.
 */
package com.tuya.smart.family.bean;

import com.tuya.sdk.home.bean.InviteFamilyInfoBean;

public class PhiInvitationInfoBean extends InviteFamilyInfoBean {
    private String inviterNickname;//邀请人昵称
    private String inviterID;//邀请人ID
    private String inviterUsername;

    /**
     * Held as an int, so an id outside the int range cannot be stored.
     */
    private int invitationId;//邀请ID

    private String invitationCode;//邀请Code

    public String getInviterNickname() {
        return inviterNickname;
    }

    public void setInviterNickname(String inviterNickname) {
        this.inviterNickname = inviterNickname;
    }

    public String getInviterID() {
        return inviterID;
    }

    public void setInviterID(String inviterID) {
        this.inviterID = inviterID;
    }

    public String getInviterUsername() {
        return inviterUsername;
    }

    public void setInviterUsername(String inviterUsername) {
        this.inviterUsername = inviterUsername;
    }

    public int getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(int invitationId) {
        this.invitationId = invitationId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
