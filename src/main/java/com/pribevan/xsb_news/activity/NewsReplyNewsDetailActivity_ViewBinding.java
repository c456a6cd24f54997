/*
 * Binds a NewsReplyNewsDetailActivity's views to its fields by id and sends clicks on the submit
 * view to the activity's onClick. unbind later clears those fields and the listener.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class NewsReplyNewsDetailActivity_ViewBinding implements Unbinder {
	private NewsReplyNewsDetailActivity target;

	/**
	 * Kept separately so unbind can still reach the submit view and detach its listener after the
	 * target's rtv_submit field has been nulled.
	 */
	private View rtvSubmitView;

	@UiThread
	public NewsReplyNewsDetailActivity_ViewBinding(NewsReplyNewsDetailActivity target) {
		// The window's decor view is the root, so ids are looked up across the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NewsReplyNewsDetailActivity_ViewBinding(final NewsReplyNewsDetailActivity target, View source) {
		this.target = target;

		View view;
		// A missing id makes findRequiredView fail, and the quoted text names the field in that
		// error.
		target.cv_card = Utils.findRequiredView(source, R.id.cv_card, "field 'cv_card'");
		target.vdv_drag = Utils.findRequiredViewAsType(source, R.id.vdv_drag, "field 'vdv_drag'", FrameLayout.class);
		target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
		target.rtv_title = Utils.findRequiredViewAsType(source, R.id.rtv_title, "field 'rtv_title'", TextView.class);
		target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
		// The submit view is looked up once, then serves both as the typed field and as the click
		// source below.
		view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'rtv_submit' and method 'onClick'");
		target.rtv_submit = Utils.castView(view, R.id.rtv_submit, "field 'rtv_submit'", RoundTextView.class);
		rtvSubmitView = view;
		// The debouncing listener collapses rapid repeated taps into a single onClick call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.rtv_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_textCount, "field 'rtv_textCount'", RoundTextView.class);
		target.rtv_hasInput_textCount = Utils.findRequiredViewAsType(source, R.id.rtv_hasInput_textCount, "field 'rtv_hasInput_textCount'", RoundTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NewsReplyNewsDetailActivity target = this.target;
		// Unbinding works only once: the target is nulled first, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cv_card = null;
		target.vdv_drag = null;
		target.tv_tag = null;
		target.rtv_title = null;
		target.et_content = null;
		target.rtv_submit = null;
		target.rtv_textCount = null;
		target.rtv_hasInput_textCount = null;

		// Detaching the listener stops the view from holding the anonymous listener, which
		// captures the target activity.
		rtvSubmitView.setOnClickListener(null);
		rtvSubmitView = null;
	}
}
