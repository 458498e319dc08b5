/*
 * Callback that receives a single int index through onIndexChanged.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

public interface SelectionListener {

	public void onIndexChanged( int index );

}
