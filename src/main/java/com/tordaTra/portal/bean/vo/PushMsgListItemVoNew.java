package com.tordaTra.portal.bean.vo;

public class PushMsgListItemVoNew {
    /** 消息分组 */
    private PushMsgListItemDataVo msgGroup;
    /** 待办标记 */
    private int todoFlag;
    /** 总消息数 */
    private String totalMsgCount;

    public PushMsgListItemDataVo getMsgGroup() {
        return this.msgGroup;
    }

    public int getTodoFlag() {
        return this.todoFlag;
    }

    public String getTotalMsgCount() {
        return this.totalMsgCount;
    }

    public void setMsgGroup(PushMsgListItemDataVo msgGroup) {
        this.msgGroup = msgGroup;
    }

    public void setTodoFlag(int todoFlag) {
        this.todoFlag = todoFlag;
    }

    public void setTotalMsgCount(String totalMsgCount) {
        this.totalMsgCount = totalMsgCount;
    }
}
