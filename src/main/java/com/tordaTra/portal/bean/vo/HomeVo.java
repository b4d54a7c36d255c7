/*
 * Groups home screen applets under a named group. The group's sid comes from BaseVo.
 */
package com.tordaTra.portal.bean.vo;

import java.util.List;

/**
 * One group of the home screen: its name and its applets.
 */
public class HomeVo extends BaseVo {
    private String groupName;
    private List<HomeWgtVo> appletList;

    public String getGroupName() {
        return groupName;
    }

    public List<HomeWgtVo> getAppletList() {
        return appletList;
    }
}
