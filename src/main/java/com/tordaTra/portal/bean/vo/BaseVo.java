/*
 * Gives every portal record a sid, the key the lists pass back to the server and to navigation.
 */
package com.tordaTra.portal.bean.vo;

/**
 * Common root of the portal records: the record's sid.
 */
public class BaseVo {
    private String sid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
