/*
 * Favorite events response that reuses EventListBean.DataInfo, so favorite items and general event
 * list items share one shape.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 收藏的活动 */
public class CollectEventListBean {
    private String status;
    private ArrayList<EventListBean.DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<EventListBean.DataInfo> getData() { return data; }
}
