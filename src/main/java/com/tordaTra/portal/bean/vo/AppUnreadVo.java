/*
 * Holds one applet's id and its pending to-do count as read from the server.
 */
package com.tordaTra.portal.bean.vo;

/**
 * To-do count of one applet.
 */
public class AppUnreadVo {
    private String appletId;
    private int toDoCount;

    public String getAppletId() {
        return appletId;
    }

    public int getToDoCount() {
        return toDoCount;
    }
}
