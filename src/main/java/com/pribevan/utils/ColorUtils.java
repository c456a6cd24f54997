/*
 * Builds view backgrounds and text colors from plain color ints. createShape makes a filled or
 * outlined GradientDrawable with uniform or per-corner radii. createStateDrawable combines
 * pressed, disabled and normal drawables into a StateListDrawable, and on API 21 and above wraps
 * it in a ripple. The setBackground overloads chain the two and apply the result to a view.
 */
package com.pribevan.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.pribevan.view.R;

/**
 * 颜色相关工具类
 * <p>
 */

public class ColorUtils {

    public static GradientDrawable createShape(int color, boolean isStroke, int borderSize, float cornerRadius, @Nullable float... cornerRadii) {
        // A color of 0 produces no drawable, so setBackground then either leaves the view's
        // background unchanged or gets no drawable for that state.
        if (color == 0) {
            return null;
        }
        GradientDrawable bgDrawable = new GradientDrawable();
        if (!isStroke) {
            bgDrawable.setColor(color);
        } else {
            bgDrawable.setStroke(borderSize, color);
        }

        // A positive cornerRadius always wins over cornerRadii; the per-corner branch runs only
        // when cornerRadius is 0 or less and cornerRadii is non-null.
        if (cornerRadius > 0 || cornerRadii == null) {
            // 设置圆角半径
            bgDrawable.setCornerRadius(cornerRadius);
        } else {
            //通过setCornerRadii来为四个圆角设置不同的半径，数组中8个元素的数值依次表示左上、右上、右下、左下四个圆角的xy方向上的半径。
            float[] itemCornerRadiis = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius};
            // Each cornerRadii entry sets both radii of one corner, in the order top-left,
            // top-right, bottom-right, bottom-left, and -1 keeps cornerRadius. For example,
            // cornerRadius 0 with {8, -1, -1, 8} gives {8,8,0,0,0,0,8,8}.
            if (cornerRadii[0] != -1) {
                itemCornerRadiis[0] = itemCornerRadiis[1] = cornerRadii[0];
            }
            if (cornerRadii[1] != -1) {
                itemCornerRadiis[2] = itemCornerRadiis[3] = cornerRadii[1];
            }
            if (cornerRadii[2] != -1) {
                itemCornerRadiis[4] = itemCornerRadiis[5] = cornerRadii[2];
            }
            if (cornerRadii[3] != -1) {
                itemCornerRadiis[6] = itemCornerRadiis[7] = cornerRadii[3];
            }
            bgDrawable.setCornerRadii(itemCornerRadiis);
        }

        return bgDrawable;
    }

    public static Drawable createStateDrawable(Context context, Drawable pressedDrawable, Drawable disableDrawable, Drawable normalDrawable) {
        if (pressedDrawable == null && disableDrawable == null && normalDrawable == null) {
            return null;
        }

        StateListDrawable stateDrawable = new StateListDrawable();
        // States are matched in insertion order, so the pressed-and-enabled entry must precede the
        // disabled one and the empty catch-all state must come last.
        stateDrawable.addState(new int[]{
                android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        stateDrawable.addState(new int[]{}, normalDrawable);
        Drawable returnDrawable = stateDrawable;
        if (Build.VERSION.SDK_INT >= 21) {
            ColorStateList colorStateList = ColorStateList.valueOf(context.getResources().getColor(R.color.ripple_color));
            // On API 21 and above the state list serves as both content and mask of a ripple
            // tinted with the ripple_color resource.
            returnDrawable = new RippleDrawable(colorStateList, stateDrawable, stateDrawable);
        }
        return returnDrawable;
    }

    public static void setBackground(View view, int normalColor, int pressedColor, int disabledColor, boolean isStroke, int borderSize, float cornerRadius, float... cornerRadii) {
        GradientDrawable normalDrawable = createShape(normalColor, isStroke, borderSize, cornerRadius, cornerRadii);
        GradientDrawable pressedDrawable = createShape(pressedColor, isStroke, borderSize, cornerRadius, cornerRadii);
        GradientDrawable disableDrawable = createShape(disabledColor, isStroke, borderSize, cornerRadius, cornerRadii);
        // createStateDrawable returns null only when all three colors are 0, and then the
        // background is left as it was.
        Drawable d = createStateDrawable(view.getContext(), pressedDrawable, disableDrawable, normalDrawable);
        if (d != null) {
            view.setBackgroundDrawable(d);
        }
    }

    public static void setBackground(View view, int color, boolean isStroke, int borderSize, float cornerRadius, float... cornerRadii) {
        GradientDrawable d = createShape(color, isStroke, borderSize, cornerRadius, cornerRadii);
        if (d != null) {
            view.setBackgroundDrawable(d);
        }
    }

    public static void setTextColor(TextView tv, int enabled, int disabled) {
        // When the enabled and disabled colors are equal, the text color is not touched at all.
        if (disabled == enabled) {
            return;
        }
        int[] colors = new int[]{enabled, disabled};
        int[][] states = new int[][]{{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
        tv.setTextColor(new ColorStateList(states, colors));
    }

    public static int adjustAlpha(int color, float factor) {
        // Only alpha is scaled, and the cast truncates it, while RGB is kept; alpha 128 with
        // factor 0.5 becomes 64.
        int alpha = (int) (Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }
}
