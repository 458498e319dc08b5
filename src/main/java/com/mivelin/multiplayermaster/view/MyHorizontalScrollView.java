/*
 * A looping image carousel. setImageList fills a horizontal LinearLayout with one ImageView per
 * URL. When there is more than one image, it also puts a copy of the last image in front and a
 * copy of the first at the end, so page p sits at scroll offset (p + 1) * span, where span is the
 * width minus horizontal padding. scrollToPage maps out-of-range pages onto the other end and
 * jumps there without animation. onMeasure sizes every item to one span, onTouchEvent snaps a
 * released drag to a page, and AutoPlayRunnable advances one page every 5000 ms while auto-play is
 * scheduled. dispatchDraw paints a row of page dots over the images when the indicator is on.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

/**
 * 适用于Multiplayer轮播图组件
 */
public class MyHorizontalScrollView extends HorizontalScrollView {
    public static interface OnImageClickListener {
        public void onImageClick(int index, String[] image);
    }

    /**
     * Holds the view through a WeakReference so a queued post does not keep the view reachable.
     * Each run advances one page and reposts itself, which forms the 5000 ms auto-play loop.
     */
    public static class AutoPlayRunnable implements Runnable {
        private WeakReference<MyHorizontalScrollView> viewRef = null;

        public AutoPlayRunnable(MyHorizontalScrollView v) {
            viewRef = new WeakReference<MyHorizontalScrollView>(v);
        }

        @Override
        public void run() {
            MyHorizontalScrollView v = viewRef.get();
            if (v != null) {
                v.scrollToPage(v.getCurrPage() + 1, true);
                // The loop is stopped only by removeCallbacks in setAutoLoop,
                // onInterceptTouchEvent or onTouchEvent; run itself does not check autoLoop.
                v.postDelayed(v.getAutoPlayRunnable(), 5000);
            }
        }

    }

    private VelocityTracker velocityTracker;
    private int pageCount;
    private int currentPage;
    private AutoPlayRunnable autoPlayRunnable;
    private volatile boolean autoLoop;
    /**
     * A single LayoutParams instance is set on every ImageView, so the width and height written in
     * onMeasure apply to all items at once.
     */
    private LinearLayout.LayoutParams itemParams;
    private ViewGroup.LayoutParams containerParams;
    private LinearLayout container;
    private OnImageClickListener imageClickListener;
    private Paint dotPaint;
    private volatile boolean showIndicator;
    private Paint activePaint;
    private float density;

    public MyHorizontalScrollView(Context context) {
        super(context);
        initView();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        Context context = getContext();
        container = new LinearLayout(context);
        containerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(container);
        density = getContext().getResources().getDisplayMetrics().density;
        setSmoothScrollingEnabled(true);
        setHorizontalScrollBarEnabled(false);
        // autoLoop is still false while the constructor runs, so this block is skipped;
        // setAutoLoop creates and schedules the runnable instead.
        if (autoLoop) {
            autoPlayRunnable = new AutoPlayRunnable(this);
            postDelayed(autoPlayRunnable, 5000);
        }
        initPaints();
    }

    private void initPaints() {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(1);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(Color.WHITE);
        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        activePaint.setColor(Color.WHITE);
    }

