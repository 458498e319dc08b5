/*
 * Click listener tied to one LanguageActivity. Each click is handed, with the clicked view, to
 * LanguageActivity.access$5200, and the handler stores nothing else.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;
import android.view.View.OnClickListener;

final class LanguageClickHandler implements OnClickListener {
   private final LanguageActivity owner;

   private LanguageClickHandler(LanguageActivity owner) {
      this.owner = owner;
   }

   public static OnClickListener of(LanguageActivity owner) {
      return new LanguageClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      LanguageActivity.access$5200(owner, view);
   }
}
