/*
 * Gson fills the two private fields from the JSON keys pack_id and packs_version; instances offer
 * only getters.
 */
package com.mivelin.multiplayermaster.utils.addon;

import com.google.gson.annotations.SerializedName;

/**
 * The "header" object of a pack's pack_manifest.json, read by Gson: the pack's id and version.
 */
public class PackManifest {

	@SerializedName("pack_id")
	private String packId;

	@SerializedName("packs_version")
	private String packsVersion;

	public String getPackId() {
		return packId;
	}

	public String getPacksVersion() {
		return packsVersion;
	}
}
