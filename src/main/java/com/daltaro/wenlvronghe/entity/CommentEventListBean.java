/*
 * Response for comments the user has posted on activities. Each item pairs the activity's id, name
 * and icon URL with the comment text and time.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 我评论过的活动 */
public class CommentEventListBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    /**
     * The activity fields let a list row show the activity and open it by id without a second
     * request.
     */
    public static class DataInfo {
        private String activityId;
        private String activityName;
        private String activityIconUrl;
        private String commentRemark;
        private String commentTime;

        public String getActivityId() { return activityId; }
        public String getActivityName() { return activityName; }
        public String getActivityIconUrl() { return activityIconUrl; }
        public String getCommentRemark() { return commentRemark; }
        public String getCommentTime() { return commentTime; }
    }
}
