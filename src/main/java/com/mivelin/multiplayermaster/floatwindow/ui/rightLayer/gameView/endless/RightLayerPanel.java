/*
 * Keeps one panel per activity and shows it as a popup docked to the right edge, centred
 * vertically. The popup and its container are created once and reused. Each show rebuilds the rows
 * from EndlessDataManager's current hero types, so the list follows the latest data. handleClick
 * takes the panel and the tapped row: it marks that row, posts the first hero as a sticky event,
 * and then either sends the vocation message or applies it, depending on whether this device is a
 * client.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.ConnectionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.model.endless.HeroType;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessDataManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsgHandler;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.List;

/**
 * The endless mode's hero-select panel: lists the hero types of the endless data while heroes are
 * chosen; a tap on an unlocked type picks its first-level hero for the local player.
 */
public class RightLayerPanel {
    private static RightLayerPanel instance;

    final Activity activity;
    private PopupWindow popupWindow;
    private LinearLayout container;

    private RightLayerPanel(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asking with a different activity replaces the stored instance with a new, empty panel.
     */
    public static synchronized RightLayerPanel get(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new RightLayerPanel(activity);
        }
        return instance;
    }

    private void fillHeroTypes() {
        // The container is cleared first so repeated shows don't stack duplicate rows; a null type
        // list leaves the panel empty.
        container.removeAllViews();
        List<HeroType> types = EndlessDataManager.getInstance().getHeroTypes();
        if (types == null) {
            return;
        }
        for (HeroType type : types) {
            TextView item = new TextView(activity);
            item.setText(type.mName);
            item.setTag(type);
            // The padding is in raw pixels, not dp.
            item.setPadding(16, 8, 16, 8);
            // A locked type, or one without heroes, is listed but can't be picked.
            boolean choosable = type.isUnlock && type.mHeros != null && !type.mHeros.isEmpty();
            // The choosable check is what keeps mHeros.get(0) in handleClick from failing on an
            // empty or null hero list for rows built here.
            item.setEnabled(choosable);
            if (choosable) {
                item.setOnClickListener(PlayerItemClickListener.create(this));
            }
            container.addView(item);
        }
    }

    static void handleClick(RightLayerPanel owner, View view) {
        // The tag is the HeroType that fillHeroTypes attached to this row.
        HeroType type = (HeroType) view.getTag();
        // Exactly one row, the tapped one, ends up selected; every other row is cleared.
        for (int i = 0; i < owner.container.getChildCount(); i++) {
            View child = owner.container.getChildAt(i);
            child.setSelected(child == view);
        }
        // Level 1 plays the type's first hero; ELHeroMgr and EndlessHeroManager take it from here.
        EventBusUtils.postStickyEvent(type.mHeros.get(0));
        // The host equips the hero's vocation: a joined player sends it, the host applies its own.
        VocationMsg msg = EndlessDataManager.toVocationMsg(type.mHeros.get(0));
        // The message is stamped with this device's session id and the "set" tag before it is sent
        // or applied.
        msg.clientID = GameState.sessionId;
        msg.tag = "set";
        if (ConnectionUtils.isClient()) {
            FloatWatchManager.getInstance().send(msg);
        } else {
            VocationMsgHandler.getInstance().syncVocation(msg);
        }
    }

    public void show() {
        if (popupWindow == null) {
            container = new LinearLayout(activity);
            container.setOrientation(LinearLayout.VERTICAL);
            // WRAP_CONTENT in both directions, so the popup sizes itself to the hero list.
            popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        fillHeroTypes();
        // The list is refilled even when the popup is already showing, so a second show refreshes
        // it in place without showing the popup again.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0);
        }
    }

    public void hide() {
        // Does nothing before the first show or when the popup is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
