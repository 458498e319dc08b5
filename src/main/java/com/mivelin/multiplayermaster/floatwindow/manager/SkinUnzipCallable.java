package com.mivelin.multiplayermaster.floatwindow.manager;

import android.content.Context;
import android.net.Uri;

import com.mivelin.multiplayermaster.floatwindow.players.ZipUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.File;
import java.io.FileInputStream;

final class SkinUnzipCallable implements c.c.e {
    private final String url;
    private final File file;

    private SkinUnzipCallable(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public static c.c.e create(String url, File file) {
        return new SkinUnzipCallable(url, file);
    }

    @Override
    public Object call() {
        try {
            Uri uri = Uri.parse(url);
            File dir = AppContext.getApplication().getDir("skins", Context.MODE_PRIVATE);
            File skinFile = new File(dir, org.a.a.a.d.d(uri.getLastPathSegment()));
            skinFile.mkdirs();

            ZipUtils.unzipStream(new FileInputStream(file), skinFile.getAbsolutePath());
            return c.c_2.a(skinFile);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
