/*
 * Booking confirmation for an activity room: a status plus one DataInfo. DataInfo holds the order
 * id, room, venue, date, open period, contact name and phone, team-user name and display flag, and
 * user type. Only DataInfo is Serializable, so it can be handed on by itself, but the outer
 * wrapper cannot be serialized.
 */
package com.daltaro.wenlvronghe.entity;

import java.io.Serializable;

/** 活动室预订确认 */
public class RoomBookInfoBean {
    private String status;
    private DataInfo data;

    public String getStatus() { return status; }
    public DataInfo getData() { return data; }

    public static class DataInfo implements Serializable {
        private String cmsRoomOrderId;
        private String roomName;
        private String venueName;
        private String date;
        private String openPeriod;
        private String orderName;
        private String orderTel;
        private String tuserName;
        /**
         * The display flag stays a raw string; nothing here turns it into a boolean.
         */
        private String tuserIsDisplay;
        private String userType;

        public String getCmsRoomOrderId() { return cmsRoomOrderId; }
        public String getRoomName() { return roomName; }
        public String getVenueName() { return venueName; }
        public String getDate() { return date; }
        public String getOpenPeriod() { return openPeriod; }
        public String getOrderName() { return orderName; }
        public String getOrderTel() { return orderTel; }
        public String getTuserName() { return tuserName; }
        public String getTuserIsDisplay() { return tuserIsDisplay; }
        public String getUserType() { return userType; }
    }
}
