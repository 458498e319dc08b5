package com.mivelin.multiplayermaster;

import android.net.Uri;

import com.adjust.sdk.af;

final class MyApplicationUriFilter implements af {
  private final MyApplication application;

  private MyApplicationUriFilter(MyApplication application) {
    this.application = application;
  }

  public static af of(MyApplication application) {
    return new MyApplicationUriFilter(application);
  }

  @Override
  public boolean a(Uri uri) {
    return MyApplication.isExternalUri(application, uri);
  }
}
