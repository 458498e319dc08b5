/*
 * Gives preview screens a window without a title bar and leaves the rest of Activity unchanged.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.core;

import android.app.Activity;
import android.view.Window;

/**
 * The base of a screen that shows a 3D preview: a full window without a title.
 */
public class RendererActivity extends Activity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Must run before any content is set, because Android throws once a content view exists; a
        // subclass sets its content after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
