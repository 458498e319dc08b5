/*
 * Stacks a ListView and an initially hidden TextView in a FrameLayout. loadData requests the
 * friend list; the answer or the error arrives on the main thread, replaces applicants and redraws
 * the rows through refresh. Failures also show tipText over the list, and a good answer hides it
 * again.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Messages tab of the player panel: the friend applications the player has received, one row per
 * applicant. A failed request or an empty answer shows a line of text instead of the list.
 */
public class PlayerMessageLayout extends FrameLayout {
    /** listType of the friend-list request that answers with the applications received. */
    static final int APPLY_LIST_TYPE = 0;

    /**
     * Cleared at the start of every answer, so rows never pile up across repeated loads.
     */
    final List<FriendListInfo.UserInfo> applicants = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final ListView listView;
    private final TextView tipText;

    public PlayerMessageLayout(Context context) {
        super(context);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        addView(listView);
        tipText = new TextView(context);
        tipText.setVisibility(View.GONE);
        addView(tipText);
    }

    /**
     * Asks the server for the applications; the answer arrives in loadApplyData or
     * showMessageError on the main thread.
     */
    public void loadData() {
        FriendApi.getFriendList(GameState.personalInfo.getUserId(), APPLY_LIST_TYPE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlayerMessageSuccessAction.create(this), PlayerMessageErrorAction.create(this));
    }

    /**
     * Shows the applicants of a successful answer (code 200); any other answer shows its message.
     */
    public void loadApplyData(FriendListInfo info) {
        applicants.clear();
        // A null answer shows an empty tip; any code other than 200 shows the server's message
        // over an empty list.
        if (info == null || info.getCode() != 200) {
            showTip(info == null ? "" : info.getMsg());
            refresh();
            return;
        }
        // A 200 answer with null data leaves the list empty and the tip hidden.
        if (info.getData() != null) {
            applicants.addAll(info.getData());
        }
        tipText.setVisibility(View.GONE);
        refresh();
    }

    public void showMessageError(Throwable throwable) {
        applicants.clear();
        refresh();
        // The rows are cleared before the throwable's message is shown, so old applicants never
        // stay under the error text.
        showTip(throwable.getMessage());
    }

    private void showTip(String text) {
        tipText.setText(text);
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the rows from the applicants held now.
     */
    public void refresh() {
        adapter.clear();
        for (FriendListInfo.UserInfo applicant : applicants) {
            // One row per applicant, labelled with getOnlineNickName, in the order the server sent
            // them.
            adapter.add(applicant.getOnlineNickName());
        }
        adapter.notifyDataSetChanged();
    }
}
