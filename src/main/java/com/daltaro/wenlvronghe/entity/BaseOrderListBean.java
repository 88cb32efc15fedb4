/*
 * One flat order record shared by two kinds of order. The activity fields run from activityOrderId
 * to orderPaymentStatus, the room and venue fields from roomOrderId to checkStatus, and three
 * tuser fields follow. Every value is a string with a getter only, so callers parse numbers and
 * flags themselves.
 */
package com.daltaro.wenlvronghe.entity;

/** 订单: 有 activityId 为活动订单, 否则为场馆订单 */
public class BaseOrderListBean {
    /**
     * Seconds as text; Java millisecond APIs need it parsed and multiplied by 1000, so "60" means
     * 60000 ms.
     */
    private String orderTime; // 秒
    private String activityOrderId;
    private String activityId;
    private String orderNumber;
    private String activityIconUrl;
    /**
     * Activity orders carry their amount in orderPrice, while room orders use price further down.
     */
    private String orderPrice;
    private String activityName;
    private String activityAddress;
    private String activityEventDateTime;
    private String activitySeats;
    private String orderVotes;
    private String orderPayStatus;
    private String orderPaymentStatus;
    /**
     * Room order fields; for an activity order these can be empty, so callers pick a field set by
     * the activityId check.
     */
    private String roomOrderId;
    private String roomOrderNo;
    private String roomPicUrl;
    private String roomName;
    private String venueName;
    private String roomTime;
    private String price;
    private String orderStatus;
    private String checkStatus;
    /**
     * The three tuser fields are carried as received and exposed only through getters.
     */
    private String tuserId;
    private String tuserTeamName;
    private String tuserIsDisplay;

    public String getOrderTime() { return orderTime; }
    public String getActivityOrderId() { return activityOrderId; }
    public String getActivityId() { return activityId; }
    public String getOrderNumber() { return orderNumber; }
    public String getActivityIconUrl() { return activityIconUrl; }
    public String getOrderPrice() { return orderPrice; }
    public String getActivityName() { return activityName; }
    public String getActivityAddress() { return activityAddress; }
    public String getActivityEventDateTime() { return activityEventDateTime; }
    public String getActivitySeats() { return activitySeats; }
    public String getOrderVotes() { return orderVotes; }
    public String getOrderPayStatus() { return orderPayStatus; }
    public String getOrderPaymentStatus() { return orderPaymentStatus; }
    public String getRoomOrderId() { return roomOrderId; }
    public String getRoomOrderNo() { return roomOrderNo; }
    public String getRoomPicUrl() { return roomPicUrl; }
    public String getRoomName() { return roomName; }
    public String getVenueName() { return venueName; }
    public String getRoomTime() { return roomTime; }
    public String getPrice() { return price; }
    public String getOrderStatus() { return orderStatus; }
    public String getCheckStatus() { return checkStatus; }
    public String getTuserId() { return tuserId; }
    public String getTuserTeamName() { return tuserTeamName; }
    public String getTuserIsDisplay() { return tuserIsDisplay; }
}
