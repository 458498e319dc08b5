/*
 * A full-screen preview of the speed screenshot whose path arrives in the shareSpeedShot extra,
 * with a bottom bar of share buttons and a slide-in animation. All three share buttons use one
 * listener built from the file's Uri. A touch inside the screen area above the bottom bar closes
 * the activity, and so does coming back to it after it was paused.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

import java.io.File;

public class SpeedShareActivity extends BaseActivity {

    private String shotPath;

    private Animation slideAnimation = null;
    /**
     * Set in onPause and checked in onResume, so returning after leaving closes the screen instead
     * of showing it again.
     */
    private boolean paused = false;

    /**
     * Shows the shot above the bottom bar, whose buttons are the invite tab's share targets.
     */
    private void setupEmpty() {
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.root_layout);
        this.bottomBar = (LinearLayout) this.findViewById(R.id.bottom_bar);
        ((ImageView) this.findViewById(R.id.share_shot_img)).setImageBitmap(BitmapFactory.decodeFile(this.shotPath));
        // One listener instance, built from the file's Uri, is shared by all three buttons.
        View.OnClickListener shareListener = SpeedShareClickListener.of(this, Uri.fromFile(new File(this.shotPath)));
        this.bottomBar.findViewById(R.id.fb_invite_btn).setOnClickListener(shareListener);
        this.bottomBar.findViewById(R.id.tw_invite_btn).setOnClickListener(shareListener);
        this.bottomBar.findViewById(R.id.other_invite_btn).setOnClickListener(shareListener);
    }

    /**
     * Returns left, top, right and bottom of the root layout, with the bottom bar's height cut off
     * the bottom edge; for example, a root spanning 0..1920 with a 200-pixel bar gives a bottom
     * edge of 1720.
     */
    private int[] getShareBounds() {
        int[] bounds = new int[4];
        bounds[0] = this.rootLayout.getLeft();
        bounds[1] = this.rootLayout.getTop();
        bounds[2] = this.rootLayout.getRight();
        bounds[3] = this.rootLayout.getBottom()
                - this.bottomBar.getHeight();

        return bounds;
    }

    private RelativeLayout rootLayout;
    private LinearLayout bottomBar;

    private void startEnterAnimation() {
        this.slideAnimation = AnimationUtils.
                loadAnimation(this, R.anim.push_bottom_in);
        LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.main_layout);
        mainLayout.startAnimation(this.slideAnimation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the loading dialog that SpeedResultActivity shows while capturing.
        LoadingDialog.dismiss();

        this.setContentView(R.layout.activity_speed_share);
        // Must be read before setupEmpty, which decodes the image and builds the Uri from this
        // path.
        this.shotPath = getIntent().getStringExtra("shareSpeedShot");
        setupEmpty();
        startEnterAnimation();
    }

    @Override
    protected void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, when the flag is still false, so only a resume
        // that follows a pause finishes the activity.
        if (this.paused) {
            this.finish();
        }
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean rtv = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN is handled here, and it is always reported as consumed. A press
                // strictly inside the bounds finishes the activity, while a press on an edge or
                // over the bottom bar does nothing.
                int[] bounds = this.getShareBounds();
                float x = event.getX();
                float y = event.getY();
                if (x > bounds[0] && x < bounds[2] &&
                        y > bounds[1] && y < bounds[3]) {
                    this.finish();
                }
                break;

            default:
                // Every other action goes to the default handling.
                rtv = super.onTouchEvent(event);
                break;
        }
        return rtv;
    }
}
