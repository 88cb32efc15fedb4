/*
 * Points history response nested three levels deep: status, a DataInfo wrapper, then a list of
 * DetailInfo entries. Both data and list stay null unless the response sets them, so callers must
 * check each before iterating.
 */
package com.daltaro.wenlvronghe.entity;

import java.util.ArrayList;

/** 积分明细 */
public class ScoreBean {
    private String status;
    private DataInfo data;

    public String getStatus() { return status; }
    public DataInfo getData() { return data; }

    public static class DataInfo {
        private ArrayList<DetailInfo> list;

        public ArrayList<DetailInfo> getList() { return list; }

        public static class DetailInfo {
            private String name;
            private String description;
            private String date;
            /**
             * The amount is an unsigned string whose direction comes from changeType, so a display
             * must combine the two. For example, integralChange "10" with changeType "1" means a
             * decrease of 10.
             */
            private String integralChange;
            private String changeType; // "1" 减少, "2" 增加

            public String getName() { return name; }
            public String getDescription() { return description; }
            public String getDate() { return date; }
            public String getIntegralChange() { return integralChange; }
            public String getChangeType() { return changeType; }
        }
    }
}
