/*
 * Carries one pushed message as shown in a group listing: group name, logo, count and sid, the
 * push text, image, link and task id, the sender's user fields and an unread count. Each field has
 * a plain getter and setter with no checks, and the class extends BaseVo. Unset int fields read as
 * 0 and unset String fields read as null.
 */
package com.tordaTra.portal.bean.vo;

public class PushGroupMsgVo extends BaseVo {
    /**
     * appSid is an int, but the group sid below is a String, unlike the int msgGroupSid in
     * PushGroupItemDetailDataVo.
     */
    private int appSid;
    private String modelName;
    /** 消息分组数量 */
    private String msgGroupCount;
    /** 消息分组logo */
    private String msgGroupLogo;
    /** 消息分组名称 */
    private String msgGroupName;
    /** SID */
    private String msgGroupSid;
    private String msgName;
    /**
     * The push body, image address and link are stored as given; no method here checks their
     * format or length.
     */
    private String pushContent;
    private String pushImgUrl;
    private String pushLink;
    /**
     * The message sid is an int while the task id next to it is text, so the two cannot be
     * compared without converting one of them.
     */
    private int pushMsgSid;
    private String pushTaskId;
    private String shortMsg;
    /** 状态 */
    private int status;
    private String typeName;
    /**
     * The unread count is an int while msgGroupCount above is text, and nothing in this class
     * keeps the two consistent.
     */
    private int unReadCount;
    private String userName;
    /**
     * userSid and userName are set separately, and nothing here ties one to the other.
     */
    private int userSid;

    public int getAppSid() {
        return this.appSid;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getMsgGroupCount() {
        return this.msgGroupCount;
    }

    public String getMsgGroupLogo() {
        return this.msgGroupLogo;
    }

    public String getMsgGroupName() {
        return this.msgGroupName;
    }

    public String getMsgGroupSid() {
        return this.msgGroupSid;
    }

    public String getMsgName() {
        return this.msgName;
    }

    public String getPushContent() {
        return this.pushContent;
    }

    public String getPushImgUrl() {
        return this.pushImgUrl;
    }

    public String getPushLink() {
        return this.pushLink;
    }

    public int getPushMsgSid() {
        return this.pushMsgSid;
    }

    public String getPushTaskId() {
        return this.pushTaskId;
    }

    public String getShortMsg() {
        return this.shortMsg;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTypeName() {
        return this.typeName;
    }

    public int getUnReadCount() {
        return this.unReadCount;
    }

    public String getUserName() {
        return this.userName;
    }

    public int getUserSid() {
        return this.userSid;
    }

    public void setAppSid(int appSid) {
        this.appSid = appSid;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setMsgGroupCount(String msgGroupCount) {
        this.msgGroupCount = msgGroupCount;
    }

    public void setMsgGroupLogo(String msgGroupLogo) {
        this.msgGroupLogo = msgGroupLogo;
    }

    public void setMsgGroupName(String msgGroupName) {
        this.msgGroupName = msgGroupName;
    }

    /**
     * Takes the group sid as text, so an int sid from PushGroupItemDetailDataVo must be turned
     * into a String before it is passed in.
     */
    public void setMsgGroupSid(String msgGroupSid) {
        this.msgGroupSid = msgGroupSid;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushImgUrl(String pushImgUrl) {
        this.pushImgUrl = pushImgUrl;
    }

    public void setPushLink(String pushLink) {
        this.pushLink = pushLink;
    }

    public void setPushMsgSid(int pushMsgSid) {
        this.pushMsgSid = pushMsgSid;
    }

    public void setPushTaskId(String pushTaskId) {
        this.pushTaskId = pushTaskId;
    }

    public void setShortMsg(String shortMsg) {
        this.shortMsg = shortMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Any int is stored, including negative counts.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSid(int userSid) {
        this.userSid = userSid;
    }
}
