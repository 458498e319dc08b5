/*
 * Lets the user find a game room and join it, and also lists recently joined rooms. Recent rooms
 * are loaded from `RecentGameList`, refreshed by one server query, and kept current by live ping,
 * player-count and destroy updates. Input made only of digits is looked up as a room id, and only
 * the first match is shown. Other text runs a paged keyword search whose pages are appended to
 * `searchResults`. An integer `roomId` intent extra prefills the box and looks that room up at
 * once. Tapping any row goes through `enterRoom` and `joinGame` to the join dialog.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.GameListAdapter;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.user.RecentGameList;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.utils.GameDialogs;
import com.mivelin.multiplayermaster.utils.GameListUtils;
import com.mivelin.multiplayermaster.utils.GameUtils;
import com.mivelin.multiplayermaster.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchGameRoomActivity extends BaseActivity implements XListView.XListViewListener {

	EditText		roomIdEdit		= null;
	private Context	context			= null;
	XListView		gameListView	= null;
	/**
	 * Backs `searchAdapter` and is only changed in place, so the adapter sees every change; its
	 * size is also the offset sent with the next keyword page.
	 */
	List<GameInfo>	searchResults 	= new ArrayList<>();
	private GameListAdapter searchAdapter	= null;
	/**
	 * Set in `loadRecentGames`, which `onCreate` calls before `refreshRoomStatus` reads its size.
	 */
	List<GameInfo>	recentGames;
	/**
	 * Built only when there are recent games, then joined with commas for `queryGamesByCreator`.
	 */
	private List<Integer> recentCreatorIds;

	private RelativeLayout rootView = null;
	private TextView searchButton = null;
	/**
	 * Stays -1 when there is no invite; any other value adds an `invited_join_game` event to each
	 * join.
	 */
	private int invitedRoomId = -1;
	private Button closeButton = null;

	private TextView noRoomText = null;
	private LinearLayout listLayer = null;
	/**
	 * Last submitted text, kept so load-more repeats the same query.
	 */
	private String searchKeyword = "";

	private View recentJoinedRect = null;
	private ListView recentJoinedListView = null;
	/**
	 * Stays null when there are no recent games, hence the null check in the `GameFlag` handler.
	 */
	GameListAdapter recentAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_game_room);
		if(getSupportActionBar() != null ){
			getSupportActionBar().hide();
		}
		context = this;
		// Must run before `loadRecentGames` and `handleIntentRoomId`, which both use the views it
		// looks up.
		initViews();

		loadRecentGames();

		handleIntentRoomId();
		refreshRoomStatus();
		EventBusUtils.registerSubscriber(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
		// A forced reconnect repeats the invite lookup only while the search list is empty, so a
		// list already on screen is not replaced.
		if (event.forced) {
			com.orhanobut.logger.Logger.i("---dev---gameList");
			if(searchResults.size() == 0) // 有显示房间列表时，登录不及时刷新房间信息
				handleIntentRoomId();
		}

	}

	@Subscribe(threadMode =ThreadMode.MAIN)
	public void onEventMainThread(GameUtils.GameFlag flag) {
		if (flag.enabled && recentAdapter != null) {
			recentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Pull-to-refresh is switched off in `initViews`.
	 */
	@Override
	public void onRefresh() {
		// DO nothing, never execute
	}

	@Override
	public void onLoadMore() {
		doSearch();
	}

	private class ClickHandler implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.search_btn:
					onSearch();
					break;
				case R.id.root_view:
					UiUtils.hideSoftInput(SearchGameRoomActivity.this, roomIdEdit);
					break;
				case R.id.close_btn:
					finish();
					break;
			}
		}
	} // end class ClickHandler

	private class SearchResultClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (invitedRoomId != -1) {
				EventReporter2.onEvent("invited_join_game");
			}
			EventReporter2.onEvent("search_join_game");
			if (!ScreenUtils.isNetworkAvailable(SearchGameRoomActivity.this)) {
				ToastUtils.showShortText(getString(R.string.mm_network_available));
				return;
			}

			// The `XListView` header sits at position 0, so tapping the first result gives
			// position 1, which maps to index 0.
			joinGameAt(searchResults, position - 1, false);	// 处理header占位
		}
	}

	private class RecentRoomClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			EventReporter2.onEvent("enter_recent_joined_room_with_search");
			if (invitedRoomId != -1) {
				EventReporter2.onEvent("invited_join_game");
			}
			EventReporter2.onEvent("search_join_game");
			if (!ScreenUtils.isNetworkAvailable(SearchGameRoomActivity.this)) {
				ToastUtils.showShortText(getString(R.string.mm_network_available));
				return;
			}

			// The recent list is a plain `ListView` with no header, so its position is already the
			// list index.
			joinGameAt(recentGames, position, true);
		}
	}

	/**
	 * Updates only the first game with this id; the `break` stops at that match.
	 */
	void deactivateGame(int gameId) {
		for (GameInfo g : recentGames) {
			if (g.gameId == gameId) {
				g.active = false;
				recentAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	private void updateGamePing(Integer gameId, Integer ping) {
		for (GameInfo g : recentGames) {
			if (g.gameId == gameId.intValue()) {
				g.ping = ping;
				recentAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	private void updateGamePlayers(Integer gameId, Integer players) {
		for (GameInfo g : recentGames) {
			if (g.gameId == gameId.intValue()) {
				g.curPlayers = players;
				recentAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Games without a password reset the saved password to empty before opening the dialog.
	 * Password-protected games open the same dialog without touching it.
	 */
	private void joinGame(GameInfo game) {
		if (!StringUtils.isEmpty(game.password)) {
			GameDialogs.joinGame(SearchGameRoomActivity.this, game);
			return;
		}
		PasswordPrefs.savePassword(this, "");
		GameDialogs.joinGame(SearchGameRoomActivity.this, game);
	}

	private void enterRoom(GameInfo game, boolean isRecent) {
		// Joins into rooms with 5 or more players are reported, with a tag that tells a
		// recent-list entry apart from a search entry.
		if(game.curPlayers >=5){
			UmengReporter.reportJoinFivePlayerRoom(isRecent ? "3_recent_s_entry" : "3_search_entry");
		}
		joinGame(game);
	}

	private void queryRoomById(String roomId) {
		// The subscription is created before the loading dialog so that cancelling the dialog can
		// unsubscribe it. On failure the dialog is dismissed and the empty state is shown.
		Subscription sub = ServerConnector.queryGamesByCreatorList(roomId,
				this::onRoomQueried,
				(s, s1) -> {
					LoadingDialog.dismiss();
					showResults(false);
				});
		LoadingDialog.show(this, getString(R.string.search_game_room_tip),
				dialog -> SubscriptionUtils.unsubscribeQuietly(sub));

		addSubscription(sub);
	}

	// Result of a lookup by room id: only the first game is shown
	private void onRoomQueried(QueryGameRsp rsp) {
		LoadingDialog.dismiss();
		if (rsp != null) {
			searchResults.clear();
			if (rsp.games != null && rsp.games.size() > 0) {
				// Only the first returned game is kept, replacing any earlier results.
				GameInfo game = rsp.games.get(0);
				searchResults.add(game);
				try {
					// Reports `local_server` when the server key, UDP IP or port is missing, or
					// when the key equals `local` or the part of the server name tag before the
					// first `_`. Any exception here is printed and display goes on.
					if (StringUtils.isEmpty(game.serverKey) || StringUtils.isEmpty(game.udpIp)
							|| game.udpPort == 0
							|| game.serverKey.equalsIgnoreCase(ShareConfig.getServerNameTag().split("_")[0])
							|| game.serverKey.equalsIgnoreCase("local")) {
						EventReporter2.onEvent("local_server");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				GameListUtils.stripVersionPrefix(searchResults, "v");
				showResults(true);
				// A full page of 10 or more games enables pull-to-load for more.
				if (rsp.games.size() >= 10) {
					gameListView.setPullLoadEnable(true);
				} else {
					gameListView.setPullLoadEnable(false);
				}
			} else {
				showResults(false);
			}
		} else {
			showResults(false);
		}
	}

	// Result of a keyword search page: appended to the current results
	private void onSearchLoaded(QueryGameRsp rsp) {
		LoadingDialog.dismiss();
		// An empty page keeps the results already shown and only stops further loading; with
		// nothing shown, the empty state appears.
		if (rsp.games != null && rsp.games.size() != 0) {
			searchResults.addAll(rsp.games);
			GameListUtils.stripVersionPrefix(searchResults, "v");
			showResults(true);
			if (rsp.games.size() >= 10) {
				gameListView.setPullLoadEnable(true);
			} else {
				gameListView.setPullLoadEnable(false);
			}
		} else if (searchResults.size() > 0) {
			gameListView.setPullLoadEnable(false);
		} else {
			showResults(false);
		}
	}

	private void mergeRecentGames(List<GameInfo> merges) {
		// Games are matched on both creator id and game id. `setAll` copies the server fields into
		// the existing objects, so the list the adapter holds is unchanged. The notify call is
		// posted to the UI thread because this runs from a network callback.
		GameListUtils.stripVersionPrefix(merges, "v");
		for (GameInfo o : recentGames) {
			for (GameInfo n : merges) {
				if (n.creatorId == o.creatorId
						&& n.gameId == o.gameId) {
					o.setAll(n);
					break;
				}
			}
		}
		runOnUiThread(recentAdapter::notifyDataSetChanged);
	}

	private void joinGameAt(List<GameInfo> list, int index, boolean isRecent) {
		// A null entry is skipped and nothing happens.
		if (list.get(index) != null) {
			enterRoom(list.get(index), isRecent);
		}
	}

	private void showResults(boolean found) {
		// Any result, found or not, hides the recent-rooms section.
		recentJoinedRect.setVisibility(View.GONE);
		if (found) {
			listLayer.setVisibility(View.VISIBLE);
			noRoomText.setVisibility(View.GONE);
			refreshSearchList();
		} else {
			listLayer.setVisibility(View.GONE);
			noRoomText.setVisibility(View.VISIBLE);
			clearResults();
		}
	}

	private boolean isNumeric(String str) {
		// `matches` needs the whole string to be digits, so `12345` is true and `12a` is false; an
		// empty string also matches.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	private void searchByKeyword(String keyword) {
		// The offset is 0 for a new search because `onSearch` clears the results first.
		Subscription sub = ServerConnector.queryGames(keyword, searchResults.size(),
				this::onSearchLoaded,
				(s, s1) -> {
					LoadingDialog.dismiss();
					showResults(false);
				});
		LoadingDialog.show(this, getString(R.string.search_game_room_tip),
				dialog -> SubscriptionUtils.unsubscribeQuietly(sub));

		addSubscription(sub);
	}

	private void initViews() {
		roomIdEdit = (EditText) findViewById(R.id.room_id_edit_text);
		gameListView = (XListView) findViewById(R.id.game_room_list);
		rootView = (RelativeLayout) findViewById(R.id.root_view);
		searchButton = (TextView) findViewById(R.id.search_btn);
		closeButton = (Button) findViewById(R.id.close_btn);
		noRoomText = (TextView) findViewById(R.id.no_room_text);
		listLayer = (LinearLayout) findViewById(R.id.list_layer);
		searchAdapter = new GameListAdapter(this, searchResults);
		gameListView.setAdapter(searchAdapter);
		gameListView.setPullRefreshEnable(false);
		gameListView.setPullLoadEnable(false);
		gameListView.setXListViewListener(this);

		closeButton.setOnClickListener(new ClickHandler());
		searchButton.setOnClickListener(new ClickHandler());
		rootView.setOnClickListener(new ClickHandler());
		// Returning false lets the list still scroll and take clicks after the keyboard is hidden.
		gameListView.setOnTouchListener((v, event) -> {
			UiUtils.hideSoftInput(this, roomIdEdit);
			return false;
		});
		gameListView.setOnItemClickListener(new SearchResultClickListener());

		recentJoinedRect = findViewById(R.id.recent_joined_rect);
		recentJoinedListView = (ListView) findViewById(R.id.my_recent_joined_lv);
		roomIdEdit.setOnEditorActionListener((v, actionId, event) -> {
			// Only the Next, Done and None editor actions start a search; any other action is left
			// to the default handling.
			if (actionId != EditorInfo.IME_ACTION_NEXT && actionId != EditorInfo.IME_ACTION_DONE
					&& actionId != EditorInfo.IME_ACTION_NONE) {
				return false;
			}
			onSearch();
			return true;
		});
	}

	private void loadRecentGames() {
		recentGames = RecentGameList.getInstance().get();
		if (recentGames.size() > 0) {
			recentJoinedRect.setVisibility(View.VISIBLE);

			recentCreatorIds = new ArrayList<>();
			for (GameInfo g : recentGames) {
				// Every recent game starts inactive until the server merge or live updates change
				// it.
				g.active = false;
				recentCreatorIds.add(g.creatorId);
			}

			recentAdapter = new GameListAdapter(this, recentGames);
			recentJoinedListView.setAdapter(recentAdapter);
			recentJoinedListView.setOnItemClickListener(new RecentRoomClickListener());
			queryRecentGames();
		} else {
			recentJoinedRect.setVisibility(View.GONE);
		}
	}

	private void queryRecentGames() {
		addSubscription(
				ServerConnector.queryGamesByCreator(
						buildCreatorIdString(), new Action1<QueryGameRsp>() {
							@Override
							public void call(QueryGameRsp rsp) {
								mergeRecentGames(rsp.games);
							}
						}, new Action2<String, String>() {
							@Override
							public void call(String s, String s1) {
								com.orhanobut.logger.Logger.e("====> recent game request onFailure");
							}
						}));
	}

	private String buildCreatorIdString() {
		return StringUtils.join(recentCreatorIds, ",");
	}

	private void refreshRoomStatus() {
		// The live handlers write into `recentGames` and notify `recentAdapter`, so they are
		// registered only when that adapter exists.
		if (recentGames.size() > 0) {
			addSubscription(ServerConnector.subscribeGameDestroyed(this::deactivateGame));
			addSubscription(ServerConnector.subscribePingUpdated(this::updateGamePing));
			addSubscription(ServerConnector.subscribePlayerNumUpdated(this::updateGamePlayers));
		}
	}

	private void handleIntentRoomId() {
		invitedRoomId = getIntent().getIntExtra("roomId", -1);
		if (invitedRoomId != -1) {
			String invitedRoomIdString = String.valueOf(invitedRoomId);
			roomIdEdit.setText(invitedRoomIdString);
			// Places the cursor after the prefilled id.
			roomIdEdit.setSelection(invitedRoomIdString.length());
			queryRoomById(invitedRoomIdString);
		}
	}

	final void onSearch() {
		// Empty input only shows a hint. Otherwise the results are cleared and a new search
		// starts; the keyboard is hidden either way.
		if (StringUtils.isEmpty(roomIdEdit.getText())) {
			Toast.makeText(context, R.string.input_search_room_id_hint, Toast.LENGTH_SHORT).show();
		} else {
			searchKeyword = roomIdEdit.getText().toString();
			searchResults.clear();
			doSearch();
		}
		UiUtils.hideSoftInput(this, roomIdEdit);
	}

	private void doSearch() {
		if (isNumeric(searchKeyword)) {
			queryRoomById(searchKeyword);
		} else {
			searchByKeyword(searchKeyword);
		}
	}

	private void clearResults() {
		searchResults.clear();
		refreshSearchList();
	}

	private void refreshSearchList() {
		searchAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
