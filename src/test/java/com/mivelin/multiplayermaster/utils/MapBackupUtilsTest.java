/*
 * Checks MapBackupUtils.findBackup on File objects that exist only as names, never on disk: for
 * one room name it must return the backup with the highest number, and null when none matches.
 */
package com.mivelin.multiplayermaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.mivelin.multiplayermaster.mainexport.AppContext;

@RunWith(RobolectricTestRunner.class)
public class MapBackupUtilsTest {

    /** Restoring a room's map takes the newest backup made under the room's name ("<name>_<Backup>N"). */
    @Test
    public void findsTheNewestBackupOfTheName() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // The Castle files are out of order and mixed with another name's, so the pick cannot come
        // from list position; btn3 also has the highest trailing number 300, so the test does not
        // tell which of the two numbers decides.
        List<File> backups = Arrays.asList(new File("Castle_Recovery backup btn1#%#World#%#100.zip"), new File("Castle_Recovery backup btn3#%#World#%#300.zip"),
                new File("Other_Recovery backup btn1#%#World#%#900.zip"), new File("Castle_Recovery backup btn2#%#World#%#200.zip"));
        assertEquals("Castle_Recovery backup btn3#%#World#%#300.zip", MapBackupUtils.findBackup(backups, "Castle").getName());
        assertNull(MapBackupUtils.findBackup(backups, "Village"));
    }
}
