/*
 * Describes one permission resource and its children, with its sid coming from BaseVo. items holds
 * child nodes of the same type, so a full permission set forms a tree that is walked by recursing
 * into getItems, which returns null for a node whose children were never set. parentSid points
 * upward by sid. Ordering, level and visibility are primitive ints defaulting to 0, and nothing
 * here checks them or keeps items and parentSid consistent.
 */
package com.tordaTra.portal.bean.vo;

import java.util.List;

public class PermissionVo extends BaseVo {
    private String iconCls;
    private String pageId;
    /**
     * Boxed Long, so a node without a parent can hold null.
     */
    private Long parentSid;
    /**
     * Stored by reference; no copy is made.
     */
    private List<PermissionVo> items;
    private String appCode;
    private int resSeq;
    private String resType;
    private int resVisibility;
    private String resId;
    private String resName;
    private int resLevel;

    public String getAppCode() {
        return appCode;
    }

    public String getIconCls() {
        return iconCls;
    }

    public List<PermissionVo> getItems() {
        return items;
    }

    public String getPageId() {
        return pageId;
    }

    public Long getParentSid() {
        return parentSid;
    }

    public String getResId() {
        return resId;
    }

    public int getResLevel() {
        return resLevel;
    }

    public String getResName() {
        return resName;
    }

    public int getResSeq() {
        return resSeq;
    }

    public String getResType() {
        return resType;
    }

    public int getResVisibility() {
        return resVisibility;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public void setItems(List<PermissionVo> items) {
        this.items = items;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setParentSid(Long parentSid) {
        this.parentSid = parentSid;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResLevel(int resLevel) {
        this.resLevel = resLevel;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResSeq(int resSeq) {
        this.resSeq = resSeq;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setResVisibility(int resVisibility) {
        this.resVisibility = resVisibility;
    }


}
