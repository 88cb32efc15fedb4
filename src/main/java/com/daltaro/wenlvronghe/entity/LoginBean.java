/*
 * Code-login response whose data is a single UserBean.userinfo object, not the list that UserBean
 * holds.
 */
package com.daltaro.wenlvronghe.entity;

/** 验证码登录 */
public class LoginBean {
    private String status;
    private UserBean.userinfo data;

    public String getStatus() { return status; }
    public UserBean.userinfo getData() { return data; }
}
