/*
 * Shows the outcome of a shop purchase with a title, a message and a set of buttons chosen by
 * result type. The fluent setters only store values, and onCreate reads them once in initViews.
 * They must therefore be called before show(). The package button opens the bag screen with an
 * extra picked by bagType, and every button dismisses the dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ui.Shop.PackageActivity;

public class ShopResultDialog extends AlertDialog {

    private TextView titleView;

    private TextView messageView;

    private Button cancelButton;

    private Button packageButton;

    private Button tryButton;

    Context context;

    /**
     * 1 shows the cancel and package buttons, and 2 shows only the retry button. Any other value
     * keeps the layout's default visibility.
     */
    private int resultType;

    private String title = "";

    private String message = "";

    /**
     * Selects the bag section handed to the package screen.
     */
    int bagType;
    public ShopResultDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.mm_shop_result_title_view);
        messageView = (TextView) findViewById(R.id.mm_shop_result_msg);
        cancelButton = (Button) findViewById(R.id.mm_shop_result_cancel);
        packageButton = (Button) findViewById(R.id.mm_shop_result_package);
        tryButton = (Button) findViewById(R.id.mm_shop_result_try);
        titleView.setText(title);
        messageView.setText(message);
        if(resultType==1){
            tryButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            packageButton.setVisibility(View.VISIBLE);
        }else if(resultType==2){
            tryButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            packageButton.setVisibility(View.GONE);
        }
        bindListeners();
    }

    private void bindListeners() {
        tryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        packageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PackageActivity.class);
                Bundle bundle = new Bundle();
                // Only bag types 0 and 1 add the mybag extra; other values start the screen with
                // no extras.
                if (bagType == 0) {
                    bundle.putString("mybag", "toolsell_mybag");
                    intent.putExtras(bundle);
                } else if (bagType == 1) {
                    bundle.putString("mybag", "4Dskinsell");
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Returns this so the setters can be chained before show().
     */
    public ShopResultDialog setResultType(int resultType){
        this.resultType = resultType;
        return this;
    }

    /**
     * A String argument selects this overload. It stores the text for initViews rather than
     * setting the window title the way AlertDialog's setTitle does.
     */
    public ShopResultDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public ShopResultDialog setBagType(int bagType){
        this.bagType = bagType;
        return this;
    }

    /**
     * Likewise only stores the text for messageView. AlertDialog's own setMessage takes a
     * CharSequence and is not called here.
     */
    public ShopResultDialog setMessage(String message){
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up its views by id.
        setContentView(R.layout.mm_shop_buy_result_dialog);
        initViews();
    }
}
