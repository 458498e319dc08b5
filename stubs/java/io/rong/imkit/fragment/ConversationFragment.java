// Stand-in for Rong IM kit's chat screen (io.rong.imkit.fragment.ConversationFragment): shows only the input bar (its text
// field sends to the conversation the uri names; a button per registered extension provider), handed to those providers.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private InputView inputView;

    /**
     * The uri's last path segment names the conversation type; the input providers of that type get the input bar.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
        attachInputView();
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        inputView = new InputView(inflater.getContext());
        root.addView(inputView);
        attachInputView();
        return root;
    }

    private void attachInputView() {
        if (uri == null || inputView == null || RongContext.getInstance() == null) {
            return;
        }
        Conversation.ConversationType type = Conversation.ConversationType.valueOf(
                uri.getLastPathSegment().toUpperCase(java.util.Locale.US));
        for (InputProvider.ExtendProvider provider : RongContext.getInstance().getRegisteredExtendProviderList(type)) {
            provider.setInputView(inputView);
        }
        inputView.setConversation(type, uri.getQueryParameter("targetId"));
        inputView.setPlugins(RongContext.getInstance().getRegisteredExtendProviderList(type));
    }
}
