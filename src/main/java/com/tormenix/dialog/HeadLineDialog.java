/*
 * Shows the QR code bitmap passed to the constructor in a dialog stretched to fill the screen,
 * with a close view that dismisses it. The overridden hooks supply the layout, size the window and
 * bind the views.
 */
package com.tormenix.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pribevan.view.dialog.XSBBottomDialog;

import pribevan.com.xsb_vip.R;

/**
 * 说明：全屏展示二维码
 */
public class HeadLineDialog extends XSBBottomDialog {
	private ImageView qrCode;
	private Bitmap    qrCodeBitmap;

	public HeadLineDialog(Context context, Bitmap qrCodeBitmap) {
		super(context, R.style.member_dialog);
		this.qrCodeBitmap = qrCodeBitmap;
	}

	@Override
	public void initWindow(Window window) {
		if (window != null) {
			// Both dimensions match the parent, so the dialog covers the whole screen; a null
			// window is skipped.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public void initOtherView() {
		View close = findViewById(R.id.close);
		if (null != close) {
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		qrCode = (ImageView) findViewById(R.id.qrcode);
		// Views are looked up by id and null-checked, so a layout without the close or qrcode view
		// still opens.
		if (null != qrCode) {
			qrCode.setImageBitmap(qrCodeBitmap);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.member_dialog_headline;
	}

	@Override
	public boolean isInitRecyclerView() {
		return false;
	}
}
