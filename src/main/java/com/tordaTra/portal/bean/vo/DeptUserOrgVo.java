/*
 * Holds the address book reply that the contract list view models unpack into rows. Any of the
 * three lists can be absent, and the detail list null-checks depts and users before looping over
 * them. OrgVo, DeptVo and UserVo inherit sid from BaseVo and expose getters only, so they are
 * filled by deserialisation.
 */
package com.tordaTra.portal.bean.vo;

import java.util.List;

/**
 * Address book answer: organisations, departments and people.
 */
public class DeptUserOrgVo {
    private List<OrgVo> orgs;
    private List<DeptVo> depts;
    private List<UserVo> users;

    public List<OrgVo> getOrgs() {
        return orgs;
    }

    public List<DeptVo> getDepts() {
        return depts;
    }

    public List<UserVo> getUsers() {
        return users;
    }

    public static class OrgVo extends BaseVo {
        /**
         * The main address book shows this as the organisation row's name, with orgFullName as its
         * second line.
         */
        private String orgShortName;
        private String orgFullName;

        public String getOrgShortName() {
            return orgShortName;
        }

        public String getOrgFullName() {
            return orgFullName;
        }
    }

    public static class DeptVo extends BaseVo {
        private String deptName;
        /**
         * Holds the sid of the department's organisation.
         */
        private String orgSid;
        /**
         * ContractItemViewModel.dept shows this head count as a row's second line, turned to text
         * with String.valueOf, so 12 shows as "12".
         */
        private int userCount;

        public String getDeptName() {
            return deptName;
        }

        public String getOrgSid() {
            return orgSid;
        }

        public int getUserCount() {
            return userCount;
        }
    }

    public static class UserVo extends BaseVo {
        private String upcUserId;
        /**
         * The name that a person row shows.
         */
        private String userNameCn;
        private String sex;
        private String workNo;
        private String userDuty;
        /**
         * ContractItemViewModel.person shows this as the person row's second line.
         */
        private String mobilePhone;
        private String emailAddr;
        private String orgShortName;
        private String deptName;
        private String photoPath;

        public String getUpcUserId() {
            return upcUserId;
        }

        public String getUserNameCn() {
            return userNameCn;
        }

        public String getSex() {
            return sex;
        }

        public String getWorkNo() {
            return workNo;
        }

        public String getUserDuty() {
            return userDuty;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getEmailAddr() {
            return emailAddr;
        }

        public String getOrgShortName() {
            return orgShortName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getPhotoPath() {
            return photoPath;
        }
    }
}
