/*
 * Connects a MineFragment_3_3_0 to the views of its layout and later detaches them. The
 * constructor looks up each view under source and stores it in the fragment's fields. Clickable
 * views also get a debouncing listener that forwards the clicked view to target.onClick, and each
 * of these is kept in a private field here. unbind reverses this exactly once: it nulls the
 * fragment's fields, removes every listener it set, and rejects a second call.
 */
package com.pribevan.xsb_mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.widget.CardDragView;
import com.pribevan.xsb_mine.widget.NoTouchEventScrollView;

public class MineFragment_3_3_0_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-unbound marker.
   */
  private MineFragment_3_3_0 target;

  /**
   * Each private View field holds a view that was given a click listener, so unbind can remove it;
   * views bound without a listener get no field here.
   */
  private View avatarView;

  private View ivAvatarView;

  private View nicknameView;

  private View stateView;

  private View invitationView;

  private View feedbackView;

  private View mallView;

  private View askView;

  private View memberOnlyView;

  private View settingsView;

  private View commentView;

  private View favouriteView;

  private View messageView;

  private View memberView;

  private View activityView;

  private View reportView;

  @UiThread
  public MineFragment_3_3_0_ViewBinding(final MineFragment_3_3_0 target, View source) {
    this.target = target;

    View view;
    // Stored with no listener; findRequiredView throws if iv_header_bg is absent from source.
    target.mHeaderBg = Utils.findRequiredView(source, R.id.iv_header_bg, "field 'mHeaderBg'");
    view = Utils.findRequiredView(source, R.id.fl_avatar, "field 'mAvatarView'");
    target.mAvatarView = view;
    avatarView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until a task it
    // posts re-enables them, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view forwards to this same target.onClick with itself as the argument, so
        // the passed view is the only clue to which one was clicked.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    // castView throws, naming the field, if the found view is not an ImageView.
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_state, "field 'mStateView'");
    target.mStateView = view;
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are found and cast in one step and get no listener, so only the fragment's field
    // records them.
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mCardParent = Utils.findRequiredViewAsType(source, R.id.sv_card, "field 'mCardParent'", NoTouchEventScrollView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'mCardView'", CardDragView.class);
    target.mMessageRedDot = Utils.findRequiredView(source, R.id.v_message_unread, "field 'mMessageRedDot'");
    view = Utils.findRequiredView(source, R.id.item_invitation, "field 'mItemInvitation'");
    target.mItemInvitation = view;
    invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feedback, "field 'mItemFeedback'");
    target.mItemFeedback = view;
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mall, "field 'mItemMall'");
    target.mItemMall = view;
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_ask, "field 'mItemAsk'");
    target.mItemAsk = view;
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up as required views but given no listener.
    target.mLine2 = Utils.findRequiredView(source, R.id.item_line2, "field 'mLine2'");
    target.mMemberAndMall = Utils.findRequiredView(source, R.id.ll_member_and_mall, "field 'mMemberAndMall'");
    view = Utils.findRequiredView(source, R.id.rl_member_two, "field 'mMemberOnly'");
    target.mMemberOnly = view;
    memberOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here the views are optional. findViewById returns null when the layout lacks the id,
    // and then neither a private field nor a listener is set.
    view = source.findViewById(R.id.iv_settings);
    if (view != null) {
      settingsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_comment);
    if (view != null) {
      commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_favourite);
    if (view != null) {
      favouriteView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_message);
    if (view != null) {
      messageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.rl_member);
    if (view != null) {
      memberView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.item_activity);
    if (view != null) {
      activityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.item_report);
    if (view != null) {
      reportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment_3_3_0 target = this.target;
    // A second call throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail the check above.
    this.target = null;

    // Only the fragment's references are dropped; the views stay in their hierarchy.
    target.mHeaderBg = null;
    target.mAvatarView = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mStateView = null;
    target.mTvGrade = null;
    target.mTvIntegral = null;
    target.mCardParent = null;
    target.mCardView = null;
    target.mMessageRedDot = null;
    target.mItemInvitation = null;
    target.mItemFeedback = null;
    target.mItemMall = null;
    target.mItemAsk = null;
    target.mLine2 = null;
    target.mMemberAndMall = null;
    target.mMemberOnly = null;

    // The required views need no null check, because the constructor would have thrown if any were
    // missing.
    avatarView.setOnClickListener(null);
    avatarView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    stateView.setOnClickListener(null);
    stateView = null;
    invitationView.setOnClickListener(null);
    invitationView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    mallView.setOnClickListener(null);
    mallView = null;
    askView.setOnClickListener(null);
    askView = null;
    memberOnlyView.setOnClickListener(null);
    memberOnlyView = null;
    // The optional views are checked, because their fields stay null when the layout lacks them.
    if (settingsView != null) {
      settingsView.setOnClickListener(null);
      settingsView = null;
    }
    if (commentView != null) {
      commentView.setOnClickListener(null);
      commentView = null;
    }
    if (favouriteView != null) {
      favouriteView.setOnClickListener(null);
      favouriteView = null;
    }
    if (messageView != null) {
      messageView.setOnClickListener(null);
      messageView = null;
    }
    if (memberView != null) {
      memberView.setOnClickListener(null);
      memberView = null;
    }
    if (activityView != null) {
      activityView.setOnClickListener(null);
      activityView = null;
    }
    if (reportView != null) {
      reportView.setOnClickListener(null);
      reportView = null;
    }
  }
}
