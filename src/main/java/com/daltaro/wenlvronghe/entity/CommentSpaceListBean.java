/*
 * Response for comments the user has posted on venues. Each item pairs the venue's id, name and
 * icon URL with the comment text and time.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 我评论过的场馆 */
public class CommentSpaceListBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    /**
     * Mirrors the activity comment item, with venue fields in place of activity fields.
     */
    public static class DataInfo {
        private String venueId;
        private String venueName;
        private String venueIconUrl;
        private String commentRemark;
        private String commentTime;

        public String getVenueId() { return venueId; }
        public String getVenueName() { return venueName; }
        public String getVenueIconUrl() { return venueIconUrl; }
        public String getCommentRemark() { return commentRemark; }
        public String getCommentTime() { return commentTime; }
    }
}
