/*
 * Reports the core's state by asking the UserManager singleton. "Ready" means logged in and
 * connected, and "syncing" is the visitor state.
 */
package com.mivelin.multiplayermaster.utils;

import android.content.Context;

import com.mivelin.multiplayermaster.core.user.UserManager;

public class CoreStatus {

	public static boolean isCoreReady() {
		UserManager mUserManager = UserManager.getInstance();
		return mUserManager.isLoggedInAndConnected();
	}
	
	/**
	 * The Context is unused, so this always matches isCoreReady.
	 */
	public static boolean isCoreReadyFor(Context c) {
		UserManager mUserManager = UserManager.getInstance();
		return mUserManager.isLoggedInAndConnected();
    }
	
	public static boolean isCoreSyncing() {
		UserManager mUserManager = UserManager.getInstance();
		return mUserManager.isVisitor();
	}
}
