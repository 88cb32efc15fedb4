/*
 * Banner response for the home and space pages: a status plus an ArrayList of ads. Each ad has a
 * title, an image URL, a target URL and two link-kind strings. It has getters only, and nothing
 * here interprets the link fields; callers do that.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 首页及空间页广告 */
public class HomeBannerBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String advertTitle;
        private String advertImgUrl;
        private String advertUrl;
        private String advertLink; // "1" 为网页链接
        private String advertLinkType; // 同活动页广告的 linkType

        public String getAdvertTitle() { return advertTitle; }
        public String getAdvertImgUrl() { return advertImgUrl; }
        public String getAdvertUrl() { return advertUrl; }
        public String getAdvertLink() { return advertLink; }
        public String getAdvertLinkType() { return advertLinkType; }
    }
}
