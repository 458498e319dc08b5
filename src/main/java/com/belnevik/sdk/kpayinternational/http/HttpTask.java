/*
 * Runs one HTTP request in an AsyncTask and hands the outcome to an HttpCallback. doInBackground
 * calls runRequest, which calls sendRequest. sendRequest builds a client, sends a GET or POST made
 * from url, method and params, and passes the body of a 200 response to the subclass's
 * readResponse. Thrown exceptions and errors become the result, so onPostExecute sends null and
 * Throwable results to onFailure and everything else to onSuccess, then tells TaskQueue the task
 * has finished. The fields must be set before execute.
 */
package com.belnevik.sdk.kpayinternational.http;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public abstract class HttpTask extends AsyncTask<Void, Integer, Object> {

	protected String url = null;
	protected String method = null;// GET, POST
	protected FormParams params = new FormParams();
	protected HttpCallback callback = null;
	private int state = -1;

	protected abstract Object readResponse(InputStream inputstream) throws IOException;

	public static String decodeUrl(String s) {
		try {
			// A null input gives an empty string. A malformed escape such as "%zz" makes
			// URLDecoder throw IllegalArgumentException, which runRequest turns into a failure
			// result.
			return s == null ? "" : URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException encodingexception) {
			throw new RuntimeException(encodingexception.getMessage(),
					encodingexception);
		}
	}

	public Object sendRequest() throws Exception {
		HttpResponse response = null;
		InputStream inputstream;
		HttpClient httpclient = this.createHttpClient();
		if (method.equals("GET")) {
			// Drops the trailing '&' from the serialized params, so a=1&b=2& gives url?a=1&b=2.
			// The url field itself is extended, so each task sends its request only once.
			if (!TextUtils.isEmpty(params.toString()))
				url += "?"
						+ params.toString().substring(0,
								(params.toString().length() - 1));
			HttpGet request = new HttpGet(url);
			request.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			Log.i("KPayHttpReq", "Request start:" + url);
			response = httpclient.execute(request);
		} else if (method.equals("POST")) {
			List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
			HttpPost request = new HttpPost(url);
			request.addHeader("Content-Type",
					"application/x-www-form-urlencoded");
			String reqparams = params.toString();
			// The serialized string is split back into pairs, and each value is URL-decoded before
			// UrlEncodedFormEntity encodes it again as UTF-8. Pieces without '=' are skipped, so
			// "a=x%20y&flag&" posts only a="x y".
			if (reqparams != null && !reqparams.equals("")) {
				for (String param : reqparams.split("&")) {
					if (param == null || param.equals(""))
						continue;
					if (param.indexOf("=") < 0) {
						continue;
					}
					// Only the first '=' separates key and value; later ones stay in the value.
					String[] keyValuePair = param.split("=", 2);
					String value;
					if (keyValuePair.length == 2) {
						value = decodeUrl(keyValuePair[1]);
					} else {
						value = "";
					}
					parameters.add(new BasicNameValuePair(keyValuePair[0],
							value));
				}
			}

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(parameters, HTTP.UTF_8);
			request.setEntity(entity);
			response = httpclient.execute(request);
		} else {
			// Any other method fails here and reaches the callback as onFailure with this
			// exception.
			throw new Exception("unrecognized http method");
		}

		int statusCode = response.getStatusLine().getStatusCode();

		Log.i("KPayHttpReq", "Request statusCode = " + statusCode + " url = "
				+ url);
		// A status other than 200 gives null, which onPostExecute reports as
		// onFailure("exception").
		if (statusCode != 200) {
			return null;
		} else {
			inputstream = response.getEntity().getContent();
			Object resp = this.readResponse(inputstream);
			Log.i("KPayHttpReq", " Response = " + resp + " url = " + url);
			return resp;
		}
	}

	/**
	 * Errors are caught as well as Exceptions, so failures on the background thread come back as
	 * the result instead of propagating.
	 */
	protected Object runRequest(Void... params) {
		Object result = null;
		try {
			result = this.sendRequest();
		} catch (Exception e) {
			result = e;
			e.printStackTrace();
		} catch (Error e) {
			result = e;
			e.printStackTrace();
		}

		return result;
	}

	public void setState(int newState) {
		this.state = newState;
	}

	public void setParams(FormParams params) {
		// A null argument becomes an empty FormParams, so later addParam and toString calls do not
		// hit a null field.
		if (params == null) {
			this.params = new FormParams();
		} else
			this.params = params;
	}

	public void addParam(String key, String value) {
		this.params.put(key, value);
	}

	protected HttpClient createHttpClient() {
		SSLSocketFactory tlsSocketFactory = null;

		KeyStore trustStore = null;

		try {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		} catch (KeyStoreException e) {
			e.printStackTrace();
			trustStore = null;
		}

		if (trustStore != null) {
			try {
				// Loading with null creates an empty store, which a KeyStore needs before use. The
				// server checks themselves happen in the TlsSocketFactory's own trust manager.
				trustStore.load(null, null);

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {

				e.printStackTrace();
			} catch (IOException e) {

				e.printStackTrace();
			}

			try {

				tlsSocketFactory = new TlsSocketFactory(trustStore);

			} catch (KeyManagementException e) {
				e.printStackTrace();

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();

			} catch (KeyStoreException e) {
				e.printStackTrace();

			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();

			}
			if (tlsSocketFactory != null)
				tlsSocketFactory
						.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		}

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));

		// If the factory could not be built, only http on port 80 is registered, and https URLs
		// fail when the request is executed.
		if (tlsSocketFactory != null)
			schemeRegistry.register(new Scheme("https", tlsSocketFactory, 443));

		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);

		// These overwrite the values set above in the same params object the client is built with,
		// which leaves a 5 s connect timeout and a 10 s read timeout.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 10 * 1000);

		return new DefaultHttpClient(cm, params);
	}

	@Override
	protected Object doInBackground(Void... params) {
		return this.runRequest(params);
	}

	@Override
	protected void onCancelled() {
		// The callback may be null.
		if (this.callback != null) {
			this.callback.onFailure("Cancel");
		}
		// AsyncTask runs this instead of onPostExecute for a cancelled task, so the task still
		// leaves TaskQueue's active list.
		TaskQueue.getInstance().onTaskFinished(this);
	}

	@Override
	protected void onPostExecute(Object result) {
		if (this.callback == null) {
			// No callback to notify.
		} else if (result == null) {
			// A null result comes from a status other than 200 or from readResponse returning
			// null.
			this.callback.onFailure("exception");
		} else if (result instanceof Throwable) {
			this.callback.onFailure(result);
		} else {
			this.callback.onSuccess(result);
		}
		TaskQueue.getInstance().onTaskFinished(this);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
