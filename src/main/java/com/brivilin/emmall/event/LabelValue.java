/*
 * Wraps one String in a public value field so it can be passed as an event.
 */
package com.brivilin.emmall.event;

public class LabelValue {
    public String value;

    public LabelValue(String value) {
        this.value = value;
    }
}
