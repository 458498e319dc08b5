package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating radar that draws up to ten player markers around the local player and redraws them
 * every 500 ms while running.
 */
public class RadarView extends FrameLayout {

    private List<AimJni.MinimapMarker> pointList = new ArrayList<AimJni.MinimapMarker>();
    private Activity activity = null;
    private FrameLayout layer = null;
    /**
     * Pixel size of the local player's marker; it is also taken off the half-width when the first
     * scale range is set.
     */
    private final int selfSize = 70;
    /**
     * The handler belongs to the thread that builds the view, so updatePoints runs there while the
     * refresh thread only posts empty messages.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            RadarView.this.updatePoints();
        }

        ;
    };
    boolean running = false;
    private AimJni.MinimapMarker selfPoint = null;
    private final int otherSize = 35;
    private int scaleRange = 0;
    private TextView scaleTextView = null;
    private TextView myPointTextView = null;
    private ImageView openViewButton = null;
    private RelativeLayout rootView = null;
    private OnChangeSizeListener sizeListener = null;
    /**
     * Expanded and collapsed sizes are what toggle reports to the size listener.
     */
    public final int expandedWidth = 154;
    public final int expandedHeight = 180;
    private final int collapsedWidth = 40;
    private final int collapsedHeight = 40;

    public RadarView(Activity activity2) {
        super(activity2);
        activity = activity2;
        initData();
    }

