/*
 * HttpTask whose result is the whole response body as one String, read with the platform's default
 * charset.
 */
package com.belnevik.sdk.kpayinternational.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextHttpTask extends HttpTask {

	public TextHttpTask(String url, String method, HttpCallback callback) {
		this.url = url;
		this.callback = callback;
		this.method = method;
	}

	@Override
	protected Object readResponse(InputStream inputstream) throws IOException {
		if (inputstream != null) {
			InputStreamReader responsereader = new InputStreamReader(inputstream);
			BufferedReader bufferreader = new BufferedReader(responsereader);
			StringBuffer resBuffer = new StringBuffer();
			String line = null;
			// Lines are joined without separators, so "a\nb" becomes "ab". A null stream returns
			// null, which ends in onFailure("exception").
			while ((line = bufferreader.readLine()) != null) {
				resBuffer.append(line);
			}
			bufferreader.close();
			responsereader.close();
			return resBuffer.toString();
		} else {
			return null;
		}
	}
}
