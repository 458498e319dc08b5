/*
 * Stateless singleton CommonBridge callback for the assassin share button: once the bridge reports
 * ready, it starts an asynchronous GL surface capture named "screen_shot".
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin.a;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

final class ScreenshotShareCallback implements CommonBridge.Callback {
  private static final ScreenshotShareCallback INSTANCE = new ScreenshotShareCallback();

  private ScreenshotShareCallback() {
  }

  public static CommonBridge.Callback getInstance() {
    return INSTANCE;
  }

  public void onReady() {
    ScreenCapture.captureGlSurfaceAsync("screen_shot", true, null, true);
  }
}
