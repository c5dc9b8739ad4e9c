/*
 * Single-String event payload with a public, mutable value field.
 */
package com.brivilin.emmall.event;

public class TagValue {
    public String value;

    public TagValue(String value) {
        this.value = value;
    }
}
