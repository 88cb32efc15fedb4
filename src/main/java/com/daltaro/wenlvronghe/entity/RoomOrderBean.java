/*
 * Pending room booking before the user fills in details: a status plus one DataInfo. DataInfo
 * holds the chosen slot (bookId, date, open period), the room and venue names, and the team user's
 * id and name. It repeats the slot fields of RoomDetailBean.BookInfo but has no booking status.
 */
package com.daltaro.wenlvronghe.entity;

/** 活动室预订(待填写预订信息) */
public class RoomOrderBean {
    private String status;
    private DataInfo data;

    public String getStatus() { return status; }
    public DataInfo getData() { return data; }

    public static class DataInfo {
        private String bookId;
        private String roomName;
        private String venueName;
        private String date;
        private String openPeriod;
        private String tuserId;
        private String tuserName;

        public String getBookId() { return bookId; }
        public String getRoomName() { return roomName; }
        public String getVenueName() { return venueName; }
        public String getDate() { return date; }
        public String getOpenPeriod() { return openPeriod; }
        public String getTuserId() { return tuserId; }
        public String getTuserName() { return tuserName; }
    }
}
