package com.mivelin.multiplayermaster.ads;

import android.app.Activity;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.StampActivity;

public class RewardManager {

    private static RewardManager instance;
    private Intent offerIntent = null;

    private RewardManager() {
        com.fyber.utils.FyberLogger.enableLogging(false);
    }

    public static RewardManager getInstance(){
        if (instance == null) {
            synchronized (RewardManager.class) {
                if (instance == null) {
                    instance = new RewardManager();
                }
            }
        }
        return instance;
    }

    public void showRewardedVideo(final Activity activity){
        RequestCallback listener = new RequestCallback() {
            @Override
            public void onAdAvailable(Intent i) {
                offerIntent = i;
                Logger.d("Offers are available");
                activity.startActivityForResult(offerIntent, 5678);
                switch (StampActivity.entrySource) {
                    case 1:
                        EventReporter2.reportTicketUnlockPageAdsClick("M_ticket_unlockpage_ads_click", "success", "true");
                        break;
                    case 2:
                        EventReporter2.reportTicketBlockAdsClick("M_ticket_getM_block_ads_click", "success", "true");
                        break;
                }

            }

            @Override
            public void onAdNotAvailable(com.fyber.ads.AdFormat reason) {
                offerIntent = null;
                Logger.d("No ad available");
                ToastUtils.showShortText("Could not successfully retrieve videos. Please try later");
                switch (StampActivity.entrySource) {
                    case 1:
                        EventReporter2.reportTicketUnlockPageAdsClick("M_ticket_unlockpage_ads_click", "success", "false");
                        break;
                    case 2:
                        EventReporter2.reportTicketBlockAdsClick("M_ticket_getM_block_ads_click", "success", "false");
                        break;
                }
            }

            @Override
            public void onRequestError(RequestError exception) {
                offerIntent = null;
                Logger.d("Something went wrong with the request: " + exception.getDescription());
                ToastUtils.showShortText("Could not successfully retrieve videos. Please try later");
            }
        };
        RewardedVideoRequester.create(listener).addParameter("", "Fyber_Reward").request(AppContext.getApplication());
    }

    public void launchOfferWall(Activity activity) {
        Logger.i("----userID:" + UserManager.getInstance().getUserId());
        com.fyber.Fyber.with("", activity).withUserId("" + UserManager.getInstance().getUserId()).withSecurityToken("").start();
    }
}
