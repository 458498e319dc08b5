/*
 * Re-sends the verification with the callback's same arguments and one fewer retry. Starting from
 * 3, at most four requests go out.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

class CheckOrderRetryTask implements Runnable {
	final CheckOrderCallback owner;

	CheckOrderRetryTask(CheckOrderCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.owner.verifyOrder(this.owner.orderId,
				this.owner.productId, this.owner.developerPayload,
				this.owner.retriesLeft - 1);
	}
}
