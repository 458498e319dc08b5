// Stand-in for the game's picture on its GL surface (android.opengl.GLES10 as a Robolectric shadow):
// no renderer here, so the surface fills the screen and every pixel read from it is the plain field
// that the game stand-in shows (the colour GameStart's screenshots draw under the overlay).
package com.mivelin.multiplayermaster.stubs;

import org.robolectric.RuntimeEnvironment;
import android.opengl.GLES10;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES10.class)
public class GameSurfaceShadow {
    /** The field's colour, red, green, blue. */
    public static final int[] FIELD = {40, 48, 64};

    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        // Any other pname leaves params as it was, where GL writes that state's value.
        if (pname == 2978) { // GL_VIEWPORT
            params[offset] = 0;
            params[offset + 1] = 0;
            params[offset + 2] = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
            params[offset + 3] = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        }
    }

    @Implementation
    protected static void glReadPixels(int x, int y, int width, int height, int format, int type, Buffer pixels) {
        // x, y, format and type are ignored: every pixel comes back as FIELD in RGBA, not as what
        // the framebuffer holds.
        ByteBuffer bytes = (ByteBuffer) pixels;
        for (int i = 0; i < width * height && bytes.remaining() >= 4; i++) {
            bytes.put((byte) FIELD[0]).put((byte) FIELD[1]).put((byte) FIELD[2]).put((byte) 255);
        }
        bytes.rewind();
    }
}
