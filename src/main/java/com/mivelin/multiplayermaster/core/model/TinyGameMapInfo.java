/*
 * Carries a map's numeric id, md5 string and name, plus a legality flag.
 */
package com.mivelin.multiplayermaster.core.model;

public class TinyGameMapInfo {
	public int mapId;
	public String md5;
	public String mapName;
	/**
	 * Every new instance starts with this set to true.
	 */
	public boolean isLegalMap = true;

	public TinyGameMapInfo(int mapId, String md5, String mapName) {
		this.mapId = mapId;
		this.md5 = md5;
		this.mapName = mapName;
	}

	public TinyGameMapInfo(int mapId, String md5, String mapName,int isLegalMap) {
		this.mapId = mapId;
		this.md5 = md5;
		this.mapName = mapName;
	}
}
