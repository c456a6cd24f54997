/*
 * A FrameLayout that consumes every touch its children leave unhandled, so those touches never
 * reach views behind it. When built from code it also paints itself black.
 */
package com.pribevan.view.webview;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class WebFullScreenContainer extends FrameLayout {
   public WebFullScreenContainer(@NonNull Context context) {
      super(context);
      // Only this constructor sets the black background; the XML constructors keep whatever
      // background the attributes or style give.
      setBackgroundColor(context.getResources().getColor(android.R.color.black));
   }

   public WebFullScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public WebFullScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
   public WebFullScreenContainer(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // Returning true claims each gesture from ACTION_DOWN onward, even where nothing is drawn.
      return true;
   }
}
