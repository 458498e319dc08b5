package com.mivelin.multiplayermaster.utils.addon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.utils.ResourcePaths;
import com.mivelin.multiplayermaster.utils.ZipUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Addon handling for the 0.16 pack layout: per-world enabled lists are JSON arrays of {"pack_id",
 * "version"}.
 */
public class AddonOperation016 implements AddonOperation {
	/**
	 * Apply setting for a world
	 *
	 * @param packItem to be operated
	 * @param editing  the world
	 * @param toEnable true if enabled behavior false if otherwise
	 */
	private void apply(AddonItem packItem, WorldItem editing, boolean toEnable) {

		// handle behavior
		File worldBehaviorJsonFile = new File(editing.getFolder(), "world_behavior_packs.json");
		// Both lists are read before any write, so toggling the behavior pack never sees a
		// half-written texture list.
		List<PackKey> enabledBehaviorPacks = readEnabledPacks(worldBehaviorJsonFile);
		// handle texture
		File worldResourceJsonFile = new File(editing.getFolder(), "world_resource_packs.json");
		List<PackKey> enabledTexturePacks = readEnabledPacks(worldResourceJsonFile);

		PackKey behaviorPack = new PackKey(packItem.getAddonPackId(), packItem.getAddonPackVersion());

		// Enabling is idempotent: an already listed behavior pack leaves both files untouched,
		// including its texture.
		if (toEnable && !enabledBehaviorPacks.contains(behaviorPack)) {
			// if addon is enabled, texture must be enabled either
			// add behavior
			enabledBehaviorPacks.add(behaviorPack);
			writeEnabledPacks(worldBehaviorJsonFile, enabledBehaviorPacks);
			// add dependent texture
			if (packItem.getDependentTexturePackId() != null && packItem.getDependentPackVersion() != null) {
				PackKey texturePack = new PackKey(packItem.getDependentTexturePackId(), packItem.getDependentPackVersion());
				if (!enabledTexturePacks.contains(texturePack)) {
					enabledTexturePacks.add(texturePack);
					writeEnabledPacks(worldResourceJsonFile, enabledTexturePacks);
				}
			}
		}

		// Texture removal only runs when the behavior pack was listed, so a texture enabled on its
		// own survives disabling an unlisted addon.
		if (toEnable == false && enabledBehaviorPacks.contains(behaviorPack)) {
			// if addon is disabled, texture must be disabled either
			// remove behavior
			enabledBehaviorPacks.remove(behaviorPack);
			writeEnabledPacks(worldBehaviorJsonFile, enabledBehaviorPacks);
			// remove dependent texture
			if (packItem.getDependentTexturePackId() != null && packItem.getDependentPackVersion() != null) {
				PackKey texturePack = new PackKey(packItem.getDependentTexturePackId(), packItem.getDependentPackVersion());
				if (enabledTexturePacks.contains(texturePack)) {
					enabledTexturePacks.remove(texturePack);
					writeEnabledPacks(worldResourceJsonFile, enabledTexturePacks);
				}
			}
		}
	}

	/**
	 * Get a file name that is allowed while specifying a directory and name
	 *
	 * @param dir      the directory
	 * @param fileName file name
	 *
	 * @return a file allowed
	 */
	private File generateNotExistFile(String dir, String fileName) {
		// Picks the first free name by appending a counter, e.g. "pack", then "pack1", "pack2";
		// existing directories are never overwritten.
		File file = new File(dir, fileName);
		int i = 0;
		while (file.exists()) {
			// file exists, should not cover original file, generate another
			file = new File(dir, fileName + (++i));
		}
		return file;
	}

	/**
	 * Whether this pack has been copied to target directory
	 *
	 * @param key  pack for evaluate
	 * @param file directory of this pack in target directory
	 *
	 * @return whether this pack has been copied to target directory
	 */
	private boolean hasCopied(PackKey key, File file) {
		// whether copied to target dir
		boolean hasBeenCopied = false;
		// a plain file in the target place is deleted
		if (file.isDirectory() || !file.delete()) {
			// Reached for directories, or for a plain file that could not be deleted; a deleted
			// plain file counts as not copied.
			if (file.exists()) {
				PackManifest manifest = readPackManifest(file);
				// does not have manifest yet
				if (manifest == null) {
					hasBeenCopied = false;
				} else {
					// A null key never matches, so the pack is copied again.
					if (key != null) {
						// id and version of the pack found in the target directory
						PackKey packKey = null;
						packKey = new PackKey(manifest.getPackId(), manifest.getPacksVersion());
						//If has been copied
						if (key.equals(packKey)) {
							hasBeenCopied = true;
						}
					}
				}
			}
		}
		return hasBeenCopied;
	}

