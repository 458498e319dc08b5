/*
 * Runs CircleTransform(0.0F) on a solid red 40 by 20 bitmap and checks the size, a corner pixel,
 * the centre pixel and that the source was recycled.
 */
package com.mivelin.multiplayermaster.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundedTransformTest {

    /** An avatar is cut to its centred square and rounded: corners clear, middle kept. */
    @Test
    public void cropsToARoundSquare() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap result = new CircleTransform(0.0F).transform(source);
        // The shorter side, 20, sets the square: 20 by 20 out of 40 by 20.
        assertEquals(20, result.getWidth());
        assertEquals(20, result.getHeight());
        assertEquals(0, Color.alpha(result.getPixel(0, 0)));
        assertEquals(Color.RED, result.getPixel(10, 10));
        // The transform recycles its input, so a caller must not use the source bitmap afterwards.
        assertTrue(source.isRecycled());
    }
}
