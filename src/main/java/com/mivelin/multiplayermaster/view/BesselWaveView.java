/*
 * Draws expanding, fading hexagons around the view's centre. After the view is attached, a
 * background thread ticks every 100 ms. On each tick it rebuilds every wave one pixel larger,
 * drops waves that have reached maxRadius, and adds a new wave at startRadius every spacing ticks.
 * It then swaps the new list into waves and requests a redraw, and onDraw only fills the current
 * paths. The thread keeps going while running is true and it is still the thread stored in
 * animationThread.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;


import java.util.ArrayList;
import java.util.List;

public class BesselWaveView extends View {

    private static final int DEFAULT_SPACING = 4;
    private static final int DEFAULT_START_RADIUS = 60;

    private int spacing = DEFAULT_SPACING;

    private Paint paint = new Paint();
    private int strokeColor = 0xffcfe9f8;
    /**
     * The alpha byte is zero, so createWave can OR its own alpha into the top byte.
     */
    private int fillColor = 0x00cfe9f8;
    private int maxRadius;
    private int startRadius = DEFAULT_START_RADIUS;
    private List<WavePath> waves = new ArrayList<WavePath>();
    private List<Integer> waveLevels = new ArrayList<Integer>();


    private final int waveCount = 5;

    private volatile boolean running = true;

    private volatile Thread animationThread;

    private View attachmentView;

    public BesselWaveView(Context context) {
        this(context, null);
    }

    public BesselWaveView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BesselWaveView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    /**
     * A path that carries the colour and radius it was built for, so the animation loop knows
     * which radius to rebuild it at next.
     */
    private class WavePath extends Path {
        int color = strokeColor;
        int radius = startRadius;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }
    }

    // Hexagon centred in the view that fades out as it grows; drawing stops at the first vertex outside the view
    private WavePath createWave(int radius) {
        WavePath wave = new WavePath();
        wave.setRadius(radius);
        // Alpha falls from 255 toward 0 as the radius nears maxRadius. For example, maxRadius 80
        // and radius 40 give 255 - 10200/80 = 255 - 127 = 128.
        wave.setColor((255 - radius * 255 / maxRadius) << 24 | fillColor);

        int maxWidth = getWidth();
        int maxHeight = getHeight();
        int centerX = maxWidth/2;
        int centerY = maxHeight/2;
        // These offsets put the six vertices on a circle of this radius, 60 degrees apart,
        // starting straight above the centre.
        float xRadius = radius * 0.866025403784f;
        float yRadius = radius * 0.500000000000f;

        float x = centerX, y = centerY - radius;
        // If the first vertex falls above the view, the path stays empty and nothing shows for
        // this wave.
        if (y < 0) return wave;
        wave.moveTo(x, y);

        float x1 = centerX + xRadius, y1 = centerY - yRadius;
        if (x1 >= maxWidth || y1 < 0) return wave;
        wave.lineTo(x1, y1);

        float x2 = centerX + xRadius, y2 = centerY + yRadius;
        if (x2 >= maxWidth || y2 >= maxHeight) return wave;
        wave.lineTo(x2, y2);

        float x3 = centerX, y3 = centerY + radius;
        if (y3 >= maxHeight) return wave;
        wave.lineTo(x3, y3);

        float x4 = centerX - xRadius, y4 = centerY + yRadius;
        if (x4 < 0 || y4 >= maxHeight) return wave;
        wave.lineTo(x4, y4);

        float x5 = centerX - xRadius, y5 = centerY - yRadius;
        if (x5 < 0 || y5 < 0) return wave;
        wave.lineTo(x5, y5);

        // The path is closed only when all six vertices fit; a partly visible wave stays an open
        // path, which the FILL style still fills.
        wave.close();
        return wave;
    }

    private void drawWaves(Canvas canvas) {
        // Reads the list reference once, so a list the animation thread swaps in during the draw
        // doesn't change this loop.
        List<WavePath> currentWaves = waves;
        for (int i = 0; i < currentWaves.size(); i++) {
            WavePath wave = currentWaves.get(i);
            paint.setColor(wave.getColor());
            canvas.drawPath(wave, paint);
        }
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
    }

    private void init() {
        initPaint();
        loadDimensions();
    }

    /**
     * Called from the constructor. The spacing set here replaces DEFAULT_SPACING and sets how many
     * ticks pass between new waves.
     */
    public void loadDimensions() {
        maxRadius = HexagonIconView.dpToPx(getContext(), 40.0f);
        startRadius = HexagonIconView.dpToPx(getContext(), 20.0f);
        spacing = HexagonIconView.dpToPx(getContext(), 6.0f);
    }

    public void startAnimation(){
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Starting at spacing makes the first tick add a wave at once; after that a wave
                // is added every spacing ticks, e.g. with spacing 12 on ticks 1, 13 and 25.
                int waveIndex = spacing;
                int spaceLimit = spacing;

                // Comparing with animationThread makes an older thread exit once startAnimation
                // stores a newer one.
                while (running && animationThread == this) {
                    List<WavePath> tempWaves = new ArrayList<WavePath>();
                    for (int i = 0; i < waves.size(); i++) {
                        WavePath wave = waves.get(i);
                        // Waves are rebuilt, not resized, because createWave derives the path,
                        // colour and clipping from the radius. A wave lives maxRadius -
                        // startRadius ticks, e.g. 80 - 40 = 40 ticks, which is 4 s.
                        if (wave.getRadius() < maxRadius) {
                            int waveRadius = wave.getRadius() + 1;
                            wave = createWave(waveRadius);
                            tempWaves.add(wave);
                        }
                    }

                    if (waveIndex >= spaceLimit) {
                        WavePath wave = createWave(startRadius);
                        // Index 0 holds the smallest wave, so it is drawn first and larger waves
                        // are painted over it.
                        tempWaves.add(0, wave);
                        waveIndex = 0;
                    }

                    waveIndex += 1;
                    waves = tempWaves;
                    postInvalidate();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        animationThread = thread;
        thread.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be true before the thread starts, because the loop tests it before doing
        // anything else.
        running = true;
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the animation loop after its current sleep; attaching again sets the flag and
        // starts a new thread.
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWaves(canvas);
    }

    public void setAttachmentView(View attachmentView) {
        this.attachmentView = attachmentView;
    }

}
