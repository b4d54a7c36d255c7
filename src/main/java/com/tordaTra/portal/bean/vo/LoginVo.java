/*
 * Holds the signed-in user's profile and session data: identity, contact, organisation, token and
 * timing fields, plus the user's permission tree. Every field is set and read directly, with no
 * validation or conversion. Times, IP, flags and ids are all kept as the strings given. The three
 * boolean fields each have both a get and an is accessor returning the same value, so code using
 * either naming style sees one value.
 */
package com.tordaTra.portal.bean.vo;

import java.util.List;

public class LoginVo {

    private String mobilePhone;      //手机号码
    private String loginId;          //登录名
    private String identityId;       //身份证
    /**
     * token and tokenId are separate fields with separate accessors; setting one does not change
     * the other.
     */
    private String token;            //令牌
    private String host;
    private String userAgent;        //客户端浏览器
    private String tokenId;          //令牌
    /**
     * password and realPwd are likewise independent fields.
     */
    private String password;         //密码
    private String upcUserId;
    /**
     * loginTime and lastAccessTime are strings, so no parsing or time zone handling happens here.
     */
    private String loginTime;        //登陆时间
    private String userType;         //用户类型
    private String loginIp;          //登陆IP
    private String userNameCn;       //用户中文名
    private String orgSid;           //所属机构
    private String userPostSid;      //岗位ID
    /**
     * Kept here as its own plain String field, since LoginVo does not extend BaseVo the way
     * PermissionVo and HomeWgtVo do.
     */
    private String sid;
    private String dataType;
    private String emailAddr;
    private String userDuty;
    private String orgId;
    private String orgShortName;
    private String workNo;
    private String photoPath;
    private String realPwd;
    private String upcUserDeptId;
    private String lastAccessTime;
    /**
     * Stored as text, so any check on it depends on the exact string the caller compares against.
     */
    private String validFlag;
    /**
     * Primitive, so it reads false until set, including when a source leaves it out.
     */
    private boolean superAdmin;
    /**
     * Each PermissionVo may hold its own child list through items, so this list is the top level
     * of a tree.
     */
    private List<PermissionVo> permissions;
    /**
     * spreadBool1 and spreadBool2 default to false and follow no rule beyond their accessors.
     */
    private boolean spreadBool1;
    private boolean spreadBool2;
    private String sex;

    public String getDataType() {
        return dataType;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public String getHost() {
        return host;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public String getOrgSid() {
        return orgSid;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the stored list itself, not a copy, and it is null until setPermissions is called.
     */
    public List<PermissionVo> getPermissions() {
        return permissions;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getRealPwd() {
        return realPwd;
    }

    public String getSex() {
        return sex;
    }

    public String getSid() {
        return sid;
    }


    public String getToken() {
        return token;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getUpcUserDeptId() {
        return upcUserDeptId;
    }

    public String getUpcUserId() {
        return upcUserId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getUserDuty() {
        return userDuty;
    }

    public String getUserNameCn() {
        return userNameCn;
    }

    public String getUserPostSid() {
        return userPostSid;
    }

    public String getUserType() {
        return userType;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public String getWorkNo() {
        return workNo;
    }

    /**
     * Reads the same field as isSpreadBool1, so either accessor style gives one value.
     */
    public boolean getSpreadBool1() {
        return spreadBool1;
    }

    public boolean isSpreadBool1() {
        return spreadBool1;
    }

    /**
     * Reads the same field as isSpreadBool2.
     */
    public boolean getSpreadBool2() {
        return spreadBool2;
    }

    public boolean isSpreadBool2() {
        return spreadBool2;
    }

    /**
     * Reads the same field as isSuperAdmin.
     */
    public boolean getSuperAdmin() {
        return superAdmin;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public void setOrgSid(String orgSid) {
        this.orgSid = orgSid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes to that list show
     * through getPermissions.
     */
    public void setPermissions(List<PermissionVo> permissions) {
        this.permissions = permissions;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setRealPwd(String realPwd) {
        this.realPwd = realPwd;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSpreadBool1(boolean spreadBool1) {
        this.spreadBool1 = spreadBool1;
    }

    public void setSpreadBool2(boolean spreadBool2) {
        this.spreadBool2 = spreadBool2;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setUpcUserDeptId(String upcUserDeptId) {
        this.upcUserDeptId = upcUserDeptId;
    }

    public void setUpcUserId(String upcUserId) {
        this.upcUserId = upcUserId;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUserDuty(String userDuty) {
        this.userDuty = userDuty;
    }

    public void setUserNameCn(String userNameCn) {
        this.userNameCn = userNameCn;
    }

    public void setUserPostSid(String userPostSid) {
        this.userPostSid = userPostSid;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }
}
