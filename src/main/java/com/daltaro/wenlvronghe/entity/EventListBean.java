/*
 * Response for a list of activities: a status plus an ArrayList of DataInfo entries. Each entry
 * carries location data (address, place name, latitude, longitude, distance) next to its name,
 * icon and time range. Unlike the detail bean, neither class here is Serializable.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 活动列表 */
public class EventListBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String activityId;
        private String activityName;
        private String activityIconUrl;
        private String activityAddress;
        private String activityLocationName;
        private String activityStartTime;
        private String activityEndTime;
        /**
         * Latitude and longitude are kept as strings, so a caller that needs numbers must parse
         * them and handle a null or malformed value itself.
         */
        private String activityLat;
        private String activityLon;
        /**
         * Distance is stored as given; nothing here computes it from the coordinates.
         */
        private String distance;

        public String getActivityId() { return activityId; }
        public String getActivityName() { return activityName; }
        public String getActivityIconUrl() { return activityIconUrl; }
        public String getActivityAddress() { return activityAddress; }
        public String getActivityLocationName() { return activityLocationName; }
        public String getActivityStartTime() { return activityStartTime; }
        public String getActivityEndTime() { return activityEndTime; }
        public String getActivityLat() { return activityLat; }
        public String getActivityLon() { return activityLon; }
        public String getDistance() { return distance; }
    }
}
