/*
 * Shows the rooms the user created recently as a swipe-to-delete list and reopens a chosen room's
 * creation screen with its saved settings. onResume either shows a tip layer while the core is
 * syncing or calls refreshList, which reloads the local worlds and the recent-creation list and
 * toggles the empty hint. Tapping a row goes through openGame, which needs the room's map among
 * the local worlds; when the map is missing, a dialog offers to drop the entry. initViews runs in
 * onActivityCreated, before onResume, because refreshList and onResume both use the views it looks
 * up.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.GameListAdapter;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.core.user.RecentCreateGameList;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.CreateGameActivity;
import com.mivelin.multiplayermaster.ui.RedBlue.RedBlueCreateGameActivity;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.h.WorldScanner;

import java.util.List;

public class MyCreatedHistoryFragment extends BaseFragment {

    private SwipeMenuListView listView = null;
    /**
     * List returned by RecentCreateGameList at the latest refresh; openGame indexes into it by row
     * position.
     */
    List<GameInfo> games = null;
    GameListAdapter adapter = null;
    private RelativeLayout noRecentHint = null;
    /**
     * Local worlds found by WorldScanner at the latest refresh; openGame searches them for the
     * room's map.
     */
    private List<WorldItem> worlds = null;

    private RelativeLayout visitorTipLayer = null;
    private Button loginButton = null;
    private TextView noLoginTipText = null;

    /**
     * The adapter is built around the list returned by the first call, and later calls only tell
     * it to redraw. The empty hint is chosen from the freshly fetched list, and null counts as
     * empty.
     */
    private void refreshList() {
        worlds = WorldScanner.listWorlds(getActivity());

        games = RecentCreateGameList.getInstance().get();

        if (adapter == null) {
            adapter = new GameListAdapter(getActivity(), games);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (games == null || games.size() == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }
    }

    /**
     * Row taps pass the clicked position straight to openGame.
     */
    private class GameItemClickListener  implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int which, long id) {
            openGame(which);
        }
    }

    /**
     * Deletion happens only in the dialog's OK callback. The position is final so the lambda can
     * capture it.
     */
    private void showDeleteDialog(final int position) {
        CommonDialog deleteDialog = new CommonDialog(getActivity(), R.style.MyDefaultDialog);
        deleteDialog.setDisplayMode(0)
                .setTitleText(getString(R.string.my_latest_joined_room_deleted_title))
                .setMessageText(getString(R.string.my_latest_joined_room_deleted_desc))
                .setOkText(getString(R.string.ok_txt))
                .setOkCallback(() -> deleteGame(position)).show();

    }

    /**
     * Removes the entry by position from the recent-creation list, then redraws the rows.
     */
    private void deleteGame(int position) {
        RecentCreateGameList.getInstance().remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * After each call, exactly one of the empty hint and the list is visible.
     */
    private void setEmptyState(boolean empty) {
        if(empty){
            noRecentHint.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noRecentHint.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up views through getView(), so it needs onCreateView to have returned the inflated
     * layout; onActivityCreated calls it for that reason.
     */
    private void initViews() {
        listView = (SwipeMenuListView) getView().findViewById(R.id.my_recent_create_listview);
        noRecentHint = (RelativeLayout) getView().findViewById(R.id.no_recent_create_hint);

        loginButton = (Button) getView().findViewById(R.id.login_btn);
        noLoginTipText = (TextView) getView().findViewById(R.id.no_login_tip_text);
        visitorTipLayer = (RelativeLayout) getView().findViewById(R.id.visitor_tip_layer);

        listView.setOnItemClickListener(new GameItemClickListener());
        noLoginTipText.setText(R.string.create_game_page_nologin_tip);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReporter2.reportLoginTriggerEvent("login_recentopen");
                startActivity(new Intent(getActivity(), LoginActivity.class));
            }
        });

        // Every row gets the same one-item menu, so the item at index 0 is always delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // set item background
                deleteItem.setBackground(R.color.friend_swipe_delete_bg);
                // set item width
                deleteItem.setWidth(UiUtils.dpToPx(getActivity(), 60));
                deleteItem.setTitle(getActivity().getResources().getString(R.string.myCreatedHistoryFragment_delete));
                // The title size is 32 px converted to sp for the current display.
                deleteItem.setTitleSize(UiUtils.pxToSp(getActivity(), 32.0F));
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index is the item's position within the row's swipe menu, and the menu holds
                // only index 0.
                switch (index) {
                    case 0:
                        // delete
                        showDeleteDialog(position);
                        break;
                }

                return false;
            }
        });

        // Menus open only by swiping left.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    /**
     * Returns early when the fragment is detached from its activity or the stored entry is null.
     * With no local worlds, or no world whose show name equals the room's map, it shows a tip
     * dialog whose OK removes the entry. Otherwise it starts a creation screen for the first
     * matching world.
     */
    private void openGame(int which) {

        if (getActivity() == null) {return;}
        GameInfo info = games.get(which);
        if (info == null) {return;}

        // Skips the scan when there are no worlds; this dialog is the same as the one after the
        // loop.
        if (worlds == null || worlds.size() == 0) {
            CommonDialog blankTipDialog = new CommonDialog(getActivity(), R.style.MyDefaultDialog);
            blankTipDialog.setDisplayMode(0)
                    .setTitleText(getString(R.string.tip_text))
                    .setMessageText(getString(R.string.history_delete_tip))
                    .setOkText(getString(R.string.confirm_txt))
                    .setOkCallback(() -> removeGameWithMissingMap(which)).show();
            return;
        }

        for (int i = 0; i < worlds.size(); i ++) {
            if (info.gameMap.equals(worlds.get(i).getShowName())) {
                Intent intent = null;
                // Only newGameMode 8 opens RedBlueCreateGameActivity; every other combination,
                // such as newGameMode 1 with gameMode 3, opens CreateGameActivity.
                if (info.newGameMode == 1 && info.gameMode > 1) {
                    intent = new Intent(getActivity(), CreateGameActivity.class);
                } else if (info.newGameMode == 8) {
                    intent = new Intent(getActivity(), RedBlueCreateGameActivity.class);
                } else {
                    intent = new Intent(getActivity(), CreateGameActivity.class);
                }

                // Passes the saved room name, map, both mode values, password and map code name as
                // extras.
                intent.putExtra("roomName",info.name);
                intent.putExtra("mapName",info.gameMap);
                intent.putExtra("gameMode",info.gameMode);
                intent.putExtra("newGameMode",info.newGameMode);
                intent.putExtra("password", info.password);
                intent.putExtra("mapCodeName", info.mapCodeName);

                getActivity().startActivity(intent);
                return;
            }
        }

        // Reached only when the loop found no world whose show name matched the room's map.
        CommonDialog blankTipDialog = new CommonDialog(getActivity(), R.style.MyDefaultDialog);
        blankTipDialog.setDisplayMode(0)
                .setTitleText(getString(R.string.tip_text))
                .setMessageText(getString(R.string.history_delete_tip))
                .setOkText(getString(R.string.confirm_txt))
                .setOkCallback(() -> removeGameWithMissingMap(which)).show();

    }

    // The game's map is no longer present locally, so the entry is dropped from the history.
    private void removeGameWithMissingMap(int which) {
        RecentCreateGameList.getInstance().remove(which);
        // The hint is chosen from the games field after the removal, and null counts as empty.
        if (games != null && games.size() != 0) {
            setEmptyState(false);
        } else {
            setEmptyState(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_game_history, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the core is syncing, the tip layer replaces the list and no refresh runs.
        // Otherwise the list is reloaded on every resume, so entries recorded while the fragment
        // was paused appear.
        if (CoreStatus.isCoreSyncing()) {
            visitorTipLayer.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            visitorTipLayer.setVisibility(View.GONE);
            refreshList();
        }
    }
}
