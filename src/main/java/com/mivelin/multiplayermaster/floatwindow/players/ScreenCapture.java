/*
 * Takes screenshots either from an Activity's decor view or from the current GL framebuffer and
 * writes them out on a background thread. captureActivity feeds saveAsync, while the two GL
 * capture methods read pixels on the calling thread, which must hold the current GL context, and
 * hand them to a ScreenshotSaver thread. The saver flips rows, may draw pendingBitmap as a
 * watermark, picks a file with createOutputFile and reports through dispatchSave to the static
 * SaveCallback, which must be set with setCallback first or the report throws. The static fields
 * are shared by every capture, so a capture started before an earlier one finishes overwrites
 * them.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLES10;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.model.SaveCallback;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.ScreenshotTransferDialog;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 截图工具类
 */
public class ScreenCapture {
    /**
     * Set by createOutputFile: false when the name was used as a full /mnt/sdcard path, true when
     * a timestamped file was made under Pictures; run reads it to choose what to report.
     */
    private static boolean useExternalDir;
    /**
     * Id handed back through SaveCallback.onSaved; saveAsync and captureGlSurface store the
     * caller's id, captureGlSurfaceAsync stores defaultScreenId, which stays -1 here.
     */
    private static int screenId = -1;
    private static int defaultScreenId = -1;

    public ScreenCapture() {
    }

    /**
     * frame.top cuts off the area above the visible frame: on a 1080x1920 display with top 72 the
     * result is 1080x1848 taken from y=72.
     */
    public static Bitmap captureActivity(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache(true);
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        int top = frame.top;
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        decorView.setDrawingCacheEnabled(true);
        Bitmap result = Bitmap.createBitmap(decorView.getDrawingCache(), 0, top, width, height - top);
        decorView.destroyDrawingCache();
        return result;
    }

