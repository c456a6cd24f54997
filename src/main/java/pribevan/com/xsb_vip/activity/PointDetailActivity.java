package pribevan.com.xsb_vip.activity;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.tormenix.bean.PointDetailBean;
import com.tormenix.presenter.PointDetailPresenter;
import com.tormenix.reqeustparams.PointDetailParams;

import java.util.ArrayList;
import java.util.List;

import pribevan.com.xsb_vip.R;

/**
 * 积分明细：积分的每次变化（签到、任务、邀请），新的在前，下拉刷新，滑到底加载下一页
 */
public class PointDetailActivity extends BaseActivity<PointDetailPresenter> implements LoadingView.LoadingListener {
    private static final int PAGE_SIZE = 20;
    private XRecyclerView recyclerView;
    private LoadingView loadingView;
    private BaseRecyclerAdapter<PointDetailBean.ListBean, BaseRecycleViewHolder> adapter;
    private LoadType loadType;

    @Override
    public void initView(final PointDetailPresenter presenter) {
        recyclerView = findViewById(R.id.xrv_point);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setListener(this);
        adapter = new BaseRecyclerAdapter<PointDetailBean.ListBean, BaseRecycleViewHolder>(R.layout.member_item_point_detail) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, PointDetailBean.ListBean item, int position) {
                holder.setText(R.id.tv_title, item.name);
                holder.setText(R.id.tv_time, presenter.displayTimeByMS(item.created_at));
                holder.setText(R.id.tv_point, (item.integral > 0 ? "+" : "") + item.integral);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                load(LoadType.FLASH);
            }

            @Override
            public void loadMore() {
                load(LoadType.MORE);
            }
        });
        load(LoadType.LOAD);
    }

    /**
     * 首页、刷新从头取；加载更多从上一页最后一条之后取
     */
    private void load(LoadType type) {
        loadType = type;
        PointDetailParams params = new PointDetailParams();
        params.size = PAGE_SIZE;
        List<PointDetailBean.ListBean> data = adapter.getData();
        if (type == LoadType.MORE && data != null && !data.isEmpty()) {
            params.start = data.get(data.size() - 1).id;
        }
        if (type == LoadType.LOAD) {
            loadingView.startLoading();
        }
        presenter.getPointDetail(params);
    }

    @MvpNetResult(netRequestCode = 1)
    public void pointDetailSuccess(PointDetailBean bean) {
        List<PointDetailBean.ListBean> list = bean == null || bean.list == null ? new ArrayList<PointDetailBean.ListBean>() : bean.list;
        loadingView.stopLoading();
        recyclerView.notifyComplete(loadType, list, list.size() >= PAGE_SIZE);
        if (adapter.getItemCount() == 0) {
            loadingView.stopLoadingError(R.mipmap.defaultpage_load, getString(R.string.member_point_detail_empty), false);
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void pointDetailFail(String msg, int code) {
        recyclerView.stopFlashOrLoad(loadType, msg);
        if (adapter.getItemCount() == 0) {
            ViewUtils.showLoadFail(loadingView, msg, code);
        } else {
            loadingView.stopLoading();
        }
    }

    @Override
    public boolean reLoad(View view) {
        load(LoadType.LOAD);
        return true;
    }
}
