// Stand-in for Rong IM kit's chat input bar (io.rong.imkit.widget.InputView): a text field whose send button sends the
// text to the conversation (RongIM.sendMessage), and the extension panel (220dp high, as a chat input's) holding a row of plugin
// buttons, one per extension provider, each calling its onPluginClick, the panel closed at first; the "+" (mIcon2, a plus
// picture of its own until the project sets one) is a click in the bar that also opens or closes that panel; the project reads
// mIcon2 and mPluginsLayout by reflection.
package io.rong.imkit.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class InputView extends LinearLayout {
    private final ImageView mIcon2;
    private final LinearLayout mPluginsLayout;
    private final EditText mEditText;
    private Conversation.ConversationType conversationType;
    private String targetId;

    public InputView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        mIcon2 = new ImageView(context);
        mIcon2.setImageResource(android.R.drawable.ic_input_add);
        mEditText = new EditText(context);
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(new SendListener());
        mIcon2.setOnClickListener(new ExtendListener());
        bar.addView(mIcon2);
        bar.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        mPluginsLayout = new LinearLayout(context);
        mPluginsLayout.setVisibility(GONE);
        addView(bar);
        addView(mPluginsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (220 * getResources().getDisplayMetrics().density)));
        setOnClickListener(new ClickListener());
    }

    /**
     * Shows or hides the panel of extension inputs.
     */
    public void setExtendInputsVisibility(int visibility) {
        mPluginsLayout.setVisibility(visibility);
    }

    /** The conversation that the text goes to. */
    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    /** Sends to the conversation (as a provider does with what it got). */
    public void send(MessageContent content) {
        RongIM.getInstance().sendMessage(conversationType, targetId, content, null, null, null, null);
    }

    /** One button per provider, titled and pictured as the provider says. */
    public void setPlugins(List<InputProvider.ExtendProvider> providers) {
        mPluginsLayout.removeAllViews();
        for (InputProvider.ExtendProvider provider : providers) {
            Button plugin = new Button(getContext());
            plugin.setText(provider.obtainPluginTitle(getContext()));
            plugin.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(getContext()), null, null);
            plugin.setOnClickListener(new PluginListener(provider));
            mPluginsLayout.addView(plugin);
        }
    }

    /**
     * Posts CLICK on the kit's event bus, where the project listens for it.
     */
    private static final class ClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (RongContext.getInstance() != null) {
                RongContext.getInstance().getEventBus().post(Event.CLICK);
            }
        }
    }

    /** The "+": a click in the input view (posted as CLICK), then the panel of plugins opens or closes. */
    private final class ExtendListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            new ClickListener().onClick(v);
            mPluginsLayout.setVisibility(mPluginsLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    /** Sends the written text (none when empty) and clears the field. */
    private final class SendListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            String text = mEditText.getText().toString();
            if (text.trim().isEmpty() || conversationType == null || RongIM.getInstance() == null) {
                return;
            }
            send(TextMessage.obtain(text));
            mEditText.setText("");
        }
    }

    private static final class PluginListener implements OnClickListener {
        private final InputProvider.ExtendProvider provider;

        PluginListener(InputProvider.ExtendProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onClick(View v) {
            provider.onPluginClick(v);
        }
    }

    public enum Event {
        CLICK, ACTION, INACTION, DESTROY
    }
}
