/*
 * A plain mutable holder whose public fields are set by the constructor with no checks, so a null
 * name or description passes through as given.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * One selectable vocation: its icon, its display name and its description.
 */
public class VocationItem {
    public int iconRes;
    public String name;
    public String description;

    public VocationItem(int iconRes, String name, String description) {
        this.iconRes = iconRes;
        this.name = name;
        this.description = description;
    }
}
