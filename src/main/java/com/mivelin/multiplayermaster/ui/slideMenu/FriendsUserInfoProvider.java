/*
 * One shared RongIM user-info provider for all lookups. Each lookup passes the user id to
 * FriendsActivity.access$4400 and returns that UserInfo unchanged, with no caching of its own.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class FriendsUserInfoProvider implements RongIM.UserInfoProvider {
   private static final FriendsUserInfoProvider INSTANCE = new FriendsUserInfoProvider();

   private FriendsUserInfoProvider() {
   }

   public static RongIM.UserInfoProvider getInstance() {
      return INSTANCE;
   }

   @Override
   public UserInfo getUserInfo(String userId) {
      return FriendsActivity.access$4400(userId);
   }
}
