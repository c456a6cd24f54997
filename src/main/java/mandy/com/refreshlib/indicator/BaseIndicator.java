/*
 * Base for refresh headers and load-more footers. It holds a root view, either inflated from a
 * layout id when attached to a RefreshLayout or passed in directly, and positions that view in
 * onScroll by style and direction. An attach listener passes the parent's last child to subclasses
 * as the content view and then calls initViews. A layout listener caches the root's height, which
 * the edge and clamp styles use. The pull and load callbacks are empty hooks for subclasses to
 * override.
 */
package mandy.com.refreshlib.indicator;

import android.support.annotation.CallSuper;
import android.support.annotation.RestrictTo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import mandy.com.refreshlib.coreview.RefreshLayout;
import mandy.com.refreshlib.listener.LoadMoreListener;
import mandy.com.refreshlib.listener.PullRefreshListener;

public abstract class BaseIndicator implements PullRefreshListener, LoadMoreListener {

    /**
     * These are plain int constants. A value outside them matches no case in onScroll, so the view
     * is never moved.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int STYLE_TRANSLATE = 1;
        int STYLE_EDGE = 2;
        int STYLE_CLAMP = 3;
        int STYLE_NONE = 4;
    }

    /**
     * For the edge and clamp styles, top translates upward (negative) and bottom translates
     * downward (positive).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {
        int DIRECTION_TOP = 0x1;
        int DIRECTION_BOTTOM = 0x2;
    }

    private int layoutId;
    private View rootView;
    /**
     * The root's last laid-out height, written by the layout listener. It is 0 until the first
     * layout, so edge and clamp offsets are 0 before then.
     */
    private int height;
    private int style;
    private int direction;

    /**
     * Uses the edge style at the top edge.
     */
    public BaseIndicator(int layoutId) {
        this(layoutId, Style.STYLE_EDGE, Direction.DIRECTION_TOP);
    }

    public BaseIndicator(int layoutId, int direction) {
        this(layoutId, Style.STYLE_EDGE, direction);
    }

    /**
     * With a layout id, rootView stays null until attach inflates it, so onScroll does nothing
     * before then.
     */
    public BaseIndicator(int layoutId, int style, int direction) {
        this.layoutId = layoutId;
        this.style = style;
        this.direction = direction;
    }

    /**
     * Wraps an existing view. layoutId -1 makes inflateRoot skip inflation, the none style keeps
     * onScroll from moving the view, and listeners are installed immediately because the root
     * already exists.
     */
    public BaseIndicator(View view, int direction) {
        this.layoutId = -1;
        this.style = Style.STYLE_NONE;
        this.direction = direction;
        rootView = view;
        setupListeners();
    }

    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Throws when the root is not a ViewGroup, which includes a null root before attach. Call it
     * from initViews or later.
     */
    protected <T extends View> T findView(int id) {
        if (!(rootView instanceof ViewGroup)) {
            throw new IllegalArgumentException("rootView invalid");
        }
        return rootView.findViewById(id);
    }

    /**
     * inflate is called with attachToRoot false, so the root gets the parent's layout params but
     * is not added to the parent here.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void attach(RefreshLayout parent) {
        inflateRoot(parent);
        setupListeners();
    }

    private void inflateRoot(RefreshLayout parent) {
        if (layoutId != -1) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(
                    layoutId, parent, false);
        }
    }

    private void setupListeners() {
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Assumes the root's parent is a ViewGroup whose last child is the content. Any
                // other child order hands subclasses the wrong view.
                ViewGroup rootParent = (ViewGroup) rootView.getParent();
                View content = rootParent.getChildAt(rootParent.getChildCount() - 1);
                onContentAttached(content);
                // Runs after onContentAttached, so subclasses can use the content while binding
                // their own views. It runs again on every re-attach to a window.
                initViews();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDetach();
            }
        });
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.e("mandy", "rootView onLayoutChange");
                // Example: a layout from top 0 to bottom 120 stores 120, so an edge-style top
                // indicator sits at -120.
                height = bottom - top;
            }
        });
        // Edge-style roots start hidden and become visible on the first onScroll.
        if (style == Style.STYLE_EDGE) {
            rootView.setVisibility(View.INVISIBLE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Reads the view's current height, not the cached field, and returns 0 while there is no root.
     */
    public int getRootHeight() {
        if (rootView == null) {
            return 0;
        }
        return rootView.getHeight();
    }

    /**
     * Translate follows newValue exactly. Edge pins the root one height past its edge whatever
     * newValue is. Clamp follows newValue but stops at one height. Example, height 120 at the top
     * with clamp: newValue -50 gives -50, and newValue -200 gives max(-120, -200) = -120.
     * Overrides must call super.
     */
    @CallSuper
    @Override
    public void onScroll(int newValue, float percent) {
        if (rootView == null) {
            return;
        }
        switch (style) {
            case Style.STYLE_TRANSLATE:
                rootView.setTranslationY(newValue);
                break;
            case Style.STYLE_EDGE:
                if (!rootView.isShown()) {
                    rootView.setVisibility(View.VISIBLE);
                }
                if (direction == Direction.DIRECTION_TOP) {
                    rootView.setTranslationY(-height);
                } else if (direction == Direction.DIRECTION_BOTTOM) {
                    rootView.setTranslationY(height);
                }
                break;
            case Style.STYLE_CLAMP:
                if (direction == Direction.DIRECTION_TOP) {
                    rootView.setTranslationY(Math.max(-height, newValue));
                } else if (direction == Direction.DIRECTION_BOTTOM) {
                    rootView.setTranslationY(Math.min(height, newValue));
                }
                break;
            case Style.STYLE_NONE:
                break;
        }
    }

    protected void initViews() {
    }

    protected void onContentAttached(View content) {

    }

    @Override
    public void onPullStart() {

    }

    @Override
    public void onPullMove() {

    }

    @Override
    public void onPullEnd() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFail() {
    }

    @Override
    public void onLoadComplete() {

    }

    protected void onDetach() {
    }
}
