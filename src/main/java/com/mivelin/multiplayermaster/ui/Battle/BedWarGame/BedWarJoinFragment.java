/*
 * Shows the join screen for the bed-war battle and sends a tap on its join button either to the
 * private server detail screen or to login. onCreateView inflates the layout and keeps its root,
 * and onActivityCreated, which runs after it, wires the button from that root. A login started
 * from the button comes back through onActivityResult under request code 1500. There its outcome
 * is reported as an analytics event with a success or fail result.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import android.app.Activity;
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

public class BedWarJoinFragment extends BaseFragment {
    /**
     * Root of the inflated layout, set in onCreateView and read by initJoinButton, so it stays
     * null until the view exists.
     */
    private View rootView;

    private void initJoinButton() {
        RelativeLayout joinButton;
        joinButton = (RelativeLayout) rootView.findViewById(R.id.mm_battle_bedwar_join);
        joinButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Reported on every tap before the branch, so the count includes taps that end at
                // the login screen.
                EventReporter2.reportUmengEvent("battle_detail_click", "from", "battle_list");
                // Open the server detail only when the core is ready and not syncing; otherwise go to login
                if (CoreStatus.isCoreReadyFor(getActivity()) && !CoreStatus.isCoreSyncing()) {
                    Intent intent = new Intent(getActivity(), PrivateServerDetailActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Request code 1500 is what onActivityResult matches to report the login
                    // outcome, and a result started from the fragment is delivered back to this
                    // fragment.
                    startActivityForResult(intent, 1500);
                }

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initJoinButton();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1500 && resultCode == Activity.RESULT_OK) {
            EventReporter2.reportBattleJoinButtonLogin("battle_joinbutton_login", "result", "success");
        } else if (requestCode == 1500) {
            EventReporter2.reportBattleJoinButtonLogin("battle_joinbutton_login", "result", "fail");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mm_battle_bedwar_fragment, container, false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
