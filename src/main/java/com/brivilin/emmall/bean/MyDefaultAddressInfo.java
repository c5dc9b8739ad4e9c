package com.brivilin.emmall.bean;

/**
 * The user's default address; data.address is null when there is none.
 */
public class MyDefaultAddressInfo extends BaseResponseInfo {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private AddressEntity address;

        public AddressEntity getAddress() {
            return address;
        }

        public static class AddressEntity {

            private int add_time;
            private String addressMobile;
            private String addressName;
            private String addressPhone;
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
        }
    }
}
