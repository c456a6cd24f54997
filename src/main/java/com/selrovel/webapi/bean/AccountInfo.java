package com.selrovel.webapi.bean;

import java.util.List;

/**
 * 账号详情：绑定的手机号与第三方账号
 */
public class AccountInfo {

    private String phoneNum;

    private boolean bound;

    private List<ThirdAccount> thirdAccounts;

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public List<ThirdAccount> getThirdAccounts() {
        return thirdAccounts;
    }

    public void setThirdAccounts(List<ThirdAccount> thirdAccounts) {
        this.thirdAccounts = thirdAccounts;
    }

    /**
     * 绑定的第三方账号，type: 1 微信，2 QQ，3 微博，5 钉钉
     */
    public static class ThirdAccount {

        private String name;

        private int type;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
