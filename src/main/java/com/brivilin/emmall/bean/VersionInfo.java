/*
 * A caller reads getData().getForceFlag() to decide whether the update may be skipped, and
 * getData().getVersionInfo().getSiteUrl() for the package location. forceFlag is false unless the
 * reply sets it.
 */
package com.brivilin.emmall.bean;

/**
 * Version check reply: whether the update is forced, and where the new package is.
 */
public class VersionInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private boolean forceFlag;
        private VersionInfoEntity versionInfo;

        public boolean getForceFlag() {
            return forceFlag;
        }

        public VersionInfoEntity getVersionInfo() {
            return versionInfo;
        }

        public static class VersionInfoEntity {

            private String siteUrl;

            public String getSiteUrl() {
                return siteUrl;
            }
        }
    }
}
