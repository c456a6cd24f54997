package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's unbind-alias result (not served).
 */
public class UnBindAliasCmdMessage extends GTCmdMessage {

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011, sn, code);
    }
}
