/*
 * Carries the saved login options, namely the login name, password, sid and the remember, auto and
 * logout flags, through plain getters and setters with no checks, so any string, including null,
 * can be stored.
 */
package com.tordaTra.portal.bean.vo;

/**
 * 自动登录/记住密码等设置
 */
public class LoginSettingVo {
    private String loginId;          //登录名
    private String pwd;             //密码
    /**
     * The field is named isLogout, but its accessors follow the boolean bean style as isLogout and
     * setLogout; all three flags read false until set.
     */
    private boolean isLogout;
    private boolean remember;
    private boolean auto;
    private String sid;

    public String getLoginId() {
        return loginId;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSid() {
        return sid;
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public boolean isRemember() {
        return remember;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRemember(boolean remember) {
        this.remember = remember;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

}
