/*
 * Trust manager that passes server certificate checks on to the platform's default trust managers;
 * TlsSocketFactory installs it in its SSL context.
 */
package com.belnevik.sdk.kpayinternational.http;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class DelegatingTrustManager implements X509TrustManager {

	final TlsSocketFactory owner;

	DelegatingTrustManager(TlsSocketFactory owner) {
		this.owner = owner;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] ax509certificate, String s) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
		// Initialising the factory with a null KeyStore loads the system default trust store. The
		// chain must pass each manager it returns, and any failure, including a missing X509
		// algorithm, surfaces as a CertificateException.
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance("X509");
			tmf.init((KeyStore) null);

			for (TrustManager tm : tmf.getTrustManagers()) {
				((X509TrustManager) tm).checkServerTrusted(certificates,
						authType);
			}
		} catch (Exception e) {
			throw new CertificateException(e);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
