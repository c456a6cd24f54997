/*
 * Shows a message center with four tabbed lists. The tab indices are 0 for hot items, 1 for
 * replies, 2 for notices and 3 for associations, and each tab has its own XRecyclerView and
 * adapter. initView wires the adapters, the pull-to-refresh and load-more listeners, and the item
 * clicks, then clicks the tab chosen by the intent's "type" extra. A tab click goes through
 * onCheckedChanged and showWitchMessage to loadData, which stores the load mode in mLoadType and
 * asks the presenter for that tab's list. Results come back through @MvpNetResult handlers, which
 * pass the same tab index to getListSuccess or getListFailed. mLoadType is shared by all tabs, so
 * each response is applied with the mode of the latest request.
 */
package com.pribevan.xsb_mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.FontManager;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.AssociateListAdapter;
import com.pribevan.xsb_mine.adapter.MineCommentAdapter;
import com.pribevan.xsb_mine.adapter.PushNotifiesAdapter;
import com.pribevan.xsb_mine.adapter.MessageAdapter;
import com.pribevan.xsb_mine.bean.AssociateBean;
import com.pribevan.xsb_mine.bean.Message;
import com.pribevan.xsb_mine.bean.MessageWrapper;
import com.pribevan.xsb_mine.bean.MineCommentBean;
import com.pribevan.xsb_mine.bean.PushNotifiesBean;
import com.pribevan.xsb_mine.presenter.MineMessagePresenter;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.utils.CommonUtils;
import com.pribevan.xsb_mine.utils.MineUiUtils;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

