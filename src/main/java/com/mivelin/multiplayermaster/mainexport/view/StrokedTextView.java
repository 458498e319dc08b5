/*
 * Draws a TextView's text with an outline by rendering it into an off-screen bitmap the size of
 * the view. The outline color, outline width and text fill color come from the StrokedTextView
 * styleable attributes. onSizeChanged allocates the bitmap, and onTextChanged or a new size marks
 * it dirty. onDraw redraws the bitmap only when it is dirty, then copies it to the screen. With no
 * bitmap, it falls back to normal TextView drawing.
 */
package com.mivelin.multiplayermaster.mainexport.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.mivelin.multiplayermaster.mainexport.ResourceIds;

public class StrokedTextView extends TextView {
    /**
     * Reused for every redraw and pointed at the current bitmap each time.
     */
    private final Canvas bufferCanvas;
    private final Paint strokePaint;

    private Bitmap bitmap;
    /**
     * True when the bitmap no longer matches the text or size and must be redrawn before the next
     * copy.
     */
    private boolean dirty;

    private int strokeColor;
    /**
     * Read with getFloat, so the attribute is a plain float in pixels, 0 by default.
     */
    private float strokeWidth;
    private int strokeTextColor;

    public StrokedTextView(Context context) {
        super(context);
        // The final canvas and paint are created in each constructor before initAttributes, which
        // configures strokePaint.
        bufferCanvas = new Canvas();
        strokePaint = new Paint();
        initAttributes(context, null, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bufferCanvas = new Canvas();
        strokePaint = new Paint();
        initAttributes(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bufferCanvas = new Canvas();
        strokePaint = new Paint();
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attributeSet, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, ResourceIds.Styleable.StrokedTextView,
                defStyle, 0);
        strokeColor = a.getColor(ResourceIds.Styleable.StrokedTextView_tv_strokeColor, Color.BLACK);
        strokeWidth = a.getFloat(ResourceIds.Styleable.StrokedTextView_tv_strokeWidth, 0);
        // Defaults are a black outline, zero width and opaque white text.
        strokeTextColor = a.getColor(ResourceIds.Styleable.StrokedTextView_tv_strokeTextColor, 0xFFFFFFFF);
        a.recycle();

        // Makes the first onDraw with a bitmap render the buffer.
        dirty = true;
        strokePaint.setAntiAlias(true);
        // FILL_AND_STROKE lets one drawText paint both the glyph body and the widened outline.
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            if (dirty) {
                int width = getMeasuredWidth();
                int height = getMeasuredHeight();
                String text = getText().toString();
                Rect textBounds = new Rect();
                Paint paint = getPaint();
                int textWidth = (int) paint.measureText(text);
                // The bounds of a lowercase x give the height used for vertical centring.
                paint.getTextBounds("x", 0, 1, textBounds);
                bufferCanvas.setBitmap(bitmap);
                // Clears the reused bitmap so earlier text and drawables do not show through.
                bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                int left = getPaddingLeft();
                int top = getPaddingTop();
                Drawable[] compoundDrawables = getCompoundDrawables();
                // Each compound drawable is drawn at the top-left padding corner at its intrinsic
                // size.
                for (int i = 0; i < compoundDrawables.length; i++) {
                    Drawable drawable = compoundDrawables[i];
                    if (drawable != null) {
                        drawable.setBounds(left, top, left + drawable.getIntrinsicWidth(),
                                top + drawable.getIntrinsicHeight());
                        drawable.draw(bufferCanvas);
                    }
                }
                // Right-aligns the text: a view 200 wide with right padding 10 and text 80 wide
                // gives x = 110.
                int x = width - getPaddingRight() - textWidth;
                // Puts the baseline half the x-height below the middle: height 40 and x-height 10
                // give y = 25.
                int y = ((textBounds.height() + height) / 2);

                strokePaint.setStrokeWidth(strokeWidth);
                strokePaint.setColor(strokeColor);
                strokePaint.setTextSize(getTextSize());
                // The first pass draws the thick outline in strokeColor. The second pass, at width
                // 0, fills the text over it, so only the outer part of the stroke stays visible.
                bufferCanvas.drawText(text, x, y, strokePaint);

                strokePaint.setStrokeWidth(0);
                strokePaint.setColor(strokeTextColor);
                bufferCanvas.drawText(text, x, y, strokePaint);

                dirty = false;
            }
            // When nothing has changed, drawing costs only this bitmap copy.
            canvas.drawBitmap(bitmap, 0f, 0f, strokePaint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size drops the bitmap, so onDraw uses normal TextView drawing until a real size
        // arrives. Each valid size gets a fresh bitmap.
        if (w > 0 && h > 0) {
            dirty = true;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = null;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        // Only text edits and size changes set this flag.
        dirty = true;
    }
}
