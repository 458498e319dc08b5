// Stand-in for the Adjust SDK's deferred deep link listener (com.adjust.sdk.OnDeeplinkResponseListener); no attribution server here sends one.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
