/*
 * Configurable alert dialog built fluently: create() makes an instance with a fixed style, and the
 * with* methods only store text, colors, sizes, listeners and flags in fields. onCreate later
 * applies all of them to the views in one pass. Colors and sizes use -1 to mean unset, and the
 * title is styled only when its color is set. The okEnabled and cancelEnabled flags select which
 * buttons appear. Because the fields are read only in onCreate, all configuration has to happen
 * before the dialog is first shown.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

/**
 * Common alert dialog for all
 */
public class NormalDialog extends AlertDialog {

    private RelativeLayout normalRl;
    private RelativeLayout titleRl;
    private TextView titleText;
    private RelativeLayout contentRl;
    private TextView contentText;
    private LinearLayout buttonLayout;
    private Button secondOkButton;
    private Button okButton;
    private Button cancelButton;
    /**
     * Holds the dialog from the latest create() call; each call replaces it.
     */
    private static NormalDialog instance;
    private Context context;

    private String titleValue;
    private String contentValue;
    private String cancelValue;
    private String okValue;

    private View.OnClickListener cancelListener;
    private View.OnClickListener okListener;
    private boolean transparentTitle;
    private boolean okEnabled;
    private boolean cancelEnabled;
    private boolean hideContent;
    private Drawable icon = null;
    /**
     * -1 marks a color or size as not supplied, but only the title checks compare against it;
     * content and button values are applied whenever their text is set.
     */
    private int titleTextColor = -1;
    private int titleBgColor = -1;
    private int cancelBgColor = -1;
    private int okBgColor = -1;
    private int cancelTextColor = -1;
    private int okTextColor = -1;
    private int contentTextColor = -1;
    private int spareSizeA = -1;
    private int spareSizeB = -1;
    private float titleTextSize = -1;
    private float contentTextSize = -1;
    private float okTextSize = -1;
    private float cancelTextSize = -1;


    /**
     * @param context     where alert dialog was invoked
     * @param defaultTheme dialog theme you defined
     */
    public NormalDialog(Context context, int defaultTheme) {
        super(context, defaultTheme);
        this.context = context;
    }

    /**
     * pass context and apply all dialog style
     */
    public static NormalDialog create(Context context) {
        // Every call builds a new dialog with NormalDialogStyle rather than reusing the previous
        // instance.
        instance = new NormalDialog(context, R.style.NormalDialogStyle);
        return instance;
    }

    /**
     * @param drawable define icon add before content.
     */
    public NormalDialog withIcon(Drawable drawable){
        this.icon = drawable;
        return this;
    }

    /**
     * @param confirmClickListener trigger when ok button clicked
     */
    public NormalDialog withOkListener(View.OnClickListener confirmClickListener){
        this.okListener = confirmClickListener;
        return this;
    }

    /**
     * Color and size take effect only together with non-null text, since onCreate applies all
     * three under one check.
     */
    public NormalDialog withContent(String contentValue, int contentTextColor, float contentTextSize){
        this.contentValue = contentValue;
        this.contentTextColor = contentTextColor;
        this.contentTextSize = contentTextSize;
        return this;
    }

    /**
     * The title text is applied only when titleTextColor differs from -1, so withTitle("Hi", -1,
     * bg, 18f) keeps the layout's own title text while still applying bg.
     */
    public NormalDialog withTitle(String titleValue, int titleTextColor, int titleBgColor, float titleTextSize){
        this.titleValue = titleValue;
        this.titleTextColor = titleTextColor;
        this.titleBgColor = titleBgColor;
        this.titleTextSize = titleTextSize;
        return this;
    }

    /**
     * hide the title and make it transparent
     * @param hide state
     */
    public NormalDialog withTransparentTitle(boolean hide){
        // True paints the title area and its text transparent instead of removing them, so the
        // title still takes up its space in the layout.
        this.transparentTitle = hide;
        return this;
    }

    /**
     * @param cancelClickListener trigger when cancel button clicked
     */
    public NormalDialog withCancelListener(View.OnClickListener cancelClickListener){
        this.cancelListener = cancelClickListener;
        return this;
    }

    public NormalDialog withOkButton(String okValue, int okBgColor, int okTextColor, float okTextSize){
        this.okValue = okValue;
        this.okBgColor = okBgColor;
        this.okTextColor = okTextColor;
        this.okTextSize = okTextSize;
        return this;
    }

    /**
     * With cancel disabled, true shows the single okButton and false shows the two-button row with
     * secondOkButton and cancelButton.
     */
    public NormalDialog withOkEnabled(boolean okEnabled){
        this.okEnabled = okEnabled;
        return this;
    }

