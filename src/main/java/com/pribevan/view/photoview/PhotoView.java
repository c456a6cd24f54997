package com.pribevan.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片：双击放大/还原，手势缩放与拖动，单击回调 {@link OnViewTapListener}（由 PhotoView 库实现）
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
