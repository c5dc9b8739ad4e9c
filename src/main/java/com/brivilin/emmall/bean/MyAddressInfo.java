/*
 * Models one page of the address list reply. data holds the entries of this page and the overall
 * count. Each entry has setters as well as getters, so it can be filled or edited on the client as
 * well as read from a reply.
 */
package com.brivilin.emmall.bean;

import java.util.List;

/**
 * One page of the user's addresses. totalCount is the number of all addresses, not of this page.
 * An address has the fields of MyAddressParcelable.
 */
public class MyAddressInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private List<AddressListEntity> addressList;
        /**
         * Comparing totalCount with the number of entries loaded so far shows whether another page
         * remains; for example, 25 addresses in pages of 10 need three pages.
         */
        private int totalCount;

        public List<AddressListEntity> getAddressList() {
            return addressList;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * MyDefaultAddressInfo's AddressEntity extends this class without change. A field added
         * here therefore appears in both replies.
         */
        public static class AddressListEntity {

            private int add_time;
            private String addressMobile;
            private String addressName;
            private String addressPhone;
            /**
             * defaultFlag is an int, not a boolean, so a caller compares it with a number;
             * setDefaultFlag changes only this object.
             */
            private int defaultFlag;
            private int id;
            private String regionId;
            private String regionName;
            private String street;
            private int uid;

            public int getAdd_time() {
                return add_time;
            }

            public String getAddressMobile() {
                return addressMobile;
            }

            public String getAddressName() {
                return addressName;
            }

            public String getAddressPhone() {
                return addressPhone;
            }

            public int getDefaultFlag() {
                return defaultFlag;
            }

            public int getId() {
                return id;
            }

            public String getRegionId() {
                return regionId;
            }

            public String getRegionName() {
                return regionName;
            }

            public String getStreet() {
                return street;
            }

            public int getUid() {
                return uid;
            }

            public void setAdd_time(int add_time) {
                this.add_time = add_time;
            }

            public void setAddressMobile(String addressMobile) {
                this.addressMobile = addressMobile;
            }

            public void setAddressName(String addressName) {
                this.addressName = addressName;
            }

            public void setAddressPhone(String addressPhone) {
                this.addressPhone = addressPhone;
            }

            public void setDefaultFlag(int defaultFlag) {
                this.defaultFlag = defaultFlag;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public void setRegionName(String regionName) {
                this.regionName = regionName;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
