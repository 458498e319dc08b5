/*
 * A list footer that shows either a progress indicator or a hint text. setState picks which of the
 * two is visible. setBottomMargin and getBottomMargin adjust the gap below the content, and
 * hideContent and showContent switch the content's height between zero and wrap content. All of
 * these rely on the views found by initView in the constructor.
 */
package com.mivelin.multiplayermaster.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

public class XListViewFooter extends LinearLayout {

	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private Context context;
	
	private View contentView;
	private View progressBar;
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	public void setState(int state) {
		// Everything is hidden first so that only the view for the new state ends up visible. Any
		// value other than STATE_READY or STATE_LOADING shows the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == STATE_READY) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	public void setBottomMargin(int height) {
		// Negative heights are ignored, which leaves the previous margin in place.
		if (height < 0) return ;
		// This cast needs contentView's parent to be a LinearLayout, since its params are read as
		// LinearLayout params.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	public void hideContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// A height of zero collapses the content while the footer itself stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	public void showContent(){
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	private void initView(Context context) {
		this.context = context;
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	
}
