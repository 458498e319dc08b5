/*
 * Draws one quadratic Bezier curve across this layout and places one inflated item view per VIP
 * level along it, plus a head view that animates from level to level along the same curve.
 * Building waits until both a size (onSizeChanged) and data (setLevels) exist; populate then runs
 * addItems, which finishes with addHeadView, and scheduleNext starts an intro run that steps the
 * head forward on an Rx interval. Item placement writes x/y back into each VipLevel bean, and
 * moveToLevel later reads those coordinates to build translation keyframes. The intro and locked
 * flags hold back clicks and moves until the intro's final animation callback clears them.
 */
package com.mivelin.multiplayermaster.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.VipLevel;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VIPLevelBesselView extends RelativeLayout {

    /**
     * Rebuilt on every onDraw from the curve points below.
     */
    private Path path;
    private Paint linePaint;
    /**
     * Curve start, control and end points, set in onSizeChanged; bezier() samples the same three
     * points, so item centres lie on the drawn line.
     */
    private int startX;
    private int startY;
    private int width;
    private int controlX;
    private int controlY;
    private int endX;
    private int height;
    private int endY;

    private LayoutInflater inflater;
    /**
     * Positions in this list are used as indices by moveToLevel, by the item click handler (view
     * id) and by the head view's tag.
     */
    List<VipLevel> levels;
    /**
     * Its x/y hold the head view's layout origin, which every translation in moveToLevel is
     * measured from.
     */
    VipLevel currentLevel;
    private View[] itemViews;
    private int itemWidth;
    private int itemHeight;
    /**
     * While true, item clicks are ignored; it is cleared only by the delayed return move at the
     * end of the intro.
     */
    boolean intro = true;

    VipPointChoiceListener choiceListener;
    VipPointChangeListener changeListener;
    private TipsClickListener tipsClickListener;

    /**
     * Last tips bubble created; null when the hint was empty.
     */
    private View hintView;
    /**
     * sized and dataLoaded together make populate build the items at most once.
     */
    private boolean sized = false;
    private boolean dataLoaded = false;
    /**
     * The head view; its tag holds the index of the level it currently sits at, updated as soon as
     * a move starts.
     */
    View currentView;
    Subscription subscription;

    /**
     * Set by the intro interval once the last intro step has been started, so that step's
     * animation end triggers the return move.
     */
    boolean tipsEnabled = false;

    /**
     * Only checked once intro is false, where it blocks moveToLevel until the intro's return move
     * clears it.
     */
    boolean locked = true;

    public VIPLevelBesselView(Context context) {
        this(context, null);
    }

    /**
     * init creates the inflater, line paint, empty levels list and item size that addItems and
     * onDraw read.
     */
    public VIPLevelBesselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VIPLevelBesselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VIPLevelBesselView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Point on a quadratic Bezier curve at parameter t
    private int bezier(double t, int p0, int p1, int p2) {
        // Example: t = 0.5, p0 = 0, p1 = 100, p2 = 200 gives 0.25*0 + 0.5*100 + 0.25*200 = 100;
        // the result is truncated to int.
        return (int) ((1 - t) * (1 - t) * p0 + 2 * t * (1 - t) * p1 + t * t * p2);
    }

    /**
     * Returns null for an empty hint; otherwise adds a bubble to this layout, centred above the
     * item at vipPoint's coordinates, and returns it.
     */
    private View createTipsView(VipLevel vipPoint, String hint) {
        View tipsView = null;
        if (!TextUtils.isEmpty(hint)) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            if (vipPoint.getLevel() != 4) {
                linearLayout.setBackgroundResource(R.drawable.mm_open_vip_overdue_tips);
            } else {
                linearLayout.setBackgroundResource(R.drawable.mm_open_vip_overdue_tips_vip4);
            }

            TextView tips = new TextView(getContext());
            tips.setText(hint);
            tips.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tips.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Forwards to the listener given to setOnTipsClickListener.
                    tipsClickListener.onTipsClick();
                }
            });
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childParams.gravity = Gravity.CENTER_HORIZONTAL;
            childParams.setMargins(HexagonIconView.dpToPx(getContext(), 2f), HexagonIconView.dpToPx(getContext(), 5f), HexagonIconView.dpToPx(getContext(), 2f), HexagonIconView.dpToPx(getContext(), 5f));
            tips.setLayoutParams(childParams);
            linearLayout.addView(tips);
            // Measured text width plus 10dp of padding; the bubble is at least 100dp wide.
            int hintWidth = (int) tips.getPaint().measureText(hint) + HexagonIconView.dpToPx(getContext(), 10f);
            int hintHeight = HexagonIconView.dpToPx(getContext(), 36f);

            int min = HexagonIconView.dpToPx(getContext(), 100f);
            if (hintWidth > min) {
                min = hintWidth;
            }

            LayoutParams params = new LayoutParams(min, hintHeight);

            if (vipPoint.getLevel() != 4) {
                // Top edge sits half an item height (49dp) above the point, then the bubble height
                // and a 2dp gap higher. At density 1 with x = 300 and width 100, left = 250.
                params.setMargins(vipPoint.getX() - min / 2, vipPoint.getY() - HexagonIconView.dpToPx(getContext(), 49f) / 2 - hintHeight - HexagonIconView.dpToPx(getContext(), 2f), 0, 0);
            } else {
                // Level 4 is shifted a further quarter width plus 4dp left; with the numbers
                // above, left = 250 - 25 - 4 = 221.
                params.setMargins(vipPoint.getX() - min / 2 - min / 4 - DensityUtil.dpToPx(4f), vipPoint.getY() - HexagonIconView.dpToPx(getContext(), 49f) / 2 - hintHeight - HexagonIconView.dpToPx(getContext(), 2f), 0, 0);
            }

            linearLayout.setLayoutParams(params);
            addView(linearLayout);
            tipsView = linearLayout;
        }
        return tipsView;
    }

    /**
     * Reuses the item layout with the icon and backgrounds hidden, shows the avatar image and
     * centres the view 2dp larger than an item at curve parameter t.
     */
    private void addHeadView(double t, final VipLevel vipPoint) {
        currentView = inflate(getContext(), R.layout.item_vip_level, null);
        final ImageView head = (ImageView) currentView.findViewById(R.id.open_vip_level_default_head_icon);
        (currentView.findViewById(R.id.open_vip_level_icon)).setVisibility(View.GONE);
        (currentView.findViewById(R.id.open_vip_level_bg1)).setVisibility(View.GONE);
        (currentView.findViewById(R.id.open_vip_level_bg2)).setVisibility(View.GONE);
        head.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params;
        // A null URL leaves the layout's own image; an empty URL shows the default avatar.
        if (vipPoint.getAvatarUrl() != null) {
            if (!org.apache.commons.lang3.StringUtils.isEmpty(vipPoint.getAvatarUrl())) {
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        head.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        head.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avarta_default_big));
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                        head.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avarta_default_big));
                    }
                };
                Picasso.with(getContext()).load(vipPoint.getAvatarUrl()).placeholder(R.drawable.avarta_default_big).error(R.drawable.avarta_default_big).into(target);
            } else {
                head.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avarta_default_big));
            }
        }
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These coordinates overwrite vipPoint's, making them the origin that moveToLevel measures
        // translations from.
        vipPoint.setX(bezier(t, startX, controlX, endX));
        vipPoint.setY(bezier(t, startY, controlY, endY));
        params.width = itemWidth + DensityUtil.dpToPx(2f);
        params.height = itemHeight + DensityUtil.dpToPx(2f);
        params.setMargins(vipPoint.getX() - params.width / 2, vipPoint.getY() - params.height / 2, 0, 0);
        // The id -1 keeps the head apart from item ids 0..count-1, which the click handler uses as
        // indices.
        currentView.setId(-1);
        // The tag starts as the level number and is read back as a list index.
        currentView.setTag(vipPoint.getLevel());
        currentView.setLayoutParams(params);

        addView(currentView);
    }

    /**
     * Animates the head from the level index in its tag to index, passing through every level in
     * between.
     */
    final void moveToLevel(int index) {
        int start = (Integer) currentView.getTag();
        // Returns when the tag is out of range or the head is already at index.
        if (levels.size() <= start || start == index) return;
        if (!intro && locked) return;
        // step is +1 or -1 and count is the distance; for start 3 and index 1, step = -1 and count
        // = 2.
        int step = index - start > 0 ? 1 : -1;
        int count = (index - start) * step;
        float[] translationsX = new float[count + 1];
        float[] translationsY = new float[count + 1];
        // Keyframe 0 is the start level's offset from the head's layout origin, so the first frame
        // matches where the head already stands.
        translationsX[0] = levels.get(start).getX() - currentLevel.getX();
        translationsY[0] = levels.get(start).getY() - currentLevel.getY();

        // Accumulated offsets for each level passed on the way to the target
        for (int i = step * start; i < step * index; i++) {
            // Forward example, start 1 to 3: i = 1, 2 gives j = 0, 1 and current = 1, 2, adding
            // x2-x1 then x3-x2. Backward, 3 to 1: i = -3, -2 gives current = 3, 2, adding x2-x3
            // then x1-x2.
            int j = i - step * start;
            int current = start + step * j;
            translationsX[j + 1] = translationsX[j] + levels.get(current + step).getX() - levels.get(current).getX();
            translationsY[j + 1] = translationsY[j] + levels.get(current + step).getY() - levels.get(current).getY();
        }
        startTranslation(count, translationsX, translationsY);
        // The tag changes before the animation finishes, so the end callback reports the target
        // level.
        currentView.setTag(index);
    }

    /**
     * X and Y keyframe lists run together over 1000ms, spread evenly over the duration, so the
     * head follows the levels' points in order.
     */
    private void startTranslation(int i, float[] translationsX, float[] translationsY) {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(currentView, "TranslationX", translationsX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(currentView, "TranslationY", translationsY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000L);
        animatorSet.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (changeListener != null) {
                    // Reports the level the head has just reached, as given by its tag.
                    changeListener.onVipPointChange(levels.get((Integer) currentView.getTag()));
                }

                if (intro && tipsEnabled) {
                    // After the intro run, move back to the current level and unlock user interaction
                    Observable.timer(500L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe((Long tick) -> {
                                // The return move is issued while intro is still true, so the
                                // locked check in moveToLevel does not block it; clearing intro
                                // afterwards keeps that move's own end from scheduling another
                                // return.
                                moveToLevel(currentLevel.getLevel());
                                intro = false;
                                locked = false;
                            });
                }
            }
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * An 80dp wave view centred on the level point; addItems adds it before the item view, so it
     * is drawn beneath the item.
     */
    private void addWaveView(VipLevel vipPoint, View vipLevel) {
        BesselWaveView waveView = new BesselWaveView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = HexagonIconView.dpToPx(getContext(), 80f);
        params.height = HexagonIconView.dpToPx(getContext(), 80f);
        params.setMargins(vipPoint.getX() - params.width / 2, vipPoint.getY() - params.height / 2, 0, 0);
        waveView.setLayoutParams(params);
        waveView.setAttachmentView(vipLevel);
        addView(waveView);
    }

    /**
     * Lays out one item per level, wires clicks, creates the tips bubble and highlights the next
     * level, then adds the head.
     */
    private void addItems(List<VipLevel> levels, VipLevel currentLevel) {
        itemViews = new View[levels.size()];
        final int count = levels.size();
        // t stays 0 unless some item has level 0, in which case it takes that item's curve
        // parameter and the head starts there.
        double t = 0;
        for (int i = 0; i < count; i++) {
            VipLevel vipPoint = levels.get(i);
            View vipLevel = inflater.inflate(R.layout.item_vip_level, null);
            ImageView level = (ImageView) vipLevel.findViewById(R.id.open_vip_level_icon);
            // The first item shows the head-icon slot; later items use the icon slot.
            if (i == 0) {
                level = (ImageView) vipLevel.findViewById(R.id.open_vip_level_default_head_icon);
                (vipLevel.findViewById(R.id.open_vip_level_icon)).setVisibility(View.GONE);
                level.setVisibility(View.VISIBLE);
            } else {
                level = (ImageView) vipLevel.findViewById(R.id.open_vip_level_icon);
                level.setVisibility(View.GONE);
                (vipLevel.findViewById(R.id.open_vip_level_icon)).setVisibility(View.VISIBLE);
            }
            if (vipPoint.getIconRes() != 0) {
                level.setVisibility(View.VISIBLE);
                level.setImageResource(vipPoint.getIconRes());
                ((ImageView) vipLevel.findViewById(R.id.open_vip_level_icon)).setImageResource(vipPoint.getIconRes());
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Items only span the first part of the curve: with count 6, i = 2 gives r = 2/11 ≈
            // 0.18, so t ≈ 0.23 plus the level's offset.
            double r = i / (double)(count + 5);
            if (vipPoint.getLevel() == 0) {
                t = r + 0.048 + vipPoint.getOffset();
            }
            vipPoint.setX(bezier(r + 0.048 + vipPoint.getOffset(), startX, controlX, endX));
            vipPoint.setY(bezier(r + 0.048 + vipPoint.getOffset(), startY, controlY, endY));
            params.width = itemWidth;
            params.height = itemHeight;
            params.setMargins(vipPoint.getX() - params.width / 2, vipPoint.getY() - params.height / 2, 0, 0);
            // The id doubles as the index into levels for the click handler below.
            vipLevel.setId(i);
            vipLevel.setLayoutParams(params);
            vipLevel.setOnClickListener(v -> {
                if (!intro) {
                    moveToLevel(v.getId());
                    if (choiceListener != null) {
                        choiceListener.onVipPointChoice(v, levels.get(v.getId()));
                    }
                }
            });
            // The bubble is anchored at the item whose level number matches currentLevel; with an
            // empty hint hintView stays null.
            if (currentLevel.isNextLevelHint()) {
                if (currentLevel.getLevel() == vipPoint.getLevel()) {
                    hintView = createTipsView(vipPoint, currentLevel.getHint());
                }
            } else {
                if (currentLevel.getLevel() == vipPoint.getLevel()) {
                    hintView = createTipsView(vipPoint, currentLevel.getHint());
                }
            }
            // Only the level right after the current one is highlighted, and none when the current
            // one is the last index: with count 6, current 2 highlights 3 and current 5 highlights
            // none.
            if (count - 1 > currentLevel.getLevel() && currentLevel.getLevel() + 1 == vipPoint.getLevel()) {
                vipPoint.setHighlighted(true);
            }
            if (vipPoint.isHighlighted()) {
                (vipLevel.findViewById(R.id.open_vip_level_bg1)).setVisibility(View.GONE);
                (vipLevel.findViewById(R.id.open_vip_level_bg2)).setVisibility(View.GONE);
                addWaveView(vipPoint, vipLevel);
            }
            addView(vipLevel);
            itemViews[i] = vipLevel;
        }
        // Added last so it is drawn above every item.
        addHeadView(t, currentLevel);
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        levels = new ArrayList<>();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.mm_vip_level_line_color));
        linePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is in pixels, not dp.
        linePaint.setStrokeWidth(6);
        itemWidth = HexagonIconView.dpToPx(getContext(), 40f);
        itemHeight = HexagonIconView.dpToPx(getContext(), 49f);
    }

    /**
     * Needs both levels and currentLevel; dataLoaded is set only after a build, so a later
     * setLevels or size change does not build twice.
     */
    private void populate() {
        if (levels != null && currentLevel != null) {
            addItems(levels, currentLevel);
            // Asks for a redraw so the curve is drawn.
            invalidate();
            scheduleNext();
            dataLoaded = true;
        }
    }

    /**
     * Builds immediately only if a size is known and nothing was built yet; otherwise the first
     * onSizeChanged builds. After the first build this only replaces the fields.
     */
    public void setLevels(List<VipLevel> levels, VipLevel currentLevel) {
        this.levels = levels;
        this.currentLevel = currentLevel;
        if (sized && !dataLoaded) {
            populate();
        }
    }

    public boolean isIntro() {
        return intro;
    }

    /**
     * Starts the intro: resets the head's tag to index 0, reports level 0, then moves forward one
     * level per tick.
     */
    public void scheduleNext() {
        int current = currentLevel.getLevel();
        com.orhanobut.logger.Logger.i("---abc---" + current);
        // Steps back from the last index so there is still a next level: with 5 levels, current 4
        // becomes 3.
        if(current >= levels.size() -1) {
            current--;
        }
        if (current < levels.size() - 1) {
            int next = current + 1;
            if (next >= levels.size()) {
                next = levels.size();
            }

            if (next < 0) {
                next = 0;
            }

            if (currentLevel.isNextLevelHint() && currentLevel.getHint() != null) {
                next = next - 1;
                // In both branches the head's tag is reset to 0, so the intro starts from the
                // first level.
                currentView.setTag(0);
            } else {
                currentView.setTag(0);
            }

            if (changeListener != null) {
                changeListener.onVipPointChange(levels.get(0));
            }

            // Intro run: step the head through the first levels, then stop ticking
            subscription = Observable.interval(300L, 1100L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((Long tick) -> {
                        // Ticks 0 to 3 move the head to levels 1 to 4 where those exist, one step
                        // per 1100ms after a 300ms delay. Tick 4 stops the subscription.
                        int step = (int) (tick / 1L);
                        if (step < 4 && step + 1 < levels.size()) {
                            moveToLevel(step + 1);
                        }
                        if (step > 3) {
                            SubscriptionUtils.unsubscribeQuietly(subscription);
                        }
                        // For 3 levels: tick 0 moves to 1; tick 1 moves to 2 and sets tipsEnabled
                        // at once, so that move's end, 1000ms later, brings the head back. With 5
                        // or more levels this happens on tick 3.
                        if (step > 2 || step + 2 >= levels.size()) {
                            tipsEnabled = true;
                        }
                    });
        }
    }

    /**
     * May be null when no hint was shown.
     */
    public View getHintView() {
        return hintView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path = new Path();
        path.moveTo(startX, startY);
        path.quadTo(controlX, controlY, endX, endY);
        canvas.drawPath(path, linePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        width = w;
        height = h;
        // At density 1 with w = 1000 and h = 400: start (0, 250), control (550, 250), end (1050,
        // 0), so the curve rises from left to the top right.
        startX = 0;
        startY = h / 2 + HexagonIconView.dpToPx(getContext(), 50f);
        controlX = w / 2 + HexagonIconView.dpToPx(getContext(), 50f);
        controlY = h / 2 + HexagonIconView.dpToPx(getContext(), 50f);
        endX = w + HexagonIconView.dpToPx(getContext(), 50f);
        endY = 0;

        // Only the first size triggers a build.
        if (!sized) {
            sized = true;
            populate();
        }
    }

    /**
     * The head view must exist, so this is meant to run after populate has built it.
     */
    public void setCurrentVIPLevelPointInfo(VipLevel vipPoint) {
        if (this.currentLevel != null) {
            // The new point inherits the head's layout origin and offset, keeping moveToLevel's
            // translations measured from the same place.
            vipPoint.setX(this.currentLevel.getX());
            vipPoint.setY(this.currentLevel.getY());
            vipPoint.setOffset(this.currentLevel.getOffset());
        }
        this.currentLevel = vipPoint;
        final ImageView head = (ImageView) currentView.findViewById(R.id.open_vip_level_default_head_icon);
        if (vipPoint.getAvatarUrl() != null) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                   head.setImageBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                    head.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avarta_default_big));
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                    head.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avarta_default_big));
                }
            };
            Picasso.with(getContext()).load(vipPoint.getAvatarUrl()).placeholder(R.drawable.avarta_default_big).error(R.drawable.avarta_default_big).into(target);
        } else {
            head.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avarta_default_big));
        }
        // The old bubble is removed before a new one is created, so only one is shown.
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
            removeView(hintView);
        }
        // The size check keeps the get calls below within the list.
        if (levels != null && levels.size() > vipPoint.getLevel() && !TextUtils.isEmpty(vipPoint.getHint())) {
            VipLevel nextPoint;
            // A next-level hint is anchored one level ahead when one exists, else at the level
            // itself.
            if (vipPoint.isNextLevelHint() && vipPoint.getHint() != null) {
                if (levels.size() > vipPoint.getLevel() + 1) {
                    nextPoint = levels.get(vipPoint.getLevel() + 1);
                } else {
                    nextPoint = levels.get(vipPoint.getLevel());
                }
            } else {
                nextPoint = levels.get(vipPoint.getLevel());
            }

            hintView = createTipsView(nextPoint, vipPoint.getHint());
            // Only the bean's flag is set here; no wave view is added.
            nextPoint.setHighlighted(true);
        }
        head.setVisibility(View.VISIBLE);
        // After the intro, moveToLevel does nothing while locked is still set.
        if (vipPoint.getLevel() != (int)currentView.getTag()) {
            moveToLevel(vipPoint.getLevel());
        }
    }

    public void setOnChangeVipPointListener(VipPointChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnChoiceVipPointListener(VipPointChoiceListener listener) {
        this.choiceListener = listener;
    }

    public void setOnTipsClickListener(TipsClickListener listener) {
        this.tipsClickListener = listener;
    }

    /**
     * Called after an item click has started the move, with the clicked view and its level.
     */
    public interface VipPointChoiceListener {
        void onVipPointChoice(View vipPointView, VipLevel vipPoint);
    }

    /**
     * Called with level 0 when the intro starts and with the head's level at the end of each move.
     */
    public interface VipPointChangeListener {
        void onVipPointChange(VipLevel vipPoint);
    }

    /**
     * Called on a debounced click on the tips text.
     */
    public interface TipsClickListener {
        void onTipsClick();
    }
}
