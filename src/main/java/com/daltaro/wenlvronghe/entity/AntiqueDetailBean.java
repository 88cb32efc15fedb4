/*
 * Response for one collection item: a status string plus a single item that reuses the list item
 * type from AntiqueListBean.
 */
package com.daltaro.wenlvronghe.entity;

/** 馆藏详情 */
public class AntiqueDetailBean {
    private String status;
    private AntiqueListBean.DataInfo data;

    public String getStatus() { return status; }
    public AntiqueListBean.DataInfo getData() { return data; }
}
