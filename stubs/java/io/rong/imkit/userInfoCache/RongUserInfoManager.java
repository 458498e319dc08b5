// Stand-in for Rong IM kit's user info cache (io.rong.imkit.userInfoCache.RongUserInfoManager).
package io.rong.imkit.userInfoCache;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager instance = new RongUserInfoManager();

    private final Map<String, UserInfo> cache = new HashMap<String, UserInfo>();
    private RongIM.UserInfoProvider provider;
    private boolean cacheProvided;

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cacheProvided) {
        this.provider = provider;
        this.cacheProvided = cacheProvided;
    }

    public synchronized void setUserInfo(UserInfo info) {
        if (info != null) {
            cache.put(info.getUserId(), info);
        }
    }

    /**
     * A cached entry first, else what the provider answers (kept when the provider asked for caching).
     */
    public synchronized UserInfo getUserInfo(String userId) {
        UserInfo info = cache.get(userId);
        if (info == null && provider != null) {
            // The provider is asked synchronously on the caller's thread; the kit asks it off the
            // main thread and reports the answer later.
            info = provider.getUserInfo(userId);
            if (info != null && cacheProvided) {
                cache.put(userId, info);
            }
        }
        return info;
    }
}
