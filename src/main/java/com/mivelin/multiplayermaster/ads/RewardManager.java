package com.mivelin.multiplayermaster.ads;

import android.app.Activity;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.fyber.h.c_2;
import com.fyber.h.d;
import com.fyber.h.f;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.ui.StampActivity;

public class RewardManager {

    private static RewardManager instance;
    private Intent offerIntent = null;

    private RewardManager() {
        com.fyber.utils.a_2.a(false);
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
        c_2 listener = new c_2() {
            @Override
            public void a(Intent i) {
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
            public void a(com.fyber.ads.b_2 reason) {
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
            public void a(d exception) {
                offerIntent = null;
                Logger.d("Something went wrong with the request: " + exception.a());
                ToastUtils.showShortText("Could not successfully retrieve videos. Please try later");
            }
        };
        f.a(listener).a("", "Fyber_Reward").a(AppContext.getApplication());
    }

    public void launchOfferWall(Activity activity) {
        Logger.i("----userID:" + UserManager.getInstance().getUserId());
        com.fyber.a_2.a("", activity).a("" + UserManager.getInstance().getUserId()).b("").b();
    }
}
