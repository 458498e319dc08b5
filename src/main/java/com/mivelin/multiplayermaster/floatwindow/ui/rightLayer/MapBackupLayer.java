/*
 * Builds a one-row list of the world folder named by the activity's "world" intent extra and turns
 * a tap on that row into a backup request. refresh fills worldDirs and the adapter together, so
 * row positions index worldDirs. The click listener reads worldDirs, gathers that world's earlier
 * backups from the backup folder, and passes a name from MapBackupUtils.nextBackupName, together
 * with the folder, to MapBackupManager.createBackupAsync.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivelin.multiplayermaster.floatwindow.players.MapBackupManager;
import com.mivelin.multiplayermaster.utils.MapBackupUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Map backup page of the float window: lists the world being played (the one the float activity was
 * handed) by its level name; tapping it zips it into a backup through MapBackupManager, named
 * "<level name>_<Backup>N" after the world's earlier backups. refresh reads the folder again.
 */
public class MapBackupLayer {
    public final View contentView;
    /**
     * Runs parallel to the adapter rows: row i is worldDirs.get(i), and it holds at most one
     * folder.
     */
    final List<File> worldDirs = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final Activity activity;

    public MapBackupLayer(Activity activity) {
        this.activity = activity;
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BackupClickListener());
        contentView = listView;
        // The list is filled at once, so it is ready when contentView is first shown.
        refresh();
    }

    public void refresh() {
        // Both lists are cleared first so they stay the same length; when the folder is missing,
        // the list ends up empty.
        worldDirs.clear();
        adapter.clear();
        File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds" + activity.getIntent().getStringExtra("world"));
        if (dir.isDirectory()) {
            worldDirs.add(dir);
            adapter.add(levelName(dir));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The name the game shows for a world (first line of levelname.txt), or the folder name when
     * the world has none.
     */
    static String levelName(File worldDir) {
        File nameFile = new File(worldDir, "levelname.txt");
        if (nameFile.isFile()) {
            try (BufferedReader reader = new BufferedReader(new FileReader(nameFile))) {
                String line = reader.readLine();
                // A blank or whitespace-only first line falls through to the folder name; for
                // example, "  My World " yields "My World".
                if (line != null && line.trim().length() > 0) {
                    return line.trim();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return worldDir.getName();
    }

    private class BackupClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            File dir = worldDirs.get(position);
            List<File> backups = new ArrayList<>();
            // listFiles gives null when the backup folder is absent, and that case is treated as
            // no earlier backups.
            File[] files = new File(Environment.getExternalStorageDirectory(), "multiplayermaster/mapBackup").listFiles();
            for (File file : files != null ? files : new File[0]) {
                // Only files whose names hold this world's folder name between #%# markers count
                // as its backups.
                if (file.getName().contains("#%#" + dir.getName() + "#%#")) {
                    backups.add(file);
                }
            }
            MapBackupManager.createBackupAsync(MapBackupUtils.nextBackupName(backups, levelName(dir)), dir);
        }
    }
}
