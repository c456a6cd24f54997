/*
 * Feature-switch response: a nested Switch object that carries one boolean flag.
 */
package com.tormenix.bean;

/**
 *功能开关
 */
public class AppSwitch {
    public Switch app_feature;

    public static class Switch{
        public boolean yqhyxz;// 邀请好友新赚
    }
}
