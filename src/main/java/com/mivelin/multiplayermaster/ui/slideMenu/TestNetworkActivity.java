/*
 * The screen shown while a network measurement runs. It starts NetworkSpeedMeasurer with a
 * SpeedMeasureCallback bound to itself and animates two plant images in an endless bobbing loop.
 * openResult passes the collected speed, counts, IP, region and provider to SpeedResultActivity
 * and then closes this screen. The measurement is cancelled in onStop and started again in
 * onRestart, and each start first drops the previous subscription.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import rx.Subscriber;
import rx.Subscription;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.NetworkSpeedMeasurer;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public class TestNetworkActivity extends BaseActivity implements View.OnClickListener {
    View plantOneView;
    View plantTwoView;
    View backView;
    TranslateAnimation plantOneAnim = null;
    TranslateAnimation plantTwoAnim = null;

    volatile Subscriber<? super Integer> subscriber = null;

    private volatile Subscription pingSubscription = null;

    /**
     * These starting values stand for no result yet: 100 failures out of 1 attempt and speed -1.
     * openResult sends them unchanged unless they are updated first.
     */
    int failCount = 100;
    int netSpeed = -1;
    int sumCount = 1;
    String ip = "";
    String region = "";
    String provider = "";

    /**
     * Converts dp to pixels using the display density, rounding to the nearest pixel by adding 0.5
     * before truncating: 7dp at density 2.75 is 19.25 + 0.5, which gives 19 pixels.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void startPing() {
        // Cancels any running measurement first, so a restart never leaves two measurements
        // running at once.
        SubscriptionUtils.unsubscribeQuietly(this.pingSubscription);

        // Stores the new subscription so that onStop and the next startPing can cancel it.
        this.pingSubscription = NetworkSpeedMeasurer.measure(10, 10L,
                new SpeedMeasureCallback(this));
    }

    /**
     * The extra keys must match the ones SpeedResultActivity reads. finish removes this screen, so
     * pressing back on the result screen skips it.
     */
    final void openResult() {
        Intent intent = new Intent(this, SpeedResultActivity.class);
        intent.putExtra("netSpeed", this.netSpeed);
        intent.putExtra("failCount", this.failCount);
        intent.putExtra("sumCount", this.sumCount);
        intent.putExtra("ip", this.ip);
        intent.putExtra("region", this.region);
        intent.putExtra("provider", this.provider);
        startActivity(intent);
        finish();
    }

    void initBackButton() {
        this.backView = findViewById(R.id.back_btn);
        this.backView.setOnClickListener(this);
    }

    void startPlantAnimations() {
        // The first plant bobs 7dp down over 1000ms. The second moves 5dp down and 1dp sideways
        // over 700ms. An infinite repeat count with REVERSE makes each one swing back and forth.
        int d = dpToPx(this, 7.0f);
        this.plantOneView = findViewById(R.id.mm_plant_1);
        float x = this.plantOneView.getX();
        float y = this.plantOneView.getY();
        // Each animation is built once, from the view positions at the first onResume, and reused
        // on later resumes.
        if (this.plantOneAnim == null) {
            this.plantOneAnim = new TranslateAnimation(x, x, y, y + d);
            this.plantOneAnim.setDuration(1000L);
            this.plantOneAnim.setRepeatCount(-1);
            this.plantOneAnim.setRepeatMode(Animation.REVERSE);
        }

        d = dpToPx(this, 5.0f);
        this.plantTwoView = findViewById(R.id.mm_plant_2);
        x = this.plantTwoView.getX();
        y = this.plantTwoView.getY();
        if (this.plantTwoAnim == null) {
            this.plantTwoAnim = new TranslateAnimation(x, x + dpToPx(this, 1.0f), y, y + d);
            this.plantTwoAnim.setDuration(700L);
            this.plantTwoAnim.setRepeatCount(-1);
            this.plantTwoAnim.setRepeatMode(Animation.REVERSE);
        }
        // Both animations are restarted on every resume.
        this.plantOneView.startAnimation(this.plantOneAnim);
        this.plantTwoView.startAnimation(this.plantTwoAnim);
    }

    @Override
    public void onClick(View view) {
        // Only the back view is handled; clicks from any other view are ignored.
        if (view.equals(this.backView)) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.mm_testnetwork);
        initBackButton();
        // The measurement starts as soon as the layout is set, before the screen becomes visible.
        startPing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlantAnimations();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart always follows an onStop, which cancelled the earlier measurement, so a new
        // measurement is started here.
        startPing();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops measuring once the screen is no longer visible.
        SubscriptionUtils.unsubscribeQuietly(this.pingSubscription);
    }
}
