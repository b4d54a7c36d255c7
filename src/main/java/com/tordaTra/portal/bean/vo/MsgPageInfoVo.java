/*
 * Wraps a single MsgPageDataVo under pageInfo, which is null until set.
 */
package com.tordaTra.portal.bean.vo;

public class MsgPageInfoVo {
    private MsgPageDataVo pageInfo;

    public MsgPageDataVo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(MsgPageDataVo pageInfo) {
        this.pageInfo = pageInfo;
    }
}
