/*
 * Shows downloadable maps of one type in a pull-to-refresh list. onCreate reads the type from the
 * intent and derives its save directory, sets up TinyMapAdapter with both, and starts
 * loadMapResources. A pull-down repeats that load. onMapResourceLoaded applies a response to the
 * views, keeping only entries whose VIP price is zero or less, and hides the spinner.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.view.XListView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TinyGameMapDownloadActivity extends BaseActivity implements XListView.XListViewListener {

    private Button backButton;
    XListView listView;
    TinyMapAdapter adapter;
    ProgressBar progressBar;

    private int mapType;
    private String mapDir = "";

    /**
     * A null resource hides both the list and the spinner. A code other than 200 keeps the
     * adapter's old entries but still ends the refresh and shows the list. Example: prices 0, 5
     * and -1 keep the first and third entries.
     */
    static void onMapResourceLoaded(TinyGameMapDownloadActivity activity, TgMapResource resource) {
        if (resource == null) {
            activity.progressBar.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
        } else {
            if (resource.getCode() == 200) {
                Logger.d("pavo map download code : " + resource.getCode());
                List apiOnlineResources = resource.getResult().getApiOnlineResources();
                List list = new ArrayList<>();
                // Only free maps are listed.
                for (int i = 0; i < apiOnlineResources.size(); i++) {
                    if (((TgMapResource.ResultBean.ApiOnlineResourcesBean) apiOnlineResources.get(i)).getVipPrice() <= 0) {
                        list.add(apiOnlineResources.get(i));
                    }
                }
                activity.adapter.setResources(list);
            }
            activity.listView.stopRefresh();
            activity.progressBar.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
    }

    private void readIntent() {
        // Without a "map_type" extra the type is 13. The same value picks the save directory and
        // the adapter's columns.
        mapType = getIntent().getIntExtra("map_type", 13);
        mapDir = FileUtils.getMapDir(mapType).getAbsolutePath();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_tiny_map_title_backBt);
        listView = (XListView) findViewById(R.id.mm_tiny_map_listview);
        progressBar = (ProgressBar) findViewById(R.id.mm_tiny_map_progress_bar);
        ((TextView) (findViewById(R.id.mm_tiny_map_title_tv))).setText("Download Map");
        adapter = new TinyMapAdapter(this).setSaveDir(mapDir).setColumns(mapType);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
    }

    private void loadMapResources() {
        // Results are delivered on the main thread, because MapLoadAction changes views. Errors
        // print a stack trace, end the refresh and hide the spinner.
        ServerConnector.getOnlineRes(mapType).observeOn(AndroidSchedulers.mainThread())
                .subscribe(MapLoadAction.create(this), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        PrintStackTraceAction

                        .get().call(throwable);
                        listView.stopRefresh();
                        progressBar.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadMapResources();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiny_game_map_download);
        // readIntent must run first, because initViews hands mapDir and mapType to the adapter.
        readIntent();
        initViews();
        loadMapResources();
    }
}
