/*
 * Toggles for defense rules, sent to the agent on the "defense" channel. Each method forwards its
 * own name and one argument through callAgent on the caller's thread, without the frame-callback
 * queue, and discards the reply.
 */
package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.core.McGameAgent;

public class DefenseBridge extends ResultParser {

	public static void disableInvisibilityEffect(boolean enable) {
		callAgent("disableInvisibilityEffect", enable);
	}

	public static void disableDispenser(boolean enable) {
		callAgent("disableDispenser", enable);
	}

	public static void enableFightingDefense(boolean value) {
		callAgent("enableFightingDefense", value);
	}

	public static void enableItemFrameDefense(boolean value) {
		callAgent("enableItemFrameDefense", value);
	}

	public static void addRemoveBlockDefense(int blockId) {
		callAgent("addRemoveBlockDefense", blockId);
	}

	public static void removeRemoveBlockDefense(int blockId) {
		callAgent("removeRemoveBlockDefense", blockId);
	}

	public static void addDisableBlock(int blockId) {
		callAgent("addDisableBlock", blockId);
	}

	public static void removeDisableBlock(int blockId) {
		callAgent("removeDisableBlock", blockId);
	}
	public static void enableFireDefense(boolean value) {
		callAgent("enableFireDefense", value);
	}

	public static void enableExplodeDefense(boolean value) {
		callAgent("enableExplodeDefense", value);
	}

	public static void enableBlockUpdateDefense(boolean value) {
		callAgent("enableBlockUpdateDefense", value);
	}

	public static void enableDeathNoDropDefense(boolean value) {
		callAgent("enableDeathNoDropDefense", value);
	}

	/**
	 * Every method here funnels into this one. The returned array is the raw agent reply, which
	 * the inherited ResultParser helpers can read.
	 */
	public static String[] callAgent(Object... args) {
		return McGameAgent.getInstance().invoke("defense", args);
	}

}