    // Asks the handler to redraw the markers every 500 ms while the radar is running
    static void redrawLoop(RadarView radarView) {
        // The flag is read once per 500 ms pass, so a loop can post one more redraw after stop.
        while (radarView.running) {
            try {
                radarView.handler.sendEmptyMessage(0);
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        selfPoint = new AimJni.MinimapMarker();
        initViews();
    }

    /**
     * Every call starts another thread; two loops started while running both post redraws until
     * running turns false.
     */
    private void startRefresh() {
        if (pointList == null) {
            pointList = new ArrayList<AimJni.MinimapMarker>();
        }
        running = true;
        new Thread(RadarRefreshRunnable.create(this)).start();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.rader_view, null);
        addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rootView = (RelativeLayout) contentView.findViewById(AppResources.IdRes.root_view);
        openViewButton = (ImageView) contentView.findViewById(AppResources.IdRes.open_view_btn);
        myPointTextView = (TextView) contentView.findViewById(AppResources.IdRes.my_point_textview);
        scaleTextView = (TextView) contentView.findViewById(AppResources.IdRes.scale_textview);
        layer = (FrameLayout) contentView.findViewById(AppResources.IdRes.main_layer);
        // The layer is turned 180 degrees, so the margins set in updatePoints show mirrored on
        // both axes.
        layer.setRotation(180);
        // Pool of ten marker views reused by index; players past the tenth are not drawn.
        for (int i = 0; i < 10; i++) {
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ImageView imgview = new ImageView(activity);
            imgview.setVisibility(View.GONE);
            param.leftMargin = 0;
            param.topMargin = 0;
            param.width = otherSize;
            param.height = otherSize;
            layer.addView(imgview, param);
        }
    }

    /**
     * Rewrites pointList positions in place from world units to pixel margins in the layer.
     * Returns true only if the local player is in the list; otherwise positions stay raw.
     */
    private boolean getLocalInViewPoint() {
        boolean flag = false;
        int viewWidth = layer.getWidth();
        // Set once from the layer width, e.g. 400 gives 200 - 70 = 130. Before layout the width is
        // 0, the result is -70 and it is set again next time.
        if (scaleRange <= 0) {
            scaleRange = viewWidth / 2 - selfSize;
        }
        // Fixed pixel spot for the local marker, e.g. width 400 gives 200 - 35 = 165.
        int x = viewWidth / 2 - otherSize;
        int y = viewWidth / 2 - otherSize;
        int i = 0;
        boolean flag2 = false;
        while (true) {
            if (i >= pointList.size()) {
                break;
            }
            // Markers without a player are skipped; the search stops at the first one with the
            // user's id.
            if (pointList.get(i).player == null || pointList.get(i).player.id != GameState.personalInfo.getUserId()) {
                i++;
            } else {
                flag2 = true;
                selfPoint.position.x = pointList.get(i).position.x;
                selfPoint.position.z = pointList.get(i).position.z;
                selfPoint.position.y = pointList.get(i).position.y;
                myPointTextView.setText(String.format(activity.getString(AppResources.StringRes.my_point), -selfPoint.position.x, selfPoint.position.z, selfPoint.position.y));
                break;
            }
        }
        if (flag2) {
            // Alone on the map, the local marker goes to the fixed spot and the scale reads 1:1.
            if (pointList.size() == 1) { //只有我自己
                scaleTextView.setText("1：1");
                pointList.get(0).position.x = x;
                pointList.get(0).position.z = y;
                Logger2.logMessage("radarlog map only me");
                flag = true;
            } else {
                // Makes every position relative to the local player, who ends at 0,0; y is left
                // unchanged.
                for (int i2 = 0; i2 < pointList.size(); i2++) {
                    pointList.get(i2).position.x = pointList.get(i2).position.x - selfPoint.position.x;
                    pointList.get(i2).position.z = pointList.get(i2).position.z - selfPoint.position.z;
                }
                // The largest absolute offset on either axis decides the range.
                int maxXY = 0;
                int maxZY = 0;
                for (int i3 = 0; i3 < pointList.size(); i3++) {
                    if (Math.abs(pointList.get(i3).position.z) > maxZY) {
                        maxZY = Math.abs(pointList.get(i3).position.z);
                    }
                    if (Math.abs(pointList.get(i3).position.x) > maxXY) {
                        maxXY = Math.abs(pointList.get(i3).position.x);
                    }
                }
                int max = maxZY >= maxXY ? maxZY : maxXY;
                // Widen or narrow the shown range in steps of 20 to fit the farthest player
                if (max <= scaleRange) {
                    // With range 130 and farthest 100, 120 < 130, so the range drops to 110; with
                    // farthest 115 it stays. It never narrows below 40.
                    if (scaleRange >= 40 && max + 20 < scaleRange) {
                        scaleRange -= 20;
                    }
                } else {
                    // Only one 20-unit step per refresh, so a far player can sit outside the layer
                    // for a few frames.
                    scaleRange += 20;
                }
                // Maps the range onto half the layer width, e.g. width 400 and range 200 give 1.0.
                float scale = ((float) (viewWidth / 2.0f)) / (scaleRange);
                for (int i4 = 0; i4 < pointList.size(); i4++) {
                    // Centres the offset and subtracts half a marker, e.g. offset 50 at scale 1.0
                    // in width 400 gives 50 + 200 - 17 = 233.
                    pointList.get(i4).position.z = ((int) (pointList.get(i4).position.z * scale)) + (viewWidth / 2) - (otherSize / 2);
                    pointList.get(i4).position.x = ((int) (pointList.get(i4).position.x * scale)) + (viewWidth / 2) - (otherSize / 2);
                    // The local marker is pinned to the fixed spot computed above rather than its
                    // centred value.
                    if (pointList.get(i4).player != null && pointList.get(i4).player.id == GameState.personalInfo.getUserId()) {
                        pointList.get(i4).position.x = x;
                        pointList.get(i4).position.z = y;
                    }
                }
                // Integer division, so a range of 130 shows as 1：6.
                int scaleVal = scaleRange / 20;
                scaleTextView.setText("1：" + scaleVal);
                Logger2.logFormat("radarlog map : rate = %d", scaleVal);
                flag = true;
            }
        }
        return flag;
    }

    private void updatePoints() {
        // Markers are rebuilt into new objects, because getLocalInViewPoint rewrites their
        // positions in place.
        if (pointList == null) {
            return;
        }
        pointList.clear();
        List<AimJni.MinimapMarker> playerPoints = PlayerManager.getInstance().getPlayers();
        Logger2.logFormat("radarlog map playerPoints.size() == %d", playerPoints.size());
        for (int i = 0; i < playerPoints.size(); i++) {
            AimJni.MinimapMarker minimapMarker = new AimJni.MinimapMarker();
            minimapMarker.copyFrom(playerPoints.get(i));
            minimapMarker.player = playerPoints.get(i).player;
            minimapMarker.type = playerPoints.get(i).type;
            pointList.add(minimapMarker);
        }

        // With no players or no marker views, nothing is redrawn and the previous frame stays.
        if (pointList == null || pointList.size() == 0 || layer == null || layer.getChildCount() == 0) {
            return;
        }


        if (!getLocalInViewPoint()) {
            return;
        }

        // Hide every view first, so markers left from a frame with more players disappear.
        for (int j = 0; j < layer.getChildCount(); j++) {
            ImageView imageView = (ImageView) layer.getChildAt(j);
            imageView.setVisibility(View.GONE);
        }
        for (int i1 = 0; i1 < pointList.size(); i1++) {
            // Past the tenth marker there is no view, so the marker is dropped.
            if (layer.getChildAt(i1) != null) {
                ImageView imageView2 = (ImageView) layer.getChildAt(i1);
                imageView2.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imageView2.getLayoutParams();
                param.leftMargin = pointList.get(i1).position.x;
                param.topMargin = pointList.get(i1).position.z;
                imageView2.setLayoutParams(param);
                imageView2.setRotation(pointList.get(i1).rotation);
                // The local player gets the 70-pixel arrow, the same size as selfSize.
                if (pointList.get(i1).player != null && GameState.personalInfo.getUserId() == pointList.get(i1).player.id) {//该角色时自己
                    imageView2.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.myself_arrow));
                    param.width = 70;
                    param.height = 70;
                } else {
                    imageView2.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.other_arrow));
                    param.width = otherSize;
                    param.height = otherSize;
                }

            }
        }

    }

    /**
     * Stops the refresh loop and drops the marker list, which is null afterwards.
     */
    public void release() {
        this.running = false;
        if (this.pointList != null) {
            this.pointList.clear();
            this.pointList = null;
        }
    }

    /**
     * Switches between the small open button and the radar. Expanding starts a refresh thread and
     * reports 154x180; collapsing stops it and reports 40x40.
     */
    public void toggle() {
        DensityUtil.hideSystemUi(rootView);
        DensityUtil.hideSystemUi(activity.getWindow().getDecorView());
        if (openViewButton.getVisibility() == View.VISIBLE) {
            openViewButton.setVisibility(View.GONE);
            rootView.setVisibility(View.VISIBLE);
            startRefresh();
            if (sizeListener != null) {
                sizeListener.onSizeChanged(expandedWidth, expandedHeight);
            }
        } else {
            openViewButton.setVisibility(View.VISIBLE);
            rootView.setVisibility(View.GONE);
            stop();
            if (sizeListener != null) {
                sizeListener.onSizeChanged(collapsedWidth, collapsedHeight);
            }
        }
    }

    /**
     * Starts another refresh thread even if one is already running.
     */
    public void resume() {
        startRefresh();
    }

    /**
     * Only clears the flag; the thread ends after its current sleep.
     */
    public void stop() {
        running = false;
    }

    public void setOnChangeSizeListener(OnChangeSizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    public interface OnChangeSizeListener {
        void onSizeChanged(int width, int height);
    }

}
