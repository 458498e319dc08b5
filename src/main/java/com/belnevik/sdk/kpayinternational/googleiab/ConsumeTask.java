/*
 * Worker-thread task that consumes one purchase token through GoogleIabPayService.consumeSync.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

class ConsumeTask implements Runnable {
	final GoogleIabPayService owner;
	final String token;

	ConsumeTask(GoogleIabPayService owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	public void run() {
		this.owner.consumeSync(this.token);
	}
}
