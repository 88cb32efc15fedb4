/*
 * Version check response: a status plus one data object holding the version number and the
 * download URL, both as strings.
 */
package com.daltaro.wenlvronghe.entity;

/** 版本检查 */
public class AppVersionBean {
    private String status;
    private DataInfo data;

    public String getStatus() { return status; }
    public DataInfo getData() { return data; }

    public static class DataInfo {
        private String versionNo;
        private String downloadUrl;

        public String getVersionNo() { return versionNo; }
        public String getDownloadUrl() { return downloadUrl; }
    }
}
