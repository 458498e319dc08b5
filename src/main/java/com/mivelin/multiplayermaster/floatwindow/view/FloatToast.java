/*
 * Shows a custom toast view for a chosen number of seconds by calling the platform Toast's
 * internal TN object through reflection instead of calling Toast.show. makeCustomToast inflates a
 * layout, fills one TextView and sets the duration. show looks up the TN object and its show and
 * hide methods, applies any window animation and the current view, invokes show and schedules hide
 * on the handler. The showing flag keeps repeated show or hide calls from acting twice.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FloatToast {
	/**
	 * Seconds before the automatic hide; zero or below means the toast stays until hide is called.
	 */
	private int duration = 2;
	private Context context;
	private Toast toast;
	private Object toastTnObject;
	private Method showMethod;
	private Method hideMethod;

	/**
	 * 动画资源
	 */
	private int windowAnimations = -1;// -1表示没有动画

	/**
	 * 是否showing
	 */
	private boolean showing = false;

	/**
	 * Created on the constructing thread, so that thread needs a Looper, and the delayed hide runs
	 * on it.
	 */
	private Handler handler = new Handler();

	private final Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			hide();
		}
	};

	public FloatToast(Context context) {
		this.context = context;
		if (toast == null) {
			toast = new Toast(this.context);
		}
	}
	
	public static FloatToast makeCustomToast(Context context, int layoutId, int textViewId, CharSequence text, int duration) {
		FloatToast result = new FloatToast(context);
		LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View v = inflate.inflate(layoutId, null);  
        TextView tv = (TextView)v.findViewById(textViewId);  
        tv.setText(text);
		result.setView(v);
		result.setDuration(duration);
		return result;
	}
	
	// 通过反射取得 Toast 内部的 TN 对象，以便自行控制显示和隐藏
	private void hookToastInternals() {
		try {
			Field mTN;
			mTN = toast.getClass().getDeclaredField("mTN");
			mTN.setAccessible(true);
			toastTnObject = mTN.get(toast);
			showMethod = toastTnObject.getClass().getMethod("show");
			hideMethod = toastTnObject.getClass().getMethod("hide");

			// The animation is written into the TN window params only when one was set, so it has
			// to be set before show.
			if (windowAnimations != -1) {
				Field tnParamsField = toastTnObject.getClass().getDeclaredField("mParams");
				tnParamsField.setAccessible(true);
				WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParamsField.get(toastTnObject);
				params.windowAnimations = windowAnimations;
			}

			// The view is copied into the TN object at every hook, so a view set while hidden
			// takes effect at the next show.
			Field tnNextViewField = toastTnObject.getClass().getDeclaredField("mNextView");
			tnNextViewField.setAccessible(true);
			tnNextViewField.set(toastTnObject, toast.getView());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void show() {
		if (!showing) {
			hookToastInternals();
			try {
				showMethod.invoke(toastTnObject);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The flag is set whatever the invoke outcome, because failures are only printed, so a
			// later hide is still attempted.
			showing = true;
			if (duration > 0) {
				// Duration is in seconds: the default of 2 posts the hide 2000 ms later.
				handler.postDelayed(hideRunnable, duration * 1000);
			}
		}
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void setView(View view) {
		toast.setView(view);
	}

	public void hide() {
		if (showing) {
			try {
				hideMethod.invoke(toastTnObject);
			} catch (Exception e) {
				e.printStackTrace();
			}
			showing = false;
		}
	}
	
	public void setWindowAnimations(int windowAnimations) {
		this.windowAnimations = windowAnimations;
	}
	

}
