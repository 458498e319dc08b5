package com.mivelin.multiplayermaster.core.util;

import java.io.File;

/**
 * The folder a chosen map is unpacked into; hands on to PathUtils.
 */
public class StorageUtils {
    public static File getTempMapDir() {
        return PathUtils.getTempWorldDir();
    }
}
