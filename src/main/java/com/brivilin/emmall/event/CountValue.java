/*
 * Event payload carrying one int count in its public value field.
 */
package com.brivilin.emmall.event;

public class CountValue {
    public int value;

    public CountValue(int value) {
        this.value = value;
    }
}
