/*
 * Runs the pre-match hero pick screen as a floating-window view: a 25-second countdown, two
 * five-seat team grids, a grid of every hero and a detail panel with a confirm button.
 * Construction calls init, which builds the seat lists, inflates the layout, wires the adapters,
 * starts the countdown and loads the hero list from VocationManager before registering for events.
 * A sticky HeroSelectTeamInfo event sets this client's team, and each HeroSelectTeamSnapshot
 * pushes seat states into both SeatAdapters and then into HeroGridAdapter, which marks heroes
 * picked by this session or by others and refreshes the detail panel. Clicking a hero fills the
 * detail panel, and confirming sends the pending name to HeroTeamSwitcher. When the countdown runs
 * out, the optional callback runs and WatchFortGameStateMgr enters loading.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.floatwindow.AppResources.DrawableRes;
import com.mivelin.multiplayermaster.floatwindow.AppResources.IdRes;
import com.mivelin.multiplayermaster.floatwindow.AppResources.LayoutRes;
import com.mivelin.multiplayermaster.floatwindow.AppResources.StringRes;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus.EventType;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.VocationManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.WatchFortGameStateMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroPlayerState;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroTeamSwitcher;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamSnapshot;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatchFortSelectHeroView extends RelativeLayout {
	
	/**
	 * Static, so it is shared by every instance and read by the static HeroGridAdapter. While it
	 * is false, a locked hero gets the lock label in the grid and the need-buy view instead of the
	 * confirm button. Only the CHECK_PAY_TINY_GAME listener in checkPayGame changes it.
	 */
	static boolean payGame = false;
	
	TextView countdownText;
	
	View noChoseHeroView;
	View heroDetailRect;
	
	private GridView stoneGrid;
	private GridView witherGrid;
	private GridView allHeroGrid;
	
	private ImageView heroBigHead;
	private TextView heroNameText;
	private TextView heroEquipText;
	private TextView heroEffectText;
	private TextView heroDescText;
	
	Button confirmButton;
	View needBuyView;
	
	private SeatAdapter stoneAdapter;
	private SeatAdapter witherAdapter;
	HeroGridAdapter heroAdapter;
	
	/**
	 * Team of this session, taken from HeroSelectTeamInfo; 1 means stone. Until that event arrives
	 * it stays -1, so refreshSelection reads the wither states.
	 */
	private int myTeam = -1;
	
	/**
	 * Hero clicked in the grid but not yet confirmed; confirming copies it into chosenHeroName,
	 * and while that is empty setHeroDetailUI offers an enabled confirm button.
	 */
	String pendingHeroName;
	String chosenHeroName;
	
	/**
	 * Runs once, at the tick that ends the countdown; set it through setCountdownCallback.
	 */
	Action0 countdownEndCallback;
	/**
	 * Kept so startCountdown can cancel an earlier timer and the tick handler can stop itself.
	 */
	Subscription countdownSubscription;
	
	/**
	 * Both lists are pre-filled with five nulls so SeatAdapter can write seats by index and draw
	 * empty slots. The adapters hold these same list objects, so their updates show up here.
	 */
	List<HeroPlayerState> stoneSeats;
	List<HeroPlayerState> witherSeats;

	/**
	 * Constructs a new instance of this class given its parent context along with some
	 * optional parameter for initial setup.
	 *
	 * @param context Parent context
	 */
	public WatchFortSelectHeroView(Context context) {
		super(context);
		init();
	}

	/**
	 * Constructs a new instance of this class given its parent context and some optional
	 * parameters for initial setup specified in an attribute set.
	 *
	 * @param context Parent context
	 * @param attrs Attributes present in the layout for initial setup
	 */
	public WatchFortSelectHeroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Constructs a new instance of this class given its parent context, some optional
	 * parameters for initial setup specified in an attribute set and an optional initial
	 * style definition.
	 *
	 * @param context Parent context
	 * @param attrs Attributes present in the layout for initial setup
	 * @param defStyleAttr Default style to apply to this view
	 */
	public WatchFortSelectHeroView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public WatchFortSelectHeroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Order matters: the adapters wrap the seat lists, so initSeats must run first, and the event
	 * handlers touch views and adapters, so bindViews must run before the registrations.
	 */
	private void init() {
		
		initSeats();
		bindViews();
		
		DataCache.getInstance().registerObserver(this, HeroSelectTeamInfo.class);
		EventBusUtils.registerSubscriber(this);
		
		// Only registers a FloatEventBus listener; payGame keeps its current static value until
		// that event fires.
		checkPayGame();
	}
	
	private void initSeats() {
		stoneSeats = new ArrayList<HeroPlayerState>(5);
		witherSeats = new ArrayList<HeroPlayerState>(5);
		for (int i = 0; i < 5; i++) {
			stoneSeats.add(null);
			witherSeats.add(null);
		}
	}
	
	private void bindViews() {
		// Attaches the layout to this view, and every findViewById below depends on it.
		inflate(getContext(), LayoutRes.view_watch_fort_select_hero, this);
		
		noChoseHeroView = findViewById(IdRes.wf_no_chose_hero_view);
		heroDetailRect = findViewById(IdRes.wf_hero_detail_rect);
		allHeroGrid = (GridView) findViewById(IdRes.all_hero_gv);
		stoneGrid = (GridView) findViewById(IdRes.wf_stone_gv);
		witherGrid = (GridView) findViewById(IdRes.wf_wither_gv);
		
		countdownText = (TextView) findViewById(IdRes.choose_countdown_tv);
		
		heroBigHead = (ImageView) findViewById(IdRes.hero_big_head);
		heroNameText = (TextView) findViewById(IdRes.hero_name_tv);
		heroEquipText = (TextView) findViewById(IdRes.hero_equip_tv);
		heroEffectText = (TextView) findViewById(IdRes.hero_effect_tv);
		heroDescText = (TextView) findViewById(IdRes.hero_desc_tv);
		confirmButton = (Button) findViewById(IdRes.wf_hero_confirm_btn);
		needBuyView = findViewById(IdRes.wf_hero_need_buy_view);
		
		// Side 1 is stone and side 2 is wither; the side picks both the mirroring in updateSeats
		// and the border drawable of other players' seats.
		stoneAdapter = new SeatAdapter(getContext(), 1, stoneSeats);
		witherAdapter = new SeatAdapter(getContext(), 2, witherSeats);
		stoneGrid.setAdapter(stoneAdapter);
		witherGrid.setAdapter(witherAdapter);
		
		heroAdapter = new HeroGridAdapter(getContext());
		allHeroGrid.setAdapter(heroAdapter);
		
		// The countdown starts as soon as the view is built, not when it is attached to a window.
		startCountdown();
		subscribeHeroData();
		bindListeners();
		
		getIsPayGame();
	}
	
	private void bindListeners() {
		// A click always opens the detail panel, even for locked or taken heroes; setHeroDetailUI
		// decides whether confirm or the need-buy view is shown.
		allHeroGrid.setOnItemClickListener((parent, view, position, id) -> {
			noChoseHeroView.setVisibility(View.GONE);
			heroDetailRect.setVisibility(View.VISIBLE);
			heroAdapter.selectHero(position);
			HeroItem item = heroAdapter.getHero(position);
			pendingHeroName = item.vocation.name;
			setHeroDetailUI(item);
		});
		
		confirmButton.setOnClickListener(view -> {
			// Disabling the button stops the same pick from being sent twice; only setHeroDetailUI
			// turns it back on.
			chosenHeroName = pendingHeroName;
			HeroTeamSwitcher.getInstance().onHeroSelected(chosenHeroName);
			confirmButton.setEnabled(false);
		});
	}
	
	private void startCountdown() {
		SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
		// interval emits 0, 1, 2 and so on, once a second, with the first tick after one second.
		// Tick 0 shows 25 and tick 24 shows 1, so tick 25 ends the pick. onBackpressureDrop drops
		// ticks the main thread can't keep up with, and observeOn moves handling to the main
		// thread because it sets text.
		countdownSubscription = Observable
				.interval(1L, TimeUnit.SECONDS)
				.onBackpressureDrop()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(tick -> {
					// the hero choice is open for 25 seconds
					if (tick < 25L) {
						countdownText.setText(String.format(
								AppContext.getString2(StringRes.watch_fort_heroview_remaining), 25L - tick));
					} else {
						// The callback is optional and runs before the state manager is told to
						// enter loading.
						if (countdownEndCallback != null) {
							countdownEndCallback.call();
						}
						WatchFortGameStateMgr.getInstance().enterLoading();
						// Cancelling from inside the handler stops later ticks, so the callback
						// and enterLoading run only once.
						SubscriptionUtils.unsubscribeQuietly(countdownSubscription);
					}
				});
	}
	
	private void getIsPayGame() {
		
		// A failed remote call to the service is logged and swallowed, so construction goes on.
		if (ServiceHelper.getService() != null) {
			try {
				ServiceHelper.getService().setFloatVisibility(10);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void subscribeHeroData() {
		// The fetched vocations are appended to the hero grid, not swapped in. A failed fetch only
		// shows a short toast and leaves the grid as it was.
		VocationManager
				.getInstance()
				.fetchVocations()
				.subscribe(list -> heroAdapter.addHeroes(list),
						throwable -> ToastUtils.showShortText("\u83b7\u53d6\u82f1\u96c4\u6570\u636e\u5931\u8d25"));
	}
	
	/**
	 * The big portrait loads icon2 when it is present and the default avatar otherwise. Both
	 * action views are hidden first and then at most one is shown. A locked hero while payGame is
	 * false shows need-buy. A hero this session already picked shows confirm, disabled. When
	 * nothing is confirmed yet, confirm is shown enabled. In every other case both stay hidden.
	 */
	final void setHeroDetailUI(HeroItem item) {
		Vocation vocation = item.vocation;
		
		if (StringUtils.isEmpty(vocation.icon2)) {
			Picasso
					.with(getContext())
					.load(DrawableRes.float_avatar_default)
					.error(DrawableRes.float_avatar_default)
					.placeholder(DrawableRes.float_avatar_default)
					.into(heroBigHead);
		} else {
			
			Picasso
					.with(getContext())
					.load(vocation.icon2)
					.error(DrawableRes.float_avatar_default)
					.placeholder(DrawableRes.float_avatar_default)
					.into(heroBigHead);
		}
		
		// Joins title and name with a middle dot, for example "Knight·Arthur".
		heroNameText.setText(vocation.title + "\u00b7" + vocation.name);
		heroEquipText.setText(formatInventory(vocation));
		heroEffectText.setText(formatBuffs(vocation));
		heroDescText.setText(vocation.des);
		
		needBuyView.setVisibility(INVISIBLE);
		confirmButton.setVisibility(INVISIBLE);
		
		if (vocation.lock && !payGame) {
			needBuyView.setVisibility(VISIBLE);
		} else if (item.pickedBySelf) {
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setEnabled(false);
		} else if (StringUtils.isEmpty(chosenHeroName)) {
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setEnabled(true);
		}
	}

	/**
	 * Returns this so calls can be chained. It must be set before tick 25 to have any effect.
	 */
	public WatchFortSelectHeroView setCountdownCallback(Action0 countdownEndCallback) {
		this.countdownEndCallback = countdownEndCallback;
		return this;
	}
	
	/**
	 * Team 1 goes to the stone adapter and any other value goes to the wither adapter.
	 */
	private void updateSeatList(int team, List<HeroPlayerState> seatList) {
		if (team == 1) {
			stoneAdapter.updateSeats(seatList);
		} else {
			witherAdapter.updateSeats(seatList);
		}
	}
	
	/**
	 * Runs only when the snapshot shows this session on a hero. If a name was already confirmed
	 * and the server reports another one, a tip toast is shown and the server's name is adopted;
	 * with nothing confirmed, chosenHeroName stays null.
	 */
	private void updateChosenHero(HeroItem state) {
		if (chosenHeroName != null) {
			String heroName = state.vocation.name;
			if (!StringUtils.equals(heroName, chosenHeroName)) {
				ToastUtils.showLongText(AppContext.getString2(StringRes.watch_fort_heroview_tip));
				chosenHeroName = heroName;
			}
		} else {
			chosenHeroName = null;
		}
	}
	
	/**
	 * Only this client's team list is matched against the heroes. updateHeroStates returns the
	 * hero this session holds, or null, and the detail panel is then redrawn for the grid cell the
	 * user last clicked, if any.
	 */
	private void refreshSelection(List<HeroPlayerState> stoneStates, List<HeroPlayerState> witherStates) {
		HeroItem state;
		
		if (myTeam == 1) {
			state = heroAdapter.updateHeroStates(stoneStates);
		} else {
			state = heroAdapter.updateHeroStates(witherStates);
		}
		
		if (state != null) {
			updateChosenHero(state);
		}
		
		state = heroAdapter.getSelectedHero();
		if (state != null) {
			setHeroDetailUI(state);
		}
	}

	/**
	 * args[1] is cast straight to Boolean. When the value is true, need-buy is hidden and confirm
	 * shown, and when false the reverse. The grid is redrawn so the lock labels follow the new
	 * value, and the UI work goes through SubscriptionUtils.runAsync.
	 */
	public void checkPayGame() {
		FloatEventBus.register(EventType.CHECK_PAY_TINY_GAME, args -> {
			payGame = (Boolean) args[1];
			SubscriptionUtils.runAsync(() -> {
				heroAdapter.notifyDataSetChanged();
				needBuyView.setVisibility(payGame ? View.GONE : View.VISIBLE);
				confirmButton.setVisibility(!payGame ? View.GONE : View.VISIBLE);
			});
		});
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventMainThread(HeroSelectTeamInfo teamInfo) {
		// The team is looked up by this client's session id.
		myTeam = teamInfo.getTeam(GameState.sessionId);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventMainThread(HeroSelectTeamSnapshot state) {
		// Seats are updated before the selection so both grids reflect the same snapshot.
		List<HeroPlayerState> stoneState = state.stoneTeamStates;
		List<HeroPlayerState> witherState = state.witherTeamStates;
		updateSeatList(1, stoneState);
		updateSeatList(2, witherState);
		refreshSelection(stoneState, witherState);
	}
	
	
	/**
	 * Views of one seat cell, stored in the cell's tag so recycled cells skip findViewById.
	 */
	static class SeatViewHolder {
		ImageView heroIcon;
		TextView choosingText;
		ImageView seatBg;
		
		private SeatViewHolder() {}
	}
	
	/**
	 * Shows the five seats of one team. The list passed in is the outer seat list itself, and
	 * updateSeats writes into it in place.
	 */
	static class SeatAdapter extends BaseAdapter {
		
		private List<HeroPlayerState> seats = null;
		Context context;
		private int side = 1;
		
		SeatAdapter(Context context, int side, List<HeroPlayerState> states) {
			this.context = context;
			this.side = side;
			this.seats = states;
		}
		
		public HeroPlayerState getSeat(int position) {
			return seats.get(position);
		}
		
		/**
		 * For side 1 the order is reversed: with five slots, incoming index 0 lands in slot 4 and
		 * index 4 in slot 0. Side 2 keeps the order. A shorter input leaves the remaining slots as
		 * they were, and a longer one makes set throw IndexOutOfBoundsException.
		 */
		public void updateSeats(List<HeroPlayerState> seats) {
			for (int i = 0; i < seats.size(); i++) {
				// the layout of stones and withers are mirrored
				if (side == 1) {
					this.seats.set(this.seats.size() - i - 1, seats.get(i));
				} else {
					this.seats.set(i, seats.get(i));
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return seats != null ? seats.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getSeat(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled cells keep their old state, so the icon and the choosing text are hidden first
		 * and the background is set on every path.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SeatViewHolder holder;
			
			if (convertView == null) {
				holder = new SeatViewHolder();
				convertView = LayoutInflater.from(context).inflate(LayoutRes.item_watch_fort_seat_hero, null);
				
				holder.heroIcon = (ImageView) convertView.findViewById(IdRes.wf_hero_icon_iv);
				holder.choosingText = (TextView) convertView.findViewById(IdRes.wf_seat_hero_choosing_tv);
				holder.seatBg = (ImageView) convertView.findViewById(IdRes.wf_seat_hero_bg_iv);
				
				convertView.setTag(holder);
			} else {
				holder = (SeatViewHolder) convertView.getTag();
			}
			
			HeroPlayerState state = getSeat(position);
			
			holder.choosingText.setVisibility(View.GONE);
			holder.heroIcon.setVisibility(View.GONE);
			
			if (state != null) {
				
				if (StringUtils.isNotEmpty(state.heroName)) {
					holder.heroIcon.setVisibility(View.VISIBLE);

					// A final copy of the holder, used by the lambda that runs when the hero
					// lookup completes.
					final SeatViewHolder iconHolder = holder;
					VocationManager
							.getInstance()
							.loadVocation(state.heroName)
							.subscribe(vocation -> {
								// The icon is loaded only when the lookup yields a vocation with a
								// non-empty icon; otherwise the icon view keeps whatever it held.
								if (vocation != null && StringUtils.isNotEmpty(vocation.icon)) {
									loadAvatar(context, vocation.icon, iconHolder.heroIcon);
								}
							}, throwable -> {
								// lookup errors are ignored here
							});

				} else {
					
					holder.choosingText.setVisibility(View.VISIBLE);
				}
				
				// This session's own seat gets the self border on either side; other seats get
				// their team's border.
				if (StringUtils.equals(state.clientId, GameState.sessionId)) {
					holder.seatBg.setImageResource(DrawableRes.wf_hero_self_border);
				} else {
					if (side == 1) {
						holder.seatBg.setImageResource(DrawableRes.wf_hero_stone_border);
					} else {
						holder.seatBg.setImageResource(DrawableRes.wf_hero_wither_border);
					}
				}

				// The grayscale flag passed is the value of isRealPlayer.
				if (state.isRealPlayer) {
					FloatHelper.setGrayscale(holder.heroIcon, true);
				} else {
					FloatHelper.setGrayscale(holder.heroIcon, false);
				}
				
			} else {
				
				// An empty seat only changes the background, since the icon and text were already
				// hidden above.
				holder.seatBg.setImageResource(DrawableRes.wf_seat_hero_none);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Keeps one HeroItem per fetched vocation. selectedIndex is the cell last clicked, and -1
	 * means none, so getSelectedHero returns null.
	 */
	private static class HeroGridAdapter extends BaseAdapter {
		
		private List<HeroItem> heroes = new ArrayList<HeroItem>();
		private Context context;
		private int selectedIndex = -1;
		
		HeroGridAdapter(Context context) {
			this.context = context;
		}
		
		HeroItem getSelectedHero() {
			HeroItem item = null;
			if (selectedIndex > -1) {
				item = getHero(selectedIndex);
			}
			return item;
		}
		
		void addHeroes(List<Vocation> list) {
			for (Vocation voc : list) {
				heroes.add(new HeroItem(voc));
			}
			notifyDataSetChanged();
		}
		
		/**
		 * All three flags of every hero are cleared, then the hero is matched by name against the
		 * states. The first matching state wins because of the break: this session's state sets
		 * pickedBySelf and selected, and anyone else's sets takenByOther. The hero returned is the
		 * last one matched for this session, or null.
		 */
		HeroItem updateHeroStates(List<HeroPlayerState> states) {
			HeroItem selection = null;
			
			for (int i = 0; i < heroes.size(); i++) {
				HeroItem item = heroes.get(i);
				
				item.pickedBySelf = false;
				item.takenByOther = false;
				item.selected = false;
				
				for (HeroPlayerState st : states) {
					if (StringUtils.equals(item.vocation.name, st.heroName)) {
						if (StringUtils.equals(st.clientId, GameState.sessionId)) {
							item.pickedBySelf = true;
							item.selected = true;
							selection = item;
						} else {
							item.takenByOther = true;
						}
						break;
					}
				}
			}
			notifyDataSetChanged();
			return selection;
		}
		
		/**
		 * Clicking the same cell again does nothing, so there is no redundant redraw. Otherwise
		 * the previous cell is deselected before the new one is marked.
		 */
		void selectHero(int index) {
			if (selectedIndex != index) {
				if (selectedIndex >= 0) {
					getHero(selectedIndex).selected = false;
				}
				getHero(index).selected = true;
				selectedIndex = index;
				notifyDataSetChanged();
			}
		}
		
		public HeroItem getHero(int position) {
			return heroes.get(position);
		}

		@Override
		public int getCount() {
			return heroes != null ? heroes.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getHero(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each cell shows its icon, title and name, a background that follows selected, a
		 * grayscale flag that follows takenByOther, and a lock label that follows lock and
		 * payGame.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			HeroViewHolder holder;
			
			if (convertView == null) {
				holder = new HeroViewHolder();
				convertView = LayoutInflater.from(context).inflate(LayoutRes.item_watch_fort_hero, null);
				
				holder.heroIcon = (ImageView) convertView.findViewById(IdRes.wf_hero_icon_iv);
				holder.heroBg = (ImageView) convertView.findViewById(IdRes.wf_hero_bg_iv);
				holder.titleText = (TextView) convertView.findViewById(IdRes.wf_hero_title_tv);
				holder.nameText = (TextView) convertView.findViewById(IdRes.wf_hero_name_tv);
				holder.lockLabel = convertView.findViewById(IdRes.wf_hero_lock_label_iv);
				
				convertView.setTag(holder);
			} else {
				holder = (HeroViewHolder) convertView.getTag();
			}
			
			HeroItem item = getHero(position);
			Vocation vocation = item.vocation;
			
			if (vocation != null) {

				loadAvatar(context, vocation.icon, holder.heroIcon);
				// The title is wrapped in angle brackets, for example "<Knight>".
				holder.titleText.setText(String.format(Locale.getDefault(), "<%s>", vocation.title));
				holder.nameText.setText(vocation.name);
			}
			
			if (item.selected) {
				holder.heroBg.setImageResource(DrawableRes.wf_hero_chose_bg);
			} else {
				holder.heroBg.setImageResource(DrawableRes.wf_hero_default_bg);
			}
			
			if (item.takenByOther) {
				FloatHelper.setGrayscale(holder.heroIcon, false);
			} else {
				FloatHelper.setGrayscale(holder.heroIcon, true);
			}
			
			if (item.vocation.lock && !payGame) {
				holder.lockLabel.setVisibility(View.VISIBLE);
			} else {
				holder.lockLabel.setVisibility(View.GONE);
			}
			
			return convertView;
		}
	}

	/**
	 * Views of one hero cell, kept in the cell's tag like SeatViewHolder.
	 */
	private static class HeroViewHolder {
		ImageView heroBg;
		ImageView heroIcon;
		TextView titleText;
		TextView nameText;
		View lockLabel;
	}
	
	/**
	 * pickedBySelf and takenByOther come only from snapshots. selected is set both by clicks and
	 * by snapshots.
	 */
	private static class HeroItem {
		public Vocation vocation;
		public boolean pickedBySelf;
		public boolean takenByOther;
		public boolean selected;
		
		public HeroItem(Vocation vocation) {
			this.vocation = vocation;
		}
	}
	
	/**
	 * Entries are joined with "、". For example, items Sword x1 and Apple x3 give
	 * "Sword*1、Apple*3", and a null or empty inventory gives "Not".
	 */
	private static String formatInventory(Vocation hero) {
		List<Item> items = hero.inventory;
		String text;
		
		if (items != null && items.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < items.size(); i++) {
				Item item = items.get(i);
				sb.append(item.customName).append("*").append(item.count);
				if (i < items.size() - 1) {
					sb.append("、");
				}
			}
			text = sb.toString();
		} else {
			text = "Not";
		}
		
		return text;
	}
	
	/**
	 * The amplifier is shown plus one, so amplifier 0 gives "Speed:Level1". Entries are joined
	 * with "、", and a null or empty list gives "Not".
	 */
	private static String formatBuffs(Vocation hero) {
		List<Buff> buffs = hero.buff;
		String text;
		
		if (buffs != null && buffs.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < buffs.size(); i++) {
				
				Buff buff = buffs.get(i);
				sb.append(buff.customName).append(":").append("Level").append(buff.amplifier + 1);
				if (i < buffs.size() - 1) {
					sb.append("、");
				}
			}
			text = sb.toString();
		} else {
			text = "Not";
		}
		
		return text;
	}
	
	/**
	 * An empty URL loads the default avatar directly. A URL is loaded with the default as both
	 * placeholder and error image. Both adapters use this.
	 */
	private static void loadAvatar(final Context context, String iconUrl, ImageView iconView) {
		
		if (StringUtils.isEmpty(iconUrl)) {
			
			com.squareup.picasso.Picasso
					.with(context)
					.load(DrawableRes.float_avatar_default)
					.error(DrawableRes.float_avatar_default)
					.placeholder(DrawableRes.float_avatar_default)
					.into(iconView);
		} else {
			
			com.squareup.picasso.Picasso
					.with(context)
					.load(iconUrl)
					.error(DrawableRes.float_avatar_default)
					.placeholder(DrawableRes.float_avatar_default)
					.into(iconView);
		}
	}
}
