/*
 * Maintains a server list text file under external storage, with one "order:label:address:port"
 * line per entry. Every change is a full read-modify-write. loadServers parses the file into
 * ServerEntry objects, the caller edits the list, and saveServers deletes and rewrites the whole
 * file with orders renumbered from 1. Methods return this so calls can be chained.
 */
package com.mivelin.multiplayermaster.core.launcher;

import android.os.Environment;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the external server list file.
 */
public class ExternalServerList {
    /**
     * Each method resolves this against the external storage root when it runs.
     */
    private String filePath = "games/com.mojang/minecraftpe/external_servers.txt";

    public ExternalServerList(String filePath) {
        this.filePath = filePath;
    }

    public ExternalServerList() {
    }

    /**
     * Removes newlines and tabs, trims, then caps the result at 20 characters plus "..."; a
     * 25-character name becomes its first 20 characters and "...", 23 in all.
     */
    private static String truncateLabel(String label) {
        label = label.replace("\n", "").replace("\t", "").trim();
        if (label.length() > 20) {
            label = label.substring(0, 20) + "...";
        }
        return label;
    }

    public ExternalServerList deleteFile() {
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        if (file.exists()) {
            file.delete();
        }
        return this;
    }

    public ExternalServerList removeServer(String ip) {
        boolean isRemoved = false;
        List<ServerEntry> list = new ArrayList<ServerEntry>();
        loadServers(list);
        // The index advances only when nothing was removed, so matches in a row are all dropped.
        // Every entry with this address goes, whatever its port.
        for (int i = 0; i < list.size(); ) {
            if (list.get(i).address.equals(ip)) {
                list.remove(i);
                isRemoved = true;
            } else {
                i++;
            }
        }
        // Removing an address that isn't listed leaves the file untouched.
        if (isRemoved) {
            saveServers(list);
        }
        return this;
    }

    public ExternalServerList addServerWithPort(String name, final String ip, final int port) {
        return addServer(name, ip, String.valueOf(port));
    }

    public ExternalServerList addServer(String name, final String ip, final String port) {
        List<ServerEntry> list = new ArrayList<ServerEntry>();
        ServerEntry e = new ServerEntry();
        e.order = 1;
        // Colons become full-width colons because parseEntry splits on ":" and a raw colon in the
        // label would shift the address and port fields.
        e.label = "§e" + truncateLabel(name).replaceAll(":", "：");
        e.address = ip;
        e.port = port;
        loadServers(list);
        // Only the first entry with the same address and port is dropped before the new one goes
        // to the front, so re-adding a server moves it to the top.
        for (int i = 0; i < list.size(); ) {
            final ServerEntry loadedEntry = list.get(i);

            if (StringUtils.equals(loadedEntry.address, e.address)
                    && StringUtils.equals(loadedEntry.port, e.port)) {
                list.remove(i);
                break;
            } else {
                i++;
            }
        }
        list.add(0, e);
        saveServers(list);
        return this;
    }

    public ExternalServerList loadServers(List<ServerEntry> list) {
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        BufferedReader reader = null;
        // A missing file is created empty, and the list is returned unchanged.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Exception x) {
                x.printStackTrace();
            }
            return this;
        }
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            try {
                // Blank lines, including the leading one that saveServers writes, are skipped, as
                // are lines that parseEntry rejects. A read error keeps the entries already added.
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() == false) {
                        ServerEntry e = parseEntry(line);
                        if (e != null) {
                            list.add(e);
                        }
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception x) {
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception e) {
            }
        }
        return this;
    }

    public ServerEntry parseEntry(String line) {
        ServerEntry e = null;
        try {
            String[] arr = line.split(":");
            if (arr.length >= 4) {
                ServerEntry entry = new ServerEntry();
                entry.order = Integer.parseInt(arr[0]);
                entry.label = arr[1];
                entry.address = arr[2];
                entry.port = arr[3];
                e = entry;
            }
        } catch (Exception x) {
        }
        return e;
    }

    public ExternalServerList saveServers(List<ServerEntry> list) {
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (Exception x) {
            x.printStackTrace();
        }
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file));
            for (int i = 0; i < list.size(); i++) {
                writer.newLine();
                ServerEntry e = list.get(i);
                // Orders come from list position, so index 0 is saved as 1 whatever its order
                // field holds.
                writer.write((i + 1) + ":" + e.label + ":" + e.address + ":" + e.port);
            }
        } catch (Exception x) {
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (Exception e) {
            }
        }
        return this;
    }

    public static class ServerEntry {
        int order;
        String label;
        String address;
        String port;
    }
}
