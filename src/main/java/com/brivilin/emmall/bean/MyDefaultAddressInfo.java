/*
 * Models the default address reply. AddressEntity adds nothing to AddressListEntity, so code
 * written for a list entry also accepts the default address. A caller checks
 * getData().getAddress() for null before reading it.
 */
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

        /** The same address shape as an entry of the address list. */
        public static class AddressEntity extends MyAddressInfo.DataEntity.AddressListEntity {
        }
    }
}
