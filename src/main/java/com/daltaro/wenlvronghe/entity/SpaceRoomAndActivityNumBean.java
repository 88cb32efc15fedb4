/*
 * Count response for one venue: its number of rooms and of online activities, both as strings. The
 * field names differ from roomNum and activityNum on the venue list entries.
 */
package com.daltaro.wenlvronghe.entity;

/** 场馆的活动室数和在线活动数 */
public class SpaceRoomAndActivityNumBean {
    private String status;
    private DataInfo data;

    public String getStatus() { return status; }
    public DataInfo getData() { return data; }

    public static class DataInfo {
        private String roomCount;
        private String actCount;

        public String getRoomCount() { return roomCount; }
        public String getActCount() { return actCount; }
    }
}
