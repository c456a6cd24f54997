package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's command result (not served): the command's action code.
 */
public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
