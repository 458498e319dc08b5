// Stand-in for the game host's activity (com.mojang.minecraftpe.MainActivity): no game engine here; it runs the launcher hooks in the order the host does and serves assets.
package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;

import com.mivelin.multiplayermaster.resource.ResourcePack;
import com.mivelin.multiplayermaster.resource.PackLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    public static MainActivity mAvtivity;

    public List<ResourcePack> textureOverrides = new ArrayList<ResourcePack>();

    /**
     * Sets the running instance, loads the mod texture pack, then hands the native library folder to preInit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAvtivity = this;
        preloadModTexturePack();
        preInit(getApplicationInfo().nativeLibraryDir, false);
    }

    @Override
    protected void onDestroy() {
        if (mAvtivity == this) {
            mAvtivity = null;
        }
        super.onDestroy();
    }

    public void preInit(String soPath, boolean hasMcRunTime) {
    }

    protected PackLoader preloadModTexturePack() {
        return null;
    }

    public void reportGameProcess(Object... args) {
    }

    public InputStream getInputStreamForAsset(String path) throws IOException {
        return getAssets().open(path);
    }

    public boolean existsForPath(String path) {
        if (new File(path).exists()) {
            return true;
        }
        try {
            getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
