// Stand-in for a small object store (com.storage.local.ObjectStore): serializes objects to files in the folder named by the system property objectstore.dir, else the temp folder (the app's cache folder on a device).
package com.storage.local;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectStore {

    private static File fileFor(String name) {
        String dir = System.getProperty("objectstore.dir", System.getProperty("java.io.tmpdir"));
        return new File(dir, name);
    }

    /**
     * Null when nothing was written under that name or it cannot be read.
     */
    public static synchronized Object read(String name) {
        File file = fileFor(name);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static synchronized boolean write(String name, Object value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(name)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
