package com.mivelin.multiplayermaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MapBackupUtilsTest {

    /** Restoring a room's map takes the newest backup made under the room's name. */
    @Test
    public void findsTheNewestBackupOfTheName() {
        List<File> backups = Arrays.asList(new File("Castle#%#World#%#100.zip"), new File("Castle#%#World#%#300.zip"),
                new File("Other#%#World#%#900.zip"), new File("Castle#%#World#%#200.zip"));
        assertEquals("Castle#%#World#%#300.zip", MapBackupUtils.findBackup(backups, "Castle").getName());
        assertNull(MapBackupUtils.findBackup(backups, "Village"));
    }
}
