/*
 * Drives the account information page: it tracks a page event, sets the title, shows a full-page
 * loading view and asks the presenter for an access token. The token arrives in
 * accessTokenSuccess, which passes it to the account detail request. accountDetailSuccess stops
 * loading and hands the AccountInfo back to the presenter. setRv renders rows by their index: 1 is
 * the phone binding, 2 a bound third-party login, 3 password reset and 4 withdrawal. The confirm
 * dialogs send the user's choice back to the presenter, and reload, onNewIntent and update all
 * restart the chain at the token request.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import com.pribevan.xsb.loginregister.R2;

import com.telnetro.recyclerview.adapter.MultiTypeData;
import com.telnetro.recyclerview.adapter.MultiTypeAdapter;
import com.telnetro.recyclerview.item.DataItem;
import com.telnetro.recyclerview.viewholder.ViewHolderForRecyclerView;
import com.pribevan.main.R;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.presenter.AccountDetailPresenter;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.utils.LoginActionBroadcaster;
import com.pribevan.xsb.loginregister.utils.LoginEventTracker;
import com.pribevan.xsb.loginregister.viewinterfaces.IAccountDetailView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.selrovel.webapi.bean.AccountInfo;

/**
 * <p>
 * 账号详情
 */
public class AccountDetailActivity extends GeneralNetProcessorActivity<AccountDetailPresenter> implements IAccountDetailView {
    /**
     * Filled in by the generated binding class; its text is set in initView.
     */
    @BindView(R2.id.xsb_view_title)
    TitleView xsb_view_title;

    /**
     * Holds the account rows; setRv gives it a new adapter each time.
     */
    @BindView(R2.id.rv)
    RecyclerView rv;

    @Override
    public void initView(AccountDetailPresenter accountDetailPresenter) {
        super.initView(accountDetailPresenter);
        LoginEventTracker.trackAccountInfoPage();
        xsb_view_title.setTitle("账号信息");
        // The page event and title are always set, but loading and the token request need a
        // presenter, so a null presenter leaves a static page.
        if (accountDetailPresenter == null) return;
        startLoading();
        //获取授权token
        accountDetailPresenter.getAccessToken();
    }

    @Override
    protected LoginActionBroadcaster.ActionCallback createCallBack() {
        // On a login broadcast the received intent is dropped and this activity is started again;
        // if the existing instance gets the intent, onNewIntent requests the token again.
        return new LoginActionBroadcaster.ActionCallback() {
            @Override
            public void onAction(Context context, Intent intent) {
                intent = new Intent(AccountDetailActivity.this, AccountDetailActivity.class);
                startActivity(intent);
            }
        };
    }

