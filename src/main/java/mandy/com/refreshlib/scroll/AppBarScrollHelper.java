/*
 * Decides whether a CoordinatorLayout holding an AppBarLayout and a RecyclerView can still scroll
 * in a given direction. attach scans the direct children, listens to the app bar's offset and
 * remembers where the RecyclerView sits. canScroll then combines that offset with the list's own
 * canScrollVertically. attach must run before canScroll.
 */
package mandy.com.refreshlib.scroll;

import android.support.annotation.RestrictTo;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AppBarScrollHelper {

    /**
     * App bar offset: 0 when fully expanded, down to minus the total scroll range when collapsed.
     */
    private int verticalOffset;
    /**
     * -1 means no RecyclerView child was found. If there are several, the last one wins.
     */
    private int recyclerIndex;
    private int totalScrollRange;

    public void attach(CoordinatorLayout parent) {
        verticalOffset = 0;
        recyclerIndex = -1;
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(
                        new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                                // The range is read on the first callback while the cache is 0,
                                // and then kept.
                                if (totalScrollRange == 0) {
                                    totalScrollRange = appBarLayout.getTotalScrollRange();
                                }
                                verticalOffset = offset;
                            }
                        });
            }
            if (child instanceof RecyclerView) {
                recyclerIndex = i;
            }
        }
    }

    /**
     * dy of 0 returns false. Pull-up example: range 300 and offset -100 give 200 > 0, so the
     * result is true even at the list's end. At offset -300, the list alone decides.
     */
    public boolean canScroll(CoordinatorLayout parent, int dy) {
        boolean canScroll = false;
        // With index -1, getChildAt returns null, so the result stays false.
        RecyclerView recyclerView = (RecyclerView) parent.getChildAt(recyclerIndex);
        if (recyclerView != null) {
            if (dy < 0) {//pulldown..
                // A partly collapsed app bar can still expand, so pulling down is allowed whatever
                // the list's position.
                if (verticalOffset != 0) {
                    canScroll = true;
                } else {
                    //appbarlayout is fully expanded, defer to the recyclerview
                    canScroll = recyclerView.canScrollVertically(dy);
                }
            } else if (dy > 0 && recyclerIndex != -1) {
                //pull up
                canScroll = recyclerView
                        .canScrollVertically(dy) || (totalScrollRange + verticalOffset) > 0;
            }
        }
        return canScroll;
    }
}
