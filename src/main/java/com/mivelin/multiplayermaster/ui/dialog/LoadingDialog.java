/*
 * Keeps one shared loading dialog in a static field so any caller can show or hide it without
 * holding a reference to it. The show overloads fill in defaults (no dismiss listener, cancelable)
 * and all end in the five-argument version, which builds a new dialog only when none is visible.
 * dismiss() closes and releases the dialog at once, while dismissDelayed() queues an empty message
 * whose handler does the same after a delay.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.mivelin.multiplayermaster.R;

public class LoadingDialog
{
    /**
     * Null whenever no dialog is held; every close path resets it, so the next show builds a fresh
     * dialog.
     */
    private static Dialog dialog = null;

    public static void dismissDelayed()
    {
        // The default delay is 1000 ms; the message code 0 carries no meaning because
        // handleMessage ignores it.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public static void dismissDelayed(long delayMillis)
    {
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    public static void show(Context context, int resid,
                            DialogInterface.OnCancelListener listener)
    {
        show(context, context.getString(resid), listener);
    }

    public static void show(Context context, String title,
                            DialogInterface.OnCancelListener listener)
    {
        show(context, title, listener, null);
    }

    public static void show(Context context, String title,
                            DialogInterface.OnCancelListener listener,
                            DialogInterface.OnDismissListener dismissListener)
    {
        show(context, title, listener, dismissListener, true);
    }

    public static void show(Context context, String title,
                            DialogInterface.OnCancelListener listener,
                            DialogInterface.OnDismissListener dismissListener,
                            boolean cancelable)
    {
        // When a dialog is already visible the call returns without change, so the listeners and
        // cancelable flag passed here are not applied.
        if (dialog == null || !dialog.isShowing())
        {
            // A held dialog that is no longer showing, for example one canceled with back, is
            // released before a replacement is built.
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }

            View view = LayoutInflater.from(context).inflate(
                    R.layout.dialog_custom_loading, null);
            dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            // Outside touches never cancel; the back key cancels only when cancelable is true, and
            // that cancel calls the cancel listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(listener);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
    }

    public static void dismiss()
    {
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Any message delivered here dismisses whatever dialog is current at that moment, not
     * necessarily the one that was showing when the message was sent.
     */
    static Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (dialog != null)
            {
                dialog.dismiss();
                dialog = null;
            }
        }
    };
}
