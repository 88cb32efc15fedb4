/*
 * Room detail response: a status plus one DataInfo holding the room's identity, picture, venue
 * name and a list of slots. Each BookInfo is one date and open-period slot with its own id and a
 * booking status that marks whether it is taken. None of these classes is Serializable.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 活动室详情及可预订时段 */
public class RoomDetailBean {
    private String status;
    private DataInfo data;

    public String getStatus() { return status; }
    public DataInfo getData() { return data; }

    public static class DataInfo {
        private String roomId;
        private String roomName;
        private String roomPicUrl;
        private String venueName;
        private ArrayList<BookInfo> bookList;

        public String getRoomId() { return roomId; }
        public String getRoomName() { return roomName; }
        public String getRoomPicUrl() { return roomPicUrl; }
        public String getVenueName() { return venueName; }
        public ArrayList<BookInfo> getBookList() { return bookList; }

        /**
         * One slot; bookId identifies it apart from its date and openPeriod strings.
         */
        public static class BookInfo {
            private String bookId;
            private String date;
            private String openPeriod;
            private String bookStatus; // "1" 为已被预订

            public String getBookId() { return bookId; }
            public String getDate() { return date; }
            public String getOpenPeriod() { return openPeriod; }
            public String getBookStatus() { return bookStatus; }
        }
    }
}
