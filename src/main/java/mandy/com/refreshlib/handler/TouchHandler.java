package mandy.com.refreshlib.handler;

import android.support.annotation.CallSuper;

import mandy.com.refreshlib.listener.DataSource;

/**
 * Base class for handlers that react to pull offsets and settle them with a scroller.
 */
public abstract class TouchHandler {
  /**
   * STATE_DRAGGING is also the initial value, so a handler counts as dragging until a settle.
   */
  public static final int STATE_DRAGGING = 0x1;
  public static final int STATE_RELEASED = 0x2;

  /**
   * Touch state, each handler has its own state but the state of the coordinator overrides them
   */
  public int touchState = STATE_DRAGGING;
  /**
   * Scrolling algorithm
   */
  public DataSource scroller;

  /**
   * A gesture was released.
   *
   * @param offset current offset of the layout
   *
   * @return true if the handler wants to control the movement
   *
   * @see #onSettle(int)
   */
  @CallSuper
  public boolean onRelease(int offset) {
    // Release resets the state to dragging; RELEASED is set only when the coordinator settles.
    touchState = STATE_DRAGGING;
    return false;
  }

  /**
   * Sets the touch state
   *
   * @param touchState state code
   */
  public void setTouchState(int touchState) {
    // The coordinator uses this to push its own state down, overriding the handler's.
    this.touchState = touchState;
  }

  /**
   * A gesture was released and a settle animation begins.
   *
   * @param offset current offset of the layout
   *
   * @see #onRelease(int)
   */
  public void onSettle(int offset) {
  }

  /**
   * The layout was pulled.
   * 
   * @param offset user offset
   * @param scrollCallback value forwarded to the scroll listener
   * 
   * @return 0 in this base implementation
   */
  public int onPull(int offset, float scrollCallback) {
    return 0;
  }
  
  /**
   * Scrolls from one offset to another
   *
   * @param offset offset to start from
   * @param velocity offset to end at
   */
  public void onFling(int offset, int velocity) {
    
  }
}
