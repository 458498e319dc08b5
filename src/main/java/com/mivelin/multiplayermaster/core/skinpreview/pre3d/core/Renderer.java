// Plain stand-in for the skin preview's OpenGL renderer: it clears the surface with the scene's
// background colour and keeps the model's animation running, but draws no geometry.
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.core;

import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import com.mivelin.multiplayermaster.core.skinpreview.model.SkinModel;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos.Color4;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView calls these methods on its GL thread: onSurfaceCreated first, then
 * onSurfaceChanged, then onDrawFrame once per frame.
 */
public class Renderer implements GLSurfaceView.Renderer {
    private final SkinModel model;
    /**
     * Set on the GL thread in onSurfaceCreated and read in onDrawFrame; it is null before the
     * surface exists.
     */
    private Scene scene;

    public Renderer(SkinModel model) {
        this.model = model;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A null model gives an empty Scene, whose background is opaque black.
        scene = model != null ? model.getScene() : new Scene();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Maps drawing to the whole surface, and runs again on each size change.
        GLES10.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (model != null) {
            model.update();
        }
        Color4 bg = scene != null ? scene.backgroundColor() : new Color4();
        // Color4 holds values from 0 to 255 but OpenGL wants 0 to 1, so each channel is divided by
        // 255: 255 gives 1.0 and 128 gives about 0.502.
        GLES10.glClearColor(bg.r / 255f, bg.g / 255f, bg.b / 255f, bg.a / 255f);
        // Clears both the colour buffer and the depth buffer on every frame.
        GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT | GLES10.GL_DEPTH_BUFFER_BIT);
    }
}
