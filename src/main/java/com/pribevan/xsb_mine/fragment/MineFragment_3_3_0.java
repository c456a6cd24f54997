/*
 * Runs a fragment for the account page: a header with avatar, nickname, grade and points, a
 * draggable card of entries, and statistics for each tap. Once the first layout pass gives the
 * header a height, it sizes the header container and attaches a CardParallaxAnimator, whose
 * callback moves the nickname, avatar and state views and scales the header. Whenever the page
 * becomes visible, getAccountDetails resets it to a logged-out look or asks the presenter for
 * details (request 1). The details response then requests the function switches (request 2), and
 * their response toggles grade, mall and invitation entries. Clicks that need a login store their
 * view id in mLoginFor, so that onActivityResult or onGetFunctionSwitchers can replay them through
 * enter() once the user has logged in.
 */
package com.pribevan.xsb_mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.ScreenUtils2;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.R2;
import com.pribevan.xsb_mine.bean.FunctionSwitcher;
import com.pribevan.xsb_mine.bean.MineAccountDetails;
import com.pribevan.xsb_mine.presenter.MineInfoPresenter;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.LoginChecker;
import com.pribevan.xsb_mine.utils.NavigationUtils;
import com.pribevan.xsb_mine.utils.StatisticsUtils2;
import com.pribevan.xsb_mine.widget.CardDragView;
import com.pribevan.xsb_mine.widget.CardParallaxAnimator;
import com.pribevan.xsb_mine.widget.NoTouchEventScrollView;
import com.pribevan.xsb_statistics.Analytics;
import com.pribevan.xsb_statistics.EventBuilder;

import java.util.HashMap;
import java.util.Map;

public class MineFragment_3_3_0 extends BaseFragment<MineInfoPresenter> {
    /**
     * Request code passed to LoginChecker; onActivityResult matches it to replay the click that
     * was waiting for a login.
     */
    private static final int INTENT_LOGIN = 1000;
    /**
     * Request code passed when settings is opened; a RESULT_OK returned under it clears the cached
     * details and the pending click.
     */
    private static final int INTENT_LOGOUT = 2000;
    @BindView(R2.id.scroll_view)
    NoTouchEventScrollView mCardParent;
    @BindView(R2.id.mHeaderBg)
    View mHeaderBg;
    @BindView(R2.id.avatar)
    View mAvatarView;
    @BindView(R2.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R2.id.tv_grade)
    TextView mTvGrade;
    @BindView(R2.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R2.id.tv_message_red_dot)
    View mMessageRedDot;
    @BindView(R2.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R2.id.state)
    View mStateView;
    @BindView(R2.id.member_and_mall)
    View mMemberAndMall;
    @BindView(R2.id.member_only)
    View mMemberOnly;
    @BindView(R2.id.item_mall)
    View mItemMall;

    @BindView(R2.id.item_ask)
    View mItemAsk;
    @BindView(R2.id.line2)
    View mLine2;
    /**
     * Taken from a string resource in initView; an empty value hides the ask entry and its
     * divider.
     */
    String mAskUrl;

    @BindView(R2.id.card_view)
    CardDragView mCardView;

    @BindView(R2.id.item_invitation)
    View mItemInvitation;

    @BindView(R2.id.item_feedback)
    View mItemFeedback;


    /**
     * Null until the first switcher response; enter() checks it before reading yqhyxz.
     */
    FunctionSwitcher mFunctionSwitcher;
    /**
     * Set to null when logged out, when a details request fails without a login, and when settings
     * returns RESULT_OK; onActivityResult uses null to defer replaying profile and message clicks.
     */
    MineAccountDetails mMineAccountDetails;

    /**
     * View id of the click waiting for a login, or -1 when none is waiting; enter(-1) matches no
     * branch and does nothing.
     */
    int mLoginFor = -1;

    /**
     * Time the page became visible; it is passed to reportEventWithDuration when the page is
     * hidden.
     */
    long mStart;
    /**
     * The same map instance is used both for the start report and for the duration report of a
     * page stay.
     */
    Map<String, String> mPageStayParams = new HashMap<String, String>() {
        {
            put("se_name", "页面停留时长");
            put("ce_name", "PageStay");
            put("event_code", "A0010");
            put("page_type", "我的页面");
        }
    };

