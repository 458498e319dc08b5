/*
 * Popup that shows the three prop cards (clear monsters, respawn, upgrade), lets the player select
 * one, and then buy or use it. The constructor builds the views, registers click and EventBus
 * listeners, then draws the initial state. refreshCards redraws highlights, counts and buttons
 * from PropCardManager whenever the selection changes or a card-use, death, respawn or EmptyEvent
 * arrives. Clear-monster use goes through LevelInfoAction, while respawn events are filtered by
 * ClientIdMapper and handled by ResetStateAction; these share the useBlocked flag. release must be
 * called to stop receiving events.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELPropCard;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELCardUseResultEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELPlayerRespawnEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.EmptyEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.PlayerDiedEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.ELHeroMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessGameController;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.PropCardManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 道具卡弹框
 */

public class PropCardDialog implements View.OnClickListener {

    /**
     * These values are the card type passed to PropCardManager.useCard and the values of
     * selectedCard; they are package-visible because LevelInfoAction uses CLEAR_MONSTER_CARD.
     */
    static final int CLEAR_MONSTER_CARD = 1; // 清怪卡
    static final int RESPAWN_CARD = 2; //复活卡
    static final int UPGRADE_CARD = 3; //升级卡

    private Context context;

    private PopupWindow popupWindow;
    private View contentView;

    private ImageView clearMonsterCardView;
    private ImageView respawnCardView;
    private ImageView upgradeCardView;

    private TextView clearMonsterCardCountText;
    private TextView respawnCardCountText;
    private TextView upgradeCardCountText;

    private TextView descText;

    private View buyButton;
    private ImageView useButton;


    /**
     * Starts on the clear-monster card, so the first refreshCards highlights it and shows its
     * description.
     */
    private int selectedCard = CLEAR_MONSTER_CARD;

    /**
     * Package-visible so ResetStateAction can clear it; PlayerDiedEvent sets it and EmptyEvent or
     * a local respawn clears it. It only affects the use button while the respawn card is
     * selected.
     */
    boolean useBlocked;


    /**
     * initViews must run before registerListeners and refreshCards, because both dereference the
     * view fields it assigns.
     */
    public PropCardDialog(Context context){
        this.context = context;
        initViews();
        registerListeners();
        refreshCards();
    }

    private void updateCardInfo(ELPropCard propCard){
    }

    /**
     * true shows only the buy button; false shows only the use button, first resetting it to
     * clickable with the normal image so a disabled state does not carry over from an earlier
     * refresh.
     */
    private void updateButtons(boolean isBuy){
        if (isBuy){
            buyButton.setVisibility(View.VISIBLE);
            useButton.setVisibility(View.GONE);
        } else {
            buyButton.setVisibility(View.GONE);
            useButton.setVisibility(View.VISIBLE);
            useButton.setClickable(true);
            useButton.setImageResource(AppResources.DrawableRes.el_selector_use_card);
            // With the respawn card selected and useBlocked false, the use button becomes
            // unclickable with the unusable-card image; once a PlayerDiedEvent sets useBlocked it
            // stays enabled.
            if(selectedCard == PropCardDialog.RESPAWN_CARD &&  !useBlocked) {
                useButton.setClickable(false);
                useButton.setImageResource(AppResources.DrawableRes.el_useless_propcard);
            }
        }
    }

    private void registerListeners(){
        // From here on, EventBus delivers events that redraw the views until release unregisters
        // this dialog.
        EventBusUtils.registerSubscriber(this);
        buyButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
        clearMonsterCardView.setOnClickListener(this);
        respawnCardView.setOnClickListener(this);
        upgradeCardView.setOnClickListener(this);
    }

    private void initViews(){

        // Fixed at 307 by 254 dp, converted to pixels; show centres the popup using these pixel
        // sizes.
        popupWindow = new PopupWindow(DensityUtil.dpToPx(context,307),DensityUtil.dpToPx(context,254));
        // Outside touches are reported to the popup and it takes no focus, so the underlying
        // window keeps focus; color 0 gives a fully transparent background.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        contentView = View.inflate(context, AppResources.LayoutRes.endless_prop_dialog, null);
        popupWindow.setContentView(contentView);

        clearMonsterCardView = (ImageView) contentView.findViewById(AppResources.IdRes.clear_monster_card);
        respawnCardView = (ImageView) contentView.findViewById(AppResources.IdRes.respawn_card);
        upgradeCardView = (ImageView) contentView.findViewById(AppResources.IdRes.upgrade_card);

        descText = (TextView) contentView.findViewById(AppResources.IdRes.tv_desc);

        buyButton = contentView.findViewById(AppResources.IdRes.btn_buy);
        useButton = (ImageView) contentView.findViewById(AppResources.IdRes.btn_use);

        clearMonsterCardCountText = (TextView) contentView.findViewById(AppResources.IdRes.tv_clear_monster_card_count);
        respawnCardCountText = (TextView) contentView.findViewById(AppResources.IdRes.tv_respawn_card_count);
        upgradeCardCountText = (TextView) contentView.findViewById(AppResources.IdRes.tv_upgrade_card_count);

    }

    /**
     * Acts only on selectedCard; respawn and upgrade dismiss right away, while clear-monster
     * leaves dismissal to LevelInfoAction once level info arrives.
     */
    private void useSelectedCard(){
        switch (selectedCard){
            case CLEAR_MONSTER_CARD:
                // Level info is observed on the Android main thread because LevelInfoAction shows
                // toasts and may dismiss the popup; each tap makes a new subscription.
                EndlessGameController.getInstance().levelInfoObservable()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(LevelInfoAction.create(this));
                break;
            case RESPAWN_CARD:
                PropCardManager.getInstance().useCard(GameState.sessionId, GameState.sessionId, RESPAWN_CARD);
                dismissPopup();
                break;
            case UPGRADE_CARD:
                ELHeroMgr.getInstance().upgrade(true);
                dismissPopup();
                break;
        }
    }

