/*
 * Hosts two looping pagers, top and bottom, inflated from one layout, each with a delete icon that
 * stops that pager's looping and hides the pager and its icon. Callers push data through
 * notifyTopData or notifyBottomData, which reset the pager to its first item and enable looping
 * only when there are at least two items. The view's height is limited to 32/9 of its width.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.R;
import com.pribevan.view.MyViewPager;

import java.util.List;

public class HomeFloatView extends FrameLayout {
    public MyViewPager vp_top, vp_bottom;
    ImageView img_topDel, img_bottomDel;

    public HomeFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_home_float, this, true);
        vp_top = (MyViewPager) findViewById(R.id.vp_top);
        vp_bottom = (MyViewPager) findViewById(R.id.vp_bottom);
        vp_top.setCanLoop(true);
        vp_bottom.setCanLoop(true);
        img_topDel = (ImageView) findViewById(R.id.img_topDel);
        img_bottomDel = (ImageView) findViewById(R.id.img_bottomDel);
        // One listener serves both icons and dispatches on the clicked view's id; hiding is
        // one-way, since no method here makes a pager visible again.
        View.OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = v.getId();
                if (i == R.id.img_topDel) {
                    vp_top.stopLoop();
                    vp_top.setVisibility(View.GONE);
                    img_topDel.setVisibility(GONE);
                }
                if (i == R.id.img_bottomDel) {
                    vp_bottom.stopLoop();
                    vp_bottom.setVisibility(View.GONE);
                    img_bottomDel.setVisibility(GONE);
                }
            }
        };
        img_topDel.setOnClickListener(clickListener);
        img_bottomDel.setOnClickListener(clickListener);
    }

    /**
     * 通知数据改变
     */
    public <T> void notifyTopData(BasePagerAdapter<T> adapter, List<T> list) {
        // The list goes into the adapter before it is attached, then the pager is moved to item 0
        // without a scroll animation.
        adapter.setData(list);
        vp_top.setAdapter(adapter);
        vp_top.setCurrentPos(0);
        vp_top.setCurrentItem(0, false);
        // Null, empty or single-item lists turn looping off since there is nothing to cycle
        // through; two or more items turn it on and start it.
        if (list == null || list.size() == 0 || list.size() == 1) {// 重置
            vp_top.setCanLoop(false);
            vp_top.stopLoop();
        } else {// 重置
            vp_top.setCanLoop(true);
            vp_top.startLoop();
        }
    }

    /**
     * Same reset sequence as notifyTopData, applied to the bottom pager and its adapter.
     */
    public <T> void notifyBottomData(BasePagerAdapter<T> adapter, List<T> list) {
        adapter.setData(list);
        vp_bottom.setAdapter(adapter);
        vp_bottom.setCurrentPos(0);
        vp_bottom.setCurrentItem(0, false);
        if (list == null || list.size() == 0 || list.size() == 1) {// 重置
            vp_bottom.setCanLoop(false);
            vp_bottom.stopLoop();
        } else {// 重置
            vp_bottom.setCanLoop(true);
            vp_bottom.startLoop();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Target height is width*32/9 in float math and the smaller of that and the offered height
        // wins: width 360 gives 1280, so an offered 1000 stays 1000 while an offered 1500 becomes
        // 1280.
        float height = (widthSize * 1.0f / 9f) * 32f;
        int finalHeightMeasureSpec = height < heightSize ? (int) height : heightSize;
        if(heightSize<0)finalHeightMeasureSpec= (int) height;
        // The parent's measure mode is kept; only the size is replaced.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeightMeasureSpec, MeasureSpec.getMode(heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化上方viewpager
     */
    public void initTopVp(PagerAdapter adapter, boolean isShowDel) {
        setTopDel(isShowDel ? View.VISIBLE : GONE);
    }

    /**
     * 初始化下方viewpager
     */
    public void initBottomVp(PagerAdapter adapter, boolean isShowDel) {
        vp_bottom.setAdapter(adapter);
        setBottomDel(isShowDel ? View.VISIBLE : GONE);
    }

    public void showTopDel(boolean show) {
        setTopDel(show ? View.VISIBLE : GONE);
    }

    public void setTopDel(int visibility) {
        img_topDel.setVisibility(visibility);
    }

    public void setBottomDel(int visibility) {
        img_bottomDel.setVisibility(visibility);
    }

    public void showBottomDel(boolean show) {
        setBottomDel(show ? View.VISIBLE : GONE);
    }
}
