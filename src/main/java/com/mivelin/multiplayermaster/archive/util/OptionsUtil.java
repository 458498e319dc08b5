/*
 * A process-wide singleton that loads options.txt into an Options object and writes one back. Both
 * methods lock on the instance, so a read and a write never interleave within this process.
 * Callers are expected to get the Options, change it and pass it to writeOptions.
 */
package com.mivelin.multiplayermaster.archive.util;

import android.os.Environment;
import com.mivelin.multiplayermaster.archive.entity.Options;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Map;

/**
 * Reads and writes the game's options file (games/com.mojang/minecraftpe/options.txt on the
 * external storage).
 */
public class OptionsUtil {
    private static final OptionsUtil INSTANCE = new OptionsUtil();

    /**
     * Null means the default path on external storage.
     */
    private File file;

    public static OptionsUtil getInstance() {
        return INSTANCE;
    }

    File getFile() {
        if (file != null) {
            return file;
        }
        // The path is resolved on every call, so a change in the external storage directory is
        // picked up.
        return new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/options.txt");
    }

    /** Points at another options file (the tests' own). */
    void setFile(File file) {
        this.file = file;
    }

    /** The options; null when the file is missing or cannot be read. */
    public synchronized Options getOptions() {
        File optionsFile = getFile();
        if (!optionsFile.isFile()) {
            return null;
        }
        Options options = new Options();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(optionsFile), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // The key is split off at the first colon, so a value may itself contain colons.
                // Lines with no colon, or that start with a colon, are dropped and do not survive
                // a rewrite.
                int colon = line.indexOf(':');
                if (colon > 0) {
                    // A repeated key keeps its first position but takes the value from its last
                    // line.
                    options.getValues().put(line.substring(0, colon), line.substring(colon + 1));
                }
            }
            return options;
        } catch (IOException e) {
            e.printStackTrace();
            // A read error gives null, the same as a missing file, and no partial Options is
            // returned.
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized boolean writeOptions(Options options) {
        if (options == null) {
            return false;
        }
        File optionsFile = getFile();
        Writer writer = null;
        try {
            // The parent directories are created in case the game has not created them yet.
            optionsFile.getParentFile().mkdirs();
            // Opening the stream truncates the file, and the whole file is then rewritten from the
            // map.
            writer = new OutputStreamWriter(new FileOutputStream(optionsFile), "UTF-8");
            for (Map.Entry<String, String> entry : options.getValues().entrySet()) {
                // Every entry becomes one "key:value" line ending in a newline, in map order.
                writer.write(entry.getKey() + ":" + entry.getValue() + "\n");
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
