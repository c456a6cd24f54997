package com.pribevan.view.photoview;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单击图片：onViewTap(View view, float x, float y)
 */
public interface OnViewTapListener extends PhotoViewAttacher.OnViewTapListener {
}
