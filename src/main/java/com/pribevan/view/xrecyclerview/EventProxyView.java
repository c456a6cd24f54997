/*
 * Forwards each touch to an attached ViewGroup, then runs its own gesture logic. That logic is
 * active only after setView supplies a group. Mostly horizontal moves keep the gesture here, and
 * mostly vertical ones hand it back: it toggles XRecyclerView interception and the parent's
 * disallow-intercept flag to match. It can also keep a target view's top margin equal to the
 * header height that XRecyclerView reports.
 */
package com.pribevan.view.xrecyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class EventProxyView extends View {
   ViewGroup view;
   /**
    * Each ACTION_DOWN overwrites these before any move compares against them.
    */
   float downX = -1;
   float downY;
   XRecyclerView xRecyclerView;

   public EventProxyView(Context context) {
      this(context, null);
   }

   public EventProxyView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   /**
    * The recycler is always stored, but the height listener is registered only when enable is true
    * and both views are non-null.
    */
   public void setxRecyclerView(XRecyclerView xRecyclerView, View target, boolean enable) {
      this.xRecyclerView = xRecyclerView;
      if (this.xRecyclerView != null && enable && target != null) {
         this.xRecyclerView.setOnHeaderHeightChangeListener(new XRecyclerView.HeaderHeightListener() {
            @Override
            public void heightChange(float height) {
               ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
               if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                  ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) height;
                  target.requestLayout();
               }
            }
         });
      }
   }

   public void setView(ViewGroup view) {
      this.view = view;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      if (view != null) {
         // The forwarded result is ignored; this view still handles the event itself afterwards.
         view.dispatchTouchEvent(event);
      }
      return super.dispatchTouchEvent(event);
   }

   @SuppressLint("ClickableViewAccessibility")
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (view != null) {
         switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
               float x = event.getX();
               float y = event.getY();
               // The offsets measure movement since the previous event, not since the down,
               // because the stored point is updated on every move. For example, (10,10) to
               // (25,14) gives 15 against 4, so the move counts as horizontal.
               float offsetX = x - downX;
               float offsetY = y - downY;
               downX = x;
               downY = y;
               if (Math.abs(offsetX) > Math.abs(offsetY)) {
                  // 横向移动时由本控件处理手势，不让父控件拦截
                  if (xRecyclerView != null) {
                     xRecyclerView.setIntercept(false);
                  }
                  ViewParent parent = getParent();
                  parent.requestDisallowInterceptTouchEvent(true);
                  return true;
               } else {
                  if (xRecyclerView != null) {
                     xRecyclerView.setIntercept(true);
                  }
                  ViewParent parent = getParent();
                  parent.requestDisallowInterceptTouchEvent(false);
               }
               break;
            // Returning true on down is what makes the later MOVE, UP and CANCEL events arrive
            // here.
            case MotionEvent.ACTION_DOWN:
               downX = event.getX();
               downY = event.getY();
               if (xRecyclerView != null) {
                  xRecyclerView.setIntercept(false);
               }
               ViewParent parent1 = getParent();
               parent1.requestDisallowInterceptTouchEvent(true);
               return true;
            // A gesture that ends or is cancelled gives interception back to both the recycler and
            // the parent.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
               if (xRecyclerView != null) {
                  xRecyclerView.setIntercept(true);
               }
               ViewParent parent2 = getParent();
               parent2.requestDisallowInterceptTouchEvent(false);
               break;
         }
      }
      return super.onTouchEvent(event);
   }
}
