/*
 * Entry point that resets the single DefaultConfig and hands it out as a ConfigSource.
 */
package com.mivelin.multiplayermaster.core.config;

public class ConfigHolder {
	public static void reloadConfig() {
		DefaultConfig.getInstance().reset();
	}

	public static ConfigSource getConfig() {
		return DefaultConfig.getInstance();
	}
}
