/*
 * Defaults to GL_MODULATE as the environment mode, which in OpenGL multiplies the texture colour
 * by the incoming colour.
 */
package com.mivelin.multiplayermaster.core.skinpreview.pre3d.vos;

import android.opengl.GLES10;

/**
 * One texture environment setting (glTexEnvx): its name and value.
 */
public class TexEnvxVo {
    public int pname = GLES10.GL_TEXTURE_ENV_MODE;
    public int param = GLES10.GL_MODULATE;
}
