/*
 * Holds one organization found by a company search: its id, a custom id, full and short names,
 * type, cost center, app code and related parties. Every field is a String with a plain getter and
 * setter, and the class extends BaseVo.
 */
package com.tordaTra.portal.bean.vo;

public class SearchCompanyVo extends BaseVo {

    private String appCode;
    private String costCenter;
    /**
     * customizedOrgId is kept separately from orgId, and nothing here ties one to the other.
     */
    private String customizedOrgId;
    private String orgFullName;
    private String orgId;
    private String orgShortName;
    private String orgType;
    /**
     * relatedParties is a single String, and no method here splits or parses it.
     */
    private String relatedParties;

    public String getAppCode() {
        return appCode;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public String getCustomizedOrgId() {
        return customizedOrgId;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getRelatedParties() {
        return relatedParties;
    }

    /**
     * Setters store any value, including null, with no trimming or checks.
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public void setCustomizedOrgId(String customizedOrgId) {
        this.customizedOrgId = customizedOrgId;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setRelatedParties(String relatedParties) {
        this.relatedParties = relatedParties;
    }
}
