/*
 * Shows a screenshot's thumbnail in a dialog with buttons to close, share or save it. The layout
 * is inflated in onCreate, so setScreenshot only works after show() has run. The ImageItem stored
 * by setScreenshot is the one each button acts on: close recycles its bitmap, share passes it to a
 * ShareDialog, and save reports an event, starts an async save and dismisses.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

public class ScreenshotResultDialog extends AlertDialog {

    private ImageView resultImage = null;
    Activity activity = null;
    ImageItem screenshot = null;

    public ScreenshotResultDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    private void setBitmap(Bitmap bitmap) {
        resultImage.setImageBitmap(bitmap);
    }

    /**
     * resultImage is assigned only in onCreate, so calling this before show() leaves it null; the
     * stored item is what the three button handlers read.
     */
    public void setScreenshot(ImageItem screenshot) {
        this.screenshot = screenshot;
        setBitmap(screenshot.getThumbnail());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.screenshot_result_layer);
        resultImage = (ImageView)findViewById(AppResources.IdRes.res_img);
        Button saveBtn = (Button)findViewById(AppResources.IdRes.save_btn);
        Button shareBtn = (Button)findViewById(AppResources.IdRes.share_btn);
        Button closeBtn = (Button)findViewById(AppResources.IdRes.close_btn);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail is recycled before dismissing, so the bitmap can't be drawn or
                // saved after the dialog is closed this way; the share and save paths don't
                // recycle it.
                screenshot.getThumbnail().recycle();
                ScreenshotResultDialog.this.dismiss();
            }
        });
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog shareDialog=new ShareDialog(activity);
                // setScreenshotSource is called after show(), in the same order this dialog itself
                // requires.
                shareDialog.show();
                shareDialog.setScreenshotSource(screenshot);
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceHelper.sendParams("floatwin_screen_shot_save", "floatwin_screen_shot_save", "click_save_photo");
                // The dialog dismisses right away without waiting for the asynchronous save to
                // finish.
                ScreenCapture.saveAsync(screenshot.getThumbnail(), screenshot.getName(),-1);
                ScreenshotResultDialog.this.dismiss();
            }
        });
    }
}
