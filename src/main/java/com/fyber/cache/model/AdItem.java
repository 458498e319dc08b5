/*
 * Holds an ad's numeric id and url, built either directly or from a JSON object with "ad_id" and
 * "url" fields. Equality and hashing use the id alone, so two items with id 7 but different urls
 * are equal and collapse to one entry in a hash set or map.
 */
package com.fyber.cache.model;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad with its id and url. Two items are equal when their ad ids match.
 */
public final class AdItem implements Serializable {
    private final int adId;
    private final String url;

    public AdItem(int adId, String url) {
        this.adId = adId;
        this.url = url;
    }

    /**
     * Throws JSONException when either field is absent or cannot be read as the required type.
     */
    public AdItem(JSONObject json) throws JSONException {
        adId = json.getInt("ad_id");
        url = json.getString("url");
    }

    public final int getAdId() {
        return this.adId;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdItem)) {
            return false;
        }
        AdItem adItem = (AdItem) o;
        return adId == adItem.adId;
    }

    @Override
    public final int hashCode() {
        return adId;
    }

    @Override
    public final String toString() {
        return String.format(Locale.ENGLISH, "{\"ad_id\":%d, \"url\":\"%s\"}", adId, url);
    }
}
