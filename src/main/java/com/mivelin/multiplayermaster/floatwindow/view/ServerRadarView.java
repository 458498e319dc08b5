/*
 * Draws a small radar overlay with the local player at the centre, a current and a next circle, a
 * heading marker and a dashed path to the next circle. Updates arrive as ServerPlayerPointBus
 * events on the main thread; setList turns each one into three entries in sourcePoints (player,
 * current circle, next circle) and posts refreshMessage. The handler then runs refreshRadar, which
 * copies those entries and lays out each child of mainLayer according to its type. The view
 * registers with EventBus in its constructor and unregisters in release. expand and collapse swap
 * the open button for the radar body and report the new size to a listener.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerPlayerPoint;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerPlayerPointBean;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerPlayerPointBus;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PointUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServerRadarView extends FrameLayout {
	/**
	 * A working copy rebuilt from sourcePoints on every refresh. release sets it to null, and
	 * after that refreshRadar returns at its first check.
	 */
	private List<ServerPlayerPointBean> playerPoints;


	private WindowManager.LayoutParams windowParams = null;
	Activity activity = null;
	public FrameLayout mainLayer = null;

	private FrameLayout.LayoutParams markerParams;

	private ServerPlayerPointBean myPointBean;
	private ServerPlayerPointBean nextCircleBean;

	// 标记是否处于刷新雷达中
	private boolean isUpdating = false;

	private SomeThingListener listener;// 变化回调

	public final int defaultWidth = 50;
	private final int defaultHeight = 50;

	public final int openWidth = 154;
	public final int openHeight = 180;
	/**
	 * With the value 2, the loop in initViews adds exactly one marker ImageView.
	 */
	private static int ringCount = 2;
	private TextView scaleText = null;
	TextView pointText = null;
	private ImageView openButton = null;

	private RelativeLayout radarRoot = null;

	/**
	 * setList refills this with exactly three entries per event, in the order player, current
	 * circle, next circle.
	 */
	private List<ServerPlayerPointBean> sourcePoints = new ArrayList<ServerPlayerPointBean>();

	private RadarCircleView circleView;
	private RadarCircleView nextCircleView;

	public boolean hasCircle;
	public boolean hasNextCircle;

	private final int closedWidth = 40;
	private final int closedHeight = 40;

	private DashPathView dashPathView;

	/**
	 * Pixel positions in mainLayer used for the dashed line and distance text. They are kept
	 * across refreshes instead of being reset each time.
	 */
	private double myX = 0, myY = 0, circleX = 0, circleY = 0, circleRadius = 0;

	/**
	 * The only message code the handler acts on; setList and expand both post it.
	 */
	public int refreshMessage = 1193046;


	private double[] circlePos = new double[2];
	private double[] nextCirclePos = new double[2];

	private View rootView;

	private int refreshCount = 0;

	/**
	 * Created without a Looper argument, so messages run on the thread that built the view.
	 * Messages with any other what value are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			Logger2.log("huehn handler in");
			if (msg.what == refreshMessage) {
				refreshRadar();
				Logger2.log("huehn handler : " + (++refreshCount));
			}
		}
	};

	/** 自身改变大小时的回调 */
	public static interface SomeThingListener {
		public void change(int width, int height);
	}

	public ServerRadarView(Activity activity) {
		super(activity);
		this.activity = activity;
		init();
	}

	/**
	 * Truncates the three coordinates to int, formats them into the my_severt_point string and
	 * sets pointText through SubscriptionUtils.runAsync.
	 */
	private void postPointText(final double x, final double y, final double z) {
		SubscriptionUtils.runAsync(new Runnable() {
			@Override
			public void run() {
				pointText.setText(String.format(activity.getString(AppResources.StringRes.my_severt_point), (int) x,
						(int) y, (int) z));
			}
		});
	}

	private void init() {
		playerPoints = new ArrayList<ServerPlayerPointBean>();
		EventBusUtils.registerSubscriber(this);
		initViews();
	}

	/**
	 * Children of mainLayer are added in the order circleView, nextCircleView, the marker
	 * ImageView, then dashPathView. refreshRadar walks them by index and picks behaviour with
	 * instanceof, so changing the types added here changes what gets drawn.
	 */
	private void initViews() {

		rootView = LayoutInflater.from(activity).inflate(AppResources.LayoutRes.mm_server_rader_view, null);
		this.addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		radarRoot = (RelativeLayout) rootView.findViewById(AppResources.IdRes.mm_server_rader_root_view);

		openButton = (ImageView) rootView.findViewById(AppResources.IdRes.mm_server_rader_open_view_btn);
		pointText = (TextView) rootView.findViewById(AppResources.IdRes.mm_server_rader_my_point_textview);
		scaleText = (TextView) rootView.findViewById(AppResources.IdRes.mm_server_rader_scale_textview);

		mainLayer = (FrameLayout) rootView.findViewById(AppResources.IdRes.mm_server_rader_main_layer);

		circleView = new RadarCircleView(activity, activity.getResources().getColor(
				AppResources.ColorResources.mm_radar_next_circle), 1);
		mainLayer.addView(circleView);

		nextCircleView = new RadarCircleView(activity, activity.getResources().getColor(
				AppResources.ColorResources.mm_radar_circle), 2);
		mainLayer.addView(nextCircleView);

		for (int i = 0; i < (ringCount - 1); i++) {

			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ImageView point = new ImageView(activity);

			// Markers start hidden at 50x50; refreshRadar makes them visible and centres them.
			point.setVisibility(View.GONE);
			layoutParams.leftMargin = 0;
			layoutParams.topMargin = 0;
			layoutParams.width = defaultWidth;
			layoutParams.height = defaultHeight;
			mainLayer.addView(point, layoutParams);
		}

		dashPathView = new DashPathView(activity);
		mainLayer.addView(dashPathView);
	}

	/**
	 * Copies sourcePoints into fresh beans (location via updateLocation, plus clientId), so the
	 * layout pass works on a snapshot. It returns early after release, when there are no points,
	 * or when mainLayer has no children.
	 */
	private void refreshRadar() {
		if (playerPoints == null) {
			return;
		}
		playerPoints.clear();

		List<ServerPlayerPointBean> list = new ArrayList<>();
		list.addAll(sourcePoints);
		System.out.println("huehn map playerPoints.size() == " + list.size());
		for (int i = 0; i < list.size(); i++) {
			ServerPlayerPointBean serverPlayerPointBean = new ServerPlayerPointBean();
			serverPlayerPointBean.updateLocation(list.get(i));
			serverPlayerPointBean.clientId = list.get(i).clientId;
			playerPoints.add(serverPlayerPointBean);
		}

		if (playerPoints == null || playerPoints.size() == 0 || mainLayer == null || mainLayer.getChildCount() == 0) {
			return;
		}

		// Everything is hidden first, so a child stays visible only if one of the branches below
		// shows it again.
		for (int i = 0; i < mainLayer.getChildCount(); i++) {
			mainLayer.getChildAt(i).setVisibility(View.GONE);
		}

		for (int i = 0; i < mainLayer.getChildCount(); i++) {

			if (mainLayer.getChildAt(i) != null && mainLayer.getChildAt(i) instanceof RadarCircleView) {
				// This runs once for each RadarCircleView child, so both circle views are updated
				// on every such pass. The break stops the scan once the next-circle entry has been
				// laid out.
				for (int k = 0; k < playerPoints.size(); k++) {
					if (hasCircle && playerPoints.get(k).clientId.equals("123456789011111111")) {
						if (circleView.getVisibility() == View.GONE) {
							circleView.setVisibility(View.VISIBLE);
						}
						// The box is 2.2 times the scaled radius wide and tall, with its top-left
						// one scaled radius up and left of the projected centre. For example, a
						// scaled radius of 20 at (100, 80) gives a 44x44 box at left 80, top 60.
						circleView.layoutAt(
								(int) (PointUtils.getInstance().scaleToZoom(playerPoints.get(k).centralR) * 2.2),
								(int) (PointUtils.getInstance().scaleToZoom(playerPoints.get(k).centralR) * 2.2),
								(int) (playerPoints.get(k).position.x - PointUtils.getInstance().scaleToZoom(
										playerPoints.get(k).centralR)),
								(int) (playerPoints.get(k).position.y - PointUtils.getInstance().scaleToZoom(
										playerPoints.get(k).centralR)));
						circleView.setRadius(PointUtils.getInstance().scaleToZoom(playerPoints.get(k).centralR));
					} else if (!hasCircle && playerPoints.get(k).clientId.equals("123456789011111111")) {
						circleView.setVisibility(View.GONE);
					}

					if (hasNextCircle && playerPoints.get(k).clientId.equals("123456789011111111222222")) {
						if (nextCircleView.getVisibility() == View.GONE) {
							nextCircleView.setVisibility(View.VISIBLE);
						}
						nextCircleView.layoutAt(
								(int) (PointUtils.getInstance().scaleToZoom(playerPoints.get(k).centralR) * 2.2),
								(int) (PointUtils.getInstance().scaleToZoom(playerPoints.get(k).centralR) * 2.2),
								(int) (playerPoints.get(k).position.x - PointUtils.getInstance().scaleToZoom(
										playerPoints.get(k).centralR)),
								(int) (playerPoints.get(k).position.y - PointUtils.getInstance().scaleToZoom(
										playerPoints.get(k).centralR)));
						nextCircleView.setRadius(PointUtils.getInstance().scaleToZoom(playerPoints.get(k).centralR));
						break;
					} else if (!hasNextCircle && playerPoints.get(k).clientId.equals("123456789011111111222222")) {
						nextCircleView.setVisibility(View.GONE);
					}
				}
			}

			if (mainLayer.getChildAt(i) != null && mainLayer.getChildAt(i) instanceof ImageView) {
				// 玩家坐标标志
				ImageView iv = (ImageView) mainLayer.getChildAt(i);
				iv.setVisibility(View.VISIBLE);

				markerParams = (LayoutParams) iv.getLayoutParams();

				// Centres the 50x50 marker in mainLayer: a measured width of 154 gives 77 - 25 =
				// 52. Before the first measure pass both measured sizes are 0, so the margins come
				// out as -25.
				markerParams.leftMargin = mainLayer.getMeasuredWidth() / 2 - defaultWidth / 2;
				markerParams.topMargin = mainLayer.getMeasuredHeight() / 2 - defaultHeight / 2;
				Logger2.log("huehn mainLayer getWidth : " + markerParams.leftMargin + "     getHeight : "
						+ markerParams.topMargin);
				Logger2.log("huehn mainLayer px getWidth : " + DensityUtil.convertDimension(activity, mainLayer.getWidth())
						+ "     px getHeight : " + DensityUtil.convertDimension(activity, mainLayer.getHeight()));
				Logger2.log("huehn mainLayer radar view getWidth : " + getWidth() + "    getHeight : " + getHeight());
				for (int k = 0; k < playerPoints.size(); k++) {
					// Only the entry whose clientId equals the user id as text is drawn here. It
					// is rotated by its yaw, and its coordinates are shown in pointText.
					if (playerPoints.get(k).clientId.equals("" + GameState.personalInfo.getUserId())) {
						iv.setLayoutParams(markerParams);
						iv.setRotation(playerPoints.get(k).yaw);
						Logger2.log("huehn mainLayer yaw : " + playerPoints.get(k).yaw);
						iv.setBackgroundDrawable(this.getResources().getDrawable(
								AppResources.DrawableRes.server_radar_me));
						markerParams.width = defaultWidth;
						markerParams.height = defaultHeight;
						// Passes x, z, y in that order into postPointText's x, y, z parameters.
						postPointText(playerPoints.get(k).position.x, playerPoints.get(k).position.z,
								playerPoints.get(k).position.y);
					}

				}
			}

			if (mainLayer.getChildAt(i) != null && mainLayer.getChildAt(i) instanceof DashPathView) {
				// The dashed path and distance text update only when a next circle exists;
				// otherwise dashPathView stays hidden from the earlier loop.
				if (hasNextCircle) {
					dashPathView.setVisibility(View.VISIBLE);
					for (int k = 0; k < playerPoints.size(); k++) {
						if (playerPoints.get(k).clientId.equals("123456789011111111222222")) {
							circleX = (int) (playerPoints.get(k).position.x);
							circleY = (int) (playerPoints.get(k).position.y);
							circleRadius = PointUtils.getInstance().scaleToZoom(playerPoints.get(k).centralR);
						} else if (playerPoints.get(k).clientId.equals("" + GameState.personalInfo.getUserId())) {
							myX = mainLayer.getMeasuredWidth() / 2;
							myY = mainLayer.getMeasuredHeight() / 2;
						}
					}
					Logger2.log("huehn dashpath myX : " + myX + "    myY : " + myY + "    circleX : " + circleX
							+ "   circleY : " + circleY);
					dashPathView.updateLine(myX, myY, circleX, circleY, circleRadius, mainLayer.getWidth(), mainLayer.getHeight());
					// Shows the distance from the centre to the next circle's projected centre,
					// minus its scaled radius, clamped at 0. Distance 120 with radius 50 shows
					// "70"; distance 30 shows "0".
					double normalDistance =  PointUtils.getInstance()
							.getNormalDistance(myX, myY, circleX, circleY);
					if (normalDistance >= circleRadius) {
						scaleText.setText("" + ((int) (normalDistance - circleRadius)));
					} else {
						scaleText.setText("0");
					}
				}

			}
		}
		Logger2.log("huehn dashpath size : " + mainLayer.getChildCount());
	}

	/**
	 * Unregisters from EventBus and drops playerPoints. After this, a refresh message that is
	 * still queued reaches refreshRadar and does nothing.
	 */
	public void release() {
		this.isUpdating = false;
		EventBusUtils.unregisterSubscriber(this);
		if (playerPoints != null) {
			playerPoints.clear();
			playerPoints = null;
		}

	}

	/**
	 * A visible open button means the radar is collapsed, so toggle expands from that state and
	 * collapses otherwise.
	 */
	public void toggle() {
		if (openButton.getVisibility() == View.VISIBLE) {
			expand();
		} else {
			collapse();
		}
	}

	/**
	 * Posts an immediate refresh so the radar draws without waiting for the next event, then
	 * reports the open size 154x180 to the listener.
	 */
	public void expand() {
		if (openButton.getVisibility() == View.VISIBLE) {
			openButton.setVisibility(View.GONE);
			radarRoot.setVisibility(View.VISIBLE);
			handler.sendEmptyMessage(refreshMessage);

			if (listener != null) {
				listener.change(openWidth, openHeight);
			}
		}
	}

	/**
	 * Hides the radar body and reports the closed size 40x40 to the listener.
	 */
	public void collapse() {
		if (openButton.getVisibility() != View.VISIBLE) {
			openButton.setVisibility(View.VISIBLE);
			radarRoot.setVisibility(View.GONE);
			stopRefresh();
			if (listener != null) {
				listener.change(closedWidth, closedHeight);
			}
		}
	}

	public void stopRefresh() {
		isUpdating = false;
	}

	private int eventCount = 0;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ServerPlayerPointBus bus) {
		Logger2.log("huehn onEvent serverPlayerPointBus : " + (++eventCount));
		setList(bus);
	}

	/**
	 * Rebuilds sourcePoints from one event: the player entry first, then one entry each for the
	 * current and the next circle. When a circle is absent, its entry carries only the clientId,
	 * and hasCircle or hasNextCircle tells refreshRadar to hide it.
	 */
	public void setList(ServerPlayerPointBus bus) {
		sourcePoints.clear();
		// The player's yaw and the current circle's radius are stored on the player entry. setData
		// receives x, z, y in that order, followed by the yaw.
		myPointBean = new ServerPlayerPointBean();
		myPointBean.clientId = "" + GameState.personalInfo.getUserId();
		myPointBean.yaw = (int) bus.getServerPlayerPoint().data.playerPosition.r;
		myPointBean.centralR = bus.getServerPlayerPoint().data.centralCircle.r;
		myPointBean.setData(bus.getServerPlayerPoint().data.playerPosition.x, bus.getServerPlayerPoint().data.playerPosition.z, bus.getServerPlayerPoint().data.playerPosition.y, 
				(int) bus.getServerPlayerPoint().data.playerPosition.r);
		myPointBean.setRealData(bus.getServerPlayerPoint().data.playerPosition.x, bus.getServerPlayerPoint().data.playerPosition.z, bus.getServerPlayerPoint().data.playerPosition.y);
		sourcePoints.add(myPointBean);

		// 坐标为 -9999 时表示没有该圈
		ServerPlayerPoint.DataInfo data = bus.getServerPlayerPoint().data;
		if (data.centralCircle.x != -9999 && data.centralCircle.z != -9999 && data.centralCircle.y != -9999) {
			myPointBean = new ServerPlayerPointBean();
			// Places the circle on the radar relative to the player. PointUtils takes getK and
			// getPointsDistance of the player and circle on the x/z plane, the mainLayer centre
			// and both positions, and returns two values. These become the entry's first two
			// coordinates. Before layout the measured centre is (0, 0).
			circlePos = PointUtils.getInstance().getZoomCircleXY(
					PointUtils.getInstance().getK(data.playerPosition.x, data.playerPosition.z, data.centralCircle.x,
							data.centralCircle.z),
					PointUtils.getInstance().getPointsDistance(data.playerPosition.x, data.playerPosition.z,
							data.centralCircle.x, data.centralCircle.z), mainLayer.getMeasuredWidth() / 2,
					mainLayer.getMeasuredHeight() / 2, data.playerPosition.x, data.playerPosition.z,
					data.centralCircle.x, data.centralCircle.z);
			// refreshRadar recognises the current-circle entry by this fixed clientId, and the
			// next circle uses the longer id. The two ids must stay distinct from each other and
			// from any user id.
			myPointBean.clientId = "123456789011111111";
			myPointBean.centralR = data.centralCircle.r;
			myPointBean.setData(circlePos[0], circlePos[1], data.centralCircle.y,
					(int) data.playerPosition.r);
			myPointBean.setRealData(data.centralCircle.x, data.centralCircle.z, data.centralCircle.y);
			sourcePoints.add(myPointBean);

			hasCircle = true;
		} else {
			hasCircle = false;
			myPointBean = new ServerPlayerPointBean();
			myPointBean.clientId = "123456789011111111";
			sourcePoints.add(myPointBean);
		}

		ServerPlayerPoint.DataInfo data2 = bus.getServerPlayerPoint().data;
		if (data2.nextCircle.x != -9999 && data2.nextCircle.z != -9999 && data2.nextCircle.y != -9999) {
			nextCircleBean = new ServerPlayerPointBean();
			nextCirclePos = PointUtils.getInstance().getZoomCircleXY(
					PointUtils.getInstance().getK(data2.playerPosition.x, data2.playerPosition.z, data2.nextCircle.x,
							data2.nextCircle.z),
					PointUtils.getInstance().getPointsDistance(data2.playerPosition.x, data2.playerPosition.z,
							data2.nextCircle.x, data2.nextCircle.z), mainLayer.getMeasuredWidth() / 2,
					mainLayer.getMeasuredHeight() / 2, data2.playerPosition.x, data2.playerPosition.z, data2.nextCircle.x,
					data2.nextCircle.z);

			nextCircleBean.clientId = "123456789011111111222222";
			nextCircleBean.centralR = data2.nextCircle.r;
			nextCircleBean.setData(nextCirclePos[0], nextCirclePos[1], data2.nextCircle.y,
					(int) data2.playerPosition.r);
			nextCircleBean.setRealData(data2.nextCircle.x, data2.nextCircle.z, data2.nextCircle.y);
			sourcePoints.add(nextCircleBean);
			hasNextCircle = true;
		} else {
			hasNextCircle = false;
			nextCircleBean = new ServerPlayerPointBean();
			nextCircleBean.clientId = "123456789011111111222222";
			sourcePoints.add(nextCircleBean);
		}
		// Posting the message instead of calling refreshRadar directly defers the layout to the
		// handler's next turn on its thread.
		handler.sendEmptyMessage(refreshMessage);
	}

	public void setOnChangeSizeListener(SomeThingListener layoutChangeListener) {
		listener = layoutChangeListener;
	}
}
