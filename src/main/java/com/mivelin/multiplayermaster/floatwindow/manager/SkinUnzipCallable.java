package com.mivelin.multiplayermaster.floatwindow.manager;

import android.content.Context;
import android.net.Uri;

import com.mivelin.multiplayermaster.floatwindow.players.ZipUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.File;
import java.io.FileInputStream;

/**
 * Deferred unzip step used by JsonSkinLoader.loadFromFile. When subscribed, it extracts the
 * downloaded archive into the skins folder derived from the URL and returns an Observable that
 * emits that folder.
 */
final class SkinUnzipCallable implements rx.functions.Func0 {
    private final String url;
    private final File file;

    private SkinUnzipCallable(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public static rx.functions.Func0 create(String url, File file) {
        return new SkinUnzipCallable(url, file);
    }

    @Override
    public Object call() {
        try {
            Uri uri = Uri.parse(url);
            File dir = AppContext.getApplication().getDir("skins", Context.MODE_PRIVATE);
            // Must build the same path that JsonSkinLoader.loadSkin checks. Otherwise an unpacked
            // skin would not be found and would be downloaded again.
            File skinFile = new File(dir, org.apache.commons.io.FilenameUtils.getBaseName(uri.getLastPathSegment()));
            skinFile.mkdirs();

            ZipUtils.unzipStream(new FileInputStream(file), skinFile.getAbsolutePath());
            return rx.Observable.just(skinFile);
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing, after printing the trace, makes defer emit onError, which loadFromFile
            // routes to SkinLoadErrorAction.
            throw new RuntimeException(e);
        }
    }
}
