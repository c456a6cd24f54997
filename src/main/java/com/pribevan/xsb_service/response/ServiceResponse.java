/*
 * Response body for the service page, adding a list of service categories and a list of top banner
 * beans to the fields of BaseResponse.
 */
package com.pribevan.xsb_service.response;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;

import java.util.List;

public class ServiceResponse extends BaseResponse {
    public List<ServiceCategoryBean> category_list;
    public List<BannerBean> top_list;
}
