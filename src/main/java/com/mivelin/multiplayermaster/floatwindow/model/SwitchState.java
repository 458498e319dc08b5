/*
 * Holds one mutable boolean, set at construction and changed directly.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

public class SwitchState {

	public boolean enabled = false;

	public SwitchState( boolean status ){
		enabled = status;
	}

}