    /**
     * 重新加载
     */
    @Override
    protected boolean reload() {
        // Reloading restarts at the token request, because the account detail call needs a fresh
        // access token.
        presenter.getAccessToken();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null && intent != null) {
            presenter.getAccessToken();
        }
    }

    @Override
    public void setRv(MultiTypeData rows) {
        // A new layout manager and adapter are built on every call, so each result rebuilds the
        // whole list rather than updating it.
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new MultiTypeAdapter(rows) {
            @Override
            protected void onItemClick(ViewHolderForRecyclerView holder, int pos, DataItem row) {
                // A row's index selects its action; indices with no case here do nothing on click.
                switch (row.getIndex()) {
                    case 1:
                        //绑定手机号
                        LoginEventTracker.trackBindPhoneClick();
                        presenter.phoneClick();
                        break;
                    case 3:
                        //重置密码
                        LoginEventTracker.trackResetPasswordClick();
                        presenter.resetClick();
                        break;
                    case 2: {
                        // 解绑第三方账号
                        AccountDetailPresenter.AccountRow accountRow = (AccountDetailPresenter.AccountRow) row.getData();
                        AccountInfo.ThirdAccount info = accountRow.info;
                        presenter.unbindThird(info.getName(), info.getType());
                        break;
                    }
                    // Index 4 is handled on click only; onBindView has no case for it, so its
                    // labels come from the layout or setPhoneText.
                    case 4:
                        presenter.withdrawClick();
                        break;

                }
            }

            @Override
            protected void onBindView(final ViewHolderForRecyclerView holder, DataItem rowConfig, int pos, int viewType) {
                // setPhoneText runs first, and the switch below overwrites the same fields for
                // indices 1 and 2, so both must stay consistent.
                setPhoneText(holder, rowConfig);
                switch (rowConfig.getIndex()) {
                    case 3:
                        //重置密码
                        holder.setText(com.pribevan.xsb.loginregister.R.id.tv1, "重置密码");
                        holder.getView(com.pribevan.xsb.loginregister.R.id.arrow).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        //绑定手机
                        holder.setText(com.pribevan.xsb.loginregister.R.id.tv1, "绑定手机号");
                        holder.setText(com.pribevan.xsb.loginregister.R.id.tv2, rowConfig.getData().toString());
                        holder.getView(com.pribevan.xsb.loginregister.R.id.arrow).setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        //第三方登录
                        AccountDetailPresenter.AccountRow current = (AccountDetailPresenter.AccountRow) rowConfig.getData();
                        AccountInfo.ThirdAccount info = current.info;
                        holder.setText(com.pribevan.xsb.loginregister.R.id.tv1, info.getName() + "登录");
                        holder.setText(com.pribevan.xsb.loginregister.R.id.tv2, "已绑定");
                        holder.getView(com.pribevan.xsb.loginregister.R.id.arrow).setVisibility(View.GONE);
                        // The divider is hidden only on the row flagged as the last third-party
                        // account.
                        holder.getView(com.pribevan.xsb.loginregister.R.id.line).setVisibility(current.last ? View.GONE : View.VISIBLE);

                        break;
                }


            }
        });

    }

    /**
     * For index 2 it writes the account name plus "登录" and "已绑定". Other rows match their data's
     * string case-insensitively: "empty" or "reset" only logs, "phone" writes the phone labels,
     * and anything else changes nothing. Because toString is called, non-index-2 rows need
     * non-null data.
     */
    private void setPhoneText(final ViewHolderForRecyclerView holder, DataItem rowConfig) {
        if (rowConfig.getIndex() == 2) {
            //第三方登录
            AccountDetailPresenter.AccountRow row = (AccountDetailPresenter.AccountRow) rowConfig.getData();
            AccountInfo.ThirdAccount accountDetailItem = row.info;
            holder.setText(com.pribevan.xsb.loginregister.R.id.tv1, accountDetailItem.getName() + "登录");
            holder.setText(com.pribevan.xsb.loginregister.R.id.tv2, "已绑定");
        } else {
            if ("empty".equalsIgnoreCase(rowConfig.getData().toString()) || "reset".equalsIgnoreCase(rowConfig.getData().toString())) {
                Log.e("jdoe", "空页面或者重置密码");
            } else if ("phone".equalsIgnoreCase(rowConfig.getData().toString())) {
                holder.setText(com.pribevan.xsb.loginregister.R.id.tv1, "绑定手机号");
                holder.setText(com.pribevan.xsb.loginregister.R.id.tv2, rowConfig.getData().toString());
            }
        }
    }


    /**
     * Handles a successful result for request code 1; loading stays visible until
     * accountDetailSuccess.
     */
    @MvpNetResult(netRequestCode = 1)
    public void accessTokenSuccess(AccessTokenResponse response) {
        Log.e("jdoe", "response==" + response);
        presenter.getAccountDetail(response.access_token);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void accessTokenFail(String errMsg, int code) {
        // The toast and the token-fail rows appear only when generalNetError returns false, that
        // is when it has not handled the error itself.
        if (!generalNetError(code, errMsg, true, false, false)) {
            ToastUtils.showTopToast(this, errMsg);
            presenter.setRvTokenFail();
        }
    }

    /**
     * 获取多账号登陆信息成功
     */
    @Override
    public void accountDetailSuccess(AccountInfo multiAccountData) {
        // Loading stops before the rows are built, so the list is not hidden behind the full-page
        // placeholder.
        stopLoading();
        presenter.setRv(multiAccountData);
    }

    /**
     * 操作失败时的提示语
     */
    @Override
    public void showToast(String errMsg) {
        ToastUtils.showTopToast(this, errMsg);
    }

    @Override
    public void showUnbindDialog(String agentName, int type) {
        XSBDialog mBoolDialog = new XSBDialog(this);
        mBoolDialog.setDialogLeft("取消");
        mBoolDialog.setDialogRight("解绑");
        // The name fills both placeholders; for a name X the text reads "是否解绑X登录" and then
        // "解绑后将不能通过X登录当前账号".
        mBoolDialog.setDialogTitle(String.format("是否解绑%s登录\n解绑后将不能通过%s登录当前账号", agentName, agentName));
        mBoolDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean isRightTipsClick) {
                // The right button confirms, and only then is unbinding by type requested; the
                // dialog closes on either button.
                if (isRightTipsClick) {
                    LoginEventTracker.trackThirdPartyUnbindClick();
                    presenter.unbindThird(type);
                } else {
                    LoginEventTracker.trackThirdPartyCancelClick();
                }
                dialog.dismiss();

            }
        });
        mBoolDialog.show();

    }

    @Override
    public void showBindDialog(String agentName) {
        XSBDialog mBoolDialog = new XSBDialog(this);
        mBoolDialog.setDialogLeft("取消");
        mBoolDialog.setDialogRight("绑定");
        mBoolDialog.setDialogTitle(String.format("%s登录还未绑定手机号请先绑定手机号", agentName));
        mBoolDialog.setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(XSBDialog dialog, boolean isRightTipsClick) {
                // Confirming closes the dialog first and then opens BindPhoneNumberActivity,
                // passing this activity's class and null; cancelling only closes it.
                if (isRightTipsClick) {
                    Log.e("jdoe", "跳转到绑定手机号页面");
                    dialog.dismiss();
                    //跳转到绑定手机号页面
                    BindPhoneNumberActivity.routeToThisActivity(AccountDetailActivity.this, AccountDetailActivity.class, null);
                } else {
                    dialog.dismiss();
                }
            }
        });
        mBoolDialog.show();

    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK to a caller that started this page for a result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void update() {
        //更新页面请求ｔｏｋｅｎ
        presenter.getAccessToken();
    }

    /**
     * The loading view starts below the status bar and the base-class titleView; for a 48 px title
     * and a 24 px status bar the top margin is 72 px. If the title has not been laid out,
     * getHeight is 0 and only the status bar is skipped.
     */
    @Override
    protected Rect loadingViewMargin() {
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        int titleHeight = titleView.getHeight() + statusHeight;
        return new Rect(0, titleHeight, 0, 0);
    }

    /**
     * 是否用全页面占位实现loading
     */
    @Override
    protected boolean enableLoadingView() {
        // Returning true asks the base class to show loading as a full-page placeholder.
        return true;
    }

}
