/*
 * Shows one home-news tab as a web page: on first load the presenter opens the tab's nav_parameter
 * URL in the bound BaseWebView, and the title bar gets a share button. Tapping that button builds
 * a share entry from the page's current title and URL and opens the share dialog. The progress bar
 * and web view are exposed through IProgressWebView so web-loading code can drive them.
 */
package com.pribevan.xsb_news.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class HomeNewsWebTabFragment extends HomeNewsTabFragment<NewsFragmentPresenter> implements IProgressWebView {
	@BindView(R.id.bwv_news_tab)
	BaseWebView bwv_news_tab;
	@BindView(R.id.pb_load)
	ProgressBar pb_load;
	UMengToolsInit.ShareBean shareBean;

	@Override
	public void initView(View rootView, NewsFragmentPresenter presenter) {
		super.initView(rootView, presenter);
	}

	@Override
	public void loadData(LoadType loadType) {
		// hasLoad keeps the URL from being reloaded on each loadData call; notifyFragmentFlash
		// clears it to force a reload.
		if(!hasLoad){
			ViewUtils.showShareImage(getTab().nav_parameter,newsTitleView, R.mipmap.app_navigation_title_right_share);
		 	presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
			hasLoad = true;
		}
		//设置titleView右边图的监听器
		if (newsTitleView != null) {
			// Runs on every loadData call, not just the first, so the share text, status bar and
			// click listener are reapplied each time.
			newsTitleView.setRightLayoutText(getString(R.string.news_title_share),-1);
			// The status bar strip is shown and tinted only when the
			// news_homeWebFragment_hasStatusBar resource flag is true.
			if (getResources().getBoolean(R.bool.news_homeWebFragment_hasStatusBar)) {
				ViewUtils.setVisibility(newsTitleView.statusBarView, View.VISIBLE);
				newsTitleView.statusBarView.setBackgroundColor(getResources().getColor(R.color.news_homeWebFragmentStatusBarColor));
			}

			if(null!=newsTitleView.ll_right) {
				// The fragment itself handles the click; onClick routes it by the ll_right id.
				newsTitleView.ll_right.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bwv_news_tab != null) {
			// Destroys the web view after the superclass teardown; the null check covers a
			// fragment whose views were never bound.
			bwv_news_tab.destroy();
		}
	}

	@Override
	public ProgressBar getProgressBar() {
		return pb_load;
	}

	@Override
	public void onLoadUrlTitle(BaseWebView webView, String title) {
	}

	@Override
	public WebView getWebView() {
		return bwv_news_tab;
	}

	@Override
	public View getWebViewParentView() {
		// Assumes bwv_news_tab is bound; it throws a NullPointerException if called after
		// unbinding.
		return (View) bwv_news_tab.getParent();
	}

	@Override
	public void notifyFragmentFlash() {
		hasLoad = false;
		// Passes a null LoadType, which loadData never reads.
		loadData(null);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_right:
				// Sharing happens only when ViewUtils.getInt(nav_parameter, 0) gives a non-zero
				// value; 0 is the fallback argument.
				if(ViewUtils.getInt(getTab().nav_parameter,0) != 0){
					// An empty or null page title falls back to the default share link title
					// string.
					String title = TextUtils.isEmpty(getWebView().getTitle()) ? getString(R.string.share_default_title_link) : getWebView().getTitle();
					shareBean = new UMengToolsInit.ShareBean(title, getWebView().getUrl(),null, getString(R.string.share_default_summary));
					ShareUtils.showShareDialog(getActivity(), shareBean, null);
				}
				break;
		}
	}

	@Override
	public boolean isRecyclerViewFragment() {
		// Tells shared tab code that this tab has no RecyclerView content.
		return false;
	}

}
