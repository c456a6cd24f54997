/*
 * Runs a news search screen that shows one of three panels at a time: hot words with history, live
 * keyword suggestions, and paged results. Typing goes through the text watcher to suggestions, or
 * back to the hot panel when the box is cleared. The search key, a tap on a suggestion, hot or
 * history item, or a choice in a condition popup starts a result search through searchResult.
 * searchResult fills the one shared NewsKeyWordSearchRequest and calls the presenter. Methods
 * annotated @MvpNetResult take the presenter's results by request code (1 hot, 2 suggestions, 3
 * results, 4 conditions), fill adapters and switch panels with showWitchRecyclerView.
 */
package com.pribevan.xsb_news.activity;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.commone.callback.AnimationIngListener;
import com.pribevan.commone.listener.TextWatcherAdapter;
import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.utils.ZanAnimator;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.FlowLayoutManager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.ItemDecoration.NewsSearchItemDecoration;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsSearchConditionAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchAdapter;
import com.pribevan.xsb_news.adapter.hotSearch.NewsHotSearchViewHolder;
import com.pribevan.xsb_news.adapter.hotSearch.NewsSearchKeyWordAdapter;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;
import com.pribevan.xsb_news.bean.SearchConditionBean;
import com.pribevan.xsb_news.presenter.NewsSearchPresenter;
import com.pribevan.xsb_news.request.NewsKeyWordSearchRequest;
import com.pribevan.xsb_news.response.GetSearchConditionsResponse;
import com.pribevan.xsb_news.response.NewsHotSearchResponse;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;

