/*
 * Describes one released app version: its app, operating system, package path and size, market,
 * release details, status flags, download count and update notes. Every field is a String,
 * including the counts, sizes, flags and release time, so no method parses, compares or checks a
 * value. Getters return each field as stored and setters accept anything, including null.
 */
package com.tordaTra.portal.bean.vo;

public class VersionVo extends BaseVo {

    /**
     * 应用SID
     */
    private String appSid;
    /**
     * 是否当前版本
     */
    private String currentFlag;
    /**
     * 下载次数
     */
    private String downloadCount;
    /**
     * 失效原因
     */
    private String invalidReasion;
    /**
     * 操作系统
     */
    private String osType;
    /**
     * 安装包路径
     */
    private String packagePath;
    /**
     * 安装包大小
     */
    private String packageSize;
    /**
     * 发布市场
     */
    private String releaseMarket;
    /**
     * 发布人员
     */
    private String releasePersion;
    /**
     * 是否有效
     */
    private String releaseStatus;
    /**
     * 发布时间
     */
    private String releaseTime;
    /**
     * 升级类型
     */
    private String releaseType;
    /**
     * 版本号
     */
    private String releaseVersion;
    /**
     * 更新描述
     */
    private String remark;

    /**
     * appSid is text here, while PushGroupItemDetailDataVo, PushGroupMsgVo and
     * PushMsgListItemDataVo keep appSid as an int.
     */
    public String getAppSid() {
        return this.appSid;
    }

    /**
     * currentFlag and releaseStatus are separate fields, and nothing here stops a version from
     * being flagged current while it is marked not valid.
     */
    public String getCurrentFlag() {
        return this.currentFlag;
    }

    /**
     * The download count is text, so a caller must parse it before adding to it or sorting by it.
     */
    public String getDownloadCount() {
        return this.downloadCount;
    }

    public String getInvalidReasion() {
        return this.invalidReasion;
    }

    public String getOsType() {
        return this.osType;
    }

    public String getPackagePath() {
        return this.packagePath;
    }

    /**
     * packageSize carries no unit in its type, and whatever text is stored comes back unchanged.
     */
    public String getPackageSize() {
        return this.packageSize;
    }

    public String getReleaseMarket() {
        return this.releaseMarket;
    }

    public String getReleasePersion() {
        return this.releasePersion;
    }

    public String getReleaseStatus() {
        return this.releaseStatus;
    }

    /**
     * releaseTime is a String with no format check, so comparing two values as Strings orders them
     * by text, not by time.
     */
    public String getReleaseTime() {
        return this.releaseTime;
    }

    public String getReleaseType() {
        return this.releaseType;
    }

    /**
     * releaseVersion is plain text, so a String comparison orders it by characters: "1.10" sorts
     * before "1.9" because '1' is less than '9'.
     */
    public String getReleaseVersion() {
        return this.releaseVersion;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setCurrentFlag(String currentFlag) {
        this.currentFlag = currentFlag;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setInvalidReasion(String invalidReasion) {
        this.invalidReasion = invalidReasion;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setPackagePath(String packagePath) {
        this.packagePath = packagePath;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setReleaseMarket(String releaseMarket) {
        this.releaseMarket = releaseMarket;
    }

    public void setReleasePersion(String releasePersion) {
        this.releasePersion = releasePersion;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
