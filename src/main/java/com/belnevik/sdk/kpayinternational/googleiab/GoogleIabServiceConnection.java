/*
 * Tracks the billing service binding for GoogleIabPayService. On connect it wraps the binder,
 * marks the service connected, posts an owned-purchase scan and tells the service-state listener.
 * On disconnect it clears both fields, tells the listener and schedules a rebind after 3000 ms, so
 * every loss of the service leads to another bind attempt.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.listener.ServiceStateListener;

class GoogleIabServiceConnection implements ServiceConnection {
	final ServiceBindTask owner;

	GoogleIabServiceConnection(ServiceBindTask owner) {
		this.owner = owner;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {
		this.owner.owner.billingService = IInAppBillingService.Stub.asInterface(service);
		owner.owner.connected = true;
		this.owner.owner.queryPurchases();

        ServiceStateListener callback = PaySdk.getStorage().getServiceListener();
		if (callback != null) {
			callback.onConnected();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		owner.owner.connected = false;
		owner.owner.billingService = null;

        ServiceStateListener callback = PaySdk.getStorage().getServiceListener();
		if (callback != null) {
			callback.onDisconnected();
		}

		this.owner.owner.scheduleBind(3000);
	}
}