    public ImageView createImageView(String imageUrl, final int position,
                                     final String[] urls) {
        ImageView imageView = null;
        Context context = getContext();
        AspectRatioImageView image = new AspectRatioImageView(context);
        imageView = image;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 2.5 dp margins on each side add up to the 5 dp that onMeasure subtracts. With
        // density 2 and a 720 px inner width, each item is 710 px and item plus margins fills
        // exactly one span.
        itemParams.rightMargin = (int) (2.5 * density);
        itemParams.leftMargin = (int) (2.5 * density);
        imageView.setLayoutParams(itemParams);
        imageView.setImageResource(R.drawable.mm_battle_defaults_netpic);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClick(position, urls);
                }
            }

        });
        // Picasso loads the image asynchronously; the default drawable shows until the load
        // finishes and stays if it fails.
        Picasso.with(AppContext.getApplication()).load(imageUrl).placeholder(R.drawable.mm_battle_defaults_netpic).error(R.drawable.mm_battle_defaults_netpic).into(imageView);
        return imageView;
    }

    public AutoPlayRunnable getAutoPlayRunnable() {
        return autoPlayRunnable;
    }

    public int getCurrPage() {
        return currentPage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A finger going down cancels the pending advance so the carousel does not move
                // under the touch; onTouchEvent reschedules it on release.
                removeCallbacks(autoPlayRunnable);
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass re-aligns the view to the current page without animation.
        super.onLayout(changed, l, t, r, b);
        scrollToPage(currentPage, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Subtracting padding and the 5 dp of margins makes each item plus its margins exactly one
        // span, which the (page + 1) * span offsets rely on.
        itemParams.width = getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight() - (int) (5 * density);
        itemParams.height = getMeasuredHeight();
        containerParams.width = getMeasuredWidth();
        containerParams.height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        boolean ret = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int scrollX = getScrollX();
                int span = getWidth() - getPaddingLeft() - getPaddingRight();
                int target = 0;
                // Velocity is in pixels per second, capped at 2000 in either direction.
                velocityTracker.computeCurrentVelocity(1000, 2000);
                float speedX = velocityTracker.getXVelocity();
                if (Math.abs(speedX) > 1000) {
                    // During a fling, scrollX / span is the slot at the left edge. With span 1000
                    // on page 2 (offset 3000), dragging to 2800 gives slot 2; a rightward fling
                    // (positive speed) goes to page 1. Dragging to 3200 gives slot 3; a leftward
                    // fling goes to page 3.
                    target = scrollX / span;
                    if (speedX > 0) {
                        target = target - 1;
                    }
                } else {
                    // A slow release snaps to the nearest slot and subtracts the leading copy. For
                    // example, 3400 rounds to 3, giving page 2, and 3600 rounds to 4, giving page
                    // 3.
                    target = (int) Math.round(scrollX * 1.0d / span) - 1;
                }
                scrollToPage(target, true);
                // Restarts the full 5 s wait from the moment of release rather than keeping the
                // old schedule.
                if (autoLoop) {
                    removeCallbacks(autoPlayRunnable);
                    postDelayed(autoPlayRunnable, 5000);
                }
                break;
            default:
                // Every action except release and cancel goes to HorizontalScrollView, so the drag
                // itself still scrolls the content.
                ret = super.onTouchEvent(ev);
                break;
        }
        return ret;
    }

    public void scrollToPage(int page, boolean smooth) {
        boolean rigid = false;
        // Only -1, reached by stepping back from page 0, jumps to the last page instantly; lower
        // values land on the last page with animation. Any page at or past pageCount jumps to 0
        // instantly. With 3 pages, scrollToPage(3) sets page 0 and scrollTo(span).
        if (page < 0) {
            rigid = page == -1 ? true : false;
            page = pageCount - 1;
        } else if (page >= pageCount) {
            page = 0;
            rigid = true;
        }
        currentPage = page;
        int span = getWidth() - getPaddingLeft() - getPaddingRight();
        // Wrap jumps skip animation, so the move from a copy to the real image at the other end is
        // not seen.
        if (smooth) {
            if (!rigid) {
                smoothScrollTo((page + 1) * span, 0);
            } else {
                scrollTo((page + 1) * span, 0);
            }
        } else {
            scrollTo((page + 1) * span, 0);
        }
    }

    /**
     * Creates the runnable on the first call and clears pending posts before scheduling, so
     * repeated calls do not stack extra loops; disabling only removes the post.
     */
    public void setAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        if (autoPlayRunnable == null) {
            autoPlayRunnable = new AutoPlayRunnable(this);
        }
        removeCallbacks(autoPlayRunnable);
        if (autoLoop) {
            postDelayed(autoPlayRunnable, 5000);
        }
    }

    public void setImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setImageList(String[] images) {
        if (images != null && images.length > 0) {
            int len = images.length;
            pageCount = len;
            // For ["a","b","c"], the children become c, a, b, c, a, and page 0 ("a") is the second
            // child at offset span.
            if (len > 1) {
                container.addView(createImageView(images[len - 1], 0, images));
            }
            for (int i = 0; i < len; i++) {
                container.addView(createImageView(images[i], i, images));
            }
            if (len > 1) {
                container.addView(createImageView(images[0], len - 1, images));
            }
        }
    }

    public void setShowIndicator(boolean show) {
        this.showIndicator = show;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dots are drawn after the children so they appear on top of the images.
        super.dispatchDraw(canvas);
        int width = getWidth();
        if (showIndicator) {
            int radius = (int) (5 * density);
            // The row holds pageCount diameters plus a one-radius gap between neighbours. At
            // density 2 (radius 10) with 3 pages, span is 80 and centres fall at centerX - 30,
            // centerX and centerX + 30.
            int span = radius * 2 * pageCount + (pageCount - 1) * radius;
            int scrollX = getScrollX();
            // The canvas is in scrolled content coordinates, so scrollX is added to keep the dots
            // centred on the visible area.
            int centerX = scrollX + width / 2;
            int startX = centerX - span / 2 + radius;
            int y = (int) (getHeight() - 10 * density - radius);
            for (int i = 0; i < pageCount; i++) {
                // The current page gets a filled dot; the others get white outlines.
                if (i == currentPage) {
                    canvas.drawCircle(startX, y, radius, activePaint);
                } else {
                    canvas.drawCircle(startX, y, radius, dotPaint);
                }
                startX += 3 * radius;
            }
        }
    }

}
