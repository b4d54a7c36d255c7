/*
 * Holds one message group's detail record as plain fields, with a getter and setter for each, and
 * extends BaseVo. No method checks or converts a value: each setter stores its argument and each
 * getter returns the field as stored. Int fields read as 0 until set and String fields read as
 * null, so a caller cannot tell an unset sid from a real zero.
 */
package com.tordaTra.portal.bean.vo;

public class PushGroupItemDetailDataVo extends BaseVo {

    /**
     * appSid, msgServiceSid and msgGroupSid are ints here, while PushGroupMsgVo keeps its group
     * sid as a String, so copying a group sid between the two types needs a conversion.
     */
    private int appSid;
    /** 消息分组详情 */
    private int groupDetail;
    private String modelName;
    /** 消息分组logo */
    private String msgGroupLogo;
    /** 消息分组名称 */
    private String msgGroupName;
    /** sid */
    private int msgGroupSid;
    private String msgLink;
    /**
     * msgModelId and msgTargetTypeId are text, not numbers, so no numeric range applies to them
     * and they are compared as Strings.
     */
    private String msgModelId;
    private String msgName;
    private int msgServiceSid;
    private String msgTargetTypeId;
    /** 推送关键字 */
    private String pushKey;
    /**
     * shortMsgSid is a String even though the other sid fields in this class are ints.
     */
    private String shortMsgSid;
    /** 状态 */
    private int status;
    private String typeName;
    public int getAppSid() {
        return this.appSid;
    }

    public int getGroupDetail() {
        return this.groupDetail;
    }

    public String getModelName() {
        return this.modelName;
    }

    public String getMsgGroupLogo() {
        return this.msgGroupLogo;
    }

    public String getMsgGroupName() {
        return this.msgGroupName;
    }

    public int getMsgGroupSid() {
        return this.msgGroupSid;
    }

    public String getMsgLink() {
        return this.msgLink;
    }

    public String getMsgModelId() {
        return this.msgModelId;
    }

    public String getMsgName() {
        return this.msgName;
    }

    public int getMsgServiceSid() {
        return this.msgServiceSid;
    }

    public String getMsgTargetTypeId() {
        return this.msgTargetTypeId;
    }

    public String getPushKey() {
        return this.pushKey;
    }

    public String getShortMsgSid() {
        return this.shortMsgSid;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTypeName() {
        return this.typeName;
    }

    /**
     * Setters accept any value with no check, including negative numbers and null strings.
     */
    public void setAppSid(int appSid) {
        this.appSid = appSid;
    }

    public void setGroupDetail(int groupDetail) {
        this.groupDetail = groupDetail;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setMsgGroupLogo(String msgGroupLogo) {
        this.msgGroupLogo = msgGroupLogo;
    }

    public void setMsgGroupName(String msgGroupName) {
        this.msgGroupName = msgGroupName;
    }

    public void setMsgGroupSid(int msgGroupSid) {
        this.msgGroupSid = msgGroupSid;
    }

    public void setMsgLink(String msgLink) {
        this.msgLink = msgLink;
    }

    public void setMsgModelId(String msgModelId) {
        this.msgModelId = msgModelId;
    }

    public void setMsgName(String msgName) {
        this.msgName = msgName;
    }

    public void setMsgServiceSid(int msgServiceSid) {
        this.msgServiceSid = msgServiceSid;
    }

    public void setMsgTargetTypeId(String msgTargetTypeId) {
        this.msgTargetTypeId = msgTargetTypeId;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    public void setShortMsgSid(String shortMsgSid) {
        this.shortMsgSid = shortMsgSid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
