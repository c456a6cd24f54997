package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command result (not served): the command's action code, and the serial number
 * and result code its alias and tag results carry.
 */
public class GTCmdMessage {
    private final int action;
    private final String sn;
    private final String code;

    public GTCmdMessage(int action, String sn, String code) {
        this.action = action;
        this.sn = sn;
        this.code = code;
    }

    public int getAction() {
        return action;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
