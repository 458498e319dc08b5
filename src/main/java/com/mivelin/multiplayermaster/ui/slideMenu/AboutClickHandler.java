/*
 * Turns a click on any view it is set on into a call of AboutActivity.access$5400, passing the
 * activity given to of and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;

final class AboutClickHandler implements View.OnClickListener {
   private final AboutActivity owner;

   private AboutClickHandler(AboutActivity owner) {
      this.owner = owner;
   }

   public static View.OnClickListener of(AboutActivity owner) {
      return new AboutClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      AboutActivity.access$5400(owner, view);
   }
}
