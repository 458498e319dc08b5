package com.mivelin.multiplayermaster.utils.addon;

import com.mivelin.multiplayermaster.archive.WorldItem;

import java.util.List;
import java.util.Map;

/**
 * Operate Addon
 */
public interface AddonOperation {

	/**
	 * Delete an Addon pack
	 *
	 * @param item the pack
	 */
	void deleteAddonItem(AddonItem item);

	/**
	 * delete Addon packs
	 *
	 * @param items packs
	 */
	void deleteAddonItems(List<AddonItem> items);

	/**
	 * all Addon packs
	 *
	 * @return packs
	 */
	Map<PackKey, AddonItem> getAllAddonItems();

	/**
	 * all Addon packs
	 *
	 * @param item world
	 *
	 * @return packs
	 */
	Map<PackKey, AddonItem> getAllAddonItems(WorldItem item);

	/**
	 * all enabled Addon packs
	 *
	 * @param item world
	 *
	 * @return packs
	 */
	Map<PackKey, AddonItem> getAllEnabledAddonItems(WorldItem item);

	/**
	 * the destination of addon behavior storage directory
	 *
	 * @return directory
	 */
	String getBehaviorStorePath();

	/**
	 * the destination of addon behavior storage directory of a certain world
	 *
	 * @return directory
	 */
	String getBehaviorStorePath(WorldItem item);

	/**
	 * the destination of addon resource directory
	 *
	 * @return directory
	 */
	String getDependentResourceStorePath();

	/**
	 * the destination of addon resource directory of a certain world
	 *
	 * @return directory
	 */
	String getDependentResourceStorePath(WorldItem item);

	/**
	 * Downloaded addon
	 *
	 * @param address download address
	 *
	 * @return addon
	 */
	AddonItem getDownloadedAddonItem(String address);

	/**
	 * whether an addon is enabled on certain world
	 *
	 * @param item     addon
	 * @param editing  which world
	 */
	boolean isAddonEnabled(AddonItem item, WorldItem editing);

	/**
	 * enable or disable an addon on certain world
	 *
	 * @param item addon
	 * @param editing which world
	 * @param isEnabled the status needed
	 */
	void setAddonEnabled(AddonItem item, WorldItem editing, boolean isEnabled);

	/**
	 * unzip addon
	 *
	 * @param item addon
	 */
	void unZipAddon(AddonItem item);
}
