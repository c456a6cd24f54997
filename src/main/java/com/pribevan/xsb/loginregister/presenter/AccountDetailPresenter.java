/*
 * Presenter for the account detail screen. It fetches account details with a token and turns the
 * result into list rows for the view: a phone row, one row per linked third-party account, an
 * optional reset-password row and a withdraw row. It also handles taps on those rows. It keeps
 * three pieces of state: getAccountDetail stores accessToken, setRv stores accountInfo, and
 * detailView is cast lazily from v. Later handlers depend on these being set first.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telnetro.recyclerview.adapter.MultiTypeData;
import com.telnetro.recyclerview.item.DataItem;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.constants.LoginKeys;
import com.pribevan.xsb.loginregister.service.LoginServiceHolder;
import com.pribevan.xsb.loginregister.viewinterfaces.IAccountDetailView;
import com.selrovel.webapi.ApiFacade;
import com.selrovel.webapi.bean.AccountInfo;
import com.selrovel.webapi.callback.AccountDetailCallback;
import com.selrovel.webapi.callback.BasicCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号详情的Presenter
 */
public class AccountDetailPresenter extends IBasePresenter {
    /**
     * Set only by setRv or setRvTokenFail, so handlers that check it return early until one of
     * those has run.
     */
    private IAccountDetailView detailView;
    private String accessToken;
    private AccountInfo accountInfo;

    /**
     * Shows a list with a single empty placeholder row, without touching accountInfo.
     */
    public void setRvTokenFail() {
        if (!(v instanceof IAccountDetailView)) {
            return;
        }
        if (detailView == null) {
            detailView = (IAccountDetailView) v;
        }
        MultiTypeData adapter = new MultiTypeData.Builder().setSingleType(true)
                .setAnimEnabled(false)
                .setEmptyClickable(false)
                .build();
        adapter.addData(new DataItem(R.layout.loginregister_item_empty, "empty", EMPTY));
        detailView.setRv(adapter);
    }

