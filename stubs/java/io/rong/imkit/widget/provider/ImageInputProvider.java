// Stand-in for Rong IM kit's image plugin of the chat input (io.rong.imkit.widget.provider.ImageInputProvider): opens the system's
// picture picker; the picture picked is sent to the conversation as an ImageMessage.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

public class ImageInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_PICK = 1;

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        // Gives no icon, where the kit's provider returns its picture icon.
        return null;
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        // Fixed English title; the kit takes its from string resources.
        return "image";
    }

    @Override
    public void onPluginClick(View view) {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"),
                REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            getInputView().send(ImageMessage.obtain(data.getData(), data.getData()));
        }
    }
}
