/*
 * Pairs a text label with a checked state, both public and mutable.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

public class LabeledToggle {

	public String label;
	public boolean checked;

	public LabeledToggle( String label, boolean checked ){
		this.label = label;
		this.checked = checked;
	}

}
