package com.mivelin.multiplayermaster.resource;

public class ArmorSlots {
	/**
	 * Type codes 0 to 3. These fields are static but not final, so any code can change them.
	 */
	public static int typeNone = 0;
	public static int typeSound = 1;
	public static int typeTexture = 2;
	public static int typeModel = 3;

	/** The armor slots of a player, in the game's order. */
	public static final int HELMET = 0;
	public static final int CHEST = 1;
	public static final int LEGGINGS = 2;
	public static final int BOOTS = 3;
}
