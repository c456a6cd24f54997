/*
 * Returns a pulled offset to zero with an OverScroller while forwarding each pull to a
 * ScrollCallback. onPull reports the offset, onRelease stops any running scroll, and onSettle
 * starts the return animation. OverScrollerAdapter exposes the OverScroller as a DataSource:
 * startScroll starts the animation, hasMore advances it, and getCount reads the position. The
 * constructor that takes only a callback leaves the scroller unset.
 */
package mandy.com.refreshlib.handler;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.util.TypedValue;
import android.widget.OverScroller;

import mandy.com.refreshlib.listener.DataSource;
import mandy.com.refreshlib.listener.ScrollCallback;

public class OverScrollHandler extends TouchHandler {
  /**
   * The callback for scrolling offsets
   */
  private ScrollCallback scrollListener;

  /**
   * Creates an over-scroller
   *
   * @param context context
   */
  public OverScrollHandler(Context context) {
    scroller = new OverScrollerAdapter(new OverScroller(context));
  }

  /**
   * Initializes the pure over-scroller with a registered callback
   *
   * @param scrollListener listener for call-backs
   */
  public OverScrollHandler(ScrollCallback scrollListener) {
    this.scrollListener = scrollListener;
  }

  public OverScrollHandler(Context context, ScrollCallback scrollListener) {
    this(context);
    this.scrollListener = scrollListener;
  }

  @CallSuper @Override
  public boolean onRelease(int offset) {
    super.onRelease(offset);
    // hasMore advances the animation and reports whether it is still running; a running animation
    // is then aborted so the new gesture starts from a still position.
    if (scroller != null && scroller.hasMore()) scroller.clear();
    return false;
  }

  @Override
  public void onSettle(int offset) {
    // One argument means scroll from the offset back to zero.
    scroller.startScroll(new Integer[]{offset});
  }

  @CallSuper @Override
  public int onPull(int offset, float scrollCallback) {
    if (scrollListener != null) scrollListener.onScroll(offset, scrollCallback);
    return 0;
  }
  /**
   * Encapsulates an over-scroller for decoupling
   */
  public static class OverScrollerAdapter implements DataSource<Integer> {
    private OverScroller            scroller;
    /**
     * Distance scrolled per second, in pixels
     */
    private float distancePx;

    /**
     * Constructs over-scroller adapter. The scroll duration scales
     * with a distance of 110dp per second
     */
    public OverScrollerAdapter(OverScroller scroller) {
      this.scroller = scroller;
      // 110dp is converted to pixels with the system display metrics, not the context's, to give
      // the speed that sets the duration.
      this.distancePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    public int getCount() {
      return scroller.getCurrY();
    }

    @Override
    public void startScroll(Integer... args) {
      if (args.length == 1) {
        // Duration is distance over speed, capped at 1500 ms; for example, offset 220 at density 2
        // gives distancePx 220, so 220 / 220 * 1000 = 1000 ms.
        scroller.startScroll(0, args[0], 0, -args[0], Math.min((int) (Math.abs(args[0]) / distancePx * 1000), 1500));
      } else if (args.length == 2) {
        // Two arguments scroll from args[0] to args[1], and the duration is timed by the distance
        // between them.
        scroller.startScroll(0, args[0], 0, args[1] - args[0], Math.min((int) (Math.abs(args[1] - args[0]) / distancePx * 1000), 1500));
      }
    }

    @Override
    public boolean hasMore() {
      // This also updates the current position, so getCount after hasMore reads the new value.
      return scroller.computeScrollOffset();
    }

    @Override
    public void clear() {
      scroller.abortAnimation();
    }
  }
}
