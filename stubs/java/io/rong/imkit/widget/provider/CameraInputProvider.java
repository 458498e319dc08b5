// Stand-in for Rong IM kit's camera plugin of the chat input (io.rong.imkit.widget.provider.CameraInputProvider); no picker here.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;

public class CameraInputProvider extends InputProvider.ExtendProvider {
    public CameraInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return null;
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "camera";
    }

    @Override
    public void onPluginClick(View view) {
    }
}
