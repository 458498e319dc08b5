/*
 * Describes one world folder on the device. The folder, size text and map id are fixed at
 * construction. The level data and the display name are read from the folder's files each time
 * they are asked for: level.dat goes through Level, and the name comes from levelname.txt. Read
 * failures turn into defaults rather than exceptions.
 */
package com.mivelin.multiplayermaster.archive;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * One world on the device: its folder, its size as shown, and its map id (the number of its
 * ".yydat" file, -1 when it has none). The name is the folder's; the shown name is the one in
 * levelname.txt.
 */
public class WorldItem {
    public final File folder;
    private final String size;
    private final int id;

    public WorldItem(File folder, String size, int id) {
        this.folder = folder;
        this.size = size;
        this.id = id;
    }

    public File getFolder() {
        return folder;
    }

    public String getName() {
        return folder.getName();
    }

    public String getSize() {
        return size;
    }

    public int getId() {
        return id;
    }

    /** The level.dat file, or level.dat_old when only that one exists. */
    public File getLevelDat() {
        File dat = new File(folder, "level.dat");
        File old = new File(folder, "level.dat_old");
        // level.dat is preferred whenever it exists. If neither file exists, the missing level.dat
        // is returned, and reading it then fails.
        return !dat.exists() && old.exists() ? old : dat;
    }

    /** The parsed level.dat; null when it cannot be read. */
    public Level getLevel(File levelDat) {
        try {
            return Level.read(levelDat);
        } catch (Exception e) {
            return null;
        }
    }

    /** The game type stored in level.dat (0 survival, 1 creative, 2 adventure); 0 when unreadable. */
    public int getGameType() {
        // The file is parsed again on each call.
        Level level = getLevel(getLevelDat());
        // Any other stored value is returned as it is.
        return level != null ? level.getGameType() : 0;
    }

    /** The name from levelname.txt, else the folder name. */
    public String getShowName() {
        File nameFile = new File(folder, "levelname.txt");
        // Only the first line of the file is used. If that line is blank, or the file cannot be
        // read, the folder name is returned instead.
        if (nameFile.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(nameFile), "UTF-8"));
                String line = reader.readLine();
                if (line != null && !line.trim().isEmpty()) {
                    return line.trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return getName();
    }
}
