/*
 * One lazily built OkHttpClient, whose cookie jar is backed by the "server_cookies" preferences,
 * is shared by every service built here and by MatchingApi and UserApi. service builds a fresh
 * Retrofit for a host after passing the host through ServerHosts.resolve, and the public methods
 * subscribe its calls on the io scheduler. The two login methods chain the login hosts so that
 * each host is tried only after the one before it fails.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import com.mivelin.multiplayermaster.core.retrofit.model.IMTokenInfo;
import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * The HTTP client that the account services share, with its cookies (the account key "mcboxkey"
 * among them) saved in preferences, and the account calls: login, profile, chat token.
 */
public class ServerApi {
    static final String ACCOUNT_HOST = "http://accounts.service.example";
    /** The login servers, tried in turn until one answers. */
    static final String[] LOGIN_HOSTS = {"http://login.service.example", "http://login-backup.service.example"};
    private static final String COOKIE_PREFS = "server_cookies";

    private static OkHttpClient client;

    /**
     * The method is synchronized so that concurrent first calls build only one client; every
     * caller then shares its connection pool and cookie jar.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new SavedCookieJar()).build();
        }
        return client;
    }

    /** The saved cookies by name; empty when none are saved. */
    public static Map<String, String> loadSavedCookies() {
        Map<String, String> cookies = new HashMap<>();
        for (Map.Entry<String, ?> entry : cookiePrefs().getAll().entrySet()) {
            // Only string entries become cookies; a value of any other type in the same
            // preferences file is skipped.
            if (entry.getValue() instanceof String) {
                cookies.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return cookies;
    }

    public static Observable<LoginOnlineResponse> loginOnlineAll(long userId, String nickName, String avatarUrl, int sex, int deviceId, long createTime) {
        Observable<LoginOnlineResponse> result = null;
        // Example with two hosts: the result is first.onErrorResumeNext(second), so the second
        // host is contacted only when the first login fails, and the subscriber sees an error only
        // if both fail, namely the second host's error.
        for (String host : LOGIN_HOSTS) {
            Observable<LoginOnlineResponse> call = service(host).loginOnline(userId, nickName, avatarUrl, sex, deviceId, createTime)
                    .subscribeOn(rx.schedulers.Schedulers.io());
            result = result == null ? call : result.onErrorResumeNext(call);
        }
        // Nothing is sent until the caller subscribes, because the chain is cold.
        return result;
    }

    /** The visitor login, tried on each login server in turn. */
    public static Observable<LoginOnlineResponse> loginFromAllServers(long visitorId) {
        Observable<LoginOnlineResponse> result = null;
        for (String host : LOGIN_HOSTS) {
            Observable<LoginOnlineResponse> call = service(host).loginVisitor(visitorId)
                    .subscribeOn(rx.schedulers.Schedulers.io());
            result = result == null ? call : result.onErrorResumeNext(call);
        }
        return result;
    }

    public static Observable<BoxUserInfoResp> fetchBoxUserInfo() {
        return service(ACCOUNT_HOST).getUserInfo().subscribeOn(rx.schedulers.Schedulers.io());
    }

    public static Observable<IMTokenInfo> fetchImToken(long userId, String nickName, String avatarUrl) {
        return service(ACCOUNT_HOST).getImToken(userId, nickName, avatarUrl).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * The host passes through ServerHosts.resolve here, so the override property is read each time
     * a service is built; the shared client keeps cookies and connections common to every Retrofit
     * built this way.
     */
    static AccountService service(String host) {
        return new Retrofit.Builder()
                .client(getClient())
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AccountService.class);
    }

    private static SharedPreferences cookiePrefs() {
        return AppContext.getSharedPreferences2(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps each cookie a server sets, by name, and sends all of them with every request. */
    private static class SavedCookieJar implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Cookies are stored by name only, so a later cookie with the same name, from any
            // host, overwrites the earlier value; domain, path and expiry are not kept.
            SharedPreferences.Editor editor = cookiePrefs().edit();
            for (Cookie cookie : cookies) {
                editor.putString(cookie.name(), cookie.value());
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next loadForRequest already sees the new values.
            editor.apply();
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            for (Map.Entry<String, String> entry : loadSavedCookies().entrySet()) {
                // Each cookie is rebuilt with the request's host as its domain, so OkHttp's domain
                // match passes for every saved cookie.
                cookies.add(new Cookie.Builder().name(entry.getKey()).value(entry.getValue()).domain(url.host()).build());
            }
            return cookies;
        }
    }
}
