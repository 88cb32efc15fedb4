/*
 * User info response whose data is a list; LoginPswActivity takes the first element as the current
 * user after checking that the list is non-null and non-empty. The nested userinfo type is also
 * LoginBean's data type and ZanListBean's item type. Most profile fields have setters so a held
 * profile can be edited in place. Id, mobile number, user type, team size and register origin are
 * read-only.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.List;

/** 用户信息: data 的第一项为当前用户 */
public class UserBean {
    private String status;
    private List<userinfo> data;

    public String getStatus() { return status; }
    public List<userinfo> getData() { return data; }

    /**
     * The lower-case class name is referenced by LoginBean, ZanListBean and callers, so renaming
     * it touches all of them.
     */
    public static class userinfo {
        private String userId;
        private String userName;
        private String userMobileNo;
        private String userHeadImgUrl;
        private String userSex;
        private String userIdentity;
        private String userEducation;
        /**
         * Seconds, not milliseconds: multiply by 1000 before building a Date. For example, "86400"
         * is one day after the epoch.
         */
        private String userBirth; // 秒
        private String userIntegral;
        private String userType; // "2" 为已认证
        private String teamUserSize;
        private String registerOrigin;

        public String getUserId() { return userId; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getUserMobileNo() { return userMobileNo; }
        public String getUserHeadImgUrl() { return userHeadImgUrl; }
        public void setUserHeadImgUrl(String userHeadImgUrl) { this.userHeadImgUrl = userHeadImgUrl; }
        public String getUserSex() { return userSex; }
        public void setUserSex(String userSex) { this.userSex = userSex; }
        public String getUserIdentity() { return userIdentity; }
        public void setUserIdentity(String userIdentity) { this.userIdentity = userIdentity; }
        public String getUserEducation() { return userEducation; }
        public void setUserEducation(String userEducation) { this.userEducation = userEducation; }
        public String getUserBirth() { return userBirth; }
        public void setUserBirth(String userBirth) { this.userBirth = userBirth; }
        public String getUserIntegral() { return userIntegral; }
        public void setUserIntegral(String userIntegral) { this.userIntegral = userIntegral; }
        public String getUserType() { return userType; }
        public String getTeamUserSize() { return teamUserSize; }
        public String getRegisterOrigin() { return registerOrigin; }
    }
}
