/*
 * Carries one address record between Android components through a Parcel. writeToParcel writes ten
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Both lists must therefore change together. The public no-argument
 * constructor and the setters build an instance by hand, and the getters read it back.
 */
package com.brivilin.emmall.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyAddressParcelable implements Parcelable {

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

    public MyAddressParcelable() {
    }

    /**
     * Reads must mirror writeToParcel exactly: an int, three Strings, two ints, three Strings,
     * then an int. Swapping two reads of the same type silently mixes up their values. Adding a
     * field to only one side shifts every later read.
     */
    protected MyAddressParcelable(Parcel in) {
        add_time = in.readInt();
        addressMobile = in.readString();
        addressName = in.readString();
        addressPhone = in.readString();
        defaultFlag = in.readInt();
        id = in.readInt();
        regionId = in.readString();
        regionName = in.readString();
        street = in.readString();
        uid = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<MyAddressParcelable> CREATOR = new Creator<MyAddressParcelable>() {
        @Override
        public MyAddressParcelable createFromParcel(Parcel in) {
            return new MyAddressParcelable(in);
        }

        @Override
        public MyAddressParcelable[] newArray(int size) {
            return new MyAddressParcelable[size];
        }
    };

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

    @Override
    public int describeContents() {
        // Zero means the flattened object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(add_time);
        dest.writeString(addressMobile);
        dest.writeString(addressName);
        dest.writeString(addressPhone);
        dest.writeInt(defaultFlag);
        dest.writeInt(id);
        dest.writeString(regionId);
        dest.writeString(regionName);
        dest.writeString(street);
        dest.writeInt(uid);
    }
}
