/*
 * Carries a single message string, read only through getMsg.
 */
package com.tordaTra.portal.bean.vo;

/**
 * Print request from an applet; msg holds the JSON list of Print records.
 */
public class PrintVo {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
