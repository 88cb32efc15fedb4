/*
 * Holds a single home square tile with a title and an image URL, read-only and with no status
 * envelope.
 */
package com.daltaro.wenlvronghe.entity;

/** 首页广场 */
public class HomeSquareBean {
    private String squareTitle;
    private String squareImgUrl;

    public String getSquareTitle() { return squareTitle; }
    public String getSquareImgUrl() { return squareImgUrl; }
}
