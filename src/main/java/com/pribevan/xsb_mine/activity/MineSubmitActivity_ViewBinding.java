package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

public class MineSubmitActivity_ViewBinding implements Unbinder {
  private MineSubmitActivity target;

  private View contentView;

  private TextWatcher contentTextWatcher;

  @UiThread
  public MineSubmitActivity_ViewBinding(MineSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineSubmitActivity_ViewBinding(final MineSubmitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'afterTextChanged'");
    target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
    contentView = view;
    contentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(contentTextWatcher);
    target.mTvWordsTotal = Utils.findRequiredViewAsType(source, R.id.tv_words_total, "field 'mTvWordsTotal'", TextView.class);
    target.mTvWordsLeft = Utils.findRequiredViewAsType(source, R.id.tv_words_left, "field 'mTvWordsLeft'", TextView.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'mEtContact'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mContactView = Utils.findRequiredView(source, R.id.contact_view, "field 'mContactView'");
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photo_list, "field 'mRvPhotos'", RecyclerView.class);
    target.mDeleteBtn = Utils.findRequiredView(source, R.id.delete_btn, "field 'mDeleteBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvWordsTotal = null;
    target.mTvWordsLeft = null;
    target.mEtContact = null;
    target.mEtPhone = null;
    target.mContactView = null;
    target.mRvPhotos = null;
    target.mDeleteBtn = null;

    ((TextView) contentView).removeTextChangedListener(contentTextWatcher);
    contentTextWatcher = null;
    contentView = null;
  }
}
