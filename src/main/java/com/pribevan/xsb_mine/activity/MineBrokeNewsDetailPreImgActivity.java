package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.photoview.OnViewTapListener;
import com.pribevan.view.photoview.PhotoView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.selrovel.glide.GlideApp;

import java.util.List;

/**
 * 全屏查看一张图片：mediaList 中第 index 个（图片或视频的画面），单击关闭
 */
public class MineBrokeNewsDetailPreImgActivity extends BaseActivity {
    @BindView(R.id.pv_view)
    PhotoView pv_view;
    @BindView(R.id.fl_content)
    ViewGroup fl_content;

    @Override
    public void initView(IBasePresenter presenter) {
        List<MediaBean> mediaList = (List<MediaBean>) getIntent().getSerializableExtra("mediaList");
        int index = Math.max(JumpUtils.getInt("index", getIntent()), 0);
        if (mediaList == null || index >= mediaList.size()) {
            finish();
            return;
        }
        GlideApp.with(this).load(mediaList.get(index).getFile()).placeholder(R.color.color_img_bg_line)
                .error(R.color.color_img_bg_line).into(pv_view);
        pv_view.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                finish();
            }
        });
    }
}
