/*
 * Declares an empty main entry point that does nothing when run.
 */
package com.mivelin.multiplayermaster.core.skinpreview.lib;

public class SkinTest {
	public static void main(String[] args) {
	}
}
