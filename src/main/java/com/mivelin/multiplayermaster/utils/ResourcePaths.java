/*
 * Absolute paths to the game's shared data under external storage: pack list files, the resource
 * and behavior pack folders, and the worlds folder. Each is computed once, when the class loads,
 * from the storage root at that moment.
 */
package com.mivelin.multiplayermaster.utils;

import android.os.Environment;

import java.io.File;

public class ResourcePaths {
    public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The three pack list files sit in the minecraftpe subfolder, one level deeper than the pack
     * and world folders.
     */
    public static final String RESOURCE_PACKS_TXT_PATH = EXTERNAL_STORAGE_PATH + File.separator + "games/com.mojang/minecraftpe" + File.separator + "resource_packs.txt";

    public static final String GLOBAL_RESOURCE_PACKS_TXT_PATH = EXTERNAL_STORAGE_PATH + File.separator + "games/com.mojang/minecraftpe" + File.separator + "global_resource_packs.txt";

    public static final String GLOBAL_RESOURCE_PACKS_JSON_PATH = EXTERNAL_STORAGE_PATH + File.separator + "games/com.mojang/minecraftpe" + File.separator + "global_resource_packs.json";

    public static final String RESOURCE_PACKS_DIR = EXTERNAL_STORAGE_PATH + File.separator + "games/com.mojang/resource_packs";

    public static final String BEHAVIOR_PACKS_DIR = EXTERNAL_STORAGE_PATH + File.separator + "games/com.mojang/behavior_packs";

    public static final String WORLDS_DIR = EXTERNAL_STORAGE_PATH + File.separator + "games/com.mojang/minecraftWorlds";
}
