package mandy.com.refreshlib.handler;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import mandy.com.refreshlib.indicator.BaseIndicator;
import mandy.com.refreshlib.listener.ScrollCallback;

/**
 * Helper factory class for creating the handlers for the appropriate operations in {@link ScrollCoordinator}
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HandlerFactory {
  /**
   * Creates the handler for the given type and attaches it to the header/footer of the coordinator
   *
   * @param scrollCallback listener for scroll call-backs; refresh types need a {@link BaseIndicator}
   * @param type the handler type
   * @param coordinator the coordinator to attach to
   */
  public static void createHandler(Context context, ScrollCallback scrollCallback, @HandlerType int type, ScrollCoordinator coordinator) {
    // Refresh types need a BaseIndicator; with any other callback nothing is attached and the
    // coordinator keeps its previous handler.
    TouchHandler handler;
    @HandlerType int headerType;
    switch (type) {
      // The header gets the overshoot variant, which works on negative offsets.
      case HandlerType.TYPE_HEADER_REFRESH:
        if (scrollCallback instanceof BaseIndicator) {
          handler = new OvershootRefreshHandler(context, (BaseIndicator) scrollCallback);
          headerType = HandlerType.TYPE_HEADER_REFRESH;
        } else {
          return;
        }
        coordinator.setHeader(handler, headerType);
        break;
      case HandlerType.TYPE_HEADER_SCROLL:
        handler = new OverScrollHandler(context, scrollCallback);
        headerType = HandlerType.TYPE_HEADER_SCROLL;
        coordinator.setHeader(handler, headerType);
        break;
      // The footer gets the threshold variant, which works on positive offsets.
      case HandlerType.TYPE_FOOTER_REFRESH:
        if (scrollCallback instanceof BaseIndicator) {
          handler = new ThresholdRefreshHandler(context, (BaseIndicator) scrollCallback);
          coordinator.setFooter(handler, HandlerType.TYPE_FOOTER_REFRESH);
        }
        break;
      case HandlerType.TYPE_FOOTER_SCROLL:
        handler = new OverScrollHandler(context, scrollCallback);
        coordinator.setFooter(handler, HandlerType.TYPE_FOOTER_SCROLL);
        break;
    }
  }

  /**
   * Attaches a custom handler to the header/footer
   *
   * @param isHeader true for header, false for footer
   * @param handler the touch handler
   * @param coordinator the coordinator to attach to
   */
  public static void attachHandler(boolean isHeader, TouchHandler handler, ScrollCoordinator coordinator) {
    // Custom handlers are always recorded as refresh types, so updateRatios derives their ratio
    // from the distance given to setDistance.
    if (isHeader) {
      coordinator.setHeader(handler, HandlerType.TYPE_HEADER_REFRESH);
    } else {
      coordinator.setFooter(handler, HandlerType.TYPE_FOOTER_REFRESH);
    }
  }

  /**
   * Values start at 1, so a coordinator type field still at its default 0 matches no type.
   */
  @IntDef({HandlerType.TYPE_HEADER_SCROLL, HandlerType.TYPE_HEADER_REFRESH, HandlerType.TYPE_FOOTER_SCROLL, HandlerType.TYPE_FOOTER_REFRESH})
  @Retention(RetentionPolicy.SOURCE)
  public @interface HandlerType {
    int TYPE_HEADER_SCROLL = 0x1;
    int TYPE_HEADER_REFRESH  = 0x2;
    int TYPE_FOOTER_SCROLL = 0x3;
    int TYPE_FOOTER_REFRESH  = 0x4;
  }
}
