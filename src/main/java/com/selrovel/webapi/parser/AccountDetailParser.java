package com.selrovel.webapi.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selrovel.webapi.bean.AccountInfo;
import com.selrovel.webapi.callback.AccountDetailCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号详情：data {"phone_number": String,
 * "third_accounts": [{"type": int, "name": String}]}（绑定的第三方账号）
 */
public class AccountDetailParser extends DataParser<AccountInfo> {

    private final AccountDetailCallback callback;

    public AccountDetailParser(AccountDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    AccountInfo parse(JSONObject data) {
        AccountInfo info = new AccountInfo();
        String phone = data.getString("phone_number");
        // 未绑定手机号时给空串，界面会对手机号做正则匹配
        info.setPhoneNum(phone == null ? "" : phone);
        info.setBound(!TextUtils.isEmpty(phone));
        List<AccountInfo.ThirdAccount> accounts = new ArrayList<>();
        JSONArray array = data.getJSONArray("third_accounts");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                AccountInfo.ThirdAccount account = new AccountInfo.ThirdAccount();
                account.setType(item.getIntValue("type"));
                account.setName(item.getString("name"));
                accounts.add(account);
            }
        }
        info.setThirdAccounts(accounts);
        return info;
    }

    @Override
    void deliver(AccountInfo result) {
        callback.onSuccess(result);
    }
}
