/*
 * A bottom load-more indicator whose root view is itself the status TextView. If its content is a
 * RecyclerView, it keeps the list and the list's parent. After onPullEnd, it scrolls the list by
 * each change in the scroll value, so the list moves with the footer's offset.
 */
package mandy.com.refreshlib.indicator;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class LoadMoreFooter extends BaseIndicator {

    private TextView label;
    private static final int STATE_PULL = 1;
    private static final int STATE_DONE = 2;
    private RecyclerView recyclerView;
    /**
     * Last scroll value applied to the list. onPullEnd seeds it from the parent's scrollY, and
     * each later newValue replaces it.
     */
    private int savedScrollY;
    private int state;
    private ViewGroup parent;

    public LoadMoreFooter(int layoutId, int style) {
        super(layoutId, style, BaseIndicator.Direction.DIRECTION_BOTTOM);
    }

    @Override
    protected void initViews() {
        // The cast requires the layout's root element to be a TextView, otherwise a
        // ClassCastException is thrown.
        label = (TextView) getRootView();
    }

    @Override
    public void onPullStart() {
        super.onPullStart();
        state = STATE_PULL;
        label.setText("上拉加载");
    }

    @Override
    public void onPullMove() {
        super.onPullMove();
        label.setText("正在加载");
    }

    @Override
    public void onPullEnd() {
        super.onPullEnd();
        state = STATE_DONE;
        if (parent != null) {
            savedScrollY = parent.getScrollY();
        }
        label.setText("加载完成");
    }

    @Override
    public void onRelease() {
        super.onRelease();
        label.setText("松开加载");
    }

    @Override
    protected void onContentAttached(View content) {
        if (!(content instanceof ViewGroup)) {
            return;
        }
        // A ViewGroup that is not a RecyclerView is ignored. recyclerView then stays null and
        // onScroll only does the base positioning.
        if (content instanceof RecyclerView) {
            recyclerView = ((RecyclerView) content);
            parent = ((ViewGroup) recyclerView.getParent());
        }
    }

    @Override
    public void onScroll(int newValue, float percent) {
        super.onScroll(newValue, percent);
        Log.e("mandy", "load newValue==" + newValue);
        // Only after onPullEnd. Example: saved 100 and newValue 60 call scrollBy(0, 40), then 60
        // is saved, so the list moves by the change in the value each time.
        if (state == STATE_DONE) {
            if (recyclerView != null) {
                recyclerView.scrollBy(0, savedScrollY - newValue);
                savedScrollY = newValue;
            }
        }
    }
}
