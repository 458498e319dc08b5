/*
 * Wraps Android SharedPreferences behind one shared instance that points at one file at a time.
 * setContext must run first; openPrefs then picks the file that later reads and writes use.
 * Single-value puts write at once through a fresh editor. Batched puts collect changes in one
 * cached editor until commit writes them and drops the editor.
 */
package com.mivelin.multiplayermaster.core.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Map;

public class PrefsHelper {

    private Context context;

    private SharedPreferences sharedPrefs;

    private SharedPreferences.Editor editor;

    /**
     * Created eagerly and shared by all the prefs classes, so the currently open file is shared
     * state between them.
     */
    private static PrefsHelper instance = new PrefsHelper();

    private PrefsHelper() {
        context = null;

        sharedPrefs = null;

        editor = null;
    }

    public static PrefsHelper getInstance() {

        return instance;
    }

    private void commitEditor(SharedPreferences.Editor editor) {

        // Editor.apply exists only from API 9, so older devices use the synchronous commit. apply
        // returns at once and writes to disk in the background.
        if (Build.VERSION.SDK_INT < 9) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    @SuppressLint("CommitPrefEdits")
    private SharedPreferences.Editor getEditor() {

        // The cached editor belongs to the file that was open when the first batched put ran. A
        // later openPrefs does not change its target.
        if (editor == null) {

            if (this.sharedPrefs == null) {
                // Thrown when a batched put or commit runs before any openPrefs.
                throw new RuntimeException("Need choose sp first");
            }

            editor = this.sharedPrefs.edit();
        }

        return editor;
    }

    public PrefsHelper putString2(String key, String val) {

        SharedPreferences.Editor editor = this.sharedPrefs.edit();

        editor.putString(key, val);

        commitEditor(editor);

        return this;
    }

    public PrefsHelper putStringBatched(String key, String val) {

        this.getEditor().putString(key, val);

        return this;
    }

    public PrefsHelper putInt2(String key, int val) {

        SharedPreferences.Editor editor = this.sharedPrefs.edit();

        editor.putInt(key, val);

        commitEditor(editor);

        return this;
    }

    public PrefsHelper putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = this.sharedPrefs.edit();

        editor.putBoolean(key, val);

        commitEditor(editor);

        return this;
    }

    public PrefsHelper putIntBatched(String key, int val) {

        getEditor().putInt(key, val);

        return this;
    }

    public void commit() {

        commitEditor(getEditor());

        // Dropping the editor makes the next batched put start a new batch.
        editor = null;
    }

    public PrefsHelper openPrefs(String prefsName) {
        // Before setContext, context is null, so this throws NullPointerException.
        SharedPreferences sp =
                context.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);

        sharedPrefs = sp;

        return this;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Reads from the file opened most recently, whichever class opened it.
     */
    public String getString(String key, String defaultVal) {
        return sharedPrefs.getString(key, defaultVal);
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public int getInt(String key, int defaultVal) {

        return sharedPrefs.getInt(key, defaultVal);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPrefs.getBoolean(key, defaultValue);
    }


    public Map<String, ?> getAll() {
        return sharedPrefs.getAll();
    }
}
