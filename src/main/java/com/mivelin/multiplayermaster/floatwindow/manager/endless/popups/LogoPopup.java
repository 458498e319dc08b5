/*
 * Shows the endless mode logo bitmap in a popup window at the top-left corner of the activity
 * window, sized to the bitmap's pixel dimensions.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivelin.multiplayermaster.floatwindow.R;

public class LogoPopup {

    private PopupWindow popupWindow;

    private Context context;

    public LogoPopup(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews () {
        // Starts at zero size, then takes its size from the decoded bitmap below.
        popupWindow = new PopupWindow(0,
                0);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.el_logo);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        popupWindow.setWidth(bitmap.getWidth());
        popupWindow.setHeight(bitmap.getHeight());
        popupWindow.setContentView(imageView);
    }

    public void show() {
        // Repeated calls while showing do nothing. The context must be an Activity, because its
        // decor view anchors the window.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
