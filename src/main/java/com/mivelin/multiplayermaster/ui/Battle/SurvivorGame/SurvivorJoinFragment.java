/*
 * Fragment holding the survivor game's join button, which sends a user either into
 * SurvivorGameActivity or to login. onCreateView inflates the layout into rootView, and
 * onActivityCreated, which runs later, wires the button from that view. A click opens the game
 * only when CoreStatus reports the core ready and not syncing; otherwise LoginActivity starts for
 * result, and onActivityResult reports whether that login succeeded.
 */
package com.mivelin.multiplayermaster.ui.Battle.SurvivorGame;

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

public class SurvivorJoinFragment extends BaseFragment {
  private View rootView;
  private RelativeLayout joinButton;

  /**
   * Requires rootView from onCreateView; calling this earlier would dereference null.
   */
  private void initJoinButton() {
    joinButton = (RelativeLayout) rootView.findViewById(R.id.mm_battle_survivor_join);
    joinButton.setOnClickListener(new ThrottledClickListener() {
      @Override
      public void onThrottledClick(View v) {
        // Both checks must pass: a ready core that is still syncing also takes the login path.
        if (CoreStatus.isCoreReadyFor(getActivity()) && !CoreStatus.isCoreSyncing()) {
          EventReporter2.reportSurvivalGameDetailEnter("survivalgame_detail__enter");
          Intent intent = new Intent(getActivity(), SurvivorGameActivity.class);
            startActivity(intent);
        } else {
          Intent intent = new Intent(getActivity(), LoginActivity.class);
          // Request code 1600 is the only one onActivityResult reacts to.
          startActivityForResult(intent, 1600);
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
    // Any result other than RESULT_OK for 1600, including a cancelled login, is reported as fail;
    // other request codes report nothing.
    if (requestCode == 1600 && resultCode == Activity.RESULT_OK) {
      EventReporter2.reportSurvivalGameJoinLogin("survivalgame_join_login", "result", "success");
    } else if (requestCode == 1600) {
      EventReporter2.reportSurvivalGameJoinLogin("survivalgame_join_login", "result", "fail");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.mm_battle_survivor_fragment, container, false);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
