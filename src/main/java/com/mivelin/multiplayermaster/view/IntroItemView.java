/*
 * Builds a vertical pair of views in code: a full-width image that keeps its aspect ratio, above a
 * full-width text. Callers fill both through the getters. The bottom padding serves as the gap
 * between items, and setLastItem removes it from the final one.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One item of a private server's introduction: a picture above its text. Items are separated by a
 * bottom gap that the last item does not have.
 */
public class IntroItemView extends LinearLayout {

    private ImageView imageView;
    private TextView textView;
    private int itemGap;

    public IntroItemView(Context context) {
        super(context);
        init(context);
    }

    public IntroItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // 12dp rounded to the nearest pixel. At density 2.0 this is 24.5, which becomes 24, and at
        // 1.5 it is 18.5, which becomes 18.
        itemGap = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        imageView = new ImageView(context);
        // Lets the image's height follow its aspect ratio at full width, instead of keeping the
        // drawable's own height.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Every item starts with the gap. Only setLastItem(true) removes it.
        setPadding(0, 0, 0, itemGap);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setLastItem(boolean last) {
        // All padding except the bottom is set to 0 here, overriding any other padding the view
        // had.
        setPadding(0, 0, 0, last ? 0 : itemGap);
    }
}
