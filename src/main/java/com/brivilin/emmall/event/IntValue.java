/*
 * Holds a single int in value, set by the constructor.
 */
package com.brivilin.emmall.event;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
