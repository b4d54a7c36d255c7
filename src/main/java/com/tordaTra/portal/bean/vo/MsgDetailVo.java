/*
 * Holds one pushed message with its group, sender, content, read state and audit fields. Accessors
 * only store and return values, with no conversion. Counts are mixed: msgGroupCount stays a string
 * while unReadCount is an int. Identity is split across sid, pushMsgSid, pushTaskId and
 * transactionId, each kept separately with no link enforced between them.
 */
package com.tordaTra.portal.bean.vo;

public class MsgDetailVo {
    /**
     * appSid, pushMsgSid, status, unReadCount and userSid are primitive ints, so they read 0 when
     * never set rather than null.
     */
    private int appSid;
    /**
     * createdBy and createdByName are stored independently, and so are updatedBy and
     * updatedByName; setting one does not fill in the other.
     */
    private String createdBy;
    private String createdByName;
    /**
     * createdDt and updatedDt are strings, kept as given with no date parsing.
     */
    private String createdDt;
    private String modelName;//所属模块名称
    /**
     * A string, so callers must parse it before doing arithmetic; it is not tied to unReadCount.
     */
    private String msgGroupCount;//所属消息分组条数
    private String msgGroupLogo;//消息分组图标
    private String msgGroupName;//消息分组名称
    /**
     * The group sid is a String here, while the message's own sid is a Long.
     */
    private String msgGroupSid;//分组sid
    private String msgName;
    private String pushContent;//消息内容
    private String pushImgUrl;//消息封面图
    private String pushLink;//推送链接
    private int pushMsgSid;
    private String pushTaskId;//推送任务ID
    private String readFlag;//读取标识："Y"已读，其他为未读
    private String sender;//发送方
    private String shortMsg;//消息描述
    /**
     * Boxed Long, so it is null until set, and unboxing it while null throws NullPointerException.
     */
    private Long sid;
    private int status;
    private String transactionId;
    private String typeName;//所属类型
    /**
     * Separate from msgGroupCount; setting one does not update the other.
     */
    private int unReadCount;  //未读条数
    private String updatedBy;
    private String updatedByName;
    private String updatedDt;
    /**
     * userId, userName and userSid are three independent fields, with userSid an int and the
     * others strings.
     */
    private String userId;
    private String userName;
    private int userSid;
    /**
     * Boxed Integer, so it is also null until set, unlike the primitive status.
     */
    private Integer version;


    public int getAppSid() {
        return appSid;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedByName() {
        return createdByName;
    }

    public String getCreatedDt() {
        return createdDt;
    }

    public String getModelName() {
        return modelName;
    }

    public String getMsgGroupCount() {
        return msgGroupCount;
    }

    public String getMsgGroupLogo() {
        return msgGroupLogo;
    }

    public String getMsgGroupName() {
        return msgGroupName;
    }

    public String getMsgGroupSid() {
        return msgGroupSid;
    }

    public String getMsgName() {
        return msgName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushImgUrl() {
        return pushImgUrl;
    }

    public String getPushLink() {
        return pushLink;
    }

    public int getPushMsgSid() {
        return pushMsgSid;
    }

    public String getPushTaskId() {
        return pushTaskId;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public String getSender() {
        return sender;
    }

    public String getShortMsg() {
        return shortMsg;
    }

    /**
     * Returns null when no sid was set.
     */
    public Long getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUpdatedByName() {
        return updatedByName;
    }

    public String getUpdatedDt() {
        return updatedDt;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSid() {
        return userSid;
    }

    /**
     * Returns null when no version was set.
     */
    public Integer getVersion() {
        return version;
    }

    public void setAppSid(int appSid) {
        this.appSid = appSid;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setCreatedDt(String createdDt) {
        this.createdDt = createdDt;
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

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setShortMsg(String shortMsg) {
        this.shortMsg = shortMsg;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedByName(String updatedByName) {
        this.updatedByName = updatedByName;
    }

    public void setUpdatedDt(String updatedDt) {
        this.updatedDt = updatedDt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSid(int userSid) {
        this.userSid = userSid;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
