/*
 * Holds three strings, name, number and detailed, which are set together in the constructor and
 * can be changed later through setters.
 */
package com.brivilin.emmall.bean;

public class MyRecordHeadInfo extends BaseResponseInfo {

    private String name;
    private String number;
    private String detailed;

    /**
     * As the only constructor, it removes the implicit no-argument one, so every instance is built
     * with all three values.
     */
    public MyRecordHeadInfo(String name,String number,String detailed){
        this.name=name;
        this.number=number;
        this.detailed=detailed;
    }

    public String getDetailed() {
        return detailed;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
