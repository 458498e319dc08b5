/*
 * Makes the view's measured height follow the height-to-width ratio of the image last set by
 * resource id.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * Image height divided by width; stays zero until setImageResource runs, and no other method
     * changes it.
     */
    private double aspectRatio;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec , int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With a ratio of 0.75 (a 400×300 image) and a width of 1080, the height becomes 810. With
        // zero width or no ratio yet, normal measuring is used.
        if (width != 0 && aspectRatio != 0)
            setMeasuredDimension(width, (int) (width * aspectRatio));
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setImageResource(int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, so no pixels are loaded and the decode returns null; the null
        // check guards the recycle.
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), resId,options);
        aspectRatio = (double)options.outHeight/options.outWidth;
        if (bm != null)
            bm.recycle();
        super.setImageResource(resId);
    }
}
