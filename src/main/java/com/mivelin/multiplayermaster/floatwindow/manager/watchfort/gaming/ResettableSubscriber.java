/*
 * Adds a no-argument reset operation to the ResultObserver contract for values of type T.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.ResultObserver;

public interface ResettableSubscriber<T> extends ResultObserver<T> {
  void reset();
}
