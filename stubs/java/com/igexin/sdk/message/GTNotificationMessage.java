package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's notification message (not served): only its type is used.
 */
public class GTNotificationMessage {
}
