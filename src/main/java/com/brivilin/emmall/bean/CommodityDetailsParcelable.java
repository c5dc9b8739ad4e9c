/*
 * Carries one commodity's details between Android components as a Parcelable. writeToParcel
 * flattens 23 values in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The class declares the same 21 fields as CommodityDetailsInfo's
 * inner goods entity, plus number and kucunProblem. All of them are exposed through plain getters
 * and setters with no validation.
 */
package com.brivilin.emmall.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommodityDetailsParcelable implements Parcelable {

    /**
     * The Android framework looks up this static CREATOR field to rebuild instances.
     * createFromParcel hands off to the protected Parcel constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<CommodityDetailsParcelable> CREATOR = new Parcelable.Creator<CommodityDetailsParcelable>() {
        @Override
        public CommodityDetailsParcelable createFromParcel(Parcel source) {
            return new CommodityDetailsParcelable(source);
        }

        @Override
        public CommodityDetailsParcelable[] newArray(int size) {
            return new CommodityDetailsParcelable[size];
        }
    };
    private int    activeinfoid;
    private int    activetypeid;
    private int    add_time;
    private int    express_state;
    private int    id;
    private String img;
    private int    jiazhi;
    private String jieshao;
    private int    jifen;
    private int    kc_duihuan;
    private int    kuaidi;
    private int    kucun;
    private String moreimg;
    private String name;
    private int    newpr;
    private String othertype;
    private String path;
    private int    ppid;
    private int    shoperid;
    private int    states;
    private String tit_dis;
    /**
     * number and kucunProblem do not exist on the JSON detail bean, so they get values only
     * through their setters or from a parcel.
     */
    private int number ;
    private boolean kucunProblem;

    /**
     * Leaves ints at 0, Strings null and kucunProblem false until the setters fill them.
     */
    public CommodityDetailsParcelable() {
    }

    /**
     * Reads must follow writeToParcel exactly, value by value. If one field is added, removed or
     * moved on only one side, every later field is read from the wrong position.
     */
    protected CommodityDetailsParcelable(Parcel in) {
        this.activeinfoid = in.readInt();
        this.activetypeid = in.readInt();
        this.add_time = in.readInt();
        this.express_state = in.readInt();
        this.id = in.readInt();
        this.img = in.readString();
        this.jiazhi = in.readInt();
        this.jieshao = in.readString();
        this.jifen = in.readInt();
        this.kc_duihuan = in.readInt();
        this.kuaidi = in.readInt();
        this.kucun = in.readInt();
        this.moreimg = in.readString();
        this.name = in.readString();
        this.newpr = in.readInt();
        this.othertype = in.readString();
        this.path = in.readString();
        this.ppid = in.readInt();
        this.shoperid = in.readInt();
        this.states = in.readInt();
        this.tit_dis = in.readString();
        this.number = in.readInt();
        // The boolean travels as a byte. Any nonzero byte reads back as true, and writeToParcel
        // writes only 1 or 0.
        this.kucunProblem = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    public int getActiveinfoid() {
        return activeinfoid;
    }

    public int getActivetypeid() {
        return activetypeid;
    }

    public int getAdd_time() {
        return add_time;
    }

    public int getExpress_state() {
        return express_state;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getJiazhi() {
        return jiazhi;
    }

    public String getJieshao() {
        return jieshao;
    }

    public int getJifen() {
        return jifen;
    }

    public int getKc_duihuan() {
        return kc_duihuan;
    }

    public int getKuaidi() {
        return kuaidi;
    }

    public int getKucun() {
        return kucun;
    }

    public String getMoreimg() {
        return moreimg;
    }

    public String getName() {
        return name;
    }

    public int getNewpr() {
        return newpr;
    }

    public int getNumber() {
        return number;
    }

    public String getOthertype() {
        return othertype;
    }

    public String getPath() {
        return path;
    }

    public int getPpid() {
        return ppid;
    }

    public int getShoperid() {
        return shoperid;
    }

    public int getStates() {
        return states;
    }

    public String getTit_dis() {
        return tit_dis;
    }

    public boolean isKucunProblem() {
        return kucunProblem;
    }

    public void setActiveinfoid(int activeinfoid) {
        this.activeinfoid = activeinfoid;
    }

    public void setActivetypeid(int activetypeid) {
        this.activetypeid = activetypeid;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public void setExpress_state(int express_state) {
        this.express_state = express_state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setJiazhi(int jiazhi) {
        this.jiazhi = jiazhi;
    }

    public void setJieshao(String jieshao) {
        this.jieshao = jieshao;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
    }

    public void setKc_duihuan(int kc_duihuan) {
        this.kc_duihuan = kc_duihuan;
    }

    public void setKuaidi(int kuaidi) {
        this.kuaidi = kuaidi;
    }

    public void setKucun(int kucun) {
        this.kucun = kucun;
    }

    public void setKucunProblem(boolean kucunProblem) {
        this.kucunProblem = kucunProblem;
    }

    public void setMoreimg(String moreimg) {
        this.moreimg = moreimg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewpr(int newpr) {
        this.newpr = newpr;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOthertype(String othertype) {
        this.othertype = othertype;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPpid(int ppid) {
        this.ppid = ppid;
    }

    public void setShoperid(int shoperid) {
        this.shoperid = shoperid;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public void setTit_dis(String tit_dis) {
        this.tit_dis = tit_dis;
    }

    /**
     * Strings go through writeString, which accepts null, and readString returns that null
     * unchanged. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activeinfoid);
        dest.writeInt(this.activetypeid);
        dest.writeInt(this.add_time);
        dest.writeInt(this.express_state);
        dest.writeInt(this.id);
        dest.writeString(this.img);
        dest.writeInt(this.jiazhi);
        dest.writeString(this.jieshao);
        dest.writeInt(this.jifen);
        dest.writeInt(this.kc_duihuan);
        dest.writeInt(this.kuaidi);
        dest.writeInt(this.kucun);
        dest.writeString(this.moreimg);
        dest.writeString(this.name);
        dest.writeInt(this.newpr);
        dest.writeString(this.othertype);
        dest.writeString(this.path);
        dest.writeInt(this.ppid);
        dest.writeInt(this.shoperid);
        dest.writeInt(this.states);
        dest.writeString(this.tit_dis);
        dest.writeInt(this.number);
        // Last value written, matching the last read in the constructor.
        dest.writeByte(kucunProblem ? (byte) 1 : (byte) 0);
    }
}
