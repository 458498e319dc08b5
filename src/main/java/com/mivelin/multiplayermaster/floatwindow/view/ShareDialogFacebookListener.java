/*
 * Handles the Facebook button. When the Facebook app is installed and a thumbnail is available, it
 * closes the dialog, shows a loading indicator and opens the Facebook SDK share dialog with that
 * bitmap; when the app is not installed, it shows a toast.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

final class ShareDialogFacebookListener implements View.OnClickListener {
    private final ShareDialog dialog;

    private ShareDialogFacebookListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final ShareDialog dialog) {
        return new ShareDialogFacebookListener(dialog);
    }

    @Override
    public void onClick(View v) {

        if (ShareDialog.isAppInstalled(dialog.activity, "com.facebook.katana")) {
            ShareDialog.initFacebookSdk(dialog.activity);
            // Without a screenshot source or thumbnail, the click does nothing more and the dialog
            // stays open.
            if (dialog.screenshotSource != null && dialog.screenshotSource.getThumbnail() != null) {
                SharePhoto photo = new SharePhoto.Builder().setBitmap(dialog.screenshotSource.getThumbnail()).build();
                SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
                // The chooser is dismissed before the loading indicator and the share screen
                // appear over the activity.
                dialog.dismiss();
                LoadingDialogHelper.showLoading(dialog.activity, dialog.activity.getString(AppResources.StringRes.mm_float_screen_shot_waiting_load), null);
                LoadingDialogHelper.setLoadingMessage("facebook");
                new com.facebook.share.widget.ShareDialog(dialog.activity).show(content);
            }
        } else {
            // Shown when the Facebook app package is not installed; the SDK is then never
            // initialized.
            ToastUtils.showLongText(dialog.activity.getResources().getString(AppResources.StringRes.mm_float_screen_shot_download_fb));

        }

    }
}
