/*
 * Runnable that removes one file, or a whole folder tree through Commons IO, on whichever thread
 * runs it. FileUtils.verifyFileMd5 schedules it for map files whose checksum does not match.
 */
package com.mivelin.multiplayermaster.core.analytics;

import java.io.File;
import java.io.IOException;

final class DeleteFileTask implements Runnable {

    private final File file;

    private DeleteFileTask(File file) {
        this.file = file;
    }

    public static Runnable create(File file) {
        return new DeleteFileTask(file);
    }

    @Override
    public void run() {
        if (file.isDirectory()) {
            try {
                org.apache.commons.io.FileUtils.deleteDirectory(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The boolean result of delete is not checked, so nothing reports a delete that did
            // not happen.
            file.delete();
        }
    }
}
