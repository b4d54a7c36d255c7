/*
 * Describes one pushed message: its kind, sender, time, group and history sids, and a payload held
 * as a MsgVo, each with a plain getter and setter.
 */
package com.tordaTra.portal.bean.vo;

public class PushMsgVo {
    /**
     * These four constants are the listed values for pushType, but setPushType stores any string,
     * so nothing forces pushType to match one of them.
     */
    public static final String TYPE_FILE = "file";
    public static final String TYPE_IMG = "img";
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_TEXT_CARD = "textcard";
    /**
     * The Long fields are boxed, so each reads as null rather than 0 until set, and unboxing an
     * unset one throws NullPointerException.
     */
    private Long date;
    private Long groupSid;
    private Long historySid;
    private String pushType;
    private String sender;
    private MsgVo transmission;

    public Long getDate() {
        return this.date;
    }

    public Long getGroupSid() {
        return this.groupSid;
    }

    public Long getHistorySid() {
        return this.historySid;
    }

    public String getPushType() {
        return this.pushType;
    }

    public String getSender() {
        return this.sender;
    }

    public MsgVo getTransmission() {
        return this.transmission;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setGroupSid(Long groupSid) {
        this.groupSid = groupSid;
    }

    public void setHistorySid(Long historySid) {
        this.historySid = historySid;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTransmission(MsgVo transmission) {
        this.transmission = transmission;
    }
}
