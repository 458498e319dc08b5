/*
 * Shows the VIP purchase screen: a level curve, a grid of perks for the chosen level, and a button
 * that opens a plan popup and pays for the chosen plan through PayUtils. A purchase starts in
 * selectVip, which asks OpenVipPresenter to resolve the plan, stores it in selectedVipBean and
 * calls startUnlock. startUnlock either sends the user to LoginActivity or consumes the plan with
 * payCallback, whose three outcomes show a success, recharge or failure dialog. The methods share
 * userKey, selectedVipBean, selectedVipLevel, vipPopup and pendingCharge, and most analytics calls
 * are keyed by the plan's level and type. onCreate must read the cookie key and run initData
 * before bindListeners, because the listeners read payPresenter, vipPopup and userKey.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.VipLevel;
import com.mivelin.multiplayermaster.bean.VipPower;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseOVipLeftResp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameRechargeDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameUnlockDialog;
import com.mivelin.multiplayermaster.ui.dialog.VipFailDialog;
import com.mivelin.multiplayermaster.ui.dialog.VipOpenSuccessDialog;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.vip.OpenVipPopup;
import com.mivelin.multiplayermaster.vip.OpenVipPresenter;
import com.mivelin.multiplayermaster.vip.VipPowerAdapter;
import com.mivelin.multiplayermaster.view.VIPLevelBesselView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribes to EventBus between onCreate and onDestroy so that token and connection events can
 * refresh the VIP state while the screen is open.
 */
public class OpenVIPActivity extends BaseActivity {

    /**
     * Level curve; its tips listener shows remaining time and its point listener changes the
     * selected level.
     */
    VIPLevelBesselView vipLevelView;
    private List<View> viewList;
    private GridView powerGridView;
    private Button openVipButton;

    /**
     * Plan popup. It is replaced with a new instance after a successful payment, a login return or
     * a recharge prompt. showPopup, setPopupVipList and onKeyDown use it without a null check, so
     * they rely on initData having created it.
     */
    OpenVipPopup vipPopup;

    OpenVipPresenter payPresenter;

    VipPowerAdapter powerAdapter;
    /**
     * Consume callback built in initData and passed to PayUtils.consumeItemAsync by both
     * startUnlock and payHelper, so the same outcome handling applies to either path.
     */
    PayUtils.ConsumeCallback payCallback;
    /**
     * Runs when the purchase dialog is confirmed; it is built in initData and handed to each new
     * MiniGameUnlockDialog.
     */
    private MiniGameUnlockDialog.UnlockCallback payHelper;
    private MiniGameUnlockDialog purchaseDialog;
    private MiniGameRechargeDialog chargingDialog;
    /**
     * The plan being bought, set only in selectVip's callback. The payCallback handlers,
     * showPurchaseDialog and the report methods dereference it, so they must run only after a plan
     * was chosen.
     */
    BaseVipReChargeRsp.DataBean selectedVipBean;
    /**
     * Session key taken from the saved cookies. An empty value counts as not logged in everywhere
     * in this class, and it is re-read on forced connection events.
     */
    String userKey = "";

    private Bundle extras;

    /**
     * Set to true when a consume ends in onRetry and the recharge dialog opens; the next onSuccess
     * sends charge-path events and then clears it.
     */
    private boolean pendingCharge = false;

    /**
     * Set once a login started from this screen returns RESULT_OK; a later forced connection event
     * then refreshes the state and reopens the popup.
     */
    private boolean returnedFromLogin = false;

    /**
     * Remaining VIP time per level from the server. loadVipLeft replaces it only on code 200, so a
     * failed fetch keeps the previous entries.
     */
    ArrayList<BaseOVipLeftResp.DataBean> leftVipList = new ArrayList<BaseOVipLeftResp.DataBean>();
    /**
     * Level the popup opens on. It is reset to the user's current level (0 for non-VIP users)
     * after payment and after login, and it follows the curve only when the curve is not in intro
     * mode.
     */
    int selectedVipLevel = 0;

    private String vipTag = null;

    /**
     * Queries the balance only when canPurchase allows it; both outcomes are only logged, so
     * nothing here changes the screen.
     */
    private void queryBalance(String sessionId) {
        if (canPurchase()) {
            PayUtils.queryBalance(sessionId, new PayUtils.BalanceCallback() {
                @Override
                public void onSuccess(int balance) {
                    Logger.d("jdoe pay balance : " + balance);
                }

                @Override
                public void onFailure() {
                    Logger.d("jdoe pay balance : error");
                }
            });
        }
    }

