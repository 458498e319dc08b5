/*
 * Drives the open-VIP screen. It builds fixed lists of VIP perks and level steps, reads the
 * current user's VIP status into a VipLevel, and pushes these to OpenVIPActivity through
 * updateView. refresh moves to state 1 and, when the core is ready and not syncing, subscribes to
 * the recharge request with RechargeSuccessAction and RechargeErrorAction. Those actions call back
 * into showRechargeData and setState, which reports each state change to the StateListener.
 * Screen-facing methods use the activity, so the presenter must be built with the activity
 * constructor before they are called.
 */
package com.mivelin.multiplayermaster.vip;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.VipLevel;
import com.mivelin.multiplayermaster.bean.VipPower;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;

import java.util.ArrayList;
import java.util.List;

public class OpenVipPresenter {

    public interface StateListener {
        void onStateChanged(int state);
    }

    public interface DataBeanCallback {
        void onDataBeanReceived(BaseVipReChargeRsp.DataBean dataBean);
    }

    /**
     * Left null by the no-argument constructor; updateView, showRechargeData and getUserVipInfo
     * for VIP types 1 and 2 all dereference it.
     */
    private OpenVIPActivity activity;

    /**
     * Optional; while null, state changes are only stored.
     */
    private StateListener listener;

    /**
     * 0 until refresh sets 1; the recharge actions set 2 on any response and 3 on an error.
     */
    private int state = 0;

    public OpenVipPresenter() {
    }

