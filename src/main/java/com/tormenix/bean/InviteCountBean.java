/*
 * Response holder for the invitation count, a single int field.
 */
package com.tormenix.bean;

/**
 *邀请好友返回
 */
public class InviteCountBean {
    public int invited_count;//已邀请人数
}
