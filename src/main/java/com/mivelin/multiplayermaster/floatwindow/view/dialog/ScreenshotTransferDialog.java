/*
 * Shows a dialog that previews a screenshot and proposes a name for it; on confirm it hands the
 * screenshot to event-bus subscribers and may also save it to disk. Show the dialog first and then
 * call setScreenshot, because the preview view is only looked up in onCreate and both buttons read
 * screenshotItem. onCreate fills the name field either from matching TransferImgList items or by
 * raising the shared FloatWindowManager.retryCount, and the dismiss listener lowers that count
 * again unless confirm ran. Confirm posts a PendingTransfer with no bitmap at once, then
 * compresses on an io thread and posts it again. Cancel, a dismiss without saving, or the
 * background task after saving each recycle the thumbnail.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.FloatTransferItem;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWindowManager;
import com.mivelin.multiplayermaster.floatwindow.model.ImageItem;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;
import com.mivelin.multiplayermaster.floatwindow.players.TransferImgList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotTransferDialog extends AlertDialog {

    private ImageView previewImage=null;
    Activity activity=null;
    EditText inputName;
    /**
     * Set by setScreenshot; its thumbnail is recycled on whichever path ends the dialog, so it
     * cannot be drawn after dismissal.
     */
    ImageItem screenshotItem=null;
    private List<FloatTransferItem> selectedItems = new ArrayList<>();
    public ScreenshotTransferDialog(Activity context) {
        super(context);
        activity=context;
    }

    private void setPreviewBitmap(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);
    }

    /**
     * Needs onCreate to have run, since previewImage stays null until then; it must also come
     * before either button is pressed, because both listeners dereference screenshotItem.
     */
    public void setScreenshot(ImageItem item) {
        screenshotItem=item;
        setPreviewBitmap(item.getThumbnail());
    }

    /**
     * Set by confirm so the dismiss listener neither lowers retryCount nor recycles the thumbnail
     * the background task still reads; the listener resets it to false.
     */
    boolean saving=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.mm_float_transfer_screenshot_dialog);

        previewImage = (ImageView) findViewById(AppResources.IdRes.mm_float_transfer_dialog_res_img);
        inputName = (EditText) findViewById(AppResources.IdRes.room_id_edit_text);
        Button confirmBtn = (Button) findViewById(AppResources.IdRes.mm_float_transfer_dialog_confirm_btn);
        Button cancelBtn = (Button) findViewById(AppResources.IdRes.mm_float_transfer_dialog_cancel_btn);

        // A non-empty path picks the TransferImgList items whose id equals that path, and the
        // default name is the string resource followed by their count, e.g. two matches give the
        // prefix plus "2".
        if(!org.apache.commons.lang3.StringUtils.isEmpty(TransferImgList.getInstance().getPath())){
            for(FloatTransferItem item : (List<FloatTransferItem>) TransferImgList.getInstance().get()){
                String  id = TransferImgList.getInstance().getPath();
                if(!org.apache.commons.lang3.StringUtils.isEmpty(id)&&item.getId().equals(id)){
                    selectedItems.add(item);
                }
            }

            inputName.setText(activity.getResources().getString(AppResources.StringRes.mm_float_transfer_edt)+selectedItems.size());

        }else {
            // Otherwise the shared retryCount is pre-incremented and appended, so with a count of
            // 0 the field shows the prefix plus "1".
            inputName.setText(activity.getResources().getString(AppResources.StringRes.mm_float_transfer_edt)+(++FloatWindowManager.retryCount));
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener checks isRecycled again, so recycling here is not followed
                // by a second recycle.
                if (screenshotItem.getThumbnail() != null && !screenshotItem.getThumbnail().isRecycled()) {
                    screenshotItem.getThumbnail().recycle();
                }
                LoadingDialogHelper.dismissLoading();
                dismiss();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saving=true;
                String recorderName = inputName.getText().toString();
                if(org.apache.commons.lang3.StringUtils.isEmpty(recorderName.trim())){
                    ToastUtils.showShortText(activity.getResources().getString(AppResources.StringRes.mm_float_transfer_no_empty));
                }else{
                    // Keeps only the last path segment of the screenshot name and appends the
                    // current millisecond time, so "shots/a.png" becomes "a.png_" plus that time.
                    final String randomFileName = new File(screenshotItem.getName()).getName() + "_" + System.currentTimeMillis();

                    // The first post has a null bitmap, so subscribers get the file name and the
                    // typed name before compression finishes.
                    EventBusUtils.postEvent(new PendingTransfer(null, randomFileName, recorderName));
                    SubscriptionUtils.subscribeAsync(rx.schedulers.Schedulers.io(), new Runnable() {
                        @Override
                        public void run() {
                            Bitmap cloneBmp = ScreenCapture.compressToSize(screenshotItem.getThumbnail(), 10);

                            EventBusUtils.postEvent(new PendingTransfer(cloneBmp, randomFileName, recorderName));
                            // With no path the original thumbnail is recycled right after
                            // compression; with a path the compressed copy is saved under
                            // TRANSFER_IMG_DIR and the listener recycles the original.
                            if(org.apache.commons.lang3.StringUtils.isEmpty(TransferImgList.getInstance().getPath())){
                                screenshotItem.getThumbnail().recycle();
                            }else{
                                ScreenCapture.saveBitmapToFile(new File(TransferImgList.TRANSFER_IMG_DIR), randomFileName, cloneBmp, new RecycleListener() {
                                    @Override
                                    public void onRecycle() {
                                        if (screenshotItem.getThumbnail() != null && !screenshotItem.getThumbnail().isRecycled()) {
                                            screenshotItem.getThumbnail().recycle();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Runs at once without waiting for the background task; saving is already
                    // true, so the dismiss listener leaves the thumbnail alone.
                    LoadingDialogHelper.dismissLoading();
                    dismiss();
                }
            }
        });

        // Unless a save is in progress, undo the counter increment and free the screenshot
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!saving&&FloatWindowManager.retryCount!=0){
                    FloatWindowManager.retryCount--;
                }

                if (saving) {
                    saving = false;
                } else if (screenshotItem.getThumbnail() != null && !screenshotItem.getThumbnail().isRecycled()) {
                    screenshotItem.getThumbnail().recycle();
                }

                LoadingDialogHelper.dismissLoading();
            }
        });

    }

    /**
     * Posted twice per confirm: bitmap is null the first time and holds the compressed copy the
     * second time; content is the name the user typed.
     */
    public class PendingTransfer {
        public Bitmap bitmap;
        public String fileName;
        public String content;

        PendingTransfer(Bitmap bitmap, String fileName, String content) {
            this.bitmap = bitmap;
            this.fileName = fileName;
            this.content = content;
        }
    }

    /**
     * Passed to ScreenCapture.saveBitmapToFile; the confirm path uses it to recycle the original
     * thumbnail.
     */
    public interface RecycleListener {
        void onRecycle();
    }
}
