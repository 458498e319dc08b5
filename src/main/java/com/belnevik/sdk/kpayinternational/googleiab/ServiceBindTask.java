/*
 * Binds the Google Play billing service when run on a worker thread. It creates a
 * GoogleIabServiceConnection for this task, stores it on the owning GoogleIabPayService and asks
 * the owner's application context to bind.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Binds the Google Play billing service on the worker thread; the connection it creates reports
 * back to the owning service.
 */
class ServiceBindTask implements Runnable {
	final GoogleIabPayService owner;

	ServiceBindTask(GoogleIabPayService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the intent explicit; recent Android versions refuse to bind a
		// service with an implicit intent.
		intent.setPackage("com.android.vending");
		// The connection is stored on the owner before binding is requested, so the owner already
		// holds it when the bind result comes back through it.
		owner.serviceConnection = new GoogleIabServiceConnection(this);
		boolean bound = owner.appContext.bindService(intent, owner.serviceConnection,
				Context.BIND_AUTO_CREATE);
		Log.i("GoogleIABPayService", "bind billing service:" + bound);
	}
}
