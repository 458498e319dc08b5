/*
 * Owns a floating window that hosts a GameInfoLayer and resizes it when the layer asks.
 * createWindow runs on the first show: it builds the layer, registers this panel as both its view
 * listener and its game-status listener, and adds the layer. The attached flag guards every later
 * call, so hide, refresh, destroy and the height change do nothing before then. After destroy, the
 * next show builds a fresh layer and window.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;

/**
 * Window over the game that holds the red/blue match layer (GameInfoLayer). It is added on the
 * first show; while the layer's player list is open the window takes the display's height, and
 * its content's height otherwise.
 */
public class GameViewPanel implements GameInfoLayer.ViewListener, GameInfoLayer.GameStatusListener {
    private final Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private GameInfoLayer infoLayer;
    private boolean attached = false;

    public GameViewPanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Converts dp to px and truncates the result; 226 dp at density 2.75 is 621.5, so 621 px.
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    private void createWindow() {
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        infoLayer = new GameInfoLayer(activity);
        infoLayer.setViewListener(this);
        infoLayer.setGameStatusListener(this);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        // The window is pinned to the top centre. The width is fixed here, and only the height
        // changes later.
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.width = dp(226);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_TOUCH_MODAL passes touches outside the window to the game beneath, while touches
        // inside still reach the layer. NOT_FOCUSABLE keeps key focus with the game.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowManager.addView(infoLayer, layoutParams);
        attached = true;
    }

    public void show() {
        if (!attached) {
            createWindow();
        }
        infoLayer.setVisibility(View.VISIBLE);
        // refresh runs on every show, so the layer goes back to DensityUtil.hideSystemUi each time
        // it is made visible again.
        refresh();
    }

    public void hide() {
        if (attached) {
            // GONE keeps the window attached, so a later show only has to make it visible again.
            infoLayer.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        if (attached) {
            DensityUtil.hideSystemUi(infoLayer);
        }
    }

    /**
     * Removes the window and stops the layer's bus events.
     */
    public void destroy() {
        if (attached) {
            // The window is removed before onDetach. Clearing attached afterwards makes a second
            // destroy do nothing.
            windowManager.removeView(infoLayer);
            infoLayer.onDetach();
            attached = false;
        }
    }

    /**
     * A round in play shows the small score, as the war of vocation's window does; the lobby and a
     * finished round show the whole panel.
     */
    @Override
    public void onGameStatusChanged(int gameStatus) {
        // Any status other than 2, unknown values included, takes the main-view branch.
        if (gameStatus == 2) {
            infoLayer.showSmallScore();
        } else {
            infoLayer.showMainView();
        }
    }

    @Override
    public void onListStateChanged(boolean isShowing) {
        if (attached) {
            // While the list is open, the window is stretched to the display's full height;
            // otherwise it goes back to wrapping its content. The new height only takes effect
            // through updateViewLayout.
            layoutParams.height = isShowing ? windowManager.getDefaultDisplay().getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.updateViewLayout(infoLayer, layoutParams);
        }
    }
}
