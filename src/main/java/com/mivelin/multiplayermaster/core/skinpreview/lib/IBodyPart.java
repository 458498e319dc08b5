/*
 * Declares one no-argument operation, setupCoords, for filling in a body part's texture
 * coordinates.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public interface IBodyPart {

	void setupCoords();
	
}
