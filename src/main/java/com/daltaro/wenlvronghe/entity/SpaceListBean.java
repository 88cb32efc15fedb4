/*
 * Venue list response whose entries mix fields from the response with values that can be filled in
 * later. roomNum and activityNum have setters while the other response fields do not, and
 * hasloadNum is a boolean flag with its own setter.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 场馆列表 */
public class SpaceListBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String venueId;
        private String venueName;
        private String venueIconUrl;
        private String venueAddress;
        private String distance;
        /**
         * Unlike the fields above, the room and activity counts have setters, so they can be
         * written after the list is built.
         */
        private String roomNum;
        private String activityNum;
        /**
         * A primitive boolean, so it starts false for every entry unless a setter or the response
         * sets it.
         */
        private boolean hasloadNum;

        public String getVenueId() { return venueId; }
        public String getVenueName() { return venueName; }
        public String getVenueIconUrl() { return venueIconUrl; }
        public String getVenueAddress() { return venueAddress; }
        public String getDistance() { return distance; }
        public String getRoomNum() { return roomNum; }
        public void setRoomNum(String roomNum) { this.roomNum = roomNum; }
        public String getActivityNum() { return activityNum; }
        public void setActivityNum(String activityNum) { this.activityNum = activityNum; }
        public boolean isHasloadNum() { return hasloadNum; }
        public void setHasloadNum(boolean hasloadNum) { this.hasloadNum = hasloadNum; }
    }
}
