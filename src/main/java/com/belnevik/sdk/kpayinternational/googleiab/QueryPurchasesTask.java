/*
 * Worker-thread task that starts the owned-purchase scan at the first page, with no continuation
 * token.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

class QueryPurchasesTask implements Runnable {
	final GoogleIabPayService owner;

	QueryPurchasesTask(GoogleIabPayService owner) {
		this.owner = owner;
	}

	public void run() {
		owner.queryPurchasesPage(null);
	}
}