	/**
	 * is directory an addon
	 *
	 * @param dir directory
	 *
	 * @return true if is otherwise false
	 * <p/>
	 * Criteria: there exists pack_manifest.json, and be entities
	 */
	private boolean isAddon(File dir) {
		// Throws NullPointerException when dir.list() returns null, e.g. if dir is not a readable
		// directory.
		List<String> list = Arrays.asList(dir.list());
		if (list.contains("pack_manifest.json") && list.contains("entities")) {
			return true;
		}
		return false;
	}

	/**
	 * is directory a texture
	 *
	 * @param dir directory
	 *
	 * @return true if is otherwise false
	 * <p/>
	 * Criteria: there exists pack_manifest.json, and be textures
	 */
	private boolean isTexture(File dir) {
		List<String> list = Arrays.asList(dir.list());
		if (list.contains("pack_manifest.json") && list.contains("textures")) {
			return true;
		}
		return false;
	}

	/**
	 * Copy the unzipped behavior and texture packs to their store directories,
	 * record the addon and delete the unzipped directory
	 *
	 * @param item     addon
	 * @param unzipDir unzipped directory
	 */
	private void moveAndSave(AddonItem item, File unzipDir) {
		File[] sub = unzipDir.listFiles();

		// non valid unzip result
		if (!unzipDir.exists() || !unzipDir.isDirectory() || sub == null || sub.length < 1) {
			return;
		}

		//behavior dirctory
		File behaviorDir = null;
		//texture dirctory
		File textureDir = null;

		//target zip is just behavior dirctory
		if (isAddon(unzipDir)) {
			behaviorDir = unzipDir;
		} else {
			// zip has other structure
			for (File file : sub) {
				// Skips the "__MACOSX" metadata folder added by macOS archivers. If several
				// subfolders qualify, the last one listed wins.
				if (file.isDirectory() && !file.getName().equals("__MACOSX")) {
					if (isAddon(file)) {
						behaviorDir = file;
					}
					if (isTexture(file)) {
						textureDir = file;
					}
				}
			}
		}

		// Texture is copied first so its id and version are set before the addon record is stored
		// below.
		if (textureDir != null) {
			String destTexturePath = getDependentResourceStorePath();
			File destTextureDir = generateNotExistFile(destTexturePath, textureDir.getName());
			FileUtils.copyRecursively(textureDir, destTextureDir);

			// read pack_manifest.json to know pack id and version
			PackManifest manifest = readPackManifest(destTextureDir);
			item.setDependentTexturePath(destTextureDir.getAbsolutePath());
			if (manifest != null) {
				item.setDependentTexturePackId(manifest.getPackId());
				item.setDependentPackVersion(manifest.getPacksVersion());
			}
		}

		if (behaviorDir != null) {
			String destBehaviorPath = getBehaviorStorePath();
			File destBehaviorDir = generateNotExistFile(destBehaviorPath, behaviorDir.getName());
			FileUtils.copyRecursively(behaviorDir, destBehaviorDir);

			// read pack_manifest.json to know pack id and version
			PackManifest manifest = readPackManifest(behaviorDir);
			item.setPath(destBehaviorDir.getAbsolutePath());
			if (manifest != null) {
				item.setAddonPackId(manifest.getPackId());
				item.setAddonPackVersion(manifest.getPacksVersion());
			}

			// update item local data
			boolean isAddonExist = false;
			AddonItem existAddon = item;
			int j;

			ArrayList<AddonItem> items = AddonListDao.getInstance().get();
			if (items != null) {
				for (j = 0; j < items.size(); j++) {
					// Matching by pack id and version; a stored entry with a null id or version
					// throws here.
					if (items.get(j).getAddonPackId().equals(item.getAddonPackId())
							&& items.get(j).getAddonPackVersion().equals(item.getAddonPackVersion())) {
						isAddonExist = true;
						existAddon = items.get(j);
						break;
					}
				}

				// An existing record is moved to the end unchanged, so the new item's paths are
				// not saved and the fresh copy remains on disk.
				if (isAddonExist) {
					// update item local data
					items.remove(j);
					items.add(existAddon);
				} else {
					items.add(existAddon);
				}

			}
		}

		// delete original dir
		FileUtils.deleteRecursively(unzipDir);
	}

