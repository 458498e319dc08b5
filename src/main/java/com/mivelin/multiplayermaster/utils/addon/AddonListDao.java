/*
 * Singleton list of recorded addons, read from and written to ObjectStore under FILE_NAME.
 */
package com.mivelin.multiplayermaster.utils.addon;

import com.storage.local.ObjectStore;
import com.mivelin.multiplayermaster.core.user.RecentList;

import java.util.ArrayList;

public class AddonListDao extends RecentList<AddonItem> {

	public static final String FILE_NAME = "recent_addon_list_table";
	private static AddonListDao ourInstance = new AddonListDao();

	public static AddonListDao getInstance() {
		return ourInstance;
	}

	@Override
	public void add(AddonItem item) {
		// Removes the first earlier entry with an equal id, where null matches null, so re-adding
		// an item replaces it; the break stops iteration right after the removal.
		for (AddonItem previous : mList) {
			if (previous.getId() == null ? item.getId() == null : previous.getId().equals(item.getId())) {
				mList.remove(previous);
				break;
			}
		}
		super.add(item);
	}

	@Override
	public void loadFromLocal() {
		// A missing store yields an empty list instead of null.
		mList = (ArrayList) ObjectStore.read(FILE_NAME);
		if (mList == null) {
			mList = new ArrayList<>();
		}
	}

	public void removeAll() {
		mList.clear();
		save();
	}


	@Override
	protected void save() {
		ObjectStore.write(FILE_NAME, mList);
	}
}