    public void setRv(final AccountInfo accountInfo) {
        if (!(v instanceof IAccountDetailView)) {
            return;
        }
        // Stored even when null, which makes resetClick and phoneClick return early afterwards.
        this.accountInfo = accountInfo;
        MultiTypeData adapter = new MultiTypeData.Builder().setSingleType(true)
                .setAnimEnabled(false)
                .setEmptyClickable(false)
                .build();
        if (detailView == null) {
            detailView = (IAccountDetailView) v;
        }
        if (accountInfo == null) {
            adapter.addData(new DataItem(R.layout.loginregister_item_empty, "empty", EMPTY));
            detailView.setRv(adapter);
            return;
        }
        //手机号是否绑定
        if (TextUtils.isEmpty(accountInfo.getPhoneNum())) {
            adapter.addData(new DataItem(R.layout.loginregister_item_account_info, "未绑定", PHONE));
        } else {
            String phoneNum = accountInfo.getPhoneNum();
            // Masks the middle four digits, for example 13812345678 becomes 138****5678; this
            // needs at least 7 characters.
            String finalPhoneNum = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7);
            adapter.addData(new DataItem(R.layout.loginregister_item_account_info, finalPhoneNum, PHONE));
        }
        if (accountInfo.getThirdAccounts() != null && !accountInfo.getThirdAccounts().isEmpty()) {
            for (int i = 0; i < accountInfo.getThirdAccounts().size(); i++) {
                AccountRow accountRow  = new AccountRow();
                accountRow.info = accountInfo.getThirdAccounts().get(i);
                // Marks only the final third-party row, so the row layout can treat it
                // differently.
                accountRow.last = i == accountInfo.getThirdAccounts().size() - 1;
                adapter.addData(new DataItem(R.layout.loginregister_item_account_info, accountRow, THIRD));
            }
        }
        // The reset row appears only when the phone number passes checkPhoneNum; the withdraw row
        // is always added last.
        if (checkPhoneNum(accountInfo.getPhoneNum()))
            adapter.addData(new DataItem(R.layout.loginregister_item_reset, "reset", RESET));
        adapter.addData(new DataItem(R.layout.loginregister_item_withdraw, "withdraw", WITHDRAW));
        detailView.setRv(adapter);
    }

    public void getAccessToken() {
        // Tagged with request code 1 so the inherited response handling can tell this request
        // apart.
        getHttpData(LoginServiceHolder.getService().getAccessToken(), 1);
    }

    public void getAccountDetail(String token) {
        if (!(v instanceof IAccountDetailView)) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Saved for the later unbindThird(int) network call.
        accessToken = token;
        IAccountDetailView accountView = (IAccountDetailView) v;
        ApiFacade.getAccountDetail(token, new AccountDetailCallback() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                accountView.accountDetailSuccess(accountInfo);
            }

            @Override
            public void onError(int i, String s) {
                // generalNetError returning true means the error was already handled; otherwise
                // the message is shown and the list falls back to the empty row.
                if (!((AccountDetailActivity)v).generalNetError(i,s,true,true,false)) {
                    accountView.showToast(s);
                    setRv(null);
                }
            }
        });
    }

    /**
     * Builds in-memory sample data: one phone number and three third-party entries with types 2, 1
     * and 3.
     */
    private AccountInfo fake() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setPhoneNum("13000000000");
        accountInfo.setBound(true);
        List<AccountInfo.ThirdAccount> accounts = new ArrayList<>();
        AccountInfo.ThirdAccount a1 = new AccountInfo.ThirdAccount();
        a1.setName("QQ");
        a1.setType(2);
        accounts.add(a1);
        a1 = new AccountInfo.ThirdAccount();
        a1.setName("微信");
        a1.setType(1);
        accounts.add(a1);
        a1 = new AccountInfo.ThirdAccount();
        a1.setName("微博");
        a1.setType(3);
        accounts.add(a1);
        accountInfo.setThirdAccounts(accounts);
        return accountInfo;
    }

    /**
     * Requires setRv to have run with non-null info first, because accountInfo is dereferenced
     * without a check.
     */
    public void unbindThird(int type) {
        if (!checkPhoneNum(accountInfo.getPhoneNum())) {
            return;
        }
        ApiFacade.unbindThirdParty(type, accessToken,new BasicCallback(){
            @Override
            public void onSuccess() {
                detailView.showToast("解绑成功");
                detailView.update();
            }

            @Override
            public void onError(int i, String s) {
                if (!((AccountDetailActivity)v).generalNetError(i,s,false,true,false)) {
                    detailView.showToast("解绑失败，请重试");
                }
            }
        });
    }

    /**
     * find() matches anywhere in the string, so 13000000000 passes, 12345 fails, and x13000000000y
     * also passes.
     */
    private boolean checkPhoneNum(String phone) {
        if (phone == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("1[0-9]{10}");
        Matcher matcher = pattern.matcher(phone);
        return matcher.find();
    }

    public void resetClick() {
        if (accountInfo == null || detailView == null) {
            return;
        }
        // The toast appears only when the stored phone field literally equals the "未绑定" text.
        if ("未绑定".equalsIgnoreCase(accountInfo.getPhoneNum())) {
            detailView.showToast("请先绑定手机号");
            return;
        }
        Log.e("mandy","进入重置密码页面");
        Activity activity = (Activity) v;
        JumpUtils.activityJump(activity, activity.getString(R.string.loginregister_login_reset_password_path));
    }

    public void withdrawClick() {
        Activity activity = (Activity) v;
        JumpUtils.activityJump(activity, activity.getString(R.string.loginregister_account_withdraw_path));
    }

    public void phoneClick() {
        if (accountInfo == null || detailView == null) {
            return;
        }
        String phoneNum = accountInfo.getPhoneNum();
        AccountDetailActivity activity = (AccountDetailActivity) v;
        // An empty or placeholder number opens the bind flow; otherwise the rebind flow is opened
        // with the current number passed along.
        if (TextUtils.isEmpty(phoneNum)||"未绑定".equalsIgnoreCase(phoneNum)) {
            Bundle bundle = new Bundle();
            bundle.putString("title", activity.getString(R.string.loginregister_title_bind_phone));
            BindPhoneNumberActivity.routeToThisActivity(activity, activity.getClass(), bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", activity.getString(R.string.loginregister_title_rebind_phone));
            bundle.putString(LoginKeys.bindPhoneNum, phoneNum);
            BindPhoneNumberActivity.routeToThisActivity(activity, activity.getClass(), bundle);
        }
    }

    /**
     * View-type codes passed as the third argument of each DataItem, one per kind of row.
     */
    public static final int EMPTY  = 0;
    public static final int PHONE  = 1;
    public static final int THIRD  = 2;
    public static final int RESET  = 3;
    public static final int WITHDRAW  = 4;

    /**
     * Payload for a third-party row; as an inner class, each instance holds a reference to the
     * presenter.
     */
    public class AccountRow {
        public AccountInfo.ThirdAccount info;
        public boolean last;
    }

    /**
     * Unlike unbindThird(int), this only validates and asks the view to confirm; it makes no
     * network call.
     */
    public void unbindThird(String name, int type) {
        if (accountInfo == null || detailView == null) {
            return;
        }
        //需要绑定手机号
        if (!checkPhoneNum(accountInfo.getPhoneNum())) {
            detailView.showToast("绑定手机号后可进行解绑操作");
            return;
        }
        detailView.showUnbindDialog(name, type);
    }
}
