/*
 * Builds world folders in a temporary directory and checks what WorldItem reads from them. The
 * first folder has a hand-built level.dat, whose header and NBT body are little-endian, and a
 * levelname.txt whose trailing newline must not reach the shown name. The second folder has a
 * level.dat with only two bytes after its header. There the test expects no Level, game type 0 and
 * the folder's name as the shown name. writeLevelDat assembles the body with name and le, then
 * writes the 8-byte header in front of it.
 */
package com.mivelin.multiplayermaster.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A world folder read as the world lists and the launcher read it: level.dat's game type and
 * network version (little-endian NBT after an 8-byte header), the shown name from levelname.txt.
 */
public class WorldItemTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsLevelDatAndShownName() throws IOException {
        File world = tmp.newFolder("w1");
        writeLevelDat(new File(world, "level.dat"));
        Files.write(new File(world, "levelname.txt").toPath(), "My World\n".getBytes("UTF-8"));

        // The constructor takes the folder, a size label and an id; the id is only checked to come
        // back unchanged from getId.
        WorldItem item = new WorldItem(world, "1 MB", 12);
        // getLevel is handed the file that getLevelDat points at. The network version is read from
        // the parsed Level, while the game type is read through the item.
        Level level = item.getLevel(item.getLevelDat());

        assertEquals(45, level.getNetworkVersion());
        assertEquals(1, item.getGameType());
        assertEquals("My World", item.getShowName());
        assertEquals("w1", item.getName());
        assertEquals(12, item.getId());
    }

    @Test
    public void aBrokenLevelDatGivesNoLevel() throws IOException {
        File world = tmp.newFolder("w2");
        // The eight header bytes are followed by just the bytes 3 and 0, which make no valid body;
        // the test expects getLevel to return null for this, not to throw.
        Files.write(new File(world, "level.dat").toPath(), new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 3, 0});

        WorldItem item = new WorldItem(world, "0 B", -1);

        assertNull(item.getLevel(item.getLevelDat()));
        // With no level to read, the game type falls back to 0. With no levelname.txt, the shown
        // name falls back to the folder's name.
        assertEquals(0, item.getGameType());
        assertEquals("w2", item.getShowName());
    }

    /** Header, then compound "" { int GameType = 1, string LevelName, list of ints, int NetworkVersion = 45 }. */
    private static void writeLevelDat(File file) throws IOException {
        ByteArrayOutputStream nbt = new ByteArrayOutputStream();
        // Standard NBT tag ids are used: 10 opens the root compound, which has an empty name; 3 is
        // an int, 8 a string, 9 a list, and 0 closes the compound.
        nbt.write(10);
        name(nbt, "");
        nbt.write(3);
        name(nbt, "GameType");
        nbt.write(le(4).putInt(1).array());
        nbt.write(8);
        name(nbt, "LevelName");
        name(nbt, "Other");
        // The list header is the element tag 3 (int) and the count 2, followed by the ints 5 and 6
        // in one 8-byte buffer. A reader must skip this whole list to reach NetworkVersion.
        nbt.write(9);
        name(nbt, "Pos");
        nbt.write(3);
        nbt.write(le(4).putInt(2).array());
        nbt.write(le(8).putInt(5).putInt(6).array());
        nbt.write(3);
        name(nbt, "NetworkVersion");
        nbt.write(le(4).putInt(45).array());
        nbt.write(0);
        byte[] body = nbt.toByteArray();
        FileOutputStream out = new FileOutputStream(file);
        // The header is the int 8 followed by the body's byte length, both little-endian.
        out.write(le(8).putInt(8).putInt(body.length).array());
        out.write(body);
        out.close();
    }

    /**
     * An NBT name is a little-endian 16-bit byte count followed by the UTF-8 bytes, so an empty
     * name writes just two zero bytes.
     */
    private static void name(ByteArrayOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes("UTF-8");
        out.write(le(2).putShort((short) b.length).array());
        out.write(b);
    }

    /**
     * Each put fills the buffer in order, and array() returns all size bytes, so the size must
     * equal the bytes put or zero bytes trail them.
     */
    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
