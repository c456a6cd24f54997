package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's bind-alias result (not served).
 */
public class BindAliasCmdMessage extends GTCmdMessage {

    public BindAliasCmdMessage(String sn, String code) {
        super(10010, sn, code);
    }
}
