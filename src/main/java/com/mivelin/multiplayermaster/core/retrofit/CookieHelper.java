package com.mivelin.multiplayermaster.core.retrofit;

import java.util.Map;

/**
 * The saved account cookies under a second name; hands on to ServerApi.
 */
public class CookieHelper {
    public static Map<String, String> getCookies() {
        return ServerApi.loadSavedCookies();
    }
}
