/*
 * Builds and immediately shows a chest-opening dialog from values gathered by its Builder. build()
 * runs the constructor, which creates an AlertDialog, shows it, installs the layout and sizes the
 * window. bindViews then fills in the title, the icon, a fixed HTML body text and two image
 * captions. The confirm handler reads the listener field only when clicked, so
 * setOnButtonClickListener can be chained after build() and still take effect; the listener
 * receives the item id copied from the Builder. dismiss closes the dialog only while it is
 * showing.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

/**
 * 开宝箱Dialog
 *
 */
public class ChestDialog {
	private Builder builder;
	private AlertDialog dialog;
	
	int itemId;
	private Drawable icon;
	private String title;
	private String description;
	private long iconResId;
	private String firstText;
	private String secondText;
	private Context context;
	private TextView titleView;
	private ImageView iconView;
	private TextView contentView;
	private TextView firstImageText;
	private TextView secondImageText;
	private Button confirmButton;
	
	OnButtonClickListener listener;
	
	public ChestDialog(Builder builder) {
		this.builder = builder;
		this.context = builder.context;
		this.itemId =builder.itemId;
		this.title = builder.title;
		this.description = builder.description;
		this.firstText = builder.firstText;
		this.secondText = builder.secondText;
		this.iconResId = builder.iconResId;
		this.icon = builder.icon;
		dialog = new AlertDialog.Builder(context,R.style.NormalDialogStyle).create();
		dialog.setCancelable(true);
		// show() comes first because the layout is placed into the window of the already shown
		// dialog, and findViewById in bindViews searches that content.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.mm_event_chest_dialog);
		Display d =((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Width is 85% of the display width: on a 1080 px wide display the dialog gets (int)(1080
		// * 0.85) = 918 px.
		lp.width = (int) (d.getWidth() * 0.85);
		window.setAttributes(lp);
		this.bindViews();
	}
	
	private void bindViews(){
		this.titleView = (TextView) dialog.findViewById(R.id.mm_event_item_title);
		this.iconView = (ImageView) dialog.findViewById(R.id.mm_event_item_dialog_icon);
		this.contentView = (TextView) dialog.findViewById(R.id.mm_event_item_dialog_content);
		this.firstImageText = (TextView) dialog.findViewById(R.id.mm_event_img_text_1);
		this.secondImageText = (TextView) dialog.findViewById(R.id.mm_event_img_text_2);
		this.confirmButton = (Button) dialog.findViewById(R.id.mm_event_item_dialog_btn);
		
		this.titleView.setText(title);
		this.iconView.setImageDrawable(icon);
		// The body always comes from one HTML string resource, parsed with Html.fromHtml.
		this.contentView.setText((Html.fromHtml(context.getResources().getString(R.string.mm_event_fourd_content))));
		this.firstImageText.setText(firstText);
		this.secondImageText.setText(secondText);
	
		this.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With a null listener the click does nothing, and the dialog is not dismissed
				// here either.
				if(listener != null){
					listener.onButtonClick(view,itemId);
				}
			}
		});
	}
	
	public ChestDialog setOnButtonClickListener(OnButtonClickListener listener){
		this.listener = listener;
		return this;
	}

	public static class Builder{
		private Context context;
		private Drawable icon;
		private int iconResId;
		private String firstText;
		private String secondText;
		private String title;
		private String description;
		private int itemId;
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setIcon(int iconResId) {
			this.iconResId = iconResId;
			// The drawable is loaded as soon as the id is set, so the context must be non-null.
			// Without setIcon the icon stays null and the image view shows nothing.
			icon = context.getResources().getDrawable(iconResId);
			return this;
		}
		

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public ChestDialog build() {
			return new ChestDialog(this);
		}

		public Builder setFirstText(String firstText) {
			this.firstText = firstText;
			return this;
		}
		
		public Builder setSecondText(String secondText){
			this.secondText = secondText;
			return this;
		}


	}

	public interface OnButtonClickListener {
		public void onButtonClick(View view,int itemId);
	}

	/**
	 * Calling this again after the dialog has closed does nothing.
	 */
	public void dismiss(){
		if(this.dialog != null && this.dialog.isShowing())
			this.dialog.dismiss();
	}


	
}
