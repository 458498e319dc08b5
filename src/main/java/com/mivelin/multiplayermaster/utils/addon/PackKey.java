package com.mivelin.multiplayermaster.utils.addon;

import com.google.gson.annotations.SerializedName;

/**
 * Representing the pack key includes id & version for json format recording
 * <p/>
 * here the strange SerializedName is used to adapt the standard if modify the
 * pack key here, the Gson will automatically transfer the field to json while
 * writing, and vise versa to deserialize from json to java object
 */
public class PackKey {

	/**
	 * Serialized as "pack_id" so Gson output matches the keys readEnabledPacks expects.
	 */
	@SerializedName("pack_id")
	public String packId;

	public String version;

	public PackKey(String packId, String version) {
		this.packId = packId;
		this.version = version;
	}

	/**
	 * override its equals to make sure if two keys are equal
	 *
	 * @param obj compare obj
	 *
	 * @return true if equal
	 */
	@Override
	public boolean equals(Object obj) {
		if (null == obj) {
			return false;
		}
		if (obj.getClass() != this.getClass()) {
			return false;
		}
		// A key with a null id or version equals nothing, not even itself, so such keys never
		// match contains() or map lookups.
		if (packId == null || version == null) {
			return false;
		}
		PackKey other = (PackKey) obj;
		return packId.equals(other.packId) && version.equals(other.version);
	}

	/**
	 * reset hash code to make sure hash-based collections could work correctly
	 *
	 * @return hash case
	 */
	@Override
	public int hashCode() {
		// Sum of field hashes, consistent with equals; swapping id and version gives the same hash
		// but unequal keys.
		return (packId == null ? 0 : packId.hashCode()) + (version == null ? 0 : version.hashCode());
	}
}
