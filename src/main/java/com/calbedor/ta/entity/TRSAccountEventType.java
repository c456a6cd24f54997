package com.calbedor.ta.entity;

/**
 * Kinds of account change.
 */
public enum TRSAccountEventType {
    LOGIN,
    LOGOUT,
    MODIFY
}
