/*
 * Request body for deleting a comment; the constructor copies the given id into comment_id.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class DeleteCommentRequest extends BaseRequest {
    public String comment_id;

    public DeleteCommentRequest(String id) {
        this.comment_id = id;
    }
}
