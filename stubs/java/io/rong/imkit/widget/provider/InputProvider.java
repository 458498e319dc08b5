// Stand-in for Rong IM kit's input extension providers (io.rong.imkit.widget.provider.InputProvider): attached to a chat screen's
// input bar; what a provider starts for a result comes back to its onActivityResult.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.InputView;

public abstract class InputProvider {
    private final RongContext context;
    private InputView inputView;
    private Fragment fragment;

    protected InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public InputView getInputView() {
        return inputView;
    }

    public void onAttached(Fragment fragment, InputView inputView) {
        this.fragment = fragment;
        this.inputView = inputView;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
