/*
 * The constructor takes a snapshot of the candidate targets from PlayerListManager, skipping the
 * local player by session id. onCreate lists their nick names in the same order, so a tapped
 * position indexes straight into targets. The result field starts at 0 and only selectTarget
 * raises it to 1. Every close, with or without a pick, runs ResultDismissListener, which passes
 * the current result to the listener.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.SkillMapDelegate;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the player pick another player as the target of a skill. Picking one uses the skill on
 * that player and reports result 1; closing the dialog without a pick reports 0.
 */
public class SkillTargetDialog extends Dialog {
    public interface OnResultListener {
        void onResult(int result);
    }

    private final String skillName;
    /**
     * Fixed at construction, so players who join or leave later are not reflected.
     */
    final List<GamePlayerInfo> targets = new ArrayList<>();
    private OnResultListener resultListener;
    /**
     * Stays 0 unless a target is picked.
     */
    private int result = 0;

    public SkillTargetDialog(Context context, String skillName) {
        super(context);
        this.skillName = skillName;
        for (GamePlayerInfo player : PlayerListManager.getInstance().getPlayers()) {
            // Players with no client id are kept as targets, because they can't be matched to the
            // local player.
            if (player.getClientId() == null || !player.getClientId().equals(GameState.sessionId)) {
                targets.add(player);
            }
        }
        setOnDismissListener(new ResultDismissListener());
    }

    public void setOnResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (GamePlayerInfo player : targets) {
            names.add(player.getNickName());
        }
        ListView listView = new ListView(getContext());
        // Names go in the same order as targets, which is what lets selectTarget use the click
        // position as an index.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new TargetClickListener());
        setContentView(listView);
    }

    /**
     * Uses the skill on the target at the position and closes the dialog with result 1.
     */
    void selectTarget(int position) {
        SkillMapDelegate.getInstance().applySkill(skillName, targets.get(position).getClientId());
        // The result must be set before dismiss, because dismiss triggers the listener that reads
        // it.
        result = 1;
        dismiss();
    }

    private class TargetClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectTarget(position);
        }
    }

    private class ResultDismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // With no listener set, the result is not reported.
            if (resultListener != null) {
                resultListener.onResult(result);
            }
        }
    }
}
