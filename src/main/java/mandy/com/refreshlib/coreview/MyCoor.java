/*
 * A CoordinatorLayout that logs the vertical delta of each nested pre-scroll under the "mandy" tag
 * and leaves the handling itself to the superclass.
 */
package mandy.com.refreshlib.coreview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class MyCoor extends CoordinatorLayout {
    public MyCoor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy,
                                  int[] consumed, int type) {
        // The log runs before super, so it shows the delta the child offered before any behavior
        // has filled consumed.
        Log.e("mandy", "coor dy==" + dy);
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
