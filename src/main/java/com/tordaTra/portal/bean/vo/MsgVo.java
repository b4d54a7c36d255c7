/*
 * Holds a message's title, content, link, parameter and button text as strings, with plain
 * accessors and no parsing.
 */
package com.tordaTra.portal.bean.vo;

/**
 * 消息类
 */
public class MsgVo {
    private String title;
    private String content;
    private String url;
    /**
     * parameter is held apart from url, and nothing here joins the two.
     */
    private String parameter;
    /**
     * logout is a string rather than a boolean, so its meaning depends on how callers compare the
     * text.
     */
    private String logout;
    private String btnTxt;
    /**
     * Kept as a string, so parse it before any arithmetic.
     */
    private String totalCount; //消息总数
    private String sender;     //发送人


    public String getBtnTxt() {
        return btnTxt;
    }

    public String getContent() {
        return content;
    }

    public String getLogout() {
        return logout;
    }

    public String getParameter() {
        return parameter;
    }

    public String getSender() {
        return sender;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getUrl() {
        return url;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
