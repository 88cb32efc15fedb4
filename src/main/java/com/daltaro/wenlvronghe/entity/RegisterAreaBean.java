/*
 * Areas that can be chosen at registration: a status plus a List of department id and name pairs.
 * The field is typed as List, not ArrayList, so callers should not assume a concrete list class.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.List;

/** 注册可选区域 */
public class RegisterAreaBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() { return status; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String deptId;
        private String deptName;

        public String getDeptId() { return deptId; }
        public String getDeptName() { return deptName; }
    }
}
