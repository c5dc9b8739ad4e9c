/*
 * Event payload carrying a title String and a subtitle String, both set by the constructor.
 */
package com.brivilin.emmall.event;

public class TitlePair {
    public String title;
    public String subtitle;

    public TitlePair(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
