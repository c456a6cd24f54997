/*
 * Bundles the feature flags with icon strings and push messages.
 */
package com.pribevan.xsb_main.bean;

import java.util.List;

public class MainFunctionSwitcherResponse {
    public MainFunctionSwitcher app_feature;
    public List<String> icons;
    public List<PushBean> pushBeans;
}
