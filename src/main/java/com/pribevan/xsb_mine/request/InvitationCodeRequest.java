/*
 * Request body carrying an invitation code; the constructor stores it as ref_code.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

public class InvitationCodeRequest extends BaseRequest {
    public String ref_code;

    public InvitationCodeRequest(String ref_code) {
        this.ref_code = ref_code;
    }
}
