/*
 * Feeds banner items to a pager. Each page shows a loaded image, and a click on it opens the
 * item's service link and records a statistics event. With two or more items the adapter reports a
 * very large virtual count so paging appears endless, while getRealCount still gives the list
 * size.
 */
package com.pribevan.xsb_service.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.utils.ImageUtils;
import com.pribevan.xsb_service.utils.StatisticsUtils;

import java.util.List;

/**
 * banner 适配器
 **/

public class BannerAdapter extends BasePagerAdapter<BannerBean> {

    public BannerAdapter(List<BannerBean> data, int layoutId) {
        super(data, layoutId);
    }

    /**
     * 设置新数据并刷新
     */
    @Override
    public void setData(List<BannerBean> data) {
        super.setData(data);
        notifyDataSetChanged();

    }

    // 虚拟 item 数量
    @Override
    public int getCount() {
        int realCount = super.getCount();
        // Zero or one item is reported as is, so a single banner is not repeated; 3 items, for
        // example, report 1000000.
        if (realCount == 0 || realCount == 1) {
            return realCount;
        } else {
            return 1000000;
        }
    }

    //获取真实的 item数量
    public int getRealCount() {
        return super.getCount();
    }

    @Override
    public void initViewData(View view, final BannerBean bean, int position) {
        ImageView civImage = (ImageView) view.findViewById(R.id.civ_banner_image);
        ImageUtils.loadImage(view.getContext(),bean.pic_url,civImage);
        civImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty link skips the jump, but the click event below is still recorded.
                if (!TextUtils.isEmpty(bean.service_url)){
                    JumpUtils.activityJump(v.getContext(),bean.service_url);
                }
                //点击事件统计
                StatisticsUtils.onEvent(StatisticsUtils.getBuilder("点击头图","600002","ServiceClick","服务首页")
                        .addParam("headPicID",bean.id).addParam("se_ilurl",bean.service_url));
            }
        });

    }


}
