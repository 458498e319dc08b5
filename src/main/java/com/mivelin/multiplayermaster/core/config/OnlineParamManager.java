/*
 * Reads online parameters from the "online_config" prefs and refreshes them from the server.
 * fetchOnlineParams delivers the response on the Android main thread to OnlineParamAction, which
 * stores the values and notifies the listeners kept here.
 */
package com.mivelin.multiplayermaster.core.config;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class OnlineParamManager {
	List<CloudConfig.ConfigListener> listeners = new ArrayList<>();

	public String getOnlineParam2(String key, String defaultVal) {
		try {
			PrefsHelper prefs = PrefsHelper.getInstance().openPrefs("online_config");
			return prefs.getString(key, defaultVal);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// On failure the result is the empty string, not defaultVal.
		return "";
	}

	public void fetchOnlineParams() {
		final PrefsHelper config = PrefsHelper.getInstance().openPrefs("online_config");
		ServerConnector.getVersion().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
				OnlineParamAction.create(this, config),
				ErrorLogAction.getInstance()
		);
	}

	public void addListener(CloudConfig.ConfigListener listener) {
		listeners.add(listener);
	}
}
