/*
 * A compound row view that inflates its item layout into itself and exposes the icon and text
 * views so callers can fill them in; the divider can also be hidden.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

public class PrivateServerItemView extends RelativeLayout{

    private Context context;
    private View itemView;
    private ImageView imageView;
    private TextView textView;
    private View divider;

    public PrivateServerItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // view and the child lookups below search it.
        itemView = LayoutInflater.from(context).inflate(R.layout.private_server_intro_item, this);
        imageView = (ImageView) itemView.findViewById(R.id.mm_private_server_item_iv);
        textView = (TextView)itemView.findViewById(R.id.mm_private_server_item_tv);
        divider = itemView.findViewById(R.id.mm_private_server_item_view);
    }

    public void setDividerHidden(boolean hidden){
        // This only hides: passing false leaves the divider as it is, so a hidden divider cannot
        // be shown again through this method.
        if(divider!=null && hidden)
            divider.setVisibility(GONE);
    }

    public ImageView getImageView(){
        return imageView;
    }

    public TextView getTextView(){
        return textView;
    }
}
