/*
 * Immutable holder for one string, set at construction and read back.
 */
package com.mivelin.multiplayermaster.core.listener;

public class Label {
    private String label;

    public Label(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
