/*
 * Room list for a venue: a status plus entries with id, name, picture, fee flag, reservable flag,
 * area and capacity, all kept as strings. Nothing here interprets the flags, and area and capacity
 * must be parsed before use as numbers.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 场馆的活动室 */
public class SpaceRoomListBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String roomId;
        private String roomName;
        private String roomPicUrl;
        private String roomFee; // "2" 为免费
        private String roomIsReserve;
        private String roomArea;
        private String roomCapacity;

        public String getRoomId() { return roomId; }
        public String getRoomName() { return roomName; }
        public String getRoomPicUrl() { return roomPicUrl; }
        public String getRoomFee() { return roomFee; }
        public String getRoomIsReserve() { return roomIsReserve; }
        public String getRoomArea() { return roomArea; }
        public String getRoomCapacity() { return roomCapacity; }
    }
}
