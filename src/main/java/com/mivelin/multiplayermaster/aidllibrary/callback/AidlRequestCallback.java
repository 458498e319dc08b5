package com.mivelin.multiplayermaster.aidllibrary.callback;

import com.mivelin.multiplayermaster.aidllibrary.GetShopFourDItemListCallBack;

/**
 * The answer to a skin-list request made through the float window's service: the 4D item list
 * callback under the name the skin applier uses (onResult with the list, then onComplete).
 */
public abstract class AidlRequestCallback extends GetShopFourDItemListCallBack.Stub {
}
