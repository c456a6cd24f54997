/*
 * A horizontally scrolling tab row that mirrors a ViewPager's pages, with one child view per
 * adapter page inside an inner LinearLayout that also draws an underline indicator. Tabs come from
 * the PagerAdapter's titles, or from a TabAdapter that builds custom views, and are rebuilt by
 * addAllTab whenever the adapter reports a data change. Pager scroll frames come back through
 * TabLayoutOnPageChangeListener into setScrollPosition, which scrolls the row and moves the
 * indicator. Page selection and tab clicks both go through onPagerChange, which restyles the new
 * and previous titles and shares currentPos and mBeforeSelectPos with the indicator code. A local
 * broadcast receiver re-anchors the indicator after a font switch.
 */
package com.pribevan.view.tablayout;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.R;
import com.pribevan.view.RoundTextView;

import java.lang.ref.WeakReference;

/**
 * Extends HorizontalScrollView so the tab row can scroll when wider than the view, and handles
 * every tab click itself by reading the tab's integer tag as its index.
 */
public class ViewPagerTabLayout extends HorizontalScrollView implements View.OnClickListener {

    /**
     * The scroll view's only child; tabs are added in adapter order, so a child's index equals its
     * page index.
     */
    LinearLayoutWithStrip mContentLayout;

    /**
     * Index last passed to onPagerChange; the indicator is re-anchored to it after text size
     * changes and font switches.
     */
    int currentPos = 0;
    private int textColor;
    private int selectColor;
    /**
     * Holds the title TextView currently styled as selected, not a position; onPagerChange swaps
     * styles between it and the newly selected title.
     */
    TextView mBeforeSelectPos;
    ViewPager mViewPager;
    /**
     * Kept so that a later setupWithViewPager call can remove it from the pager before adding it
     * again, instead of creating a second listener.
     */
    TabLayoutOnPageChangeListener mCurrentPagerListener;

    PagerAdapter mPagerAdapter;
    PagerAdapterObserver mPagerAdapterObserver;
    /**
     * When non-null, tabs are built by its initItemView instead of inflating itemLayout, and no
     * selection styling is applied while building.
     */
    TabAdapter mTabAdapter;
    int itemLayout;
    OnTabViewPagerChangeListener onTabViewPagerChangeListener;
    OnTabChangeListener onTabChangeListener;
    OnTabClickListener onTabClickListener;
    /**
     * Sizes in pixels; updateIndicator interpolates title sizes between these two while the pager
     * scrolls.
     */
    private float text_select_size = 0;
    private float text_normal_size = 0;
    /**
     * When false, changeTextSize sets the target size at once instead of running a ValueAnimator.
     */
    boolean isNeedAnim = true;
    boolean isViewPagerTextBold;
    private int roundBgColor, selectRoundBgColor;
    /**
     * Attribute code from 0 to 5, mapped to a Gravity constant by setTabGravity.
     */
    int tabLayout_Gravity;
    LocalBroadcastManager mLocalBroadcastManager;
    FontSwitchReceiver receiver;
    /**
     * Only broadcasts carrying this action are delivered to FontSwitchReceiver.
     */
    private final IntentFilter mIntentFilter = new IntentFilter("com.tormenix.font.switch");

