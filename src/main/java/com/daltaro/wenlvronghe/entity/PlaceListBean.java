/*
 * Nearby-area response that reuses AreaListBean.DataInfo for its entries instead of declaring its
 * own item type.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 附近地区 */
public class PlaceListBean {
    private String status;
    private ArrayList<AreaListBean.DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<AreaListBean.DataInfo> getData() { return data; }
}
