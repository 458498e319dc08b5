/*
 * Lists 4D shop items and turns row taps into buy, use or in-use callbacks or a skin preview.
 * setItems copies the beans and caches their count, getView picks which of the three buttons to
 * show from the buy status and using flag, and bindClickListeners wires the buttons to the
 * FourDActionListener. Tapping the icon looks for the item's file under the app's download folder:
 * if the file is present a ShopDownloadDialog opens on it, otherwise downloadFile fetches it with
 * FileDownloader and opens the dialog when the download completes. A loading dialog is shown while
 * the download is pending and removed on completion, pause, warning or error.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.bean.ShopFourDItemBean;
import com.mivelin.multiplayermaster.floatwindow.view.ShopDownloadDialog;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists 4D skin items; each row shows a buy, use or in-use button.
 */
public class ShopFourDListAdapter extends BaseAdapter {

    /**
     * Given in the constructor; the button handlers skip the callback when it is null.
     */
    private FourDActionListener listener;

    /**
     * Must be an Activity by the time the icon is tapped, because the preview dialog is built from
     * a cast to Activity.
     */
    Context context;
    /**
     * Decoded once in the constructor and reused for every row without an icon URL.
     */
    private Bitmap defaultBitmap;
    /**
     * Written on each icon click and read there when the file is already downloaded; the download
     * callback uses its own file.
     */
    String filePath;

    /**
     * Filled only by setItems; the position arguments in the callbacks index into this list.
     */
    ArrayList<ShopFourDItemBean> items = new ArrayList<>();

    private String priceFilter = "0";
    /**
     * Set in setItems to the copied list's size and returned by getCount, so it decides how many
     * rows the list shows.
     */
    private int itemCount = 0;

    /**
     * Reassigned on each preview, so it refers only to the most recent dialog.
     */
    ShopDownloadDialog dialog;;

    public ShopFourDListAdapter(Context context ,FourDActionListener listener) {
        this.context = context;
        this.listener = listener;
        // Reads context resources right away, so context must not be null.
        this.defaultBitmap = BitmapFactory.decodeResource(context.getResources(), AppResources.DrawableRes.avarta_default_big);
    }

    /**
     * Clears and then copies, so later changes to the caller's list do not reach the adapter.
     * Updating itemCount here keeps getCount in step with the list.
     */
    public void setItems(ArrayList<ShopFourDItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        itemCount = this.items.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FourDViewHolder holder;

        if (convertView == null) {
            //2. itemView初期化
            holder = new FourDViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.mm_shop_float_fourd_item, null);
            holder.nameView = (TextView) convertView.findViewById(AppResources.IdRes.mm_shop_fourd_tv);
            holder.priceView = (TextView) convertView.findViewById(AppResources.IdRes.mm_shop_fourd_item_money);
            holder.iconView = (ImageView) convertView.findViewById(AppResources.IdRes.mm_shop_fourd_item_iv);
            holder.buyButton = (Button) convertView.findViewById(AppResources.IdRes.mm_shop_fourd_item_buy_btn);
            holder.useButton = (Button) convertView.findViewById(AppResources.IdRes.mm_shop_fourd_item_use_btn);
            holder.usingButton = (Button) convertView.findViewById(AppResources.IdRes.mm_shop_fourd_item_using_btn);
            convertView.setTag(holder);
        } else {
            holder = (FourDViewHolder) convertView.getTag();
        }

