/*
 * Describes one home banner whose path is a public, directly written field.
 */
package com.tordaTra.portal.bean.vo;

public class HomeBannerVo {
    public String path;
}
