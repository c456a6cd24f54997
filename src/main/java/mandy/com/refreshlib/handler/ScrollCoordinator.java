package mandy.com.refreshlib.handler;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import mandy.com.refreshlib.handler.HandlerFactory.HandlerType;
import mandy.com.refreshlib.listener.RefreshCallback;
import mandy.com.refreshlib.listener.ResetCallback;

/**
 * The coordinator contains different handlers for the header and footer.
 * Its main job is to propagate calls to the appropriate children with
 * state settings when released.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ScrollCoordinator extends TouchHandler {
  private TouchHandler headerHandler;
  private TouchHandler footerHandler;
  private int          headerType;
  private int          footerType;

  private int          headerDistance;
  private int          footerDistance;

  public float         headerRatio;
  public float         footerRatio;

  private RefreshCallback refreshListener;
  private ResetCallback headerCallback;
  private ResetCallback footerCallback;

  /**
   * Sets the handler for pulls to the head.
   *
   * @param headerHandler gesture handler for pulls to the head.
   */
  void setHeader(TouchHandler headerHandler, int type) {
    this.headerHandler = headerHandler;
    this.headerType = type;
    // A listener registered earlier is passed on, so setRefreshListener and setHeader or setFooter
    // work in either order.
    if (refreshListener != null && headerHandler instanceof ThresholdHandler)
      ((ThresholdHandler) headerHandler).setRefreshListener(refreshListener);
  }

  /**
   * Sets the handler for pulls to the footer.
   *
   * @param footerHandler gesture handler for pulls to the footer.
   */
  void setFooter(TouchHandler footerHandler, int type) {
    this.footerHandler = footerHandler;
    this.footerType = type;
    if (refreshListener != null && footerHandler instanceof ThresholdHandler)
      ((ThresholdHandler) footerHandler).setRefreshListener(refreshListener);
  }

  /**
   * Registers the call-back listener for refresh calls.
   * This call is delegated to registered touch handlers.
   *
   * @param refreshListener the call back
   */
  public void setRefreshListener(@NonNull RefreshCallback refreshListener) {
    if (footerHandler instanceof ThresholdHandler) {
      ((ThresholdHandler) footerHandler).setRefreshListener(refreshListener);
    }
    if (headerHandler instanceof ThresholdHandler) {
      ((ThresholdHandler) headerHandler).setRefreshListener(refreshListener);
    }
    this.refreshListener = refreshListener;
  }

  /**
   * Informs the coordinator about the currently used indicator view distance for better ratios
   *
   * @param distance the distance in pixels
   * @param type header or footer refresh type
   */
  public void setDistance(int distance, int type) {
    // Scroll types are ignored here; their ratios come from the offset instead.
    if (type == HandlerType.TYPE_HEADER_REFRESH)
      headerDistance = distance;
    else if (type == HandlerType.TYPE_FOOTER_REFRESH)
      footerDistance = distance;
  }

  /**
   * Propagates the release event to the corresponding handlers
   *
   * @param offset current offset
   *
   * @return the footer's result if it was called, else the header's
   */
  @Override
  public boolean onRelease(int offset) {
    super.onRelease(offset);
    // At offset zero both handlers are called and the footer's result is returned.
    boolean ret = offset <= 0 && headerHandler != null ? headerHandler.onRelease(offset) : false;
    return offset >= 0 && footerHandler != null ? footerHandler.onRelease(offset) : ret;
  }

  @Override
  public void onSettle(int offset) {
    // Children get RELEASED here, which their ready checks need before loading can start.
    touchState = STATE_RELEASED;
    if (headerHandler != null && offset <= 0) {
      headerHandler.setTouchState(STATE_RELEASED);
      headerHandler.onSettle(offset);
    }
    if (footerHandler != null && offset >= 0) {
      footerHandler.setTouchState(STATE_RELEASED);
      footerHandler.onSettle(offset);
    }
  }

  @Override
  public int onPull(int offset, float scrollCallback) {
    // Zero reaches both handlers; a footer result replaces the header result.
    int ret = offset <= 0 && headerHandler != null ? headerHandler.onPull(offset, scrollCallback) : 0;
    return offset >= 0 && footerHandler != null ? footerHandler.onPull(offset, scrollCallback) : ret;
  }

  /**
   * Finishes the handlers if they are in an idle state, executes any pending reset callbacks
   *
   * @param offset the current offset
   *
   * @return true if the handler for the offset is still scrolling
   */
  public boolean finishIfIdle(int offset) {
    boolean more = false;
    // Each pending reset callback runs once, after its handler's scroller stops, and is then
    // dropped.
    if (offset <= 0 && headerHandler != null) {
      more = headerHandler.scroller != null && headerHandler.scroller.hasMore();
      if (!more && headerCallback != null) {
        headerCallback.onReset();
        headerCallback = null;
      }
    }
    if (offset >= 0 && footerHandler != null) {
      boolean footerMore = footerHandler.scroller != null && footerHandler.scroller.hasMore();
      if (!footerMore && footerCallback != null) {
        footerCallback.onReset();
        footerCallback = null;
      }
      // True if either handler checked is still scrolling.
      more = more || footerMore;
    }
    return more;
  }

  /**
   * Returns the scroll position given the current offset
   * @return the current position of the handler's scroller
   */
  public int getScrollY(int offset) {
    // A zero offset reads the header scroller; without a scroller the position is 0.
    if (offset <= 0 && headerHandler != null) {
      return headerHandler.scroller == null ? 0 : headerHandler.scroller.getCount();
    } else if (offset >= 0 && footerHandler != null) {
      return footerHandler.scroller == null ? 0 : footerHandler.scroller.getCount();
    }
    return 0;
  }

  /**
   * Sets the call-back used for resetting after animations on releasing.
   * A stored call-back is executed when the over-scroller of the handler finishes
   *
   * @param headerCallback true for the header, false for the footer
   */
  public void setCallback(boolean headerCallback, int refreshState, ResetCallback callback) {
    // State 0 runs the callback at once and stores nothing; any other state defers it to
    // finishIfIdle. The same value is handed to onRefresh as the offset to settle from.
    if (headerCallback) {
      if (refreshState != 0) {
        this.headerCallback = callback;
      } else if (callback != null) {
        callback.onReset();
      }
      if (this.headerHandler instanceof ThresholdHandler) {
        ((ThresholdHandler) this.headerHandler).onRefresh(refreshState);
      }
    }
    if (!headerCallback) {
      if (refreshState != 0) {
        this.footerCallback = callback;
      } else if (callback != null) {
        callback.onReset();
      }
      if (this.footerHandler instanceof ThresholdHandler) {
        ((ThresholdHandler) this.footerHandler).onRefresh(refreshState);
      }
    }
  }

  /**
   * Updates the ratios according to the current settings
   */
  public void updateRatios(int offset, int layoutWidth) {
    if (headerType == HandlerType.TYPE_HEADER_SCROLL) {
      // Integer division by 5 happens before the float division: offset 12 with width 400 gives 2
      // / 400 = 0.005. A width of 0 gives an infinite or NaN ratio rather than an exception.
      headerRatio = offset / 5 * 1.0f / layoutWidth;
    } else if (headerType == HandlerType.TYPE_HEADER_REFRESH) {
      // Refresh types ignore the offset; a distance of 101 gives 50 / layoutWidth.
      headerRatio = headerDistance / 2 * 1.0f / layoutWidth;
    }
    if (footerType == HandlerType.TYPE_FOOTER_REFRESH) {
      footerRatio = footerDistance / 2 * 1.0f / layoutWidth;
    } else if (footerType == HandlerType.TYPE_FOOTER_SCROLL) {
      footerRatio = offset / 5 * 1.0f / layoutWidth;
    }
  }

  @Override
  public void onFling(int offset, int velocity) {
    // Flings go only to the header handler.
    if (headerHandler != null) headerHandler.onFling(offset, velocity);
  }

  /**
   * Propagates the event of a custom gesture state to the handlers
   *
   * @param state current gesture state
   * @param direction direction of the propagation
   */
  public void propagateTouchState(int state, int direction) {
    super.setTouchState(state);
    // Direction zero reaches both handlers.
    if (direction <= 0 && headerHandler != null) headerHandler.setTouchState(state);
    if (direction >= 0 && footerHandler != null) footerHandler.setTouchState(state);
  }
}
