package com.pribevan.community.response;

import com.pribevan.community.bean.SubmitCommunityAddressBean;
import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * 发布视频时可选的位置列表响应
 */
public class SubmitCommunityAddressResponse extends BaseResponse {
    /**
     * 附近的位置
     */
    public List<SubmitCommunityAddressBean> address;
}
