/*
 * Shows the battle game page and starts its flow from a single join button. onCreateView inflates
 * the layout and keeps its root view. onActivityCreated runs after that and looks up the button in
 * the kept view, so the two must run in that order. A throttled click sends the user to
 * LoginActivity when the core is not ready or is still syncing. Otherwise it reports an analytics
 * event and opens BattleRuleActivity.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.tinyGame.ThrottledClickListener;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;

public class BattleGameFragment extends BaseFragment {

    private View fragmentView;
    private RelativeLayout joinButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindJoinButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void bindJoinButton() {
        // fragmentView is only set in onCreateView, so running this any earlier would throw
        // NullPointerException on a null view.
        joinButton = (RelativeLayout) fragmentView.findViewById(R.id.mm_battle_battle_game_join);
        joinButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!CoreStatus.isCoreReadyFor(getActivity()) || CoreStatus.isCoreSyncing()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Request code 1600 tags the login launch. onActivityResult only forwards to
                    // super, so the login result is not acted on here.
                    startActivityForResult(intent, 1600);
                    return;
                }
                EventReporter2.reportSurvivalGameDetailEnter("survivalgame_detail__enter");
                Intent intent = new Intent(getActivity(), BattleRuleActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.mm_battle_battle_game_fragment, container, false);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
