/*
 * A dialog that offers to share a screenshot on Facebook or Twitter. onCreate inflates the layout
 * and attaches listeners that either close it or start a share. Those listeners read the
 * package-visible activity and screenshotSource fields and call the static helpers here to check
 * that an app is installed and to initialize the Facebook SDK. saveScreenshot writes a bitmap as a
 * PNG under the public Pictures directory for the Twitter path, and show stretches the window to
 * full width.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareDialog extends AlertDialog {
    Activity activity = null;
    /**
     * Set through setScreenshotSource before a share button is pressed; its thumbnail is the image
     * that gets shared.
     */
    ImageItem screenshotSource = null;

    protected ShareDialog(Activity ctx) {
        super(ctx);
        activity = ctx;
    }

    /**
     * Runs on whatever thread calls it; the Twitter listener calls it on an io scheduler thread.
     */
    File saveScreenshot(String desc, Bitmap bitmap) {
        File resultFile = null;
        try {
            File dic = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File appDic = new File(dic, "MultiplayerMaster");
            if (!appDic.exists()) {
                appDic.mkdirs();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
            String timestamp = dateFormat.format(new Date());
            // Files are named desc-timestamp.png with one-second resolution, so two saves in the
            // same second collide and take the counter path.
            resultFile = new File(appDic, desc + "-" + timestamp + ".png");
            // The counter starts at 1, so the first renamed file is desc-timestamp_2.png, then _3,
            // and so on until a free name is found.
            int magicNumber = 1;
            // append a counter until the file name is free
            while (resultFile.exists()) {
                magicNumber = magicNumber + 1;
                resultFile = new File(appDic, desc + "-" + timestamp + "_" + magicNumber + ".png");
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(resultFile));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        }  catch (final Exception e) {
            e.printStackTrace();
        }
        // The result is null only if an exception came before a name was chosen. After that, the
        // chosen File is returned even when writing failed, so callers check exists().
        return resultFile;
    }

    static void initFacebookSdk(Context context){
        // The guard keeps repeated share clicks from initializing the SDK again.
        if (!com.facebook.FacebookSdk.isInitialized()) {
            com.facebook.FacebookSdk.sdkInitialize(context);
        }
    }


    public static boolean isAppInstalled(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // A lookup of an absent package throws NameNotFoundException, which maps to false.
            packageManager.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setScreenshotSource(ImageItem sourceItem) {
        screenshotSource = sourceItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(AppResources.LayoutRes.mm_float_share_select_dialog);

        Button fbBtn = (Button) findViewById(AppResources.IdRes.mm_float_share_fb_btn);
        Button twitterbtn = (Button) findViewById(AppResources.IdRes.mm_float_share_tw_btn);
        Button otherBtn = (Button) findViewById(AppResources.IdRes.mm_float_share_close_btn);
        ((TextView)findViewById(AppResources.IdRes.title_view)).setText(AppResources.StringRes.mm_float_screen_shot_share_float_title);

        // tapping the background closes the dialog
        findViewById(AppResources.IdRes.bg_view).setOnClickListener(ShareDialogBgClickListener.create(this));


        // The close button and the background tap both only dismiss; the Facebook and Twitter
        // buttons each get their own share listener.
        otherBtn.setOnClickListener(ShareDialogCloseListener.create(this));
        fbBtn.setOnClickListener(ShareDialogFacebookListener.create(this));
        twitterbtn.setOnClickListener(ShareDialogTwitterListener.create(this));
    }


    @Override
    public void show() {
        // super.show runs first so that the decor view exists and the width set below applies to
        // the shown window.
        super.show();
        // set width of the parent dialog to the screen width

        Window window = getWindow();
        // Decor padding is zeroed so the content reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The attributes are read, changed and written back with setAttributes; the height still
        // wraps the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

}
