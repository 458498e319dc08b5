/*
 * Declares one public string constant, the tag "Min3D", for code in this package.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d;

public class Min3d 
{
	public static final String TAG = "Min3D";
}
