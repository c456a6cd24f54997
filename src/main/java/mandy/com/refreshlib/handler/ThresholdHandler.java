package mandy.com.refreshlib.handler;

import android.content.Context;
import android.support.annotation.CallSuper;

import mandy.com.refreshlib.indicator.BaseIndicator;
import mandy.com.refreshlib.listener.RefreshCallback;
import mandy.com.refreshlib.listener.ScrollCallback;

/**
 * This touch handler is the base class for loading action
 * on releasing the gesture and for tracking the threshold
 */
public abstract class ThresholdHandler extends OverScrollHandler {
  /**
   * Threshold value in absolute pixels
   */
  protected int threshold = UNSET_THRESHOLD;
  /**
   * Initial value for the threshold, used for updating its value
   */
  private static final int UNSET_THRESHOLD = -1000;
  /**
   * State listener to notify on state changes, can be null.
   */
  public BaseIndicator stateListener;
  /**
   * Listener notified when loading starts
   */
  protected RefreshCallback refreshListener;
  /**
   * State of refresh handling
   */
  protected int refreshState;

  public ThresholdHandler(Context context) {
    super(context);
  }

  public ThresholdHandler(Context context, ScrollCallback scrollListener) {
    super(context, scrollListener);
    // Only a BaseIndicator receives state changes; other callbacks get scroll offsets only.
    if (scrollListener instanceof BaseIndicator) {
      stateListener = (BaseIndicator) scrollListener;
    }
  }

  /**
   * Like OverScrollHandler(ScrollCallback), this leaves the scroller unset.
   */
  public ThresholdHandler(ScrollCallback scrollListener) {
    super(scrollListener);
    if (scrollListener instanceof BaseIndicator) {
      stateListener = (BaseIndicator) scrollListener;
    }
  }

  @CallSuper @Override
  public boolean onRelease(int offset) {
    final boolean ret = super.onRelease(offset);
    // a release at offset zero never takes control of the movement
    if (offset == 0) {
      return false;
    } else {
      return ret;
    }
  }

  /**
   * Updates the threshold from the root height of the state listener
   */
  public void updateThreshold() {
    // Without a state listener the threshold becomes 0, which also stops later pulls from
    // recomputing it.
    threshold = 0;
    if (stateListener != null) {
      threshold = stateListener.getRootHeight();
    }
  }

  /**
   * Sets the listener notified when loading starts
   */
  public void setRefreshListener(RefreshCallback listener) {
    refreshListener = listener;
  }

  /**
   * @inheritDoc
   */
  @CallSuper @Override
  public int onPull(int offset, float scrollCallback) {
    // Computed on the first pull while still -1000; later pulls keep the value until
    // updateThreshold is called again.
    if (threshold == UNSET_THRESHOLD) {
      updateThreshold();
    }
    return super.onPull(offset, scrollCallback);
  }

  /**
   * Called from the coordinator to settle the handler after a refresh
   * @param offset offset to settle from
   */
  protected void onRefresh(int offset) {
  }
}
