/*
 * Shows two accounts side by side, the current one in the top panel and a candidate in the bottom
 * panel, and lets the user pick which one to keep before asking the presenter to merge them.
 * initView wires the click handlers, then reads the MultiAccountResponse from the launching Intent
 * under "data" and passes it to onMultiAccountSuccess, which stores both AccountInfoBean objects
 * and fills the panels. Tapping a panel sets the selection flags, recolors both panels, enables
 * the confirm button and records the kept and the other passport id. The confirm button sends
 * those ids to presenter.accountMerge, whose reply reaches the two methods annotated with request
 * code 2. The left button hands off to LoginNavigator instead of merging.
 */
package com.pribevan.xsb.loginregister.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.pribevan.xsb.loginregister.R2;

import com.bumptech.glide.Glide;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.presenter.AccountMergePresenter;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.utils.ClickThrottle;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * @Description: 账号合并
 */
public class AccountMergeActivity extends GeneralNetProcessorActivity<AccountMergePresenter> {

    @BindView(R2.id.titleView)
    TitleView titleView;

    /**
     * Top panel for the current account; its child views are looked up in findViews, and tapping
     * it selects the current account.
     */
    @BindView(R2.id.current_acount)
    ViewGroup current_acount;

    /**
     * Bottom panel for the candidate account, built from the same child ids as the top panel.
     */
    @BindView(R2.id.other_account)
    ViewGroup other_account;


    /**
     * Fields ending in 1 (and topPic) belong to the top panel, those ending in 2 (and bottomPic)
     * to the bottom panel; all are null until findViews runs.
     */
    private View topPic;
    private View bottomPic;
    private TextView nickName1;
    private TextView nickName2;
    private TextView state1;
    private TextView state2;
    private View phone1;
    private View phone2;
    private View Qq1;
    private View Qq2;
    private View WeChat1;
    private View WeChat2;
    private View WeiBo1;
    private View WeiBo2;
    private View DingDing1;
    private View DingDing2;
    private TextView tv_point1;
    private TextView tv_point2;
    private TextView point1;
    private TextView point2;
    private TextView tv_article1;
    private TextView tv_article2;
    private TextView article1;
    private TextView article2;
    private TextView tv_comment1;
    private TextView tv_comment2;
    private TextView comment1;
    private TextView comment2;

    /**
     * At most one of these is true, and both stay false until the first panel tap.
     */
    private boolean topSelected;
    private boolean bottomSelected;

    /**
     * Passport ids later passed to accountMerge; both stay null until a panel is tapped.
     */
    private String selectedPassport;
    private String unSelectedPassport;

    private String from; //上级页面

    /**
     * Taken from current_account and candidate_account of the response; either may be null.
     */
    private MultiAccountResponse.AccountInfoBean topAccountInfo;
    private MultiAccountResponse.AccountInfoBean bottomAccountInfo;


    /**
     * Left button: passes a bundle to LoginNavigator.startLoginWithBundle instead of merging.
     */
    @BindView(R2.id.btn_left)
    TextView btn_left;
    /**
     * Confirm button; it starts disabled and is enabled by the first panel tap.
     */
    @BindView(R2.id.btn_right)
    RoundTextView btn_right;

