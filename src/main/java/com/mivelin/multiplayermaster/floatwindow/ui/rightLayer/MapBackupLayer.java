package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.floatwindow.players.MapBackupManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Map backup page of the float window: lists the worlds of the game's worlds folder by their level
 * name; tapping one zips it into a backup through MapBackupManager. refresh reads the folder again.
 */
public class MapBackupLayer {
    public final View contentView;
    final List<File> worldDirs = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public MapBackupLayer(Activity activity) {
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BackupClickListener());
        contentView = listView;
        refresh();
    }

    public void refresh() {
        worldDirs.clear();
        adapter.clear();
        File[] dirs = McLauncher.getMcWorldsDir().listFiles();
        if (dirs != null) {
            Arrays.sort(dirs);
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    worldDirs.add(dir);
                    adapter.add(levelName(dir));
                }
            }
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
            MapBackupManager.createBackupAsync(levelName(dir), dir);
        }
    }
}
