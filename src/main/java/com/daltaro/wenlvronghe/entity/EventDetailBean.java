/*
 * Holds one activity's detail response: a status string plus a single DataInfo with id, name, icon
 * URL, start and end times, address and memo, all as strings. The outer bean and DataInfo both
 * implement Serializable, so the whole object graph can go through Java serialization. It has only
 * getters, so callers cannot change values once the bean is built.
 */
package com.daltaro.wenlvronghe.entity;

import java.io.Serializable;

/** 活动详情 */
public class EventDetailBean implements Serializable {
    private String status;
    private DataInfo data;

    public String getStatus() { return status; }
    public DataInfo getData() { return data; }

    /**
     * Every field stays null unless the response sets it, so callers must null-check before
     * formatting.
     */
    public static class DataInfo implements Serializable {
        private String activityId;
        private String activityName;
        private String activityIconUrl;
        private String activityStartTime;
        private String activityEndTime;
        private String activityAddress;
        private String activityMemo;

        public String getActivityId() { return activityId; }
        public String getActivityName() { return activityName; }
        public String getActivityIconUrl() { return activityIconUrl; }
        public String getActivityStartTime() { return activityStartTime; }
        public String getActivityEndTime() { return activityEndTime; }
        public String getActivityAddress() { return activityAddress; }
        public String getActivityMemo() { return activityMemo; }
    }
}
