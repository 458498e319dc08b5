/*
 * Holds one mutable boolean, set at construction and changed directly.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

public class Flag {

	public boolean enabled = false;

	public Flag( boolean status ){
		enabled = status;
	}

}
