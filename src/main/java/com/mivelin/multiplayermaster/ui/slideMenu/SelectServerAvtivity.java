/*
 * Lets the user pick a game server region and measures each server's latency to guide the choice.
 * On creation it builds one row per configured server area, then pings every host on IO threads
 * and writes each latency back into the matching row on the main thread. A pull-to-refresh resets
 * the pings and repeats the round. When opened with the "isStartFrom" extra, the row with the
 * lowest ping is marked after pinging, and a tap stores that server, resets the login as a visitor
 * and opens the main screen. Otherwise a tap on a server other than the current one finishes with
 * result 101. allotList, serverList and serverHosts are filled in one loop, so index i names the
 * same area in all three.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import rx.Subscriber;

import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.ServerListAdapter;
import com.mivelin.multiplayermaster.bean.ServerAllotModel;
import com.mivelin.multiplayermaster.bean.ServerInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.utils.LocaleUtils;
import com.mivelin.multiplayermaster.utils.ServerAreaUtils;
import com.mivelin.multiplayermaster.view.XListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SelectServerAvtivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.XListViewListener {
    private Button backButton;
    private BackClickListener backListener;

    XListView listView;
    private ServerListAdapter adapter;
    private ArrayList<ServerInfo> serverList;
    private ArrayList<ServerAllotModel> allotList;
    private String[] serverHosts;

    /**
     * Posted with refresh true once the visitor login after a server switch succeeds.
     */
    public static class ServerChangeEvent {
        public boolean refresh;
        public ServerChangeEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Returns the lowest ping value, not an index; -1 for an empty list. Negative pings are
     * skipped, e.g. pings [-1, 40, 20] return 20; if none is non-negative the first value is kept.
     */
    private int findFastestIndex(ArrayList<ServerInfo> servers) {
        int fastestPing = -1;

        if (servers.size() > 0) {
            fastestPing = servers.get(0).getPing();

            for (int i = 0; i < servers.size(); i++) {
                if ((fastestPing < 0 || fastestPing > servers.get(i).getPing())&&servers.get(i).getPing()>-1) {
                    fastestPing = servers.get(i).getPing();
                }
            }
        }

        return fastestPing;
    }

    /**
     * Maps five country codes to localized region names; any other code returns the fallback
     * unchanged, and a null code throws NullPointerException from the string switch.
     */
    private String getRegionName(String countryCode, String defaultCountryName) {
        switch (countryCode) {
            case "US":
                defaultCountryName = getResources().getString(R.string.mm_server_name_northAmerica);
                break;
            case "BR":
                defaultCountryName = getResources().getString(R.string.mm_server_name_southAmerica);
                break;
            case "DE":
                defaultCountryName = getResources().getString(R.string.mm_server_name_europe);
                break;
            case "SG":
                defaultCountryName = getResources().getString(R.string.mm_server_name_asia1);
                break;
            case "KR":
                defaultCountryName = getResources().getString(R.string.mm_server_name_asia2);
                break;
        }
        return defaultCountryName;
    }

    private void pingServers(String[] serverHosts) {
        // flatMap merges one observable per host, so results arrive in completion order, not host
        // order, and onCompleted fires only after every host has answered.
        addSubscription(rx.Observable.from(serverHosts)
                .flatMap(this::pingServerAsync)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PingResult>() {
                    @Override
                    public void onCompleted() {
                        // Auto-selection runs only on normal completion; an error just stops the
                        // loading indicator.
                        autoSelectServer();
                        listView.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listView.stopLoading();
                    }

                    @Override
                    public void onNext(PingResult pingResult) {
                        // A ping whose output held no PING header line yields no host name and is
                        // dropped.
                        if (TextUtils.isEmpty(pingResult.getIp())) {
                            return;
                        }
                        for (ServerInfo s : serverList) {
                            // Matches the first row whose raw server string contains the host name
                            // printed by ping.
                            if (s.getServerArea().contains(pingResult.getIp())) {
                                s.setPing(pingResult.getLatency());
                                break;
                            }
                        }
                        adapter.setShowNa(true);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    // Swallows move events while the last list item is visible.
    static boolean handleListTouch(SelectServerAvtivity activity, View view, MotionEvent event) {
        boolean handled;
        // A move passes to the list unless the last item is visible and either the list bottom is
        // positive or rawY is negative; then it is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                {
                    float rawY = event.getRawY();
                    if (activity.listView.getLastVisiblePosition() == activity.listView.getAdapter().getCount() - 1
                            && (activity.listView.getBottom() > 0 || rawY < 0.0F)) {
                        handled = true;
                        break;
                    }
                }
            // A move that is not consumed falls through from the case above to this default
            // branch.
            default:
                handled = activity.listView.onTouchEvent(event);
                break;
        }
        return handled;
    }

    private String buildServerKey(String countryCode, String region) {
        // For example, country "US", saved language "en" and region "R" give "US_en_R"; an empty
        // country code returns the empty string.
        if (!countryCode.isEmpty()) {
            return countryCode + "_" + LocaleUtils.loadSavedLanguage(this) + "_" + region;
        } else {
            return countryCode;
        }
    }

    private String extractHost(String server) {
        String host = server.toLowerCase();
        if (host.contains("http://")){
            host = host.replace("http://","");
        }
        return host.indexOf(":") != -1 ? host.split(":")[0] : host;
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_selectserver_title_backBt);
        listView = (XListView) findViewById(R.id.list_view);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnTouchListener((view, event) -> handleListTouch(this, view, event));
        // On the first visit to the main page the back button is hidden, which removes that way
        // out of the screen.
        if (AppPrefs.isFirstEnterMainPage(this)) {
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadServers() {
        // Any exception is printed and swallowed, leaving the rows and adapter unset and no ping
        // started.
        try {
            allotList = ServerAreaUtils.loadServerAreas();

            serverList = new ArrayList<>();

            String serverTag = ShareConfig.getServerTag();
            serverHosts = new String[allotList.size()];
            for (int i = 0; i < allotList.size(); i++) {
                ServerAllotModel allotModel = allotList.get(i);
                //1.遍历数据格式化数据
                ServerInfo serverInfo = new ServerInfo();
                serverHosts[i] = extractHost(allotModel.getServerIP());

                // The row's country code and area both hold the raw server string, while
                // setServerIp holds the display region name; the tap handler and ping matching
                // read these fields that way.
                serverInfo.setCountryCode(allotModel.getServerIP());
                serverInfo.setServerArea(allotModel.getServerIP());
                String country = getRegionName(allotModel.getCountryCode(), allotModel.getServerArea());
                serverInfo.setServerIp(country);
                // The row is marked when the stored tag contains its raw server string, ignoring
                // case.
                if (!TextUtils.isEmpty(serverTag) && serverTag.toLowerCase().contains(serverInfo.getCountryCode().toLowerCase())) {
                    serverInfo.setPrivateServer(true);
                }
                serverList.add(serverInfo);
            }

            adapter = new ServerListAdapter(this, serverList);
            listView.setAdapter(adapter);

            pingServers(serverHosts);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * findFastestIndex returns a ping value, so every row whose ping equals it is marked and its
     * area stored as the tag. If several rows tie, each stores its tag in turn and the last one
     * remains.
     */
    private void autoSelectServer() {
        if (getIntent() != null) {
            boolean isStartFrom = getIntent().getBooleanExtra("isStartFrom", false);
            if (isStartFrom) {
                int fastestIndex = findFastestIndex(serverList);
                if (fastestIndex!=-1) {
                    for (ServerInfo s : serverList) {
                        if (fastestIndex != -1 && fastestIndex == s.getPing()) {
                            String country = s.getServerArea();
                            ShareConfig.setServerTag(country);
                            ShareConfig.getServerTag();
                            s.setPrivateServer(true);
                        } else {
                            s.setPrivateServer(false);
                        }

                    }
                    adapter.setShowNa(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void setListeners() {
        backListener = new BackClickListener();
        backButton.setOnClickListener(backListener);

        listView.setOnItemClickListener(this);
    }

    /**
     * Logs out, pauses the connector and logs in again as a visitor; only success posts the change
     * event, and failure is ignored.
     */
    private void resetServerState() {
        ShareConfig.getServerTag();
        UserManager.getInstance().logout();
        ServerConnector.getInstance().pause();
        ServerConnector.getInstance().loginVisitor(new ServerConnector.StateListener() {
            @Override
            public void onSuccess() {
                EventBusUtils.postEvent(new ServerChangeEvent(true));
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Forwards a "uri" extra from the launching intent and then adds FLAG_ACTIVITY_NEW_TASK.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        Intent splashIntent = getIntent();
        intent.putExtra("isFristFrom", true);
        if (splashIntent.hasExtra("uri")) {
            intent.putExtra("uri", (Uri) splashIntent.getParcelableExtra("uri"));
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Emits exactly one result per host and completes, subscribing on the IO scheduler.
     */
    public rx.Observable<PingResult> pingServerAsync(final String host) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<PingResult>() {
            @Override
            public void call(Subscriber<? super PingResult> subscriber) {
                subscriber.onNext(pingServer(host));
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io());
    }

    public PingResult pingServer(String ip) {
        // Locking on the class lets only one ping process run at a time, so the parallel flatMap
        // still pings hosts one after another.
        synchronized (PingResult.class) {
            PingResult pingResult = new PingResult();
            try {
                // Sends one packet with a 6-second reply timeout through the system ping command.
                Process p = Runtime.getRuntime().exec(new String[] {"ping", "-c", "1", "-W", "6", ip});
                BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
                int res = -1;
                String ddIp = "";
                String str = br.readLine();
                while (str != null) {
                    if (str.length() > 0 && str.indexOf("rtt") != -1) {
                        // From a line like "rtt min/avg/max/mdev = 10.1/20.2/30.3/0.5 ms", the
                        // text from "=" splits so that index 1 is the average, "20.2", stored as
                        // 20; text that does not parse gives 0.
                        String result = str.substring(str.indexOf("="), str.length());
                        String[] resultVal = result.split("/");
                        res = (int) org.apache.commons.lang3.math.NumberUtils.toFloat(resultVal[1]);
                    }
                    if (str.length() > 0 && str.contains("PING")) {
                        // From "PING host1 (…)" the text between "PING" and "(" is " host1 ",
                        // trimmed below to "host1".
                        int start = str.indexOf("PING") + 4;
                        int end = str.indexOf("(");
                        ddIp = str.substring(start, end);
                    }
                    str = br.readLine();
                }
                // Latency stays -1 when no rtt line appears; after an exception neither setter
                // runs, so the host name stays null and onNext drops the result.
                pingResult.setLatency(res);
                pingResult.setIp(ddIp.trim());
            } catch (IOException e) {
                EventReporter2.reportPingError(AppContext.getApplication(), false);
                e.printStackTrace();
            } catch (Exception e) {
                EventReporter2.reportPingError(AppContext.getApplication(), true);
                e.printStackTrace();
            }
            return pingResult;
        }
    }

    class PingResult {
        private String ip;
        private int latency;

        public String getIp() {
            return ip;
        }

        public void setLatency(int latency) {
            this.latency = latency;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getLatency() {
            return latency;
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the title back button is handled, and it just finishes the activity.
            switch (view.getId()) {
                case R.id.mm_selectserver_title_backBt:
                    closeActivity();
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Every row's ping is set to -2 before re-pinging, so rows with no matching reply keep -2
        // after the round.
        adapter.setShowNa(false);
        for (ServerInfo s : serverList) {
            s.setPing(-2);
        }
        pingServers(serverHosts);

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mm_activity_select_server);
        initViews();
        loadServers();
        setListeners();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // Position 0 is ignored and later positions shift down by one, so adapter and allotList
        // index equals position minus 1.
        if (position == 0) {
            return;
        }
        final int index = position-1;
        ServerInfo item = (ServerInfo) adapter.getItem(index);
        // The current tag is read before the new one is written, so the comparison below sees the
        // previous server.
        String currentServerTag = ShareConfig.getServerTag();
        EventReporter2.reportLocationAll(item.getServerIp());
        if (getIntent() != null) {
            ShareConfig.setServerTag(item.getCountryCode());
            boolean isStartFrom = getIntent().getBooleanExtra("isStartFrom", false);
            // finish() does not return early, so the name key and analytics label below are still
            // set in both branches.
            if (isStartFrom) {
                resetServerState();
                startMainActivity();
                this.finish();
            } else {
                // Result 101 is set only when a tag existed and differs from the tapped row;
                // otherwise the screen stays open.
                if (!TextUtils.isEmpty(currentServerTag) && !item.getCountryCode().equalsIgnoreCase(currentServerTag)) {
                    Intent intent = new Intent();
                    setResult(101, intent);
                    this.finish();
                }
            }
            // The key uses the allotList country code at the same index together with the row's
            // display region name.
            ShareConfig.setServerNameTag(buildServerKey(allotList.get(index).getCountryCode(), item.getServerIp()));

            UmengReporter.setGameLabel(allotList.get(index).getCountryCode());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return; adapter was created in loadServers during onCreate.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
