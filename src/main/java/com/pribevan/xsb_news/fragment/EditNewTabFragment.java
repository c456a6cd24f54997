/*
 * Shows the channel-management dialog: a four-column grid of subscribed and unsubscribed news
 * channels, loaded through the presenter, which reports back to getTabSuccess or newsTabFail. The
 * caller opens it with show, passing a dismiss listener and the currently selected position.
 * Clicking a channel records its position and closes the dialog; a fast release of the drag view
 * or the right title button also closes it. On dismiss, the listener receives copies of both
 * lists, the failure flag, and then the final selected position. Page stay time runs from
 * onPageStart, at init and on resume, until onPause.
 */
package com.pribevan.xsb_news.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.mvp.BaseDialogFragment;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.editnewstab.EditFragmentDismissListener;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.List;

/**
 * 新闻频道管理
 */
public class EditNewTabFragment extends BaseDialogFragment<NewsFragmentPresenter> implements LoadingView.LoadingListener, EditNewsTabAdapter.OnMySubscribeClickListener {
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.rlv_tabs)
    RecyclerView rlv_tabs;
    @BindView(R2.id.v_viewDrag)
    ViewDragHelperView v_viewDrag;

    protected EditNewsTabAdapter mAdapter;
    EditFragmentDismissListener listener;
    long start;
    public static final int spanCount = 4;
    /**
     * Index into the subscribed list. It is set by show or by a channel click, and can be
     * recomputed in onDismiss from currentTab.
     */
    public int currentPos;//选中第几个频道
    public NewsTab currentTab;
    /**
     * True only when a channel click caused the dismissal. In that case onDismiss keeps the
     * clicked position instead of looking up currentTab again.
     */
    public boolean isClickDiss = false;
    /**
     * Starts true and is cleared only by a successful load. It is passed to the listener on
     * dismiss, so a dialog closed before any success reports failure.
     */
    public boolean isFail = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setStyle( DialogFragment.STYLE_NORMAL, R.style.APP_CUSTOM_ANIM_down_top );
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
        }
        final GridLayoutManager layoutManager = new GridLayoutManager( getActivity(), spanCount );
        layoutManager.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int p) {
                // Header rows fill the whole row and every other item takes one column. For
                // example, with spanCount 4, a header at position 0 spans 4 and the channel at
                // position 1 spans 1, so four channels fit under each header.
                int type = mAdapter.getItemViewType( p );
                return ((type != EditNewsTabAdapter.TYPE_MY_CHANNEL_HEADER) && (type != EditNewsTabAdapter.TYPE_REC_CHANNEL_HEADER))
                        ? 1 : layoutManager.getSpanCount();

            }
        } );
        if (mAdapter == null) {
            mAdapter = new EditNewsTabAdapter( this );
        }
        // The request starts before the adapter is attached. getTabSuccess writes into mAdapter,
        // which the null check above has already created.
        getNewsTab();
        // setCurrentPos passes the position given to show, so the adapter can mark the selected
        // channel.
        rlv_tabs.setAdapter( mAdapter.setRecyclerView( rlv_tabs ).setCurrentPos( currentPos ) );
        rlv_tabs.setLayoutManager( layoutManager );

        v_viewDrag.setDragListener( new ViewDragHelperView.OnDragListener() {
            @Override
            public boolean onViewReleased(View releasedChild, float xvel, float yvel) {
                // A release with vertical velocity above 2000 closes the dialog and returns false;
                // slower releases return true.
                if (yvel > 2000) {
                    EditNewTabFragment.this.dismiss();
                    return false;
                }
                return true;
            }

        } ).setViewGroup( rlv_tabs );

        StatusBarUtils.setAndroidNativeLightStatusBar( getDialog().getWindow(), true );

        lv_loading.setListener( this );

        onPageStart();
    }

    /**
     * Lets a caller preload both lists before or instead of the network load, creating the adapter
     * if initView has not run yet.
     */
    public void setNewsTabResponse(List<NewsTab> subscribed, List<NewsTab> notSubscribed) {
        if (mAdapter == null) {
            mAdapter = new EditNewsTabAdapter( this );
        }
        mAdapter.setData( subscribed, notSubscribed );
    }

    public void getNewsTab() {
        presenter.getNewsTab();
    }

    /**
     * 获取新闻频道成功
     *
     * @param response
     */
    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(NewsTabResponse response) {
        isFail = false;
        disMissProgress();
        mAdapter.setData( response.focus, response.unFocus );
        mAdapter.notifyDataSetChanged();
        // Bounds check against the subscribed list. For example, currentPos 3 with only 2
        // subscribed channels leaves currentTab unchanged, so onDismiss falls back to currentPos.
        if (currentPos >= 0 && currentPos < ViewUtils.size( response.focus )) {
            this.currentTab = response.focus.get( currentPos );
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void newsTabFail(String msg, int code) {
        isFail = true;
        disMissProgress();
        // The load-failure view appears only when neither list has ever been set. A failed reload
        // therefore keeps channels that are already shown.
        if (mAdapter.getSubscribeTabs() == null && mAdapter.getNoSubscribeTabs() == null) {
            ViewUtils.showLoadFail( lv_loading, msg, code );
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss( dialog );
        if (listener != null) {
            // A copy is sent so the listener does not share the adapter's list.
            List<NewsTab> focus = ViewUtils.copyList( mAdapter.getSubscribeTabs() );
            if (this.currentTab != null && !isClickDiss) {
                //如果当前选中频道不为null并且不是点击频道关闭此页面，
                try {
                    // indexOf matches by NewsTab equals. After reordering, the tab that was
                    // selected may sit at a new index; if it was removed from the subscribed list,
                    // the index is -1 and the old position stays.
                    int index = focus.indexOf( currentTab );
                    if (index != -1) {
                        currentPos = index;
                    }
                } catch (Exception e) {
                }
            }
            // The lists are reported before the position, so the listener can rebuild its tabs
            // before selecting one.
            listener.onEditFragmentDismiss( focus,
                    ViewUtils.copyList( mAdapter.getNoSubscribeTabs() ), isFail );
            listener.onEditFragmentDismiss( currentPos );
        }
        // Reset on every dismissal, so the next close without a click looks up currentTab again.
        isClickDiss = false;
    }

    public void show(FragmentManager manager, EditFragmentDismissListener listener, int currentPos) {
        // A dialog that is already added is closed first; that close still runs onDismiss with the
        // old listener. The new listener and position are stored for later use in initView and
        // onDismiss.
        if (this.isAdded()) {
            dismissAllowingStateLoss();
        }
        super.show( manager, "addTab" );
        this.listener = listener;
        this.currentPos = currentPos;
    }

    @Override
    public void onClick(int pos, NewsTab newsTab) {//点击频道回传更新数据，然后关闭此页面
        // Storing the position together with isClickDiss makes onDismiss report this clicked index
        // unchanged.
        this.currentPos = pos;
        isClickDiss = true;
        this.dismiss();
    }

    @Override
    protected void onRightOneClick(View v) {
        this.dismiss();

    }

    @Override
    public void showProgressDialog(String s) {
        lv_loading.startLoading( s );
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public boolean reLoad(View v) {
        getNewsTab();
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the stay that began at the last onPageStart, using its start timestamp.
        ViewUtils.onPageEnd( builder, start );
    }

    /**
     * Created when the fragment is constructed, so it exists before initView or onResume calls
     * onPageStart.
     */
    EventBuilder builder = ViewUtils.createEventBuilder( "管理频道停留时长", "A0010",
            "PageStay", "管理频道页" );

    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.onPageStart( builder );
    }

}
