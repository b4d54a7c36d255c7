/*
 * Holds a message group's app sid, name and logo for one list entry, with plain accessors, and
 * extends BaseVo.
 */
package com.tordaTra.portal.bean.vo;

public class PushMsgListItemDataVo extends BaseVo {
    private int appSid;
    /** 消息分组名称 */
    private String msgGroupName = "";
    /** 消息分组logo */
    private String msgGroupLogo = "";

    public int getAppSid() {
        return this.appSid;
    }

    public String getMsgGroupLogo() {
        return this.msgGroupLogo;
    }

    public String getMsgGroupName() {
        return this.msgGroupName;
    }

    public void setAppSid(int appSid) {
        this.appSid = appSid;
    }

    /**
     * Name and logo start as empty strings rather than null, but these setters store null if they
     * are given it.
     */
    public void setMsgGroupLogo(String msgGroupLogo) {
        this.msgGroupLogo = msgGroupLogo;
    }

    public void setMsgGroupName(String msgGroupName) {
        this.msgGroupName = msgGroupName;
    }
}
