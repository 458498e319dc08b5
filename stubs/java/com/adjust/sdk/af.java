// Stand-in for the Adjust SDK's deferred deep link listener (com.adjust.sdk.OnDeeplinkResponseListener, named af where the code implements it); no attribution server here sends one.
package com.adjust.sdk;

import android.net.Uri;

public interface af {
    boolean a(Uri deeplink);
}