    @Override
    public void initView(View view, MineInfoPresenter mineInfoPresenter) {
        if (mHeaderBg != null) {
            ViewTreeObserver viewTreeObserver = mHeaderBg.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Heights are zero until views are measured, so the listener stays registered
                    // through passes until the header has a positive height, then removes itself
                    // so the setup runs once.
                    if (mHeaderBg.getHeight() > 0) {
                        // removeOnGlobalLayoutListener exists from API 16 on; older devices use
                        // the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mHeaderBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mHeaderBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        // The container takes the header's measured height; the cast requires the
                        // container to sit inside a RelativeLayout, or a ClassCastException is
                        // thrown.
                        View bgContainer = (View) mHeaderBg.getParent();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgContainer.getLayoutParams();
                        layoutParams.height = mHeaderBg.getHeight();
                        bgContainer.setLayoutParams(layoutParams);

                        // Baseline Y of the nickname, captured once; every later header scale is
                        // relative to it.
                        final float tvNickY = mTvNickname.getY();
                        // parseFloat throws NumberFormatException if the resource text is not a
                        // number.
                        final float parallaxRatio = Float.parseFloat(getResources().getString(R.string.xsb_mine_card_animator_parallax));
                        final float maxDrag = ScreenUtils2.dpToPx(getContext(), 158.0F);
                        // The fourth argument simplifies to the feedback item's Y plus 65dp, since
                        // the card height cancels out: with feedback at Y 400px and 65dp = 195px
                        // on a 3x screen, it is 595px.
                        new CardParallaxAnimator(mCardView, mCardParent.getHeight(), maxDrag,
                                mCardView.getHeight() + ScreenUtils2.dpToPx(getContext(), 65.0F) - (mCardView.getHeight() - (int) mItemFeedback.getY()),
                                new CardParallaxAnimator.ParallaxListener() {
                                    @Override
                                    public void onParallax(float parallax) {
                                        // Each callback's value is a delta added to the current
                                        // positions, scaled by the resource ratio; the state view
                                        // moves 1.5 times as far as the nickname and avatar.
                                        parallax = parallax * parallaxRatio;
                                        float newNicKY = mTvNickname.getY() + parallax;
                                        mTvNickname.setY(newNicKY);
                                        mAvatarView.setY(newNicKY);
                                        mStateView.setY(mStateView.getY() + parallax * 1.5f);

                                        // Example with a baseline of 200px: nickname at 240 gives
                                        // 1.2 + 0.05 = 1.25; at 180 it gives 0.95, clamped to 1,
                                        // so the header never shrinks below its size.
                                        float scale = newNicKY / tvNickY;
                                        scale += 0.05f;
                                        if (scale < 1) {
                                            scale = 1;
                                        }
                                        mHeaderBg.setScaleX(scale);
                                        mHeaderBg.setScaleY(scale);
                                    }
                                }).setDistance(100 + maxDrag);
                        mCardParent.setChildView(mCardView);

                        // Starting at 1.05 matches the +0.05 offset above, so the first callback
                        // at the baseline position gives the same scale and the header does not
                        // jump.
                        mHeaderBg.setScaleX(1.05f);
                        mHeaderBg.setScaleY(1.05f);
                    }
                }
            });
        }

        //添加页面停留时长统计
        mStart = System.currentTimeMillis();
        // Starts the page-stay timing; onHiddenChanged reports the duration from mStart when the
        // page is hidden.
        StatisticsUtils2.reportEndEvent(mPageStayParams);

        mAskUrl = getString(R.string.xsb_mine_ask_url);
        if (TextUtils.isEmpty(mAskUrl)) {
            mItemAsk.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible fragment refreshes here; when a hidden fragment is shown again,
        // onHiddenChanged does the refresh.
        if (!isHidden()) {
            getAccountDetails();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On show, restart the stay timer and reload the details; on hide, report the time spent
        // since mStart.
        if (!hidden) {
            mStart = System.currentTimeMillis();
            StatisticsUtils2.reportEndEvent(mPageStayParams);
            getAccountDetails();
        } else {
            //添加页面停留时长统计
            StatisticsUtils2.reportEventWithDuration(mPageStayParams, mStart);
        }

    }

    @Optional
    @OnClick({R2.id.iv_settings, R2.id.tv_nickname, R2.id.ll_state, R2.id.iv_avatar, R2.id.fl_avatar, R2.id.tv_comment
            , R2.id.tv_favourite, R2.id.rl_message, R2.id.rl_member, R2.id.rl_member_two, R2.id.rl_mall, R2.id.item_activity,
            R2.id.item_invitation, R2.id.item_report, R2.id.item_feedback, R2.id.item_ask})
    public void onClick(View view) {
        // Repeated taps within the tracker's window are dropped.
        if (ClickTracker.isDoubleClick()) return;
        int id = view.getId();
        // Settings needs no login and is opened with INTENT_LOGOUT, so its result reaches
        // onActivityResult.
        if (id == R.id.iv_settings) {
            //跳入设置
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击个人中心右上角设置");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800001");
                    put("page_type", "我的页面");
                    put("clickTabName", "设置");
                }
            });
            NavigationUtils.openPage(this, getString(R.string.settings_path), INTENT_LOGOUT);
            return;
        }

        // When the check fails, the tapped id is kept so the click can be replayed after the login
        // result.
        boolean loginState = LoginChecker.checkLogin(this, true, INTENT_LOGIN);
        if (!loginState) {
            mLoginFor = id;
            return;
        }
        // Logged in: the click runs at once and nothing is left pending.
        enter(id);
        mLoginFor = -1;
    }

    /**
     * Each branch is a separate if, but every id matches at most one, so one destination opens;
     * ids not listed here, including -1, do nothing.
     */
    protected void enter(int viewId) {
        if (viewId == R.id.tv_nickname || viewId == R.id.fl_avatar || viewId == R.id.iv_avatar) {
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击用户头像或昵称区域，进入设置个人信息页");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800010");
                    put("page_type", "我的页面");
                    put("clickTabName", "设置个人资料");
                }
            });

            // Keys are left out of the bundle when switches or details have not loaded yet.
            Bundle bundle = new Bundle();
            if (mFunctionSwitcher != null) {
                bundle.putBoolean("invitation", mFunctionSwitcher.yqhyxz);
            }

            if (mMineAccountDetails != null) {
                bundle.putString("invitation_nickname", mMineAccountDetails.ref_user_nick_name);
                bundle.putString("invitation_code", mMineAccountDetails.ref_user_code);
            }

            NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineInfoActivity), bundle);
        }
        // The grade/points row and both member entries open the same page; only the reported event
        // differs.
        if (viewId == R.id.ll_state || viewId == R.id.rl_member || viewId == R.id.rl_member_two) {
            if (viewId == R.id.ll_state)
                StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                    {
                        put("se_name", "点击我的等级、积分");
                        put("ce_name", "AppTabClick");
                        put("event_code", "800011");
                        put("page_type", "我的页面");
                        put("clickTabName", "等级与积分入口");
                    }
                });
            if (viewId == R.id.rl_member || viewId == R.id.rl_member_two)
                StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                    {
                        put("se_name", "点击“会员中心”进入");
                        put("ce_name", "AppTabClick");
                        put("event_code", "800023");
                        put("page_type", "我的页面");
                        put("clickTabName", "会员中心");
                    }
                });
            NavigationUtils.openPage(getActivity(), getString(R.string.member_MemberActivity));

        }
        if (viewId == R.id.tv_comment) {
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“评论”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800013");
                    put("page_type", "我的页面");
                    put("clickTabName", "我的动态");
                }
            });
            NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineCommentActivity));
        }
        if (viewId == R.id.tv_favourite) {
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“收藏”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800016");
                    put("page_type", "我的页面");
                    put("clickTabName", "我的收藏");
                }
            });
            NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineFavouriteActivity));
        }
        if (viewId == R.id.rl_message) {
            Analytics.reportEvent(EventBuilder.create("点击“消息中心”进入”", "800018", null, "我的页面"));
            Bundle bundle = new Bundle();
            if (mMineAccountDetails != null) {
                // Maps the flag 2 to 2 and 1 to 1, and any other value to 0; without details, no
                // "type" key is sent.
                bundle.putInt("type", mMineAccountDetails.dynamic_new_message_flag == 2 ? 2 : (mMineAccountDetails.dynamic_new_message_flag == 1 ? 1 : 0));
            }
            NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineMessageActivity),bundle);
        }
        if (viewId == R.id.rl_mall) {
            Analytics.reportEvent(EventBuilder.create("点击“积分商城”", "800022", null, "我的页面"));
            // With no session id the URL resource is appended as-is; otherwise it is formatted
            // with the session id and 1.
            Session session = XSBCoreApplication.getInstance().getSessionId();
            if (session == null || TextUtils.isEmpty(session.id)) {
                NavigationUtils.openWebPage(getActivity(), XSBCoreApplication.getInstance().getBaseUrl() + getString(R.string.xsb_mine_activity_MineMallActivity), getString(R.string.xsb_mine_mall), false);
            } else {
                NavigationUtils.openWebPage(getActivity(), XSBCoreApplication.getInstance().getBaseUrl() +
                        String.format(getString(R.string.xsb_mine_activity_MineMallActivity), session.id, 1), getString(R.string.xsb_mine_mall), false);
            }
        }
        if (viewId == R.id.item_ask) {
            // This repeats the initView check; the entry is already hidden when the URL is empty.
            if (!TextUtils.isEmpty(mAskUrl))
                NavigationUtils.openWebPage(getActivity(), mAskUrl, getString(R.string.xsb_mine_ask), false);
        }
        if (viewId==R.id.item_activity){
            //跳转我的活动
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“我的活动”");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800024");
                    put("page_type", "我的页面");
                    put("clickTabName", "我的活动");
                }
            });
            NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineActivityActivity));
        }
        if (viewId == R.id.item_invitation){
            //邀请好友
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“邀请好友”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800026");
                    put("page_type", "我的页面");
                    put("clickTabName", "推荐好友");
                }
            });
            NavigationUtils.openPage(getActivity(), getString(R.string.member_InviteFriendsActivity));
        }
        if (viewId==R.id.item_report){
            //新闻报料
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“新闻报料”");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800028");
                    put("page_type", "我的页面");
                    put("clickTabName", "新闻报料");
                }
            });
            // The click has already passed the login check, and the report page opens only if the
            // shared account is set.
            if (XSBCoreApplication.getInstance().getAccount()!=null){
                NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineSubmitActivity));
            }
        }
        if (viewId == R.id.item_feedback) {
            StatisticsUtils2.reportEvent(new HashMap<String, String>() {
                {
                    put("se_name", "点击“意见反馈”进入");
                    put("ce_name", "AppTabClick");
                    put("event_code", "800027");
                    put("page_type", "我的页面");
                    put("clickTabName", "意见反馈");
                }
            });
            // Feedback opens the same activity as the report entry, but with type 2.
            Bundle bundle=new Bundle();
            bundle.putInt("type",2);
            NavigationUtils.openPage(getActivity(), getString(R.string.xsb_mine_activity_MineSubmitActivity),bundle);
        }
    }

    /**
     * Shows exactly one of two layouts: member plus mall when the mall is enabled, member only
     * otherwise; views that are null are skipped.
     */
    public void handleMall(boolean visiable) {
        if (visiable) {
            if (mMemberAndMall != null) mMemberAndMall.setVisibility(View.VISIBLE);
            if (mMemberOnly != null) mMemberOnly.setVisibility(View.GONE);
        } else {
            if (mMemberAndMall != null) mMemberAndMall.setVisibility(View.GONE);
            if (mMemberOnly != null) mMemberOnly.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取会员信息
     */
    @MvpNetResult(netRequestCode = 1)
    public void onGetDetailsSuccess(MineAccountDetailsResponse result) {
        // The fields of the response are read directly, so getRst() must be non-null here.
        mMineAccountDetails = result.getRst();

        mTvNickname.setText(mMineAccountDetails.nick_name);
        // Restores the wrap-content height that getAccountDetails fixes to the avatar size while
        // logged out.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvNickname.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        mTvNickname.setLayoutParams(layoutParams);
        ImageLoader.loadCircleImage(getContext(), mMineAccountDetails.image_url, mIvAvatar, 0);
        mTvGrade.setText(mMineAccountDetails.grade_name);
        mStateView.setVisibility(View.VISIBLE);
        mTvIntegral.setText(String.format(getResources().getString(R.string.xsb_mine_integral), mMineAccountDetails.total_integral));
        // Any non-zero flag shows the message red dot.
        mMessageRedDot.setVisibility(mMineAccountDetails.dynamic_new_message_flag == 0 ? View.GONE : View.VISIBLE);

        //保存部分信息
        Account account = XSBCoreApplication.getInstance().getAccount();
        account.nick_name = mMineAccountDetails.nick_name;
        account.image_url = mMineAccountDetails.image_url;
        account.mobile = mMineAccountDetails.mobile;
        account.total_score = mMineAccountDetails.total_integral;
        XSBCoreApplication.getInstance().setAccount(account);

        // Switches are requested after the details are stored, so onGetFunctionSwitchers sees
        // fresh details for its grade check.
        presenter.getFunctionSwitchers();
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onGetDetailsFailed(String errorInfo, int errorCode) {
        // Without a login, the pending click and cached details are dropped and no switches are
        // requested; with a login, the error is shown and the switches are still fetched.
        if (!LoginChecker.checkLogin(this, true, INTENT_LOGIN)) {
            mLoginFor = -1;
            mMineAccountDetails = null;
            return;
        }
        ToastUtils.showToast(getContext(), errorInfo);
        presenter.getFunctionSwitchers();//同样根据开关设置

    }

    @MvpNetResult(netRequestCode = 2)
    public void onGetFunctionSwitchers(FunctionSwitcherResponse result) {
        mFunctionSwitcher = result.getApp_feature();
        // The grade and points row only applies while logged in; getAccountDetails already hides
        // the state view otherwise.
        if (LoginChecker.checkLogin(this, false)) {
            // 等级开关开启且有等级数据时显示等级，否则不显示等级，仅显示积分并带勋章图标
            View llState = (View) mTvGrade.getParent();
            // With the yhczdj switch on and a non-empty grade name, the grade shows with no icon;
            // otherwise the grade row is hidden and a medal icon goes before the points.
            if (mFunctionSwitcher.yhczdj && mMineAccountDetails != null && !TextUtils.isEmpty(mMineAccountDetails.grade_name)) {
                mTvGrade.setText(mMineAccountDetails.grade_name);
                llState.setVisibility(View.VISIBLE);
                mTvIntegral.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                llState.setVisibility(View.GONE);
                mTvIntegral.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.personalpage_growthsystem_icon_medal, 0, 0, 0);
            }

        }
        if (mFunctionSwitcher != null) {
            // jfsc chooses between the member-and-mall layout and the member-only layout.
            handleMall(mFunctionSwitcher.jfsc);
        }
        mItemInvitation.setVisibility(mFunctionSwitcher.yqhyxz ? View.VISIBLE : View.GONE);
        // Only profile and message clicks are replayed here, because they read the details;
        // onActivityResult leaves them pending while the details are null.
        if (mLoginFor == R.id.tv_nickname || mLoginFor == R.id.fl_avatar || mLoginFor == R.id.rl_message) {
            if (LoginChecker.checkLogin(this, false)) {
                enter(mLoginFor);
            }
            mLoginFor = -1;

        }
    }

    /**
     * Logged out, it resets the header and still fetches switches; logged in, it requests details,
     * and their response fetches the switches.
     */
    protected void getAccountDetails() {
        if (!LoginChecker.checkLogin(this, false)) {
            mTvNickname.setText(getResources().getString(R.string.xsb_mine_nickname_hint));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvNickname.getLayoutParams();
            // While logged out, the nickname hint takes a fixed height equal to the avatar
            // background size.
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.xsb_mine_center_avatar_bg_size);
            mTvNickname.setLayoutParams(layoutParams);
            mTvNickname.setText(getResources().getString(R.string.xsb_mine_nickname_hint));
            mIvAvatar.setImageResource(0);
            mStateView.setVisibility(View.GONE);
            mMessageRedDot.setVisibility(View.GONE);
            // The invitation entry shows while logged out until the switcher response sets it from
            // yqhyxz.
            mItemInvitation.setVisibility(View.VISIBLE);
            mMineAccountDetails = null;
            presenter.getFunctionSwitchers();
            return;
        }
        presenter.getMyAccountDetails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, a profile or message click with no details yet returns early
        // and skips the reset below, so onGetFunctionSwitchers replays it once the details load.
        if (requestCode == INTENT_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                int tempFor;
                if (mLoginFor == R.id.tv_nickname ||
                        mLoginFor == R.id.fl_avatar ||
                        mLoginFor == R.id.rl_message) {
                    if (mMineAccountDetails == null) return;
                    tempFor = mLoginFor;
                } else {
                    // Other pending ids are replayed at once; a value of -1 does nothing.
                    tempFor = mLoginFor;
                }
                enter(tempFor);
            }
            // Cleared after any other login result, including a cancelled login.
            mLoginFor = -1;
        } else if (requestCode == INTENT_LOGOUT) {
            if (resultCode == Activity.RESULT_OK) {
                // Settings returned RESULT_OK: the cached details and the pending click are
                // dropped, and the next refresh reloads the details.
                mMineAccountDetails = null;
                mLoginFor = -1;
            }
        }
    }

}