    @Override
    public void initView(AccountMergePresenter presenter) {
        super.initView(presenter);
        //帐号选择页动作
        LoginEventTracker.trackAccountSelectPage();
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View view, int position) {
                finish();
            }
        });
        // findViews must run before resetColor, which writes to the cached child views.
        findViews();
        //重置颜色
        resetColor(false, false);

        // The ripple background is set only on API 21 and above, where Context.getDrawable(int)
        // exists.
        if (Build.VERSION.SDK_INT >= 21) {
            Drawable btnLeftDrawable = getDrawable(R.drawable.loginregister_bg_ripple);
            btn_left.setBackground(btnLeftDrawable);
        }
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickThrottle reports a repeated click, so one tap opens the
                // next page only once.
                if (ClickThrottle.isRepeatedClick()) return;
                //解绑动作
                LoginEventTracker.trackUnbindClick();
                Bundle bundle = new Bundle();
                // The bundle handed to the login page carries merge_result set to false.
                bundle.putBoolean("merge_result", false);
                LoginNavigator.getInstance().startLoginWithBundle(AccountMergeActivity.this, bundle);
            }
        });
        // Starts with a fixed gray background and disabled; a panel tap switches it to the theme
        // color and enables it.
        btn_right.setRoundBg(Color.parseColor("#f0f0f0"), false);
        btn_right.setEnabled(false);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRepeatedClick()) return;
                //确认绑定
                LoginEventTracker.trackConfirmBind();
                // Sends the ids recorded by the most recent panel tap.
                presenter.accountMerge(selectedPassport, unSelectedPassport);
            }
        });
        current_acount.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                // Tapping the panel that is already selected does nothing, so the colors and ids
                // are not set again.
                if (topSelected)
                    return;
                btn_right.setRoundBg(Color.parseColor(getString(R.color.color_normal_theme)), false);
                btn_right.setEnabled(true);
                topSelected = true;
                bottomSelected = false;
                //重置颜色
                resetColor(true, false);
                // Top tapped: the top account is kept and the bottom one is the other, so top id A
                // and bottom id B give accountMerge(A, B).
                if (null != topAccountInfo) {
                    selectedPassport = topAccountInfo.passport_id;
                }
                if (null != bottomAccountInfo) {
                    unSelectedPassport = bottomAccountInfo.passport_id;
                }
            }
        });
        other_account.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                if (bottomSelected)
                    return;
                btn_right.setRoundBg(Color.parseColor(getString(R.color.color_normal_theme)), false);
                btn_right.setEnabled(true);
                topSelected = false;
                bottomSelected = true;
                //重置颜色
                resetColor(false, true);
                // Mirror of the top handler: with top id A and bottom id B this gives
                // accountMerge(B, A).
                if (null != topAccountInfo) {
                    unSelectedPassport = topAccountInfo.passport_id;
                }
                if (null != bottomAccountInfo) {
                    selectedPassport = bottomAccountInfo.passport_id;
                }
            }
        });
        Intent intent = getIntent();
        from = intent.getStringExtra(LoginKeys.loginregisterFrom);
        // A missing "data" extra yields null, which onMultiAccountSuccess ignores; the same method
        // also handles request code 1 results.
        MultiAccountResponse response = intent.getParcelableExtra("data");
        onMultiAccountSuccess(response);
    }

    private void findViews() {
        // Both panels use the same child ids, so each lookup is scoped to its panel rather than
        // the whole activity.
        topPic = current_acount.findViewById(R.id.pic);
        nickName1 = current_acount.findViewById(R.id.nickName);
        state1 = current_acount.findViewById(R.id.login_state);
        phone1 = current_acount.findViewById(R.id.iv_phone);
        Qq1 = current_acount.findViewById(R.id.iv_qq);
        WeChat1 = current_acount.findViewById(R.id.iv_wechat);
        WeiBo1 = current_acount.findViewById(R.id.iv_weibo);
        DingDing1 = current_acount.findViewById(R.id.iv_dingding);
        tv_point1 = current_acount.findViewById(R.id.tv_point);
        point1 = current_acount.findViewById(R.id.point);
        tv_article1 = current_acount.findViewById(R.id.tv_article);
        article1 = current_acount.findViewById(R.id.article);
        tv_comment1 = current_acount.findViewById(R.id.tv_comment);
        comment1 = current_acount.findViewById(R.id.comment);

        bottomPic = other_account.findViewById(R.id.pic);
        nickName2 = other_account.findViewById(R.id.nickName);
        state2 = other_account.findViewById(R.id.login_state);
        phone2 = other_account.findViewById(R.id.iv_phone);
        Qq2 = other_account.findViewById(R.id.iv_qq);
        WeChat2 = other_account.findViewById(R.id.iv_wechat);
        WeiBo2 = other_account.findViewById(R.id.iv_weibo);
        DingDing2 = other_account.findViewById(R.id.iv_dingding);
        tv_point2 = other_account.findViewById(R.id.tv_point);
        point2 = other_account.findViewById(R.id.point);
        tv_article2 = other_account.findViewById(R.id.tv_article);
        article2 = other_account.findViewById(R.id.article);
        tv_comment2 = other_account.findViewById(R.id.tv_comment);
        comment2 = other_account.findViewById(R.id.comment);
    }

    /**
     * Runs for request code 1 results and is also called directly from initView; a null response
     * leaves the panels unfilled.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onMultiAccountSuccess(MultiAccountResponse response) {
        if (response == null) return;
        // Stored so the panel click handlers can read the passport ids.
        topAccountInfo = response.current_account;
        bottomAccountInfo = response.candidate_account;
        //显示账号信息布局
        showAccountInfoLayout(response);

    }

    /**
     * Fills one panel from an account: isTop picks which set of views, and only the top panel
     * shows the login state label.
     */
    private void showAccountInfo(MultiAccountResponse.AccountInfoBean account_info, boolean isTop) {
        String topPicUrl = account_info.image_url;

        // Glide loads the avatar URL into the panel's pic view, which must be an ImageView for the
        // cast to hold.
        Glide.with(AccountMergeActivity.this)
                .load(topPicUrl)
                .into((ImageView) (isTop ? topPic : bottomPic));

        (isTop ? nickName1 : nickName2).setText(account_info.nick_name);
        (isTop ? state1 : state2).setVisibility(isTop ? View.VISIBLE : View.GONE);
        // Each binding logo is shown only when its flag is true; with no map, the logos keep
        // whatever visibility they already had.
        if (account_info.binding_logo_map != null) {
            (isTop ? phone1 : phone2).setVisibility(account_info.binding_logo_map.phone_number ? View.VISIBLE : View.GONE);
            (isTop ? Qq1 : Qq2).setVisibility(account_info.binding_logo_map.qq ? View.VISIBLE : View.GONE);
            (isTop ? WeChat1 : WeChat2).setVisibility(account_info.binding_logo_map.wei_xin ? View.VISIBLE : View.GONE);
            (isTop ? WeiBo1 : WeiBo2).setVisibility(account_info.binding_logo_map.wei_bo ? View.VISIBLE : View.GONE);
            (isTop ? DingDing1 : DingDing2).setVisibility(account_info.binding_logo_map.ding_ding ? View.VISIBLE : View.GONE);
        }
        (isTop ? point1 : point2).setText(account_info.total_score + "");
        (isTop ? article1 : article2).setText(account_info.favorite_size + "");
        (isTop ? comment1 : comment2).setText(account_info.comment_size + "");
    }

    /**
     * 显示信息布局
     */
    private void showAccountInfoLayout(MultiAccountResponse response) {
        // Each panel is filled only when its account is present.
        if (null == response) return;
        MultiAccountResponse.AccountInfoBean current_account = response.current_account;
        MultiAccountResponse.AccountInfoBean candidate_account = response.candidate_account;
        if (null != current_account) {
            showAccountInfo(current_account, true);
        }
        if (null != candidate_account) {
            showAccountInfo(candidate_account, false);
        }

    }

    /**
     * 重置颜色
     */
    private void resetColor(boolean isTopSelect, boolean isBottomSelect) {
        //两个框的背景变化
        current_acount.setBackgroundResource(isTopSelect ? R.drawable.loginregister_bg_red_border : R.drawable.loginregister_bg_gray_border);
        // The flag view inside a panel is shown only for the selected panel.
        current_acount.findViewById(R.id.flag).setVisibility(isTopSelect ? View.VISIBLE : View.GONE);

        other_account.setBackgroundResource(isBottomSelect ? R.drawable.loginregister_bg_red_border : R.drawable.loginregister_bg_gray_border);
        other_account.findViewById(R.id.flag).setVisibility(isBottomSelect ? View.VISIBLE : View.GONE);

        //文字颜色
        int blackColor = Color.parseColor("#222222");
        int grayColor = Color.parseColor("#9CA1A7");
        // Text in the selected panel is dark and in the other panel gray; with both arguments
        // false, as at startup, every text is gray.
        nickName1.setTextColor(isTopSelect ? blackColor : grayColor);
        nickName2.setTextColor(isBottomSelect ? blackColor : grayColor);
        state1.setVisibility(isTopSelect ? View.VISIBLE : View.VISIBLE);
        state2.setVisibility(isBottomSelect ? View.GONE : View.GONE);
        tv_point1.setTextColor(isTopSelect ? blackColor : grayColor);
        tv_point2.setTextColor(isBottomSelect ? blackColor : grayColor);
        point1.setTextColor(isTopSelect ? blackColor : grayColor);
        point2.setTextColor(isBottomSelect ? blackColor : grayColor);
        tv_comment1.setTextColor(isTopSelect ? blackColor : grayColor);
        tv_comment2.setTextColor(isBottomSelect ? blackColor : grayColor);
        comment1.setTextColor(isTopSelect ? blackColor : grayColor);
        comment2.setTextColor(isBottomSelect ? blackColor : grayColor);
        tv_article1.setTextColor(isTopSelect ? blackColor : grayColor);
        tv_article2.setTextColor(isBottomSelect ? blackColor : grayColor);
        article1.setTextColor(isTopSelect ? blackColor : grayColor);
        article2.setTextColor(isBottomSelect ? blackColor : grayColor);

    }

    /**
     * 帐号合并成功
     */
    @MvpNetResult(netRequestCode = 2)
    public void accountMergeSuccess(AccountMergeResponse response) {
        ToastUtils.showTopToast(this, "手机号绑定成功");
        /*重新处理登录状态*/
        presenter.handleLoginSuccess(response);
    }

    /**
     * Failure of the merge request: generalNetError is given the error code and message first, and
     * the generic toast shows only when it returns false.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void accountMergeFail(String message, int errorCode) {
        if (!generalNetError(errorCode, message, false, false, false)) {
            ToastUtils.showTopToast(this, "绑定失败！请稍后重试");
        }
    }
}
