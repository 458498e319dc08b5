// Stand-in for Rong IM kit's chat screen (io.rong.imkit.fragment.ConversationFragment): the conversation's kept messages (sent and
// received, as the RongIMClient stand-in keeps them), each drawn by the message template registered for its content (a text as its
// text, a picture as its picture), a new one as it is sent or received; below them the input bar (its text field sends to the
// conversation the uri names; a button per registered extension provider, handed to those providers with this screen, which hands
// them back the results of what they start). A tap on a message goes to the conversation behaviour listener, then to its template.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.InputView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private InputView inputView;
    private Conversation.ConversationType type;
    private String targetId;
    private final List<Message> messages = new ArrayList<Message>();
    private final MessageAdapter adapter = new MessageAdapter();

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
        root.setOrientation(LinearLayout.VERTICAL);
        ListView messageList = new ListView(inflater.getContext());
        messageList.setStackFromBottom(true);
        messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new MessageClickListener());
        root.addView(messageList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        inputView = new InputView(inflater.getContext());
        root.addView(inputView);
        RongContext.getInstance().getEventBus().register(this);
        attachInputView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongContext.getInstance().getEventBus().unregister(this);
    }

    /** A message sent or received: shown when it is of this conversation. */
    public void onEventMainThread(Message message) {
        if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
            showMessages();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (InputProvider.ExtendProvider provider : RongContext.getInstance().getRegisteredExtendProviderList(type)) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void attachInputView() {
        if (uri == null || inputView == null || RongContext.getInstance() == null) {
            return;
        }
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(java.util.Locale.US));
        targetId = uri.getQueryParameter("targetId");
        for (InputProvider.ExtendProvider provider : RongContext.getInstance().getRegisteredExtendProviderList(type)) {
            provider.onAttached(this, inputView);
        }
        inputView.setConversation(type, targetId);
        inputView.setPlugins(RongContext.getInstance().getRegisteredExtendProviderList(type));
        showMessages();
    }

    private void showMessages() {
        messages.clear();
        messages.addAll(RongIMClient.getInstance().getHistoryMessages(type, targetId));
        adapter.notifyDataSetChanged();
    }

    private final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            IContainerItemProvider.MessageProvider template =
                    RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            if (template != null) {
                // A new view is built for every row with convertView ignored, and no portrait,
                // name or sent state is drawn around the message, as the kit's chat screen does.
                View view = template.newView(parent.getContext(), parent);
                template.bindView(view, position, new UIMessage(message));
                return view;
            }
            if (message.getContent() instanceof ImageMessage) {
                ImageView picture = new ImageView(parent.getContext());
                picture.setAdjustViewBounds(true);
                picture.setMaxHeight((int) (120 * parent.getResources().getDisplayMetrics().density));
                picture.setImageURI(((ImageMessage) message.getContent()).getThumUri());
                return picture;
            }
            TextView text = new TextView(parent.getContext());
            text.setText(message.getContent() instanceof TextMessage ? ((TextMessage) message.getContent()).getContent() : "");
            return text;
        }
    }

    private final class MessageClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Message message = messages.get(position);
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            if (listener != null && listener.onMessageClick(getActivity(), view, message)) {
                return;
            }
            IContainerItemProvider.MessageProvider template =
                    RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            if (template != null) {
                template.onItemClick(view, position, message.getContent(), new UIMessage(message));
            }
        }
    }
}
