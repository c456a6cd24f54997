package com.pribevan.community.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.api.ApiRequestFactory;
import com.pribevan.community.adapter.BaseVideoPagerAdapter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.DragCloseHelper;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表中横向视频行点开的视频页：竖直翻页播放该行的社区视频（从点击的那条开始），
 * 末页上拉加载该论坛的更多视频，首条下拉拖动关闭（共享元素返回）。
 * 参数：toPreviewVideoActivityNewsBeanKey（NewsBean：video_news_list 与点击的 video_pos）
 */
public class CommunityVideoHorizontalListActivity extends BaseActivity<IBasePresenter> {
    @BindView(R2.id.vp_video)
    MultipleViewPager vp_video;
    @BindView(R2.id.fl_content)
    View fl_content;
    @BindView(R2.id.fl_drag)
    View fl_drag;
    @BindView(R2.id.lv_more)
    TextView lv_more;
    BaseVideoPagerAdapter adapter;
    DragCloseHelper dragCloseHelper;
    boolean hasMore = true;
    boolean isLoadMoreIng;

    @Override
    public void finishAnim() {
    }

    @Override
    public void initView(IBasePresenter presenter) {
        NewsBean newsBean = getIntent().getParcelableExtra(NewsCommonUtils.TO_PreviewVideoActivityNewsBeanKey);
        List<CommunityVideoBean> list = new ArrayList<>();
        if (newsBean != null && newsBean.video_news_list != null) {
            list.addAll(newsBean.video_news_list);
        }
        adapter = new BaseVideoPagerAdapter(vp_video, list, R.layout.news_item_viewpager_video, new MultipleViewPager.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        adapter.isSingleActivity(true);
        vp_video.setAdapter(adapter);
        if (newsBean != null && newsBean.video_pos < list.size()) {
            vp_video.setCurrentItem(newsBean.video_pos, false);
        }

        dragCloseHelper = new DragCloseHelper(this);
        dragCloseHelper.setShareElementMode(true);
        dragCloseHelper.setDragCloseViews(fl_content, fl_drag);
        dragCloseHelper.setDragCloseListener(new DragCloseHelper.DragCloseListener() {
            @Override
            public boolean intercept() {
                //只有第一条下拉时关闭，其余下拉为翻到上一条
                return vp_video.getCurrentItem() != 0;
            }

            @Override
            public void dragStart() {
            }

            @Override
            public void dragging(float alpha) {
            }

            @Override
            public void dragCancel() {
            }

            @Override
            public void dragClose(boolean isClose) {
                if (isClose) onBackPressed();
            }
        });
    }

    /**
     * 加载该论坛在最后一条之后的视频
     */
    public void loadMore() {
        List<CommunityVideoBean> data = adapter.getData();
        if (isLoadMoreIng) {
            return;
        }
        if (!hasMore || ViewUtils.isEmpty(data)) {
            stopLoadMore();
            return;
        }
        isLoadMoreIng = true;
        lv_more.setText("正在加载");
        CommunityVideoBean last = data.get(data.size() - 1);
        CommunityVideoListRequest request = new CommunityVideoListRequest(last.forum_id);
        request.start = last.sort_rank;
        CreateTaskFactory.createTask(this, ApiRequestFactory.getInstance().createRequest(request), 0);
    }

    public void stopLoadMore() {
        isLoadMoreIng = false;
        vp_video.onLoadComplete();
        lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
    }

    @MvpNetResult
    public void onLoadMoreSuccess(CommunityVideoListResponse response) {
        hasMore = ViewUtils.hasMoreData(response.forum_thread_list);
        if (!ViewUtils.isEmpty(response.forum_thread_list)) {
            adapter.getData().addAll(response.forum_thread_list);
            adapter.notifyDataSetChanged();
        }
        stopLoadMore();
    }

    @MvpNetResult(isSuccess = false)
    public void onLoadMoreFail(String message, int code) {
        stopLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return dragCloseHelper.handleEvent(event) || super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause(this);
    }
}