    public NormalDialog withCancelButton(String cancelValue, int cancelBgColor, int cancelTextColor, float cancelTextSize){
        this.cancelValue = cancelValue;
        this.cancelBgColor = cancelBgColor;
        this.cancelTextColor = cancelTextColor;
        this.cancelTextSize = cancelTextSize;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up and styled only here, so with* calls made after the dialog is
        // created do not change what is shown.
        setContentView(R.layout.mm_app_normal_dialog); //common layout template
        getWindow().getAttributes();

        normalRl = (RelativeLayout) findViewById(R.id.mm_app_normal_rl);
        titleRl = (RelativeLayout) findViewById(R.id.mm_app_dialog_title_rl);
        titleText = (TextView) findViewById(R.id.mm_app_dialog_title);
        contentRl = (RelativeLayout) findViewById(R.id.mm_app_dialog_content_rl);
        contentText = (TextView) findViewById(R.id.mm_app_dialog_content);
        buttonLayout = (LinearLayout) findViewById(R.id.mm_app_dialog_button_ll);
        secondOkButton = (Button) findViewById(R.id.mm_app_dialog_ok_button2);
        okButton = (Button) findViewById(R.id.mm_app_dialog_ok_button);
        cancelButton = (Button) findViewById(R.id.mm_app_dialog_cancel_button);


        if (!transparentTitle) {
            if (titleTextColor != -1){
                titleText.setTextColor(titleTextColor);
                titleText.setText(titleValue);
                titleText.setTextSize(titleTextSize);
            }
            if (titleBgColor != -1){
                titleRl.setBackgroundColor(titleBgColor);
            }
        } else {
            titleRl.setBackgroundColor(Color.TRANSPARENT);
            titleText.setTextColor(Color.TRANSPARENT);
        }

        if (!hideContent) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
            // first sized to its minimum width and height.
            if (icon != null) {
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                contentText.setCompoundDrawables(icon, null, null, null);
            }
            if (contentValue != null){
                contentText.setText(contentValue);
                contentText.setTextColor(contentTextColor);
                contentText.setTextSize(contentTextSize);
            }
        }else {
            contentRl.setVisibility(View.GONE);
        }

        // The button layout is chosen from two flags: cancel only shows cancelButton alone, ok
        // only shows okButton alone, and neither shows secondOkButton with cancelButton. With both
        // true no branch matches, and the layout's default visibility stays.
        if (cancelEnabled && !okEnabled) {
            okButton.setVisibility(View.GONE);
            secondOkButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            if (cancelValue != null) {
                cancelButton.setText(cancelValue);
                cancelButton.setTextColor(cancelTextColor);
                cancelButton.setBackgroundColor(cancelBgColor);
                cancelButton.setTextSize(cancelTextSize);
            }
            if (cancelListener != null) {
                cancelButton.setOnClickListener(cancelListener);
            }
        }else if (okEnabled && !cancelEnabled){
            cancelButton.setVisibility(View.GONE);
            secondOkButton.setVisibility(View.GONE);
            okButton.setVisibility(View.VISIBLE);
            // Label, colors and size are set together only when a label was given;
            // withOkButton(null, ...) leaves the button's layout styling untouched.
            if (okValue != null) {
                okButton.setText(okValue);
                okButton.setTextColor(okTextColor);
                okButton.setBackgroundColor(okBgColor);
                okButton.setTextSize(okTextSize);
            }
            if (okListener != null) {
                okButton.setOnClickListener(okListener);
            }
        }else if(!okEnabled && !cancelEnabled){
            // The two-button case uses secondOkButton, so the ok label and ok listener are
            // attached to it instead of okButton.
            okButton.setVisibility(View.GONE);
            secondOkButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            if (okValue != null) {
                secondOkButton.setText(okValue);
                secondOkButton.setTextColor(okTextColor);
                secondOkButton.setBackgroundColor(okBgColor);
                secondOkButton.setTextSize(okTextSize);
            }
            if (okListener != null) {
                secondOkButton.setOnClickListener(okListener);
            }
            if (cancelValue != null) {
                cancelButton.setText(cancelValue);
                cancelButton.setTextColor(cancelTextColor);
                cancelButton.setBackgroundColor(cancelBgColor);
                cancelButton.setTextSize(cancelTextSize);
            }
            if (cancelListener != null) {
                cancelButton.setOnClickListener(cancelListener);
            }
        }else if(!okEnabled && !cancelEnabled){
            buttonLayout.setVisibility(View.GONE);
        }
    }
}
