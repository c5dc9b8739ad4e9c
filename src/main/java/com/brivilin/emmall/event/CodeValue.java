/*
 * Event payload holding one String in a public value field.
 */
package com.brivilin.emmall.event;

public class CodeValue {
    public String value;

    public CodeValue(String value) {
        this.value = value;
    }
}
