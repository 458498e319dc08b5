/*
 * A FrameLayout that draws a slanted parallelogram flush with its right edge, with a line of text
 * along it. onLayout calls getPath, which computes the outline and a text baseline from the view
 * width and the offset, height and angle attributes. onDraw fills the outline with backgroundColor
 * and draws the text along that baseline. All geometry comes from XML attributes read once in the
 * constructor.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mivelin.multiplayermaster.R;

public class LeanRectangle extends FrameLayout {

    private LeanRectanglePath outlinePath;
    private LeanRectanglePath textPath;
    private Context context;
    /**
     * Height of the shape in pixels, taken from XML and independent of the view's own height.
     */
    private float height;
    /**
     * Width of the parallelogram's top and bottom edges, in pixels.
     */
    private float offsetX;
    /**
     * Slant angle in degrees; the default of 90 gives upright sides.
     */
    private int angle;
    private int backgroundColor;
    private String text;
    private float textSize;
    private int textColor;
    private float textOffset;
    private Boolean textRotated;

    public LeanRectangle(Context context) {
        this(context, null);
    }

    public LeanRectangle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by index in styleable order; text size is index 5 and text colour index
     * 6.
     */
    public LeanRectangle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = this.context.obtainStyledAttributes(attrs, R.styleable.LeanRectangle);
        offsetX = a.getDimension(0, 0);
        height = a.getDimension(1, 0);
        backgroundColor = a.getColor(2, Color.WHITE);
        angle = a.getInteger(3, 90);
        text = a.getString(4);
        textColor = a.getColor(6, Color.BLACK);
        textSize = a.getDimension(5, 0);
        textOffset = a.getDimension(7, 0);
        textRotated = a.getBoolean(8, false);
        setWillNotDraw(false);
    }

    /**
     * Converts pixels to dp with rounding; here it nudges the text positions by half the text
     * size.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    private void drawText(Canvas canvas) {
        if (outlinePath.isEmpty()) {
            return;
        }

        canvas.save();

        Paint framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setColor(backgroundColor);
        canvas.drawPath(outlinePath, framePaint);
        framePaint.reset();
        framePaint.setColor(textColor);
        // Null or empty text is normalised to an empty string before drawing.
        if (text == null || text.isEmpty()) {
            text = "";
        }
        framePaint.setTextSize(textSize);
        canvas.drawTextOnPath(text, textPath, 0, 0, framePaint);

        canvas.restore();
    }

    private LeanRectanglePath getPath() {
        outlinePath = new LeanRectanglePath();
        textPath = new LeanRectanglePath();
        float startX = 0;
        float startY = 0;
        float startX1 = 0;
        float startY1 = 0;
        float stopX = 0;
        float stopY = 0;
        float stopX1 = 0;
        float stopY1 = 0;
        double radianAngle = angle * Math.PI / 180.0;

        // Horizontal run of each side over the shape's height: height / tan(angle). At 45° with
        // height 40 the run is 40. At the default 90° the tangent is huge, so the run is about 0
        // and the sides are vertical.
        float nominator = height / (float) Math.tan(radianAngle);

        startX = getWidth() - nominator;
        startY = height + 0;
        stopX = startX - offsetX;
        stopY = height + 0;

        // by default the text runs from the middle of the bottom edge to the middle of the top edge
        float textStartX = (startX + stopX) * 0.5f + pxToDp(context, textSize) * 0.5f;
        float textStartY = height + 0;

        stopX1 = getWidth() - offsetX;
        stopY1 = 0;
        startX1 = getWidth() - 0;
        startY1 = 0;
        float textStopX = (startX1 + stopX1) * 0.5f + pxToDp(context, textSize) * 0.5f;
        float textStopY = 0;

        // With width 200, height 40, angle 45 and offsetX 60 the corners are (200, 0), (160, 40),
        // (100, 40) and (140, 0). The top edge touches the right border and the bottom edge is
        // shifted left by the run.
        outlinePath.moveTo(startX1, startY1);
        outlinePath.lineTo(startX, startY);
        outlinePath.lineTo(stopX, stopY);
        outlinePath.lineTo(stopX1, stopY1);
        outlinePath.close();

        // A positive textOffset starts the text that far above the bottom. Its x is the left
        // side's x at that height plus half the edge width, which keeps it on the shape's midline.
        if (textOffset > 0) {
            textStartX = stopX1 - ((height - textOffset) * nominator / height) +
                    (pxToDp(context, textSize) * 0.5f + offsetX * 0.5f);
            textStartY = height - textOffset;
        }

        // Rotated text is centered vertically, spanning its measured width along the slope; a null
        // text is measured as empty.
        if (textRotated) {
            float centerY = height * 0.5f;
            Paint textPaint = new Paint();
            Rect bounds = new Rect();
            textPaint.setTextSize(textSize);
            if (text == null) {
                text = "";
            }
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            float textWidth = bounds.width();
            // The start and stop points are placed half the text width × sin(angle) below and
            // above mid-height. Each x is taken on the shape's midline at that height, so the text
            // is centred in the shape.
            textStartY = 0.5f * textWidth * (float) Math.sin(radianAngle) + centerY;
            textStartX = offsetX * 0.5f + (stopX1 - nominator * textStartY / height) +
                    pxToDp(context, textSize) * 0.5f;
            textStopY = centerY - textWidth * 0.5f * (float) Math.sin(radianAngle);
            textStopX = offsetX * 0.5f + (stopX1 - nominator * textStopY / height) +
                    pxToDp(context, textSize) * 0.5f;
        }

        // The text runs from bottom to top, so drawTextOnPath writes it upward along the slope.
        textPath.moveTo(textStartX, textStartY);
        textPath.lineTo(textStopX, textStopY);
        textPath.close();

        return outlinePath;
    }

    private class LeanRectanglePath extends Path {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The geometry depends on getWidth, so it is rebuilt after each layout; drawText needs the
        // paths to exist first.
        getPath();
    }
}
