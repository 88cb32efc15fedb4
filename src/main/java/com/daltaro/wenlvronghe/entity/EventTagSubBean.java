/*
 * Second-level tag list response: a status plus an ArrayList of id and name pairs. Unlike the
 * first-level tag entries it has no selection flag, and nothing here is Serializable.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 活动二级标签 */
public class EventTagSubBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String tagId;
        private String tagName;

        public String getTagId() { return tagId; }
        public String getTagName() { return tagName; }
    }
}
