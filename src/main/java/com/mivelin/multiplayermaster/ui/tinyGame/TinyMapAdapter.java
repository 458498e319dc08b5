/*
 * Shows downloadable map resources as rows and lets the user fetch each one to local storage.
 * getView marks a row as downloaded when its file exists under saveDir with a matching MD5, and
 * otherwise shows a download button. Clicking the button subscribes to downloadResource, which
 * starts FileDownloader from an io thread. It reports percent progress, failure and completion on
 * the main thread. Each ViewHolder records its current resource, so updates for a row recycled to
 * show another item are dropped.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.BaseDownloadListener;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TinyMapAdapter extends BaseAdapter {


    private Context context;
    /**
     * setResources replaces the contents of this list rather than the reference, so later changes
     * to the caller's list do not reach the rows.
     */
    private ArrayList<TgMapResource.ResultBean.ApiOnlineResourcesBean> resources = new ArrayList<>();
    private int columns;
    /**
     * Each resource is saved here as a file named by its id, e.g. id 42 becomes saveDir/42;
     * getView and downloadResource both build paths this way, so they must stay in step.
     */
    private String saveDir = "/sdcard/games/";


    public TinyMapAdapter(Context context) {
        this.context = context;
    }

    public TinyMapAdapter setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public TinyMapAdapter setSaveDir(String savePath) {
        saveDir = savePath;
        return this;
    }

    /**
     * Clears before copying, so passing the same list twice leaves one copy of each item, not
     * duplicates.
     */
    public void setResources(List<TgMapResource.ResultBean.ApiOnlineResourcesBean> resources) {
        this.resources.clear();
        this.resources.addAll(resources);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resources == null ? 0 : resources.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the resource bean: getItem(2) yields 2.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row keeps its ViewHolder in the view tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.mm_tiny_map_adpater, null);
            holder = new ViewHolder();
            holder.nameText = convertView.findViewById(R.id.mm_tiny_map_name_text);
            holder.playerText = convertView.findViewById(R.id.mm_tiny_map_player_text);
            holder.lockButton = convertView.findViewById(R.id.mm_tiny_lock_button);
            holder.processingText = convertView.findViewById(R.id.mm_tiny_map_processing);
            holder.iconView = convertView.findViewById(R.id.mm_tiny_map_instro_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TgMapResource.ResultBean.ApiOnlineResourcesBean apiOnlineResourcesBean = resources.get(position);
        // Records which resource this row now shows; download callbacks compare against it and
        // skip their update once the row is reused.
        holder.resource = apiOnlineResourcesBean;

        File saveFile = new File(saveDir, String.valueOf(apiOnlineResourcesBean.getId()));
        // A file with a matching MD5 hides the button and shows the processing text; a missing
        // file, empty hash or mismatch shows the button labelled download.
        if (verifyFile(saveFile.getAbsolutePath(), apiOnlineResourcesBean.getFileMd5())) {
            holder.lockButton.setVisibility(View.GONE);
            holder.processingText.setVisibility(View.VISIBLE);
        } else {
            holder.processingText.setVisibility(View.GONE);
            holder.lockButton.setVisibility(View.VISIBLE);
            holder.lockButton.setText(context.getResources().getString(R.string.mm_tiny_map_download));
        }

        holder.nameText.setText(apiOnlineResourcesBean.getName());
        holder.playerText.setText(apiOnlineResourcesBean.getDescription());
        Picasso.with(context).load(resources.get(position).getIcon()).into(holder.iconView);
        bindClickListener(holder, position);
        return convertView;
    }

    // 绑定下载点击事件
    private void bindClickListener(final ViewHolder holder, final int pos) {
        holder.lockButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // 执行下载
                final TgMapResource.ResultBean.ApiOnlineResourcesBean apiOnlineResourcesBean = resources.get(pos);
                startDownload(holder, apiOnlineResourcesBean);
            }
        });
    }

    // 检查文件是否存在且 MD5 一致
    private boolean verifyFile(String path, String hash) {
        // True only when the file exists, the hash is non-empty and it equals the computed MD5,
        // compared case-sensitively; a null or empty hash always fails, so such resources always
        // show the download button.
        final File fileInput = new File(path);
        return fileInput.exists() && !StringUtils.isEmpty(hash) ?
                StringUtils.equals(hash, FileUtils.computeMd5(fileInput)) : false;
    }

    // 执行下载
    private void startDownload(final ViewHolder holder, TgMapResource.ResultBean.ApiOnlineResourcesBean apiOnlineResourcesBean) {

        // Subscribing on io keeps the MD5 check and the download start off the main thread;
        // observing on the main thread lets the callbacks touch views.
        downloadResource(apiOnlineResourcesBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Compared by identity so that a row recycled for another resource during the
                    // download is left alone.
                    if (holder.resource == apiOnlineResourcesBean) showProgress(holder, integer);
                }, throwable -> {
                    if (holder.resource == apiOnlineResourcesBean) showRetry(holder);
                }, () -> {
                    if (holder.resource == apiOnlineResourcesBean) markDownloaded(holder);
                });
    }

    // 显示下载进度
    private void showProgress(ViewHolder holder, Integer progress) {
        // As a color int, -1 is 0xFFFFFFFF, opaque white, the same as Color.WHITE.
        holder.lockButton.setTextColor(-1);
        // Progress 37 shows "37%"; %% yields the literal percent sign.
        holder.lockButton.setText(String.format("%d%%", progress));
    }

    // 下载成功
    final void markDownloaded(TinyMapAdapter.ViewHolder holder) {
        showDownloaded(holder);
    }

    // 下载成功
    private void showDownloaded(TinyMapAdapter.ViewHolder holder) {
        // Matches what getView shows for a verified file: button hidden, processing text shown but
        // disabled.
        holder.lockButton.setVisibility(View.GONE);
        holder.processingText.setVisibility(View.VISIBLE);
        holder.processingText.setEnabled(false);
        holder.lockButton.setTextColor(Color.WHITE);
        holder.lockButton.setText(context.getString(R.string.mm_tiny_map_downloaded));
        holder.lockButton.setTextColor(-1);

    }

    // 下载失败
    final void showRetry(TinyMapAdapter.ViewHolder holder) {
        // The click listener bound earlier stays in place, so pressing retry calls
        // downloadResource again, which deletes the partial file first.
        holder.lockButton.setEnabled(true);
        holder.lockButton.setText(context.getString(R.string.mm_tiny_map_retry));
    }

    // 下载
    public Observable<Integer> downloadResource(TgMapResource.ResultBean.ApiOnlineResourcesBean resource) {
        // Nothing runs until subscribe, and each subscription checks the file again and may start
        // a new download.
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                final File fileInput = new File(saveDir, String.valueOf(resource.getId()));
                final String path = fileInput.getAbsolutePath();
                // An already valid file completes at once with no progress values.
                if (verifyFile(path, resource.getFileMd5())) {
                    subscriber.onCompleted();
                } else {
                    fileInput.delete();

                    final String url = resource.getFileUrl();
                    Logger.d("====> [MapDownload] resource: %s", url);
                    FileDownloader.getImpl()
                            .create(url)
                            .setPath(path)
                            .setListener(new BaseDownloadListener() {

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    subscriber.onCompleted();
                                }

                                @Override
                                protected void started(BaseDownloadTask task) {
                                    super.started(task);
                                    // Emits 1 on start, so the button shows "1%" before the first
                                    // progress callback.
                                    subscriber.onNext(1);
                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable throwable) {
                                    subscriber.onError(throwable);
                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFar, int total) {
                                    onDownloadProgress(task, soFar, total, subscriber);
                                }
                            })
                            .start();
                }
            }
        });
    }

    // 下载进度
    private void onDownloadProgress(final BaseDownloadTask task, int soFar, int total, Subscriber<? super Integer> subscriber) {
        // 512 of 2048 bytes gives 0.25, emitted as 25; the int cast truncates, so 2047 of 2048
        // shows 99.
        float percent = soFar * 1.0f / total;
        Logger.d("====> [MapDownload] download progress: %f", percent);

        // After the subscriber unsubscribes, the task is paused instead of sending more progress.
        if (subscriber.isUnsubscribed()) {
            task.pause();
        } else {
            subscriber.onNext((int) (percent * 100));
        }
    }

    class ViewHolder {
        TextView nameText;
        TextView playerText;
        TextView lockButton;
        TextView processingText;
        ImageView iconView;
        /**
         * Compared by reference, so an equal but distinct object from a later setResources call
         * does not match.
         */
        TgMapResource.ResultBean.ApiOnlineResourcesBean resource;
    }

}
