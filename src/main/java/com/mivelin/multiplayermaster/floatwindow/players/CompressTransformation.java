/*
 * Passes each non-null bitmap Picasso loads through a BoneBitmapRenderer, recycling the input
 * whenever the renderer returns a different bitmap, since Picasso expects transformations to
 * release sources they replace.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class CompressTransformation implements Transformation {
    private BoneBitmapRenderer compressor = new BoneBitmapRenderer();

    public CompressTransformation() {
    }

    @Override
    public String key() {
        // Picasso builds its cache key from this string, so changing it makes earlier transformed
        // results miss the cache.
        return "SkinBitmapTransformation";
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = null;
        if(source == null) {
            result = null;
        } else {
            result = this.compressor.renderBitmap(source);
            // A renderer that returns the source itself keeps it alive; only a replaced,
            // still-live source is recycled.
            if(source != result && !source.isRecycled()) {
                source.recycle();
            }
        }

        return result;
    }
}
