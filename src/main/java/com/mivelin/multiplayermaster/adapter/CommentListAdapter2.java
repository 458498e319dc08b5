/*
 * Renders a list of comments, each with an avatar, nickname, time, text and up to two reply
 * previews, and attaches click handlers to each row. setComments copies the given list into the
 * adapter's own list and redraws. getView fills a recycled row and then calls bindActions, which
 * reads reply1's visibility, so the reply previews must already be set. The reply icon forwards to
 * the OnReplyClickListener through ReplyClickListener, and the header opens the full comment
 * screen through OpenCommentClickListener. Both of those classes read this adapter's
 * package-private fields directly.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentListModel;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter2 extends BaseAdapter {

    /**
     * Package-private because the click listener classes read context, comments and listener
     * directly.
     */
    Context                  context;
    /**
     * Owned by the adapter. setComments replaces the contents but keeps the same list object, so
     * click handlers that run later see the current entries.
     */
    List<CommentListModel.ResultBean.CommentsBean> comments = new ArrayList<CommentListModel.ResultBean.CommentsBean>();
    OnReplyClickListener listener;


    /**
     * Handlers are rebuilt on every bind, so a recycled row always carries the position of the
     * item it now shows.
     */
    private void bindActions(CommentViewHolder holder, int position) {
        holder.replyIcon.setOnClickListener(ReplyClickListener.create(this, position));

        // The header opens the comment screen only when at least one reply preview is visible.
        // Otherwise its handler is cleared so a recycled row keeps no earlier handler.
        if (holder.reply1.getVisibility() == View.VISIBLE) {
            holder.headLayout.setOnClickListener(OpenCommentClickListener.create(this, position));
        } else {
            holder.headLayout.setOnClickListener(null);
        }
    }

    public OnReplyClickListener getListener() {
        return listener;
    }

    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    /**
     * The argument must not be null, because addAll throws on it.
     */
    public void setComments(List<CommentListModel.ResultBean.CommentsBean> comments) {
        this.comments.clear();
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public CommentListAdapter2(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the comment bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.mm_battle_comment_list, null);
            holder = new CommentViewHolder();
            holder.avatar = (HexagonIconView)convertView.findViewById(R.id.mm_battle_comment_item_head);
            holder.name = (TextView)convertView.findViewById(R.id.mm_battle_comment_item_name);
            holder.time = (TextView)convertView.findViewById(R.id.mm_battle_comment_item_time);
            holder.replyIcon = (RelativeLayout)convertView.findViewById(R.id.mm_battle_comment_reply_icon);
            holder.content = (TextView)convertView.findViewById(R.id.mm_battle_comment_content);
            holder.reply1 = (TextView)convertView.findViewById(R.id.mm_battle_comment_reply1);
            holder.reply2 = (TextView)convertView.findViewById(R.id.mm_battle_comment_reply2);
            holder.replyMore = (TextView)convertView.findViewById(R.id.mm_battle_comment_replymore);
            holder.headLayout = (RelativeLayout)convertView.findViewById(R.id.mm_battle_comment_item_headrl_rly);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }


        // A final copy is needed so the anonymous Target can refer to this row's holder.
        final CommentViewHolder current = holder;
        // Clears the avatar when a load starts and when it fails, so a recycled row shows no
        // earlier avatar while loading; on success it sets the loaded bitmap.
        Target target = new Target(){

            @Override
            public void onBitmapFailed(Drawable arg0) {
                current.avatar.setBitmap(null);
            }

            @Override
            public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
                current.avatar.setBitmap(b);
            }

            @Override
            public void onPrepareLoad(Drawable arg0) {
                current.avatar.setBitmap(null);
            }
        };
        // With no face URL, the bundled default avatar is loaded through the same rounded
        // transform. Any Target still tagged from an earlier bind is cancelled first, so a late
        // load cannot overwrite this row.
        if (org.apache.commons.lang3.StringUtils.isEmpty(comments.get(position).getCommentUserFace())) {
            Object previous = holder.avatar.getTag();
            if (previous instanceof Target) Picasso.with(context).cancelRequest((Target) previous);
            // Storing the Target in the view's tag keeps a reference to it while the load runs.
            holder.avatar.setTag(target);
            Picasso.with(context).load(R.drawable.avarta_default_big)
                    .transform(new RoundedTransform(0.0F)).placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big).into(target);
        } else {
            // The URL load below goes into the Target just stored in the tag, which is the same
            // object as target.
            holder.avatar.setTag(target);
            Picasso.with(context).load(comments.get(position).getCommentUserFace()).transform(new RoundedTransform(0.0F)).placeholder(R.drawable
                    .avarta_default_big).error(R.drawable.avarta_default_big).into((Target) holder.avatar.getTag());
        }

        // Zero replies hide all three reply views. One reply shows only reply1. Two or more show
        // reply1 and reply2, and show replyMore only when getMoreReply is 1. Example: three
        // replies with moreReply 1 show reply1, reply2 and the "more" line.
        if(comments.get(position).getReply().size() > 0){
            if(comments.get(position).getReply().size() == 1){
                holder.reply1.setVisibility(View.VISIBLE);
                // Only the nickname goes through the bold white markup; the content is appended to
                // it inside Html.fromHtml, so the nickname keeps its bold white span.
                holder.reply1.setText(Html.fromHtml(String.format(
                        "<b><font color=\"#ffffff\">%s</font></b>", (comments.get(position)
                                .getReply().get(0).getNickName()+": "))
                        +comments.get(position)
                        .getReply().get(0).getContent()));
                holder.reply2.setVisibility(View.GONE);
                holder.replyMore.setVisibility(View.GONE);
            }else if((comments.get(position).getReply().size() > 1)){
                holder.reply1.setVisibility(View.VISIBLE);
                holder.reply1.setText(Html.fromHtml(String.format(
                        "<b><font color=\"#ffffff\">%s</font></b>", (comments.get(position)
                                .getReply().get(0).getNickName()+": "))
                        +comments.get(position)
                        .getReply().get(0).getContent()));
                holder.reply2.setVisibility(View.VISIBLE);
                // Same bold white nickname markup as reply1, applied to the second reply.
                holder.reply2.setText(Html.fromHtml(String.format(
                        "<b><font color=\"#ffffff\">%s</font></b>", (comments.get(position).getReply().get(1)
                                .getNickName()+": "))
                        +comments.get(position)
                        .getReply().get(1).getContent()));

                if(comments.get(position).getMoreReply() == 1){
                    holder.replyMore.setVisibility(View.VISIBLE);
                }else{
                    holder.replyMore.setVisibility(View.GONE);
                }
            }
        }else{
            holder.reply1.setVisibility(View.GONE);
            holder.reply2.setVisibility(View.GONE);
            holder.replyMore.setVisibility(View.GONE);
        }
        // Must come after the reply visibilities are set, because bindActions decides the header
        // handler from reply1.
        bindActions(holder, position);
        holder.name.setText(comments.get(position).getNickName());
        holder.time.setText(comments.get(position).getCreateTime());
        holder.content.setText(comments.get(position).getCommentContent());
        return convertView;
    }


    /**
     * Cached in the row's tag. The avatar view's own tag holds the Picasso Target instead.
     */
    class CommentViewHolder{
        HexagonIconView avatar;
        TextView name;
        TextView time;
        RelativeLayout replyIcon;
        TextView content;
        TextView reply1;
        TextView reply2;
        TextView replyMore;
        RelativeLayout headLayout;

    }


    /**
     * Called with the row position when that row's reply icon is tapped.
     */
    public interface OnReplyClickListener {
        void onReplyClick(int position);
    }
}
