/*
 * Supplies the rows of a list of replies to a comment, one reply per row. setReplies copies the
 * given replies into the adapter's own list and asks the list view to redraw, and getView then
 * binds each row from that list. Each row's child views are looked up once and kept in a
 * ViewHolder stored as the row's tag, so a recycled row skips the lookups. The avatar is loaded
 * through Picasso into a Target that writes the bitmap into the row's HexagonIconView, and the
 * target is kept as that view's tag so it stays reachable while the load runs.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.retrofit.comment.CommentDetailModel;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The only list the row methods read. setReplies changes its contents but never the reference,
     * so the caller's list object is never held here.
     */
    private List<CommentDetailModel.ResultBean.CommentsBean.ReplyBean> replies = new ArrayList<>();
    private List<CommentDetailModel.ResultBean.CommentsBean.ReplyBean> pendingReplies = new ArrayList<>();
    private OnCommentClickListener listener;
    public CommentListAdapter(Context context){
        this.context = context;
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public interface OnCommentClickListener {

    }

    /**
     * Clearing before adding means old and new replies are never mixed. A null argument is not
     * accepted, because ArrayList.addAll throws on null.
     */
    public void setReplies(List<CommentDetailModel.ResultBean.CommentsBean.ReplyBean> replyBeanList) {
        this.replies.clear();
        this.replies.addAll(replyBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is created with the field and never reassigned, so the count is just its size,
        // and an empty list gives zero rows.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not the reply model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // The row is inflated with no parent, so the layout root's own layout_* attributes are
            // not applied against the list.
            view = LayoutInflater.from(context).inflate(R.layout.mm_battle_comment_list, null);
            holder = new ViewHolder();
            holder.head = (HexagonIconView) view.findViewById(R.id.mm_battle_comment_item_head);
            holder.name = (TextView) view.findViewById(R.id.mm_battle_comment_item_name);
            holder.time = (TextView) view.findViewById(R.id.mm_battle_comment_item_time);
            holder.replyIcon = (RelativeLayout) view.findViewById(R.id.mm_battle_comment_reply_icon);
            holder.content = (TextView) view.findViewById(R.id.mm_battle_comment_content);
            holder.reply1 = (TextView) view.findViewById(R.id.mm_battle_comment_reply1);
            holder.reply2 = (TextView) view.findViewById(R.id.mm_battle_comment_reply2);
            holder.replyMore = (TextView) view.findViewById(R.id.mm_battle_comment_replymore);
            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        // All four are hidden on every bind because a recycled row may come from another reply.
        // Nothing below makes them visible again, so they stay hidden.
        holder.reply1.setVisibility(View.GONE);
        holder.reply2.setVisibility(View.GONE);
        holder.replyMore.setVisibility(View.GONE);
        holder.replyIcon.setVisibility(View.GONE);
        // A new target is built on each bind and captures this row's holder. It is used only when
        // the reply has an avatar URL.
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                holder.head.setBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                holder.head.setBitmap(null);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                holder.head.setBitmap(null);
            }
        };

        String url = replies.get(i).getUserFace();
        // isEmpty is true for both null and "". In that case the default avatar drawable goes
        // through the same Picasso pipeline, so it gets the same RoundedTransform as a downloaded
        // face.
        if (org.apache.commons.lang3.StringUtils.isEmpty(url)) {
            final Target target1 = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    holder.head.setBitmap(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    holder.head.setBitmap(null);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    holder.head.setBitmap(null);
                }
            };
            // Picasso keeps its targets weakly, so the tag holds target1; the row's earlier load is
            // cancelled so it cannot paint over the default.
            Object oldTarget = holder.head.getTag();
            if (oldTarget instanceof Target) {
                Picasso.with(context).cancelRequest((Target) oldTarget);
            }
            holder.head.setTag(target1);
            Picasso.with(context).load(R.drawable.avarta_default_big)
                    .transform(new RoundedTransform(0.0F))
                    .placeholder(R.drawable.avarta_default_big).error(R.drawable.avarta_default_big)
                    .into(target1);
        } else {
            // the tag keeps a strong reference to the target while Picasso loads
            holder.head.setTag(target);
            // Reading the tag back returns the target set just above. While the load runs,
            // onPrepareLoad clears the head. On failure, onBitmapFailed sets a null bitmap and
            // does not use the error drawable it is given.
            Picasso.with(context).load(replies.get(i).getUserFace())
                    .transform(new RoundedTransform(0.0F))
                    .placeholder(R.drawable.avarta_default_big).error(R.drawable.avarta_default_big)
                    .into((Target) holder.head.getTag());
        }
        // The text fields are set on every bind so a recycled row never keeps the previous reply's
        // name, time or content.
        holder.name.setText(replies.get(i).getNickName());
        holder.time.setText(replies.get(i).getCreateTime());
        holder.content.setText(replies.get(i).getContent());
        return view;
    }

    /**
     * Holds the eight child views of one row. It is created once per inflated row and reached
     * again through the row's tag.
     */
    class ViewHolder {
        HexagonIconView head;
        TextView name;
        TextView time;
        TextView content;
        TextView replyMore;
        RelativeLayout replyIcon;
        TextView reply1;
        TextView reply2;
    }
}
