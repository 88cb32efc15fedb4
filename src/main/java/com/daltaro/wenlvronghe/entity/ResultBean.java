/*
 * Generic status and data pair; the activities below treat status "0" as success and otherwise
 * show data as the message.
 */
package com.daltaro.wenlvronghe.entity;

/** 通用结果: data 为提示信息或返回值 */
public class ResultBean {
    private String status;
    private String data;

    public String getStatus() { return status; }
    public String getData() { return data; }
}