public class MineMessageActivity extends BaseActivity<MineMessagePresenter> {
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.rb_reply)
    RadioButton mRbReply;
    @BindView(R.id.rb_hot)
    RadioButton mRbHot;
    @BindView(R.id.rb_notice)
    RadioButton mRbNotice;
    @BindView(R.id.rb_association)
    RadioButton mRbAssociation;
    @BindView(R.id.rg_btn)
    RadioGroup mRgBtn;
    @BindView(R.id.rv_hot)
    XRecyclerView mRvHot;
    @BindView(R.id.rv_association)
    XRecyclerView mRvAssociation;
    @BindView(R.id.rv_notice)
    XRecyclerView mRvNotice;
    @BindView(R.id.rv_reply)
    XRecyclerView mRvReply;

    PushNotifiesAdapter mHotListAdapter;
    MessageAdapter mMessageAdapter;
    MineCommentAdapter mCommentAdapter;

    /**
     * Holds the notice picked by the last long-press and its row position, so deleteMessageSuccess
     * can remove that row once the server confirms. A second long-press before the response
     * arrives changes which row gets removed.
     */
    MessageWrapper mMessageData;
    int mMessagePosition;
    /**
     * Mode of the most recent loadData call. It is read when any list response arrives and passed
     * to notifyComplete or stopFlashOrLoad.
     */
    LoadType mLoadType;

    AssociateListAdapter mAssociateListAdapter;
    /**
     * Comment taken from the tag of the last clicked view in the reply list.
     */
    MineCommentBean mCommentBean;

    @Override
    public void initView(MineMessagePresenter presenter) {
        mRvHot.setAdapter( mHotListAdapter = new PushNotifiesAdapter(R.layout.xsb_mine_item_hot));
        mRvHot.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                loadData(0, LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                // Paging is cursor-based: the last row's sort_number is sent as the "after" value.
                // An empty list sends no request.
                final int size = mHotListAdapter.getItemCount();
                if (size > 0) {
                    final List<PushNotifiesBean> list = mHotListAdapter.getData();
                    final PushNotifiesBean last = list.get(size - 1);
                    loadData(0, LoadType.MORE, last.sort_number);
                }
            }
        });
        mHotListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                if (item instanceof PushNotifiesBean) {
                    PushNotifiesBean entity = (PushNotifiesBean) item;
                    JumpUtils.activityJump(v.getContext(), entity.url);
                }
            }
        });

        mRvAssociation.setAdapter(mAssociateListAdapter = new AssociateListAdapter());
        mRvAssociation.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                loadData(3, LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                final int size = mAssociateListAdapter.getItemCount();
                if (size > 0) {
                    final List<AssociateBean> list = mAssociateListAdapter.getData();
                    final AssociateBean last = list.get(size - 1);
                    // The association list pages by the last row's created_at instead of a sort
                    // number.
                    loadData(3, LoadType.MORE, last.created_at);
                }
            }
        });
        mAssociateListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                // The item is cast without a type check. Only message types 1, 2, 11 and 12 react
                // to a click; any other type does nothing. An empty url shows a toast saying the
                // original post was deleted instead of jumping.
                AssociateBean associateBean = (AssociateBean) item;

                if (associateBean.message_type == 1 || associateBean.message_type == 2 ||
                        associateBean.message_type == 11 || associateBean.message_type == 12) {
                    if (TextUtils.isEmpty(associateBean.url)) {
                        ToastUtils.showToast(MineMessageActivity.this, "原贴已被删除");
                    } else {
                        JumpUtils.activityJump(v.getContext(), associateBean.url);
                    }
                }
            }
        });

        mRvReply.setAdapter(mCommentAdapter = new MineCommentAdapter(true));
        mCommentAdapter.setListener(new NewsCommentHeaderViewHolder.OnSaySomethingClickListener() {
            @Override
            public void onClick(View v) {
                mCommentBean = (MineCommentBean) v.getTag(R.id.xsb_view_tag_item);
                if (mCommentBean != null) {
                    if (v.getId() == R.id.itl_zan) {
                        // The tracking event is sent before the liked check, so it fires even when
                        // the comment was already liked.
                        presenter.swMaiMaZanEvent(mCommentBean);
                        if (mCommentBean.liked) {
                            ToastUtils.showTopToast(MineMessageActivity.this, getString(R.string.xsb_mine_comment_already_zan));
                        } else {
                            // The row is marked liked and its count bumped locally, and the list
                            // is redrawn before the request is sent. A second tap then hits the
                            // already-liked branch and sends no request.
                            mCommentBean.liked = true;
                            mCommentBean.like_count++;
                            mCommentAdapter.notifyDataSetChanged();
                            presenter.zan(mCommentBean.id);
                        }
                    } else if (v.getId() == R.id.rtv_content) {
                        // The reply screen receives the commenter's nickname, the article id and
                        // this comment's id as the parent of the new reply.
                        Bundle bundle = new Bundle();
                        bundle.putString("userName", mCommentBean.nick_name);
                        bundle.putString("id", mCommentBean.channel_article_id);
                        bundle.putString("parent_id", mCommentBean.id);

                        NavigationUtils.openPage(MineMessageActivity.this, getString(R.string.NewsReplyCommentActivity), bundle);
                    } else if (v.getId() == R.id.ll_article) {
                        // The article opens only when the comment carries an article id. The
                        // NewsBean built here holds just the id and the url.
                        if (!TextUtils.isEmpty(mCommentBean.channel_article_id)) {
                            NewsBean bean = new NewsBean();
                            bean.id = mCommentBean.channel_article_id;
                            bean.url = mCommentBean.url;

                            CommonUtils.jumpToNews(bean, getMyContext());
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View v, NewsCommentBean item, int position) {

            }
        });
        mRvReply.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                loadData(1, LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                final int size = mCommentAdapter.getItemCount();
                if (size > 0) {
                    // The reply cursor is stored as a String and parsed to Long. A non-numeric
                    // sort_number throws NumberFormatException here.
                    final NewsCommentBean last = (NewsCommentBean) mCommentAdapter.getData().get(size - 1);
                    loadData(1, LoadType.MORE, Long.parseLong(last.sort_number));
                }
            }
        });

        mRvNotice.setAdapter(mMessageAdapter = new MessageAdapter(R.layout.xsb_mine_adapter_notice_item, new MessageAdapter.MessageLongClickListener() {
            @Override
            public void onMessageLongClick(final MessageWrapper data, final int position) {
                // Saved before the dialog opens because the delete response arrives later, in
                // deleteMessageSuccess.
                mMessageData = data;
                mMessagePosition = position;
                XSBDialog.createDialog(MineMessageActivity.this, getString(R.string.xsb_mine_message_notice_delete),
                        null, getString(R.string.xsb_mine_cancel), getString(R.string.xsb_mine_delete)).setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean confirmY) {
                        dialog.dismiss();
                        if (confirmY) {
                            presenter.swMaiMaEvent("“消息中心”→长按点击删除（Android）", "AppTabClick", "A0032", "消息中心页", "长按删除");

                            // Only the server request is made here; the row stays in the list
                            // until deleteMessageSuccess runs.
                            presenter.deleteMessage(data.account_notice_dto.id);
                        }
                    }
                }).show();
            }
        }));
        mRvNotice.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onFlash() {
                loadData(2, LoadType.FLASH, null);
            }

            @Override
            public void loadMore() {
                final int size = mMessageAdapter.getItemCount();
                if (size > 0) {
                    final List<MessageWrapper> list = mMessageAdapter.getData();
                    final Message last = list.get(size - 1).account_notice_dto;
                    // Notices page by the push_time of the last wrapper's account_notice_dto.
                    loadData(2, LoadType.MORE, last.push_time);
                }
            }
        });

        // A value of -1 from getInt is treated as tab 0. Other values go through getView, which
        // maps anything but 1, 2 or 3 to the hot tab.
        int type = JumpUtils.getInt("type", getIntent());
        if (type == -1) {
            type = 0;
        }
        final TextView button = getView(type);
        // Clicking the button fires onCheckedChanged through @OnClick, so the first load takes the
        // same path as a user's tab tap. For example, type 7 gives mRbHot, which gives type 0.
        button.performClick();

        FontManager.getInstance(MineMessageActivity.this).applyCurrentTypeface(MineMessageActivity.this.mRbNotice);
        FontManager.getInstance(MineMessageActivity.this).applyCurrentTypeface(MineMessageActivity.this.mRbReply);
        FontManager.getInstance(MineMessageActivity.this).applyCurrentTypeface(MineMessageActivity.this.mRbHot);
        FontManager.getInstance(MineMessageActivity.this).applyCurrentTypeface(MineMessageActivity.this.mRbAssociation);
    }

    /**
     * Maps a tab index to its button. This mapping must match onCheckedChanged and the ternaries
     * in getListSuccess and getListFailed.
     */
    public TextView getView(int type) {
        if (type == 3) {
            return mRbAssociation;
        } else if (type == 1) {
            return mRbReply;
        } else if (type == 2) {
            return mRbNotice;
        }
        return mRbHot;
    }

    /**
     * Exactly one list is visible at a time. The selected tab's label is enlarged and made bold,
     * and its data is reloaded.
     */
    public void showWitchMessage(int type) {
        CommonUtils.setViewVisibility(mRvHot, (type == 0) ? View.VISIBLE : View.GONE);
        CommonUtils.setViewVisibility(mRvReply, (type == 1) ? View.VISIBLE : View.GONE);
        CommonUtils.setViewVisibility(mRvNotice, (type == 2) ? View.VISIBLE : View.GONE);
        CommonUtils.setViewVisibility(mRvAssociation, (type == 3) ? View.VISIBLE : View.GONE);

        // getDimension returns pixels, hence COMPLEX_UNIT_PX. The selected label uses the Title_18
        // dimension and the others use Caption_16.
        mRbHot.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension( getTextSizeResId((type == 0))));
        mRbReply.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(getTextSizeResId((type == 1))));
        mRbNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(getTextSizeResId((type == 2))));
        mRbAssociation.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(getTextSizeResId((type == 3))));
        mRbHot.getPaint().setFakeBoldText(type == 0);
        mRbReply.getPaint().setFakeBoldText(type == 1);
        mRbNotice.getPaint().setFakeBoldText(type == 2);
        mRbAssociation.getPaint().setFakeBoldText(type == 3);
        // Every tab switch reloads from the first page (null cursor) in LOAD mode, even if the
        // list already holds rows.
        loadData(type, LoadType.LOAD, null);
    }

    /**
     * Picks the dimension resource for a tab label: the title size when the tab is selected, the
     * caption size otherwise.
     */
    public int getTextSizeResId(boolean isTitle) {
       return isTitle?R.dimen.xsb_textSize_Title_18:R.dimen.xsb_textSize_Caption_16;
    }
    @OnClick({R.id.rb_hot, R.id.rb_reply, R.id.rb_notice, R.id.rb_association})
    public void onCheckedChanged(View v) {
        // Any id other than the reply, notice or association button falls to type 0.
        int id = v.getId();
        int type = 0;
        if (id == R.id.rb_reply) {
            type = 1;
        } else if (id == R.id.rb_notice) {
            type = 2;
        } else if (id == R.id.rb_association) {
            type = 3;
        }
        showWitchMessage(type);
    }

    /**
     * A null sort value means the first page. Only MORE passes a cursor.
     */
    private void loadData(int type, LoadType loadType, Long sort) {
        final String loading = getString(R.string.xsb_mine_loading);
        mLoadType = loadType;
        // Only LOAD covers the screen with the loading view; FLASH and MORE rely on the list's own
        // indicators.
        if (loadType == LoadType.LOAD) {
            mLoadingView.startLoading(loading);
        }
        // Anything other than 1, 2 or 3 requests the hot list, matching getView's default.
        if (type == 1) {
            presenter.getMyReplyList(sort);
        } else if (type == 2) {
            presenter.getMessageList(sort);
        } else if (type == 3) {
            presenter.getAssociateList(sort);
        } else {
            presenter.getHotList(sort);
        }
    }

    /**
     * Each success/failure handler pair shares a netRequestCode and forwards the tab index its
     * list uses. The reply pair sets no code.
     */
    @MvpNetResult
    public void getReplyListSuccess(MineCommentResponse response) {
        getListSuccess(1, response.getComment_list());
    }

    @MvpNetResult(isSuccess = false)
    public void getReplyListFailed(String response, int code) {
        getListFailed(1, response, code);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getMessageListSuccess(MessageResponse response) {
        getListSuccess(2, response.notice_list);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getMessageListFailed(String response, int code) {
        getListFailed(2, response, code);
    }

    private void getListSuccess(int type, List item) {
        // Adapter and list are chosen by the same index mapping as getView, with unknown indices
        // falling to the hot tab.
        final BaseRecyclerAdapter adapter = (type == 1) ? mCommentAdapter : ((type == 2) ? mMessageAdapter : (type == 3 ? mAssociateListAdapter : mHotListAdapter));
        final XRecyclerView view = (type == 1) ? mRvReply : ((type == 2) ? mRvNotice : (type == 3 ? mRvAssociation : mRvHot));
        // The empty-state page appears only when the list has no rows and the response is empty
        // too. It returns before notifyComplete. If 20 rows exist and a MORE request returns none,
        // execution skips this branch, so the rows stay visible.
        if (adapter.getItemCount() == 0 && (item == null || item.size() == 0)) {
            MineUiUtils.showLoadingState(mLoadingView, 0, R.mipmap.defaultpage_news,
                    "暂无" + getString((type == 1) ? R.string.xsb_mine_message_reply : ((type == 2) ? R.string.
                            xsb_mine_message_notice : ((type == 3) ? R.string.xsb_mine_message_association : R.string.xsb_mine_message_hot))),
                    null, null);
            return;
        }
        // hasEnoughItems on the returned page decides whether the list offers further loading.
        // mLoadType decides how the page is applied.
        view.notifyComplete(mLoadType, item, MineUiUtils.hasEnoughItems(item));
        mLoadingView.stopLoading();
    }

    /**
     * Stops whichever indicator the latest request started and shows the error state with the
     * server's message and code. Retry reloads the same tab from the first page in LOAD mode.
     */
    protected void getListFailed(final int type, String response, int code) {
        final XRecyclerView view = (type == 1) ? mRvReply : ((type == 2) ? mRvNotice : (type == 3 ? mRvAssociation : mRvHot));
        view.stopFlashOrLoad(mLoadType);
        MineUiUtils.showLoadingState(mLoadingView, code, R.mipmap.defaultpage_news, response, null,
                new LoadingView.LoadingListener() {

                    @Override
                    public boolean reLoad(View v) {
                        loadData(type, LoadType.LOAD, null);
                        return true;
                    }
                });
    }

    @MvpNetResult(netRequestCode = 3)
    public void deleteMessageSuccess(BaseResponse response) {
        // Removes the row saved by the long-press handler, using the stored wrapper and position.
        mMessageAdapter.removeMessage(mMessageData, mMessagePosition);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void deleteMessageFailed(String response, int code) {
        // On failure the row stays, and the server's message is shown as a toast.
        ToastUtils.showTopToast(this, response);
    }

    /**
     * The hot list uses request code 4 and tab index 0.
     */
    @MvpNetResult(netRequestCode = 4)
    public void getHotListSuccess(HotResponse response) {
        getListSuccess(0, response.push_notifies);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 4)
    public void getHotListFailed(String response, int code) {
        getListFailed(0, response, code);
    }

    /**
     * The association list uses request code 5 and tab index 3.
     */
    @MvpNetResult(netRequestCode = 5)
    public void geAssociateListSuccess(AssociateResponse response) {
        getListSuccess(3, response.message_list);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 5)
    public void getAssociateListFailed(String response, int code) {
        getListFailed(3, response, code);
    }
}
