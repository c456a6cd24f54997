/*
 * Edits one account field in a single text box: the nickname when the intent extra "type" is 1
 * (also the default), otherwise the invitation code. initView reads the cached Account and chooses
 * the title, hint, starting text and input rules by type. The title bar's right button leads to
 * onRightOneClick, which trims the text and passes the type and text to presenter.editMyInfo. On
 * success a handler copies mContent into the cached Account, stores it, sets an OK result and
 * finishes; on failure it hides the progress and shows the message. mContent links the click to
 * the success handlers, so it must be set before any response arrives.
 */
package com.pribevan.xsb_mine.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import butterknife.BindView;

import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_mine.presenter.MineEditPresenter;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.utils.RegexInputFilter;
import com.pribevan.xsb_mine.utils.StatisticsUtils2;

import java.util.HashMap;

public class MineEditInfoActivity extends BaseActivity<MineEditPresenter> {

    @BindView(R.id.et_content)
    RoundEditTextView mEtContent;

    /**
     * Trimmed text of the last request; success handlers copy it into the account, so it must not
     * change between sending and the response.
     */
    String mContent;
    Account mAccount;
    /**
     * 1 selects nickname; any other value gets the invitation-code title, hint and text, but only
     * 2 also gets the invitation-code filters and keyboard settings.
     */
    int mType;

    @Override
    public void initView(MineEditPresenter presenter) {
        // This same Account object is mutated by the success handlers and then stored back, so
        // edits are made in place rather than on a fresh instance.
        mAccount = XSBCoreApplication.getInstance().getAccount();
        mType = getIntent().getIntExtra("type", 1);

        titleView.setTitle(mType == 1 ? com.pribevan.xsb_mine.R.string.xsb_mine_info_nickname_edit : com.pribevan.xsb_mine.R.string.xsb_mine_info_invitation_code);
        titleView.getTv_right_one().setTextColor(getResources().getColor(com.pribevan.xsb_mine.R.color.color_normal_theme));
        mEtContent.setHint(mType == 1 ? com.pribevan.xsb_mine.R.string.xsb_mine_info_nickname_hint : com.pribevan.xsb_mine.R.string.xsb_mine_info_invitation_code_edit);
        mEtContent.setText(mType == 1 ? mAccount.nick_name : mAccount.ref_user_code);
        // Nickname input is capped at 10 characters and passed through the NO_BLANK regex filter;
        // both filters apply to typed and pasted text.
        if (mType == 1) {
            // 昵称
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new RegexInputFilter(RegexInputFilter.FilterPattern.NO_BLANK)});
        } else if (mType == 2) {
            // 邀请码
            // 只能输入数字和英文
            mEtContent.setFilters(new InputFilter[]{new RegexInputFilter(RegexInputFilter.FilterPattern.ENGLISH_AND_NUMBER)});
            // Invitation codes use the email-address input variation and no IME action, in
            // addition to the English-and-number filter.
            mEtContent.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mEtContent.setImeOptions(EditorInfo.IME_ACTION_NONE);
        }
        // Puts the cursor after the prefilled value; this must come after setText, whose text
        // length is used here.
        mEtContent.setSelection(mEtContent.getText().length());
        mEtContent.requestFocus();
    }

    @Override
    protected void onRightOneClick(View v) {
        // Trimming makes whitespace-only input count as empty, which shows the type-specific toast
        // and sends no request.
        mContent = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(mContent)) {
            ToastUtils.showTopToast(this, getString(mType == 1 ? com.pribevan.xsb_mine.R.string.xsb_mine_info_nickname_empty : com.pribevan.xsb_mine.R.string.xsb_mine_info_invitation_code_empty));
            return;
        }
        presenter.editMyInfo(mType, mContent);
    }

    /**
     * The cached nickname changes only after the server confirms it; the result reuses the
     * launching intent with a "nickname" extra added.
     */
    @MvpNetResult
    public void onSetNicknameSuccess(BaseResponse response) {
        ToastUtils.showToast(this, getString(com.pribevan.xsb_mine.R.string.xsb_mine_info_nickname_success));
        mAccount.nick_name = mContent;
        XSBCoreApplication.getInstance().setAccount(mAccount);
        // The anonymous HashMap subclass fills its entries in an instance initializer; being
        // created in an instance method, it also holds a reference to this activity.
        StatisticsUtils2.reportEvent(new HashMap<String, String>() {{
            put("se_name", "修改昵称成功");
            put("ce_name", "AppTabClick");
            put("event_code", "800006");
            put("page_type", "我的页面");
            put("clickTabName", "修改昵称");
        }});
        setResult(RESULT_OK, getIntent().putExtra("nickname", mAccount.nick_name));
        finish();
    }

    @MvpNetResult(isSuccess = false)
    public void onSetNicknameFailed(String msg, int code) {
        // Failure keeps the screen open with the text intact, so the user can correct it and press
        // the button again.
        disMissProgress();
        ToastUtils.showTopToast(this, msg);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onSetInvitationCodeSuccess(InvitationCodeResponse invitationCodeResponse) {
        ToastUtils.showToast(this, getString(com.pribevan.xsb_mine.R.string.xsb_mine_info_invitation_code_success));
        mAccount.ref_user_code = mContent;
        XSBCoreApplication.getInstance().setAccount(mAccount);
        // Both "nickname" and "code" extras are sent only when the response exists and both
        // referrer fields are non-empty; for example, a code but an empty nickname gives a bare
        // RESULT_OK.
        if (invitationCodeResponse == null || TextUtils.isEmpty(invitationCodeResponse.getRef_user_nick_name()) || TextUtils.isEmpty(invitationCodeResponse.getRef_user_code())) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_OK, getIntent()
                    .putExtra("nickname", invitationCodeResponse.getRef_user_nick_name())
                    .putExtra("code", invitationCodeResponse.getRef_user_code())
            );
        }
        finish();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onSetInvitationCodeFailed(String msg, int code) {
        disMissProgress();
        ToastUtils.showTopToast(this, msg);
    }

}
