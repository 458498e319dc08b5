/*
 * resolve is called with a base URL each time a Retrofit service is built, reads the property on
 * every call, and either returns the URL unchanged or joins the URL's path and query onto the
 * override. Only the scheme, host and port of the named URL are replaced.
 */
package com.mivelin.multiplayermaster.core.retrofit;

/**
 * Where the app's servers are reached. Each base URL that the code names is kept, unless the
 * system property "multiplayermaster.server" is set (e.g. "http://127.0.0.1:8080"): then every
 * server is reached at that address, with the named URL's path and query kept.
 */
public final class ServerHosts {
    public static final String OVERRIDE_PROPERTY = "multiplayermaster.server";

    private ServerHosts() {
    }

    public static String resolve(String url) {
        String override = System.getProperty(OVERRIDE_PROPERTY);
        if (override == null || override.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        // The path starts at the first slash after "://"; a URL without a scheme, or with nothing
        // after its host, keeps only "/".
        int pathStart = scheme >= 0 ? url.indexOf('/', scheme + 3) : -1;
        String rest = pathStart >= 0 ? url.substring(pathStart) : "/";
        // One trailing slash is dropped from the override, so joining it to a path that starts
        // with "/" gives no doubled slash: an override "X/" and a path "/a?b=1" give "X/a?b=1".
        String base = override.endsWith("/") ? override.substring(0, override.length() - 1) : override;
        return base + rest;
    }
}
