/*
 * Renders EmotionMessage items in a RongIM conversation list and gives each one a one-line
 * summary. newView inflates the item layout and stores a ViewHolder in the view's tag, and
 * bindView reads that tag back, so any view passed to bindView must come from newView. The image
 * binding and the summary both read the message's content object as an int emotion index. Both
 * treat any index at or past EmotionUtil.getEmotionCount() as unsupported. Click and long-click
 * handlers do nothing.
 */
package com.mivelin.multiplayermaster.utils.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.im.EmotionMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(
        messageContent = EmotionMessage.class)
public class EmotionMessageProvider extends IContainerItemProvider.MessageProvider<EmotionMessage> {

    public static EmotionMessageProvider create() {
        return new EmotionMessageProvider();
    }

    /**
     * Holds the item's ImageView. It is kept as the inflated view's tag so that binding does not
     * have to look it up again.
     */
    class ViewHolder {
        ImageView imageView;
    }

    public EmotionMessageProvider() {
    }

    @Override
    public void bindView(View v, int position, EmotionMessage content, UIMessage message) {
        bindEmotion(v, position, content, message);
    }

    @Override
    public Spannable getContentSummary(EmotionMessage data) {
        return buildSummary(data);
    }

    @Override
    public void onItemClick(View view, int position, EmotionMessage content, UIMessage message) {
        handleClick(view, position, content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, EmotionMessage content, UIMessage message) {
        handleLongClick(view, position, content, message);
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the group passed in does not supply layout params to the
        // root.
        View view = LayoutInflater.from(context).inflate(R.layout.item_im_emotion_msg, null);
        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.emotion_im_tv);
        // bindEmotion depends on this tag and casts it back to ViewHolder.
        view.setTag(holder);
        return view;
    }

    public Spannable buildSummary(EmotionMessage data) {
        // The content object is unboxed as an int emotion index.
        int id = (int) data.getContentObject();
        String hintText = "";
        // With 20 emotions, index 20 yields the fixed not-supported text, and index 3 yields "/"
        // followed by the name of emotion 3.
        if (id >= EmotionUtil.getEmotionCount()) {
            hintText = "不支持";
        } else {
            hintText = "/" + EmotionUtil.getEmotionName(id);
        }
        return new SpannableString(hintText);
    }

    public void bindEmotion(View view, int position, EmotionMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        int id = (int) content.getContentObject();
        // Uses the same bound as buildSummary, so the image and the summary agree on which indexes
        // are unsupported.
        if (id >= EmotionUtil.getEmotionCount()) {
            holder.imageView.setImageResource(R.drawable.emotion_not_support);
        } else {
            holder.imageView.setImageResource(EmotionUtil.getEmotionRes(id));
        }
    }

    public void handleClick(View view, int position, EmotionMessage content, UIMessage message) {

    }

    public void handleLongClick(View view, int position, EmotionMessage content, UIMessage message) {

    }
}