    /**
     * Re-encodes as JPEG until the output is at most 100 KB; the first pass is always at quality
     * 100, then each pass lowers the caller's quality by 5. With quality 40 that tries 35, 30,
     * ..., 0, and when the next step would be -5 the loop stops and the last encoding is decoded
     * whatever its size. Returns null if encoding or decoding throws.
     */
    public static Bitmap compressToSize(Bitmap bitmap, int quality) {
        Bitmap result = null;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            for(int sizeKb = out.toByteArray().length / 1024; sizeKb > 100; sizeKb = out.toByteArray().length / 1024) {
                quality -= 5;
                if(100 < quality || quality < 0) {
                    break;
                }

                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }

            result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将第二张图居中绘制到第一张图上，并回收两张原图
     */
    public static Bitmap overlayCentered(Bitmap background, Bitmap overlay) {
        Bitmap result = null;
        // A null background returns null and leaves overlay alone; a null overlay with a non-null
        // background throws.
        if(background != null) {
            int width = background.getWidth();
            int height = background.getHeight();
            int overlayWidth = overlay.getWidth();
            int overlayHeight = overlay.getHeight();
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(background, 0.0F, 0.0F, null);
            // Offsets use integer halves: a 1080x1920 background with a 300x200 overlay draws it
            // at (390, 860).
            canvas.drawBitmap(overlay, (float)(width / 2 - overlayWidth / 2), (float)(height / 2 - overlayHeight / 2), null);
            canvas.save(31);
            canvas.restore();
            background.recycle();
            overlay.recycle();
        }

        return result;
    }

    public static Bitmap decodeFile(File file) {
        return file.exists()? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * Writes bitmap as PNG to dir/name.png, replacing an existing file, and returns the same
     * bitmap. listener.onRecycle runs after the write attempt whether or not it succeeded, and
     * also when preparing the directory or file fails.
     */
    public static Bitmap saveBitmapToFile(File dir, String name, Bitmap bitmap, ScreenshotTransferDialog.RecycleListener listener) {
        File file;
        try {
            if(!dir.exists()) {
                dir.mkdirs();
            }

            file = new File(dir, name + ".png");

            while(file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onRecycle();
            return bitmap;
        }

        FileOutputStream out = null;

        try {
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so Android ignores the quality value 50 here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                        ;
                    }
                }

                listener.onRecycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onRecycle();
        }

        return bitmap;
    }

    /**
     * The capture runs on the calling thread; only the save moves to a new thread through
     * saveAsync.
     */
    public static void captureAndSave(Activity activity, String fileName, Resources resources, int resId, int id) {
        Bitmap bitmap = captureActivity(activity);
        saveAsync(bitmap, fileName, id);
    }

    public static void saveAsync(Bitmap bitmap, String fileName, int id) {
        // A null bitmap is dropped without changing screenId or reaching the callback.
        if(bitmap != null) {
            screenId = id;
            (new Thread(new ScreenshotSaver(bitmap, fileName))).start();
        }

    }

    /**
     * Bitmap given to the GL capture calls; the saver draws it as a watermark near the top-right
     * corner.
     */
    private static Bitmap pendingBitmap = null;
    /**
     * View whose fresh drawing is centred over a capture when fromGlSurface is true; see
     * dispatchSave.
     */
    private static View targetView = null;
    private static SaveCallback callback;
    /**
     * Only captureGlSurfaceAsync writes this; captureGlSurface leaves whatever the previous async
     * call stored.
     */
    private static boolean fromGlSurface = false;

    public static void setTargetView(View view) {
        targetView = view;
    }

    public static void setCallback(SaveCallback saveCallback) {
        callback = saveCallback;
    }

    public static void captureGlSurface(String fileName, boolean withWatermark, Bitmap overlay, int id) {
        pendingBitmap = overlay;
        screenId = id;
        int[] viewport = new int[4];
        // The pixel read is synchronous, so it must happen on the GL thread; the buffer needs four
        // bytes per pixel of the area read, e.g. 1080x1920 gives 8,294,400 bytes.
        GLES10.glGetIntegerv(2978, viewport, 0);
        ByteBuffer pixels = ByteBuffer.allocateDirect(viewport[2] * viewport[3] * 4);
        GLES10.glReadPixels(viewport[0], viewport[1], viewport[2], viewport[3], 6408, 5121, pixels);
        ScreenshotSaver saver = new ScreenshotSaver(viewport, pixels, fileName, withWatermark);
        (new Thread(saver)).start();
    }

    /**
     * Same read as captureGlSurface, but also records glSurface, which decides in dispatchSave
     * whether targetView is overlaid.
     */
    public static void captureGlSurfaceAsync(String fileName, boolean withWatermark, Bitmap overlay, boolean glSurface) {
        fromGlSurface = glSurface;
        pendingBitmap = overlay;
        screenId = defaultScreenId;
        int[] viewport = new int[4];
        GLES10.glGetIntegerv(2978, viewport, 0);
        ByteBuffer pixels = ByteBuffer.allocateDirect(viewport[2] * viewport[3] * 4);
        GLES10.glReadPixels(viewport[0], viewport[1], viewport[2], viewport[3], 6408, 5121, pixels);
        ScreenshotSaver saver = new ScreenshotSaver(viewport, pixels, fileName, withWatermark);
        (new Thread(saver)).start();
    }

    /**
     * Unspecified measure specs let the view report its wanted size; destroying the old cache
     * first forces a new one from that measurement. No layout pass runs here.
     */
    public static Bitmap measureViewBitmap(View view) {
        view.destroyDrawingCache();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap result = view.getDrawingCache();
        return result;
    }

    /**
     * Work for one screenshot, built either from a ready bitmap or from raw GL pixels plus their
     * area, and run once on its own thread.
     */
    static final class ScreenshotSaver implements Runnable {
        private int[] viewport;
        private ByteBuffer pixelBuffer;
        private Bitmap bitmap;
        private String fileName;
        /**
         * True only for the bitmap constructor; run then writes that bitmap without JPEG
         * recompression.
         */
        private boolean fromBitmap = false;
        /**
         * run executes off the UI thread, so Toasts are posted to the main looper through this
         * handler.
         */
        private Handler mainHandler;
        private boolean withWatermark;

        public ScreenshotSaver(Bitmap bitmap, String fileName) {
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.bitmap = bitmap;
            this.fileName = fileName;
            this.fromBitmap = true;
        }

        public ScreenshotSaver(int[] viewport, ByteBuffer pixelBuffer, String fileName, boolean withWatermark) {
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.viewport = viewport;
            this.pixelBuffer = pixelBuffer;
            this.fileName = fileName;
            this.withWatermark = withWatermark;
            this.fromBitmap = false;
        }

        /**
         * Aims at 120 KB: the first JPEG pass is at quality 30, then 80, 60, 40 and 20 follow;
         * after 20 the next step would be 0, so the quality-20 encoding is decoded even if still
         * larger. The decoded result is a new bitmap the caller must recycle.
         */
        private Bitmap compressToLimit(Bitmap source) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            source.compress(Bitmap.CompressFormat.JPEG, 30, out);

            for(int sizeKb = out.toByteArray().length / 1024; sizeKb > 120; sizeKb = out.toByteArray().length / 1024) {
                // Reset comes after the break check, so when the loop ends at quality 0 the last
                // encoding is kept and decoded.
                quality -= 20;
                if(100 < quality || quality <= 0) {
                    break;
                }

                out.reset();
                source.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }

            return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()), null, null);
        }

        /**
         * The watermark is drawn at full size with its right edge 20 px in from the right and its
         * top at y=80: on a 1080-wide source with a 200-wide watermark it lands at x=860. Only
         * source is recycled, so pendingBitmap stays usable for later captures.
         */
        private Bitmap drawWatermark(Bitmap source, Bitmap watermark) {
            Bitmap result = null;
            if(source != null) {
                int width = source.getWidth();
                int height = source.getHeight();
                int watermarkWidth = watermark.getWidth();
                watermark.getHeight();
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(source, 0.0F, 0.0F, null);
                canvas.drawBitmap(watermark, (float)(width - watermarkWidth - 20), 80.0F, null);
                canvas.save(31);
                canvas.restore();
                source.recycle();
            }

            return result;
        }

        /**
         * A name starting with /mnt/sdcard is used verbatim as the path; anything else becomes
         * Pictures/MultiplayerMaster/name-yyyy-MM-dd-HH-mm.png. On a clash the first suffix tried
         * is _2, because index is raised before its first use, then _3 and so on. The success
         * toast and event go out here, before anything is written.
         */
        private File createOutputFile(String name) {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppContext.getApplication(), R.string.saving_text, Toast.LENGTH_SHORT).show();
                }
            });
            File file;
            if(name != null && name.startsWith("/mnt/sdcard")) {
                ScreenCapture.useExternalDir = false;
                file = new File(name);
            } else {
                ScreenCapture.useExternalDir = true;
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File dir = new File(picturesDir, "MultiplayerMaster");
                dir.mkdirs();
                String time = (new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.US)).format(new Date());
                file = new File(dir, name + "-" + time + ".png");
                int index = 1;

                for(; file.exists(); file = new File(dir, name + "-" + time + "_" + index + ".png")) {
                    ++index;
                }

                ServiceHelper.sendParams("floatwin_screen_shot_save_success", "floatwin_screen_shot_save_success", "save_photo_success");
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContext.getApplication(), R.string.mm_float_screen_shot_save_finish, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return file;
        }

        /**
         * Called from SaveTask.run; targetView, callback and screenId are read when it runs, so
         * values set by a capture started meanwhile are the ones used.
         */
        static void overlayTargetViewAndSave(Bitmap bitmap, File file, String name) {
            // 把目标视图的图像居中叠加到截图上
            Bitmap merged = ScreenCapture.overlayCentered(bitmap, ScreenCapture.measureViewBitmap(ScreenCapture.targetView));
            ScreenCapture.callback.onSaved(file, merged, name, ScreenCapture.screenId);
        }

        /**
         * Reports straight to the callback unless fromGlSurface is true and a targetView is set;
         * then the overlay step moves to SubscriptionUtils.runAsync through SaveTask. The callback
         * gets whichever of file, bitmap and name the caller passed, the rest being null.
         */
        private void dispatchSave(File file, Bitmap bitmap, String name) {
            if(!ScreenCapture.fromGlSurface || ScreenCapture.targetView == null) {
                ScreenCapture.callback.onSaved(file, bitmap, name, ScreenCapture.screenId);
            } else {
                SubscriptionUtils.runAsync(SaveTask.create(bitmap, file, name));
            }

        }

        @Override
        public void run() {
            // Holds the constructor's bitmap; it stays null for GL captures, whose bitmap is
            // assigned below.
            Bitmap sourceBitmap = this.bitmap;

            if(this.bitmap == null) {
                int width = this.viewport[2];
                int height = this.viewport[3];
                this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                this.pixelBuffer.rewind();
                // rows holds two lines back to back, the upper line first and its mirror from the
                // bottom second. For height 1920 the loop swaps rows 0 and 1919 up to 959 and 960;
                // an odd height leaves the middle row in place.
                byte[] rows = new byte[width * 4 * 2];
                int rowSize = width * 4;

                // OpenGL 读出的像素行序自下而上，这里逐行上下翻转
                for(int row = 0; row < height / 2; ++row) {
                    this.pixelBuffer.position(row * rowSize);
                    this.pixelBuffer.get(rows, 0, rowSize);
                    this.pixelBuffer.position((height - row - 1) * rowSize);
                    this.pixelBuffer.get(rows, rowSize, rowSize);
                    this.pixelBuffer.position((height - row - 1) * rowSize);
                    this.pixelBuffer.put(rows, 0, rowSize);
                    this.pixelBuffer.position(row * rowSize);
                    this.pixelBuffer.put(rows, rowSize, rowSize);
                }

                this.pixelBuffer.rewind();
                this.bitmap.copyPixelsFromBuffer(this.pixelBuffer);
                // With a watermark requested the file write is skipped: the bitmap goes to
                // dispatchSave with no file, unmarked if pendingBitmap is null.
                if(this.withWatermark && this.bitmap != null && !this.fromBitmap) {
                    if(ScreenCapture.pendingBitmap != null) {
                        this.bitmap = this.drawWatermark(this.bitmap, ScreenCapture.pendingBitmap);
                    }

                    this.pixelBuffer = null;
                    this.dispatchSave(null, this.bitmap, this.fileName);
                    return;
                }
            }

            this.pixelBuffer = null;
            // Reached by bitmap captures and by GL captures without a watermark.
            File file = this.createOutputFile(this.fileName);

            FileOutputStream out = null;
            Bitmap compressed = null;

            try {
                // IO and out-of-memory failures are only logged; the callback below is still
                // reached.
                out = new FileOutputStream(file);
                // A bitmap handed in is written as it is; only a GL capture goes through
                // compressToLimit.
                if(this.fromBitmap && sourceBitmap != null) {
                    sourceBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    compressed = this.compressToLimit(this.bitmap);
                    compressed.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } finally {
                if(out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                        ;
                    }
                }

            }

            // The written source and any compressed copy are recycled here, so a bitmap given to
            // saveAsync must not be used by the caller afterward.
            if(this.bitmap != null) {
                this.bitmap.recycle();
            }

            if(compressed != null) {
                compressed.recycle();
            }

            this.bitmap = null;
            System.gc();
            // useExternalDir was set by createOutputFile for this save unless another saver ran
            // since: a generated file is reported as a File, a caller-given /mnt/sdcard path only
            // by its name.
            if(ScreenCapture.useExternalDir) {
                this.dispatchSave(file, null, null);
            } else {
                this.dispatchSave(null, null, this.fileName);
            }

        }
    }
}
