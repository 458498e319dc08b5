/*
 * Parses a ';'-separated list of key=value entries into a lookup map. For example, "a=1;b=2" gives
 * getValue("a") = "1", and empty or null input leaves the map empty.
 */
package com.mivelin.multiplayermaster.core.config;

import android.text.TextUtils;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class OnlineConfig {
    /**
     * Package-visible so ConfigEntryAction can fill it.
     */
    Map<String, String> params = new HashMap<>();

    public OnlineConfig(String val) {
        parseParams(val);
    }

    private void parseParams(String val) {
        if (TextUtils.isEmpty(val)) return;
        Observable.from(StringUtils.split(val, ';'))
              .subscribe(ConfigEntryAction.create(this));
    }

    /**
     * @param key without '='
     * @return null if not exists
     */
    public String getValue(String key) {
        return params.get(key);
    }
}
