/*
 * Wraps one String as an event payload in the public field value.
 */
package com.brivilin.emmall.event;

public class TextValue {
    public String value;

    public TextValue(String value) {
        this.value = value;
    }
}
