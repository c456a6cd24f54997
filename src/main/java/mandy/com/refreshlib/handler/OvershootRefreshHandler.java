package mandy.com.refreshlib.handler;

import android.content.Context;
import android.util.Log;
import android.view.animation.OvershootInterpolator;
import android.widget.OverScroller;

import mandy.com.refreshlib.indicator.BaseIndicator;
import mandy.com.refreshlib.listener.DataSource;

/**
 * Touch handler for pulls with negative offsets, with an overshoot effect on flings.
 */
public class OvershootRefreshHandler extends ThresholdHandler {
  private static final int STATE_IDLE     = 0;
  private static final int STATE_PULLING  = 1;
  private static final int STATE_READY    = 2;
  private static final int STATE_LOADING  = 3;
  private static final int STATE_SETTLING = 4;
  private boolean useOvershoot;

  public OvershootRefreshHandler(Context context, BaseIndicator OnActionListener) {
    super(OnActionListener);
    // The constructor chain used here creates no scroller, so one is set here.
    scroller = new DualScroller(context);
  }

  @Override
  public boolean onRelease(int offset) {
    // Reset before the parent clears the scroller, so the clear targets the plain scroller.
    useOvershoot = false;
    return super.onRelease(offset);
  }

  @Override
  public void onRefresh(int offset) {
    if (scroller != null && scroller.hasMore()) scroller.clear(); // stop a running scroll first
    if (refreshState != STATE_SETTLING) {
      refreshState = STATE_SETTLING;
      if (stateListener != null) stateListener.onLoadFail();
    }
    // With the state now settling, onSettle scrolls back to zero instead of holding at the
    // threshold.
    onSettle(offset);
  }

  @Override
  public void onFling(int offset, int velocity) {
    // Cleared while useOvershoot still names the scroller in use, then switched so the fling runs
    // on the overshooting one.
    if (scroller.hasMore()) scroller.clear();
    useOvershoot = true;
    // The second value is used as the target offset, not as a velocity.
    scroller.startScroll(new Integer[]{offset, velocity});
  }

  @Override
  public int onPull(int offset, float scrollCallback) {
    super.onPull(offset, scrollCallback);
    dispatchPull(offset);
    return 0;
  }

  /**
   * Update state of the handler for specific call-backs
   *
   * @param value current value of the offset
   */
  private void dispatchPull(int value) {
    if (value < 0) { // only negative offsets are handled, as positive distances
      int v = -value;
      updatePulling(v);
      updateReady(v);
    }
    // reset to idle at the zero point
    resetIdle(value);
  }

  @Override
  public void onSettle(int offset) {
    if (offset < 0) {
      // Pulled beyond the threshold: settle at -threshold to hold the header open; otherwise go
      // back to zero. Positive offsets are ignored.
      if (-offset > threshold && refreshState != STATE_SETTLING) {
        scroller.startScroll(new Integer[]{offset, -threshold});
      } else {
        scroller.startScroll(new Integer[]{offset});
      }
    }
  }

  /**
   * check for pulling below the threshold
   *
   * @param value current value of the offset
   */
  private void updatePulling(int value) {
    if (value >= threshold) return;
    // idle or ready, or settling while the user drags again
    if ((refreshState != STATE_PULLING
      && refreshState != STATE_LOADING
      && refreshState != STATE_SETTLING)
      || (refreshState == STATE_SETTLING && touchState == STATE_DRAGGING)) {
      refreshState = STATE_PULLING;
      if (stateListener != null) stateListener.onLoadStart();
    }
  }

  /**
   * check for ready state when pulling further
   *
   * @param value current value of the offset
   */
  private void updateReady(int value) {
    Log.e("refresh","touchState=="+touchState+" value=="+value+" threshod=="+threshold);
    // Loading starts only when a released gesture lands exactly on the threshold, which the settle
    // to -threshold produces.
    if ((touchState == STATE_RELEASED) && value == threshold) {
      useOvershoot = false;
      startLoading();
    }
    if (value >= threshold
      && refreshState != STATE_READY
      && refreshState != STATE_LOADING
      && refreshState != STATE_SETTLING) {
      refreshState = STATE_READY;
      if (stateListener != null) stateListener.onLoadComplete();
    }
  }

  private void resetIdle(int value) {
    if (value == 0) {
      // Loading survives passing zero; only onRefresh moves it on.
      if (refreshState == STATE_LOADING) return;
      refreshState = STATE_IDLE;
    }
  }

  private void startLoading() {
    if (refreshState != STATE_LOADING) {
      refreshState = STATE_LOADING;
      if (stateListener != null) stateListener.onLoadSuccess();
      if (refreshListener != null) refreshListener.onRefresh();
    }
  }

  /**
   * Switches between a plain and an overshooting scroller
   */
  private class DualScroller implements DataSource<Integer> {
    /**
     * Every call goes to the scroller picked by useOvershoot at that moment, so changing the flag
     * mid-scroll switches which scroller is queried.
     */
    private DataSource plainScroller;
    private DataSource overshootScroller;

    private DualScroller(Context context) {
      plainScroller = new OverScrollerAdapter(new OverScroller(context));
      overshootScroller = new OverScrollerAdapter(new OverScroller(context, new OvershootInterpolator()));
    }

    @Override
    public boolean hasMore() {
      return (useOvershoot ? overshootScroller : plainScroller).hasMore();
    }

    @Override
    public int getCount() {
      return (useOvershoot ? overshootScroller : plainScroller).getCount();
    }

    @Override
    public void startScroll(Integer[] o) {
      (useOvershoot ? overshootScroller : plainScroller).startScroll(o);
    }

    @Override
    public void clear() {
      (useOvershoot ? overshootScroller : plainScroller).clear();
    }
  }
}
