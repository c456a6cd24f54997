package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.Avatar;

import java.util.List;

/**
 * 推荐头像列表
 */
public class AvatarListResponse extends BaseResponse {
    public List<Avatar> portrait_list;
}
