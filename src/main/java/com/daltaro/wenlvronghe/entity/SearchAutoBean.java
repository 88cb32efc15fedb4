/*
 * Search suggestion response whose data is a plain list of suggestion strings, with no wrapper
 * type per item.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 搜索联想词 */
public class SearchAutoBean {
    private String status;
    private ArrayList<String> data;

    public String getStatus() { return status; }
    public ArrayList<String> getData() { return data; }
}
