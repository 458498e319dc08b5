/*
 * Shows a message as a short toast with a custom view, placed at the top of the screen with a
 * 100-pixel vertical offset.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivelin.multiplayermaster.floatwindow.AppResources;

public class MessageToast {
    public static void showMessage(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(AppResources.LayoutRes.reck_less_mesg_view, null);
        TextView textView = (TextView) view.findViewById(AppResources.IdRes.text_view);
        // The message is parsed as HTML, so tags in it are rendered as formatting rather than
        // shown as text.
        textView.setText(Html.fromHtml(msg));
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.TOP, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
