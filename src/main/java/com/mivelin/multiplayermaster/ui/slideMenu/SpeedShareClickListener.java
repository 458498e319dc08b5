/*
 * Dispatches on the tapped view's id. The Facebook button shares the image through ShareDialog
 * when the Facebook app is installed, and otherwise only shows a download hint. The Twitter button
 * opens a TweetComposer with the image, and any other view goes to the system chooser. One
 * instance can serve every button, since it holds only the activity and the image Uri.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

/**
 * Hands the speed screenshot to the share target whose button was tapped, the invite tab's three:
 * Facebook, Twitter, or any app through the system chooser.
 */
final class SpeedShareClickListener implements View.OnClickListener {
   private final Activity owner;
   private final Uri shot;

   private SpeedShareClickListener(Activity owner, Uri shot) {
      this.owner = owner;
      this.shot = shot;
   }

   public static View.OnClickListener of(Activity owner, Uri shot) {
      return new SpeedShareClickListener(owner, shot);
   }

   @Override
   public void onClick(View view) {
      // The not-installed test comes first, so the branch below runs only when the app is present.
      if (view.getId() == R.id.fb_invite_btn && !com.mivelin.multiplayermaster.floatwindow.view.ShareDialog.isAppInstalled(owner, "com.facebook.katana")) {
         ToastUtils.showLongText(owner.getString(R.string.mm_float_screen_shot_download_fb));
      } else if (view.getId() == R.id.fb_invite_btn) {
         SharePhoto photo = new SharePhoto.Builder().setImageUrl(shot).build();
         new ShareDialog(owner).show(new SharePhotoContent.Builder().addPhoto(photo).build());
      } else if (view.getId() == R.id.tw_invite_btn) {
         new TweetComposer.Builder(owner).image(shot).show();
      } else {
         // Sends the image as a PNG stream; any app in the chooser that accepts it can handle the
         // share.
         Intent share = new Intent(Intent.ACTION_SEND);
         share.setType("image/png");
         share.putExtra(Intent.EXTRA_STREAM, shot);
         owner.startActivity(Intent.createChooser(share, owner.getString(R.string.mm_share_title)));
      }
   }
}
