/*
 * Sends push-service alias and tag registration through a Handler on the main looper. setAlias and
 * setTags check their input and post a message, and MessageHandler calls
 * JPushInterface.setAliasAndTags with the matching callback. On result code 6002 each callback
 * posts the same alias or tag set again after 60 seconds, so a timed-out registration keeps
 * retrying. The single instance creates the static handler in its constructor, so the handler
 * exists only after getInstance has run.
 */
package com.mivelin.multiplayermaster.jpush;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.utils.GameUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushManager {
	private static final String TAG = "JPushManager";

	private final static int MSG_SET_ALIAS = 1001;
	private final static int MSG_SET_TAGS = 1002;

	private static JPushManager instance;

	/**
	 * Only code 0 counts as success, 6002 schedules the alias again, and any other code is only
	 * logged.
	 */
	private final TagAliasCallback aliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				Log.i(TAG, "Set tag and alias success");
				break;

			case 6002:
				Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
				// 1000 * 60 ms is 60 s; the message returns to MessageHandler, which registers
				// again with this same callback.
				handler.sendMessageDelayed(
						handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);

				break;

			default:
				Log.e(TAG, "Failed with errorCode = " + code);
			}
		}
	};
	/**
	 * Works like aliasCallback but posts the tag set again under MSG_SET_TAGS.
	 */
	private final TagAliasCallback tagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				Log.i(TAG, "Set tag and alias success");
				break;

			case 6002:
				Log.i(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
				handler.sendMessageDelayed(
						handler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);

				break;

			default:
				Log.e(TAG, "Failed with errorCode = " + code);
			}
		}
	};
	/**
	 * Static but assigned in the constructor, so it stays null until getInstance first runs.
	 */
	private static Handler handler;

	private JPushManager() {
		handler = new MessageHandler(this, Looper.getMainLooper());
	}

	public static JPushManager getInstance() {
		// Creates the single instance on the first call.
		if (instance == null) {
			synchronized (JPushManager.class) {
				instance = new JPushManager();
			}
		}
		return instance;
	}

	public void setTags(String tag) {
		if (TextUtils.isEmpty(tag)) {
			Log.d(TAG, "===========后台配置标签为空========");
			return;
		}

		// ","隔开的多个 转换成 Set
		String[] sArray = tag.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			tagSet.add(sTagItme);
		}
		// 调用JPush API设置Tag
		tagSet = JPushInterface.filterValidTags(tagSet);
		handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	public TagAliasCallback getTagsCallback() {
		return tagsCallback;
	}

	public void setAlias(String alias) {
		if (TextUtils.isEmpty(alias)) {
			Log.d(TAG, "===========后台配置别名为空========");
			return;
		} else if (!GameUtils.matchesNamePattern(alias)) {
			Log.d(TAG, "===========后台配置别名不合法========");
			return;
		} else {
			handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
		}
	}

	public TagAliasCallback getAliasCallback() {
		return aliasCallback;
	}

	protected static class MessageHandler extends Handler {
		/**
		 * A weak reference keeps the handler from holding the manager alive; once the manager is
		 * cleared, alias and tag messages are ignored.
		 */
		WeakReference<JPushManager> managerRef;

		public MessageHandler(Looper looper) {
			super(looper);
		}

		public MessageHandler(JPushManager manager, Looper looper) {
			this(looper);
			managerRef = new WeakReference<JPushManager>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			JPushManager manager = managerRef.get();
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				if (null != manager) {
					JPushInterface.setAliasAndTags(AppContext.getApplication().getApplicationContext(),
							(String) msg.obj, null,
							manager.getAliasCallback());
				}
				break;
			case MSG_SET_TAGS:
				Log.d(TAG, "Set tags in handler.");
				if (null != manager) {
					// The alias argument is null here and the tag set is null in the alias case,
					// so each message type sets only its own half.
					JPushInterface.setAliasAndTags(AppContext.getApplication().getApplicationContext(), null,
							(Set<String>) msg.obj,
							manager.getTagsCallback());
				}
				break;
			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	}

}