    /**
     * A toast refuses the purchase when the service reports no login; if that remote call throws,
     * the exception is printed and the method continues to the card switch.
     */
    private void buyCard(){
        try{
            if (ServiceHelper.getService().isNotLoggedIn()) {
                ToastUtils.showShortText("请先登录后再购买");
                return;
            }
        }catch (RemoteException e){
            e.printStackTrace();
        }

        switch (selectedCard){
            case CLEAR_MONSTER_CARD:
                this.updateCardInfo(PropCardManager.getInstance().getClearMonsterCard());
                break;
            case RESPAWN_CARD:
                this.updateCardInfo(PropCardManager.getInstance().getReviveCard());
                break;
            case UPGRADE_CARD:
                this.updateCardInfo(PropCardManager.getInstance().getLevelUpCard());
                break;
        }
    }

    final void refreshCards(){
        // All three highlights are cleared first, so switching, for example, from clear-monster to
        // upgrade removes the old highlight before the new one is drawn.
        clearMonsterCardView.setImageResource(0);
        upgradeCardView.setImageResource(0);
        respawnCardView.setImageResource(0);

        if (selectedCard == CLEAR_MONSTER_CARD){
            descText.setText("清除本关卡所有怪物（BOSS关除外)");
            clearMonsterCardView.setImageResource(AppResources.DrawableRes.el_card_highlight);
        } else if (selectedCard == UPGRADE_CARD){
            descText.setText("立即提升1级(英雄已满级无法使用)");
            upgradeCardView.setImageResource(AppResources.DrawableRes.el_card_highlight);
        } else if(selectedCard == RESPAWN_CARD){
            descText.setText("立即复活所有死去的队友");
            respawnCardView.setImageResource(AppResources.DrawableRes.el_card_highlight);
        }


        // Counts are re-read from PropCardManager on every call, so labels and buttons follow the
        // latest owned totals.
        ELPropCard clearMonsterCard = PropCardManager.getInstance().getClearMonsterCard();
        ELPropCard respawnCard = PropCardManager.getInstance().getReviveCard();
        ELPropCard upgradeCard = PropCardManager.getInstance().getLevelUpCard();

        // A count of 2 makes the label read 拥有2张.
        clearMonsterCardCountText.setText("拥有"+clearMonsterCard.count +"张");
        respawnCardCountText.setText("拥有"+respawnCard.count +"张");
        upgradeCardCountText.setText("拥有"+upgradeCard.count +"张");

        // A count of 0 for the selected card shows the buy button; any other count shows use, e.g.
        // 3 upgrade cards with upgrade selected shows use.
        switch (selectedCard){
            case CLEAR_MONSTER_CARD:
                updateButtons(clearMonsterCard.count == 0);
                break;
            case RESPAWN_CARD:
                updateButtons(respawnCard.count == 0);
                break;
            case UPGRADE_CARD:
                updateButtons(upgradeCard.count == 0);
                break;
        }
    }

    /**
     * The isShowing check lets LevelInfoAction, useSelectedCard and release call this whether or
     * not the popup is open.
     */
    final void dismissPopup(){
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Requires the context to be an Activity. Integer division centres it: a 1080 px screen and a
     * 921 px popup give x = (1080 - 921) / 2 = 79.
     */
    public void show(){
        if (!popupWindow.isShowing()){
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                    (DensityUtil.getScreenWidth() - popupWindow.getWidth()) / 2,
                    (DensityUtil.getScreenHeight() - popupWindow.getHeight()) / 2);
        }
    }

    /**
     * Unregisters first so no event redraws views during teardown, then hides the popup and drops
     * any dismiss listener.
     */
    public void release(){
        EventBusUtils.unregisterSubscriber(this);
        dismissPopup();
        popupWindow.setOnDismissListener(null);
    }

    /**
     * Buy and use act on selectedCard; tapping a card image only changes the selection and
     * redraws.
     */
    @Override
    public void onClick(View view) {
        if (view == buyButton){
            buyCard();
        } else if (view == useButton){
            useSelectedCard();
        }
        else if (view == clearMonsterCardView){
            selectedCard = CLEAR_MONSTER_CARD;
            refreshCards();
        } else if (view == respawnCardView){
            selectedCard = RESPAWN_CARD;
            refreshCards();
        }
        else if (view == upgradeCardView){
            selectedCard = UPGRADE_CARD;
            refreshCards();
        }
    }

    /**
     * A use result can change owned counts, so labels and buttons are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELCardUseResultEvent cardUseResultEvent){
        refreshCards();
    }

    /**
     * Each respawned id is compared with the local session id; only a match reaches
     * ResetStateAction, once per matching entry, so a list without the local player changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ELPlayerRespawnEvent playerRespawnEvent){
        rx.Observable.from(playerRespawnEvent.clientIds).filter(ClientIdMapper.getInstance())
                .subscribe(ResetStateAction.create(this));
    }

    /**
     * Setting useBlocked keeps the use button enabled in updateButtons while the respawn card is
     * selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayerDiedEvent playerDiedEvent){
        useBlocked = true;
        refreshCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmptyEvent emptyEvent){
        useBlocked = false;
        refreshCards();
    }

}
