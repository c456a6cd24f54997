package com.pribevan.xsb_main.bean;

import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * 首页配置：底部tab（MainTabBuilder.buildTabGroup 按顺序生成）
 */
public class HomeConfigResponse extends BaseResponse {
    public List<MainTabBean> config_json;
}