    public OpenVipPresenter(OpenVIPActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-private so the recharge actions in this package can report results; the state is
     * stored before the listener hears it.
     */
    void setState(int state) {
        this.state = state;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
    /**
     * Returns a new list of nine perks on every call. Each perk carries a required level (1 for
     * the first five, 2 for ft and sftq, 3 for the command perk, 4 for the minigame perk) and a
     * string key.
     */
    private List<VipPower> buildVipPowers() {
        List<VipPower> video = new ArrayList<VipPower>();
        VipPower badge = new VipPower();
        badge.setTitle(AppContext.getString2(R.string.mm_vip_power_distinguished_mark));
        badge.setGrayIconRes(R.drawable.vip_zgbz_icon_gray);
        badge.setIconRes(R.drawable.vip_zgbz_icon1);

        badge.setLevel(1);
        badge.setDescriptionRes(R.string.mm_vip_power_info_distinguished_mark);
        badge.setDetailIconRes(R.drawable.mm_vip_power_info_distinguished_mark_image);
        badge.setKey("badge");

        VipPower effects = new VipPower();
        effects.setTitle(AppContext.getString2(R.string.mm_vip_power_room_effects));
        effects.setGrayIconRes(R.drawable.vip_fjtx_icon_gray);
        effects.setIconRes(R.drawable.vip_fjtx_icon);
        effects.setLevel(1);
        effects.setDescriptionRes(R.string.mm_vip_power_info_room_effects);
        effects.setDetailIconRes(R.drawable.vip_fjtx_detail_icon);
        effects.setKey("effects");

        VipPower skin = new VipPower();
        skin.setTitle(AppContext.getString2(R.string.mm_vip_power_change_skin));
        skin.setGrayIconRes(R.drawable.vip_hf_icon_gray);
        skin.setIconRes(R.drawable.vip_hf_icon);
        skin.setLevel(1);
        skin.setDescriptionRes(R.string.mm_vip_power_info_change_skin);
        skin.setDetailIconRes(R.drawable.mm_vip_power_info_change_skin_image);
        skin.setKey("skin");

        VipPower vipqthy = new VipPower();
        vipqthy.setTitle(AppContext.getString2(R.string.mm_vip_upgrade_offers));
        vipqthy.setGrayIconRes(R.drawable.vip_yhsj_icon_gray);
        vipqthy.setIconRes(R.drawable.vip_yhsj_icon);
        vipqthy.setLevel(1);
        vipqthy.setDescriptionRes(R.string.mm_function_intros_up);
        vipqthy.setDetailIconRes(R.drawable.vip_sjyh_detail_icon);
        vipqthy.setKey("yhsj");

        VipPower vipFri = new VipPower();
        vipFri.setTitle(AppContext.getString2(R.string.mm_vip_friends_privileges));
        vipFri.setGrayIconRes(R.drawable.vip_hytq_icon_gray);
        vipFri.setIconRes(R.drawable.vip_hytq_icon);
        vipFri.setLevel(1);
        vipFri.setDescriptionRes(R.string.mm_function_intros_friend);
        vipFri.setDetailIconRes(R.drawable.vip_hytq_detail_icon);
        vipFri.setKey("hytq");

        VipPower ft = new VipPower();
        ft.setTitle(AppContext.getString2(R.string.mm_vip_intros_5m_kick));
        ft.setGrayIconRes(R.drawable.vip_ft_icon_gray);
        ft.setIconRes(R.drawable.vip_ft_icon);
        ft.setLevel(2);
        ft.setDescriptionRes(R.string.mm_function_intros_kick);
        ft.setDetailIconRes(R.drawable.vip_ft_detail_icon);
        ft.setKey("ft");

        VipPower sftq = new VipPower();
        sftq.setTitle(AppContext.getString2(R.string.mm_vip_game_battle));
        sftq.setGrayIconRes(R.drawable.vip_sftq_icon_gray);
        sftq.setIconRes(R.drawable.vip_sftq_icon);
        sftq.setLevel(2);
        sftq.setDescriptionRes(R.string.mm_function_intros_battle);
        sftq.setDetailIconRes(R.drawable.vip_sftq_detail_icon);
        sftq.setKey("sftq");

        VipPower ml = new VipPower();
        ml.setTitle(AppContext.getString2(R.string.mm_vip_game_command));
        ml.setGrayIconRes(R.drawable.vip_xgml_icon_gray);
        ml.setIconRes(R.drawable.vip_xgml_icon);
        ml.setLevel(3);
        ml.setDescriptionRes(R.string.mm_function_intros_command);
        ml.setDetailIconRes(R.drawable.vip_yxxgml_detail_icon);
        ml.setKey("yxml");

        VipPower freeMinigame = new VipPower();
        freeMinigame.setTitle(AppContext.getString2(R.string.mm_vip_free_minigame));
        freeMinigame.setGrayIconRes(R.drawable.vip_item_minigame_gray);
        freeMinigame.setIconRes(R.drawable.vip_item_minigame);
        freeMinigame.setLevel(4);
        freeMinigame.setDescriptionRes(R.string.mm_function_intros_minigame);
        freeMinigame.setDetailIconRes(R.drawable.vip_xyxmf_detail_icon);
        freeMinigame.setKey("xyxrw");


        video.add(badge);
        video.add(effects);
        video.add(skin);
        video.add(vipqthy);
        video.add(vipFri);
        video.add(ft);
        video.add(sftq);
        video.add(ml);
        video.add(freeMinigame);
        return video;
    }

    /**
     * Returns five new steps for levels 0 to 4, with progress rising by about 0.063 per step
     * (0.048, 0.111, 0.174, 0.237, 0.3). Levels 1 to 4 are explicitly unlocked; level 0 keeps
     * VipLevel's default.
     */
    private List<VipLevel> buildVipLevels() {
        List<VipLevel> levels = new ArrayList<VipLevel>();
        VipLevel startItem = new VipLevel();
        startItem.setLevel(0);
        startItem.setImageRes(R.drawable.open_vip_level_bg3);
        levels.add(startItem);

        // Setting the progress after the add still takes effect, because the list holds the same
        // object.
        startItem.setProgress(0.048);

        VipLevel vip1 = new VipLevel();
        vip1.setLevel(1);
        vip1.setImageRes(R.drawable.open_vip_level1_icon);
        vip1.setProgress(0.111);
        vip1.setLocked(false);
        levels.add(vip1);


        VipLevel vip2 = new VipLevel();
        vip2.setLevel(2);
        vip2.setImageRes(R.drawable.open_vip_level2_icon);
        vip2.setProgress(0.174);
        vip2.setLocked(false);
        levels.add(vip2);


        VipLevel vip3 = new VipLevel();
        vip3.setLevel(3);
        vip3.setImageRes(R.drawable.open_vip_level3_icon);
        vip3.setProgress(0.237);
        vip3.setLocked(false);
        levels.add(vip3);


        VipLevel vip4 = new VipLevel();
        vip4.setLevel(4);
        vip4.setImageRes(R.drawable.open_vip_level4_icon);
        vip4.setProgress(0.3);
        vip4.setLocked(false);
        levels.add(vip4);

        return levels;
    }

    public void refresh() {
        setState(1);
        // If the core is not ready or is syncing, no request is made and the state stays at 1 with
        // no further callback.
        if (CoreStatus.isCoreReadyFor(activity) && !CoreStatus.isCoreSyncing()) {
            // Assumes UserManager already holds a user, since getUser() is dereferenced directly
            // here.
            ServerConnector.getVipRecharge(UserManager.getInstance().getUser().getUserId())
                    .subscribe(RechargeSuccessAction.create(this), RechargeErrorAction.create(this));
        }
    }

    /**
     * Passes the bean straight to the caller's callback; the presenter keeps no copy.
     */
    public void onDataBeanReceived(BaseVipReChargeRsp.DataBean dataBean, DataBeanCallback callback) {
        callback.onDataBeanReceived(dataBean);
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * Called by RechargeSuccessAction only for a code-200 response.
     */
    protected void showRechargeData(List<BaseVipReChargeRsp.DataBean> dataBeans) {
        activity.setPopupVipList(dataBeans);
    }

    /**
     * Identical to refresh, including the state change to 1.
     */
    public void reload() {
        refresh();
    }

    /**
     * Rebuilds the level, user and perk objects on each call, so the activity always gets fresh
     * instances.
     */
    public void updateView() {
        activity.showLevelSelector(getVipLevels(), getUserVipInfo());
        activity.setPowerList(getVipPowers());
    }

    protected List<VipLevel> getVipLevels() {
        return buildVipLevels();
    }

    /**
     * When there is no user, returns a bare VipLevel with no level, expiry or avatar set.
     */
    public VipLevel getUserVipInfo() {
        String expired = null;
        VipLevel levelItem = new VipLevel();
        if (UserManager.getInstance().getUser() != null) {
            levelItem.setLevel(UserManager.getInstance().getUser().getVipLevel());
            switch (UserManager.getInstance().getUser().getVipType())
            {
                case 1:
                    //已开通
                    String dateTime = UserManager.getInstance().getUser().getVipExpireDate();
                    // Keeps only the text before the first space, but only if that space is at
                    // index 2 or later. With no space (-1) or a space at index 0 or 1, the whole
                    // string is used.
                    int index = dateTime.indexOf(" ");
                    if (index > 1){
                        dateTime = dateTime.substring(0, index);
                    }
                    // Type 1 fills the open-expiry template with the trimmed date; type 2 uses the
                    // fixed overdue text; any other type leaves expired null.
                    expired = String.format(activity.getString(R.string.mm_vip_open_expire), dateTime);
                    break;
                case 2:
                    //已过期
                    expired = activity.getString(R.string.mm_vip_open_overdueed);
                    break;
                default:
                    break;
            }
            // The expired flag comes from the user's own field and is set separately from the
            // type-based text above.
            levelItem.setExpired(UserManager.getInstance().getUser().isVipIsExpire());
            levelItem.setExpireText(expired);
            levelItem.setAvatarUrl(UserManager.getInstance().getUser().getAvatarUrl());
        }
        return levelItem;
    }

    public List<VipPower> getVipPowers() {
        return buildVipPowers();
    }

    public int getState() {
        return state;
    }

}
