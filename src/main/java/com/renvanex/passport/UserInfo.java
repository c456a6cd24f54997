/*
 * Mutable holder for one account's identifiers, login details and four bound-or-not flags. It is
 * filled and read only through plain getters and setters, with no checks.
 */
package com.renvanex.passport;

public class UserInfo {
    /**
     * Kept separate from displayAccount and inputUserId; no setter keeps the three in sync.
     */
    private String sndaId;
    private String displayAccount;
    private String inputUserId;
    /**
     * userIdType and loginType stay 0 until set, and this class defines no meaning for their
     * numbers.
     */
    private int userIdType;
    private int loginType;
    /**
     * All four flags default to false, so an object that was never filled reads as having nothing
     * bound.
     */
    private boolean bindedMobile;
    private boolean bindedEmail;
    private boolean bindedEkey;
    private boolean bindedEcard;

    public String getSndaId() {
        return sndaId;
    }

    public void setSndaId(String sndaId) {
        this.sndaId = sndaId;
    }

    public String getDisplayAccount() {
        return displayAccount;
    }

    public void setDisplayAccount(String displayAccount) {
        this.displayAccount = displayAccount;
    }

    public String getInputUserId() {
        return inputUserId;
    }

    public void setInputUserId(String inputUserId) {
        this.inputUserId = inputUserId;
    }

    public int getUserIdType() {
        return userIdType;
    }

    public void setUserIdType(int userIdType) {
        this.userIdType = userIdType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public boolean isBindedMobile() {
        return bindedMobile;
    }

    public void setBindedMobile(boolean bindedMobile) {
        this.bindedMobile = bindedMobile;
    }

    public boolean isBindedEmail() {
        return bindedEmail;
    }

    public void setBindedEmail(boolean bindedEmail) {
        this.bindedEmail = bindedEmail;
    }

    public boolean isBindedEkey() {
        return bindedEkey;
    }

    public void setBindedEkey(boolean bindedEkey) {
        this.bindedEkey = bindedEkey;
    }

    public boolean isBindedEcard() {
        return bindedEcard;
    }

    public void setBindedEcard(boolean bindedEcard) {
        this.bindedEcard = bindedEcard;
    }

}