import cn.daily.news.analytics.PageEvent;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class NewsSearchActivity<P> extends BaseActivity<NewsSearchPresenter> implements TextView.OnEditorActionListener, OnItemClickListener<Object>, AnimationIngListener, LoadingView.LoadingListener, XRecyclerView.RefreshListener, NewsHotSearchViewHolder.OnClearHistoryListener {
	@BindView(2131493472)
	View view_status_bar;
	@BindView(R2.id.rev_search)
	RoundEditTextView rev_search;
	@BindView(R2.id.lv_loading)
	LoadingView lv_loading;
	@BindView(R2.id.fl_cancel)
	FrameLayout fl_cancel;
	@BindView(R2.id.fl_content)
	FrameLayout fl_content;
	@BindView(2131493505)
	RecyclerView xrv_hotSearch;
	@BindView(2131493507)
	XRecyclerView xrv_keyWordSearch;
	@BindView(2131493509)
	XRecyclerView xrv_result;
	@BindView(R2.id.ll_searchCondition)
	RelativeLayout ll_searchCondition;
	@BindView(R2.id.rtv_allChannel)
	RoundTextView rtv_allChannel;
	@BindView(R2.id.rtv_allHistory)
	RoundTextView rtv_allHistory;
	@BindView(R2.id.rtv_allType)
	RoundTextView rtv_allType;
	@BindView(R.id.trv_empty)
	TextView trv_empty;
	@BindView(R2.id.ll_result)
	View ll_result;
	/**
	 * Kept so the cancel click can stop the animation before finishing.
	 */
	ValueAnimator valueAnimator;

	/**
	 * Remembers whether the last result request was a first load or a next page, so the success
	 * handler can pass it to notifyComplete.
	 */
	LoadType loadType;
	/**
	 * Caps the search box text; the watcher and setEditTextText both use it.
	 */
	int maxInputLength = 20;

	NewsHotSearchAdapter adapter;
	NewsSearchKeyWordAdapter keyWordAdapter;
	NewsBeanListAdapter listAdapter;
	/**
	 * A single request object is reused, so filter codes and the paging cursor carry over between
	 * calls until searchResult or resetSearchConditions clears them.
	 */
	NewsKeyWordSearchRequest request;


	/**
	 * Filled by the code-4 result; if a list is empty or null, its button shows a toast instead of
	 * a popup.
	 */
	List<SearchConditionBean> allTypeTabs;
	List<SearchConditionBean> allChannelTabs;
	List<SearchConditionBean> allHistoryTabs;

	/**
	 * The chosen filter tabs; null means no choice has been made for that filter.
	 */
	SearchConditionBean allTypeTab;
	SearchConditionBean allChannelTab;
	SearchConditionBean allHistoryTab;

	/**
	 * When typing a 21st character, the text is cut to its first 20 and the caret moves to the
	 * end. The setText call fires this watcher again with 20 characters, which takes the else
	 * branch and requests suggestions.
	 */
	TextWatcherAdapter simpleOnTextWatchListener = new TextWatcherAdapter() {
		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > maxInputLength) {
				rev_search.setText(s.toString().substring(0, maxInputLength));
				rev_search.setSelection(maxInputLength);
				ToastUtils.showToast(NewsSearchActivity.this, String.format(Locale.CHINA, "最多输入%d个字", maxInputLength));
			} else {
				String keyWord = s.toString();
				showSearchKeyWord(keyWord);
			}
		}
	};

	/**
	 * Taken from the last successful result page and sent back only with the next-page request.
	 */
	public String time_stamp;

	public void showSearchKeyWord(String keyWord) {
		// An empty box returns to the hot panel, which also reloads history.
		if (TextUtils.isEmpty(keyWord)) {
			showWitchRecyclerView(1);
		} else {
			searchKeyWord(keyWord);
		}
	}

	@Override
	public void initView(NewsSearchPresenter presenter) {
		StatusBarUtils.setStatusBar(this, view_status_bar);
		// Adapters are built before the text and editor listeners are attached, because
		// showWitchRecyclerView uses the hot adapter as soon as the text changes.
		initAdapter();
		lv_loading.setListener(this);
		rev_search.setOnEditorActionListener(this);
		rev_search.addTextChangedListener(simpleOnTextWatchListener);
		ZanAnimator.startAnimation(this, fl_content, com.pribevan.xsb_news.R.anim.news_search_alpha_in);
		// The activity is the animator's progress listener; when onAnimationIng sees the end
		// value, the first hot-word request goes out.
		valueAnimator = ZanAnimator.animateSize(fl_cancel, 1, 0, (int) getResources().getDimension(com.pribevan.xsb_news.R.dimen.news_search_cancel_width), 300, this);
		xrv_hotSearch.setLayoutManager(new FlowLayoutManager());
		xrv_hotSearch.addItemDecoration(new NewsSearchItemDecoration((int) getResources().getDimension(com.pribevan.xsb_news.R.dimen.news_topic_group_space)));
		// Must exist before any search, since searchResult and resetSearchConditions write into
		// it.
		request = new NewsKeyWordSearchRequest();
		getSearchConditions();
	}

	public void getSearchConditions() {
		ViewUtils.setViewVisibility(ll_searchCondition, View.GONE);
	}

	/**
	 * Stores the three filter lists that the condition buttons read.
	 */
	@MvpNetResult(netRequestCode = 4)
	protected void getSearchConditionsSuccess(GetSearchConditionsResponse response) {
		allTypeTabs = response.doc_types;
		allChannelTabs = response.app_nav;
		allHistoryTabs = response.search_times;
	}

	private void initAdapter() {
		// The hot adapter starts with the presenter's stored history. Its clear and history
		// callbacks come back through onClearHistory.
		adapter = new NewsHotSearchAdapter().setListener(this);
		adapter.setHistory(presenter.getSearchHistory());
		keyWordAdapter = new NewsSearchKeyWordAdapter(com.pribevan.xsb_news.R.layout.news_item_search_keyword);
		keyWordAdapter.setOnItemClickListener(this);
		// Suggestions are a plain list, with pull refresh and load more turned off.
		xrv_keyWordSearch.setFlashEnable(false).setLoadMoreEnable(false).setAdapter(keyWordAdapter);
		listAdapter = new NewsBeanListAdapter(this).setFirstNeedRadios(false);
		listAdapter.setOnItemClickListener(this);
		listAdapter.setOnHorizontalLayoutClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object o, int position) {
				handleItemClick(view, (NewsBean) o, position);
			}

			public void handleItemClick(View view, NewsBean newsBean, int position) {
				NewsJumpUtils.jumpToNewsFromContext(newsBean, NewsSearchActivity.this);
				NewsJumpUtils.markTitleRead(view, newsBean);
			}
		});
		// Results keep load more enabled, with this activity as the listener, so reaching the end
		// calls loadMore.
		xrv_result.setFlashEnable(false).setAdapter(listAdapter);
		xrv_result.setXRecyclerViewListener(this);
	}

	/**
	 * For MORE, the offset is the number of items already listed; with 20 shown, from becomes
	 * "20", and the saved time_stamp goes along. Any other type starts over: it drops paging
	 * fields, empties the list and, when isUpdateHot is true, clears every filter.
	 */
	private void searchResult(String keyWord, LoadType loadType, boolean isUpdateHot) {
		if (loadType == LoadType.MORE) {
			request.from = String.valueOf(ViewUtils.getCollectionSize(listAdapter.getData()));
			request.time_stamp = time_stamp;
		} else {
			if (isUpdateHot) {
				resetSearchConditions();
			}
			request.from = null;
			request.time_stamp = null;
			// The guard skips clear when the list is null or already empty.
			if (!ViewUtils.isCollectionEmpty(listAdapter.getData())) {
				listAdapter.getData().clear();
			}
			listAdapter.notifyDataSetChanged();
		}
		this.loadType = loadType;
		// Only a first load switches to the results panel; a next page keeps the panel as it is.
		if (loadType == LoadType.LOAD) {
			showWitchRecyclerView(3);
		}
		request.keyword = keyWord;
		presenter.getKeyWordSearchResult(request, loadType);
	}

	/**
	 * 资讯查询
	 */
	@MvpNetResult(netRequestCode = 3)
	protected void getKeyWordSearchResultSuccess(NewsListResponse response) {
		ViewUtils.hideKeyboard(this);
		// The empty view shows only when this page is empty and nothing is listed yet, so an empty
		// next page leaves existing items on screen.
		if (ViewUtils.isCollectionEmpty(response.article_list) && ViewUtils.isCollectionEmpty(listAdapter.getData())) {
			ViewUtils.setViewVisibility(trv_empty, View.VISIBLE);
		} else {
			ViewUtils.setViewVisibility(trv_empty, View.GONE);
			time_stamp = response.time_stamp;
			// The inverse of response.end tells the list whether more pages may follow.
			xrv_result.notifyComplete(loadType, response.article_list, !response.end);
		}
		disMissProgress();
		showWitchRecyclerView(3);
	}

	@MvpNetResult(isSuccess = false, netRequestCode = 3)
	protected void getKeyWordSearchResultFail(String errorMessage, int code) {
		ToastUtils.showTopToast(this, errorMessage);
		showWitchRecyclerView(3);
		disMissProgress();
		// After a failure, the empty view shows only if no earlier results remain listed.
		ViewUtils.setViewVisibility(trv_empty, ViewUtils.isCollectionEmpty(listAdapter.getData()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * 关键字查询
	 */
	private void searchKeyWord(String keyWord) {
		// The suggestion panel is shown before the request, because the success handler drops
		// responses that arrive while it is hidden.
		showWitchRecyclerView(2);
		presenter.getKeyWordSearch(keyWord);
	}

	@MvpNetResult(netRequestCode = 2)
	protected void getKeyWordSearchSuccess(NewsHotSearchResponse response) {
		// Drops a late suggestion response once the user has moved to another panel, for example
		// after submitting a search.
		if (xrv_keyWordSearch.getVisibility() != View.VISIBLE) {
			return;
		}
		// The adapter is given the text now in the box, which may differ from the text the request
		// was sent with.
		char[] keyWord = rev_search.getText().toString().toCharArray();
		keyWordAdapter.keyWord = keyWord;
		keyWordAdapter.setData(response.suggestions);
		showWitchRecyclerView(2);
		disMissProgress();
	}

	@MvpNetResult(isSuccess = false, netRequestCode = 2)
	protected void getKeyWordSearchFail(String errorMessage, int code) {
		disMissProgress();
	}

	/**
	 * 获取热搜
	 */
	@MvpNetResult(netRequestCode = 1)
	protected void getHotSearchSuccess(NewsHotSearchResponse response) {
		disMissProgress();
		// The hot list gets its adapter only here, on the first successful hot response.
		xrv_hotSearch.setAdapter(adapter.setHot(response.hot_word_list));
		showWitchRecyclerView(1);
	}

	@MvpNetResult(isSuccess = false, netRequestCode = 1)
	protected void getHotSearchFail(String errorMessage, int code) {
		// The failure state is shown in the loading view; its reload then calls reLoad.
		ViewUtils.showLoadFail(lv_loading, errorMessage, code);
	}


	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns true only for the search action, consuming it even when the trimmed text is
		// empty. Other actions return false and keep their default handling.
		boolean isKeybordDown = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			isKeybordDown = true;
			String keyWord = rev_search.getText().toString().trim();
			if (!TextUtils.isEmpty(keyWord)) {
				presenter.saveToHistory(keyWord);
				searchResult(keyWord, LoadType.LOAD, true);
				analyticsSearchText(keyWord);
			}
		}
		return isKeybordDown;
	}

	public void analyticsSearchText(String s) {
		// Sends a page event that carries the searched keyword.
		PageEvent.createPageEvent(getApplicationContext(), "A0013", "搜索页", false)
				.setKeyword(s)
				.setEventName("点击搜索")
				.build().send();
	}


	/**
	 * Puts the three filter labels back to their defaults and clears the chosen tabs and their
	 * request fields, so the next search has no filters.
	 */
	public void resetSearchConditions() {
		rtv_allType.setText(com.pribevan.xsb_news.R.string.news_search_conditions_allType);
		rtv_allChannel.setText(com.pribevan.xsb_news.R.string.news_search_conditions_allChannel);
		rtv_allHistory.setText(com.pribevan.xsb_news.R.string.news_search_conditions_allHistory);
		allTypeTab = null;
		allChannelTab = null;
		allHistoryTab = null;
		request.time_stamp = null;
		request.doc_type = null;
		request.nav_parameter = null;
		request.day_code = null;
	}

	@Override
	public boolean reLoad(View view) {
		// Requests hot words again; the presenter's results arrive through the code-1 handlers.
		presenter.getSearchHot();
		return true;
	}

	@Override
	public void onItemClick(View view, Object o, int position) {
		String content = null;
		if (o instanceof NewsHotSearchBean) {
			NewsHotSearchBean bean = ((NewsHotSearchBean) o);
			content = bean.content;
		} else if (o instanceof String) {
			content = ((String) o);
		} else if (o instanceof NewsBean) {
			NewsBean newsBean = (NewsBean) o;
			NewsJumpUtils.jumpToNewsFromContext(newsBean, this);
			NewsJumpUtils.markTitleRead(view, newsBean);
		}
		if (content != null) {
			request.time_stamp = null;
			setEditTextText(content);
			presenter.saveToHistory(content);
			searchResult(content, LoadType.LOAD, true);
			analyticsSearchText(content);
		}
	}

	public void setEditTextText(String content) {
		rev_search.setText(content);
		if (content != null) {
			int length = content.length();
			// setText has already run the watcher, which trims text over 20 characters. For
			// 25-character content the text is now 20 long, and min(25, 20) keeps the caret in
			// range.
			rev_search.setSelection(Math.min(length, maxInputLength));
		}
	}

	@Override
	public void onAnimationIng(int start, int end, int current) {
		// Hot words are requested once, when the animation reaches its end value; the null check
		// covers a callback with no presenter.
		if (current == end) {
			if (presenter != null) {
				presenter.getSearchHot();
			}
		}
	}

	@Override
	public void onFlash() {
	}

	@Override
	public void loadMore() {
		// Reuses the keyword of the last search, so paging ignores any later edits in the box.
		searchResult(request.keyword, LoadType.MORE, false);
	}

	@Override
	public void onClearHistory(boolean isClear, NewsHotSearchBean bean, final View view, int position) {
		// Clearing takes two taps. The first sets the clear label to the confirmation string; a
		// second tap, while the label still equals it, wipes history in the adapter and the
		// presenter.
		if (isClear) {
			String hisText = adapter.getClearHistoryText();
			String del = getString(com.pribevan.xsb_news.R.string.news_search_del_sure);
			if (del.equals(hisText)) {
				adapter.setClearHistoryText("");
				adapter.setHistory(null);
				adapter.notifyDataSetChanged();
				presenter.clearHistory();
			} else {
				adapter.setClearHistoryText(del);
				adapter.notifyDataSetChanged();
			}
		} else {
			if (bean != null) {
				setEditTextText(bean.content);
				searchResult(bean.content, LoadType.LOAD, true);
				analyticsSearchText(bean.content);
				// Only when position is 1000 is the tapped word also saved to history.
				if (position == 1000) {
					presenter.saveToHistory(bean.content);
				}
			}
		}
	}

	@OnClick({2131493015, 2131493244, 2131493241, 2131493242})
	public void onClick(View view) {
		int id = view.getId();
		if (id == com.pribevan.xsb_news.R.id.fl_cancel) {
			if (valueAnimator != null) {
				valueAnimator.cancel();
			}
			finish();
		} else if (id == com.pribevan.xsb_news.R.id.rtv_allType) {
			if (ViewUtils.isCollectionEmpty(allTypeTabs)) {
				ToastUtils.showToast(this, "没有更多类型");
			} else {
				openCondition(true, rtv_allType);
				openCondition(false, rtv_allChannel);
				showPopupWindow(rtv_allType, allTypeTabs, 0);
			}
		} else if (id == com.pribevan.xsb_news.R.id.rtv_allChannel) {
			if (ViewUtils.isCollectionEmpty(allChannelTabs)) {
				ToastUtils.showToast(this, "没有更多频道");
			} else {
				openCondition(false, rtv_allType);
				openCondition(true, rtv_allChannel);
				showPopupWindow(rtv_allChannel, allChannelTabs, 1);
			}
		} else if (id == com.pribevan.xsb_news.R.id.rtv_allHistory) {
			if (ViewUtils.isCollectionEmpty(allHistoryTabs)) {
				ToastUtils.showToast(this, "没有更多历史所有");
			} else {
				openCondition(false, rtv_allType);
				openCondition(false, rtv_allChannel);
				showPopupWindow(rtv_allHistory, allHistoryTabs, 2);
			}
		}
	}

	private void openCondition(boolean isExtend, RoundTextView view) {
		// The history button has no arrow, so it is left unchanged.
		if (view.getId() == com.pribevan.xsb_news.R.id.rtv_allHistory) {
			return;
		}
		Drawable drawable_down = getResources().getDrawable(isExtend ? com.pribevan.xsb_news.R.mipmap.common_list_icon_expand_up : com.pribevan.xsb_news.R.mipmap.common_list_icon_expand_down);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its intrinsic size.
		drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());
		view.setCompoundDrawables(null, null, drawable_down, null);
	}

	/**
	 * type selects which filter the chosen item fills: 0 type, 1 channel, 2 history. The popup
	 * needs a non-empty keyword, which is captured when it opens.
	 */
	public void showPopupWindow(final RoundTextView view, List<SearchConditionBean> conditionsList, final int type) {
		if (ViewUtils.isCollectionEmpty(conditionsList)) {
			return;
		}
		final String keyWord = rev_search.getText().toString().trim();
		if (TextUtils.isEmpty(keyWord)) {
			ToastUtils.showToast(NewsSearchActivity.this, "请输入搜索关键字");
			return;
		}

		View contentView = LayoutInflater.from(this).inflate(com.pribevan.xsb_news.R.layout.news_popupwindow_layout_news_search, null);
		final PopupWindow popupWindow = new PopupWindow(contentView, ScreenUtils2.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
		RecyclerView rcl_newsSearchCondition = (RecyclerView) contentView.findViewById(com.pribevan.xsb_news.R.id.rcl_newsSearchCondition);
		//适配器 and Adapter
		NewsSearchConditionAdapter adapter = new NewsSearchConditionAdapter(conditionsList, com.pribevan.xsb_news.R.layout.news_item_news_search_condition);
		rcl_newsSearchCondition.setAdapter(adapter);
		rcl_newsSearchCondition.setLayoutManager(new LinearLayoutManager(this));
		//条目点击事件 and ItemClickListener
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object o, int position) {
				handleItemClick(view, (SearchConditionBean) o, position);
			}

			public void handleItemClick(View view, SearchConditionBean searchConditionBean, int position) {
				switch (type) {
					case 0:
						allTypeTab = searchConditionBean;
						rtv_allType.setText(searchConditionBean.getNowDesc());
						break;
					case 1:
						allChannelTab = searchConditionBean;
						rtv_allChannel.setText(searchConditionBean.getNowDesc());
						break;
					case 2:
						allHistoryTab = searchConditionBean;
						rtv_allHistory.setText(searchConditionBean.getNowDesc());
						break;
				}

				// Every tab chosen so far is written into the request, so filters add up across
				// popups. searchResult is then called with isUpdateHot false so they are kept.
				if (allHistoryTab != null) {
					request.day_code = allHistoryTab.getNowCode();
				}
				if (allTypeTab != null) {
					request.doc_type = allTypeTab.getNowCode();
				}
				if (allChannelTab != null) {
					request.nav_parameter = allChannelTab.getNowNav_parameter();
				}
				searchResult(keyWord, LoadType.LOAD, false);
				popupWindow.dismiss();
			}
		});
		// A non-null background lets outside touches dismiss the popup on older Android versions.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.showAsDropDown(view);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Dismissing, by a choice or an outside touch, turns the button's arrow back down.
				openCondition(false, view);
			}
		});
		ZanAnimator.startAnimation(this, contentView, com.pribevan.xsb_news.R.anim.news_search_pop_in);
	}

	@Override
	public void showProgressDialog(String msg) {
		if (lv_loading != null) {
			lv_loading.startLoading(msg);
		}
	}

	@Override
	public void disMissProgress() {
		if (lv_loading != null) {
			lv_loading.stopLoading();
		}
	}

	public void showWitchRecyclerView(int type) {
		// Panel 1 is hot words with refreshed history, 2 is suggestions, 3 is results. The empty
		// view is hidden on panels 1 and 2 and left to the result handlers on panel 3.
		if (type == 1) {
			adapter.setHistory(presenter.getSearchHistory());
			adapter.notifyDataSetChanged();
		}
		ViewUtils.setViewVisibility(xrv_hotSearch, type == 1 ? View.VISIBLE : View.GONE);
		ViewUtils.setViewVisibility(xrv_keyWordSearch, type == 2 ? View.VISIBLE : View.GONE);
		ViewUtils.setViewVisibility(ll_result, type == 3 ? View.VISIBLE : View.GONE);
		if (type != 3) {
			ViewUtils.setViewVisibility(trv_empty, View.GONE);
		}
	}

}
