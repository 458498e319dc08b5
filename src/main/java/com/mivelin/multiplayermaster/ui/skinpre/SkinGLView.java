/*
 * Shows a 3D skin model on a translucent GL surface: one-finger drags turn it, pinches scale it
 * and a double tap resets it. setSkin installs a renderer for the model in render-when-dirty mode,
 * so every change to the model is followed by requestRender. The view is also the Runnable of a
 * background thread that advances the model every 100 ms and asks for a new frame. That thread is
 * started on attach or by setSkin and interrupted on detach. The touch handler, the update thread
 * and the renderer all share the model.
 */
package com.mivelin.multiplayermaster.ui.skinpre;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mivelin.multiplayermaster.core.skinpreview.model.SkinModel;
import com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.Renderer;

public class SkinGLView extends GLSurfaceView implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener, Runnable {

    /**
     * The zoom value from the previous pinch step; each step changes the scale by the difference
     * between the new zoom and this one.
     */
    private float lastZoom = 1.0f;
    /**
     * Distance between the two fingers when the second one went down, the baseline for the pinch
     * ratio.
     */
    private float pinchBaseDistance;

    /**
     * Last single-finger position, used only to get the drag direction.
     */
    private int lastX;
    private int lastY;

    private SkinModel model;

    /**
     * When false, touches skip the gesture handling and go to the default view handling.
     */
    private boolean touchEnabled = true;
    /**
     * Loop condition of run; setting it false ends the update thread at its next check.
     */
    private boolean autoUpdate = true;

    private Thread updateThread;

    /**
     * Euclidean distance between pointers 0 and 1, so it needs two pointers; for example (0,0) and
     * (30,40) give 50.
     */
    private float pointerDistance(MotionEvent event) {
        float sqX = event.getX(0) - event.getX(1);
        if (sqX < 0) {
            sqX = -sqX;
        }
        float sqY = event.getY(0) - event.getY(1);
        if (sqY < 0) {
            sqY = -sqY;
        }
        return (float)Math.sqrt(sqX*sqX + sqY*sqY);
    }

    /**
     * Asks for 8-bit RGBA with a 16-bit depth buffer and no stencil, with a translucent surface so
     * transparent pixels show what lies behind. GLSurfaceView requires the config chooser to be
     * set before setRenderer, which is why the constructor calls this.
     */
    private void configureSurface() {
        setZOrderOnTop(false);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    private GestureDetector gestureDetector;

    public SkinGLView(Context context) {
        this(context, null);
    }

    public SkinGLView(Context context, AttributeSet set) {
        super(context, set);
        configureSurface();
        // The detector gets this view as its listener, and only onDoubleTap acts on what it
        // reports.
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A thread is started here as well as in setSkin; each starts one only when none is
        // running.
        if (this.updateThread == null || this.updateThread.isInterrupted()) {
            this.updateThread = new Thread(this);
            this.updateThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // interrupt() ends run() at its next sleep; the reference is cleared so reattaching
        // starts a fresh thread.
        if (this.updateThread != null) {
            this.updateThread.interrupt();
            this.updateThread = null;
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent arg0) {
        if (this.model != null) {
            this.model.setAutoRotation(false);
            this.model.setScale(0.1f,0.1f,0.1f);
            this.model.setRotation(0,0,0);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2,
                           float arg3) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!touchEnabled) return super.onTouchEvent(e);
        // Every event goes to the gesture detector first, so double taps are seen alongside the
        // drag and pinch handling below.
        gestureDetector.onTouchEvent(e);

        int pointerCount = e.getPointerCount();
        // Returning false with no model means the rest of this touch sequence is not delivered to
        // the view.
        if (this.model == null) {
            return false;
        }
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger sets the pinch baseline. lastZoom becomes 0.1 because that is
                // the zoom computed when the distance is unchanged, so the first move changes the
                // scale only by the real change.
                if (2 == pointerCount) {
                    this.pinchBaseDistance = pointerDistance(e);
                    this.lastZoom = 0.1f;
                }
                if (1 == pointerCount) {
					this.lastX = (int)e.getX();
					this.lastY = (int)e.getY();
				}
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis turns a fixed 4 units in the drag direction once the finger has moved
                // more than 1 px. For example, x going from 100 to 110 adds 4 to the rotation
                // about y, while vertical drags turn the model about x.
                if (1 == pointerCount) {
                    float xOffset = 0;
					float yOffset = 0;
					int x = (int)e.getX();
					int y = (int)e.getY();
					if (Math.abs(x - this.lastX) > 1) {
						xOffset = (x - this.lastX > 0) ? 4 : -4;
					}
					if (Math.abs(y - this.lastY) > 1) {
						yOffset = (y - this.lastY > 0) ? 4 : -4;
					}
					this.lastX = x;
					this.lastY = y;
					if (this.model != null) {
                        this.model.setAutoRotation(false);
                        this.model.setRotation(yOffset + this.model.getRotation().x,
                                xOffset + this.model.getRotation().y,
                                this.model.getRotation().z);
                    }
                }
                if (2 == pointerCount) {
                    // For example, with a baseline of 200 px and a distance now of 300 px, zoom is
                    // 0.15. The first step adds 0.15 - 0.1 = 0.05 to each scale axis, then
                    // lastZoom becomes 0.15.
                    float pinchDistance = pointerDistance(e);
                    float zoom = (pinchDistance / this.pinchBaseDistance) * 0.1f;
                    if (this.model != null) {
                        // Scale never drops below a small positive value
                        float x = (this.model.getScale().x + zoom - this.lastZoom < 0) ? 0.01f : this.model.getScale().x + zoom
                                - this.lastZoom;
                        float y = (this.model.getScale().y + zoom - this.lastZoom < 0) ? 0.01f : this.model.getScale().y + zoom
                                - this.lastZoom;
                        float z = (this.model.getScale().z + zoom - this.lastZoom < 0) ? 0.01f : this.model.getScale().z + zoom
                                - this.lastZoom;
                        this.model.setScale(x,y,z);
                    }
                    this.lastZoom = zoom;
                }
                // Needed because the view renders only when asked; it runs for every move event.
                requestRender();
                break;
        }
        // Consuming the event keeps the later move and pointer events of this gesture coming to
        // this view.
        return true;
    }

    public void run() {
        while(autoUpdate)
        {
            // Interruption ends the loop; otherwise it ends when autoUpdate becomes false.
            try{Thread.sleep(100);}catch(InterruptedException e){Thread.currentThread().interrupt(); return;}
            // model and renderer may not be set yet when the thread was started on attach before
            // setSkin.
            if (this.model != null) {
                this.model.update();
                // requestRender may be called from any thread, so it is called here straight from
                // the update thread.
                requestRender();
            }
        }
    }

    /**
     * Setting it back to true does not start a new thread by itself; setSkin or a fresh attach
     * does that.
     */
    public void setAutoUpdate(boolean auto) {
        this.autoUpdate = auto;
    }

    public void setCanTouch(boolean allow) {
        this.touchEnabled = allow;
    }

    /**
     * GLSurfaceView allows setRenderer only once, so a view can take a skin only once, and the
     * render mode has to be set after the renderer. A new update thread starts only when none is
     * alive.
     */
    public void setSkin(SkinModel im) {
        this.model = im;
        setRenderer(new com.mivelin.multiplayermaster.core.skinpreview.pre3d.core.Renderer(this.model));
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        if (this.updateThread == null || !this.updateThread.isAlive()) {
            this.updateThread = new Thread(this);
            this.updateThread.start();
        }
    }
}
