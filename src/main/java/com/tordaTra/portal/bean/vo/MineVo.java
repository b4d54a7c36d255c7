/*
 * Holds two values from the profile detail response: the latest version string and a binding flag.
 */
package com.tordaTra.portal.bean.vo;

/**
 * 我的详情接口
 */
public class MineVo {
    private String appVersionNew;     //最新版本号
    /**
     * Boxed Boolean, so it is null until set, and unboxing that null throws.
     */
    private Boolean bindingFlag;      //绑定标识

    public String getAppVersionNew() {
        return appVersionNew;
    }

    public Boolean getBindingFlag() {
        return bindingFlag;
    }

    public void setAppVersionNew(String appVersionNew) {
        this.appVersionNew = appVersionNew;
    }

    public void setBindingFlag(Boolean bindingFlag) {
        this.bindingFlag = bindingFlag;
    }
}
