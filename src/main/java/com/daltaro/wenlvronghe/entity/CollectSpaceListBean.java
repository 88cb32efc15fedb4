/*
 * Favorite venues response that reuses SpaceListBean.DataInfo, so favorite items and general venue
 * list items share one shape.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 收藏的场馆 */
public class CollectSpaceListBean {
    private String status;
    private ArrayList<SpaceListBean.DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<SpaceListBean.DataInfo> getData() { return data; }
}
