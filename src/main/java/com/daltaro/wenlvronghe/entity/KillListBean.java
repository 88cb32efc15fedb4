/*
 * Session list response for an activity: a status plus entries that pair a session id with its
 * date-time string. The date-time is never parsed here, so its format is whatever the response
 * carries.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 活动场次 */
public class KillListBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String activityEventId;
        private String activityEventDateTime;

        public String getActivityEventId() { return activityEventId; }
        public String getActivityEventDateTime() { return activityEventDateTime; }
    }
}
