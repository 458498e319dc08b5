/*
 * Handles the Twitter button. When the Twitter app is installed, it closes the dialog, shows a
 * loading indicator and saves the thumbnail to a PNG on an Rx io thread. If the file exists, it
 * opens the tweet composer with the file's Uri; when the app is not installed, it shows a toast.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.net.Uri;
import android.view.View;

import rx.Subscriber;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

import java.io.File;

final class ShareDialogTwitterListener implements View.OnClickListener {
    private final ShareDialog dialog;

    private ShareDialogTwitterListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final ShareDialog dialog) {
        return new ShareDialogTwitterListener(dialog);
    }

    @Override
    public void onClick(View v) {
        if (ShareDialog.isAppInstalled(dialog.activity, "com.twitter.android")) {
            dialog.dismiss();
            LoadingDialogHelper.showLoading(dialog.activity, dialog.activity.getString(AppResources.StringRes.mm_float_screen_shot_waiting_load), null);
            LoadingDialogHelper.setLoadingMessage("twitter");
            // save the screenshot in the background, then hand it to the tweet composer
            rx.Observable.create(new rx.Observable.OnSubscribe() {
                // The typed a methods hold the work; each raw call casts its argument and
                // delegates to them.
                public void a(Subscriber<? super File> subscriber) {
                    // Emits a single value and never signals completion; the save runs on the io
                    // scheduler chosen below.
                    subscriber.onNext(dialog.saveScreenshot("float", dialog.screenshotSource.getThumbnail()));
                }

                @Override
                public void call(Object obj) {
                    a((Subscriber) obj);
                }
            }).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1() {
                public void a(File file) {
                    // A null or missing file means the save failed, so no composer opens.
                    if (file != null && file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        new com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder(dialog.activity).image(uri).show();
                    }
                }

                @Override
                public void call(Object obj) {
                    a((File) obj);
                }
            });
        } else {
            ToastUtils.showLongText(dialog.activity.getResources().getString(AppResources.StringRes.mm_float_screen_shot_download_tw));

        }
    }


}
