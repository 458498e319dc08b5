package com.mivelin.multiplayermaster.floatwindow.manager;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.floatwindow.manager.DynamicJsonSkinMgr.JsonSkin;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns a skin URL into a parsed JsonSkin. loadSkin keeps one BehaviorSubject per URL. If the
 * unpacked skin folder already exists in the app's private skins directory, the subject gets it at
 * once. Otherwise download fetches the archive, and loadFromFile unzips it on the io scheduler
 * before pushing the folder into the subject. Each subscriber's copy is parsed by parseSkin on the
 * io scheduler and delivered on the Android main thread. A failed download or unzip removes the
 * URL from the cache, so a later call retries.
 */
public class JsonSkinLoader implements DynamicJsonSkinMgr.SkinLoader {

    /**
     * Keyed by skin URL. Entries are added in loadSkin and removed from the download error
     * callback and from SkinLoadErrorAction.
     */
    Map<String, rx.subjects.BehaviorSubject<File>> skinLoadCache = new ConcurrentHashMap<>();

    /**
     * Expects the directory to hold a subfolder containing info.json, model.json and skin.png.
     * Only the first entry of dir.list() is used, and File.list gives no guaranteed order.
     */
    JsonSkin parseSkin(File dir) {
        String[] dirs = dir.list();
        File symboledDir = new File(dir, dirs[0]);
        File skinInfo = new File(symboledDir, "info.json");

        Gson gson = new Gson();

        JsonSkin result;
        try {
            result = gson.fromJson(new JsonReader(new FileReader(skinInfo)), JsonSkin.class);
            result.json = org.apache.commons.io.IOUtils.toString(new FileReader(new File(symboledDir, "model.json")));
            // The model text is kept raw in result.json. It is parsed as a map here only to find
            // its top-level key.
            Map<String, Object> map = gson.fromJson(result.json, new TypeToken<Map<String, Object>>(){}.getType());
            Set<Map.Entry<String, Object>> set = map.entrySet();
            // geometryName is set only when the model has exactly one top-level key. For example,
            // {"geometry.a": {...}} gives "geometry.a". With zero or several keys, the field keeps
            // whatever info.json supplied.
            if (set != null && set.size() == 1) {
                Map.Entry<String, Object> entry = set.iterator().next();
                result.geometryName = entry.getKey();
            }
            result.bitmap = BitmapFactory.decodeStream(new FileInputStream(new File(symboledDir, "skin.png")));
        } catch (Exception e) {
            // Any read or parse failure becomes a RuntimeException. Because it is thrown inside
            // the map step in loadSkin, it reaches the subscriber as onError.
            throw new RuntimeException(e);
        }
        return result;

    }

    /**
     * Runs the unzip on the io scheduler when subscribed and delivers the result on the main
     * thread. There, FileEmitAction pushes the folder into the subject, or SkinLoadErrorAction
     * fails the subject and clears the cache entry.
     */
    private void loadFromFile(final String url, File file, rx.subjects.BehaviorSubject<File> subject) {
        rx.Observable
                .defer(
                        SkinUnzipCallable.create(
                                url, file
                        )
                ).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        FileEmitAction.create(subject),
                        SkinLoadErrorAction.create(
                                this, url, subject
                        )
                );
    }

    private void download(final String url, final rx.subjects.BehaviorSubject<File> subject) {
        final File dir = FileUtils.getAppDir();
        final File downloadDir = new File(dir, "download");
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        Uri uri = Uri.parse(url);
        // The archive is saved under the URL's last path segment in the app's download folder, so
        // two URLs ending in the same name write to the same file.
        final File file = new File(downloadDir, uri.getLastPathSegment());
        try {
            com.liulishuo.filedownloader.FileDownloader.getImpl().create(url)
                    .setPath(file.getAbsolutePath()).setListener(new com.liulishuo.filedownloader.FileDownloadListener() {
                @Override
                protected void completed(com.liulishuo.filedownloader.BaseDownloadTask baseDownloadTask) {
                    /**
                     * download complete
                     */
                    loadFromFile(url, file, subject);
                }

                @Override
                protected void progress(com.liulishuo.filedownloader.BaseDownloadTask baseDownloadTask, int i, int i1) {

                }

                @Override
                protected void pending(com.liulishuo.filedownloader.BaseDownloadTask baseDownloadTask, int i, int i1) {

                }

                @Override
                protected void paused(com.liulishuo.filedownloader.BaseDownloadTask baseDownloadTask, int i, int i1) {
                }

                @Override
                protected void warn(com.liulishuo.filedownloader.BaseDownloadTask baseDownloadTask) {

                }

                @Override
                protected void error(com.liulishuo.filedownloader.BaseDownloadTask baseDownloadTask, Throwable throwable) {
                    // Fails the subject for every subscriber and drops the cache entry, so the
                    // next loadSkin for this URL starts a new download.
                    subject.onError(throwable);
                    skinLoadCache.remove(url);
                }
            }).start();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public rx.Observable<JsonSkin> loadSkin(final String url) {
        rx.subjects.BehaviorSubject<File> subject;
        if (!skinLoadCache.containsKey(url)) {
            subject = rx.subjects.BehaviorSubject.create();
            skinLoadCache.put(url, subject);
            File dir = AppContext.getApplication().getDir("skins", Context.MODE_PRIVATE);
            // The unpacked skin lives in a folder named after the URL's file name without its
            // extension. For example, .../skin_a.zip maps to skins/skin_a. SkinUnzipCallable
            // extracts to the same path.
            File skinFile = new File(dir, org.apache.commons.io.FilenameUtils.getBaseName(Uri.parse(url).getLastPathSegment()));
            if (!skinFile.exists()) {
                com.orhanobut.logger.Logger.d("download json skin");
                download(url, subject);
            } else {
                com.orhanobut.logger.Logger.d("read from local storage");
                // The BehaviorSubject keeps this value, so subscribers that arrive later still
                // receive the folder.
                subject.onNext(skinFile);
            }
        } else {
            // Repeated calls share the cached subject, so a download already in progress is not
            // started again.
            subject = skinLoadCache.get(url);
        }
        // The map is applied per subscription, so each subscriber triggers its own parseSkin on
        // the io scheduler and receives the result on the main thread.
        return subject.observeOn(rx.schedulers.Schedulers.io()).map(JsonSkinParseFunc.create(this)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

}
