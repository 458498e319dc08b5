/*
 * Shows the result of a network speed test and lets the user share it as a screenshot. onCreate
 * binds the views, then loadResultData reads the speed, failure counts, IP and region from the
 * launching Intent, adds device and build details, and maps the speed to one of four levels that
 * pick the icon and the description. A deferred Rx source runs on the io scheduler and delivers
 * its result to SpeedResultIntegerConsumer on the main thread. Sharing stores a screenshot in a
 * fixed file under the public Pictures folder and opens SpeedShareActivity with that file's path;
 * onDestroy deletes the file.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.PackageSignatureUtils;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.ping.PingManager;
import com.mivelin.multiplayermaster.floatwindow.callback.ScreenShotListener;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.utils.MemoryUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;

import rx.Observable;
import rx.schedulers.Schedulers;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class SpeedResultActivity extends BaseActivity {
    private TextView speedText = null;
    private TextView failCountText = null;
    private TextView connectCountText = null;
    /**
     * Package-private, unlike the other views, so other code in this package can write the delay
     * into it; loadResultData first fills it with the unknown placeholder.
     */
    TextView delayText = null;
    private TextView gameVersionText = null;
    private TextView appVersionText = null;
    private TextView ipText = null;
    private TextView fromText = null;
    private TextView systemInfoText = null;
    private Button backButton = null;

    private ImageView stateIcon = null;
    private Button shareButton = null;
    private TextView stateText = null;
    private TextView systemRamText = null;

    /**
     * The fixed screenshot location, assigned in onCreate. onShareClick reuses this file whenever
     * it exists, so repeated shares send the first shot instead of capturing the screen again.
     */
    File shotFile;

    /**
     * Indexed by the result of ScreenUtils.getSpeedLevel, worst first: index 0 is the oops icon
     * and index 3 the excellent one, so the level must lie in 0..3.
     */
    private int[] levelIcons = {
            R.drawable.mm_speed_result_oops,
            R.drawable.mm_speed_result_fine,
            R.drawable.mm_speed_result_good,
            R.drawable.mm_speed_result_excellent
    };

    /**
     * A static entry point for helper classes. clearShotFile rebuilds the path instead of reading
     * shotFile, so this does not depend on onCreate having assigned that field.
     */
    static void deleteShotFile(SpeedResultActivity activity) {
        activity.clearShotFile();
    }

    // Shares the stored screenshot, taking a new one first when none exists yet.
    static void onShareClick(final SpeedResultActivity activity, View view) {
        // If the file already exists, an earlier share captured the screen, and that file is
        // reused without a new capture.
        if (activity.shotFile.exists()) {
            activity.startShare(activity.shotFile);
        } else {
            // The loading dialog stays up until the capture callback runs; SpeedShareActivity also
            // dismisses it in its own onCreate.
            LoadingDialog.show(activity, activity.getString(R.string.screen_shoting), null, null, false);
            // The callback is registered before captureAndSave is called, so it is in place when
            // the capture finishes.
            ScreenCapture.setCallback(new ScreenShotListener() {
                @Override
                public void onScreenShot(File file, Bitmap bitmap, String name, int index) {
                    try {
                        // Copies the captured file onto shotFile so that later clicks find it. On
                        // IOException a toast is shown, and the lines below still dismiss the
                        // dialog and open the share screen.
                        FileUtils.copyFile(file, activity.shotFile);
                    } catch (IOException e) {
                        Toast.makeText(activity, R.string.screen_shot_faild, Toast.LENGTH_SHORT).show();
                    }
                    LoadingDialog.dismiss();
                    activity.startShare(activity.shotFile);
                }
            });
            // Starts the capture; the result arrives in the callback registered above.
            ScreenCapture.captureAndSave(activity, "share_speed_shot", null, 0, 1);
        }
    }

    /**
     * Writes the delay as whole milliseconds with an ms suffix, so 42 becomes 42ms.
     */
    static void showDelay(SpeedResultActivity activity, Integer delay) {
        activity.delayText.setText(delay + "ms");
    }

    /**
     * Sends only the file path, under the shareSpeedShot key, which SpeedShareActivity reads to
     * decode and show the image.
     */
    private void startShare(File shotFile) {
        Intent intent = new Intent(this, SpeedShareActivity.class);
        intent.putExtra("shareSpeedShot", shotFile.getPath());
        startActivity(intent);
    }

    /**
     * Wraps one ping of PingManager's current target in an Observable. Observable.just takes a
     * value that is already computed, so the ping runs when this method is called, not when
     * someone subscribes, and it blocks the calling thread.
     */
    static Observable measureDelay() {
        return Observable.just(Integer.valueOf(ServerConnector.ping(PingManager.getInstance().target)));
    }

    @SuppressLint("DefaultLocale")
    private void loadResultData() {
        Intent intent = this.getIntent();

        // These defaults (100 failures out of 1 attempt, speed -1) match the starting field values
        // in TestNetworkActivity.
        int failCount = intent.getIntExtra("failCount", 100);
        int sumCount = intent.getIntExtra("sumCount", 1);
        int netSpeed = intent.getIntExtra("netSpeed", -1);

        String ip = intent.getStringExtra("ip");
        String region = intent.getStringExtra("region");
        intent.getStringExtra("provider");

        String gameVersion = null;
        String appVersion = null;
        String systemInfo = null;
        String systemRADInfo = null;
        String connectStatus = null;

        // buildInfo supplies the quality, mc, app and system entries used below.
        Map<String, String> buildInfo = ScreenUtils.getBuildInfo();
        connectStatus = buildInfo.get("quality");
        // The game version text is the mc entry followed by an official or unofficial label,
        // chosen by PackageSignatureUtils' signature check.
        gameVersion = String.format("%s (%s)", buildInfo.get("mc"),
                PackageSignatureUtils.isMinecraftSignatureValid() ? getString(R.string.mm_umeng_official)
                        : getString(R.string.mm_umeng_unofficial));
        // The app version joins the app entry and the numeric version code with a dash; for
        // example, an app entry of 2.1 and a code of 57 give 2.1-57.
        appVersion = String.format("%s-%d", buildInfo.get("app"),
                ScreenUtils.getVersionCode(AppContext.getApplication()));
        systemInfo = buildInfo.get("system");
        systemRADInfo = MemoryUtils.describeMemory(this);
        systemRamText.setText(systemRADInfo);

        // The deferred source runs on the io scheduler and its result is consumed on the main
        // thread, where views may be touched; the subscription is handed to addSubscription.
        addSubscription(
                Observable.defer(SpeedResultValueSupplier.getInstance())
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(SpeedResultIntegerConsumer.of(this))
        );

        // An empty region becomes the unknown placeholder before it is shown or checked for
        // length.
        if (region.equals("")) {
            region = getString(R.string.unkow_tip);
        }

        // -1 marks that no speed was measured; any other value is shown in kb/s, so 350 gives
        // 350kb/s.
        speedText.setText(netSpeed == -1 ? getString(R.string.unkow_tip) : (netSpeed + "kb/s"));
        // Failure rate as a percentage with one decimal, followed by the raw counts: 3 failures
        // out of 20 gives 15.0% (3/20). The float casts avoid integer division, which would give 0
        // here.
        failCountText.setText(String.format("%.1f%% (%d/%d)", ((float) failCount / (float) sumCount) * 100.f,
                failCount, sumCount));
        connectCountText.setText(connectStatus);
        // The delay starts as unknown until showDelay writes a measured value.
        delayText.setText(getString(R.string.unkow_tip));

        gameVersionText.setText(gameVersion);
        appVersionText.setText(appVersion);
        ipText.setText(TextUtils.isEmpty(ip) ? getString(R.string.unkow_tip) : ip);
        fromText.setText(region);
        systemInfoText.setText(systemInfo);

        // Replaces the full text set above with the first 18 characters plus an ellipsis; a
        // 20-character region shows its first 18 characters followed by "...".
        if (region.length() > 18) {
            fromText.setText(region.substring(0, 18) + "...");
        }

        // Same 18-character cut for the system description.
        if (systemInfo.length() > 18) {
            systemInfoText.setText(systemInfo.substring(0, 18) + "...");
        }

        // The level both indexes levelIcons and selects the description text, so it must lie in
        // 0..3.
        int lv = ScreenUtils.getSpeedLevel(netSpeed);
        stateIcon.setBackgroundResource(this.levelIcons[lv]);
        String text = "";
        switch (lv) {
            case 0:
                text = getString(R.string.bad_desc_tip);
                break;
            case 1:
                text = getString(R.string.normal_desc_tip);
                break;
            case 2:
                text = getString(R.string.good_desc_tip);
                break;
            case 3:
                text = getString(R.string.vgood_desc_tip);
                break;
        }
        stateText.setText(text);
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout;
     * loadResultData depends on these fields being set.
     */
    private void bindViews() {
        this.speedText = (TextView) findViewById(R.id.speed_text);
        this.failCountText = (TextView) findViewById(R.id.fail_count_text);
        this.connectCountText = (TextView) findViewById(R.id.connect_count_text);
        this.delayText = (TextView) findViewById(R.id.delay_text);
        this.gameVersionText = (TextView) findViewById(R.id.game_version_text);
        this.appVersionText = (TextView) findViewById(R.id.app_version_text);
        this.ipText = (TextView) findViewById(R.id.ip_text);
        this.fromText = (TextView) findViewById(R.id.from_text);
        this.systemInfoText = (TextView) findViewById(R.id.system_info_text);
        this.stateIcon = (ImageView) findViewById(R.id.state_icon);
        this.stateText = (TextView) findViewById(R.id.state_text);
        this.systemRamText = (TextView) findViewById(R.id.system_raminfo_tv);

        this.backButton = (Button) findViewById(R.id.back_btn);
        this.shareButton = (Button) findViewById(R.id.share_speed_btn);

        // Back simply finishes this screen, and onDestroy then deletes the screenshot.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpeedResultActivity.this.finish();
            }
        });
        this.shareButton.setOnClickListener(
                SpeedResultClickHandler.of(this));
    }

    /**
     * Builds the fixed path mctools/share_speed_shot under the public Pictures directory and
     * creates the folder if needed. It never creates the file itself, and the result of mkdirs is
     * ignored.
     */
    private File createShotFile() {
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File dir = new File(path, "mctools");
        dir.mkdirs();
        File f = new File(dir, "share_speed_shot");
        return f;
    }

    /**
     * Deletes any existing shot and returns its path, so the next share captures a fresh image.
     */
    final File clearShotFile() {
        File f = createShotFile();
        if (f.exists()) {
            f.delete();
        }
        return f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test_result);
        bindViews();
        loadResultData();
        // onShareClick reads this field, so it must be set before the share button is used.
        shotFile = createShotFile();

        // Runs SpeedResultRefreshRunnable on the io scheduler, off the main thread.
        SubscriptionUtils.subscribeAsync(Schedulers.io(),
                SpeedResultRefreshRunnable.of(this));
    }

    @Override
    protected void onDestroy() {
        // Removes the screenshot before teardown so that it does not outlive this screen.
        clearShotFile();
        super.onDestroy();
    }
}
