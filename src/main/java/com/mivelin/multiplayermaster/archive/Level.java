/*
 * Reads level.dat as a byte array, skips the 8-byte header and walks the root compound tag by tag.
 * Each numeric or string value at the top level is stored under its name in one map. Nested
 * compounds, lists and arrays are read through only so that parsing stays aligned with the data.
 * The getters look values up in that map and fall back to 0 or null when a value is missing or has
 * the wrong type.
 */
package com.mivelin.multiplayermaster.archive;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The top-level values of a world's level.dat: an 8-byte header (storage version and length,
 * little-endian) followed by a little-endian NBT compound. Only the numeric and string tags of the
 * top level are kept; nested tags are skipped.
 */
public class Level {
    /**
     * Holds the top-level name and value pairs. A later duplicate name replaces an earlier one.
     */
    private final Map<String, Object> values = new HashMap<>();

    public static Level read(File levelDat) throws IOException {
        InputStream in = new FileInputStream(levelDat);
        try {
            // The buffer is sized from the file length, and the loop stops at end of file, so a
            // file that shrinks while being read leaves zeros in the rest of the buffer.
            byte[] data = new byte[(int) levelDat.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return parse(data);
        } finally {
            in.close();
        }
    }

    static Level parse(byte[] data) throws IOException {
        Level level = new Level();
        // The stream starts after the 8-byte header. For data shorter than 8 bytes the stream is
        // empty, and the first read throws EOFException.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 8, Math.max(0, data.length - 8)));
        int type = in.readUnsignedByte();
        if (type != 10) {
            throw new IOException("level.dat does not start with a compound");
        }
        // The root compound's name is read and discarded.
        readString(in);
        while (true) {
            int tag = in.readUnsignedByte();
            if (tag == 0) {
                break;
            }
            String name = readString(in);
            // readPayload returns null for every kind of tag it skips, so only numbers and strings
            // reach the map.
            Object value = readPayload(in, tag);
            if (value != null) {
                level.values.put(name, value);
            }
        }
        return level;
    }

    public int getNetworkVersion() {
        return getInt("NetworkVersion");
    }

    public int getGameType() {
        return getInt("GameType");
    }

    public String getLevelName() {
        Object value = values.get("LevelName");
        return value instanceof String ? (String) value : null;
    }

    public int getInt(String name) {
        Object value = values.get(name);
        // Any stored Number is narrowed with intValue, so a Long or Double value is truncated. A
        // missing or string value gives 0, just as a stored 0 would.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static short readShortLe(DataInputStream in) throws IOException {
        // Java's DataInputStream reads big-endian, so the bytes are reversed. For example, the
        // file bytes 05 00 read as 0x0500 and become 5.
        return Short.reverseBytes(in.readShort());
    }

    private static int readIntLe(DataInputStream in) throws IOException {
        return Integer.reverseBytes(in.readInt());
    }

    private static String readString(DataInputStream in) throws IOException {
        // The length is masked to make it unsigned, so lengths from 32768 to 65535 are not read as
        // negative.
        int len = readShortLe(in) & 0xffff;
        byte[] bytes = new byte[len];
        in.readFully(bytes);
        return new String(bytes, "UTF-8");
    }

    /** Reads one payload; numbers and strings are returned, everything else is skipped (null). */
    private static Object readPayload(DataInputStream in, int tag) throws IOException {
        switch (tag) {
            case 1:
                return in.readByte();
            case 2:
                return readShortLe(in);
            case 3:
                return readIntLe(in);
            case 4:
                return Long.reverseBytes(in.readLong());
            case 5:
                return Float.intBitsToFloat(readIntLe(in));
            case 6:
                return Double.longBitsToDouble(Long.reverseBytes(in.readLong()));
            case 7:
                // A byte array is a 4-byte length followed by that many bytes.
                in.skipBytes(readIntLe(in));
                return null;
            case 8:
                return readString(in);
            // A list gives its element tag and count once. Each element is then read through
            // without a name, and nested lists or compounds recurse.
            case 9: {
                int itemTag = in.readUnsignedByte();
                int count = readIntLe(in);
                for (int i = 0; i < count; i++) {
                    readPayload(in, itemTag);
                }
                return null;
            }
            case 10:
                // An inner compound is read tag by tag until its end tag (0). Its values are not
                // kept.
                while (true) {
                    int inner = in.readUnsignedByte();
                    if (inner == 0) {
                        return null;
                    }
                    readString(in);
                    readPayload(in, inner);
                }
            case 11:
                // Int arrays are 4 bytes per element and long arrays are 8 bytes per element,
                // after the 4-byte count.
                in.skipBytes(readIntLe(in) * 4);
                return null;
            case 12:
                in.skipBytes(readIntLe(in) * 8);
                return null;
            default:
                // An unknown tag stops parsing, because its length cannot be known.
                throw new IOException("unknown NBT tag " + tag);
        }
    }
}
