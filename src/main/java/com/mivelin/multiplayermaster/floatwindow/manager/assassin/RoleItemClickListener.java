/*
 * Click listener that captures one row of AssassinRandomDialog: its root view, icon, title and
 * subtitle views, the random item shown there, and a completion callback. On click it hands all of
 * these, plus the clicked view, back to the dialog's onNextClick. Holding them in final fields
 * lets the dialog act on that exact row and item without looking them up again.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.functions.Action0;

import com.mivelin.multiplayermaster.core.model.assassin.AssassinRandomPool;

final class RoleItemClickListener implements View.OnClickListener {
    private final AssassinRandomDialog host;
    private final View view;
    private final ImageView icon;
    private final TextView titleView;
    private final TextView subtitleView;
    private final AssassinRandomPool.RandomItem item;
    private final Action0 callback;

    private RoleItemClickListener(AssassinRandomDialog host, View view, ImageView icon, TextView titleView, TextView subtitleView, AssassinRandomPool.RandomItem item, Action0 callback) {
        this.host = host;
        this.view = view;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.item = item;
        this.callback = callback;
    }

    public static View.OnClickListener create(AssassinRandomDialog host, View view, ImageView icon, TextView titleView, TextView subtitleView, AssassinRandomPool.RandomItem item, Action0 callback) {
        return new RoleItemClickListener(host, view, icon, titleView, subtitleView, item, callback);
    }

    @Override
    public void onClick(View v) {
        // The captured row view and the clicked view v are passed separately, so onNextClick
        // receives both even when they are different views.
        host.onNextClick(view, icon, titleView, subtitleView, item, callback, v);
    }
}
