/*
 * Success handler for the online-parameter fetch. On response code 200 it stores every name/value
 * pair in the given prefs and commits once. It then calls onConfigLoaded on each listener
 * registered with the manager and clears the list, so each listener fires once. Other codes leave
 * both prefs and listeners unchanged.
 */
package com.mivelin.multiplayermaster.core.config;

import com.mivelin.multiplayermaster.core.prefs.PrefsHelper;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOVersionResp;

import java.util.List;

import rx.Subscriber;
import rx.Observable;
import rx.functions.Action1;

final class OnlineParamAction implements Action1 {
	private final OnlineParamManager manager;
	private final PrefsHelper config;

	private OnlineParamAction(OnlineParamManager manager, PrefsHelper config) {
		this.manager = manager;
		this.config = config;
	}

	public static Action1 create(OnlineParamManager manager, PrefsHelper config) {
		return new OnlineParamAction(manager, config);
	}

	@Override
	public void call(Object o) {
		BaseOVersionResp resp = (BaseOVersionResp) o;
		if (resp.getCode() == 200) {
			List<BaseOVersionResp.OnLineParam> params = resp.getData().getOnlineParam();
			for (int idx = 0; idx < params.size(); ++idx) {
				config.putString2(params.get(idx).getName(), params.get(idx).getValue());
			}
			config.commit();

			// An Observable built from a list emits synchronously. If a listener throws, onError
			// runs instead of onCompleted and the list is kept.
			Observable.from(manager.listeners).subscribe(new Subscriber() {
				@Override
				public void onCompleted() {
					manager.listeners.clear();
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
				}

				@Override
				public void onNext(Object o) {
					handleListener((CloudConfig.ConfigListener) o);
				}

				public void handleListener(CloudConfig.ConfigListener configListener) {
					configListener.onConfigLoaded();
				}
			});
		}
	}
}
