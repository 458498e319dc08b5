/*
 * Handles the adapter's pay action by logging a click event and opening WarOfVocationRuleActivity
 * with the fragment's heroBean. The result returns to TinyGameFragment.onActivityResult under
 * PayUtils.privilegeSuccessCode.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Intent;
import android.os.Bundle;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;

final class TinyGameRuleListener implements GameListAdapter.PayListener {
    private final TinyGameFragment owner;

    private TinyGameRuleListener(TinyGameFragment fragment) {
        this.owner = fragment;
    }

    public static GameListAdapter.PayListener create(TinyGameFragment fragment) {
        return new TinyGameRuleListener(fragment);
    }


    @Override
    public void onPay(int position) {
        EventReporter2.reportHeroPayInstroClick("hero_pay_instro_click");

        Intent warRule = new Intent(owner.getActivity(), WarOfVocationRuleActivity.class);

        Bundle bundle = new Bundle();
        // heroBean may still be null here if no game-mode-9 entry has loaded yet.
        bundle.putSerializable("heroBean", owner.heroBean);
        warRule.putExtras(bundle);
        // Starting through the fragment, not its activity, sends the result to the fragment's own
        // onActivityResult.
        owner.startActivityForResult(warRule, PayUtils.privilegeSuccessCode);
    }
}
