/*
 * Keeps a single static loading dialog for the whole process. showLoading builds and shows it
 * unless one is already showing, and dismissLoading or any message to handler closes it. A
 * separate static string holds a loading message that callers set and read.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.mivelin.multiplayermaster.floatwindow.AppResources;

public class LoadingDialogHelper {
    private static Dialog loadingDialog = null;
    private static String loadingMessage = "";

    /**
     * The no-argument Handler binds to the looper of the thread that first loads this class; any
     * message it receives dismisses and clears the dialog.
     */
    static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    };

    public static void dismissLoading() {

        if (loadingDialog != null) {
            setLoadingMessage("");
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public static void showLoading(Context cxt, String message,
                                   DialogInterface.OnCancelListener cancelListener) {

        // Defaults to no dismiss listener; the next overload then defaults to a cancelable dialog.
        showLoading(cxt, message, cancelListener, null);
    }

    public static void showLoading(Context cxt, String message,
                                   DialogInterface.OnCancelListener cancelListener,
                                   DialogInterface.OnDismissListener dismissListener) {
        showLoading(cxt, message, cancelListener, dismissListener, true);
    }

    public static void showLoading(Context cxt, String message,
                                   DialogInterface.OnCancelListener cancelListener,
                                   DialogInterface.OnDismissListener dismissListener, boolean cancelAble) {
        // While a dialog is showing, a second call changes nothing, so its cancelable flag and
        // listeners are ignored. A hidden leftover is dismissed and replaced.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            return;
        } else if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        LayoutInflater inflater = LayoutInflater.from(cxt);
        View v = inflater.inflate(AppResources.LayoutRes.dialog_custom_loading, null);
        loadingDialog = new Dialog(cxt, AppResources.StyleResources.dialog);
        loadingDialog.setContentView(v);
        loadingDialog.setCancelable(cancelAble);
        // A touch outside never closes it. Back closes it only when cancelAble is true, and that
        // cancel runs cancelListener.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(cancelListener);
        loadingDialog.setOnDismissListener(dismissListener);
        loadingDialog.show();
    }

    public static void setLoadingMessage(String msg) {
        loadingMessage = msg;
    }

    public static String getLoadingMessage() {
        return loadingMessage;
    }
}
