/*
 * List of users who marked "want to go". Each entry reuses UserBean.userinfo, so the same profile
 * getters apply.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 想去的用户 */
public class ZanListBean {
    private String status;
    private ArrayList<UserBean.userinfo> data;

    public String getStatus() { return status; }
    public ArrayList<UserBean.userinfo> getData() { return data; }
}
