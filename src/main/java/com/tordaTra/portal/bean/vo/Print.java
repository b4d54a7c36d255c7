/*
 * Holds one print record's fields, namely hook number, index, line name, plan id, product model
 * and stgName, through plain accessors.
 */
package com.tordaTra.portal.bean.vo;

public class Print {

    /**
     * hookNumber and planId are strings, so leading zeros or letters are kept exactly as given.
     */
    private String hookNumber;
    /**
     * Boxed Integer, so it is null until set, and unboxing it then throws NullPointerException.
     */
    private Integer index;
    private String lineName;
    private String planId;
    private String prodModel;
    private String stgName;

    public String getHookNumber() {
        return hookNumber;
    }

    public void setHookNumber(String hookNumber) {
        this.hookNumber = hookNumber;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getProdModel() {
        return prodModel;
    }

    public void setProdModel(String prodModel) {
        this.prodModel = prodModel;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }
}