	/**
	 * Missing, unreadable or malformed files give an empty or partial list, never null; absent
	 * fields become empty strings through optString.
	 */
	private List<PackKey> readEnabledPacks(File jsonFile) {
		List<PackKey> enabledPack = new ArrayList<>();
		if (jsonFile.exists()) {
			String json = readStringFromFile(jsonFile);
			if (json == null) {
				return enabledPack;
			}
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					enabledPack.add(new PackKey(object.optString("pack_id"), object.optString("version")));
				}
			} catch (JSONException e) {
				// employ quiet fail strategy, no packs, no enabled pack
				e.printStackTrace();
			}
		}
		return enabledPack;
	}

	/**
	 * read pack_manifest from .json
	 *
	 * @param dir directory
	 *
	 * @return return pack pack_manifest
	 */
	private PackManifest readPackManifest(File dir) {

		// Only the "header" object is mapped into PackManifest.
		File file = new File(dir, "pack_manifest.json");
		if (!file.exists() || file.isDirectory()) {
			return null;
		}

		String manifestStr = readStringFromFile(file);

		if (manifestStr == null) {
			return null;
		}

		try {
			JSONObject object = new JSONObject(manifestStr);
			JSONObject header = object.optJSONObject("header");
			if (header != null) {
				return new Gson().fromJson(header.toString(), new TypeToken<PackManifest>() {
				}.getType());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * read the whole file as a UTF-8 string
	 *
	 * @param file file to read
	 *
	 * @return file content, null on failure
	 */
	private String readStringFromFile(File file) {
		BufferedInputStream bis = null;
		try {
			// Whole file in one buffer; the length cast to int limits this to files under 2 GB,
			// and a single read() may return fewer bytes.
			byte[] buffer = new byte[(int) file.length()];
			bis = new BufferedInputStream(new FileInputStream(file));
			bis.read(buffer, 0, (int) file.length());
			return new String(buffer, "UTF-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * write enabled packs to file
	 *
	 * @param jsonFile json file to write
	 * @param packKeys packs to write
	 */
	private void writeEnabledPacks(File jsonFile, List<PackKey> packKeys) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(jsonFile);
			String gsonStr = new Gson().toJson(packKeys);
			// Uses the platform charset and counts chars, not bytes, so non-ASCII ids would be
			// truncated.
			fos.write(gsonStr.getBytes(), 0, gsonStr.length());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void deleteAddonItem(AddonItem item) {
		if (item.getPath() != null) {
			FileUtils.deleteRecursively(new File(item.getPath()));
		}
		if (item.getDependentTexturePath() != null) {
			FileUtils.deleteRecursively(new File(item.getDependentTexturePath()));
		}

		AddonListDao.getInstance().remove(item);
	}

	@Override
	public void deleteAddonItems(List<AddonItem> items) {
		// Null or empty input is a no-op; per item it matches deleteAddonItem.
		if (items == null || items.size() <= 0) {
			return;
		}
		for (AddonItem item : items) {
			if (item.getPath() != null) {
				FileUtils.deleteRecursively(new File(item.getPath()));
			}
			if (item.getDependentTexturePath() != null) {
				FileUtils.deleteRecursively(new File(item.getDependentTexturePath()));
			}

			AddonListDao.getInstance().remove(item);
		}
	}

	@Override
	public Map<PackKey, AddonItem> getAllAddonItems() {
		return getAllAddonItems(null);
	}

	@Override
	public Map<PackKey, AddonItem> getAllAddonItems(WorldItem item) {
		String destBehaviorPath = getBehaviorStorePath();
		if (item != null) {
			destBehaviorPath = getBehaviorStorePath(item);
		}

		Map<PackKey, AddonItem> entries = new HashMap<>();
		File behaviorDir = new File(destBehaviorPath);

		// behavior list
		File[] files = behaviorDir.listFiles();
		if (files == null || files.length <= 0) {
			return entries;
		}
		for (File file : files) {
			File manifest = new File(file, "pack_manifest.json");
			if (!file.isDirectory() || !manifest.exists()) {
				// Skips entries that are not pack directories and goes on with the rest.
				continue;
			}
			PackManifest manifestObj = readPackManifest(file);
			if (manifestObj != null) {
				AddonItem addonItem = null;

				ArrayList<AddonItem> items = AddonListDao.getInstance().get();
				if (items != null && !TextUtils.isEmpty(manifestObj.getPackId()) && !TextUtils.isEmpty(manifestObj.getPacksVersion())) {
					for (int i = 0; i < items.size(); i++) {
						if (items.get(i).getAddonPackId().equals(manifestObj.getPackId()) && items.get(i).getAddonPackVersion().equals(manifestObj.getPacksVersion())) {
							addonItem = items.get(i);
							break;
						}
					}
				}

				if (addonItem == null) {
					addonItem = new AddonItem();
					// Unrecorded packs get their PackKey hash as id, so rescans give the same id
					// for the same pack.
					addonItem.setId(new PackKey(manifestObj.getPackId(), manifestObj.getPacksVersion()).hashCode());
					addonItem.setName(file.getName());
					addonItem.setAddress(file.getAbsolutePath());
					addonItem.setPath(file.getAbsolutePath());
					addonItem.setComeFrom(AddonItem.NATIVE);
					addonItem.setAddonPackId(manifestObj.getPackId());
					addonItem.setAddonPackVersion(manifestObj.getPacksVersion());

				}
				// Keyed by id and version; two directories holding the same pack collapse into one
				// entry.
				entries.put(new PackKey(addonItem.getAddonPackId(), addonItem.getAddonPackVersion()), addonItem);
			}
		}

		return entries;
	}

	/**
	 * all enabled addon packs
	 *
	 * @return packs
	 */
	@Override
	public Map<PackKey, AddonItem> getAllEnabledAddonItems(WorldItem item) {
		// enabled packs
		Map<PackKey, AddonItem> enabledBehaviorItems = new HashMap<>();

		// all packs list
		Map<PackKey, AddonItem> behaviorItems = getAllAddonItems(item);
		if (behaviorItems == null || behaviorItems.size() <= 0) {
			return enabledBehaviorItems;
		}
		// read enabled packs
		File worldBehaviorJsonFile = new File(item.getFolder().getAbsolutePath(), "world_behavior_packs.json");
		List<PackKey> enabledPacks = readEnabledPacks(worldBehaviorJsonFile);
		// intersect
		for (PackKey packKey : enabledPacks) {
			AddonItem addonItem = behaviorItems.get(packKey);
			if (addonItem != null) {
				enabledBehaviorItems.put(packKey, addonItem);
			}
		}

		return enabledBehaviorItems;
	}

	/**
	 * the destination of addon behavior storage directory
	 *
	 * @return return directory
	 */
	@Override
	public String getBehaviorStorePath() {
		return getBehaviorStorePath(null);
	}

	/**
	 * the destination of addon behavior storage directory
	 *
	 * @param item world, or null for the shared directory
	 *
	 * @return return directory
	 */
	@Override
	public String getBehaviorStorePath(WorldItem item) {
		String destBehaviorPath = ResourcePaths.BEHAVIOR_PACKS_DIR;
		if (item != null && item.getFolder() != null) {
			destBehaviorPath = item.getFolder().getAbsolutePath() + File.separator + "behavior_packs";
		}
		return destBehaviorPath;
	}

	/**
	 * the destination of addon resource directory
	 *
	 * @return directory
	 */
	@Override
	public String getDependentResourceStorePath() {
		return getDependentResourceStorePath(null);
	}

	/**
	 * the destination of addon resource directory
	 *
	 * @param item world, or null for the shared directory
	 *
	 * @return directory
	 */
	@Override
	public String getDependentResourceStorePath(WorldItem item) {
		String destTexturePath = ResourcePaths.RESOURCE_PACKS_DIR;
		if (item != null && item.getFolder() != null) {
			destTexturePath = item.getFolder().getAbsolutePath() + File.separator + "resource_packs";
		}
		return destTexturePath;
	}

	/**
	 * is addon exists
	 *
	 * @param address url address
	 */
	@Override
	public AddonItem getDownloadedAddonItem(String address) {
		AddonItem item = null;

		ArrayList<AddonItem> items = AddonListDao.getInstance().get();
		if (items != null && !TextUtils.isEmpty(address)) {
			for (int i = 0; i < items.size(); i++) {
				// Exact match after trimming only the argument; a stored entry with a null address
				// throws.
				if (items.get(i).getAddress().equals(address.trim())) {
					item = items.get(i);
					break;
				}
			}
		}

		if (item == null) {
			return null;
		}

		// A recorded download counts only while its behavior directory still exists.
		if (item.getPath() != null) {
			File file = new File(item.getPath());
			if (file.exists() && file.isDirectory()) {
				return item;
			}
		}

		return null;
	}

	/**
	 * whether an addon is enabled on certain world
	 *
	 * @param packItem addon
	 * @param item     which world
	 *
	 * @return boolean true if is otherwise false
	 */
	@Override
	public boolean isAddonEnabled(AddonItem packItem, WorldItem item) {
		if (packItem == null || item == null) {
			return false;
		}
		Map<PackKey, AddonItem> enabledItems = getAllEnabledAddonItems(item);
		return enabledItems.containsKey(new PackKey(packItem.getAddonPackId(), packItem.getAddonPackVersion()));
	}

	/**
	 * enable/disable an addon on certain world by modifying addon store directory
	 * and json format file set
	 * <p/>
	 * here is how it works
	 * <p/>
	 * #1 add/remove json to set
	 * #2 determine need to copy
	 * depending on certain package id and version to modify enabled status
	 *
	 * @param packItem addon
	 * @param editing  which world
	 * @param toEnable true if enabled behavior false if otherwise
	 */
	@Override
	public void setAddonEnabled(AddonItem packItem, WorldItem editing, boolean toEnable) {
		if (packItem == null || editing == null) {
			return;
		}

		// Without a local behavior path there is nothing to copy, so neither enabling nor
		// disabling is recorded.
		if (packItem.getPath() == null) {
			return;
		}

		if (toEnable) {
			File behaviorDir = new File(packItem.getPath());
			// Checks only the same-named directory; a copy made earlier under a suffixed name is
			// not found and is copied again.
			File worldBehavior = new File(getBehaviorStorePath(editing), behaviorDir.getName());
			// determine has been installed or not
			PackKey addonVersion = new PackKey(packItem.getAddonPackId(), packItem.getAddonPackVersion());
			boolean hasCopied = hasCopied(addonVersion, worldBehavior);
			// from source copy to target directory
			if (!hasCopied) {
				String destBehaviorPath = getBehaviorStorePath(editing);
				File destBehaviorDir = generateNotExistFile(destBehaviorPath, behaviorDir.getName());
				FileUtils.copyRecursively(behaviorDir, destBehaviorDir);
			}

			if (packItem.getDependentTexturePath() != null) {
				File textureDir = new File(packItem.getDependentTexturePath());
				File worldTexture = new File(getDependentResourceStorePath(editing), textureDir.getName());
				// determine has been installed or not
				PackKey texturePackVersion = new PackKey(packItem.getDependentTexturePackId(), packItem.getDependentPackVersion());
				boolean hasCopiedTexture = hasCopied(texturePackVersion, worldTexture);
				// from source copy to target directory
				if (!hasCopiedTexture) {
					String destTexturePath = getDependentResourceStorePath(editing);
					File destTextureDir = generateNotExistFile(destTexturePath, textureDir.getName());
					FileUtils.copyRecursively(textureDir, destTextureDir);
				}
			}
		}
		// Runs for both states; disabling leaves the copied world directories in place.
		apply(packItem, editing, toEnable);
	}

	@Override
	public void unZipAddon(AddonItem item) {

		if (item == null) {
			return;
		}

		String zipFilePath = item.getZipPath();

		if (zipFilePath == null || !zipFilePath.endsWith(".zip")) {
			return;
		}

		File zipFile = new File(zipFilePath);

		if (!zipFile.exists() || zipFile.isDirectory()) {
			return;
		}

		// directory name(remove .zip)
		String newDirPath = zipFile.getParent() + File.separator + zipFile.getName().replace(".zip", "");

		try {
			// Entry names are decoded as GBK. A failed unzip is only logged; moveAndSave then
			// drops an empty or partial result.
			ZipUtils.unzip(zipFilePath, newDirPath, "GBK");
		} catch (IOException e) {
			e.printStackTrace();
		}

		moveAndSave(item, new File(newDirPath));
	}

}
