package mandy.com.refreshlib.handler;

import android.content.Context;

import mandy.com.refreshlib.indicator.BaseIndicator;

/**
 * Touch handler that starts loading when pulled past the threshold with positive offsets
 */
public class ThresholdRefreshHandler extends ThresholdHandler {
  private static final int STATE_IDLE     = 0;
  private static final int STATE_PULLING  = 1;
  private static final int STATE_READY    = 2;
  private static final int STATE_LOADING  = 3;
  private static final int STATE_SETTLING = 4;

  public ThresholdRefreshHandler(Context context, BaseIndicator OnActionListener) {
    super(context, OnActionListener);
  }

  @Override
  public int onPull(int offset, float scrollCallback) {
    super.onPull(offset, scrollCallback);
    updateState(offset);
    return 0;
  }

  /**
   * Updates the state of the handler the call-backs
   *
   * @param offset current value of the offset
   */
  private void updateState(int offset) {
    if (offset > 0) { // send a pull command if we're over the zero point
      updatePulling(offset);
      updateReady(offset); 
    }
    // reset to idle at the zero point
    resetIdle(offset);
  }

  /**
   * check for idle state when the gesture is reset
   *
   * @param value current value of the offset
   */
  private void resetIdle(int value) {
    if (value == 0) {
      // Loading survives passing zero; only onRefresh moves it on.
      if (refreshState == STATE_LOADING) return;
      refreshState = STATE_IDLE;
    }
  }

  /**
   * check for pulling below the threshold
   *
   * @param value current value of the offset
   */
  private void updatePulling(int value) {
    // Only offsets below the threshold count here; at or beyond it updateReady takes over.
    if (value >= threshold) return;
    // idle or ready, or settling while the user drags again
    if ((refreshState != STATE_PULLING
      && refreshState != STATE_LOADING
      && refreshState != STATE_SETTLING)
      || (refreshState == STATE_SETTLING && touchState == STATE_DRAGGING)) {
      refreshState = STATE_PULLING;
      if (stateListener != null) stateListener.onPullStart();
    }
  }

  /**
   * check for ready state when pulling further
   *
   * @param value current value of the offset
   */
  private void updateReady(int value) {
    // Loading starts only when a released gesture lands exactly on the threshold, as the settle to
    // threshold does.
    if ((touchState == STATE_RELEASED) && value == threshold) {
      startLoading();
    }
    // Entered only from idle or pulling, so the listener is told once until the state changes.
    if ((value >= threshold)
      && refreshState != STATE_READY
      && refreshState != STATE_LOADING
      && refreshState != STATE_SETTLING) {
      refreshState = STATE_READY;
      if (stateListener != null) stateListener.onRelease();
    }
  }

  /**
   * check for the middle of the refresh process
   */
  private void startLoading() {
    if (refreshState != STATE_LOADING) {
      refreshState = STATE_LOADING;
      if (stateListener != null) stateListener.onPullMove();
      if (refreshListener != null) refreshListener.onLoadMore();
    }
  }

  @Override
  protected void onRefresh(int offset) {
    if (scroller != null && scroller.hasMore()) scroller.clear(); // stop a running scroll first
    if (refreshState != STATE_SETTLING) {
      // Once settling, onSettle scrolls back to zero rather than holding at the threshold.
      refreshState = STATE_SETTLING;
      if (stateListener != null) stateListener.onPullEnd();
    }
    onSettle(offset);
  }

  @Override
  public void onSettle(int offset) {
    if (offset > 0) {
      // Pulled beyond the threshold: settle at the threshold to hold the footer open; otherwise go
      // back to zero. Negative offsets are ignored.
      if (offset > threshold && refreshState != STATE_SETTLING) {
        scroller.startScroll(new Integer[]{offset, threshold});
      } else {
        scroller.startScroll(new Integer[]{offset});
      }
    }
  }
}
