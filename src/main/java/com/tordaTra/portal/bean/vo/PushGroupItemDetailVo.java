/*
 * Wraps one PushGroupItemDetailDataVo under invokePush together with a message total kept as text.
 * Both fields are null until set.
 */
package com.tordaTra.portal.bean.vo;

public class PushGroupItemDetailVo {
    private PushGroupItemDetailDataVo invokePush;
    private String totalMsgCount;

    public PushGroupItemDetailDataVo getInvokePush() {
        return this.invokePush;
    }

    public String getTotalMsgCount() {
        return this.totalMsgCount;
    }

    public void setInvokePush(PushGroupItemDetailDataVo invokePush) {
        this.invokePush = invokePush;
    }

    public void setTotalMsgCount(String totalMsgCount) {
        this.totalMsgCount = totalMsgCount;
    }
}
