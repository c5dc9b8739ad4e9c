/*
 * One-String payload whose value the constructor always sets, even to null.
 */
package com.brivilin.emmall.event;

public class StringValue {
    public String value="";

    public StringValue(String value) {
        this.value = value;
    }
}
