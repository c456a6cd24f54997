/*
 * A RecyclerView that logs every measure, layout and draw pass under the "mandy" tag and then
 * hands each pass to RecyclerView unchanged.
 */
package mandy.com.refreshlib.coreview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class MyRv extends RecyclerView {
    public MyRv(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas c) {
        Log.e("mandy", "rv ondraw");

        super.onDraw(c);
    }

    @Override
    public void draw(Canvas c) {
        // View.draw calls onDraw from inside, so each frame logs "rv draw" first and then "rv
        // ondraw".
        Log.e("mandy", "rv draw");
        super.draw(c);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Log.e("mandy", "rv onMeasure");
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e("mandy", "rv onLayout");
        super.onLayout(changed, l, t, r, b);
    }
}
