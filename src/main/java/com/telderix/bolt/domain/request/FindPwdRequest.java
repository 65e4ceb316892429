/*
 * Serializable holder for a password-reset form: a one-time random code, a verification code, the
 * new password, its confirmation copy and the account name, each a String.
 */
package com.telderix.bolt.domain.request;

import java.io.Serializable;

/**
 * Stands alone rather than extending BaseRequest. The setters store values as given, with no check
 * that newpwd equals chknewpwd. The fields are package-private, so code in this package can also
 * read them directly.
 */
public class FindPwdRequest implements Serializable {
    String om;// 一次随机码
    String mobileCode;// 验证码
    String newpwd;// 新的密码
    String chknewpwd;// 检查新的密码
    String un;//账号

    public String getOm() {
        return om;
    }

    public void setOm(String om) {
        this.om = om;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public String getChknewpwd() {
        return chknewpwd;
    }

    public void setChknewpwd(String chknewpwd) {
        this.chknewpwd = chknewpwd;
    }

    public String getUn() {
        return un;
    }

    public void setUn(String un) {
        this.un = un;
    }
}
