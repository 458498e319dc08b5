/*
 * Stores app-wide flags and small values in Android SharedPreferences. Almost all of them go in
 * the private "config" file. The chosen game version goes in "GameVerSelectConfig", and
 * room-creation statistics go in "CreateRoomConfig". Every method opens the preferences again
 * rather than caching them, so each read sees the latest committed value. Some methods take a
 * Context and others go through AppContext.getApplication(), but a preferences file opened by name
 * is the same for any Context of the app, so both kinds of caller share the same keys. Setters use
 * commit(), which writes synchronously, so a read right after a set already sees the new value.
 */
package com.mivelin.multiplayermaster.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.debug.log.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppPrefs {

	/**
	 * 是否显示过续费提示
	 */
	public static boolean isRenewalFeeDialogShown() {
		SharedPreferences sp = AppContext
				.getApplication()
				.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Returns true while the key has never been written, so it reports true until
		// setRenewalFeeDialogShown stores a value.
		return sp.getBoolean("isshowrenewalfeedialog", true);
	}

	/**
	 * 设置是否显示过续费提示
	 */
	public static void setRenewalFeeDialogShown(boolean isShown) {
		SharedPreferences.Editor sp = AppContext.getApplication()
				.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		sp.putBoolean("isshowrenewalfeedialog", isShown);
		// commit() writes to disk on the calling thread before returning, unlike apply(), so the
		// value survives even if the process ends straight after.
		sp.commit();
	}

	/**
	 * 是否显示过特权提示
	 */
	public static boolean isVipTipDialogShown() {
		SharedPreferences sp = AppContext
				.getApplication()
				.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Uses the same default as the renewal flag: true until setVipTipDialogShown has written
		// the key.
		return sp.getBoolean("isshowviptipdialog", true);
	}

	/**
	 * 设置是否显示过特权提示
	 */
	public static void setVipTipDialogShown(boolean isShown) {
		SharedPreferences.Editor sp = AppContext.getApplication()
				.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		sp.putBoolean("isshowviptipdialog", isShown);
		sp.commit();
	}

	/**
	 * get first enter main page
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstEnterMainPage(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Returns true until setFirstEnterMainPage(context, false) has been called, so the first
		// launch reads as a first entry.
		return sp.getBoolean("firstenterMainPage", true);
	}
	public static boolean isFirstEnterMainPageTip(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Its key differs from firstenterMainPage only in letter case. SharedPreferences keys are
		// case-sensitive, so the two flags are stored and changed independently.
		return sp.getBoolean("firstentermainpagetip", true);
	}
	/**
	 * set first enter main page
	 * 
	 * @param context
	 * @param isFirstEnter
	 */
	public static void setFirstEnterMainPage(Context context,
			boolean isFirstEnter) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("firstenterMainPage", isFirstEnter);
		sp.commit();
	}
	/**
	 * set first enter main page tip
	 * 
	 * @param context
	 * @param isFirstEnter
	 */
	public static void setFirstEnterMainPageTip(Context context,
			boolean isFirstEnter) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("firstentermainpagetip", isFirstEnter);
		sp.commit();
	}
	/**
	 * set whether this is the first enter
	 * 
	 * @param isFirstEnter
	 */
	public static void setFirstEnter(Context context, boolean isFirstEnter) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		// Writes the key read by isFirstEnter, which treats a key that was never written as true.
		sp.putBoolean("isFirstEnter", isFirstEnter);
		sp.commit();
	}
	
	public static void setInfoUrl(String infourl) {
		SharedPreferences.Editor sp = AppContext.getApplication().getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		// A null infourl is stored as-is. Android removes the key in that case, so getInfoUrl
		// returns its empty-string default again.
		sp.putString("infoUrl", infourl);
		sp.commit();
	}
	
	public static String getInfoUrl(){
		SharedPreferences sp = AppContext
				.getApplication()
				.getSharedPreferences("config", Context.MODE_PRIVATE);
		// Returns an empty string, never null, when no URL has been saved.
		return sp.getString("infoUrl","");
	}

	/**
	 * is first enter
	 * 
	 * @return
	 */
	public static boolean isFirstEnter(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Returns true until setFirstEnter(context, false) has been called.
		return sp.getBoolean("isFirstEnter", true);
	}

	/**
	 * set a value, indicating that a room was entered
	 * 
	 * @param context
	 * @param enter
	 */
	public static void setEnteredRoom(Context context, boolean enter) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsEnteredRoom", enter);
		sp.commit();
	}

	/**
	 * read the entered-room flag and reset it once it is set
	 * 
	 * @param context
	 * @return
	 */
	public static boolean consumeEnteredRoom(Context context) {
		// One-shot read of the entered-room flag. It returns the stored flag and, when that flag
		// is true, clears it, so the next call returns false until setEnteredRoom(true) runs
		// again. A key that was never written also counts as true, so the first call on a fresh
		// install returns true and stores false. Example: setEnteredRoom(true), then consume
		// returns true, then consume returns false.
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		boolean hasEntered = sp.getBoolean("IsEnteredRoom", true);
		// Disk is written only when the flag was true, so a false read has no side effect.
		if (hasEntered) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("IsEnteredRoom", false);
			editor.commit();
		}

		return hasEntered;
	}

	/**
	 * set the first default map flag
	 * 
	 * @param context
	 * @param state
	 */
	public static void setFirstDefaultMap(Context context, boolean state) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstDefaultMap", state);
		sp.commit();
	}

	/**
	 * save the Google Play code
	 * 
	 * @param context
	 * @param clientId
	 */

	public static void saveGooglePlayCode(Context context, String clientId) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putString("GetGooglePlayCode", clientId);
		sp.commit();
	}

	/**
	 * get the saved Google Play code
	 * 
	 * @param context
	 * @return
	 */
	public static String getGooglePlayCode(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// If no code was saved, returns PayUtils.emptyValue instead of null or an empty string, so
		// callers should compare against that constant.
		return sp.getString("GetGooglePlayCode", PayUtils.emptyValue);
	}

	/**
	 * get the first default map flag
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstDefaultMap(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Returns true until setFirstDefaultMap stores false.
		return sp.getBoolean("IsFirstDefaultMap", true);
	}

	/**
	 * set whether the problem dialog is shown for the first time
	 * 
	 * @param context
	 * @param isShow
	 */
	public static void setFirstProblemDialog(Context context, boolean isShow) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstProblemDialog", isShow);
		sp.commit();
	}

	/**
	 * check whether the problem dialog is shown for the first time
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstProblemDialog(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Unlike most first-time flags here, this one defaults to false when it was never written.
		return sp.getBoolean("IsFirstProblemDialog", false);
	}

	/**
	 * set whether the problem web view is shown for the first time
	 * 
	 * @param context
	 * @param isShow
	 */
	public static void setFirstProblemWebView(Context context, boolean isShow) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstProblemWebView", isShow);
		sp.commit();
	}

	/**
	 * check whether the problem web view is shown for the first time
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstProblemWebView(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Also defaults to false when it was never written, like isFirstProblemDialog.
		return sp.getBoolean("IsFirstProblemWebView", false);
	}

	/**
	 * set the double-click flag
	 * 
	 * @param context
	 * @param isDou
	 */
	public static void setDoubleClickFlag(Context context, boolean isDou) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("isDoubleClick", isDou);
		sp.commit();
	}

	public static void setShowFriend(Context context, boolean needShow) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		// isShowFriend ignores the value written here.
		sp.putBoolean("IsShowFriend", needShow);
		sp.commit();
	}

	public static boolean isShowFriend(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// the stored value is read but ignored; friends are never shown
		sp.getBoolean("IsShowFriend", true);
		return false;
	}

	public static boolean isShowFeedBack(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// the stored value is read but ignored; feedback is never shown
		sp.getBoolean("IsShowFeedBack", true);
		return false;
	}

	public static int getInToAppTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// A count that was never stored reads as 1, not 0.
		int time = sp.getInt("InToAppTime", 1);
		return time;
	}

	public static void setInToAppTime(Context context, int time) {
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putInt("InToAppTime", time);
		sp.commit();
	}

	/**
	 * 点击钱包第一次标志位
	 * @param context
	 * @param isClick
	 */
	public static void setFirstWalletValue(Context context, boolean isClick) {
		Logger2.debug("jdoe wallet : "+isClick);
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstWalletValue", isClick);
		sp.commit();
	}

	/**
	 * 点击商城第一次标志位
	 * @param context
	 * @param isClick
	 */
	public static void setFirstShopValue(Context context, boolean isClick) {
		Logger2.debug("jdoe shop : "+isClick);
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstShopValue", isClick);
		sp.commit();
	}

	public static boolean isFirstShopValue(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Returns true until setFirstShopValue stores false.
		return sp.getBoolean("IsFirstShopValue", true);
	}
	/**
	 * 点击皮肤第一次标志位
	 * @param context
	 * @param isClick
	 */
	public static void setFirstSkinValue(Context context, boolean isClick) {
		Logger2.debug("jdoe skin : "+isClick);
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstSkinValue", isClick);
		sp.commit();
	}

	/**
	 * 点击VIP第一次的标志位
	 * @param context
	 * @param isClick
	 */
	public static void setFirstVipValue(Context context, boolean isClick) {
		Logger2.debug("jdoe skin : "+isClick);
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstVipValue", isClick);
		sp.commit();
	}

	public static boolean isFirstVipValue(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Returns true until setFirstVipValue stores false.
		return sp.getBoolean("IsFirstVipValue", true);
	}
	/**
	 * 点击工具第一次的标志位
	 * @param context
	 * @param isClick
	 */
	public static void setFirstToolValue(Context context, boolean isClick) {
		Logger2.debug("jdoe tool : "+isClick);
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstToolValue", isClick);
		sp.commit();
	}

	public static boolean isFirstToolValue(Context context) {
		SharedPreferences sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		// Returns true until setFirstToolValue stores false.
		return sp.getBoolean("IsFirstToolValue", true);
	}
	/**
	 * 点击贴纸第一次的标志位
	 * @param context
	 * @param isClick
	 */
	public static void setFirstStampValue(Context context, boolean isClick) {
		Logger2.debug("jdoe stamp : "+isClick);
		SharedPreferences.Editor sp = context.getSharedPreferences("config",
				Context.MODE_PRIVATE).edit();
		sp.putBoolean("IsFirstStampValue", isClick);
		sp.commit();
	}
	
	/**
	 * Reads from GameVerSelectConfig rather than config. An empty string means no version has been
	 * chosen.
	 */
	public static String getGameVersionName() {
		SharedPreferences sp = AppContext.getApplication()
				.getSharedPreferences("GameVerSelectConfig", Context.MODE_PRIVATE);
		return sp.getString("GameVerSelectName", "");
	}

	public static void setGameVersionName(String gameVer) {
		SharedPreferences.Editor sp = AppContext.getApplication()
				.getSharedPreferences("GameVerSelectConfig", Context.MODE_PRIVATE).edit();
		sp.putString("GameVerSelectName", gameVer);
		sp.commit();
	}

	/**
	 * Counts room creations and records when the latest one happened. It reads the current count
	 * (0 if none), then writes that count plus one together with a formatted timestamp. Example: a
	 * stored count of 2 becomes 3, and CreateRoomTime is overwritten with the current time.
	 */
	public static void recordCreateRoom(Context context) {
		SharedPreferences sp = context.getSharedPreferences("CreateRoomConfig",
				Context.MODE_PRIVATE);
		String time;
		int count = sp.getInt("CreateRoomCount", 0);
		SimpleDateFormat sdf;
		// This pattern also separates the date fields with colons. With no explicit Locale,
		// SimpleDateFormat formats in the device's default locale and time zone.
		sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
		time = sdf.format(new Date(System.currentTimeMillis()));
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("CreateRoomTime", time);
		edit.putInt("CreateRoomCount", count + 1);
		// Count and time go out in one commit, so both keys are written together.
		edit.commit();
	}

}
