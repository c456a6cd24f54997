/*
 * Extends the 3.3.0 mine fragment with a fixed order of requests. When logged in,
 * getAccountDetails asks for account details, and that result fills the header and the stored
 * Account before asking for function switchers. The switchers result sets which rows are visible
 * and resumes a pending login target. When logged out, the header is reset and the switchers are
 * requested directly.
 */
package com.pribevan.xsb_mine.fragment;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineAccountDetailsResponse;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_mine.utils.LoginChecker;

public class MineFragment_3_4_0 extends MineFragment_3_3_0 {

    @MvpNetResult(netRequestCode = 1)
    @Override
    public void onGetDetailsSuccess(MineAccountDetailsResponse response) {
        // A null rst leaves the header untouched, but the switchers are still requested below.
        // mMineAccountDetails is then null, so the grade row gets hidden.
        mMineAccountDetails = response.getRst();
        if (mMineAccountDetails != null) {
            mTvNickname.setText(mMineAccountDetails.nick_name);
            // 18sp for a real nickname, against the 24sp used for the logged-out hint.
            mTvNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            ImageLoader.loadImage(getContext(), mMineAccountDetails.image_url, mIvAvatar, 0);
            mTvGrade.setText(mMineAccountDetails.grade_name);
            mStateView.setVisibility(View.VISIBLE);
            mTvIntegral.setText(String.format(getResources().getString(R.string.xsb_mine_integral), mMineAccountDetails.total_integral));
            // Only a flag of 0 hides the unread dot; any other value shows it.
            mMessageRedDot.setVisibility(mMineAccountDetails.dynamic_new_message_flag == 0 ? View.GONE : View.VISIBLE);
            // The new nickname, avatar, mobile and score are copied onto the application's Account
            // and written back through setAccount.
            Account account = XSBCoreApplication.getInstance().getAccount();
            account.nick_name = mMineAccountDetails.nick_name;
            account.image_url = mMineAccountDetails.image_url;
            account.mobile = mMineAccountDetails.mobile;
            account.total_score = mMineAccountDetails.total_integral;
            XSBCoreApplication.getInstance().setAccount(account);
        }
        presenter.getFunctionSwitchers();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @Override
    public void onGetDetailsFailed(String message, int code) {
        super.onGetDetailsFailed(message, code);
    }

    @MvpNetResult(netRequestCode = 2)
    @Override
    public void onGetFunctionSwitchers(FunctionSwitcherResponse response) {
        mFunctionSwitcher = response.getApp_feature();
        if (LoginChecker.checkLogin(this, false)) {
            View itemGrade = (View) mTvGrade.getParent();
            // The grade row is mTvGrade's parent. It shows only when the user is logged in, yhczdj
            // is true, and details with a non-empty grade_name are present.
            if (!mFunctionSwitcher.yhczdj || mMineAccountDetails == null || TextUtils.isEmpty(mMineAccountDetails.grade_name)) {
                itemGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setText(mMineAccountDetails.grade_name);
                itemGrade.setVisibility(View.VISIBLE);
            }
        }
        if (mFunctionSwitcher != null) {
            handleMall(mFunctionSwitcher.jfsc);
        }
        // yqhyxz drives the invitation row and its item_line separator together.
        mItemInvitation.setVisibility(mFunctionSwitcher.yqhyxz ? View.VISIBLE : View.GONE);
        findViewById(R.id.item_line).setVisibility(mFunctionSwitcher.yqhyxz ? View.VISIBLE : View.GONE);

        // When mLoginFor holds one of these three ids, enter runs for it if the user is now logged
        // in. mLoginFor is reset to -1 either way, so it is acted on at most once.
        if (mLoginFor == R.id.tv_nickname || mLoginFor == R.id.fl_avatar || mLoginFor == R.id.rl_message) {
            if (LoginChecker.checkLogin(this, false)) {
                enter(mLoginFor);
            }
            mLoginFor = -1;
        }
    }

    @Override
    protected void getAccountDetails() {
        if (!LoginChecker.checkLogin(this, false)) {
            mTvNickname.setText(getResources().getString(R.string.xsb_mine_nickname_hint));
            mTvNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // Resource id 0 clears the avatar image.
            mIvAvatar.setImageResource(0);
            mStateView.setVisibility(View.GONE);
            mMessageRedDot.setVisibility(View.GONE);
            // Shown for now; onGetFunctionSwitchers then sets it from yqhyxz.
            mItemInvitation.setVisibility(View.VISIBLE);
            mMineAccountDetails = null;
            presenter.getFunctionSwitchers();
        }else{
            presenter.getMyAccountDetails();
        }
    }

    @Override
    public void handleMall(boolean showMall) {
        mItemMall.setVisibility(showMall ? View.VISIBLE : View.GONE);
    }
}