    /**
     * Sends the coin result event for the plan, chosen by level 1 to 4 and type 1, 3, 6 or 12,
     * with "_success" or "_fail" as the suffix. Any other level or type sends nothing. Example:
     * level 2, type 6, success calls reportVip2_6mUnlockButtonClick with the event
     * "vip2_6m_unclockbutton_click", "coin" and "_success". For level 3, types 3, 6 and 12 go
     * through the same reporter methods as level 1 but pass their own event names.
     */
    private void reportCoinUnlock(boolean success, BaseVipReChargeRsp.DataBean selectedVipBean) {
        if (selectedVipBean.getVipLevel() == 1) {
            if (selectedVipBean.getVipType() == 1) {
                if (success) {
                    EventReporter2.reportVip1mUnlockButtonClick("vip1m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip1mUnlockButtonClick("vip1m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (success) {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (success) {
                    EventReporter2.reportVip6mUnlockButtonClick("vip6m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip6mUnlockButtonClick("vip6m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (success) {
                    EventReporter2.reportVip12mUnlockButtonClick("vip12m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip12mUnlockButtonClick("vip12m_unclockbutton_click","coin","_fail");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 2){
            if (selectedVipBean.getVipType() == 1) {
                if (success) {
                    EventReporter2.reportVip2_1mUnlockButtonClick("vip2_1m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip2_1mUnlockButtonClick("vip2_1m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (success) {
                    EventReporter2.reportVip2_3mUnlockButtonClick("vip2_3m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip2_3mUnlockButtonClick("vip2_3m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (success) {
                    EventReporter2.reportVip2_6mUnlockButtonClick("vip2_6m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip2_6mUnlockButtonClick("vip2_6m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (success) {
                    EventReporter2.reportVip2_12mUnlockButtonClick("vip2_12m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip2_12mUnlockButtonClick("vip2_12m_unclockbutton_click","coin","_fail");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 3){
            if (selectedVipBean.getVipType() == 1) {
                if (success) {
                    EventReporter2.reportVip3_1mUnlockButtonClick("vip3_1m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip3_1mUnlockButtonClick("vip3_1m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (success) {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3_3m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3_3m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (success) {
                    EventReporter2.reportVip6mUnlockButtonClick("vip3_6m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip6mUnlockButtonClick("vip3_6m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (success) {
                    EventReporter2.reportVip12mUnlockButtonClick("vip3_12m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip12mUnlockButtonClick("vip3_12m_unclockbutton_click","coin","_fail");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 4){
            if (selectedVipBean.getVipType() == 1) {
                if (success) {
                    EventReporter2.reportVip4_1mUnlockButtonClick("vip4_1m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip4_1mUnlockButtonClick("vip4_1m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (success) {
                    EventReporter2.reportVip4_3mUnlockButtonClick("vip4_3m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip4_3mUnlockButtonClick("vip4_3m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (success) {
                    EventReporter2.reportVip4_6mUnlockButtonClick("vip4_6m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip4_6mUnlockButtonClick("vip4_6m_unclockbutton_click","coin","_fail");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (success) {
                    EventReporter2.reportVip4_12mUnlockButtonClick("vip4_12m_unclockbutton_click","coin","_success");
                }else {
                    EventReporter2.reportVip4_12mUnlockButtonClick("vip4_12m_unclockbutton_click","coin","_fail");
                }
            }
        }
    }

    /**
     * A null plan does nothing. Without a session key, or while the core is not ready or is
     * syncing, LoginActivity opens for result with PayUtils.privilegeCode, which onActivityResult
     * handles. Otherwise one unit of the plan id is consumed asynchronously, and the start events
     * are sent right after the request is issued rather than after its result.
     */
    private void startUnlock(BaseVipReChargeRsp.DataBean vip) {
        if (vip != null) {
            // This condition is the negation of canPurchase, so both methods accept the same
            // users.
            if (org.apache.commons.lang3.StringUtils.isEmpty(userKey) || !CoreStatus.isCoreReadyFor(this) || CoreStatus.isCoreSyncing()) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, PayUtils.privilegeCode);
            } else {
                PayUtils.consumeItemAsync(userKey, vip.getId(), 1, PayUtils.payCode, payCallback);
                reportUnlockStart(vip);
            }
        }
    }


    /**
     * Same level and type grid as reportCoinUnlock, keyed "result". It is called from onRetry with
     * false, and from onSuccess with true only when pendingCharge is set.
     */
    private void reportUnlockResult(boolean success, BaseVipReChargeRsp.DataBean selectedVipBean) {
        if (selectedVipBean.getVipLevel() == 1) {
            if (selectedVipBean.getVipType() == 1) {
                if (success) {
                    EventReporter2.reportVip1mUnlockButtonClick("vip1m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip1mUnlockButtonClick("vip1m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (success) {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (success) {
                    EventReporter2.reportVip6mUnlockButtonClick("vip6m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip6mUnlockButtonClick("vip6m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (success) {
                    EventReporter2.reportVip12mUnlockButtonClick("vip12m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip12mUnlockButtonClick("vip12m_unclockbutton_click","result","_fail");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 2){
            if (selectedVipBean.getVipType() == 1) {
                if (success) {
                    EventReporter2.reportVip2_1mUnlockButtonClick("vip2_1m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip2_1mUnlockButtonClick("vip2_1m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (success) {
                    EventReporter2.reportVip2_3mUnlockButtonClick("vip2_3m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip2_3mUnlockButtonClick("vip2_3m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (success) {
                    EventReporter2.reportVip2_6mUnlockButtonClick("vip2_6m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip2_6mUnlockButtonClick("vip2_6m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (success) {
                    EventReporter2.reportVip2_12mUnlockButtonClick("vip2_12m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip2_12mUnlockButtonClick("vip2_12m_unclockbutton_click","result","_fail");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 3){
            if (selectedVipBean.getVipType() == 1) {
                if (success) {
                    EventReporter2.reportVip3_1mUnlockButtonClick("vip3_1m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip3_1mUnlockButtonClick("vip3_1m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (success) {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3_3m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3_3m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (success) {
                    EventReporter2.reportVip6mUnlockButtonClick("vip3_6m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip6mUnlockButtonClick("vip3_6m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (success) {
                    EventReporter2.reportVip12mUnlockButtonClick("vip3_12m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip12mUnlockButtonClick("vip3_12m_unclockbutton_click","result","_fail");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 4){
            if (selectedVipBean.getVipType() == 1) {
                if (success) {
                    EventReporter2.reportVip4_1mUnlockButtonClick("vip4_1m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip4_1mUnlockButtonClick("vip4_1m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (success) {
                    EventReporter2.reportVip4_3mUnlockButtonClick("vip4_3m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip4_3mUnlockButtonClick("vip4_3m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (success) {
                    EventReporter2.reportVip4_6mUnlockButtonClick("vip4_6m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip4_6mUnlockButtonClick("vip4_6m_unclockbutton_click","result","_fail");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (success) {
                    EventReporter2.reportVip4_12mUnlockButtonClick("vip4_12m_unclockbutton_click","result","_success");
                }else {
                    EventReporter2.reportVip4_12mUnlockButtonClick("vip4_12m_unclockbutton_click","result","_fail");
                }
            }
        }
    }

    /**
     * Builds the toast text with one line per entry, "   <label> : <expire date>  Left", and a
     * newline only between entries, so nothing trails the last line. Example: entries for levels 1
     * and 4 give "   L1 : d1  Left\n   L4  : d2  Left", where L4 carries its extra space. An empty
     * list returns the empty string.
     */
    private String buildVipInfoText(List<BaseOVipLeftResp.DataBean> vipList) {
        String vip1 = getResources().getString(R.string.mm_vip_instro_vip1);
        String vip2 = getResources().getString(R.string.mm_vip_instro_vip2);
        String vip3 = getResources().getString(R.string.mm_vip_instro_vip3);
        String vip4 = getResources().getString(R.string.mm_vip_instro_vip4);
        String info = "";
        // an unknown level keeps the label of the previous entry
        String levelName = "";
        for (int i = 0; i < vipList.size(); i++) {
            switch (vipList.get(i).getVipLevel()) {
                case 1:
                    levelName = vip1;
                    break;
                case 2:
                    levelName = vip2;
                    break;
                case 3:
                    levelName = vip3;
                    break;
                case 4:
                    // The level 4 label gets a trailing space, so one more space appears before
                    // the colon on its line.
                    levelName = vip4 + " ";
                    break;
                default:
                    break;
            }
            info += "   " + levelName + " : " + vipList.get(i).getVipExpireDate() + "  Left";
            // Only entries before the last get a separator.
            if (i < vipList.size() - 1) {
                info += "\n";
            }
        }
        return info;
    }

    /**
     * Sends the plan's start events. isRenewal reflects whether the user is VIP when the request
     * is sent, so a current VIP gets "_renewal" and anyone else gets "_join". Type 1 plans also
     * send a "from" / "_intros" event first. Example: a non-VIP buying level 4, type 1 sends two
     * events, "from _intros" and then "type _join"; level 4, type 3 sends only "type _join".
     * Unlisted levels or types send nothing.
     */
    private void reportUnlockStart(BaseVipReChargeRsp.DataBean selectedVipBean) {
        boolean isRenewal = UserManager.getInstance().isVip() ? true : false;
        if (selectedVipBean.getVipLevel() == 1) {
            if (selectedVipBean.getVipType() == 1) {
                EventReporter2.reportVip1mUnlockButtonClick("vip1m_unclockbutton_click","from","_intros");
                if (isRenewal) {
                    EventReporter2.reportVip1mUnlockButtonClick("vip1m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip1mUnlockButtonClick("vip1m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (isRenewal) {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (isRenewal) {
                    EventReporter2.reportVip6mUnlockButtonClick("vip6m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip6mUnlockButtonClick("vip6m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (isRenewal) {
                    EventReporter2.reportVip12mUnlockButtonClick("vip12m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip12mUnlockButtonClick("vip12m_unclockbutton_click","type","_join");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 2){
            if (selectedVipBean.getVipType() == 1) {
                EventReporter2.reportVip2_1mUnlockButtonClick("vip2_1m_unclockbutton_click","from","_intros");
                if (isRenewal) {
                    EventReporter2.reportVip2_1mUnlockButtonClick("vip2_1m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip2_1mUnlockButtonClick("vip2_1m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (isRenewal) {
                    EventReporter2.reportVip2_3mUnlockButtonClick("vip2_3m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip2_3mUnlockButtonClick("vip2_3m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (isRenewal) {
                    EventReporter2.reportVip2_6mUnlockButtonClick("vip2_6m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip2_6mUnlockButtonClick("vip2_6m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (isRenewal) {
                    EventReporter2.reportVip2_12mUnlockButtonClick("vip2_12m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip2_12mUnlockButtonClick("vip2_12m_unclockbutton_click","type","_join");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 3){
            if (selectedVipBean.getVipType() == 1) {
                EventReporter2.reportVip3_1mUnlockButtonClick("vip3_1m_unclockbutton_click","from","_intros");
                if (isRenewal) {
                    EventReporter2.reportVip3_1mUnlockButtonClick("vip3_1m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip3_1mUnlockButtonClick("vip3_1m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (isRenewal) {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3_3m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip3mUnlockButtonClick("vip3_3m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (isRenewal) {
                    EventReporter2.reportVip6mUnlockButtonClick("vip3_6m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip6mUnlockButtonClick("vip3_6m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (isRenewal) {
                    EventReporter2.reportVip12mUnlockButtonClick("vip3_12m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip12mUnlockButtonClick("vip3_12m_unclockbutton_click","type","_join");
                }
            }
        }else if (selectedVipBean.getVipLevel() == 4){
            if (selectedVipBean.getVipType() == 1) {
                EventReporter2.reportVip4_1mUnlockButtonClick("vip4_1m_unclockbutton_click","from","_intros");
                if (isRenewal) {
                    EventReporter2.reportVip4_1mUnlockButtonClick("vip4_1m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip4_1mUnlockButtonClick("vip4_1m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 3) {
                if (isRenewal) {
                    EventReporter2.reportVip4_3mUnlockButtonClick("vip4_3m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip4_3mUnlockButtonClick("vip4_3m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 6) {
                if (isRenewal) {
                    EventReporter2.reportVip4_6mUnlockButtonClick("vip4_6m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip4_6mUnlockButtonClick("vip4_6m_unclockbutton_click","type","_join");
                }
            }else if (selectedVipBean.getVipType() == 12) {
                if (isRenewal) {
                    EventReporter2.reportVip4_12mUnlockButtonClick("vip4_12m_unclockbutton_click","type","_renewal");
                }else {
                    EventReporter2.reportVip4_12mUnlockButtonClick("vip4_12m_unclockbutton_click","type","_join");
                }
            }
        }
    }

    /**
     * Sets up state before the views exist. It builds the popup info with the player id, picks the
     * starting level (the user's VIP level, or 0 when not VIP), creates the popup and presenter,
     * asks the presenter to reload, fetches remaining time, and then builds payCallback and
     * payHelper. The presenter and popup must exist before bindListeners and
     * payPresenter.updateView run in onCreate.
     */
    private void initData() {
        viewList = new ArrayList<View>();
        // Final because the callbacks below capture it and reuse it each time they rebuild the
        // popup.
        final OpenVipPopup.OpenVipInfo info = new OpenVipPopup.OpenVipInfo();
        info.setPlayerId(UserManager.getInstance().getUserId() + "");
        int initVipLevel = 0;
        if (UserManager.getInstance().isVip()) {
            initVipLevel = UserManager.getInstance().getVipLevel();
        }
        selectedVipLevel = initVipLevel;
        Logger.d("jdoe initData selectVipLevel : " + selectedVipLevel);
        vipPopup = new OpenVipPopup(this, info, initVipLevel);
        payPresenter = new OpenVipPresenter(this);

        payPresenter.reload();
        loadVipLeft();

        // Handles the three consume outcomes: success refreshes the user and shows a confirmation,
        // onRetry opens the recharge dialog, and onFailure offers a retry through the purchase
        // dialog.
        payCallback = new PayUtils.ConsumeCallback() {

            @Override
            public void onSuccess() {
                // On success the balance is re-queried and a loading dialog stays up until the VIP
                // refresh below answers, whether that refresh succeeds or fails.
                Logger.d("jdoe vip onSuccess");
                queryBalance(userKey);
                LoadingDialog.show(OpenVIPActivity.this, "", null);
                UserManager.getInstance().refreshVipInfo(new UserManager.UserManagerCallback() {
                    @Override
                    public void onSuccess() {
                        LoadingDialog.dismiss();
                        String dialogText1 = getResources().getString(R.string.mm_vip_dialog_success_date1);
                        String dialogText2 = getResources().getString(R.string.mm_vip_dialog_success_date2);
                        String dialogText = "";
                        // Type 1 uses the first text and any larger type the second, so type 3
                        // shows "3 " plus the second text; the type number itself is put in front
                        // of the text.
                        if (selectedVipBean.getVipType() > 1) {
                            dialogText = dialogText2;
                        }else {
                            dialogText = dialogText1;
                        }
                        String expiredDate = UserManager.getInstance().getUser().getVipExpireDate();
                        // Keeps the part of the expiry value before its first space, so "D T"
                        // becomes "D". With no space, indexOf gives -1, and a space at index 0 or
                        // 1 also fails the check, so dateStr stays empty and the dialog shows only
                        // the padding.
                        int dateEndIdx = expiredDate.indexOf(" ");
                        String dateStr = "";
                        if (dateEndIdx > 1) {
                            dateStr = UserManager.getInstance().getUser().getVipExpireDate().substring(0, dateEndIdx);
                        }
                        final VipOpenSuccessDialog successDialog = new VipOpenSuccessDialog(OpenVIPActivity.this, R.style.NormalDialogStyle);;
                        successDialog.setFirstText(selectedVipBean.getVipType() + " " + dialogText)
                                .setSecondText(String.format(getResources().getString(R.string.mm_vip_dialog_success_expired_date), "  " + dateStr));
                        successDialog.show();
                        // The time tag joins level and type, so level 2, type 3 reports "_2_3".
                        EventReporter2.reportVipGoodSell("vip_goodsell","time","_" + selectedVipBean.getVipLevel() + "_" + selectedVipBean.getVipType());
                        // The popup is rebuilt at the user's refreshed level, and the presenter
                        // reloads so the new popup is filled again. This happens only when a popup
                        // already existed.
                        if (vipPopup != null) {
                            int initVipLevel = 0;
                            if (UserManager.getInstance().isVip()) {
                                initVipLevel = UserManager.getInstance().getVipLevel();
                            }
                            selectedVipLevel = initVipLevel;
                            Logger.d("jdoe onSuccess selectVipLevel : " + selectedVipLevel);
                            vipPopup = null;
                            vipPopup = new OpenVipPopup(OpenVIPActivity.this, info, initVipLevel);
                            payPresenter.reload();
                        }
                        // Fetches remaining time again so the tips toast shows the new expiry.
                        loadVipLeft();
                    }

                    @Override
                    public void onFailure() {
                        LoadingDialog.dismiss();
                    }
                });
                // Runs right after the refresh request starts, not when it finishes. A success
                // that follows a recharge prompt sends charge-path events and clears the flag; any
                // other success is reported as a plain buy.
                if (pendingCharge) {
                    EventReporter2.reportVipUnlockSuccess("vip_unlock_sucess","type","charge");
                    reportCoinUnlock(true, selectedVipBean);
                    reportUnlockResult(true, selectedVipBean);
                    pendingCharge = false;
                } else {
                    EventReporter2.reportVipUnlockSuccess("vip_unlock_sucess","type","buy");
                }
            }

            @Override
            public void onRetry(int leftHebi) {
                Logger.d("jdoe vip onCharge");
                // Source 2 is passed to the recharge dialog as it stands. The flag is set before
                // the reports so that the next success counts as a charge.
                chargingDialog = new MiniGameRechargeDialog(OpenVIPActivity.this, R.style.NormalDialogStyle);
                chargingDialog.setSource(2);
                chargingDialog.show();
                pendingCharge = true;
                reportCoinUnlock(false, selectedVipBean);
                reportUnlockResult(false, selectedVipBean);
                if (pendingCharge) {
                    EventReporter2.reportPayVipUnlockNotEnough("payvip_unlocknotenough","type","_charge");
                }else {
                    EventReporter2.reportPayVipUnlockNotEnough("payvip_unlocknotenough","type","_buy");
                    pendingCharge = false;
                }
                // The popup is rebuilt at the user's level and then moved back to selectedVipLevel
                // when they differ, so the level the user picked survives the rebuild. Unlike
                // onSuccess, selectedVipLevel itself is not reset here.
                if (vipPopup != null) {
                    vipPopup = null;
                    int initVipLevel = 0;
                    if (UserManager.getInstance().isVip()) {
                        initVipLevel = UserManager.getInstance().getVipLevel();
                    }
                    Logger.d("jdoe onCharge selectVipLevel : " + selectedVipLevel);
                    vipPopup = new OpenVipPopup(OpenVIPActivity.this, info, initVipLevel);
                    payPresenter.reload();
                    if (selectedVipLevel != initVipLevel) {
                        vipPopup.setVipLevel(selectedVipLevel);
                    }
                }
            }

            @Override
            public void onFailure() {
                Logger.d("jdoe vip onError");
                VipFailDialog failDialog = new VipFailDialog(OpenVIPActivity.this, R.style.NormalDialogStyle, selectedVipBean, new VipFailDialog.VipFailCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(BaseVipReChargeRsp.DataBean vip) {
                        showPurchaseDialog();

                    }
                });
                failDialog.show();
            }

        };

        // confirming the purchase dialog retries the selected plan without the start events
        payHelper = () -> {
            // Does nothing when no plan was chosen. The login check is the same as in canPurchase.
            if (selectedVipBean != null) {
                if (!org.apache.commons.lang3.StringUtils.isEmpty(userKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                    PayUtils.consumeItemAsync(userKey, selectedVipBean.getId(), 1, PayUtils.payCode, payCallback);
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), PayUtils.privilegeCode);
                }
            }
        };

    }

    /**
     * Finds the views and attaches the perk adapter. The adapter starts at getVipLevel whatever
     * isVip says, while initData uses 0 for non-VIP users, and the button reads renew for VIP
     * users and open otherwise.
     */
    private void initViews() {
        vipLevelView = (VIPLevelBesselView) findViewById(R.id.open_vip_besel_view);
        powerGridView = (GridView) findViewById(R.id.open_vip_power_gridview);
        powerAdapter = new VipPowerAdapter(this);
        powerGridView.setAdapter(powerAdapter);
        openVipButton = (Button) findViewById(R.id.btn_open_vip);
        powerAdapter.setSelectedLevel(UserManager.getInstance().getVipLevel());
        if (UserManager.getInstance().isVip()) {
            openVipButton.setText(R.string.mm_vip_open_vip_renew);
        }else {
            openVipButton.setText(R.string.mm_vip_open_vip);
        }
    }

    /**
     * Wires the curve, the open button, the back button and the perk grid. It needs initViews and
     * initData to have run, since it reads the views, powerAdapter, vipPopup and payPresenter.
     */
    private void bindListeners() {
        vipLevelView.setOnTipsClickListener(() -> {
            // The toast appears only when remaining-time data has arrived, and it is placed
            // top-centre about 100dp down. The two log lines only print measurements.
            if (leftVipList != null && leftVipList.size() > 0) {
                Toast toast = Toast.makeText(this, buildVipInfoText(leftVipList), Toast.LENGTH_LONG);
                Logger.d("jdoe openvip screen : " + getWindowManager().getDefaultDisplay().getHeight() / 8);
                Logger.d("jdoe openvip screen dip : " + DensityUtil.dpToPx(10.0F));
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, DensityUtil.dpToPx(100.0F));
                toast.show();
            }
        });
        vipLevelView.setOnChangeVipPointListener(pointInfo -> {
            // The perk grid always follows the chosen point, but the popup level and
            // selectedVipLevel change only when the popup exists and the curve is not in intro
            // mode.
            powerAdapter.setSelectedLevel(pointInfo.getVipLevel());
            if (vipPopup != null && !vipLevelView.isIntro()) {
                selectedVipLevel = pointInfo.getVipLevel();
                Logger.d("jdoe openvip selectVipLevel : " + selectedVipLevel);
                vipPopup.setVipLevel(pointInfo.getVipLevel());
                Logger.d("jdoe openvip pointInfo.getVipLevel() : " + pointInfo.getVipLevel());
            }
        });
        // Throttled, so repeated taps in quick succession do not start several logins or popups.
        openVipButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Logged-out users go to LoginActivity for result, and the popup opens later
                // through the connection event.
                if (org.apache.commons.lang3.StringUtils.isEmpty(userKey) || !CoreStatus.isCoreReadyFor(OpenVIPActivity.this) || CoreStatus.isCoreSyncing()) {
                    Intent intent = new Intent(OpenVIPActivity.this, LoginActivity.class);
                    startActivityForResult(intent, PayUtils.privilegeCode);
                    EventReporter2.reportPayVipUnlockButtonClick("payvip_unclockbutton_click","login","_notLogin");
                } else {
                    EventReporter2.reportPayVipUnlockButtonClick("payvip_unclockbutton_click","login","_login");
                    // Branches on the presenter's state. In state 1 a loading dialog shows and a
                    // listener waits for the next state: 2 opens the popup, anything else goes to
                    // reloadPayData, which replaces this listener and dismisses the loading dialog
                    // itself. State 2 opens the popup at once, and state 3 shows loading and
                    // refreshes. Any other value does nothing.
                    switch (payPresenter.getState()) {
                        case 1:
                            LoadingDialog.show(OpenVIPActivity.this, "", null);
                            payPresenter.setListener(state -> {
                                if (state == 2) {
                                    showPopup();
                                    LoadingDialog.dismiss();
                                } else {
                                    reloadPayData();
                                }
                            });
                            break;
                        case 2:
                            showPopup();
                            break;
                        case 3:
                            LoadingDialog.show(OpenVIPActivity.this, "", null);
                            reloadPayData();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        findViewById(R.id.mm_about_title_backBt).setOnClickListener(v -> finish());
        // Opens the perk detail screen with the tapped perk and the level the grid currently
        // shows, so the detail matches the selected level rather than the user's own level.
        powerGridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, VipPowerActivity.class);
            VipPowerAdapter adapter = (VipPowerAdapter) parent.getAdapter();
            intent.putExtra("vip_power_info_key", (VipPower) parent.getAdapter().getItem(position));
            intent.putExtra("vip_currentlevel_key", adapter.getSelectedLevel());
            startActivity(intent);
        });
    }

    /**
     * Asks the server for remaining VIP time for the current user; getUser must be non-null here.
     * A response code other than 200 leaves the list unchanged, and transport errors are only
     * logged.
     */
    private void loadVipLeft() {
        ServerConnector.getVipLeftInfo(UserManager.getInstance().getUser().getUserId(), (BaseOVipLeftResp resp) -> {
            Logger.d("jdoe getVipLeft : " + resp.code);
            if (resp.code == 200) {
                leftVipList.clear();
                leftVipList.addAll(resp.getData());
            }
        }, (text, extra) -> Logger.d("jdoe getVipLeft s1 : " + text));
    }



    /**
     * The listener is installed before refresh so that no state change is missed. State 2 opens
     * the popup, state 3 shows a network error toast, and every reported state dismisses the
     * loading dialog that the callers show.
     */
    final void reloadPayData() {
        payPresenter.setListener(state -> {
            if (state == 2) {
                showPopup();
            } else if (state == 3) {
                Toast.makeText(this, R.string.mm_network_error, Toast.LENGTH_SHORT).show();
            }
            LoadingDialog.dismiss();
        });
        payPresenter.refresh();
    }

    /**
     * Needs selectedVipBean to be set, since it reads the plan's name and price. Confirming the
     * dialog runs payHelper, which consumes the plan without sending the start events again.
     */
    private void showPurchaseDialog() {
        purchaseDialog = new MiniGameUnlockDialog(this, R.style.NormalDialogStyle, payHelper);
        purchaseDialog.setTitleText(getResources().getString(R.string.mm_vip_open_vip))
                .setNameText(selectedVipBean.getGoogleName())
                .setPriceText(selectedVipBean.getHebiPrice() + "")
                .show();
    }

    /**
     * True only with a non-empty session key, a ready core, and no sync in progress; the same test
     * appears inline in startUnlock, payHelper and the open button.
     */
    private boolean canPurchase() {
        return !org.apache.commons.lang3.StringUtils.isEmpty(userKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing();
    }

    /**
     * Pushes the presenter's user VIP info into the curve and updates the button text. The popup,
     * if present, is set to the user's current level with fresh info, while selectedVipLevel is
     * left as it was.
     */
    final void refreshVipState() {
        vipLevelView.setCurrentVIPLevelPointInfo(payPresenter.getUserVipInfo());
        if (UserManager.getInstance().isVip()) {
            openVipButton.setText(R.string.mm_vip_open_vip_renew);
        }else {
            openVipButton.setText(R.string.mm_vip_open_vip);
        }
        if (vipPopup != null) {
            vipPopup.setVipLevel(UserManager.getInstance().getVipLevel());

            OpenVipPopup.OpenVipInfo newInfo = new OpenVipPopup.OpenVipInfo();
            newInfo.setPlayerId("" + UserManager.getInstance().getUserId());
            vipPopup.setInfo(newInfo);
            vipPopup.refreshInfo();
        }
    }

    public void setSelectedVipLevel(int level) {
        selectedVipLevel = level;
    }

    /**
     * The presenter resolves the chosen plan and answers through the callback. The result is
     * stored before startUnlock, so payCallback reads the same plan that was consumed; a null
     * result clears selectedVipBean and stops there.
     */
    public void selectVip(BaseVipReChargeRsp.DataBean vip) {
        payPresenter.onDataBeanReceived(vip, new OpenVipPresenter.DataBeanCallback() {
            @Override
            public void onDataBeanReceived(BaseVipReChargeRsp.DataBean vip) {
                selectedVipBean = vip;
                if (selectedVipBean != null) {
                    Logger.d("jdoe vip dataBean : googleId : " + vip.getGoogleId() + "   guidePrice : " + vip.getGuidePrice());
                    startUnlock(vip);
                }
            }
        });
    }

    public void setPowerList(List<VipPower> powers) {
        powerAdapter.setItems(powers);
    }

    public void showLevelSelector(List<VipLevel> levels, VipLevel current) {
        // The level update is handed to SubscriptionUtils.runAsync instead of being applied
        // directly.
        SubscriptionUtils.runAsync(() -> vipLevelView.setLevels(levels, current));
    }

    /**
     * vipPopup must already exist; initData creates it before the presenter is reloaded.
     */
    public void setPopupVipList(List<BaseVipReChargeRsp.DataBean> dataBeens) {
        vipPopup.setPlans(dataBeens);
    }

    /**
     * Opens the popup on selectedVipLevel, which may differ from the user's own level after a
     * curve change or a recharge prompt.
     */
    public void showPopup() {
        Logger.d("jdoe pupop open selectVipLevel : " + selectedVipLevel);
        vipPopup.show(selectedVipLevel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the payment SDK first, and its exceptions are swallowed so that the
        // login handling below still runs.
        super.onActivityResult(requestCode, resultCode, data);

        try {
            com.belnevik.sdk.kpayinternational.util.KPayResultHandler.handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
        }

        try {
            // A successful login sets returnedFromLogin and rebuilds the popup at the user's
            // level. The popup is not shown here; the forced connection event shows it once the
            // session key is reloaded. Any exception in this block is ignored.
            if (requestCode == PayUtils.privilegeCode) {
                if (resultCode == RESULT_OK) {
                    returnedFromLogin = true;
                    EventReporter2.reportPayVipLogin("payvip_login","result","_success");
                    final OpenVipPopup.OpenVipInfo info = new OpenVipPopup.OpenVipInfo();
                    info.setPlayerId("" + UserManager.getInstance().getUserId());
                    if (vipPopup != null) {
                        int initVipLevel = 0;
                        if (UserManager.getInstance().isVip()) {
                            initVipLevel = UserManager.getInstance().getVipLevel();
                        }

                        selectedVipLevel = initVipLevel;
                        Logger.d("jdoe activityResult selectVipLevel : " + selectedVipLevel);
                        vipPopup = null;
                        vipPopup = new OpenVipPopup(OpenVIPActivity.this, info, initVipLevel);
                        payPresenter.reload();
                    }
                } else if (resultCode != RESULT_OK) {
                        EventReporter2.reportPayVipLogin("payvip_login","result","_fail");
                }
            }
        } catch (Exception e) {}
    }

    /**
     * The order matters: the EventBus subscription comes first so that no refresh events are lost,
     * then the session key is read, the pay code is defaulted, the entry source is reported, state
     * and views are built, and the presenter updates the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_open_vip);
        EventBusUtils.registerSubscriber(this);

        // A missing cookie store leaves userKey empty, which every check in this class treats as
        // logged out.
        if (ServerApi.loadSavedCookies() != null) {
            userKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            userKey = "";
        }

        // An empty pay code is replaced by PayUtils.emptyValue before any consume call uses
        // PayUtils.payCode.
        if (org.apache.commons.lang3.StringUtils.isEmpty(PayUtils.getPayCode())) {
            PayUtils.payCode = PayUtils.emptyValue;
        }

        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                // Each known tag sends one entry event with its source; an unknown tag sends none.
                if (getIntent().hasExtra("open_vip_tag")) {
                    vipTag = extras.getString("open_vip_tag");
                    Logger.d("jdoe openVip tag : " + vipTag);
                    if (vipTag.equals("open_vip_sliding")) {
                        EventReporter2.reportEnterVip("enter_vip","from","_slidingMenu");
                    }
                    if (vipTag.equals("open_vip_emotion")) {
                        EventReporter2.reportEnterVip("enter_vip","from","_emotion");
                    }
                    if (vipTag.equals("open_vip_flash")) {
                        EventReporter2.reportEnterVip("enter_vip","from","_flash");
                    }
                    if (vipTag.equals("open_vip_push")) {
                        EventReporter2.reportEnterVip("enter_vip","from","_push");
                    }
                }
            }

        }
        initData();
        initViews();
        bindListeners();
        payPresenter.updateView();

        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                // Entry from a dialog is reported, and the popup then opens with the state
                // refreshed first.
                if (getIntent().hasExtra("open_dialog_tag")) {
                    EventReporter2.reportEnterVip("enter_vip","from","_dialog");
                    // open the plan popup one second later on the main thread
                    rx.Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(tick -> {
                        refreshVipState();
                        showPopup();
                    });
                }
            }
        }
    }

    /**
     * Removes the subscription made in onCreate so that events stop reaching a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
    }

    /**
     * A token event refreshes the curve, the button and the popup from the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueBoxes.Token token) {
        refreshVipState();
    }

    /**
     * Reacts only to forced events, and only after a login return or when the intent carries
     * IsComeFromStart. It reloads the session key in both cases, but refreshes and reopens the
     * popup only after a login return.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        if (event.forced && (returnedFromLogin || getIntent().hasExtra("IsComeFromStart"))) {
            if (ServerApi.loadSavedCookies() != null) {
                userKey = ServerApi.loadSavedCookies().get("mcboxkey");
            } else {
                userKey = "";
            }
            if (returnedFromLogin) {
                refreshVipState();
                showPopup();
            }
        }
    }


    /**
     * While the popup is showing, Back closes it and consumes the key; otherwise the activity
     * handles Back as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK && vipPopup.isShowing()) {
            vipPopup.dismiss();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
