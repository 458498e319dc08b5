/*
 * Builds a full-screen overlay on the activity's WindowManager, with a left menu of three tabs
 * that switch the right side between the tools, member and voice panels. show and hide add and
 * remove the root view, guarded by the attached flag. Both close paths, a touch-up on the main
 * layer and the back key, hide the window and then call the caller's close listener with the root
 * view. The window manager and layout parameters are static, so each new instance replaces the
 * ones used by every earlier instance. After construction, tab 0 is selected and the tools panel
 * is the only one visible.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.model.SelectionListener;
import com.mivelin.multiplayermaster.floatwindow.model.WindowInfo;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.VoiceLayer;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.serverView.ServerRightMemberLayout;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.serverView.ServerRightToolsLayout;
import com.mivelin.multiplayermaster.floatwindow.view.MainViewLeftMenu;

public class ServerFloatWindow {
    /**
     * True only between addView and the matching removeView; show, hide and destroy check it so
     * the view is never added or removed twice, which WindowManager rejects.
     */
    private boolean attached = false;
    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    View.OnClickListener closeListener = null;
    private Activity activity = null;
    View rootView = null;

    private View mainLayer = null;
    private MainViewLeftMenu leftMenu = null;
    private View rightLayer = null;

    ServerRightToolsLayout toolsLayout;

    ServerRightMemberLayout memberLayout;

    FrameLayout voiceLayout;

    private VoiceLayer voiceLayer;

    // Releasing a touch on the dimmed main layer closes the window.
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every event on the menu and right layer as well, so touches
            // there never close the window.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v.getId() == AppResources.IdRes.main_layer) {
                    hide();
                    closeListener.onClick(rootView);
                }
            }
            return true;
        }
    };

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // The back key is consumed on both down and up so it goes no further, and only the up
            // event schedules the close.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Logger2.debug("floatdev press back");
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    postHideDelayed();
                }
                return true;
            }
            return false;
        }
    };

    private SelectionListener tabListener = new SelectionListener() {
        @Override
        public void onIndexChanged(int index) {
            // All panels are hidden first, so an index outside 0 to 2 leaves none visible.
            hideContentLayers();
            switch (index) {
                case 0:
                    toolsLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    memberLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    voiceLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    public ServerFloatWindow(Activity activity, View.OnClickListener closeListener) {
        this.activity = activity;
        this.closeListener = closeListener;
        initViews();
    }

    /**
     * All three panels must have been looked up before this runs, or it throws on a null field.
     */
    final void hideContentLayers() {
        toolsLayout.setVisibility(View.GONE);
        memberLayout.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
    }

    /**
     * The 200 ms delay is posted on the root view; the window then hides and the close listener
     * runs, just as for a touch close.
     */
    private void postHideDelayed() {
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("floatdev press back hide");
                hide();
                closeListener.onClick(rootView);
            }
        }, 200);
    }

    private void showToolsLayer() {
        leftMenu.setSelect(0);
        toolsLayout.setVisibility(View.VISIBLE);
    }

    private void showMainLayer() {
        mainLayer.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (attached) {
            windowManager.removeView(rootView);
            attached = false;
        }
    }

    /**
     * The main layer is made visible on every call, even when the view is already attached.
     */
    public void show() {
        showMainLayer();
        if (!attached) {
            windowManager.addView(rootView, layoutParams);
            attached = true;
        }
    }

    /**
     * The subscriber is unregistered only when the window is still attached, while
     * toolsLayout.destroy runs in every case.
     */
    public void destroy() {
        if (attached) {
            windowManager.removeView(rootView);
            attached = false;
            EventBusUtils.unregisterSubscriber(this);
        }
        toolsLayout.destroy();
    }

    private void initViews() {
        rootView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.main_server_float_layout, null);
        rootView.setTag(AppResources.LayoutRes.main_server_float_layout);
        rootView.setOnKeyListener(keyListener);
        // Focusable in touch mode lets the root view take focus, which Android requires before its
        // key listener receives the back key.
        rootView.setFocusableInTouchMode(true);
        mainLayer = rootView.findViewById(AppResources.IdRes.main_layer);
        leftMenu = (MainViewLeftMenu) rootView.findViewById(AppResources.IdRes.server_main_left_menu);
        rightLayer = rootView.findViewById(AppResources.IdRes.mm_server_right_layer);

        mainLayer.setOnTouchListener(touchListener);
        leftMenu.setOnTouchListener(touchListener);
        rightLayer.setOnTouchListener(touchListener);

        // Items get ids 0, 1 and 2 in the order tools, members, voice, matching the cases in
        // tabListener.
        leftMenu.addItem(new WindowInfo(0, AppResources.DrawableRes.mm_float_server_left_item,
                activity.getResources().getString(AppResources.StringRes.mm_server_item_tag), AppResources.DrawableRes.mm_float_server_left_item));
        leftMenu.addItem(new WindowInfo(1, AppResources.DrawableRes.ic_gamesetting,
                activity.getResources().getString(AppResources.StringRes.mm_server_member_tag), AppResources.DrawableRes.ic_gamesetting_vip));
        leftMenu.addItem(new WindowInfo(2, AppResources.DrawableRes.mm_float_voice_tag,
                activity.getResources().getString(AppResources.StringRes.mm_float_voice_tag_text), AppResources.DrawableRes.mm_float_voice_tag_vip));

        leftMenu.setOnSelectListener(tabListener);

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        toolsLayout = (ServerRightToolsLayout) rootView.findViewById(AppResources.IdRes.mm_server_float_itemlayout);
        memberLayout = (ServerRightMemberLayout) rootView.findViewById(AppResources.IdRes.mm_server_float_memberlayout);

        // The voice panel's content comes from a separate VoiceLayer, whose root view is placed
        // inside the voice frame and hidden with it.
        voiceLayer = new VoiceLayer(activity);
        voiceLayout = (FrameLayout) rootView.findViewById(AppResources.IdRes.mm_float_server_voice_show);
        View voiceView = voiceLayer.rootView;
        voiceLayout.addView(voiceView);
        voiceLayout.setVisibility(View.GONE);

        // Runs last because it touches all three panels; then tab 0 is selected and its panel is
        // shown.
        hideContentLayers();
        showToolsLayer();
    }
}
