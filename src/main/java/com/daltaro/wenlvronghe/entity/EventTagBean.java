/*
 * Tag list response in which each DataInfo carries an id, a name and a per-user status flag. Only
 * DataInfo is Serializable, so single tags or lists of them can be serialized, but the outer
 * wrapper cannot.
 */
package com.daltaro.wenlvronghe.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 活动标签 */
public class EventTagBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo implements Serializable {
        private String tagId;
        private String tagName;
        private String status; // "1" 为用户已选

        public String getTagId() { return tagId; }
        public String getTagName() { return tagName; }
        public String getStatus() { return status; }
    }
}
