/*
 * Extends RecyclerView with pull-to-refresh, extra header rows, an empty-state row and a footer
 * that loads more data on its own. setAdapter wraps the caller's adapter in WrapAdapter, which
 * orders rows as follows: the refresh header at position 0, then the added header views, then the
 * inner items, then either a load-more footer or, when there are no headers or items and
 * isShowEmpty is on, an empty row. DataObserver shifts the inner adapter's change notifications by
 * that same offset. onTouchEvent resizes the refresh header while the user drags, and close
 * animates it to a resting height, starting the refresh callback when it reaches flashHeight. The
 * caller ends the work with flashComplete, loadComplete, stopFlashOrLoad or notifyComplete, while
 * isFlashing, isClosing and isLoadMoreIng guard against repeated starts and completions.
 */
package com.pribevan.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    /**
     * Called when a header row is bound, with the header's index in headerViews rather than its
     * adapter position.
     */
    public interface HeaderListener<T extends ViewHolder> {
        void onBindHeader(T holder, View view, int position);
    }

    /**
     * Receives each new refresh-header height in pixels, as set by setFlashHeight during drags and
     * animations.
     */
    public interface HeaderHeightListener {
        void heightChange(float newH);
    }

    /**
     * onFlash fires once per refresh start, and loadMore fires once per load until loadComplete
     * clears the loading flag.
     */
    public interface RefreshListener {
        void onFlash();

        void loadMore();
    }

    /**
     * onReload replaces the default action of the empty row's reload button, which would otherwise
     * start an animated refresh.
     */
    public interface EmptyListener {
        void onEmptyViewShown(View emptyView);

        void onReload();
    }

    /**
     * The caller's adapter, whose positions start right after the refresh header and the header
     * views.
     */
    Adapter adapter;

    WrapAdapter mWrapAdapter;

    AdapterDataObserver mDataObserver = new DataObserver();

    /**
     * Tracks which adapter currently has mDataObserver registered, so the next setAdapter can
     * unregister it.
     */
    Adapter observedAdapter;

    List<View> headerViews = new ArrayList<>();

    /**
     * True from flashComplete until its collapse animation reaches its target, so that repeated
     * completions are ignored.
     */
    boolean isClosing;


    /**
     * These layout resource ids double as the view types of the refresh header and the footer, so
     * the inner adapter's own view types must not equal them.
     */
    private int layoutFlash, layoutLoadMore;
    private int emptyLayout;
    int emptyImg;
    String emptyText;

    ViewGroup bottomView;
    /**
     * Cached header and empty-row views from the last time they were created; getFlashView falls
     * back to headerFlashView when position 0 is scrolled off screen.
     */
    View headerFlashView, emputyView;
    HeaderListener xRecyclerViewHeaderListener;

    AnimationDrawable flashAnimationDrawable;

    RefreshListener xRecyclerViewListener;
    EmptyListener emptyListener;


    int emptyColor, headerColor, footerColor;

    boolean isFlashing, flashEnable = true;

    boolean isShowEmpty, loadMoreEnable = true,
            isHasMore = true;//是否显示空布局,是否加载更多,是否有更多数据
    boolean isNeedSetProgress = true, isLoadMoreIng = false, isScrollUp, isHuiTan = true;
    /**
     * judgeHeight is the collapsed floor for the header height, and flashHeight is the height at
     * which a release triggers a refresh.
     */
    int judgeHeight, flashHeight;
    int loadMoreHeight, bottomHeight;

    /**
     * A value of -1 in mLastFocusY marks that no gesture is in progress, so a move event arriving
     * before any down event does not resize the header.
     */
    private float mLastFocusX, mLastFocusY = -1, mDownFocusX, mDownFocusY;
    /**
     * Finger travel is divided by this value, so a 50 px pull grows the header by 20 px.
     */
    private static final float DRAG_RATE = 2.5f;

    List<HeaderHeightListener> onHeaderHeightChangeListeners;
    private boolean isInterceptChild = true;

    public void setNeedSetProgress(boolean flag) {
        this.isNeedSetProgress = flag;
    }

    public void setImageAndAnimation(AnimationDrawable flashAnimationDrawable) {
        this.flashAnimationDrawable = flashAnimationDrawable;
    }

    public XRecyclerView setXRecyclerViewListener(RefreshListener xRecyclerViewListener) {
        this.xRecyclerViewListener = xRecyclerViewListener;
        return this;
    }

    public XRecyclerView setFlashEnable(boolean flashEnable) {
        this.flashEnable = flashEnable;
        return this;
    }

    public XRecyclerView setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        return this;
    }

    public XRecyclerView setHasMore(boolean hasMore) {
        isHasMore = hasMore;
        return this;
    }

    /**
     * Grid span handling is installed only when an adapter is already set, so a GridLayoutManager
     * has to be set after setAdapter for header rows to span the full width.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (mWrapAdapter != null && (layout instanceof GridLayoutManager)) {
            final GridLayoutManager layoutManager = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 and positions 1..headerViews.size() are the refresh header and
                    // the header views; these, the footer and the empty row take the whole row.
                    boolean isNeedGrid = position <= headerViews.size() ||
                            mWrapAdapter.getItemViewType(position) == layoutLoadMore
                            || mWrapAdapter.getItemViewType(position) == emptyLayout;
                    // Turns the wrapped position into the inner adapter's position before asking
                    // the original lookup. For example, with 2 headers, position 3 becomes 0.
                    position = position - 1 - headerViews.size();
                    return isNeedGrid ? layoutManager.getSpanCount() : (spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1);
                }
            });
        }
    }

    /**
     * Reports whether the list is at or near the top, meaning the first completely visible row is
     * one of positions 0 to 2. Layout managers that are not linear always count as at the top.
     */
    public boolean isFirstVisible() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            if (firstItem <= 2) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * Scrolling up (negative direction) counts as possible only while the first child sits above
     * the top padding, which makes a pull start as soon as the list is at rest at the top.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {//向下滑动
            boolean original = super.canScrollVertically(direction);
            if (!original) {
                return false;
            } else {
                if (getChildAt(0) == null) {
                    return true;
                }
                return getChildAt(0).getTop() < getPaddingTop();
            }
        } else {
            return super.canScrollVertically(direction);
        }
    }

    /**
     * Passing false stops this view from intercepting touches, so child views get every gesture.
     */
    public void setIntercept(boolean isIntercept) {
        this.isInterceptChild = isIntercept;
    }

    public XRecyclerView setIsHuiTan(boolean isHuiTan) {
        this.isHuiTan = isHuiTan;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return isInterceptChild && super.onInterceptTouchEvent(e);
    }

    /**
     * When pull-bounce is off or a refresh is running, touches go straight to RecyclerView.
     * Otherwise drags resize the refresh header and are consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isHuiTan || isFlashing) {
            return super.onTouchEvent(e);
        }

        final int action = e.getActionMasked();
        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // On ACTION_POINTER_UP the lifted pointer is left out of the focal point, so the remaining
        // fingers do not make the header jump.
        final int skipIndex = pointerUp ? e.getActionIndex() : -1;

        // Determine focal point
        float sumX = 0, sumY = 0;
        final int count = e.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += e.getX(i);
            sumY += e.getY(i);
        }
        // Averages the pointer positions. For example, fingers at y = 100 and y = 300 give focusY
        // = 200.
        final int div = pointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;
        // This local copy holds the header's current height and hides the field of the same name.
        // Later code uses this.flashHeight for the trigger height.
        final int flashHeight = getFlashHeight(getFlashView());
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_DOWN:
                // Each change in the number of pointers re-anchors the last and down focus, so
                // that move deltas measure only continued motion.
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                break;

            case MotionEvent.ACTION_MOVE:
                // A positive scrollY means the finger moved up since the last event, and a
                // negative one means it moved down.
                final float scrollX = mLastFocusX - focusX;// x轴上的位移
                final float scrollY = mLastFocusY - focusY;// y轴上的位移
                final float dx = focusX - mDownFocusX;
                final float dy = focusY - mDownFocusY;
                final boolean canUp = canScrollVertically(-1);
                final int reheight = getFlashHeight(getFlashView());
                // Pushing back up while the header is open shrinks it by 0.6 of the travel. For
                // example, 50 px up takes 30 px off.
                if (scrollY > 0 && mLastFocusY != -1 && reheight > judgeHeight) {//向上滑动,正在回弹
                    isScrollUp = true;
                    final int height = getFlashHeight(getFlashView());
                    if (!isFlashing) {
                        setProgress(reheight);
                    }
                    if (height > 0) {//可以拉
                        // During a refresh the header can still be pushed up until it sits exactly
                        // at the trigger height, where setFlashHeight clamps it.
                        if (!isFlashing || height != this.flashHeight) {
                            setFlashHeight(getFlashView(), -scrollY * 1.5f / DRAG_RATE, true);
                        }
                    }
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                    // The event is consumed so that RecyclerView does not also scroll the content
                    // for this move.
                    return true;
                } else if (!canUp && scrollY < 0 && mLastFocusY != -1 && isFirstVisible()) {
                    //下拉
                    isScrollUp = false;
                    if (!isFlashing) {
                        setProgress(reheight);
                    }
                    // A downward pull at the top grows the header by the travel divided by
                    // DRAG_RATE and updates the hint text through setProgress.
                    setFlashHeight(getFlashView(), -scrollY / DRAG_RATE, true);
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                    return true;
                }
                mLastFocusX = focusX;
                mLastFocusY = focusY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isScrollUp = false;
                mLastFocusY = -1;
                if (!isFlashing) {
                    // On release, a header pulled past the trigger height animates to it, and that
                    // animation starts the refresh. A shorter pull, or one with refresh disabled,
                    // collapses to judgeHeight.
                    close(getFlashView(), flashHeight, flashHeight > this.flashHeight && flashEnable ? this.flashHeight : judgeHeight, true);
                } else {
                    // While a refresh is running, the header settles back to the trigger height
                    // instead of collapsing.
                    close(getFlashView(), flashHeight, this.flashHeight, true);
                }
                return super.onTouchEvent(e);
        }
        // As long as the header shows any height, touches are consumed and the list does not
        // scroll.
        if (getFlashHeight(getFlashView()) > 0) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * Returns -1 when there is no refresh header, so it never exceeds judgeHeight in the drag
     * checks.
     */
    public int getFlashHeight(View flashView) {
        if (flashView == null) {
            return -1;
        }
        LayoutParams param = (LayoutParams) flashView.getLayoutParams();
        return param.height;
    }

    private void setFlashHeight(View flashView, float addtion, boolean addof) {
        if (flashView == null) {
            return;
        }
        LayoutParams param = (LayoutParams) flashView.getLayoutParams();
        // If addof is true the value is a delta added to the current height; otherwise it is the
        // new absolute height.
        param.height = addof ? (int) (param.height + addtion) : (int) addtion;
        if (param.height <= judgeHeight) {
            param.height = judgeHeight;
        }
        // During a refresh the header cannot shrink below the trigger height; only the collapse
        // started by flashComplete, which clears isFlashing first, can close it.
        if (isFlashing) {
            if (param.height <= this.flashHeight) {
                param.height = this.flashHeight;
            }
        }
        if (onHeaderHeightChangeListeners != null) {
            for (HeaderHeightListener headerHeightListener : onHeaderHeightChangeListeners) {
                headerHeightListener.heightChange(param.height);
            }
        }
        flashView.setLayoutParams(param);
    }

    public XRecyclerView setOnHeaderHeightChangeListener(HeaderHeightListener listener) {
        if (onHeaderHeightChangeListeners == null) {
            onHeaderHeightChangeListeners = new ArrayList<>();
        }
        if (listener != null) {
            onHeaderHeightChangeListeners.add(listener);
        }
        return this;
    }

    /**
     * Each call pushes the current progress and animation settings into the header image view
     * before returning it.
     */
    public XRecycleViewFlashView getFlashAnimationView() {
        View flashView = getFlashView();
        if (flashView != null) {
            XRecycleViewFlashView pullTorefreshImageView = (XRecycleViewFlashView) flashView.findViewById(R.id.flv_img);
            pullTorefreshImageView.setNeedSetProgress(isNeedSetProgress);
            pullTorefreshImageView.setImageAndAnimation(flashAnimationDrawable);
            return pullTorefreshImageView;
        }
        return null;
    }

    public TextView getFlashTextView() {
        View flashView = getFlashView();
        return flashView != null ? (TextView) flashView.findViewById(R.id.tv_flashText) : null;
    }

    /**
     * With isShowFlash true this only animates the header open, and close then calls back with
     * false when the height reaches flashHeight. With false it starts the animation, sets the
     * refreshing text and fires onFlash.
     */
    public void startFlashing(boolean isShowFlash) {
        // This check also stops the close animation from firing onFlash again on later frames that
        // land on flashHeight.
        if (isFlashing) {
            return;
        }
        if (isShowFlash) {
            if (!flashEnable) {
                return;
            }
            View flashView = getFlashView();
            close(flashView, getFlashHeight(flashView), flashHeight, true);
        } else {
            if (getFlashAnimationView() != null) {
                getFlashAnimationView().start();
            }
            if (getFlashTextView() != null) {
                getFlashTextView().setText("正在刷新");
            }
            isFlashing = true;
            if (xRecyclerViewListener != null) {
                xRecyclerViewListener.onFlash();
            }
        }
    }

    /**
     * The loading flag stays set until loadComplete, so repeated footer binds make a single
     * loadMore call.
     */
    public void startLoadMore() {
        if (!isLoadMoreIng) {
            isLoadMoreIng = true;
            if (xRecyclerViewListener != null) {
                xRecyclerViewListener.loadMore();
            }
        }
    }

    /**
     * A non-empty text turns the footer into a retry button. Without text the footer collapses
     * from bottomHeight to 0 over 200 ms, and its label is reset when it reaches 0.
     */
    public void loadComplete(String text) {
        isLoadMoreIng = false;
        // Nothing is shown once there is no more data, when no footer was bound last, or when the
        // footer is not at its full height, such as when it is collapsed or hidden.
        if (!isHasMore || bottomView == null || bottomView.getLayoutParams().height != bottomHeight) {
            return;
        }

        if (!TextUtils.isEmpty(text) && bottomView.getChildCount() > 0) {
            final TextView textView = (TextView) bottomView.getChildAt(0);
            textView.setText(text);
            // Tapping the footer restores the loading text and asks for more data again.
            bottomView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    textView.setText(R.string.xsb_view_xRecyclerView_loading_more);
                    startLoadMore();
                }
            });
            return;
        }

        final ValueAnimator valueAnimator = ValueAnimator.ofInt(bottomHeight, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            @TargetApi(16)
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                if (bottomView != null) {
                    bottomView.getLayoutParams().height = h;
                    bottomView.requestLayout();
                    if (h == 0) {
                        ((TextView) (bottomView.findViewById(R.id.tv_hasMore)))
                                .setText(R.string.xsb_view_xRecyclerView_load_more);
                    }
                } else {
                    // Stops the animation if a later bind that was not for the footer cleared
                    // bottomView.
                    valueAnimator.cancel();
                }
            }
        });
        valueAnimator.setDuration(200);
        valueAnimator.start();
    }

    public void loadComplete() {
        loadComplete(null);
    }

    /**
     * Clears isFlashing before calling close so that setFlashHeight no longer holds the header at
     * the trigger height while it collapses to judgeHeight.
     */
    public void flashComplete() {
        if (isClosing) {
            return;
        }
        isFlashing = false;
        isClosing = true;
        close(getFlashView(), flashHeight, judgeHeight, false);
        if (getFlashAnimationView() != null) {
            getFlashAnimationView().stop();
        }
    }

    /**
     * Chooses the hint text from the pulled height: above flashHeight it shows the release hint,
     * otherwise the pull hint, and when refresh is disabled the text is empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setProgress(int h) {
        TextView textView = getFlashTextView();
        if (h > judgeHeight || textView == null) {
            if (getFlashAnimationView() != null) {
                getFlashAnimationView().setProgress(h, flashHeight);
            }
            if (textView == null) {
                return;
            }
            if (h > flashHeight) {
                textView.setText(flashEnable ? "松开刷新" : "");
            } else {
                textView.setText(flashEnable ? "下拉刷新" : "");
            }
        } else {
            textView.setText(flashEnable ? "下拉刷新" : "");
        }
    }

    public ViewGroup getLoadMoreView() {
        return bottomView;
    }

    /**
     * Takes the view at adapter position 0, or the cached header when that position is off screen.
     * It returns the view only when its id matches the refresh header root.
     */
    public View getFlashView() {
        View headerView = getLayoutManager().findViewByPosition(0);
        if (headerView == null) {
            headerView = headerFlashView;
        }
        if (headerView == null) {
            return null;
        }
        return headerView.getId() == R.id.ll_xsb_xrv_header ? headerView : null;
    }

    /**
     * Animates the header height from f to tagret over 300 ms, setting an absolute height on each
     * frame. With isFlash, reaching flashHeight starts the refresh.
     */
    private void close(final View view, int f, final int tagret, final boolean isFlash) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(f, tagret);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            @TargetApi(16)
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                setFlashHeight(view, h, false);
                if (isFlash && flashEnable && h == flashHeight) {
                    startFlashing(false);
                }
                // The last frame equals the target, which ends the closing state that
                // flashComplete set.
                if (h == tagret) {
                    isClosing = false;
                }
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }


    public void initFlashAndLoadView(int flashLayout, int loadmoreLayout) {
        layoutFlash = flashLayout;
        layoutLoadMore = loadmoreLayout;
    }

    /**
     * Forwards the inner adapter's notifications with positions shifted by the header views plus
     * the refresh header.
     */
    public class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Also rebinds everything from the insertion point onward, so the rows after it and
            // the footer pick up their new positions.
            mWrapAdapter.notifyItemRangeInserted(positionStart + headerViews.size() + 1, itemCount);
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size() + 1, adapter.getItemCount());
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1 + headerViews.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + 1 + headerViews.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // When the inner adapter becomes empty, the footer and possibly the empty row change
            // too, so the whole list is refreshed.
            if (adapter.getItemCount() == 0) {
                mWrapAdapter.notifyDataSetChanged();
            } else {
                mWrapAdapter.notifyItemRangeRemoved(positionStart + 1 + headerViews.size(), itemCount);
            }
            mWrapAdapter.notifyItemRangeChanged(positionStart + headerViews.size() + 1, adapter.getItemCount());
        }

        /**
         * Moves are not forwarded.
         */
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A color left unset in the layout stays Color.TRANSPARENT.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.XRecyclerView);
        headerColor = typedArray.getColor(R.styleable.XRecyclerView_headerColor, Color.TRANSPARENT);
        footerColor = typedArray.getColor(R.styleable.XRecyclerView_footerColor, Color.TRANSPARENT);
        emptyColor = typedArray.getColor(R.styleable.XRecyclerView_emptyColor, Color.TRANSPARENT);
        typedArray.recycle();

        initFlashAndLoadView(
                R.layout.xsb_view_pulltorefresh_header, R.layout.xsb_view_pulltorefresh_footer);
        emptyLayout = R.layout.xsb_view_xrecycler_empty;
        // Converts 50 dp to pixels with rounding. For example, a density of 3.0 gives 150.5, which
        // becomes 150.
        loadMoreHeight = flashHeight = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        bottomHeight = ScreenUtils2.dp2px(getContext(), 50);
        // A linear layout manager is the default. It is set before any adapter exists, so no grid
        // span lookup is installed here.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public XRecyclerView isShowEmpty(boolean isShowEmpty) {
        this.isShowEmpty = isShowEmpty;
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, true);
    }

    /**
     * With needObserve false, changes in the inner adapter reach the list only if the caller
     * forwards them, for example through getDataObserver().
     */
    public void setAdapter(Adapter adapter, boolean needObserve) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(mDataObserver);
            observedAdapter = null;
        }
        this.adapter = adapter;
        this.mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (needObserve) {
            adapter.registerAdapterDataObserver(mDataObserver);
            observedAdapter = adapter;
        }
    }

    public AdapterDataObserver getDataObserver() {
        return mDataObserver;
    }

    /**
     * No adapter notification is made here, so rows already on screen keep their old positions
     * until the next refresh of the list.
     */
    public void addHeaderView(View view) {
        if (view == null) {
            return;
        }
        headerViews.add(view);
    }

    public List<View> getheaderViews() {
        return headerViews;
    }

    public void addHeaderView(int id) {
        if (id == 0) {
            return;
        }
        // The view is inflated without a parent, so the root's layout parameters from the XML are
        // not kept.
        addHeaderView(LayoutInflater.from(getContext()).inflate(id, null));
    }

    /**
     * Indexes outside the list are ignored.
     */
    public void removeHeaderView(int index) {
        if (index < 0 || index >= headerViews.size()) {
            return;
        }
        headerViews.remove(index);
    }

    public void removeAllHeaderView(){
        headerViews.clear();
    }

    public XRecyclerView setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
        return this;
    }

    public void setEmptyLayout(int layoutId) {
        this.emptyLayout = layoutId;
    }

    public void setEmptyLayout(int imgId, String text) {
        this.emptyImg = imgId;
        this.emptyText = text;
    }

    /**
     * @param text  传null或空字符串的时候隐藏
     */
    public void setErrorEmputy(int imgId, String text) {
        // Has an effect only after the empty row has been created at least once.
        if (emputyView != null) {
            ImageView img = (ImageView) emputyView.findViewById(R.id.flv_empty_img);
            TextView errorText = (TextView) emputyView.findViewById(R.id.tv_emptyText);
            if (img != null) {
                img.setImageResource(imgId);
            }
            if (errorText != null) {
                if (TextUtils.isEmpty(text)) {
                    errorText.setVisibility(GONE);
                } else {
                    errorText.setVisibility(VISIBLE);
                    errorText.setText(text);
                }
            }
        }
    }

    public View getEmputyView() {
        return emputyView;
    }

    /**
     * Works only with a BaseRecyclerAdapter. LOAD and FLASH replace the data, and FLASH also
     * closes the header. MORE appends data only when datas is not null, so with null datas the
     * loading flag stays set.
     */
    public <T> void notifyComplete(LoadType loadType, List<T> datas, boolean isHasMoreData) {
        if (adapter == null || !(adapter instanceof BaseRecyclerAdapter)) {
            return;
        }
        BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) adapter;
        setHasMore(isHasMoreData);
        switch (loadType) {
            case LOAD:
                baseRecyclerAdapter.setData(datas);
                break;
            case MORE:
                if (datas != null) {
                    loadComplete();
                    // Appends to the adapter's own list and then posts a full refresh, so the new
                    // rows appear on the next frame.
                    baseRecyclerAdapter.getData().addAll(datas);
                    notifyAdapter(baseRecyclerAdapter);
                }
                break;
            case FLASH:
                baseRecyclerAdapter.setData(datas);
                flashComplete();
                break;
        }
    }

    public void notifyAdapter(final Adapter adapter) {
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void stopFlashOrLoad(LoadType loadType) {
        stopFlashOrLoad(loadType, null);
    }

    /**
     * For MORE, a non-empty failure text turns the footer into a retry button. For FLASH, the
     * header collapses. LOAD does nothing.
     */
    public void stopFlashOrLoad(LoadType loadType, String loadFailedText) {
        switch (loadType) {
            case MORE:
                loadComplete(loadFailedText);
                break;
            case FLASH:
                flashComplete();
                break;
        }

    }


    public <T extends ViewHolder> XRecyclerView setHeaderListener(HeaderListener<T> headerListener) {
        this.xRecyclerViewHeaderListener = headerListener;
        return this;
    }

    /**
     * Maps wrapped positions to row kinds. Negative view types are header views, the three layout
     * ids are the built-in rows, and any other type goes to the inner adapter.
     */
    public class WrapAdapter extends RecyclerView.Adapter<ViewHolder> {
        Adapter adapter;

        WrapAdapter(Adapter mAdapter) {
            this.adapter = mAdapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType < 0) {
                // A header type of -n maps to index n - 1. For example, -2 maps to
                // headerViews.get(1). The view is detached from any old parent first so it can be
                // added again.
                View view = headerViews.get(viewType / -1 - 1);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                return new XRecycleViewExtraHolder(view, viewType);
            } else if (viewType == layoutFlash || viewType == emptyLayout || viewType == layoutLoadMore) {
                View newFlashView = LayoutInflater.from(parent.getContext())
                        .inflate(viewType, parent, false);
                if (viewType == emptyLayout) {
                    emputyView = newFlashView;
                    emputyView.setBackgroundColor(emptyColor);
                } else if (viewType == layoutFlash) {
                    headerFlashView = newFlashView;
                    // The header background is changed only for a non-zero color, so the default
                    // transparent color keeps the layout's own background.
                    if (headerColor != 0) {
                        newFlashView.setBackgroundColor(headerColor);
                    }
                    // Whether the refresh image is shown is fixed when the header is created, so
                    // later calls to setFlashEnable do not change rows that already exist.
                    newFlashView.findViewById(R.id.flv_img).setVisibility(flashEnable ? VISIBLE : GONE);
                } else {
                    newFlashView.setBackgroundColor(footerColor);
                }
                return new XRecycleViewExtraHolder(newFlashView, viewType);
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof XRecycleViewExtraHolder) {
                int type = holder.getItemViewType();
                if (type < 0 && xRecyclerViewHeaderListener != null) {
                    xRecyclerViewHeaderListener.onBindHeader(holder, holder.itemView, (holder.getItemViewType() / -1 - 1));
                }
                if (type == emptyLayout) {
                    holder.itemView.findViewById(R.id.rtv_reload).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (emptyListener != null) {
                                emptyListener.onReload();
                            } else {
                                startFlashing(true);
                            }
                        }
                    });
                    if (emptyListener != null) {
                        emptyListener.onEmptyViewShown(holder.itemView);
                    }
                }
                // bottomView is cleared on every bind and set again only when the footer is bound,
                // so loadComplete acts only when the footer was the most recently bound row.
                bottomView = null;
                if (type == layoutLoadMore) {
                    final TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_hasMore);
                    bottomView = (ViewGroup) holder.itemView;
                    // When loading more is disabled, the footer is collapsed and hidden, and
                    // binding it does not load anything.
                    if (!loadMoreEnable) {
                        bottomView.getLayoutParams().height = 0;
                        bottomView.requestLayout();
                        bottomView.setVisibility(GONE);
                        return;
                    } else if (bottomView.getLayoutParams().height == 0) {
                        bottomView.getLayoutParams().height = bottomHeight;
                        bottomView.requestLayout();
                    }
                    bottomView.setVisibility(VISIBLE);
                    // Binding a visible footer with more data and at least one item starts the
                    // next load right away.
                    if (isHasMore && adapter.getItemCount() > 0) {
                        textView.setText(R.string.xsb_view_xRecyclerView_loading_more);
                        startLoadMore();
                    } else {
                        textView.setText(R.string.xsb_view_xRecyclerView_load_more_no);
                    }
                }
            } else {
                bottomView = null;
                // Moves past the refresh header and the header views to reach the inner position.
                adapter.onBindViewHolder(holder, position - 1 - headerViews.size());
            }
        }

        @Override
        public int getItemViewType(int position) {
            int headerSize = headerViews.size();
            int itemCount = adapter.getItemCount();
            // Position 0 is always the refresh header, whatever the content.
            if (position == 0) {
                return layoutFlash;
            } else if (headerSize != 0 || itemCount != 0) {
                if (headerSize != 0) {//有头
                    if (itemCount != 0) {//有headr和有数据
                        if (position <= headerSize) {
                            // Header rows get the negated position as their type. For example,
                            // position 2 gets type -2.
                            return position * -1;
                        } else if (position >= headerSize + itemCount + 1) {
                            return layoutLoadMore;
                        } else {//在数据中
                            return adapter.getItemViewType(position - 1 - headerSize);
                        }
                    } else {//有header 无数据
                        if (position <= headerSize) {
                            return position * -1;
                        } else {
                            return layoutLoadMore;
                        }
                    }
                } else {//没有header
                    if (itemCount != 0) {
                        if (position <= itemCount) {
                            return adapter.getItemViewType(position - 1);//这里减一是因为刷新header占一个偏移
                        } else {
                            return layoutLoadMore;
                        }
                    } else {
                        return layoutLoadMore;
                    }
                }
            } else {//无header 无数据
                // With no headers and no items, position 1 is the empty row. getItemCount lists it
                // only while isShowEmpty is on.
                if (position == 1) {
                    return emptyLayout;
                } else {
                    return layoutLoadMore;
                }
            }

        }

        /**
         * Counts 1 for the refresh header, the header views, the items, 1 for the empty row when
         * it applies, and 1 for the footer only when there are items. For example, 2 headers and 5
         * items give 1 + 2 + 5 + 1 = 9.
         */
        @Override
        public final int getItemCount() {
            int adaptercount = adapter.getItemCount();
            int headercount = headerViews.size();
            boolean isEmptyDispla = headercount == 0 && adaptercount == 0 && isShowEmpty;//判断是否可以显示空控件
            return 1 /*flashHeader*/ + headercount + adaptercount + (isEmptyDispla ? 1 : 0/*empty*/) +
                    (adaptercount == 0 ? 0 : 1)/*bottom*/;
        }


        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            adapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            adapter.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            return adapter.onFailedToRecycleView(holder);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            adapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            // Detaching the adapter also clears the header-height listeners and the header views,
            // so they must be added again before the next use.
            adapter.onDetachedFromRecyclerView(recyclerView);
            if (onHeaderHeightChangeListeners != null) {
                onHeaderHeightChangeListeners.clear();
            }
            headerViews.clear();
        }
    }

    /**
     * Listeners registered through setOnHeaderHeightChangeListener are dropped when the view
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (onHeaderHeightChangeListeners != null) {
            onHeaderHeightChangeListeners.clear();
        }
    }

}
