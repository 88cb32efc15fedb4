/*
 * Venue collection response that reuses AntiqueListBean.DataInfo for each item instead of defining
 * its own type.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 场馆馆藏 */
public class SpaceCollectBodyListBean {
    private String status;
    private ArrayList<AntiqueListBean.DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<AntiqueListBean.DataInfo> getData() { return data; }
}
