// Stand-in for Fyber's request callback (com.fyber.requesters.RequestCallback).
package com.fyber.requesters;

import android.content.Intent;

public interface RequestCallback {
    void onAdAvailable(Intent intent);

    void onAdNotAvailable(com.fyber.ads.AdFormat adFormat);

    void onRequestError(RequestError error);
}
