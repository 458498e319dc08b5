/*
 * A label window is created lazily, and nameText doubles as the created flag: while it is null, no
 * window exists. show fills in the name and makes the label visible. hide sets it GONE, but the
 * window stays added, so later shows reuse it without calling addView again.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Small label at the top of the screen that names the player whose voice message is playing.
 * The window is added on the first show and kept; hide only makes it invisible.
 */
public class FloatVoiceWindow {
    private final Activity activity;
    private WindowManager windowManager;
    private TextView nameText;

    public FloatVoiceWindow(Activity activity) {
        this.activity = activity;
    }

    private void createWindow() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        nameText = new TextView(activity);
        nameText.setTextColor(Color.WHITE);
        // Black at alpha 0x99, which is 153 of 255, or about 60% opacity behind the white text.
        nameText.setBackgroundColor(0x99000000);
        // The padding is 6 dp truncated to px; density 2.5 gives 15 px.
        int padding = (int) (6 * activity.getResources().getDisplayMetrics().density);
        nameText.setPadding(padding, padding, padding, padding);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCHABLE lets touches pass through the label to the game beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowManager.addView(nameText, layoutParams);
    }

    /**
     * Shows the speaker's name; a null name shows an empty label.
     */
    public void show(String nickName) {
        if (nameText == null) {
            createWindow();
        }
        nameText.setText(nickName == null ? "" : nickName);
        nameText.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (nameText != null) {
            // Before the first show there is no label, so hide does nothing.
            nameText.setVisibility(View.GONE);
        }
    }
}
