/*
 * Finds game world folders, each recognised by a level.dat or level.dat_old file, and wraps each
 * in a WorldItem with its formatted total size and a number taken from a .yydat file name.
 * listWorlds scans a fixed folder under external storage, skips folders holding .level.key and
 * returns the newest-modified first; loadWorld does the same for one folder without that skip. It
 * also offers a check for any connected network.
 */
package com.mivelin.multiplayermaster.h;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.mivelin.multiplayermaster.archive.WorldItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WorldScanner {

	public static WorldItem loadWorld(File folder, Context context) {
		WorldItem worldItem;
		if (!folder.isDirectory()) {
			return null;
		}
		File levelDatFile = new File(folder, "level.dat");
		File levelDatOldFile = new File(folder, "level.dat_old");
		if (!levelDatFile.exists() && !levelDatOldFile.exists()) {
			return null;
		}
		// The byte count becomes a string so FileSizes.formatSize can parse it again; totals above
		// Integer.MAX_VALUE bytes come out as "Unknown".
		String size = "" + FileSizes.folderSize(folder);
		int versionKey = -1;
		// The first .yydat file found ends the search: its name before the first dot, e.g.
		// "12.yydat" -> 12, becomes the key, and a non-numeric name leaves -1.
		for (File file : folder.listFiles()) {
			if (!file.getName().endsWith(".yydat")) {
				continue;
			}
			try {
				versionKey = Integer.valueOf(file.getName().split("\\.")[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		worldItem = new WorldItem(folder, FileSizes.formatSize(context, size),
				versionKey);
		return worldItem;
	}
	
	/**
	 * getWorldItems,返回一个worldItemList
	 * @return 返回一个worldItemList
	 */
	public static List<WorldItem> listWorlds(Context context) {
		File file = new File(Environment.getExternalStorageDirectory(),
				"games/com.mojang/minecraftWorlds");
		List<WorldItem> worldItemList = new ArrayList<WorldItem>();
		
		if (!file.exists()) {
			Log.e("getWorldItems", "no storage folder");
		} else if (file.listFiles() != null) {
			for (File subitem : file.listFiles()) {
				if (subitem.isDirectory()) {
					File levelDatFile = new File(subitem, "level.dat");
					File levelDatOldFile = new File(subitem, "level.dat_old");
					if (levelDatFile.exists() || levelDatOldFile.exists()) {
						File levelFile = new File(subitem, ".level.key");
						// Folders that contain .level.key are left out of the list.
						if(!levelFile.exists()){
							String size = "" + FileSizes.folderSize(subitem);
							
							int versionKey = -1;
							// Unlike loadWorld, every .yydat file is read and the last one listed
							// wins; a non-numeric name resets the key to -1 even if an earlier
							// file parsed.
							for (File subfile : subitem.listFiles()) {
								if (subfile.getName().endsWith(".yydat")) {
									try {
										versionKey = Integer.valueOf(subfile
												.getName().split("\\.")[0]);
									} catch (Exception e) {
										e.printStackTrace();
										versionKey = -1;
									}
								}
							}
							worldItemList.add(new WorldItem(subitem, FileSizes.formatSize(
									context, size), versionKey));
						}
					}
				}
			}
		}
		
		if (worldItemList.size() > 0) {
			// Compares the second item's time against the first's, so the most recently modified
			// folder sorts first.
			Collections.sort(worldItemList, new Comparator<WorldItem>() {
				@Override
				public int compare(WorldItem arg0, WorldItem arg1) {
					Long f1 = arg0.getFolder().lastModified();
					return Long.valueOf(arg1.getFolder().lastModified()).compareTo(f1);
				}

			});
		}

		return worldItemList;
	}
	

	
	/**检测网络是否连接<br>
	 * before using it must get permission [android.permission.ACCESS_NETWORK_STATE]
	 */
	public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {
            // Returns true as soon as any network reports CONNECTED; a missing service or a null
            // array gives false.
            NetworkInfo[] allNetworkInfo = connectivity.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo ni : allNetworkInfo) {
                    if (ni.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
