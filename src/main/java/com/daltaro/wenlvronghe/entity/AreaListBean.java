/*
 * Region switch response: data is the parent region and data1 is the list of its child regions,
 * both using the same DataInfo type.
 */
package com.daltaro.wenlvronghe.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 地区切换: data 为上级地区, data1 为下级列表 */
public class AreaListBean {
    private String status;
    private DataInfo data;
    private ArrayList<DataInfo> data1;

    public String getStatus() { return status; }
    public DataInfo getData() { return data; }
    public ArrayList<DataInfo> getData1() { return data1; }

    /**
     * Serializable so one region can travel as an Intent extra; NativeWebViewActivity reads it
     * back from the "bean" extra to title its page.
     */
    public static class DataInfo implements Serializable {
        private String placeId;
        private String placeName;
        private String placeParentId;
        private String placeParentName;
        private String placeGrade;
        private String placeImgUrl;
        /**
         * Two URL fields per region, placeAndroidUrl and placeWapUrl, carried as received.
         */
        private String placeAndroidUrl;
        private String placeWapUrl;

        public String getPlaceId() { return placeId; }
        public String getPlaceName() { return placeName; }
        public String getPlaceParentId() { return placeParentId; }
        public String getPlaceParentName() { return placeParentName; }
        public String getPlaceGrade() { return placeGrade; }
        public String getPlaceImgUrl() { return placeImgUrl; }
        public String getPlaceAndroidUrl() { return placeAndroidUrl; }
        public String getPlaceWapUrl() { return placeWapUrl; }
    }
}
