/*
 * Activity order detail response that wraps one BaseOrderListBean, the same type the order list
 * model returns as list items.
 */
package com.daltaro.wenlvronghe.entity;

/** 活动订单详情 */
public class OrderDetailEventBean {
    private String status;
    private BaseOrderListBean data;

    public String getStatus() { return status; }
    public BaseOrderListBean getData() { return data; }
}
