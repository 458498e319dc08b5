/*
 * Backs a list of skins for sale: setItems loads the full list, setFilter narrows what is shown,
 * and getView binds each row's name, price, icon and one of three buttons. Two lists are kept:
 * allItems holds everything and visibleItems holds what is shown. visibleCount is what getCount
 * returns, and every mutator updates it together with visibleItems. Row buttons get small listener
 * objects that call back through the package-visible listener and visibleItems fields. The icon
 * click goes to onIconClick, which opens a preview or downloads the skin first, and
 * selectedSkinPath carries the target file from there to the download's completion callback.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.bean.SkinItem;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.ui.dialog.EventDialog;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.skinpre.SkinPreviewActivity;
import com.mivelin.multiplayermaster.utils.ProductType;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class SkinShopAdapter extends BaseAdapter {
    Context context;
    SkinActionListener listener;

    /**
     * What getView and the click listeners index into: a copy of allItems or of its owned subset,
     * never the caller's list itself.
     */
    ArrayList<SkinItem> visibleItems = new ArrayList<>();
    ArrayList<SkinItem> allItems = new ArrayList<>();

    private Bitmap defaultAvatar;
    /**
     * Kept equal to visibleItems.size() by setItems and setFilter, because getCount returns it and
     * getView indexes visibleItems with every position below it.
     */
    private int visibleCount = 0;

    public interface SkinActionListener {
        void onBuyClick(SkinItem skin, int position);
        void onUse(SkinItem skin, int position);
        void onCancelUse(SkinItem skin, int position);
    }

    private String filterKey = "0"; // "0" = all / "1" = owned

    // Local path of the skin selected for preview
    String selectedSkinPath;

    public SkinShopAdapter(Context ctx, SkinActionListener listener) {
        this.context = ctx;
        this.listener = listener;
        // Decoded once here and reused for every row without an icon URL, instead of being decoded
        // on each bind.
        defaultAvatar = BitmapFactory.decodeResource(
                ctx.getResources(), R.drawable.avarta_default_big
        );
    }

    /**
     * Filters the visible list by status key.
     */
    public void setFilter(String key) {
        this.filterKey = key;

        // visibleItems is rebuilt from allItems on every call, so filters don't stack: filtering
        // with "1" and then "0" restores the full list.
        visibleItems.clear();

        // Any key other than "0" takes the owned branch, not only "1".
        if ("0".equals(key)) {
            visibleItems.addAll(allItems);   // show all
            visibleCount = allItems.size();
            notifyDataSetChanged();

        } else {
            // filter owned items (status == 1)
            for (int i = 0; i < allItems.size(); i++) {
                // The int status is turned into a string and compared with "1", so status 1 is
                // kept and status 0 or 2 is dropped.
                if ("1".equals("" + allItems.get(i).getStatus())) {
                    visibleItems.add(allItems.get(i));
                }
            }

            visibleCount = visibleItems.size();
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the full skin list.
     */
    public void setItems(ArrayList<SkinItem> list) {
        // The caller's list is copied into both lists, so later changes to it don't reach the
        // adapter. The current filter is not reapplied, so after this call every item shows even
        // if setFilter("1") was used before.
        allItems.clear();
        allItems.addAll(list);

        visibleItems.clear();
        visibleItems.addAll(list);

        visibleCount = list.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleCount;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are looked up once, then kept in the tag. A recycled
        // row reuses the holder, so every view set below must be set on each call or the previous
        // row's value stays visible.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mm_shop_fourd_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.mm_shop_fourd_tv);
            holder.priceText = (TextView) convertView.findViewById(R.id.mm_shop_fourd_item_money);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mm_shop_fourd_item_iv);
            holder.buyButton = (Button) convertView.findViewById(R.id.mm_shop_fourd_item_buy_btn);
            holder.useButton = (Button) convertView.findViewById(R.id.mm_shop_fourd_item_use_btn);
            holder.usingButton = (Button) convertView.findViewById(R.id.mm_shop_fourd_item_using_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SkinItem item = visibleItems.get(position);
        holder.nameText.setText(item.getName());
        // Button choice: status 1 and not in use shows Use, and status 0 shows Buy. Otherwise an
        // item in use shows Using and anything else shows Buy. For example, status 1 with inUse
        // true shows Using, and status 2 with inUse false shows Buy.
        if (item.getStatus() == 1 && !item.isInUse()) {    // Owned, not in use
            com.orhanobut.logger.Logger.d("tester 4d path : "+ Environment.getExternalStorageDirectory().getPath()+"/"+  item.getName());
            showUseState(holder);
        } else if (item.getStatus() == 0) {    // Not bought
            showBuyState(holder);
        } else {
            if (item.isInUse())
                showUsingState(holder);
            else
                showBuyState(holder);
        }
        // The price text is the item's level field, which SkinItem.setRealHebiPrice and
        // getCoinPrice also use.
        holder.priceText.setText("" + item.getLevel());
        com.orhanobut.logger.Logger.d("tester shop 4D skin icon : " + item.getIconUrl());
        // Picasso fits the icon into the view and uses the default drawable as both placeholder
        // and error image. A null or empty URL gets the pre-decoded default bitmap directly.
        if (item.getIconUrl() != null && !"".equals(item.getIconUrl())) {
            Picasso.with(context)
                    .load(item.getIconUrl())
                    .placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big)
                    .fit()
                    .into(holder.iconView);
        } else {
            holder.iconView.setImageBitmap(defaultAvatar);
        }
        // The listeners are replaced on every bind, so the buttons of a recycled row act on its
        // current position.
        bindClicks(holder, position);
        return convertView;
    }

    private void bindClicks(ViewHolder holder, int position) {

        holder.buyButton.setOnClickListener(BuyClickListener.create(SkinShopAdapter.this, position));

        holder.usingButton.setOnClickListener(CancelUseClickListener.create(SkinShopAdapter.this, position));

        holder.useButton.setOnClickListener(UseClickListener.create(SkinShopAdapter.this, position));

        holder.iconView.setOnClickListener(DelegatingClickListener.create(SkinShopAdapter.this, position));
    }

    /**
     * Previews the skin (downloading it first when missing); chest items open the event dialog instead.
     */
    void onIconClick(final int position) {
        // Items whose quantity (the product type, see SkinItem.getProductType) equals MARKET_CHEST
        // get the event dialog; all others are previewed.
        if (visibleItems.get(position).getQuantity() != ProductType.MARKET_CHEST.getValue()) {
            // The file name is the last path segment of the download URL, which is the same name
            // downloadSkin saves under, so a skin downloaded once is found here the next time. For
            // example, a URL path ending in skins/a.zip maps to the app directory plus
            // /download/a.zip.
            selectedSkinPath = FileUtils.getAppDir() + "/download/" + Uri.parse(visibleItems.get(position).getDownloadUrl()).getLastPathSegment();
            if (new File(selectedSkinPath).exists()) {
                Intent intent = new Intent(context, SkinPreviewActivity.class);
                intent.putExtra("skin", selectedSkinPath);
                context.startActivity(intent);
            } else {
                // In this case the preview opens later, from the download's completed callback,
                // using the selectedSkinPath set above.
                downloadSkin(visibleItems.get(position).getDownloadUrl());
            }
            // Reported whether the skin was already on disk or had to be downloaded.
            EventReporter2.reportSkinViewClick("4Dskin_view_click", "from", "_app");
        } else {
            final EventDialog dialog = new EventDialog.Builder(context)
                    .setFirstText(context.getResources().getString(R.string.mm_event_fourd_img1_text))
                    .setSecondText(context.getResources().getString(R.string.mm_event_fourd_img2_text))
                    .setTitle(context.getResources().getString(R.string.mm_event_title))
                    .setImage(R.drawable.mm_event_chest)
                    .build();
            // Any dialog button forwards the chest item to onBuyClick and then dismisses the
            // dialog. The which argument is not checked, so all buttons do the same thing.
            dialog.setOnButtonClickListener(new EventDialog.OnButtonClickListener() {
                @Override
                public void onClick(View view, int which) {
                    if (listener != null) {
                        listener.onBuyClick(visibleItems.get(position), position);
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Each of the three show methods makes exactly one button visible and hides the other two;
     * recycled rows rely on this to clear their previous state.
     */
    private void showUseState(ViewHolder holder) {
        holder.buyButton.setVisibility(View.GONE);
        holder.usingButton.setVisibility(View.GONE);
        holder.useButton.setVisibility(View.VISIBLE);
    }

    private void showUsingState(ViewHolder holder) {
        holder.buyButton.setVisibility(View.GONE);
        holder.usingButton.setVisibility(View.VISIBLE);
        holder.useButton.setVisibility(View.GONE);
    }

    private void showBuyState(ViewHolder holder) {
        holder.buyButton.setVisibility(View.VISIBLE);
        holder.usingButton.setVisibility(View.GONE);
        holder.useButton.setVisibility(View.GONE);
    }

    private void downloadSkin(String url) {
        File appDir = FileUtils.getAppDir();
        File downloadDir = new File(appDir, "download");
        // The folder is created if missing so the downloader has somewhere to write the file.
        if (!downloadDir.exists())
            downloadDir.mkdirs();
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();
        File file = new File(downloadDir, fileName);

        try {
            // The download runs asynchronously. pending shows the loading dialog, and completed or
            // error dismisses it. warn, progress and paused do nothing, so the dialog stays up
            // while bytes arrive.
            com.liulishuo.filedownloader.FileDownloader.getImpl().create(url)
                    .setPath(file.getAbsolutePath())
                    .setListener(new com.liulishuo.filedownloader.FileDownloadListener() {
                        @Override
                        protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                            LoadingDialog.dismiss();
                            Intent intent = new Intent(context, SkinPreviewActivity.class);
                            // This reads the field, not the local file variable, so the preview
                            // opens whatever path onIconClick set last. Both paths are built from
                            // the same URL segment.
                            intent.putExtra("skin", selectedSkinPath);
                            context.startActivity(intent);
                        }

                        @Override
                        protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {

                        }

                        @Override
                        protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            LoadingDialog.show(context, "", null);
                        }

                        @Override
                        protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                            LoadingDialog.dismiss();
                        }
                    })
                    .start();
        } catch (Exception e) {
            // Only exceptions thrown while setting up the task land here; download failures arrive
            // through error instead.
            e.printStackTrace();
        }
    }

    class ViewHolder {
        TextView nameText;
        TextView priceText;
        ImageView iconView;
        Button buyButton;
        Button useButton;
        Button usingButton;

    }
}