    /**
     * Reads all styling from the ViewPagerTabLayout attributes with library resources as
     * fallbacks, then builds the content layout; mContentLayout must exist before setTabGravity
     * runs, since that method returns early when it is null.
     */
    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = context.getResources();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTabLayout);
        itemLayout = typedArray.getResourceId(R.styleable.ViewPagerTabLayout_itemLayout, R.layout.xsb_view_item_tab_layout);
        textColor = typedArray.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_color, resources.getColor(R.color.xsb_view_tabLayout_text_normal));
        selectColor = typedArray.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_color, resources.getColor(R.color.xsb_view_tabLayout_text_selector));
        roundBgColor = typedArray.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_normal_roundBg, 0);
        selectRoundBgColor = typedArray.getColor(R.styleable.ViewPagerTabLayout_tabLayout_text_selector_roundBg, 0);
        text_normal_size = typedArray.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_normal_size, resources.getDimension(R.dimen.xsb_view_tabLayout_normal_size));
        text_select_size = typedArray.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_text_select_size, resources.getDimension(R.dimen.xsb_view_tabLayout_text_select_size));
        isViewPagerTextBold = typedArray.getBoolean(R.styleable.ViewPagerTabLayout_isViewPagerTextBold, resources.getBoolean(R.bool.isViewPagerTextBold));


        //下面为指示器的样式（支持TabLayout）
        //指示器颜色
        int mStripColor = typedArray.getColor(R.styleable.ViewPagerTabLayout_tabLayout_StripColor,
                getContext().getResources().getColor(R.color.xsb_view_tabLayoutStripColor));
        //指示器宽
        int mStripWidth = (int) typedArray.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripWidth,
                getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripWidth));
        //指示器高
        int mStripHeight = (int) typedArray.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripHeight,
                getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripHeight));
        //是否显示指示器
        boolean hasStrip = typedArray.getBoolean(R.styleable.ViewPagerTabLayout_tabLayout_hasStrip, getResources().
                getBoolean(R.bool.xsb_view_ViewPagerTabLayout_tabLayout_hasStrip));
        //指示器 距离底部的高度
        int mStripMarginBottom = (int) typedArray.getDimension(R.styleable.ViewPagerTabLayout_tabLayout_StripMarginBottom,
                getResources().getDimension(R.dimen.xsb_view_ViewPagerTabLayout_tabLayout_StripMarginBottom));

        //设置对齐方式
        tabLayout_Gravity = typedArray.getInt(R.styleable.ViewPagerTabLayout_tabLayout_Gravity, getResources().getInteger(R.integer.xsb_TabLayoutGravity));

        // Called after the last attribute read, because a recycled TypedArray must not be read
        // again.
        typedArray.recycle();

        setHorizontalScrollBarEnabled(false);
        // Stretches the content layout to the viewport width when the tabs are narrower, so the
        // gravity set below has room to take effect.
        setFillViewport(true);
        mContentLayout = new LinearLayoutWithStrip(context);
        mContentLayout.setStripColor(mStripColor);
        mContentLayout.setStripWidth(mStripWidth);
        mContentLayout.setStripHeight(mStripHeight);
        mContentLayout.setStripMarginBottom(mStripMarginBottom);

        // The strip is shown when either the resource-wide default or the attribute enables it, so
        // a default of true cannot be switched off through the attribute.
        boolean hasStripDefault = getResources().getBoolean(R.bool.xsb_viewTabLayoutHasStrip);
        mContentLayout.setHasStrip(hasStripDefault || hasStrip);

        //设置对齐方式
        setTabGravity(tabLayout_Gravity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // A HorizontalScrollView accepts only one direct child, so the tab row is added here once,
        // through the superclass, and fills the view.
        super.addView(mContentLayout, 0, layoutParams);

        //动态注册广播
        registerTextFontReceiver(context);
    }

    /**
     * 放置各个标签的布局
     */
    public LinearLayout getContentLayout() {
        return mContentLayout;
    }

    //设置文字滚动时是否需要过度动画
    public void setNeedAnim(boolean needAnim) {
        this.isNeedAnim = needAnim;
    }

    public TextView getBeforeSelectTextView() {
        return mBeforeSelectPos;
    }

    /**
     * Creates the manager and receiver only once and reuses them, so each registration uses the
     * same receiver instance.
     */
    public void registerTextFontReceiver(Context context) {

        if (mLocalBroadcastManager == null) {

            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
        }
        if (receiver == null) {
            receiver = new FontSwitchReceiver();
        }

        mLocalBroadcastManager.registerReceiver(receiver, mIntentFilter); // 注册本地动态广播
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registered the receiver; unregistering first means attaching
        // leaves it registered once rather than twice.
        if (mLocalBroadcastManager != null && receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
            mLocalBroadcastManager.registerReceiver(receiver, mIntentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paired with onAttachedToWindow so a detached view receives no font broadcasts.
        if (mLocalBroadcastManager != null && receiver != null) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDetachedFromWindow();
    }

    public class FontSwitchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tormenix.font.switch".equals(intent.getAction())) {
                // Redraws at once, then after 500 ms re-anchors the indicator at currentPos with
                // zero offset, so its bounds are read from titles laid out after the delay.
                mContentLayout.invalidate();

                mContentLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContentLayout.setSelectedPositionAndOffset(currentPos, 0f);

                    }
                }, 500);

            }
        }
    }

    // 设置对齐方式
    public void setTabGravity(int gravity) {
        // Returns before storing the code when the content layout does not exist yet.
        if (mContentLayout == null) return;
        tabLayout_Gravity = gravity;
        // Maps 0 to LEFT, 1 to TOP, 2 to RIGHT, 3 to BOTTOM, 4 to CENTER_HORIZONTAL and 5 to
        // CENTER_VERTICAL; any other value reaches setGravity unchanged, so a real Gravity
        // constant also works.
        switch (gravity) {
            case 0:
                gravity = Gravity.LEFT;
                break;
            case 1:
                gravity = Gravity.TOP;
                break;
            case 2:
                gravity = Gravity.RIGHT;
                break;
            case 3:
                gravity = Gravity.BOTTOM;
                break;
            case 4:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 5:
                gravity = Gravity.CENTER_VERTICAL;
                break;
        }
        mContentLayout.setGravity(gravity);
    }

    /**
     * A null pager is ignored and keeps any earlier binding; otherwise tabs are built from the
     * pager's adapter when it has one, and one page change listener is attached.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (viewPager == null) return;
        mViewPager = viewPager;

        final PagerAdapter adapter = viewPager.getAdapter();
        //设置adapter
        if (adapter != null) {
            setPagerAdapter(adapter);
        }

        // The listener is created on the first call and reused afterwards; removing it first keeps
        // it from being added twice to the same pager.
        if (mCurrentPagerListener != null) {
            mViewPager.removeOnPageChangeListener(mCurrentPagerListener);
        } else {
            mCurrentPagerListener = new TabLayoutOnPageChangeListener(this);
        }
        // Clears the recorded scroll states to idle before the listener starts receiving events.
        mCurrentPagerListener.reset();
        viewPager.addOnPageChangeListener(mCurrentPagerListener);
    }

    /**
     * Moves the observer from the old adapter to the new one, so only the current adapter's data
     * changes rebuild the tabs; a null adapter yields zero tabs.
     */
    void setPagerAdapter(PagerAdapter adapter) {
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            // If we already have a PagerAdapter, unregister our observer
            mPagerAdapter.unregisterDataSetObserver(mPagerAdapterObserver);
        }

        mPagerAdapter = adapter;

        if (mPagerAdapterObserver == null) {
            mPagerAdapterObserver = new PagerAdapterObserver();
        }
        if (mPagerAdapter != null) {
            // Register our observer on the new adapter
            mPagerAdapter.registerDataSetObserver(mPagerAdapterObserver);
        }

        // Add our tabs based on the new adapter
        addAllTab();
    }


    /**
     * 设置子view
     */
    private void addAllTab() {
        //设置item
        int count = mPagerAdapter == null ? 0 : mPagerAdapter.getCount();
        // Each call replaces every tab, including calls from PagerAdapterObserver on adapter data
        // changes.
        mContentLayout.removeAllViews();
        // Without a pager, the first tab is treated as selected.
        int currentItem = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            View child;
            if (mTabAdapter != null) {
                child = mTabAdapter.initItemView(mContentLayout, i);
                // onClick reads this tag back as the tab's index.
                child.setTag(i);
                child.setOnClickListener(this);
            } else {
                // The inflated root of itemLayout must be a TextView, or the cast fails; it is
                // inflated without attaching and added to the row below.
                final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(itemLayout, mContentLayout, false);
                child = textView;
                textView.setText(mPagerAdapter.getPageTitle(i));
                if (currentItem == i) {
                    mBeforeSelectPos = textView;
                    // Gives the pager's current page the selected color, boldness and size; the
                    // other inflated titles keep the layout's own style.
                    selectText(mBeforeSelectPos, true, true);
                }

                textView.setTag(i);
                textView.setOnClickListener(this);
            }
            mContentLayout.addView(child);
        }
        // After 500 ms, once the tabs have been laid out and have widths, scrolls the row and
        // places the indicator at the pager's current item.
        mContentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mViewPager!=null){
                    setScrollPosition(mViewPager.getCurrentItem(), 0);
                }
            }
        }, 500);

    }

    public void setOnTabViewPagerChangeListener(OnTabViewPagerChangeListener onTabViewPagerChangeListener) {
        this.onTabViewPagerChangeListener = onTabViewPagerChangeListener;
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * The TabAdapter also serves as the PagerAdapter, supplying the tab count; passing null leaves
     * zero tabs.
     */
    public void setTabAdapter(@Nullable TabAdapter tabAdapter) {
        this.mTabAdapter = tabAdapter;
        setPagerAdapter(mTabAdapter);
    }

    /**
     * Runs on every pager scroll frame; the bounds check uses the rounded position, e.g. position
     * 2 with offset 0.6 rounds to 3, so with three tabs it returns without moving anything.
     */
    public void setScrollPosition(int position, float positionOffset) {
        final int roundedPosition = Math.round(position + positionOffset);
        if (roundedPosition < 0 || roundedPosition >= mContentLayout.getChildCount()) {
            return;
        }

        // Scrolls the row first, then moves the indicator and interpolates the title sizes for the
        // same position and offset.
        scrollTo(calculateScrollXForTab(position, positionOffset), 0);
        mContentLayout.setSelectedPositionAndOffset(position, positionOffset);
    }

    public void onPageSelected(int position) {
        onPagerChange(position);
    }

    /**
     * Centres the selected tab in this view, then shifts toward the next tab by offset times half
     * their summed widths. Example: tab left 300, width 100, view width 400, next width 140,
     * offset 0.5 gives base 300 + 50 - 200 = 150 and shift 240 * 0.5 * 0.5 = 60, so 210
     * left-to-right or 90 right-to-left; scrollTo then clamps the result to the scroll range.
     */
    private int calculateScrollXForTab(int position, float positionOffset) {
        final View selectedChild = mContentLayout.getChildAt(position);
        final View nextChild = position + 1 < mContentLayout.getChildCount()
                ? mContentLayout.getChildAt(position + 1)
                : null;
        final int selectedWidth = selectedChild != null ? selectedChild.getWidth() : 0;
        final int nextWidth = nextChild != null ? nextChild.getWidth() : 0;

        // base scroll amount: places center of tab in center of parent

        int scrollBase = selectedChild.getLeft() + selectedWidth / 2 - getWidth() / 2;

        // offset amount: fraction of the distance from this tab to the next

        int scrollOffset = (int) ((selectedWidth + nextWidth) * 0.5f * positionOffset);
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR
                ? scrollBase + scrollOffset
                : scrollBase - scrollOffset;
    }

    /**
     * Updates currentPos, styles the new title selected and the old one unselected, notifies the
     * listener with both, then remembers the new one. Titles are found by the id tv_tab inside
     * each child, so a custom TabAdapter view needs that id to be styled; without it current is
     * null. Text size is not changed here.
     */
    public void onPagerChange(int position) {
        currentPos = position;

        final View view = mContentLayout.getChildAt(position);
        final TextView current = view.findViewById(R.id.tv_tab);

        if (current != null) {
            selectText(current, true, false);
        }

        if (mBeforeSelectPos != null) {
            //之前的item设置为未选中状态
            selectText(mBeforeSelectPos, false, false);
        }
        if (onTabViewPagerChangeListener != null) {
            onTabViewPagerChangeListener.onTabViewPagerChanged(mBeforeSelectPos, current);
        }
        mBeforeSelectPos = current;

    }

    /**
     * A click jumps the pager without scroll frames, so updateIndicator never interpolates the
     * sizes; this animates the new title to the selected size and the previous one to the normal
     * size instead.
     */
    private void onTabClick(int position) {
        final View view = mContentLayout.getChildAt(position);
        final TextView current = view.findViewById(R.id.tv_tab);
        if (current != null) {
            changeTextSize(current, current.getTextSize(), text_select_size);
        }

        if (mBeforeSelectPos != null) {
            changeTextSize(mBeforeSelectPos, mBeforeSelectPos.getTextSize(), text_normal_size);
        }
    }


    @Override
    public void onClick(View v) {
        // This local shadows the field currentPos; the tag was set in addAllTab.
        final int currentPos = (int) v.getTag();
        // The previous index is the remembered title's position among the row's children; when
        // that title is nested inside a TabAdapter view rather than being a direct child,
        // indexOfChild gives -1.
        final int beforePos = mBeforeSelectPos != null ? mContentLayout.indexOfChild(mBeforeSelectPos) : 0;

        //分发Click
        if (onTabClickListener != null) {
            onTabClickListener.onTabClicked(beforePos, currentPos);
        }

        // The click listener fires for every click, even on the selected tab; the change listener
        // and the page switch run only for a different tab.
        if (currentPos == beforePos) return;
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(beforePos, currentPos);
        }
        onTabClick(currentPos);

        if (mViewPager != null) {
            // Jumps without smooth scrolling; the pager's onPageSelected callback then reaches
            // onPagerChange through the page change listener, and without a pager it is called
            // directly.
            mViewPager.setCurrentItem(currentPos, false);
        } else {
            onPagerChange(currentPos);
        }

    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }


    /**
     * Applies the selected or normal style: fake bold when enabled, text color and, for a
     * RoundTextView, the matching round background color; the size changes only when the third
     * flag is true.
     */
    public void selectText(TextView textView, boolean isSelect, boolean setNoAnimLater) {
        // 设置是否变粗
        if (isViewPagerTextBold) {
            textView.getPaint().setFakeBoldText(isSelect);
        }
        // 设置文字颜色
        textView.setTextColor(isSelect ? selectColor : textColor);

        if (textView instanceof RoundTextView) {
            ((RoundTextView) textView).setRoundBg(isSelect ? selectRoundBgColor : roundBgColor);
        }

        if (setNoAnimLater)
            changeTextSize(textView, textView.getTextSize(), isSelect ? text_select_size : text_normal_size);
    }

    public void selectText(TextView textView, boolean isSelect) {
        selectText(textView, isSelect, false);
    }

    /**
     * Sizes are in pixels. Equal sizes or disabled animation set the size at once; either way the
     * indicator is re-anchored, because a new text size changes the title's width.
     */
    private void changeTextSize(final TextView textView, float start, final float end) {
        if (start == end || !isNeedAnim) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, end);
            mContentLayout.setSelectedPositionAndOffset(currentPos, 0f);
            return;
        }
        // Animates over 100 ms, updating the text size each frame.
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(start, end).setDuration(100);

        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animValue = (Float) animation.getAnimatedValue();
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, animValue);
                // The animator's last frame reports exactly end, so the indicator is re-anchored
                // once, after the final size is set.
                if (animValue == end) {
                    mContentLayout.setSelectedPositionAndOffset(currentPos, 0f);
                }
            }
        });
        mValueAnimator.start();
    }


    /**
     * 适配器数据变化时重新添加所有tab
     */
    private class PagerAdapterObserver extends DataSetObserver {
        PagerAdapterObserver() {
        }

        @Override
        public void onChanged() {
            addAllTab();
        }

        @Override
        public void onInvalidated() {
        }
    }


    public interface OnTabViewPagerChangeListener {
        void onTabViewPagerChanged(View preView, View curView);
    }

    /**
     * Adapter for custom tab views: its count drives how many tabs addAllTab builds, and
     * initItemView creates each one in place of the inflated title.
     */
    public abstract static class TabAdapter extends PagerAdapter {

        public abstract View initItemView(ViewGroup parentView, int pos);

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return false;
        }
    }


    public interface OnTabChangeListener {
        void onTabChanged(int preIndex, int curIndex);

    }

    public interface OnTabClickListener {
        void onTabClicked(int beforeIndex, int nowIndex);

    }

    /**
     * A {@link ViewPager.OnPageChangeListener} class which contains the
     * necessary calls back to the provided {@link ViewPagerTabLayout} so that the tab position is
     * kept in sync.
     *
     * <p>This class stores the provided TabLayout weakly, meaning that you can use
     * {@link ViewPager#addOnPageChangeListener(ViewPager.OnPageChangeListener)
     * addOnPageChangeListener(OnPageChangeListener)} without removing the listener and
     * not cause a leak.
     */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<ViewPagerTabLayout> mTabLayoutRef;
        private int mPreviousScrollState;
        private int mScrollState;

        public TabLayoutOnPageChangeListener(ViewPagerTabLayout tabLayout) {
            mTabLayoutRef = new WeakReference<ViewPagerTabLayout>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        /**
         * Forwards each scroll frame; once the tab layout has been collected the weak reference is
         * cleared and the callback does nothing.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            final ViewPagerTabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.setScrollPosition(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            final ViewPagerTabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                tabLayout.onPageSelected(position);
            }
        }

        /**
         * Called by setupWithViewPager before the listener is added to a pager.
         */
        void reset() {
            mScrollState = mPreviousScrollState = ViewPager.SCROLL_STATE_IDLE;
        }
    }


    //内部时兼容TabLayout样式而写的LinearLayout
    class LinearLayoutWithStrip extends LinearLayout {

        /**
         * -1 means nothing selected; getChildAt(-1) returns null, so updateIndicator then leaves
         * the indicator bounds unchanged.
         */
        int selectedPosition = -1;
        float positionOffset;
        private final Paint stripPaint;
        // 渐变动画
        private ValueAnimator animator;
        /**
         * Both stay -1 until the first valid update, and draw skips the strip while left is
         * negative.
         */
        private int indicatorLeft = -1;
        private int indicatorRight = -1;
        int stripWidth = 100;
        int stripMarginBottom;
        int stripHeight = 10;
        RectF indicatorRect = new RectF();
        int stripColor = Color.WHITE;
        boolean hasStrip = false;
        /**
         * Read from a resource: when true the strip is centred under the tab with width
         * stripWidth, otherwise it is inset from the tab's edges.
         */
        boolean isStripWidthFixed;

        int widthFixedPadding;

        LinearLayoutWithStrip(Context context) {
            super(context);
            isStripWidthFixed = context.getResources().getBoolean(R.bool.xsb_viewTabLayoutHasStripWidthFixed);
            // A LinearLayout normally skips drawing itself; this lets draw paint the strip.
            setWillNotDraw(false);
            stripPaint = new Paint();
            widthFixedPadding = ScreenUtils2.dp2px(getContext(), 15);
        }

        public void setHasStrip(boolean hasStrip) {
            this.hasStrip = hasStrip;
        }

        public void setStripMarginBottom(int stripMarginBottom) {
            this.stripMarginBottom = stripMarginBottom;
        }

        public void setStripWidth(int stripWidth) {
            this.stripWidth = stripWidth;
        }

        public void setStripHeight(int stripHeight) {
            this.stripHeight = stripHeight;
        }

        public void setStripColor(int stripColor) {
            this.stripColor = stripColor;
            stripPaint.setColor(stripColor);
        }

        /**
         * 设置选中位置和偏移量，并更新指示器
         *
         * @param position 位置
         * @param offset   偏移量
         */
        void setSelectedPositionAndOffset(int position, float offset) {
            if (animator != null && animator.isRunning())
                animator.cancel();

            selectedPosition = position;
            positionOffset = offset;
            updateIndicator();
        }

        /**
         * 更新指示器参数，
         */
        private void updateIndicator() {

            // Blends the selected and next tab bounds by the offset. Example: selected left 0
            // right 100, next left 100 right 220, offset 0.25 gives left 0.25 * 100 + 0.75 * 0 =
            // 25 and right 0.25 * 220 + 0.75 * 100 = 130.
            View selectedTitle = getChildAt(selectedPosition);
            int left = -1;
            int right = -1;

            if (selectedTitle != null) {
                // Draw the selection partway between the tabs
                left = selectedTitle.getLeft();
                // Shrinks the selected title as the offset grows; with select size 18 and normal
                // 14, offset 0.25 gives 18 - 4 * 0.25 = 17, while the next title grows to 14 + 1 =
                // 15.
                if (positionOffset > 0f && selectedTitle instanceof TextView) {
                    ((TextView) selectedTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, (text_select_size * 1f)
                            - (text_select_size - text_normal_size) * positionOffset * 1f);
                }
                right = selectedTitle.getRight();
                if (positionOffset > 0f && selectedPosition < getChildCount() - 1) {
                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(selectedPosition + 1);
                    // Only TextView tabs change size, but the bounds below are blended for any
                    // kind of next view.
                    if (nextTitle instanceof TextView) {
                        ((TextView) nextTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, (text_normal_size * 1f)
                                + (text_select_size - text_normal_size) * positionOffset * 1f);
                    }

                    left = (int) (positionOffset * nextTitle.getLeft()
                            + (1.0f - positionOffset) * left);
                    right = (int) (positionOffset * nextTitle.getRight()
                            + (1.0f - positionOffset) * right);
                }
            }
            setIndicatorBounds(left, right);
        }

        void setIndicatorBounds(int left, int right) {
            // -1 marks a missing selected child, which keeps the previous bounds; a redraw is
            // requested only when the bounds actually change.
            if (left == -1 || right == -1) return;
            if (left != indicatorLeft || right != indicatorRight) {
                // If the indicator's left/right has changed, invalidate
                indicatorLeft = left;
                indicatorRight = right;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }


        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);

            // Thick colored underline below the current selection
            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft && hasStrip) {
                // The strip is stripHeight tall and ends stripMarginBottom above the layout's
                // bottom edge.
                indicatorRect.top = getHeight() - stripHeight - stripMarginBottom;

                if (isStripWidthFixed) {
                    //是宽为固定，且居中
                    int widthGap = (indicatorRight - indicatorLeft - stripWidth) / 2;
                    indicatorRect.left = indicatorLeft + widthGap;
                    indicatorRect.right = indicatorRight - widthGap - widthFixedPadding;
                } else {
                    // Insets the left edge by 15 px and the right edge by 15 px plus the value
                    // ScreenUtils2.dp2px returns for 15.
                    indicatorRect.left = indicatorLeft + 15;
                    indicatorRect.right = indicatorRight - 15 - ScreenUtils2.dp2px(getContext(), 15);
                }

                indicatorRect.bottom = getHeight() - stripMarginBottom;
                // Draws the strip as a rectangle with 5 px corner radii in the strip color.
                canvas.drawRoundRect(indicatorRect,
                        5,
                        5,
                        stripPaint);
            }
        }

    }


}
