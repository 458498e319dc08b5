/*
 * Drives the OptionsUtil singleton against a temporary options.txt of key:value lines. It reads
 * the file, changes three keys (one of them to null), writes the file back and reads it again. A
 * path that does not exist must make getOptions return null.
 */
package com.mivelin.multiplayermaster.archive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mivelin.multiplayermaster.archive.entity.Options;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The game's options file as the skin reset and the launcher rewrite it: the changed keys are
 * written back, a key set to null is dropped, and every other line is kept in its place.
 */
public class OptionsUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The instance is shared by all tests, so clearing its file keeps one test's path from
        // carrying over into the next.
        OptionsUtil.getInstance().setFile(null);
    }

    @Test
    public void rewritesOnlyTheChangedKeys() throws IOException {
        File file = tmp.newFile("options.txt");
        Files.write(file.toPath(), ("mp_username:Steve\ngame_skintype:Standard_Custom\nmp_server_visible:0\n"
                + "gfx_fancygraphics:1\n").getBytes("UTF-8"));
        OptionsUtil util = OptionsUtil.getInstance();
        util.setFile(file);

        Options options = util.getOptions();
        // The value 0 in the file comes back parsed as the Integer 0.
        assertEquals(Integer.valueOf(0), options.getMp_server_visible());
        // A key set to null has its line dropped on write, which is why the expected text has no
        // game_skintype line.
        options.setGame_skintype(null);
        options.setMp_server_visible(1);
        options.setMp_username("Alex");
        util.writeOptions(options);

        // The changed values replace their lines in place, and the untouched gfx_fancygraphics
        // line stays last.
        assertEquals("mp_username:Alex\nmp_server_visible:1\ngfx_fancygraphics:1\n",
                new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        // A key absent from the file reads back as null rather than as a default.
        assertNull(util.getOptions().getDev_autoloadlevel());
    }

    @Test
    public void aMissingFileGivesNoOptions() {
        OptionsUtil.getInstance().setFile(new File(tmp.getRoot(), "none.txt"));

        assertNull(OptionsUtil.getInstance().getOptions());
    }
}
