package com.mivelin.multiplayermaster.ui.slideMenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.friend.MyAddFriendActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.friend.MyFriendListFragment;
import com.mivelin.multiplayermaster.ui.slideMenu.friend.MyPrivateChatActivity;
import com.mivelin.multiplayermaster.utils.im.IMUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation.ConversationType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;

	private Button addFriendsButton;

	private LinearLayout contentLayout;

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;

	private FragmentManager fragmentManager;

	private List<FriendsActivity.PagerItem> pageItems;

	private MyFriendListFragment friendListFragment;

	private TextView unreadBadge;

	private void updateUnreadCount(int count) {
		if (count > 0) {
			// Counts above 99 show as "99+", so 150 displays "99+" and 42 displays "42"; zero or
			// negative hides the badge.
			String countString = count > 99 ? "99+" : "" + count;
			unreadBadge.setText(countString);
			unreadBadge.setVisibility(View.VISIBLE);
		} else {
			unreadBadge.setVisibility(View.GONE);
		}
	}

	private void configureConversationList(ConversationListFragment fragment) {
		// Each conversation type is set to "false" so conversations are listed one by one rather
		// than grouped by type.
		Uri uri = Uri
				.parse("rong://" + getApplicationInfo().packageName)
				.buildUpon()
				.appendPath("conversationlist")
				.appendQueryParameter(ConversationType.PRIVATE.getName(),
						"false")//设置私聊会话是否聚合显示
				.appendQueryParameter(ConversationType.GROUP.getName(), "false")//群组
				.appendQueryParameter(ConversationType.DISCUSSION.getName(),
						"false")//讨论组
				.appendQueryParameter(ConversationType.SYSTEM.getName(), "false")//系统
				.build();

		fragment.setUri(uri);
	}

	private void initData() {
		initViews();
	}
	private int[] titleResIds = new int[] {R.string.mm_friends_list_tab_message, R.string.mm_friends_list_tab_friends};

	private void initViews() {
		backButton = (Button) findViewById(R.id.mm_friends_title_backBt);
		addFriendsButton = (Button) findViewById(R.id.mm_friends_title_add_friends);
		contentLayout = (LinearLayout) findViewById(R.id.mm_friends_content_layout);
		viewPager = (ViewPager) findViewById(R.id.mm_friends_content_viewpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.mm_friends_content_tabs);
		unreadBadge = (TextView) findViewById(R.id.mm_friend_myMessage_list_newMessage_num);

		// Seeds the badge from the stored count; later changes arrive through CountEvent.
		updateUnreadCount(IMUtils.friendRequestCount);

		pageItems = new ArrayList<>();
		friendListFragment = new MyFriendListFragment();
		ConversationListFragment messageListFragment = new ConversationListFragment();
		configureConversationList(messageListFragment);
		// Registered each time the screen is built; the second argument turns on caching of the
		// user info returned.
		RongIM.setUserInfoProvider(userId -> IMUtils.fetchUserInfo(userId), true);
		// Page order matters: index 0 is the message list, which selectFirstTab relies on.
		pageItems.add(new PagerItem(getString(R.string.mm_friends_list_tab_message), messageListFragment));
		pageItems.add(new PagerItem(getString(R.string.mm_friends_list_tab_friends), friendListFragment));

		viewPager.setAdapter(new FriendsPagerAdapter(pageItems));

		backButton.setOnClickListener(this);
		addFriendsButton.setOnClickListener(this);
		// Must follow setAdapter, since the tab strip reads titles and count from the pager's
		// adapter.
		tabStrip.setViewPager(viewPager);
	}

	private void selectFirstTab() {
		viewPager.setCurrentItem(0, true);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// 900 is the request code compared here; only an OK result refreshes the friend list.
		if (requestCode == 900 && resultCode == Activity.RESULT_OK){
			friendListFragment.onRefresh();
			friendListFragment.showLoading();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mm_friends_title_backBt:
				finish();
				break;
			case R.id.mm_friends_title_add_friends:
				startActivity(new Intent(this, MyAddFriendActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		fragmentManager = getSupportFragmentManager();

		// Registered for the two @Subscribe handlers below; onDestroy shown here does not
		// unregister.
		EventBusUtils.registerSubscriber(this);
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MyPrivateChatActivity.ChatClosedEvent event) {
		// Returns to the message tab only when the chat was opened from the friend list, then
		// clears that flag so later close events do nothing.
		if (friendListFragment.chatStarted){
			selectFirstTab();
			friendListFragment.setChatStarted(false);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IMUtils.CountEvent event) {
		updateUnreadCount(event.getCount());
	}


	static class PagerItem {
		public String pageTitle;
		public Fragment pageFragment;

		public PagerItem() {

		}

		public PagerItem(String title, Fragment fragment) {
			pageTitle = title;
			pageFragment = fragment;
		}

	}

	class FriendsPagerAdapter extends FragmentPagerAdapter {

		private final List<FriendsActivity.PagerItem> pages;

		public FriendsPagerAdapter(List<FriendsActivity.PagerItem> pages) {
			super(getSupportFragmentManager());
			this.pages = pages;
		}

		@Override
		public int getCount() {
			// The list passed in is never null as built in initViews, so this throw guards only
			// other callers.
			if (pages == null) throw new IllegalArgumentException("adapter's data can not be null!");
			return pages.size();
		}

		@Override
		public Fragment getItem(int pos) {
			// Returns the instances created once in initViews rather than new fragments per call.
			return pages.get(pos).pageFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pages.get(position).pageTitle;
		}
	}

}
