/*
 * Serializable record of one addon: its identity, where it came from, the local paths of its
 * behavior pack and optional dependent texture pack, and the manifest id and version of each.
 * AddonOperation016 fills these fields while unzipping and copying packs, and it builds NATIVE
 * items for packs found on disk. AddonListDao stores lists of these objects through ObjectStore,
 * so every field must stay serializable.
 */
package com.mivelin.multiplayermaster.utils.addon;

import java.io.Serializable;

public class AddonItem implements Serializable {
	/**
	 * Values for comeFrom; getAllAddonItems sets NATIVE on items it builds for on-disk packs that
	 * have no recorded entry.
	 */
	public static final int ONLINE = 0;
	public static final int NATIVE = 1;

	/**
	 * addon id
	 */
	private Integer id;
	/**
	 * addon name
	 */
	private String name;
	/**
	 * addon download url
	 */
	private String address;
	/**
	 * addon local path
	 */
	private String path;
	/**
	 * from where
	 */
	private int comeFrom;
	/**
	 * cover path
	 */
	private String coverImage;
	/**
	 * typeName
	 */
	private String typeName;
	/**
	 * resTag
	 */
	private String resTag;
	/**
	 * resVersion
	 */
	private String resVersion;
	/**
	 * update time
	 */
	private Long updateTime;
	private Long databaseTime;
	/**
	 * create time
	 */
	private long createTime;

	/**
	 * Taken from the behavior pack's manifest header; the id and version together form the PackKey
	 * that is matched against world_behavior_packs.json and against recorded entries.
	 */
	private String addonPackId;
	private String addonPackVersion;

	/**
	 * Set only when the archive holds a directory with both pack_manifest.json and textures; apply
	 * changes world_resource_packs.json only when both the id and the version are non-null.
	 */
	private String dependentTexturePackId;
	private String dependentPackVersion;
	private String dependentTexturePath;

	/**
	 * unZipAddon does nothing unless this ends with ".zip" and names an existing file; it unzips
	 * into the same path without ".zip".
	 */
	private String zipPath;

	public String getAddonPackId() {
		return addonPackId;
	}

	public String getAddonPackVersion() {
		return addonPackVersion;
	}

	/**
	 * getDownloadedAddonItem compares this against the trimmed input; native items get their local
	 * directory here.
	 */
	public String getAddress() {
		return address;
	}

	public int getComeFrom() {
		return comeFrom;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public long getCreateTime() {
		return createTime;
	}

	public Long getDatabaseTime() {
		return databaseTime;
	}

	public String getDependentPackVersion() {
		return dependentPackVersion;
	}

	public String getDependentTexturePackId() {
		return dependentTexturePackId;
	}

	public String getDependentTexturePath() {
		return dependentTexturePath;
	}

	/**
	 * May be null; AddonListDao.add treats two null ids as the same entry.
	 */
	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Absolute path of the copied behavior pack directory; setAddonEnabled returns early when it
	 * is null, and deleteAddonItem removes this directory.
	 */
	public String getPath() {
		return path;
	}

	public String getResTag() {
		return resTag;
	}

	public String getResVersion() {
		return resVersion;
	}

	public String getTypeName() {
		return typeName;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public String getZipPath() {
		return zipPath;
	}

	public void setAddonPackId(String addonPackId) {
		this.addonPackId = addonPackId;
	}

	public void setAddonPackVersion(String addonPackVersion) {
		this.addonPackVersion = addonPackVersion;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setComeFrom(int comeFrom) {
		this.comeFrom = comeFrom;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setDatabaseTime(Long databaseTime) {
		this.databaseTime = databaseTime;
	}

	public void setDependentPackVersion(String dependentPackVersion) {
		this.dependentPackVersion = dependentPackVersion;
	}

	public void setDependentTexturePackId(String dependentTexturePackId) {
		this.dependentTexturePackId = dependentTexturePackId;
	}

	public void setDependentTexturePath(String dependentTexturePath) {
		this.dependentTexturePath = dependentTexturePath;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setResTag(String resTag) {
		this.resTag = resTag;
	}

	public void setResVersion(String resVersion) {
		this.resVersion = resVersion;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setZipPath(String zipPath) {
		this.zipPath = zipPath;
	}
}
