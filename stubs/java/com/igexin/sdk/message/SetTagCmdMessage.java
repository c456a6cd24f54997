package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's set-tag result (not served).
 */
public class SetTagCmdMessage extends GTCmdMessage {

    public SetTagCmdMessage(String sn, String code) {
        super(10009, sn, code);
    }
}
