/*
 * Banner response for the events page: a status string plus a list of banner data entries.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 活动页广告位 */
public class BannerEventBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    /**
     * Each entry combines a scrolling list, dataList, with three fixed banner slots marked F, S
     * and L in the field names. Each slot has an image URL, a link type, an is-link flag and a
     * target URL, all kept as strings.
     */
    public static class DataInfo {
        private ArrayList<BannerInfo> dataList;
        private String advBannerFImgUrl;
        private String advBannerFLinkType;
        private String advBannerFIsLink;
        private String advBannerFUrl;
        private String advBannerSImgUrl;
        private String advBannerSLinkType;
        private String advBannerSIsLink;
        private String advBannerSUrl;
        private String advBannerLImgUrl;
        private String advBannerLLinkType;
        private String advBannerLIsLink;
        private String advBannerLUrl;

        public ArrayList<BannerInfo> getDataList() { return dataList; }
        public String getAdvBannerFImgUrl() { return advBannerFImgUrl; }
        public String getAdvBannerFLinkType() { return advBannerFLinkType; }
        public String getAdvBannerFIsLink() { return advBannerFIsLink; }
        public String getAdvBannerFUrl() { return advBannerFUrl; }
        public String getAdvBannerSImgUrl() { return advBannerSImgUrl; }
        public String getAdvBannerSLinkType() { return advBannerSLinkType; }
        public String getAdvBannerSIsLink() { return advBannerSIsLink; }
        public String getAdvBannerSUrl() { return advBannerSUrl; }
        public String getAdvBannerLImgUrl() { return advBannerLImgUrl; }
        public String getAdvBannerLLinkType() { return advBannerLLinkType; }
        public String getAdvBannerLIsLink() { return advBannerLIsLink; }
        public String getAdvBannerLUrl() { return advBannerLUrl; }

        /**
         * One scrolling list item: an image URL and the URL it points to.
         */
        public static class BannerInfo {
            private String advBannerImgUrl;
            private String advBannerUrl;

            public String getAdvBannerImgUrl() { return advBannerImgUrl; }
            public String getAdvBannerUrl() { return advBannerUrl; }
        }
    }
}
