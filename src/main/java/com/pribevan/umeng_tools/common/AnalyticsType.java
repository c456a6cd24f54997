package com.pribevan.umeng_tools.common;

import com.umeng.analytics.MobclickAgent;

/**
 * About：友盟统计的场景类型
 */
public enum AnalyticsType {
    NORMAL(MobclickAgent.EScenarioType.E_UM_NORMAL); // 普通统计

    private MobclickAgent.EScenarioType mType;

    AnalyticsType(MobclickAgent.EScenarioType type) {
        mType = type;
    }

    public MobclickAgent.EScenarioType getType() {
        return mType;
    }
}
