/*
 * Draggable floating logo window added over the activity through the window manager.
 * createLogoView inflates the view and adds it once, and showLogo then marks it visible and posts
 * a message whose handler restores the saved or default position. The touch listener drags the
 * window by changing center-relative layout offsets, saves the lift point to shared preferences,
 * and treats a release near the press point as a click for the supplied listener. The window
 * manager and layout params are static, so every instance shares them.
 */
package com.mivelin.multiplayermaster.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;

public class FloatLogoView {

	private ImageView logoImage;
	/**
	 * Gates window updates during drags and the handler's tip animation; only showLogo sets it,
	 * and hideLogo and removeLogo clear it.
	 */
	private boolean visible = false;
	private ImageView tipImage = null;
	private Point screenSize = new Point(0, 0);
	private Activity activity = null;
	private OnClickListener clickListener = null;
	private View logoView = null;
	private Animation appearAnimation = null;
	private static WindowManager windowManager;
	private static LayoutParams layoutParams;
	private TextView redTips = null;

	public FloatLogoView(Activity activity, OnClickListener onClickListener) {
		this.clickListener = onClickListener;
		this.activity = activity;
		init();
	}

	public void init() {
	}

	/**
	 * Stores the raw screen point where the finger was lifted; getLogoPosition reads it back under
	 * the same file name and keys.
	 */
	private void saveLogoPosition(Point point) {
		SharedPreferences sharedPrefs = this.activity.getSharedPreferences("mconline_float_config", Context.MODE_PRIVATE);
		Editor prefsEditor = sharedPrefs.edit();
		prefsEditor.putInt("floatlogo_x", point.x).putInt("floatlogo_y", point.y).apply();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void createLogoView() {
		// Only the first call after construction or after removeLogo builds the window; later
		// calls keep the existing view and listeners.
		if (logoView == null) {
			appearAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.req_alpha_scale);
			logoView = LayoutInflater.from(this.activity).inflate(R.layout.float_logo, null);
			logoView.setTag(R.drawable.mm_float_logo);
			logoView.setFocusableInTouchMode(true);
			logoImage = ((ImageView) logoView.findViewById(R.id.btn_float_view));
			tipImage = (ImageView) logoView.findViewById(R.id.req_image_tip);
			redTips = (TextView) logoView.findViewById(R.id.mm_float_red_tips);
			// Runs after logoImage is bound, because setLogoImage does nothing until logoView is
			// set and then writes to logoImage.
			if (FloatHelper.isVip()) {
				setLogoImage(R.drawable.float_logo_vip);
			}
			windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			screenSize.x = windowManager.getDefaultDisplay().getWidth();
			screenSize.y = windowManager.getDefaultDisplay().getHeight();

			layoutParams = new LayoutParams();
			layoutParams.format = PixelFormat.RGBA_8888;
			// With centered gravity, layoutParams.x and y are offsets from the screen center, not
			// from the top-left corner.
			layoutParams.gravity = Gravity.CENTER;
			layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
			// 63 dp converted to pixels, e.g. 126 px at density 2.
			layoutParams.width = (int) (getDensity() * 63);
			layoutParams.height = (int) (getDensity() * 63);

			windowManager.addView(logoView, layoutParams);

			logoView.setOnTouchListener(new OnTouchListener() {

				int viewStartX, viewStartY;
				int downRawX, downRawY;
				int upRawX, upRawY;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downRawX = (int) event.getRawX();
						downRawY = (int) event.getRawY();
						viewStartX = layoutParams.x;
						viewStartY = layoutParams.y;
						break;
					case MotionEvent.ACTION_UP:
						upRawX = (int) event.getRawX();
						upRawY = (int) event.getRawY();
						// Saved on every release, clicks included.
						saveLogoPosition(new Point(upRawX, upRawY));
						// A release close to the press point counts as a click
						if (Math.abs(downRawX - upRawX) <= 10 && Math.abs(downRawY - upRawY) <= 10) {
							clickListener.onClick(logoView);
						}
						break;
					case MotionEvent.ACTION_MOVE:
						int xMove = ((int) event.getRawX()) - downRawX;
						int yMove = ((int) event.getRawY()) - downRawY;
						// The window follows the finger from where it started: start offset 100,
						// press at raw x 500, move to 530 gives offset 130.
						layoutParams.x = viewStartX + xMove;
						layoutParams.y = viewStartY + yMove;
						// Offsets still change while hidden, but the window layout is only pushed
						// while visible.
						if (visible) {
							try {
								windowManager.updateViewLayout(logoView, layoutParams);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							}
						}
						break;
					default:
						break;
					}
					// Consuming every event keeps the whole down, move, up sequence coming to this
					// listener.
					return true;
				}
			});
		}
	}

	private float getDensity() {
		return activity.getResources().getDisplayMetrics().density;
	}

	private Point getScreenCenter() {
		return new Point(screenSize.x / 2, screenSize.y / 2);
	}

	/**
	 * Returns an absolute screen point: the saved one, or for a missing coordinate the right edge
	 * minus the logo width and y 200, e.g. 1080 - 126 = 954 on a 1080 px wide screen at density 2.
	 * It reads windowManager and layoutParams, so it needs createLogoView to have run.
	 */
	private Point getLogoPosition() {
		SharedPreferences sharedPrefs = this.activity.getSharedPreferences("mconline_float_config", Context.MODE_PRIVATE);
		int x = sharedPrefs.getInt("floatlogo_x", -1);
		int y = sharedPrefs.getInt("floatlogo_y", -1);
		if (x < 0 || y < 0) {
			Point display = new Point();
			display.x = windowManager.getDefaultDisplay().getWidth();
			display.y = windowManager.getDefaultDisplay().getHeight();
			if (x < 0) {
				x = display.x - layoutParams.width;
			}
			if (y < 0) {
				y = 200;
			}
		}
		return new Point(x, y);
	}

	public void removeLogo() {
		if (logoView != null) {
			// Nulling logoView lets the next showLogo inflate and add a fresh window.
			windowManager.removeView(logoView);
			logoView = null;
			visible = false;
		}
	}

	public void setLogoImage(int resId) {
		if (logoView != null) {
			logoImage.setImageResource(resId);
		}
	}

	public void refreshLogo() {
		if (logoView != null) {
			DensityUtil.detachFromParent(logoView);
		}
	}

	public void showLogo() {
		createLogoView();
		// createLogoView runs on every call, but the rest runs only when the logo is not already
		// shown.
		if (!visible) {
			DensityUtil.detachFromParent(logoView);
			DensityUtil.detachFromParent(activity.getWindow().getDecorView());
			logoView.setVisibility(View.VISIBLE);
			visible = true;
			// Message 0 takes the handler's repositioning branch after the view has been added.
			handler.sendEmptyMessage(0);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 starts the tip animation only while the logo is visible; any other value
			// recomputes the offsets from the saved position, e.g. absolute (954, 200) on a
			// 1080x1920 screen becomes (414, -760).
			if (msg.what == 1) {
				if (visible) {
					tipImage.setVisibility(View.VISIBLE);
					tipImage.startAnimation(appearAnimation);
				}
			} else {
				Point position = getLogoPosition();
				Point screenCenter = getScreenCenter();
				layoutParams.x = position.x - screenCenter.x;
				layoutParams.y = position.y - screenCenter.y;
				windowManager.updateViewLayout(logoView, layoutParams);
			}
		};
	};

	public void hideLogo() {
		if (visible) {
			// Hiding only sets the view gone; the window stays added and keeps its position.
			logoView.setVisibility(View.GONE);
			visible = false;
			redTips.setVisibility(View.GONE);
		}
	}

}
