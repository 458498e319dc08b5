/*
 * Shows the stored list of recently joined rooms, refreshes their state from the server, and lets
 * the user join or delete an entry. When the activity is created, the local list is loaded with
 * every entry marked inactive. The list view and its swipe-to-delete menu are then built, and one
 * server query by creator ids copies fresh data onto matching entries. Live subscriptions for
 * destroyed rooms and player-count changes then keep entries current. The menuOpen flag holds back
 * those live redraws while a swipe menu is open, and closing the menu triggers the deferred
 * redraw.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.GameListAdapter;
import com.mivelin.multiplayermaster.core.user.RecentGameList;
import com.mivelin.multiplayermaster.core.model.JoinRoomErrorEvent;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.dialog.CommonDialog;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.GameDialogs;
import com.mivelin.multiplayermaster.utils.GameUtils.GameFlag;
import com.mivelin.multiplayermaster.utils.GameListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLatestJoinedFragment extends BaseFragment {

  /**
   * The adapter is built over this same list reference, so in-place changes to its entries appear
   * after notifyDataSetChanged.
   */
  List<GameInfo> recentGames;

  /**
   * Creator id of each recent entry in list order, duplicates kept; it is filled once at load and
   * joined with commas for the server query.
   */
  private List<Integer> joinedCreatorIds;
  private View emptyHint;

  private SwipeMenuListView listView;

  GameListAdapter adapter = null;

  /**
   * True while a swipe menu is open; live updates skip redrawing then so the open row is not
   * rebuilt under the user's finger.
   */
  boolean menuOpen = false;

  /**
   * Must run before initViews, which wraps recentGames in the adapter and sends the creator-id
   * query.
   */
  private void loadRecentGames() {
    recentGames = RecentGameList.getInstance().get();
    joinedCreatorIds = new ArrayList<>();
    for (GameInfo gameInfo : recentGames) {
      // Entries start inactive; a tap only joins rooms whose active flag is true, so an entry
      // stays unjoinable until something sets it again.
      gameInfo.active = false;
      joinedCreatorIds.add(gameInfo.creatorId);
    }
  }

  /**
   * Deletion happens only in the OK callback, so dismissing the dialog leaves the entry in place.
   */
  private void deleteRecentGame(final int position) {
    CommonDialog dialog = new CommonDialog(getActivity(), R.style.MyDefaultDialog);
    dialog.setDisplayMode(0).setTitleText(
        getString(R.string.my_latest_joined_room_deleted_title)).setMessageText(
            getString(R.string.my_latest_joined_room_deleted_desc)).setOkText(
                getString(R.string.ok_txt)).setOkCallback(() -> removeRecentGame(this, position)).show();
  }

  /**
   * Removes by position through the shared store, then shows the empty hint if the list is now
   * empty before redrawing.
   */
  static void removeRecentGame(MyLatestJoinedFragment fragment, int position) {
    RecentGameList.getInstance().remove(position);
    if (fragment.recentGames.size() == 0) {
      fragment.showEmptyHint();
    }
    fragment.adapter.notifyDataSetChanged();
  }

  /**
   * Updates the first entry with the given game id and stops; no match means no change and no
   * redraw.
   */
  static void updatePlayerCount(MyLatestJoinedFragment fragment, Integer gameId, Integer curPlayers) {
    for (GameInfo gameInfo : fragment.recentGames) {
      if (gameInfo.gameId != gameId) {
        continue;
      }
      gameInfo.curPlayers = curPlayers;
      if (!fragment.menuOpen) {
        fragment.adapter.notifyDataSetChanged();
      }
      break;
    }
  }

  private void enterRecentRoom(Context context, GameInfo gameInfo) {
    // Rooms holding five or more players get an extra analytics report before the join.
    if (gameInfo.curPlayers >= 5) {
      UmengReporter.reportJoinFivePlayerRoom("1_latest_entry");
    }
    joinRoom(gameInfo);
  }

  private void joinRoom(GameInfo gameInfo) {
    // With no room password the stored password is cleared to an empty string first; with one, the
    // stored value is left as it is.
    if (org.apache.commons.lang3.StringUtils.isEmpty(gameInfo.password)) {
      PasswordPrefs.savePassword(getActivity(), "");
      GameDialogs.joinGame((BaseActivity) getActivity(), gameInfo);
    } else {
      GameDialogs.joinGame((BaseActivity) getActivity(), gameInfo);
    }
  }

  private class RecentItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
                            final long id) {
      // Without a network only a toast is shown and the row tap goes no further.
      if (!ScreenUtils.isNetworkAvailable(getActivity())) {
        ToastUtils.showShortText(getString(R.string.mm_network_available));
      } else {
        onRecentItemClick(position);
      }
    }
  }

  private void onRecentItemClick(int position) {

    // A position equal to the list size, one past the last entry, is ignored.
    if (position != recentGames.size()) {
      // A user who is not ready for the core goes to the login screen instead of joining.
      if (!CoreStatus.isCoreReadyFor(getActivity())) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
      } else {
        GameInfo gameInfo = recentGames.get(position);
        if (gameInfo != null) {
          if (!gameInfo.active) {
            Toast.makeText(getActivity(), R.string.game_room_not_exit, Toast.LENGTH_SHORT).show();
            // Posts an empty anonymous subclass of the error event so subscribers learn the join
            // failed.
            EventBusUtils.postEvent(new JoinRoomErrorEvent() {
            });
          } else {
            EventReporter2.onEvent("enter_recent_joined_room");
            enterRecentRoom(getActivity(), gameInfo);
          }
        }
      }
    }
  }

  /**
   * The empty hint is shown at once for an empty list, but the query is still sent, then with an
   * empty creator string.
   */
  private void requestRecentGames() {

    String creatorIds = joinedCreatorIdsString();

    if (recentGames.size() == 0) {
      showEmptyHint();
    }
    addSubscription(ServerConnector.queryGamesByCreator(creatorIds, new rx.functions.Action1<QueryGameRsp>() {
      @Override
      public void call(QueryGameRsp queryGameRsp) {
        refreshGames(queryGameRsp.games);
      }
    }, new rx.functions.Action2<String, String>() {
      @Override
      public void call(String failResponse, String failErrorMsg) {
        com.orhanobut.logger.Logger.e("====> recent game request onFailure");
        // A failed query shows the empty hint even when local entries exist.
        showEmptyHint();
      }
    }));
  }

  /**
   * Called from the room-destroyed subscription; only the first entry with that game id is marked
   * and the redraw is skipped while a menu is open.
   */
  final void markRoomInactive(int gameId) {
    for (GameInfo gameInfo : recentGames) {
      if (gameInfo.gameId != gameId) {
        continue;
      } else {
        gameInfo.active = false;
        if (!menuOpen) {
          adapter.notifyDataSetChanged();
        }
        break;
      }
    }
  }

  private String joinedCreatorIdsString() {
    // For example, ids [7, 12, 7] become "7,12,7".
    return org.apache.commons.lang3.StringUtils.join(joinedCreatorIds, ",");
  }

  /**
   * Runs on query success and, unlike the live updates, redraws even while a swipe menu is open.
   */
  private void refreshGames(List<GameInfo> games) {

    if (recentGames.size() == 0) {
      showEmptyHint();
    } else {
      // Server games are passed to the list utility with prefix "v" before they are matched.
      GameListUtils.stripVersionPrefix(games, "v");
      // 更新本地的列表
      for (GameInfo recentGame : recentGames) {
        for (GameInfo serverGame : games) {
          // An entry matches only when both creator id and game id agree; the first such server
          // game is copied onto it.
          if (serverGame.creatorId == recentGame.creatorId && serverGame.gameId == recentGame.gameId) {
            recentGame.setAll(serverGame);
            break;
          }
        }
      }
      adapter.notifyDataSetChanged();
    }
  }

  private void requestGameUpdates() {
    addSubscription(ServerConnector.subscribeGameDestroyed(gameId -> markRoomInactive(gameId)));
    addSubscription(ServerConnector.subscribePlayerNumUpdated(
        (gameId, curPlayers) -> updatePlayerCount(this, gameId, curPlayers)));
  }

  final void showEmptyHint() {
    emptyHint.setVisibility(View.VISIBLE);
  }

  private void initViews() {
    // Needs getView() to be non-null, so it can only run after onCreateView has inflated the
    // layout.
    emptyHint = getView().findViewById(R.id.no_recent_joined_hint);
    listView = (SwipeMenuListView) getView().findViewById(R.id.my_recent_joined_listview);

    adapter = new GameListAdapter(getActivity(), recentGames);
    listView.setAdapter(adapter);
    final SwipeMenuCreator creator = new SwipeMenuCreator() {
      @Override
      public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
        // set item background
        deleteItem.setBackground(R.color.friend_swipe_delete_bg);
        // set item width
        deleteItem.setWidth(UiUtils.dpToPx(getActivity(), 80));
        deleteItem.setTitle(getActivity().getResources().getString(R.string.myLatestJoinedFragment_delete));
        // A 32 px title size is turned into sp for the menu item.
        deleteItem.setTitleSize(UiUtils.pxToSp(getActivity(), 32.0F));
        deleteItem.setTitleColor((Color.WHITE));
        // add to menu
        menu.addMenuItem(deleteItem);
      }
    };
    listView.setMenuCreator(creator);
    // listener item click event
    listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(final int position, final SwipeMenu menu, final int
          index) {
        switch (index) {
          // Index 0 is the only menu item, delete, which the creator above adds.
          case 0:
            deleteRecentGame(position);
            break;
          default:
            break;
        }

        // Clears the flag here because clicking a menu item closes the menu.
        MyLatestJoinedFragment.this.menuOpen = false;
        return false;
      }
    });
    listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
      @Override
      public void onMenuOpen(int position) {
        menuOpen = true;
      }

      @Override
      public void onMenuClose(int position) {
        // Performs the redraw that the live updates skipped while the menu was open.
        menuOpen = false;
        adapter.notifyDataSetChanged();
      }
    });

    listView.setOnItemClickListener(new RecentItemClickListener());
    requestRecentGames();
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadRecentGames();
    initViews();
    requestGameUpdates();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registration here lets onEventMainThread receive events even before the views exist.
    EventBusUtils.registerSubscriber(this);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_my_latest_joined, container, false);
  }

  /**
   * Only enabled flags trigger a redraw; it uses adapter, which exists only after
   * onActivityCreated.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(GameFlag event) {
    if (event.enabled) {
      adapter.notifyDataSetChanged();
    }
  }
}
