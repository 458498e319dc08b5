/*
 * Wraps HTTP execution so that every request is rebuilt with extra headers and then passed to
 * a.execute. The headers come from signer g. It receives the method, the URL, auth config d,
 * session c, and the form parameters of a POST body. b extracts those parameters, and a(String)
 * parses the form string with URL decoding.
 */
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.internal.g;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import javax.net.ssl.SSLSocketFactory;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.FormUrlEncodedTypedOutput;
import retrofit.mime.TypedOutput;

/**
 * An OAuth signing {@link f} that adds the authorization headers to each
 * request before executing it.
 */
public class d extends f {
    private final TwitterAuthConfig d;
    private final l c;

    public d(final TwitterAuthConfig authConfig,
            final l session, final SSLSocketFactory sslSocketFactory) {
        super(sslSocketFactory);
        this.d = authConfig;
        this.c = session;
    }

    /**
     * Decodes percent-escapes and turns '+' into a space; an unsupported charset name becomes an
     * IllegalArgumentException rather than a checked exception.
     */
    protected String a(final String parameter, final String charset) {
        String result;
        try {
            result = URLDecoder.decode(parameter, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("bad parameter encoding");
        }
        return result;
    }

    protected List<Header> a(Request request) throws IOException {
        final g signer = new g(request.getMethod(),
                request.getUrl(), d, c, null, b(request));

        // Copies the original headers so the request's own list is not modified, then appends each
        // entry returned by signer.a().
        final List<Header> headers = new ArrayList(request.getHeaders());
        for(Map.Entry<String, String> authHeader : signer.a().entrySet()) {
            headers.add(new Header(authHeader.getKey(), authHeader.getValue()));
        }
        return headers;
    }

    /**
     * Splits on '&' and then on '='. For "a=1&b=&c" the map is {a=1, b=, c=}, because split drops
     * trailing empty strings, while "x=1=2" throws. A later duplicate key overwrites an earlier
     * one.
     */
    protected Map<String, String> a(String params) {
        final Map<String, String> paramsMap = new HashMap<>();
        final Scanner scanner = new Scanner(params).useDelimiter("&");
        while (scanner.hasNext()) {
            final String[] nameValuePair = scanner.next().split("=");
            if (nameValuePair.length == 0 || nameValuePair.length > 2) {
                throw new IllegalArgumentException("bad parameter");
            }
            final String key = a(nameValuePair[0], "UTF-8");
            String value = "";
            if (nameValuePair.length == 2) {
                value = a(nameValuePair[1], "UTF-8");
            }
            paramsMap.put(key, value);
        }
        return Collections.unmodifiableMap(paramsMap);
    }

    /**
     * Only a POST (in any letter case) with a FormUrlEncodedTypedOutput body yields entries;
     * anything else returns an empty map. The TreeMap keeps keys sorted, and an empty body is
     * skipped.
     */
    protected Map<String, String> b(final Request request)
            throws IOException {
        final Map<String, String> bodyParams = new TreeMap<>();
        if ("POST".equals(request.getMethod().toUpperCase(Locale.US))) {
            TypedOutput body = request.getBody();
            if (body instanceof FormUrlEncodedTypedOutput) {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                body.writeTo(baos);
                final String bodyString = baos.toString("UTF-8");
                if (bodyString.length() > 0) {
                    bodyParams.putAll(a(bodyString));
                }
            }
        }
        return bodyParams;
    }

    @Override
    public Response execute(final Request request) throws IOException {
        // The original body object is reused unchanged in the new request, after b has already
        // written it once to a buffer.
        final Request signedRequest =
                new Request(request.getMethod(), request.getUrl(), a(request), request.getBody());
        return a.execute(signedRequest);
    }
}
