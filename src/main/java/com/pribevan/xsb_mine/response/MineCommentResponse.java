/*
 * Response holding the user's comments as MineCommentBean entries in comment_list. The list is
 * private and read or replaced only through its getter and setter.
 */
package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.bean.MineCommentBean;

import java.util.List;

/**
 * Description : 返回参数
 */
public class MineCommentResponse extends BaseResponse {

    private List<MineCommentBean> comment_list;

    public List<MineCommentBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<MineCommentBean> comment_list) {
        this.comment_list = comment_list;
    }
}
