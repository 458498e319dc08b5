/*
 * A shared, stateless filename filter that accepts names ending in ".log", matched
 * case-sensitively. deleteLegacyDb uses it to list the log files in a world's db folder.
 */
package com.mivelin.multiplayermaster.core.analytics;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter {
    private static final LogFileFilter instance = new LogFileFilter();

    private LogFileFilter() {
    }

    public static FilenameFilter getInstance() {
        return instance;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(".log");
    }
}
