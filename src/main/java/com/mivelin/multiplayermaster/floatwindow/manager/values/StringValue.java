/*
 * Mutable String holder; the value may be set to null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.values;

public class StringValue {
    public String value;

    public StringValue(String value) {
        this.value = value;
    }
}
