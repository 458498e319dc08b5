/*
 * Mutable int holder; anyone holding a reference can change its public field.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.values;

public class IntValue {
    public int value;

    public IntValue(int value) {
        this.value = value;
    }
}