        // Read after the reuse branch so a recycled row is fully rebound with this item.
        ShopFourDItemBean shopItem = items.get(position);
        holder.nameView.setText(shopItem.getName());
        // The checks run in order. A bought item that is not in use shows the use button, status 0
        // and not in use shows buy, and an item in use shows in-use whatever its status. Any other
        // status, for example 2 with using false, falls back to buy.
        if (shopItem.getBuyStatus() == 1 && !shopItem.isUsing()) {
            showUseButton(holder);
        } else if (shopItem.getBuyStatus() == 0 && !shopItem.isUsing()) {
            showBuyButton(holder);
        } else if (shopItem.isUsing()) {
            showUsingButton(holder);
        } else {
            showBuyButton(holder);
       }
        // Concatenation turns the price into text.
        holder.priceView.setText(""+shopItem.getRealHebiPrice());
        // Null and empty icon strings both get the cached default bitmap. Otherwise Picasso fits
        // the image to the view, with the default avatar as placeholder and error image.
        if (shopItem.getIcon() != null && !"".equals(shopItem.getIcon())){
            Picasso.with(context).load(shopItem.getIcon())
                    .placeholder(AppResources.DrawableRes.avarta_default_big)
                    .error(AppResources.DrawableRes.avarta_default_big)
                    .fit()
                    .into(holder.iconView);
        }else {
            holder.iconView.setImageBitmap(defaultBitmap);
        }
        // Listeners are rebound on every draw so they capture this row's position.
        bindClickListeners(holder, position);
        return convertView;
    }

    /**
     * Each of the three show methods sets all three buttons, so exactly one button is visible and
     * a recycled row keeps no stale button.
     */
    private void showBuyButton(FourDViewHolder holder) {
        holder.buyButton.setVisibility(View.VISIBLE);
        holder.usingButton.setVisibility(View.GONE);
        holder.useButton.setVisibility(View.GONE);
    }

    private void showUsingButton(FourDViewHolder holder) {
        holder.buyButton.setVisibility(View.GONE);
        holder.usingButton.setVisibility(View.VISIBLE);
        holder.useButton.setVisibility(View.GONE);
    }

    private void showUseButton(FourDViewHolder holder) {
        holder.buyButton.setVisibility(View.GONE);
        holder.usingButton.setVisibility(View.GONE);
        holder.useButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each handler reads the bean from items at click time by the captured position and passes
     * both the bean and the position.
     */
    private void bindClickListeners(FourDViewHolder holder, final int position) {
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBuyClick(items.get(position), position);
                }
            }
        });
        holder.usingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUsingClick(items.get(position), position);
                }
            }
        });
        holder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUseClick(items.get(position), position);
                }
            }
        });

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built the same way as in downloadFile: the app dir, then download, then the last
                // path segment of the item URL. For example, a URL ending in skin.zip maps to
                // download/skin.zip, so a file fetched earlier is found here.
                filePath = FileUtils.getAppDir() + "/download/" + Uri.parse(items.get(position).getItemUrl()).getLastPathSegment();
                File f = new File(filePath);
                // An existing file opens the preview at once without a download.
                if (f.exists()) {
                    dialog = new ShopDownloadDialog((Activity)context);
                    // Neither an outside touch nor the back key cancels the dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setSkinPath(filePath);
                    dialog.show();
                }
                else {
                    downloadFile(items.get(position).getItemUrl());
                }
                // The event is reported whether the file existed or a download was started.
                UmengReporter.reportDeleteEvent("_game","from","4Dskin_view_click");
            }
        });
    }

    private void downloadFile(String url) {
        // Creates the download folder if it is missing, then starts an asynchronous FileDownloader
        // task that writes to a file named by the URL's last path segment.
        File dir = new File(FileUtils.getAppDir(), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Uri uri = Uri.parse(url);
        // Final so the completion callback can use it.
        final File file = new File(dir, uri.getLastPathSegment());
        try {
            com.liulishuo.filedownloader.FileDownloader.getImpl().create(url).setPath(file.getAbsolutePath()).setListener(new com.liulishuo.filedownloader.FileDownloadListener() {
                @Override
                protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    // show the downloaded file
                    LoadingDialogHelper.dismissLoading();
                    dialog = new ShopDownloadDialog((Activity)context);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    // Uses the file built above for this download, not the filePath field set by the click.
                    dialog.setSkinPath(file.getAbsolutePath());
                    dialog.show();
                }

                // Progress updates are ignored; only the loading dialog shows that a download is
                // running.
                @Override
                protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int done, int total) {
                }

                @Override
                protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int done, int total) {
                    // Paused, warn and error each only dismiss the loading dialog; no preview
                    // opens and no message is shown.
                    LoadingDialogHelper.dismissLoading();
                }

                @Override
                protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int done, int total) {
                    // Shows the loading dialog with an empty message; each later end state
                    // dismisses it.
                    LoadingDialogHelper.showLoading(context, "",null);
                }

                @Override
                protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                    LoadingDialogHelper.dismissLoading();
                }

                @Override
                protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable throwable) {
                    LoadingDialogHelper.dismissLoading();
                }
            }).start();
        } catch (Exception e) {
            // Exceptions thrown while creating or starting the task are printed and swallowed, so
            // the tap then leaves no dialog open.
            e.printStackTrace();
        }
    }

    /**
     * Holds a row's views; it is stored in the row's tag.
     */
    class FourDViewHolder {
        TextView nameView;
        TextView priceView;

        ImageView iconView;
        Button buyButton;
        Button useButton;
        Button usingButton;

    }

    /**
     * Each callback receives the bean and its position in the adapter's list.
     */
    public interface FourDActionListener {
        void onBuyClick(ShopFourDItemBean item, int position);
        void onUseClick(ShopFourDItemBean item, int position);
        void onUsingClick(ShopFourDItemBean item, int position);
    }

}
