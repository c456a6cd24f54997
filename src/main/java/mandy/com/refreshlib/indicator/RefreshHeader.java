/*
 * A top refresh indicator with a status text and an icon that turns as the user pulls. onScroll
 * rotates the icon backward by a fraction of a full turn, starting from the last stored angle.
 * onLoadSuccess starts a long linear spin, and onLoadFail cancels it and freezes the icon. The
 * animator listener saves the angle where the spin stopped, so the next pull continues from there.
 */
package mandy.com.refreshlib.indicator;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import mandy.com.refreshlib.R;

public class RefreshHeader extends BaseIndicator {
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL = 1;
    private static final int STATE_DONE = 3;
    private TextView statusText;
    private View refreshIcon;
    /**
     * Base angle for pull rotation, captured when the spin ends or is cancelled. It starts at 0.
     */
    private float rotation;

    private int state;
    private Animator.AnimatorListener rotationListener;

    public RefreshHeader(int layoutId, int style) {
        super(layoutId, style, Direction.DIRECTION_TOP);
    }

    @Override
    protected void initViews() {
        // The layout must contain R.id.tv and R.id.refresh_pic under a ViewGroup root, otherwise
        // findView throws.
        statusText = findView(R.id.tv);
        refreshIcon = findView(R.id.refresh_pic);
        rotationListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e("mandy", "onAnimationEnd");
                rotation = refreshIcon.getRotation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                rotation = refreshIcon.getRotation();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
        statusText.setText("下拉刷新");
        state = STATE_PULL;
    }

    @Override
    public void onScroll(int newValue, float percent) {
        super.onScroll(newValue, percent);
        // Once done, the icon keeps the angle it had at the cancel. While refreshing, the running
        // animation owns the rotation, so pull updates are skipped.
        if (state == STATE_DONE) {
            return;
        }
        if (state != STATE_REFRESHING) {
            // Example: rotation 0 and percent 0.25 give -90 degrees, and percent 1 gives one full
            // counter-clockwise turn.
            refreshIcon.setRotation(rotation - percent * 360);
        }
    }

    @Override
    public void onLoadSuccess() {
        super.onLoadSuccess();
        Log.e("mandy", "正在刷新");
        state = STATE_REFRESHING;
        // 7200 degrees over 20000 ms with a linear interpolator is 20 full turns at a steady 360
        // degrees per second.
        refreshIcon.animate().setListener(rotationListener).rotationBy(7200).setDuration(20000)
                   .setInterpolator(new LinearInterpolator()).start();
        statusText.setText("正在刷新");
    }

    @Override
    protected void onDetach() {
        // Stops a running spin when the header leaves the window. The cancel callback then stores
        // the current angle in rotation.
        refreshIcon.animate().cancel();
    }

    @Override
    public void onLoadFail() {
        super.onLoadFail();
        statusText.setText("完成刷新");
        state = STATE_DONE;
        // The cancel fires onAnimationCancel, which saves the frozen angle as the base for later
        // pulls.
        refreshIcon.animate().cancel();
        Log.e("mandy", "rotation==" + refreshIcon.getRotation());
    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        statusText.setText("松开刷新");
    }
}
