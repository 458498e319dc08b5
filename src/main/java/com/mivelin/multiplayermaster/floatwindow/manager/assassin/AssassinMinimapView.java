/*
 * Draws a live minimap of player positions as up to ten arrow images on a layer inside an inflated
 * layout. startTimer runs refresh every 500 ms on the main thread. Each refresh copies the markers
 * from PlayerManager and converts their world coordinates into layer pixels centred on the local
 * player through getLocalInViewPoint. It then places, rotates and picks an arrow image for one
 * ImageView per marker. viewRange is kept between refreshes, so the zoom changes in steps of 20
 * rather than jumping. stopTimer and release end the refresh, and release also clears and drops
 * the marker list.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AssassinMinimapView extends FrameLayout {

    /**
     * Rebuilt on every refresh with new MinimapMarker objects filled by copyFrom.
     * getLocalInViewPoint then overwrites their mapPoint values in place with pixel positions.
     */
    private List<AimJni.MinimapMarker> markers = new ArrayList<>();
    private FrameLayout markerLayer = null;
    /**
     * Holds only the local player's raw world position for the current refresh, which serves as
     * the origin when other markers are offset.
     */
    private AimJni.MinimapMarker selfMarker = null;
    /**
     * World distance shown from the centre to the edge of the map. Zero means it is not set yet,
     * so the first conversion derives it from the layer width.
     */
    private int viewRange=0;

    private Subscription refreshSubscription;

    public AssassinMinimapView(Context context) {
        super(context);
        initMarkers();
    }

    public void startTimer() {
        // Each call replaces the stored subscription. Ticks are moved to the main thread because
        // refresh changes views.
        refreshSubscription = Observable.interval(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MinimapRefreshAction.create(this));
    }

    public void stopTimer() {
        if (refreshSubscription != null &&
                !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    private void initMarkers() {
        selfMarker = new AimJni.MinimapMarker();
        inflateMarkerViews();
    }

    /**
     * Builds a fixed pool of hidden 7x9 dp ImageViews that refresh reuses. Markers beyond the pool
     * size are never drawn.
     */
    private void inflateMarkerViews() {
        View view = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.assassin_minimap_max, null);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        markerLayer = (FrameLayout)view.findViewById(AppResources.IdRes.main_layer);

        for (int i = 0; i < 10; i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ImageView iv = new ImageView(getContext());
            iv.setVisibility(View.GONE);
            params.leftMargin = 0;
            params.topMargin = 0;
            params.width = DensityUtil.dpToPx(getContext(), 7);
            params.height = DensityUtil.dpToPx(getContext(), 9);
            markerLayer.addView(iv, params);
        }
    }

    /**
     * Works in three steps: snapshot the players, convert their positions to pixels, then lay out
     * the arrow pool. It gives up before touching any view when there are no markers, no layer
     * children, or no local player.
     */
    void refresh() {
        markers.clear();
        List<AimJni.MinimapMarker> minimapMarkers = PlayerManager.getInstance().getPlayers();
        for (int i = 0; i < minimapMarkers.size(); i++) {
            AimJni.MinimapMarker marker = new AimJni.MinimapMarker();
            marker.copyFrom(minimapMarkers.get(i));
            marker.player = minimapMarkers.get(i).player;
            marker.data=minimapMarkers.get(i).data;
            markers.add(marker);
        }

        if (markers == null || markers.size() == 0 || markerLayer == null || markerLayer.getChildCount() == 0) {
            return;
        }

        // When the local player is absent, mapPoint keeps the copied values, so nothing is placed.
        if (!getLocalInViewPoint()) {
            return;
        }

        // All arrows are hidden first, so arrows for players who are no longer listed do not stay
        // on screen.
        for (int i = 0; i < markerLayer.getChildCount(); i++) {
            ImageView view = (ImageView) markerLayer.getChildAt(i);
            view.setVisibility(View.GONE);
        }

        for (int i = 0; i < markers.size(); i++) {
            // Markers whose index is past the ten pooled children are skipped.
            if (markerLayer.getChildAt(i) != null) {
                ImageView view = (ImageView) markerLayer.getChildAt(i);

                view.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                // mapPoint.x becomes the left margin and mapPoint.z the top margin. The y value
                // plays no part in placement.
                params.leftMargin = markers.get(i).mapPoint.x;
                params.topMargin = markers.get(i).mapPoint.z;
                view.setLayoutParams(params);
                view.setRotation(-markers.get(i).deg);

                // The local player is matched by user id and gets the self arrow. Every other
                // marker, including one without a player, gets the enemy arrow.
                if (markers.get(i).player != null && GameState.personalInfo.getUserId() == markers.get(i).player.id) {
                    view.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.assassin_icon_arrow_self));
                } else {
                    view.setBackgroundDrawable(getResources().getDrawable(AppResources.DrawableRes.assassin_icon_arrow_enemy));
                }
            }
        }
    }

    // Maps world positions to minimap pixels centred on the local player; false if the local player is absent.
    private boolean getLocalInViewPoint(){
        // Holds the full layer width despite its name; the code halves it wherever it needs the
        // centre. The width is also used for the vertical axis, so the layer is treated as square.
        int halfLayerWidth = markerLayer.getWidth();
        int imageWidth= DensityUtil.dpToPx(getContext(),7);
        int imageHeight= DensityUtil.dpToPx(getContext(),9);
        // Example: a 200 px layer and a 14 px icon give an initial viewRange of 200/2 - 14 = 86.
        if(viewRange<=0){
            viewRange=halfLayerWidth/2-imageWidth;
        }
       // The top-left corner at which an icon sits centred in the layer. Example: 200/2 - 14/2 =
       // 93 for left.
       int  left=halfLayerWidth/2 - imageWidth/2;
        int  top=halfLayerWidth/2 - imageHeight/2;
        boolean exists = false;
        for (int i = 0; i < markers.size(); i++) {
            if (markers.get(i).player != null
                    && markers.get(i).player.id == GameState.personalInfo.getUserId()) {
                selfMarker.mapPoint.x=markers.get(i).mapPoint.x;
                selfMarker.mapPoint.z=markers.get(i).mapPoint.z;
                selfMarker.mapPoint.y=markers.get(i).mapPoint.y;
                exists=true;
                break;
            }
        }

        if (!exists){
            return false;
        }

        // With a single marker, that marker must be the local player, found above, so it goes
        // straight to the centre with no scaling.
        if (markers.size() == 1) {
            markers.get(0).mapPoint.x = left;
            markers.get(0).mapPoint.z = top;
        } else {
            // Subtracting the local position turns every marker into an offset from the local
            // player, who becomes the origin.
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).mapPoint.x-= selfMarker.mapPoint.x;
                markers.get(i).mapPoint.z-= selfMarker.mapPoint.z;
            }

            // The largest absolute offset on either axis decides how far the view must reach.
            int maxY = 0;
            int maxX = 0;
            for (int i = 0; i < markers.size(); i++) {
                if (Math.abs(markers.get(i).mapPoint.z) > maxY) {
                    maxY =  Math.abs(markers.get(i).mapPoint.z) ;
                }

                if (Math.abs(markers.get(i).mapPoint.x) > maxX) {
                    maxX =  Math.abs(markers.get(i).mapPoint.x);
                }
            }
            int maxDis = 0;
            if (maxX >= maxY) {
                maxDis = maxX;
            } else {
                maxDis = maxY;
            }
            // Hysteresis of 20 units, applied once per refresh. If anyone lies outside, the range
            // grows by 20. It shrinks by 20 only if it is at least 40 and the farthest marker is
            // more than 20 inside. Example: range 86 with maxDis 100 becomes 106; range 86 with
            // maxDis 50 becomes 66, since 50 + 20 < 86.
            int temp=20;
            if(maxDis> viewRange){
                viewRange+=temp;
            }else if(viewRange>=temp*2&&maxDis+temp<viewRange){
                viewRange-=temp;
            }

            // Pixels per world unit from the centre to the edge. Example: 200 / 2 / 106 ≈ 0.943.
            float ratio = (float) halfLayerWidth / 2 / (float)viewRange;

            for (int i = 0; i < markers.size(); i++) {
                // z is subtracted from the centre, so a larger world z appears higher on the map.
                // Example: ratio 0.943 and icons of 14 by 18 px. An x offset of 50 gives 47 + 100
                // - 9 = 138; a z offset of 50 gives 100 - 47 - 7 = 46.
                markers.get(i).mapPoint.z = halfLayerWidth / 2 - (int) ((float)(markers.get(i).mapPoint.z) * ratio) - (imageWidth / 2);
                markers.get(i).mapPoint.x = (int) ((float)(markers.get(i).mapPoint.x) * ratio) + halfLayerWidth / 2 - (imageHeight / 2);
                if (markers.get(i).player != null
                        && markers.get(i).player.id == GameState.personalInfo.getUserId()) {
                    // The local player is pinned to the exact centre, whatever rounding the
                    // scaling produced.
                    markers.get(i).mapPoint.x=left;
                    markers.get(i).mapPoint.z=top;
                }
            }
        }
        return true;
    }

    /**
     * Stops the timer and empties and drops the marker list.
     */
    public void release() {
        if (refreshSubscription != null &&
                !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }

        if (markers != null) {
            markers.clear();
            markers = null;
        }
    }
}
