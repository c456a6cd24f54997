/*
 * Merges two accounts into one through a network request, then stores the returned account and
 * session as the app's current ones and restarts the login flow. The response is handled by
 * handleLoginSuccess, which the request does not call directly.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.request.AccountMergeRequest;
import com.pribevan.xsb.loginregister.response.AccountMergeResponse;
import com.pribevan.xsb.loginregister.service.LoginServiceHolder;
import com.pribevan.xsb.loginregister.utils.LoginNavigator;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

public class AccountMergePresenter extends IBasePresenter {
    /*
     合号
     */
    public void accountMerge(String selected_account_id, String unselected_account_id) {
        // An empty id on either side cancels the merge without any request.
        if (TextUtils.isEmpty(selected_account_id)) {
            return;
        }
        if (TextUtils.isEmpty(unselected_account_id)) {
            return;
        }
        AccountMergeRequest accountMergeRequest = new AccountMergeRequest();
        accountMergeRequest.selected_account_id = selected_account_id;
        accountMergeRequest.unselected_account_id = unselected_account_id;
        // Tagged with request code 2 for the inherited response handling.
        getHttpData(LoginServiceHolder.getService().mergeAccount(accountMergeRequest), 2);
    }

    //登录成功数据处理
    public void handleLoginSuccess(AccountMergeResponse result) {
        AccountMergeResponse.AccountBean account = result.account;
        AccountMergeResponse.SessionBean session = result.session;
        // With no account in the response, the current account is replaced by an empty one.
        if (account == null) {
            Account account2 = new Account();
            XSBCoreApplication.getInstance().setAccount(account2);
        } else {
            // Reuses the existing account object so fields not copied below keep their values.
            Account account2 = XSBCoreApplication.getInstance().getAccount();
            if (account2 == null) {
                account2 = new Account();
            }
            account2.id = account.id;
            account2.image_url = account.image_url;
            account2.invitation_number = account.invitation_number;
            account2.nick_name = account.nick_name;
            account2.phone_number = account.phone_number;
            // mobile and phone_number both take the response's phone number.
            account2.mobile = account.phone_number;
            account2.ref_code = account.ref_code;
            account2.ref_user_code = account.ref_user_code;
            account2.ref_user_uid = account.ref_user_uid;
            account2.total_score = account.total_score;
            XSBCoreApplication.getInstance().setAccount(account2);
        }
        // The session is always a new object, and is empty when the response has no session.
        if (session == null) {
            Session session2 = new Session();
            XSBCoreApplication.getInstance().setSessionId(session2);
        } else {
            Session session2 = new Session();
            session2.account_id = session.account_id;
            session2.anonymous = session.anonymous;
            session2.device_id = session.device_id;
            session2.expired = session.expired;
            session2.id = session.id;
            XSBCoreApplication.getInstance().setSessionId(session2);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("merge_result", true);
        // The merge_result flag tells the login screen this launch follows a merge.
        LoginNavigator.getInstance().startLoginWithBundle((Activity) v,bundle);
    }
}
