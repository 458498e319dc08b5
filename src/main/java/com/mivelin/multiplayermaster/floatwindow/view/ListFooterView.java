/*
 * Footer row for a list that loads more on demand. It inflates the footer layout and keeps its
 * content, progress and hint views. It then offers calls that collapse or restore the content, set
 * its bottom margin as the visible footer height, and switch the hint and progress display by a
 * numeric state.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;

/**
 *该类对应一个特定的xml ，完成显示每个xml中应该显示的View功能
 */
public class ListFooterView extends LinearLayout {
	private Context context;
	private View contentView;
	private View progressView;
	private TextView hintView;

	public ListFooterView(Context ctx) {
		super(ctx);
		initView(ctx);
	}

	private void initView(Context ctx) {
		context = ctx;
		LinearLayout footerView = (LinearLayout) LayoutInflater.from(context).inflate(AppResources.LayoutRes.xlistview_footer, null);
		addView(footerView);
		footerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    contentView = footerView.findViewById(AppResources.IdRes.xlistview_footer_content);
		progressView = footerView.findViewById(AppResources.IdRes.xlistview_footer_progressbar);
		hintView = (TextView) footerView.findViewById(AppResources.IdRes.xlistview_footer_hint_textview);
	}

	public void hideContent() {
		// The cast needs the content view's parent to be a LinearLayout, as do the other height
		// and margin methods here.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		// A height of 0 collapses the content while the footer itself stays attached; showContent
		// restores WRAP_CONTENT.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * bottomMargin: footer的显示高度
	 */
	public void setBottomMargin(int height) {
		// Negative heights are ignored and the previous margin stays, so -5 keeps whatever margin
		// was set last.
		if (height < 0) {
            return;
        }
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 1：准备加载，2：加载中，其他：正常
	 * @param state
	 */
	public void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		// Any value other than 1 or 2, including 0, falls through to the normal hint.
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(AppResources.StringRes.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(AppResources.StringRes.xlistview_footer_hint_normal);
		}

	}

}
