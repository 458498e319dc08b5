/*
 * Holds a list of VersionsEntity records, each a version string plus several download URLs, MD5
 * values and two text fields. The class only has getters and setters, so choosing among the URL
 * variants is left to callers.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import java.util.List;

public class McDownloadInfos {


    /**
     * There is no initializer, so getVersions() returns null, not an empty list, until set.
     */
    private List<VersionsEntity> versions;

    public List<VersionsEntity> getVersions() {
        return versions;
    }

    public void setVersions(List<VersionsEntity> versions) {
        this.versions = versions;
    }

    /**
     * VersionsEntity is static nested, so its instances need no enclosing McDownloadInfos.
     */
    public static class VersionsEntity {

        /**
         * The field names are upper case with underscores. Any name-based JSON mapping needs keys
         * spelled exactly the same, so renaming a field changes which key it reads.
         */
        private String MC_DL_URL;
        private String MC_DL_URL_23;
        private String MC_DL_URL_42;
        /**
         * Only MC_DL_URL and MC_DL_URL_42 have matching MD5 fields; the _23 and BD variants carry
         * no checksum in this class.
         */
        private String MC_DL_URL_42_MD5;
        private String MC_DL_URL_BD;
        private String MC_DL_URL_BD_23;
        private String MC_DL_URL_BD_42;
        private String MC_DL_URL_MD5;
        private String MC_DL_URL_TIP;
        private String MC_DL_URL_TITLE;
        private String version;

        public String getMC_DL_URL() {
            return MC_DL_URL;
        }

        /**
         * The setter parameters shadow the fields, so the this. qualifier is required; without it
         * the parameter would be assigned to itself and the field would never change.
         */
        public void setMC_DL_URL(String MC_DL_URL) {
            this.MC_DL_URL = MC_DL_URL;
        }

        public String getMC_DL_URL_23() {
            return MC_DL_URL_23;
        }

        public void setMC_DL_URL_23(String MC_DL_URL_23) {
            this.MC_DL_URL_23 = MC_DL_URL_23;
        }

        public String getMC_DL_URL_42() {
            return MC_DL_URL_42;
        }

        public void setMC_DL_URL_42(String MC_DL_URL_42) {
            this.MC_DL_URL_42 = MC_DL_URL_42;
        }

        public String getMC_DL_URL_42_MD5() {
            return MC_DL_URL_42_MD5;
        }

        public void setMC_DL_URL_42_MD5(String MC_DL_URL_42_MD5) {
            this.MC_DL_URL_42_MD5 = MC_DL_URL_42_MD5;
        }

        public String getMC_DL_URL_BD() {
            return MC_DL_URL_BD;
        }

        public void setMC_DL_URL_BD(String MC_DL_URL_BD) {
            this.MC_DL_URL_BD = MC_DL_URL_BD;
        }

        public String getMC_DL_URL_BD_23() {
            return MC_DL_URL_BD_23;
        }

        public void setMC_DL_URL_BD_23(String MC_DL_URL_BD_23) {
            this.MC_DL_URL_BD_23 = MC_DL_URL_BD_23;
        }

        public String getMC_DL_URL_BD_42() {
            return MC_DL_URL_BD_42;
        }

        public void setMC_DL_URL_BD_42(String MC_DL_URL_BD_42) {
            this.MC_DL_URL_BD_42 = MC_DL_URL_BD_42;
        }

        public String getMC_DL_URL_MD5() {
            return MC_DL_URL_MD5;
        }

        public void setMC_DL_URL_MD5(String MC_DL_URL_MD5) {
            this.MC_DL_URL_MD5 = MC_DL_URL_MD5;
        }

        public String getMC_DL_URL_TIP() {
            return MC_DL_URL_TIP;
        }

        public void setMC_DL_URL_TIP(String MC_DL_URL_TIP) {
            this.MC_DL_URL_TIP = MC_DL_URL_TIP;
        }

        public String getMC_DL_URL_TITLE() {
            return MC_DL_URL_TITLE;
        }

        public void setMC_DL_URL_TITLE(String MC_DL_URL_TITLE) {
            this.MC_DL_URL_TITLE = MC_DL_URL_TITLE;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
