/*
 * Pull-to-refresh header whose inflated container starts at height 0 and is grown through
 * setVisiableHeight. setState moves between normal (0), ready (1) and refreshing (2). Each change
 * swaps the arrow for the progress bar, turns the arrow between its two positions and changes the
 * hint text. The previous state is kept so that each transition knows which animation to play.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.AppResources;

public class ListHeaderView extends LinearLayout {

	private ImageView arrowView;

	private TextView hintView;

	/**
	 * 整个自定的Header的header的container
	 * 作用：本类的第一行，用于赋值和方便赋值 （见 setVisiableHeight（））
	 */
	private LinearLayout headerContainer;
	private final int rotateDuration = 180;

	/**
	 * Last applied state; it starts at normal, so a first setState(0) returns at once.
	 */
	private int state = 0;
	private ProgressBar progressBar;

	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	public ListHeaderView(Context ctx) {
		super(ctx);
		initView(ctx);
	}

	private void initView(Context ctx) {
		// 顶部刷新View 开始时的高度是0 ，下拉刷新headerContainer 拿来赋高度。
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);

		// 【 xlistview_header】即 headerContainer，加入到本 View 中
		LayoutInflater layoutIn2 = LayoutInflater.from(ctx);
		headerContainer = (LinearLayout) layoutIn2.inflate(AppResources.LayoutRes.xlistview_header, null);
		addView(headerContainer, lp);
		// Bottom gravity pins the header content to the bottom edge, so a partial height reveals
		// it from below.
		this.setGravity(Gravity.BOTTOM);
		// These lookups run after addView because they search this view's children, which include
		// the container only once it has been added.
		arrowView = (ImageView) findViewById(AppResources.IdRes.xlistview_header_arrow);
		hintView = (TextView) findViewById(AppResources.IdRes.xlistview_header_hint_textview);
		progressBar = (ProgressBar) findViewById(AppResources.IdRes.xlistview_header_progressbar);
		rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateUpAnimation.setDuration(180L);
		// Fill-after keeps the arrow at -180 degrees after it turns up, until the down rotation or
		// clearAnimation resets it.
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateDownAnimation.setDuration(180L);
		rotateDownAnimation.setFillAfter(true);
	}

	public int getVisiableHeight() {
		// This is the laid-out height, so it can lag a value just passed to setVisiableHeight
		// until the next layout pass.
		return headerContainer.getHeight();
	}

	/**
	 * 0：正常，1：准备刷新，2：刷新中
	 */
	public void setState(int curState) {
		if (curState == state) {
			return;
		}
		if (curState == 2) {
			arrowView.clearAnimation();
			arrowView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}

		// Example: going from 1 to 2 clears and hides the arrow and shows the loading hint; going
		// back from 2 to 0 shows the arrow unrotated, because its animation was cleared.
		switch (curState) {
		case 0:
			if (state == 1) {
				arrowView.startAnimation(rotateDownAnimation);
			}
			if (state == 2) {
				arrowView.clearAnimation();
			}
			hintView.setText(AppResources.StringRes.xlistview_header_hint_normal);
			break;
		case 1:
			if (state != 1) {
				arrowView.clearAnimation();
				arrowView.startAnimation(rotateUpAnimation);
				hintView.setText(AppResources.StringRes.xlistview_header_hint_ready);
			}
			break;
		case 2:
			hintView.setText(AppResources.StringRes.xlistview_header_hint_loading);
			break;
		default:
			break;
		}

		state = curState;
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, which fully collapses the header.
		if (height < 0) {
            height = 0;
        }
	
		// 拿到【 xlistview_header】并设置其高度
		LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
		lp.height = height;
		headerContainer.setLayoutParams(lp);
	}

}
