/*
 * Response for a collection item list: a status string plus a list of items, each with an id,
 * name, image URL, dynasty and type name, all as strings.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 馆藏列表 */
public class AntiqueListBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    /**
     * One list item. It has getters only, so app code can read these values but not change them.
     */
    public static class DataInfo {
        private String antiqueId;
        private String antiqueName;
        private String antiqueImgUrl;
        private String antiqueDynasty;
        private String antiqueTypeName;

        public String getAntiqueId() { return antiqueId; }
        public String getAntiqueName() { return antiqueName; }
        public String getAntiqueImgUrl() { return antiqueImgUrl; }
        public String getAntiqueDynasty() { return antiqueDynasty; }
        public String getAntiqueTypeName() { return antiqueTypeName; }
    }
}
