// Stand-in for Rong IM kit's ConversationListFragment (io.rong.imkit.fragment.ConversationListFragment): one row per conversation
// that the RongIMClient stand-in keeps, the newest first: the other side's picture and name (from the registered UserInfoProvider,
// through the user info cache) and the last message's summary (its template's, a text's own text); a tap opens that conversation as
// RongIM.startPrivateChat does. Rows follow messages sent or received and refreshed user info.
package io.rong.imkit.fragment;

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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private final List<Message> conversations = new ArrayList<Message>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No long-click listener is set, so rows offer none of the kit's long-press actions such
        // as deleting or pinning a conversation.
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ConversationClickListener());
        RongContext.getInstance().getEventBus().register(this);
        showConversations();
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongContext.getInstance().getEventBus().unregister(this);
    }

    public void onEventMainThread(Message message) {
        showConversations();
    }

    public void onEventMainThread(UserInfo userInfo) {
        adapter.notifyDataSetChanged();
    }

    private void showConversations() {
        conversations.clear();
        conversations.addAll(RongIMClient.getInstance().getLatestMessages());
        adapter.notifyDataSetChanged();
    }

    private static CharSequence summary(MessageContent content) {
        IContainerItemProvider.MessageProvider template = RongContext.getInstance().getMessageTemplate(content.getClass());
        if (template != null) {
            return template.getContentSummary(content);
        }
        if (content instanceof ImageMessage) {
            return "[Picture]";
        }
        return content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
    }

    private final class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = conversations.get(position);
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
            LinearLayout row = new LinearLayout(parent.getContext());
            int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
            ImageView picture = new ImageView(parent.getContext());
            row.addView(picture, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(parent.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(parent.getContext());
            name.setText(user == null ? message.getTargetId() : user.getName());
            TextView last = new TextView(parent.getContext());
            last.setText(summary(message.getContent()));
            texts.addView(name);
            texts.addView(last);
            row.addView(texts);
            if (user != null) {
                Picasso.with(parent.getContext()).load(user.getPortraitUri()).into(picture);
            }
            return row;
        }
    }

    private final class ConversationClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Message message = conversations.get(position);
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
            // Every row opens a private chat whatever the conversation's type, whereas the kit
            // opens each conversation with its own type.
            RongIM.getInstance().startPrivateChat(getActivity(), message.getTargetId(), user == null ? "" : user.getName());
        }
    }
}
