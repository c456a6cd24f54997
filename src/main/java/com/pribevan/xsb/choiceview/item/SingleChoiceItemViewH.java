/*
 * A horizontal list row with an optional icon, a title and a check image, holding a checked flag
 * that changes only when code calls toggle or setChecked, because no click listener is set on it.
 * Construction inflates the row layout into this frame and caches its child views. When the view
 * is built from XML, styled attributes then set the check image, background, icon, title text,
 * colour, size, clickability and starting state. fillData applies a SettingItem the same way at
 * runtime, and setChecked keeps mChecked and the check image in step.
 */
package com.pribevan.xsb.choiceview.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb.choiceview.Checkable;
import com.pribevan.xsb.settingview.R;
import com.pribevan.xsb.settingview.model.SettingItem;

public class SingleChoiceItemViewH extends FrameLayout implements Checkable
{
    private LinearLayout mItemViewContainer = null;
    private TextView mTitle = null;
    private ImageView mCheck = null;
    private ImageView mDrawable = null;
    /**
     * Checked state; it starts false and isChecked returns it.
     */
    private boolean mChecked;

    public SingleChoiceItemViewH(Context context)
    {
        super(context);
        init(context);
    }

    public SingleChoiceItemViewH(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
        readAttrs(context, attrs);
    }

    /**
     * Looks up the row's child views without adding a click listener, so a tap on the row leaves
     * the checked state unchanged.
     */
    private void init(Context context)
    {
        // Inflated with no parent, so the root's own layout params are dropped and addView gives
        // it this frame's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.choice_view_item_h, null);
        addView(view);
        mTitle = (TextView) view.findViewById(R.id.setting_view_check_item_title);
        mDrawable = (ImageView) view.findViewById(R.id.setting_view_check_item_icon);
        mCheck = (ImageView) view.findViewById(R.id.setting_view_check_item_check);
        mItemViewContainer = (LinearLayout) view.findViewById(R.id.setting_view_check_item_container);
    }

    /**
     * Depends on init having run first, since it writes into the cached views; with no
     * AttributeSet nothing changes.
     */
    private void readAttrs(Context context, AttributeSet attrs)
    {
        if (attrs == null)
        {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingViewItem);
        // A custom check image set here lasts only until setChecked runs, because setChecked
        // always loads one of the two mipmap icons; the checked attribute below, fillData and
        // toggle all call it.
        if (array.hasValue(R.styleable.SettingViewItem_check))
        {
            Drawable drawable = array.getDrawable(R.styleable.SettingViewItem_check);
            if (drawable != null)
            {
                mCheck.setImageDrawable(drawable);
            } else
            {
                mCheck.setImageResource(R.drawable.setting_view_check);
            }
        }

        // The background is changed only when the attribute is given: a value that yields no
        // drawable falls back to the default selector, and an absent attribute keeps the layout's
        // own background.
        if (array.hasValue(R.styleable.SettingViewItem_background))
        {
            Drawable drawable = array.getDrawable(R.styleable.SettingViewItem_background);
            if (drawable != null)
            {
                mItemViewContainer.setBackgroundDrawable(drawable);
            } else
            {
                mItemViewContainer.setBackgroundResource(R.drawable.settings_xsb_item_view_selector);
            }
        }

        // The icon stays visible only when a drawable resolves; otherwise GONE removes it from the
        // layout.
        if (array.hasValue(R.styleable.SettingViewItem_drawable))
        {
            Drawable drawable = array.getDrawable(R.styleable.SettingViewItem_drawable);
            if (drawable != null)
            {
                mDrawable.setImageDrawable(drawable);
            } else
            {
                mDrawable.setVisibility(GONE);
            }
        } else
        {
            mDrawable.setVisibility(GONE);
        }

        if (array.hasValue(R.styleable.SettingViewItem_title))
        {
            String title = array.getString(R.styleable.SettingViewItem_title);
            if (!TextUtils.isEmpty(title))
            {
                mTitle.setText(title);
            }
        }

        if (array.hasValue(R.styleable.SettingViewItem_titleColor))
        {
            ColorStateList color = array.getColorStateList(R.styleable.SettingViewItem_titleColor);
            if (color != null)
            {
                mTitle.setTextColor(color);
            }
        }

        if (array.hasValue(R.styleable.SettingViewItem_titleSize))
        {
            // getDimensionPixelSize already returns pixels, and applyDimension with
            // COMPLEX_UNIT_PX returns its input unchanged, so 20sp at a scaled density of 1.5
            // becomes 30 and is set as 30px.
            int defaultSize = 16;
            int pixel = array.getDimensionPixelSize(R.styleable.SettingViewItem_titleSize, defaultSize);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pixel, getResources().getDisplayMetrics());
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        // Clickable defaults to true when the attribute is absent; a clickable row consumes touch
        // events even though no click listener is set here.
        mItemViewContainer.setClickable(array.hasValue(R.styleable.SettingViewItem_clickable) ? array.getBoolean(R.styleable.SettingViewItem_clickable, true) : true);
        // Without this attribute setChecked never runs here, so mChecked stays false and the check
        // image is whatever readAttrs or the layout left.
        if (array.hasValue(R.styleable.SettingViewItem_checked))
        {
            boolean check = array.getBoolean(R.styleable.SettingViewItem_checked, false);
            setChecked(check);
        }

        array.recycle();
    }

    /**
     * Follows the same rules as readAttrs but reads from a SettingItem; a null item changes
     * nothing. Nothing in this class sets the title or icon back to VISIBLE, so a view that is
     * filled again keeps any part hidden earlier.
     */
    public void fillData(SettingItem item)
    {
        if (item == null)
        {
            return;
        }
        if (!TextUtils.isEmpty(item.getTitle()))
        {
            mTitle.setText(item.getTitle());
        } else
        {
            mTitle.setVisibility(GONE);
        }

        if (item.getDrawable() != null)
        {
            mDrawable.setImageDrawable(item.getDrawable());
        } else
        {
            mDrawable.setVisibility(GONE);
        }

        if (item.getBackground() != null)
        {
            mItemViewContainer.setBackgroundDrawable(item.getBackground());
        } else
        {
            mItemViewContainer.setBackgroundResource(R.drawable.settings_xsb_item_view_selector);
        }

        // Zero means unset, so a fully transparent colour, 0x00000000, cannot be applied this way.
        if (item.getTitleColor() != 0)
        {
            mTitle.setTextColor(item.getTitleColor());
        }

        // The size is read as pixels; 0 or less leaves the current size.
        if (item.getTitleSize() > 0)
        {
            int defaultSize = item.getTitleSize();
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, defaultSize, getResources().getDisplayMetrics());
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // Always applied, so the item's flag replaces both the XML state and any custom check
        // image.
        setChecked(item.isChecked());
    }

    public TextView getTitle()
    {
        return mTitle;
    }

    public ImageView getDrawable()
    {
        return mDrawable;
    }

    public ImageView getCheck()
    {
        return mCheck;
    }

    @Override
    public void toggle()
    {
        setChecked(!mChecked);
    }

    @Override
    public void setChecked(boolean checked)
    {
        mChecked = checked;
        mCheck.setImageResource(checked ? R.mipmap.choice_view_ic_checked : R.mipmap.choice_view_ic_unchecked);
    }

    @Override
    public boolean isChecked()
    {
        return mChecked;
    }

}
