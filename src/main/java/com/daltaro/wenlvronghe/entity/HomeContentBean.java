/*
 * Holds one recommended home item, with no status envelope. entityType decides whether a caller
 * should use entityId or contentUrl. The bean itself does not enforce that only one of them is
 * set.
 */
package com.daltaro.wenlvronghe.entity;

/** 首页推荐内容 */
public class HomeContentBean {
    private String entityType; // "1" 为活动(entityId), 否则为资讯(contentUrl)
    private String entityId;
    private String contentTitle;
    private String contentSecondTitle;
    private String contentCoverImg;
    private String contentUrl;

    public String getEntityType() { return entityType; }
    public String getEntityId() { return entityId; }
    public String getContentTitle() { return contentTitle; }
    public String getContentSecondTitle() { return contentSecondTitle; }
    public String getContentCoverImg() { return contentCoverImg; }
    public String getContentUrl() { return contentUrl; }
}
