/*
 * Response listing areas, each with a dictionary id, a name and a nested list of business entries
 * that each have their own id and name.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 区域及其商圈 */
public class AreaBean {
    private String status;
    private ArrayList<DataInfo> data;

    public String getStatus() { return status; }
    public ArrayList<DataInfo> getData() { return data; }

    public static class DataInfo {
        private String dictId;
        private String dictName;
        private ArrayList<BusinessInfo> businessList;

        public String getDictId() { return dictId; }
        public String getDictName() { return dictName; }
        /**
         * Only the names have setters, so code can change what an area or business entry displays
         * while the ids stay as received.
         */
        public void setDictName(String dictName) { this.dictName = dictName; }
        public ArrayList<BusinessInfo> getBusinessList() { return businessList; }

        public static class BusinessInfo {
            private String id;
            private String name;

            public String getId() { return id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
        }
    }
}
