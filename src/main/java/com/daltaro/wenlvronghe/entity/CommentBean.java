/*
 * Comment list response whose items hold the commenter's name, the comment text and the comment
 * time, all as strings. Activity and venue comments share this one shape.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 活动或场馆的评论 */
public class CommentBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String userName;
        private String commentRemark;
        private String commentTime;

        public String getUserName() { return userName; }
        public String getCommentRemark() { return commentRemark; }
        public String getCommentTime() { return commentTime; }
    }
}
