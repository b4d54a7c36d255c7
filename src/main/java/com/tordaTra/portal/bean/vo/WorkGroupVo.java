/*
 * Groups a titled list of WorkItemVo entries. getItems returns the same list object that was
 * passed to setItems, not a copy, so a change made through either reference shows in both.
 */
package com.tordaTra.portal.bean.vo;

import java.util.List;

public class WorkGroupVo {
    private List<WorkItemVo> items;
    private String title;

    public List<WorkItemVo> getItems() {
        return this.items;
    }

    public String getTitle() {
        return this.title;
    }

    public void setItems(List<WorkItemVo> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
