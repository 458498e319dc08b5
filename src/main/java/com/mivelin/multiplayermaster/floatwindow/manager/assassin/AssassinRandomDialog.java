/*
 * Shows a non-cancellable lottery dialog for one random item. show fills in the icon, name and
 * description, hides the item panel, and wires the next button through RoleItemClickListener. The
 * button drives a two-step flow in onNextClick. The first press reveals the item and passes each
 * entry of randomItem.items to GrantItemAction. The second press closes the dialog and runs the
 * optional callback. grantItem chooses where a granted McItem goes by its id.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;
import rx.functions.Action0;

import com.mivelin.multiplayermaster.core.analytics.ConnectionUtils;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinRandomPool;
import com.mivelin.multiplayermaster.core.model.assassin.McItem;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.squareup.picasso.Picasso;

public class AssassinRandomDialog {
    /**
     * Replaced by every show call, so dismiss and onNextClick act on the most recently shown
     * dialog.
     */
    Dialog dialog = null;

    // First click reveals the item and grants its contents; the next click closes the dialog.
    void onNextClick(View layoutItem, ImageView centerImage, TextView messageText, TextView nextText,
            AssassinRandomPool.RandomItem randomItem, Action0 callback, View clicked) {
        // The panel's visibility holds the step. show sets it to INVISIBLE, so the first press
        // takes this branch and the second press the else branch.
        if (layoutItem.getVisibility() != View.VISIBLE) {
            layoutItem.setVisibility(View.VISIBLE);
            centerImage.setImageResource(AppResources.DrawableRes.assassin_random_scene_after_bg);
            messageText.setText("");
            nextText.setText(AppContext.getString2(AppResources.StringRes.assassin_lotterydraw_shop));
            // Observable.from emits each item in list order, so all contents are granted during
            // this first press.
            Observable.from(randomItem.items).subscribe(GrantItemAction.getInstance());
        } else {
            dialog.dismiss();
            if (callback != null) {
                callback.call();
            }
        }
    }

    /**
     * Values that are not McItem are ignored. Id -11 deducts count gold, because addGold receives
     * the negated count. Id -10 requests the minimap. Any other id becomes an ItemMsg tagged with
     * the session id; a client sends it through FloatWatchManager, and anything else adds it
     * locally through ItemManager.
     */
    static void grantItem(Object o) {
        if (o instanceof McItem) {
            McItem item = (McItem) o;
            if (item.id == -11) {
                AssassinGameStatsMgr.getInstance().addGold(-item.count);
            } else if (item.id == -10) {
                AssassinMinimapMgr.getInstance().requestEnable();
            } else {
                ItemMsg msg = new ItemMsg((McItem) o);
                msg.clientId = GameState.sessionId;
                if (ConnectionUtils.isClient()) {
                    FloatWatchManager.getInstance().send(msg);
                } else {
                    ItemManager.addItem(msg);
                }
            }
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show(Context context, final AssassinRandomPool.RandomItem randomItem, Action0 callback) {
        dialog = new Dialog(context, AppResources.StyleResources.NoTitleDialog);
        dialog.setContentView(AppResources.LayoutRes.assassin_random_scene);
        final View layoutItem = dialog.findViewById(AppResources.IdRes.random_item_container);
        final ImageView centerImage = (ImageView) dialog.findViewById(AppResources.IdRes.bg);
        ImageView iconImage = (ImageView) dialog.findViewById(AppResources.IdRes.img_item_icon);
        TextView nameText = (TextView) dialog.findViewById(AppResources.IdRes.txt_item_name);
        TextView descText = (TextView) dialog.findViewById(AppResources.IdRes.txt_item_desc);
        final TextView messageText = (TextView) dialog.findViewById(AppResources.IdRes.txt_message_1);
        final TextView nextText = (TextView) dialog.findViewById(AppResources.IdRes.btn_next);
        // Picasso loads the icon asynchronously, so the image can appear after the dialog is
        // shown.
        Picasso.with(context).load(randomItem.icon).into(iconImage);
        nameText.setText(randomItem.name);
        descText.setText(randomItem.getDesc());
        layoutItem.setVisibility(View.INVISIBLE);
        // Back and outside touches cannot close the dialog, so only the two-step button flow ends
        // it and reaches the callback.
        dialog.setCancelable(false);
        messageText.setText(Html.fromHtml(AppContext.getString2(AppResources.StringRes.assassin_lotterydraw_Shopkeeper)));
        dialog.show();
        nextText.setOnClickListener(RoleItemClickListener.create(
                this,
                layoutItem,
                centerImage,
                messageText,
                nextText,

                randomItem,
                callback
        ));

    }
}
