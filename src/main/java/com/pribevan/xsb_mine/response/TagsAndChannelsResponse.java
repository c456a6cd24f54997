package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;

import java.util.List;

/**
 * MCN爆料的标签：一级标签及其下的二级标签（二级标签带所属渠道）
 */
public class TagsAndChannelsResponse extends BaseResponse {
    public List<TagsBean> tags;

    public static class TagsBean {
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public long id;
            public long parentId;
            public long channelId;
            public String tagName;
        }
    }
}
