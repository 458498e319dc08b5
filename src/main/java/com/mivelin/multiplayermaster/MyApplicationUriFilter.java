/*
 * Adjust deep-link listener whose return value decides whether Adjust opens a link. It returns
 * MyApplication.isExternalUri, which is false for links that use the app's own package name as
 * their scheme.
 */
package com.mivelin.multiplayermaster;

import android.net.Uri;

import com.adjust.sdk.OnDeeplinkResponseListener;

final class MyApplicationUriFilter implements OnDeeplinkResponseListener {
  private final MyApplication application;

  private MyApplicationUriFilter(MyApplication application) {
    this.application = application;
  }

  public static OnDeeplinkResponseListener of(MyApplication application) {
    return new MyApplicationUriFilter(application);
  }

  @Override
  public boolean launchReceivedDeeplink(Uri uri) {
    return MyApplication.isExternalUri(application, uri);
  }
}
