/*
 * Runs the channel-editing grid as one list: a "my channels" header at position 0, the subscribed
 * tabs, a second header, then the unsubscribed tabs. The view types are the layout ids themselves.
 * Clicks move tabs between the two lists in place. A long press, or a press held and then moved,
 * on a subscribed tab starts an ItemTouchHelper drag whose callback reorders subscribeTabs through
 * onItemMove. The header checkbox toggles edit mode. setRecyclerView and setData must be called
 * before binding, and the caller reads the edited lists back from the getters. setEditCity hides
 * the second section, the delete icons and the edit checkbox.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.utils.ColorUtils;
import com.pribevan.utils.FontManager;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Implements ItemDragListener so that ItemDragHelperCallback can forward drag moves and drag ends
 * back to this adapter.
 */
public class EditNewsTabAdapter extends RecyclerView.Adapter<EditNewsTabAdapter.NewsTabViewHolder>
        implements View.OnClickListener, ItemDragListener {
    /**
     * Milliseconds a finger must be down before an ACTION_MOVE starts a drag in touchMyChannel.
     */
    private static final long SPACE_TIME = 100;
    /**
     * The view type constants are layout resource ids, so onCreateViewHolder inflates viewType
     * directly.
     */
    public static final int TYPE_MY_CHANNEL_HEADER = R.layout.news_item_edit_news_tab_my_header;
    public static final int TYPE_REC_CHANNEL_HEADER = R.layout.news_item_edit_news_tab_other_header;
    private static final int TYPE_MY_CHANNEL = R.layout.news_item_edit_news_tab_my;
    private static final int TYPE_REC_CHANNEL = R.layout.news_item_edit_news_tab_other;

    private List<NewsTab> subscribeTabs;//订阅频道
    private List<NewsTab> noSubscribeTabs;//未订阅频道

    private boolean isEdit;//判断是否是编辑状态
    private ItemTouchHelper mItemTouchHelper;
    private int itemWidth;//item宽度
    private long startTime;
    private OnMySubscribeClickListener onMySubscribeClickListener;
    /**
     * Index into subscribeTabs, not an adapter position, of the highlighted tab; it is compared
     * with position - 1.
     */
    private int currentPos;
    private boolean isEditCity;

    /**
     * The ItemTouchHelper calls back into this adapter but stays unattached until setRecyclerView.
     */
    public EditNewsTabAdapter(OnMySubscribeClickListener onMySubscribeClickListener) {
        mItemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(this));
        this.onMySubscribeClickListener = onMySubscribeClickListener;

    }

    /**
     * 当前位置
     */
    public EditNewsTabAdapter setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        return this;
    }

    public void setEditCity() {
        isEditCity = true;
    }


    /**
     * Resets to non-edit mode and attaches the drag helper. It also sizes each item for four
     * columns with five gaps: for example, a 1080px screen with a 20px space gives (1080 - 100) /
     * 4 = 245. With a null view, itemWidth keeps its previous value.
     */
    public EditNewsTabAdapter setRecyclerView(RecyclerView recyclerView) {
        isEdit = false;//首次进入默认设为不可编辑模式。
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            int space = (int) recyclerView.getContext().getResources().getDimension(R.dimen.new_news_item_space);
            itemWidth = (ScreenUtils2.getScreenWidth(recyclerView.getContext()) - 5 * space) / 4;
        }
        return this;
    }

    /**
     * Keeps the caller's list objects, not copies; clicks and drags change these same lists.
     * Nothing is notified, so the caller must refresh the view.
     */
    public void setData(List<NewsTab> _subscribeTabs, List<NewsTab> _noSubscribeTabs) {

        this.subscribeTabs = _subscribeTabs;
        this.noSubscribeTabs = _noSubscribeTabs;
    }

    /**
     * 获取当前订阅的tab列表
     */
    public List<NewsTab> getSubscribeTabs() {
        return subscribeTabs;
    }

    /**
     * 获取当前未订阅的tab列表
     */
    public List<NewsTab> getNoSubscribeTabs() {
        return noSubscribeTabs;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // With 3 subscribed tabs: 0 is the my header, 1 to 3 are my tabs, 4 is the second header,
        // and 5 onward are unsubscribed tabs.
        if (position < 1) {
            type = TYPE_MY_CHANNEL_HEADER;
        } else if (position >= 1 && position < getSize(subscribeTabs) + 1) {
            type = TYPE_MY_CHANNEL;
        } else if (position >= getSize(subscribeTabs) + 1 && position < getSize(subscribeTabs) + 1 + 1) {
            type = TYPE_REC_CHANNEL_HEADER;
        } else {
            type = TYPE_REC_CHANNEL;
        }
        return type;
    }

    @Override
    public NewsTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new NewsTabViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(NewsTabViewHolder holder, int position) {
        if (holder.viewType == TYPE_MY_CHANNEL_HEADER) {
            if (isEditCity) {//地方频道编辑模式不显示编辑模式字符串标题
                ViewUtils.setVisibility(holder.myTitleView, View.GONE);
                // The integer resource picks the alignment of the tip's parent: 0 is left, 1 is
                // centred, and any other value is right. The parent's params are cast to
                // FrameLayout.LayoutParams, so it must sit in a FrameLayout.
                int location = holder.headerTipView.getContext().getResources().getInteger(R.integer.news_EditMyTitleLocation);
                ViewGroup parent = (ViewGroup) holder.headerTipView.getParent();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) parent.getLayoutParams();
                switch (location) {
                    case 0:
                        layoutParams.gravity = Gravity.LEFT;
                        break;
                    case 1:
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                        break;
                    default:
                        layoutParams.gravity = Gravity.RIGHT;
                        break;
                }
                parent.setLayoutParams(layoutParams);
            }
            // City mode always shows the long-drag hint. Otherwise the drag hint shows while
            // editing and the plain header shows when not editing.
            holder.headerTipView.setText(isEditCity ? R.string.news_edit_newsTab_my_header_long_drag : (isEdit ? R.string.news_edit_newsTab_my_header_drag : R.string.news_edit_newsTab_my_header));

            if (isEditCity) {
                ViewUtils.setVisibility(holder.editModeCheckBox, View.GONE);
            } else {
                // The checkbox click goes to this adapter's onClick, which recognises id_edit_mode
                // and toggles edit mode.
                ViewUtils.setVisibility(holder.editModeCheckBox, View.VISIBLE).setOnClickListener(this);
                holder.editModeCheckBox.setText(!isEdit ? R.string.news_edit_newsTab_edit : R.string.news_edit_newsTab_edit_complete);
            }
        } else if (holder.viewType == TYPE_MY_CHANNEL) {
            // Subtracting 1 skips the header at position 0 to get the index into subscribeTabs.
            NewsTab tab = subscribeTabs.get(position - 1);
            int color;
            // In city mode, disabled tabs other than the current one are dimmed to 30% alpha of
            // their colour; the current tab always uses the theme colour.
            if (isEditCity) {
                if (position - 1 == currentPos) {
                    color = ContextCompat.getColor(holder.titleView.getContext(), R.color.color_normal_theme);
                } else {
                    color = ContextCompat.getColor(holder.titleView.getContext(), R.color.color_text_color_important);
                }
                if (!tab.enabled && position - 1 != currentPos) {
                    color = ColorUtils.adjustAlpha(color, 0.3f);

                }
            } else {
                if (position - 1 == currentPos) {
                    color = ContextCompat.getColor(holder.titleView.getContext(), R.color.color_normal_theme);
                } else {
                    color = ContextCompat.getColor(holder.titleView.getContext(), R.color.color_text_color_important);
                }

            }
            holder.titleView.setTextColor(color);

            // The holder is stored as the tag so that click and long-click handlers can recover it
            // and read its current adapter position.
            holder.titleView.setTag(holder);
            holder.titleView.setOnClickListener(this);
            holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
                                                        @Override
                                                        public boolean onLongClick(View v) {
                                                            //折叠状态下，不可拖拽
                                                            if (tab.collapsed) return true;
                                                            if (!isEdit) {//第一次进入编辑模式
                                                                isEdit = true;
                                                                // Rebinding everything updates the header text, the
                                                                // checkbox label and the delete icons for edit mode.
                                                                notifyDataSetChanged();
                                                            }
                                                            NewsTabViewHolder holder = (NewsTabViewHolder) v.getTag();
                                                            mItemTouchHelper.startDrag(holder);
                                                            return false;
                                                        }
                                                    }
            );
            holder.titleView.setOnTouchListener(
                    new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // The listener returns false, so clicks and long clicks still reach
                            // the view. Collapsed tabs never start a drag from touch.
                            if (!tab.collapsed) {
                                touchMyChannel(event, holder);
                            }
                            return false;
                        }
                    }
            );
            if (isEditCity) {
                ViewUtils.setVisibility(holder.deleteIcon, View.GONE);
            } else {
                int collapsedColor = ContextCompat.getColor(holder.titleView.getContext(), R.color.news_EditNewsTabItemCollapsedBg);
                // Collapsed tabs get their own background only while editing, and only
                // non-collapsed tabs show the delete icon then. The icon carries the holder tag so
                // onClick can resolve it like the title.
                holder.titleView.setRoundBg(isEdit && tab.collapsed ? collapsedColor :
                        ContextCompat.getColor(holder.titleView.getContext(), R.color.news_EditNewsTabItemBg));
                ViewUtils.setVisibility(holder.deleteIcon, isEdit && !tab.collapsed ? View.VISIBLE : View.GONE).setTag(holder);
            }
            // itemWidth is 0 until setRecyclerView has run with a non-null view.
            holder.titleView.setTextWithScale(tab.name, itemWidth);
        } else if (holder.viewType == TYPE_REC_CHANNEL) {

            // The index skips both headers and the subscribed block: with 3 subscribed tabs,
            // position 6 maps to index 6 - 2 - 3 = 1.
            NewsTab tab = noSubscribeTabs.get(position - 1 - 1 - getSize(subscribeTabs));
            holder.titleView.setTextWithScale(tab.name, itemWidth);
            // Unsubscribed tabs cannot be dragged; they only respond to clicks.
            holder.titleView.setOnLongClickListener(null);
            holder.titleView.setTag(holder);
            holder.titleView.setOnClickListener(this);
        }
    }

    /**
     * Only active in edit mode. The press time is recorded on ACTION_DOWN, and the first
     * ACTION_MOVE more than SPACE_TIME after it starts a drag. For example, a move 150 ms after
     * the press starts a drag, while one at 50 ms does nothing.
     */
    private void touchMyChannel(MotionEvent event, NewsTabViewHolder holder) {
        if (!isEdit) return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                long tempTime = System.currentTimeMillis();
                long tempCurrentTime = tempTime - startTime;
                if (tempCurrentTime > SPACE_TIME) {
                    mItemTouchHelper.startDrag(holder);
                    return;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startTime = 0;
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // The header checkbox flips edit mode and rebinds every item.
        if (v.getId() == R.id.id_edit_mode) {
            isEdit = !isEdit;
            notifyDataSetChanged();
            return;
        }
        if (v.getId() == R.id.id_channel_title || v.getId() == R.id.id_delete_icon) {

            NewsTabViewHolder holder = (NewsTabViewHolder) v.getTag();
            int viewType = holder.viewType;
            // 当前点击的坐标
            int position = holder.getAdapterPosition();
            if (viewType == TYPE_MY_CHANNEL) {
                NewsTab tab = subscribeTabs.get(position - 1);
                if (isEdit && !isEditCity) {//编辑模式且不是地区频道编辑
                    // 折叠状态不可删除
                    if (tab.collapsed) return;
                    //编辑状态下，进行点击取消订阅操作
                    int next = 1 + getSize(subscribeTabs);
                    // next is taken from the size before removal. With 3 subscribed tabs, deleting
                    // position 2 gives next 4: after the removal the header is at 3, so 4 is the
                    // first unsubscribed slot, where the tab now sits at index 0.
                    subscribeTabs.remove(position - 1);
                    noSubscribeTabs.add(0, tab);
                    // A single move notification animates the tab into the other section instead
                    // of redrawing the list.
                    notifyItemMoved(position, next);

                    //统计
                    ViewUtils.sendEvent(ViewUtils.trackEvent("点击删除", isEditCity ? "300005" : "300003", "AppTabClick", isEditCity ? "本地频道管理" : "内容频道管理")
                            .addParam("selfChannelID", tab.id).addParam("channelName", tab.name).addParam("clickTabName", "删除"));
                } else {
                    //非编辑模式，将点击事件回调
                    //统计
                    ViewUtils.sendEvent(ViewUtils.trackEvent("点击各个频道", isEditCity ? "300004" : "300001", "AppContentClick", isEditCity ? "本地频道管理" : "内容频道管理")
                            .addParam("selfChannelID", tab.id).addParam("channelName", tab.name));
                    // The listener gets the index into subscribeTabs, not the adapter position.
                    if (onMySubscribeClickListener != null) {
                        onMySubscribeClickListener.onClick(position - 1, tab);
                    }
                }
            } else if (viewType == TYPE_REC_CHANNEL) {
                // A tab moves from the unsubscribed section to the end of the subscribed list on
                // any click, in edit mode or not.
                NewsTab tab = noSubscribeTabs.get(position - 1 - 1 - getSize(subscribeTabs));
                noSubscribeTabs.remove(position - 1 - 1 - getSize(subscribeTabs));
                // next is the adapter position just after the existing subscribed tabs, which is
                // where the appended tab lands. With 3 subscribed tabs, position 5 is index 0 and
                // moves to position 4.
                int next = 1 + getSize(subscribeTabs);
                subscribeTabs.add(tab);
                notifyItemMoved(position, next);
                //统计
                ViewUtils.sendEvent(ViewUtils.trackEvent("点击添加", isEditCity ? "300006" : "300002", "AppTabClick", isEditCity ? "本地频道管理" : "内容频道管理")
                        .addParam("selfChannelID", tab.id).addParam("channelName", tab.name).addParam("clickTabName", "添加"));
            }
        }

    }

    @Override
    public int getItemCount() {
        // City mode shows only the my header and the subscribed tabs. Otherwise both headers are
        // counted: 3 subscribed and 5 unsubscribed tabs give 10 items.
        return getSize(subscribeTabs) + 1 + (isEditCity ? 0 : getSize(noSubscribeTabs) + 1);
    }

    /**
     * A null list counts as empty.
     */
    private int getSize(List temp) {
        return temp == null ? 0 : temp.size();
    }


    /**
     * One holder class serves all four layouts. findViewById returns null for views a layout
     * lacks, so only the fields for its own viewType are non-null.
     */
    static class NewsTabViewHolder extends RecyclerView.ViewHolder {
        int viewType;
        RoundTextView titleView;
        ImageView deleteIcon;
        CheckBox editModeCheckBox;
        TextView headerTipView;
        TextView myTitleView;

        NewsTabViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            titleView = (RoundTextView) itemView.findViewById(R.id.id_channel_title);
            deleteIcon = (ImageView) itemView.findViewById(R.id.id_delete_icon);
            editModeCheckBox = (CheckBox) itemView.findViewById(R.id.id_edit_mode);
            FontManager.getInstance(XSBCoreApplication.getInstance()).applyCurrentTypeface(editModeCheckBox);
            headerTipView = (TextView) itemView.findViewById(R.id.id_my_header_tip_tv);
            myTitleView = (TextView) itemView.findViewById(R.id.rtv_myTitle);
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // A tab cannot be dropped onto a collapsed subscribed tab. Returning false tells
        // ItemTouchHelper the move did not happen.
        if (toPosition <= ViewUtils.size(subscribeTabs) && toPosition > 0 && subscribeTabs.get(toPosition - 1).collapsed) {

            return false;
        }
        notifyItemMoved(fromPosition, toPosition);
        // Remove-then-insert puts the tab at its target index. Moving position 2 to 4 in [A,B,C,D]
        // removes B to give [A,C,D], then inserts it at index 3 to give [A,C,D,B].
        NewsTab tab = subscribeTabs.get(fromPosition - 1);
        subscribeTabs.remove(fromPosition - 1);
        subscribeTabs.add(toPosition - 1, tab);
        return true;
    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {

        //position完全移动结束后回调
        Observable.fromIterable(subscribeTabs).subscribe(new Consumer<NewsTab>() {
            @Override
            public void accept(NewsTab newsTab) throws Exception {
                LogUtils.logCallback("----------->" + newsTab.name);
            }
        });
    }


    /**
     * Called only for subscribed tabs, outside edit mode or in city mode, with the subscribeTabs
     * index and the tab.
     */
    public interface OnMySubscribeClickListener {
        void onClick(int position, NewsTab bean);
    }
}
