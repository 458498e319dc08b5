/*
 * Throttles currency queries per user. A lookup with no recent attempt opens a 15-second window
 * and returns null, so the caller sends a request, and cacheResponse then stores the reply under
 * the same key. Lookups inside that window return the stored reply, or UNKNOWN_ERROR if nothing
 * has been stored yet. Entries are keyed by uid, or by appId when uid is empty.
 */
package com.fyber.d.vcs;

import com.fyber.currency.CurrencyError;
import com.fyber.network.CurrencyRequest;
import com.fyber.utils.Logger;
import com.fyber.utils.StringChecks;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class VcsCache {
    public static final CurrencyError UNKNOWN_ERROR = new CurrencyError
            (CurrencyError.ErrorType.ERROR_OTHER, "", "Unknown error");

    private Map<String, VcsCacheEntry> entries;

    public VcsCache() {
        entries = new HashMap<String, VcsCacheEntry>();
    }

    /**
     * Returns cached response if it's still valid. Null otherwise.
     */
    public final CurrencyRequest.Response getCachedResponse(final String uid, final String appId) {
        Calendar now = Calendar.getInstance();
        VcsCacheEntry entry = entries.get(keyFor(uid, appId));

        // A fresh entry expires now, so the before-check below fails and the call falls through to
        // open a new window.
        if (entry == null) {
            entry = new VcsCacheEntry();
            entry.expiry = now;
            entries.put(keyFor(uid, appId), entry);
        }

        if (now.before(entry.expiry)) {
            entry = entries.get(keyFor(uid, appId));
            if (entry == null) {
                entry = new VcsCacheEntry();
                entry.expiry = Calendar.getInstance();
                entries.put(keyFor(uid, appId), entry);
            }

            CurrencyRequest.Response result = entry.response;

            if (result == null) {
                // Used when the window is open but cacheResponse has not yet stored anything for
                // this key.
                result = UNKNOWN_ERROR;
            } else {
                Logger.log("VCSCache", "The VCS was queried less than 15s ago." +
                        "Replying with cached response");
            }

            return result;
        }

        // The same Calendar object is moved forward and stored as the new expiry; for example, a
        // miss at 12:00:00 makes calls until 12:00:15 get the cached reply.
        now.add(Calendar.SECOND, 15);

        entry = entries.get(keyFor(uid, appId));
        if (entry == null) {
            entry = new VcsCacheEntry();
            entries.put(keyFor(uid, appId), entry);
        }

        entry.expiry = now;

        return null;
    }

    public final void cacheResponse(final CurrencyRequest.Response response, final String uid, final String appId) {
        VcsCacheEntry entry = entries.get(keyFor(uid, appId));
        if (entry == null) {
            entry = new VcsCacheEntry();
            entries.put(keyFor(uid, appId), entry);
        }

        entry.response = response;
    }

    private static String keyFor(final String uid, final String appId) {
        return StringChecks.isNotEmpty(uid) ? uid : appId;
    }

    private final class VcsCacheEntry {
        private CurrencyRequest.Response response;
        private Calendar expiry;
    }
}
