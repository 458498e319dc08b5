/*
 * Holds the epsilon that the ModelBox and ModelPart setters read on every call.
 */
package com.mivelin.multiplayermaster.floatwindow.model;

public class Tolerance {

	public static float epsilon = 0.000001f;

}
