/*
 * Describes a work-group entry that can be changed. Unlike most records here it has setters, so
 * code can build or edit entries as well as read them from the server.
 */
package com.tordaTra.portal.bean.vo;

/**
 * One entry of a work group: an applet's name and logo.
 */
public class WorkItemVo extends BaseVo {
    private String appletName;
    private String logoPath;

    public String getAppletName() {
        return appletName;
    }

    public void setAppletName(String appletName) {
        this.appletName = appletName;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }
}
