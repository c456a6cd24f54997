/*
 * Request body pairing an item id with a boolean action flag, both set only through the
 * constructor.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class MineFavouriteRequest extends BaseRequest {
    public String id;
    public boolean action;

    public MineFavouriteRequest(String id, boolean action) {
        this.id = id;
        this.action = action;
    }
}
