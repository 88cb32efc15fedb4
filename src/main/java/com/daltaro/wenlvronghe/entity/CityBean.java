/*
 * City response with three parts: a status field named state rather than status, data grouped by
 * area name where each group holds department entries with nested sub-areas, and data1, a flat
 * list of areas with id, name and remark.
 */
package com.daltaro.wenlvronghe.entity;

import java.io.Serializable;
import java.util.List;

/** 城市及区县 */
public class CityBean {
    private String state;
    private List<DataBean> data;
    private List<Data1Bean> data1;

    public String getState() { return state; }
    public List<DataBean> getData() { return data; }
    public List<Data1Bean> getData1() { return data1; }

    public static class DataBean {
        private String areaName;
        private List<DictListBean> dictList;

        public String getAreaName() { return areaName; }
        public List<DictListBean> getDictList() { return dictList; }

        /**
         * Serializable so that a department, including its list of sub-areas, can be put into an
         * Intent or Bundle.
         */
        public static class DictListBean implements Serializable {
            private String deptId;
            private String deptName;
            private String deptRemark;
            private List<SonAreaBean> sonArea;

            public String getDeptId() { return deptId; }
            public String getDeptName() { return deptName; }
            public String getDeptRemark() { return deptRemark; }
            public List<SonAreaBean> getSonArea() { return sonArea; }

            /**
             * The innermost level has the same id, name and remark fields as its parent but no
             * further nesting.
             */
            public static class SonAreaBean implements Serializable {
                private String deptId;
                private String deptName;
                private String deptRemark;

                public String getDeptId() { return deptId; }
                public String getDeptName() { return deptName; }
                public String getDeptRemark() { return deptRemark; }
            }
        }
    }

    /**
     * Flat area entry, also Serializable so it can be passed between screens.
     */
    public static class Data1Bean implements Serializable {
        private String areaId;
        private String areaName;
        private String deptRemark;

        public String getAreaId() { return areaId; }
        public String getAreaName() { return areaName; }
        public String getDeptRemark() { return deptRemark; }
    }
}
