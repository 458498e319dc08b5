/*
 * Runs the room-creation screen. It scans local worlds and restores the last settings, either from
 * the launching intent or from the "config" preferences. The user then picks a world, a map type,
 * a game mode, a player count, addons and an optional four-character password, and a chain of
 * steps checks the game, shows prompts, creates the room and enters it. Fields such as worlds,
 * mapNames, selectedWorld, mapName, gameMode and gameModeType are shared by every dialog and must
 * stay in step: mapNames is rebuilt by updateMapNames whenever worlds changes. onPause snapshots
 * the world list so onResume can detect added, removed or renamed world folders and refresh the
 * map dialog's adapter.
 */
package com.mivelin.multiplayermaster.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.GameCreateConfigAdapter;
import com.mivelin.multiplayermaster.adapter.GameModeAdapter;
import com.mivelin.multiplayermaster.adapter.WorldListAdapter;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.bean.GameType;
import com.mivelin.multiplayermaster.bean.NetInfo;
import com.mivelin.multiplayermaster.bean.SkinItem2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.statemachine.FiniteStateMachine;
import com.mivelin.multiplayermaster.core.game.CurrentGameInfo;
import com.mivelin.multiplayermaster.core.user.FriendManager;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.ui.dialog.AddonDialog;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.SkinDialog;
import com.mivelin.multiplayermaster.ui.slideMenu.HistoryRoomActivity;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.AppStoreHelper;
import com.mivelin.multiplayermaster.utils.MapBackupUtils;
import com.mivelin.multiplayermaster.utils.addon.AddonItem;
import com.mivelin.multiplayermaster.utils.addon.AddonListDao;
import com.mivelin.multiplayermaster.utils.addon.AddonManager;
import com.mivelin.multiplayermaster.utils.addon.AddonOperation;
import com.mivelin.multiplayermaster.utils.addon.PackKey;
import com.mivelin.multiplayermaster.utils.connect.GameInstallCheckTask;
import com.mivelin.multiplayermaster.utils.createroom.CreateRoomAction;
import com.mivelin.multiplayermaster.utils.createroom.FlowWarningPrompt;
import com.mivelin.multiplayermaster.utils.createroom.MaxPlayersPrompt;
import com.mivelin.multiplayermaster.h.WorldScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建房间的流程页面
 *
 */
public class CreateGameActivity extends BaseActivity {
    /**
     * Touching this root layout clears focus from both text fields.
     */
    private RelativeLayout rootLayout;
    private Context context = null;
    EditText roomNameEdit;
    Button createRoomButton = null;
    private Button cancelButton = null;
    private Button downloadMapButton = null;
    private RelativeLayout headLayout;
    private TextView mapTypeText;
    TextView modeText;
    TextView mapNameText;
    private RelativeLayout passwordLayout;
    private RelativeLayout moreLayout, moreItemLayout;
    /**
     * Starts as the default header string, is overwritten by the intent or preferences, and is
     * finally replaced by the trimmed field text in validateAndCreate.
     */
    String roomName = "";
    /**
     * Despite the comment, this is the map type as a 1-based index into mapTypes, with 0 meaning
     * none chosen; it is passed to CreateRoomAction.
     */
    private int gameMode = 0;// 游戏模式
    /**
     * Display name of the selected world, shown in mapNameText and compared with mapTitle to
     * decide whether gameMode is kept.
     */
    String mapName = "";
    /**
     * Set to true just before a programmatic setText on roomNameEdit, so the watcher keeps
     * useDefaultName true. The watcher clears it after that one change.
     */
    volatile boolean suppressNameWatcher = false;
    /**
     * Replaced wholesale by WorldScanner.listWorlds. Its order must match mapNames, because list
     * positions index both.
     */
    List<WorldItem> worlds = null;
    /**
     * Snapshot of worlds, taken in onCreate and onPause, that onResume compares against a fresh
     * scan.
     */
    private List<WorldItem> previousWorlds = null;
    /**
     * Position of selectedWorld in worlds. Only the selection helpers and map-dialog clicks set
     * it.
     */
    int selectedIndex = 0;

    /**
     * Built on first use and reused afterwards, like typeDialog and mapDialog.
     */
    AlertDialog gameModeDialog;
    private AlertDialog typeDialog = null;
    AlertDialog mapDialog = null;
    WorldListAdapter mapAdapter;
    /**
     * Display names parallel to worlds, with null names replaced by a placeholder string.
     */
    String[] mapNames = null;
    /**
     * Loaded from resources by updateMapNames; entry gameMode - 1 is the chosen type.
     */
    private String[] mapTypes = null;

    private RelativeLayout mapSelectLayout = null;
    private RelativeLayout modeLayout = null;
    private RelativeLayout mapTypeLayout = null;

    EditText passwordEdit = null;
    private SharedPreferences prefs = null;
    CheckBox passwordCheck = null;
    /**
     * Map name that the saved gameMode belongs to. updateMapNames keeps gameMode only while
     * mapName still equals it.
     */
    private String mapTitle = "";
    /**
     * Saved world code name that findMatchingWorld compares with WorldItem.getName().
     */
    private String mapFolderName = "";
    private MapAdapterClickListener mapItemClickListener;
    /**
     * Maps world folder name to world name. onResume uses it to test whether lastWorld still
     * exists after a rescan.
     */
    private HashMap<String, String> folderNameMap;

    boolean mapLoaded = false;
    boolean addonsLoaded = false;

    /**
     * Room info taken from roomNumPicker in createGame. It stays null if the picker was never
     * opened.
     */
    private NetInfo netInfo;

    private TextView roomNumText;
    private RelativeLayout roomNumLayout;
    /**
     * Created on the first tap on the player-count row. Until then createGame uses the default of
     * 6 players, which matches the label set in bindViews.
     */
    private CreateRoomPlayerDialog roomNumPicker;
    /**
     * Game mode of the selected world: 0 is survival, 1 is creative, any other value shows the
     * unknown label, and -1 means no world has been picked yet.
     */
    int gameModeType = -1;

    GameCreateConfigAdapter modeAdapter;
    /**
     * Set by onResume when the world list changed and consumed by showMapDialog, which then pushes
     * the rebuilt names and worlds into mapAdapter before showing it again.
     */
    private Boolean needsRefresh = false;
    private RelativeLayout addonLayout;
    private AddonDialog addonDialog = null;
    AddonOperation addonOperation;
    /**
     * Number of addons enabled for selectedWorld, recomputed in refreshAddonItems.
     */
    int selectedAddonCount;
    TextView addonCountText;
    private CheckBox autoMapCheck;
    private SkinDialog addonPageAdapter = null;
    private RelativeLayout skinLayout;

    WorldItem selectedWorld;
    /**
     * Selection snapshot taken in onCreate and onPause. onResume reselects the first world if this
     * one's folder is gone.
     */
    private WorldItem lastWorld;
    private Boolean autoMapDone = false;
    List<File> backupFiles = new ArrayList<File>();
    /**
     * Set when the map library returns a world. The onResume that follows then skips its rescan
     * once and clears the flag, so the new pick is not overridden.
     */
    private boolean mapPicked = false;

    /**
     * One list shared by the addon dialog, onActivityResult and refreshAddonItems. It is cleared
     * and refilled in place rather than replaced, so holders of the reference see updates.
     */
    List<AddonItem> addonItems = new ArrayList<>();
    /**
     * True while the room name is blank or was last set by code. While true, picking a map copies
     * the map's name into the room name.
     */
    volatile boolean useDefaultName = true;

    private ArrayList<SkinItem2> pendingWorlds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before anything below, because readIntent, applyMapSelection and
        // updateMapNames write to them.
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_game_create_config);
        // Registered here so the map dialog can receive the world-list event posted from onResume.
        // Unregistered in onDestroy.
        EventBusUtils.registerSubscriber(this);
        context = this;
        bindViews();

        if (worlds == null) {
            worlds = new ArrayList<WorldItem>();
        }

        // The fresh scan replaces the list created just above.
        worlds = WorldScanner.listWorlds(this);
        // Baseline for onResume's comparison, so returning without changes does not rebuild the
        // dialog.
        previousWorlds = worlds;
        setWorlds(worlds);

        // Fallback room name. readIntent or loadPreferences may overwrite it.
        roomName = getString(R.string.mc_default_room_header);

        // With any extras the settings come from the launching intent; otherwise they come from
        // the stored preferences of the last creation.
        if (getIntent() != null && getIntent().getExtras() != null) {
            readIntent();
        } else {
            initFromState();
        }
        // Syncs gameModeType from the world chosen above. It stays -1 when no world was selected.
        refreshGameMode();
        lastWorld = selectedWorld;
        autoMapDone = false;

        // With no world there is no mode to show, so the mode text is disabled.
        if (gameModeType == -1) {
            modeText.setEnabled(false);
        }


        // The addon row stays as the layout defines it unless the formatted running game version
        // equals one of the supported versions. On a match the row is shown and addons are loaded
        // and counted once.
        String[] connectArray = getResources().getStringArray(R.array.support_addon_version_array);
        try {

            for (int i = 0; i < connectArray.length; i++) {
                if (connectArray[i].equals(ScreenUtils.formatVersion(McLauncher.getFullVersionString()))) {
                    addonLayout.setVisibility(View.VISIBLE);
                    loadMapAddons(true, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds folderNameMap from the given list. When two worlds share a folder name, the later
     * one's name wins.
     */
    private void setWorlds(List<WorldItem> worlds) {
        this.worlds = worlds;
        folderNameMap = new HashMap();
        for (WorldItem w : worlds) {
            folderNameMap.put(w.getFolder().getName().toString(), w.getName());
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialogs here keeps their windows from outliving the activity.
        if (mapDialog != null) {
            mapDialog.dismiss();
        }
        if (typeDialog != null) {
            typeDialog.dismiss();
        }
        mapLoaded = false;
        addonsLoaded = false;
        EventBusUtils.unregisterSubscriber(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 1 are handled. The map library started with
        // startActivityForResult(intent, 1) returns through this path.
        if (null != data && resultCode == 1) {
            // The "data" extra is a JSON array of AddonItem objects. It replaces the contents of
            // addonItems and adds each item to AddonListDao.
            if (data.getStringExtra("data") != null) {
                String str = data.getExtras().getString("data");
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonArray jsonElements = parser.parse(str).getAsJsonArray();

                addonItems.clear();

                for (JsonElement jsonElement : jsonElements) {
                    AddonItem addonItem = gson.fromJson(jsonElement, AddonItem.class);
                    addonItems.add(addonItem);
                }

                for (int i = 0; i < addonItems.size(); i++) {
                    AddonListDao.getInstance().add(addonItems.get(i));
                }
                // The map library returns with the same request code, so the addon dialog may
                // never have been opened.
                if (addonDialog != null) {
                    addonDialog.refreshAddons();
                }
            }

            // "mapPath" is the absolute folder path of a world. It is applied only while the map
            // dialog is open: worlds are rescanned and the entry with that path becomes the
            // selection.
            if (data.getStringExtra("mapPath") != null) {
                String path = data.getExtras().getString("mapPath");
                if (path != null && mapDialog != null && mapDialog.isShowing()) {
                    worlds = WorldScanner.listWorlds(CreateGameActivity.this);
                    for (int i = 0; i < worlds.size(); i++) {
                        if (worlds.get(i).getFolder().getAbsolutePath().equals(path)) {
                            // Marks the pick so the onResume that follows this result does not
                            // rescan and undo it.
                            mapPicked = true;
                            // Names are rebuilt before indexing, because mapNames[i] must
                            // correspond to the rescanned worlds.
                            updateMapNames();
                            mapAdapter.setNames(mapNames);
                            mapAdapter.setWorlds(worlds);
                            mapAdapter.setSelectedWorld(worlds.get(i));
                            mapName = mapNames[i];
                            mapNameText.setText(mapName);
                            mapAdapter.notifyDataSetChanged();
                            selectedWorld = worlds.get(i);
                            refreshGameMode();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: 0 gives the survival string, 1 the creative string, and -1 or 2 the unknown-mode
     * string.
     */
    private int modeStringRes(int mode) {
        return mode == 0 ? R.string.mm_create_game_survival_mode : mode == 1
                ? R.string.mm_create_game_create_mode : R.string.mm_create_game_unknow_mode;
    }

    private String modeName(int mode) {
        return getString(modeStringRes(mode));
    }

    /**
     * Copies the selected world's game type into gameModeType and its label. This discards any
     * manual choice from the mode dialog. With no world only the adapter highlight is synced.
     */
    final void refreshGameMode() {
        if (selectedWorld != null) {
            gameModeType = selectedWorld.getGameType();
            modeText.setText(modeStringRes(gameModeType));
        }
        if (modeAdapter != null) {
            modeAdapter.setSelectedPosition(gameModeType);
        }
    }

    /**
     * Names are always rebuilt, but a selection is made only when at least one world exists.
     * selectedIndex is not changed here.
     */
    private void selectFirstWorld() {
        updateMapNames();
        if (worlds.size() > 0) {
            selectedWorld = worlds.get(0);
            mapName = worlds.get(0).getShowName();
            mapNameText.setText(mapName);
            refreshGameMode();
        }
    }

    /**
     * Reads the extras roomName, mapName, gameMode, mapCodeName and password. mapName also becomes
     * mapTitle, so the intent's gameMode is kept only if the resolved world still has that name.
     */
    private void readIntent() {
        Intent intent = getIntent();
        roomName = intent.getStringExtra("roomName");
        mapName = intent.getStringExtra("mapName");
        gameMode = intent.getIntExtra("gameMode", 0);
        mapTitle = intent.getStringExtra("mapName");
        mapFolderName = intent.getStringExtra("mapCodeName");
        String password = intent.getStringExtra("password");
        com.orhanobut.logger.Logger.d("pkdev CreateGameActivity == name : " + roomName + "   map : " + mapTitle
                + "   mode : " + gameMode + "   password set : " + (password != null && !password.isEmpty())
                + "   codeName : " + mapFolderName);

        // setChecked fires togglePassword, which fills the field from the stored password. The
        // following setText then replaces that with the intent's password, so this order matters.
        if (!password.equals("")) {
            passwordCheck.setChecked(true);
            passwordEdit.setText(password);
        } else {
            passwordCheck.setChecked(false);
        }

        // Map names are rebuilt after the selection because updateMapNames compares mapName
        // against mapTitle to decide whether gameMode survives. With no worlds nothing is
        // selected, as in initFromState.
        if (worlds.size() != 0) {
            applyMapSelection();
        }
        updateMapNames();
    }

    /**
     * Preferences are read only when worlds exist. Otherwise mapName stays empty, so
     * updateMapNames resets gameMode and clears the map type.
     */
    private void initFromState() {
        if (worlds != null && worlds.size() != 0) {
            loadPreferences();
            applyMapSelection();
        }
        updateMapNames();
    }

    /**
     * Requires a non-empty worlds list. Example: saved mapName "Castle" with no matching world
     * selects worlds[0], say "Plains". The room name becomes "Plains", and since mapName no longer
     * equals mapTitle the later updateMapNames drops the saved type.
     */
    private void applyMapSelection() {
        if (!org.apache.commons.lang3.StringUtils.isEmpty(mapName)) {
            if (!findMatchingWorld()) {
                mapName = worlds.get(0).getShowName();
                selectedWorld = worlds.get(0);
                selectedIndex = 0;
                suppressNameWatcher = true;
                roomNameEdit.setText(mapName);
            } else {
                // The restored room name is also marked as code-set, so useDefaultName stays true
                // and a later map pick will overwrite it.
                suppressNameWatcher = true;
                roomNameEdit.setText(roomName);
            }
        } else {
            mapName = worlds.get(0).getShowName();
            selectedWorld = worlds.get(0);
            selectedIndex = 0;
            suppressNameWatcher = true;
            roomNameEdit.setText(mapName);
        }
        mapNameText.setText(mapName);
    }

    /**
     * A world matches when its show name equals mapName and its getName() equals mapFolderName, or
     * mapFolderName is empty. The first match wins. A null mapFolderName matches only a world
     * whose getName() is null.
     */
    private boolean findMatchingWorld() {
        boolean resultFlag = false;
        for (int i = 0; i < worlds.size(); i++) {
            if (org.apache.commons.lang3.StringUtils.equals(mapName, worlds.get(i).getShowName())
                    && (org.apache.commons.lang3.StringUtils.equals(mapFolderName, worlds.get(i).getName())
                    || org.apache.commons.lang3.StringUtils.equals(mapFolderName, ""))) {
                resultFlag = true;
                mapName = worlds.get(i).getShowName();
                selectedWorld = worlds.get(i);
                selectedIndex = i;
                break;
            }
        }
        return resultFlag;
    }

    // 用于显示世界名称
    private void updateMapNames() {
        // Rebuilt whenever worlds changes, so positions in mapNames and worlds stay aligned.
        mapNames = new String[worlds.size()];
        for (int i = 0; i < worlds.size(); i++) {
            String worldName = worlds.get(i).getShowName();
            if (worldName == null) {
                worldName = getString(R.string.mc_map_unname);
            }
            mapNames[i] = worldName;
        }
        mapTypes = getResources().getStringArray(R.array.game_map_type);
        // gameMode is 1-based here (1 selects mapTypes[0]). It survives only when the current map
        // is the one it was saved with; otherwise it resets to 0, meaning no map type, and its row
        // shows none.
        if (gameMode >= 1 && !org.apache.commons.lang3.StringUtils.isEmpty(mapName)
                && org.apache.commons.lang3.StringUtils.equals(mapName, mapTitle)) {
            mapTypeText.setText(mapTypes[gameMode - 1]);
        } else {
            // With the type text cleared, validateAndCreate opens the map-type dialog instead of
            // creating the room.
            gameMode = 0;
            mapTypeText.setText("");
        }
    }

    private void bindViews() {
        createRoomButton = (Button) findViewById(R.id.mm_create_game_create_room);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        roomNameEdit = (EditText) findViewById(R.id.mm_create_game_room_edittext);
        // The field is still empty here, so this only puts the cursor at position 0.
        roomNameEdit.setSelection(roomNameEdit.length());
        mapSelectLayout = (RelativeLayout) findViewById(R.id.mm_create_game_selectmap_rl);

        mapTypeText = (TextView) findViewById(R.id.mm_create_game_maptype_tv);
        mapNameText = (TextView) findViewById(R.id.mm_create_game_select_tv);
        mapTypeLayout = (RelativeLayout) findViewById(R.id.mm_create_game_maptype_rl);

        roomNumText = (TextView) findViewById(R.id.mm_create_game_roomnum_tv);
        roomNumLayout = (RelativeLayout) findViewById(R.id.mm_create_game_roomnum_rl);
        // Shows the default of 6 players, the same value createGame uses while roomNumPicker is
        // null.
        roomNumText.setText(getString(R.string.mm_create_game_room_players, 6));

        modeLayout = (RelativeLayout) findViewById(R.id.mm_create_game_mode_rl);
        modeText = (TextView) findViewById(R.id.mm_create_game_mode_tv);
        mapTypeText = (TextView) findViewById(R.id.mm_create_game_maptype_tv);
        passwordEdit = (EditText) findViewById(R.id.mm_create_game_password_et);
        addonLayout = (RelativeLayout) findViewById(R.id.mm_create_game_addon_rl);
        skinLayout = (RelativeLayout) findViewById(R.id.mm_create_game_skin_rl);
        moreItemLayout = (RelativeLayout) findViewById(R.id.mm_create_more_item);
        moreLayout = (RelativeLayout) findViewById(R.id.mm_create_game_more);
        addonCountText = (TextView) findViewById(R.id.mm_create_game_addon_tv);
        autoMapCheck = (CheckBox) findViewById(R.id.mm_create_auto_map_cb);
        // Addon lookups and enabled-state checks in refreshAddonItems go through this object.
        addonOperation = AddonManager.create(this);

        // "完成"/"发送" 或回车时直接创建房间
        passwordEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Send, Done or an Enter key-down submits the form. Focus moves to the create button
            // first, so the password field stops holding focus. Returning false leaves the action
            // to the default handling as well.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                createRoomButton.setFocusable(true);
                createRoomButton.requestFocus();
                createRoomButton.setFocusableInTouchMode(true);
                toggleKeyboard(true);
                validateAndCreate();
            }
            return false;
        });
        passwordCheck = (CheckBox) findViewById(R.id.mm_create_game_password_cb);
        passwordLayout = (RelativeLayout) findViewById(R.id.mm_create_game_password_rl);
        ImageView historyBtn = (ImageView) findViewById(R.id.game_create_history_btn);
        historyBtn.setOnClickListener(view -> openHistory());

        setNameWatcher();
        setCreateClick();
        setPasswordListeners();
        setCancelClick();
        // One listener class serves every row and dispatches on the view id.
        mapSelectLayout.setOnClickListener(new ButtonClickListener());
        mapTypeLayout.setOnClickListener(new ButtonClickListener());
        roomNumLayout.setOnClickListener(new ButtonClickListener());
        modeLayout.setOnClickListener(new ButtonClickListener());
        addonLayout.setOnClickListener(new ButtonClickListener());
        skinLayout.setOnClickListener(new ButtonClickListener());
        moreItemLayout.setOnClickListener(new ButtonClickListener());
        moreLayout.setOnClickListener(new ButtonClickListener());

        headLayout = (RelativeLayout) findViewById(R.id.create_room_head);
        rootLayout = (RelativeLayout) findViewById(R.id.mm_create_game_rl);
        // Returning false lets the touch continue after focus is cleared.
        rootLayout.setOnTouchListener((view, event) -> {
            roomNameEdit.clearFocus();
            passwordEdit.clearFocus();
            return false;
        });
    }

    final void openHistory() {
        UmengReporter.reportSelectMainPopwndItem("2_mobile_recent_created");
        Intent intent = new Intent(this, HistoryRoomActivity.class);
        intent.putExtra("which_page", 0);
        startActivity(intent);
    }

    /**
     * Focusing the password field ticks the box, which runs togglePassword(true) and fills in the
     * stored password. The check listener fires only when the state actually changes.
     */
    private void setPasswordListeners() {
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !passwordCheck.isChecked()) {
                    passwordCheck.setChecked(true);
                }
            }
        });

        passwordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                com.orhanobut.logger.Logger.d("pkdev cga box : " + isCheck);
                togglePassword(isCheck);
            }
        });
    }

    /**
     * Checking loads the password that validateAndCreate saved last time, shows the keyboard and
     * places the cursor at the end. Unchecking empties the field, which validateAndCreate accepts
     * as a room without a password.
     */
    private void togglePassword(boolean flag) {
        if (flag) {
            final String password = PasswordPrefs.getPassword(AppContext.getApplication());
            passwordEdit.requestFocus();
            UiUtils.toggleSoftInput(this, passwordEdit, true);
            passwordEdit.setHint(R.string.mm_create_game_edit_password);
            passwordEdit.setText(password);
            moveCursorToEnd(passwordEdit);
        } else {
            passwordEdit.setText("");
            passwordEdit.setHint(R.string.mm_create_game_click_password);
            passwordEdit.clearFocus();
        }
    }

    // 点击后显示的列表
    private void showMapTypeDialog() {
        // Built on first use with the mapTypes array current at that time, then only shown again
        // on later calls.
        if (typeDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_game_create_config_mode, null);
            typeDialog = new AlertDialog.Builder(this, R.style.MyDefaultDialog).create();
            typeDialog.show();
            typeDialog.getWindow().setContentView(rootView);
            ListView listView = (ListView) rootView.findViewById(R.id.item_list);
            TextView titleTextView = (TextView) rootView.findViewById(R.id.title_tip);
            titleTextView.setText(R.string.mm_create_game_dialog_maptype_title);
            RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main);
            final GameModeAdapter adapter = new GameModeAdapter(this, mapTypes, 2);
            // Highlights gameMode - 1, which is -1 when no type is chosen.
            adapter.setSelected(gameMode - 1);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    gameMode = position + 1; // 这里的地图模式，生存 和 创造模式 比游戏模式的 0，1 的索引大1，所以做了加法
                    mapTypeText.setText(mapTypes[position]);
                    adapter.setSelected(position);
                    adapter.notifyDataSetChanged();
                    typeDialog.dismiss();
                }

            });
            // A touch on the dialog's outer layout closes it. Returning false lets the touch keep
            // propagating.
            mainLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    typeDialog.dismiss();
                    return false;
                }
            });
            typeDialog.setCanceledOnTouchOutside(true);
            typeDialog.setCancelable(true);
        } else {
            typeDialog.show();
        }
    }

    /**
     * Lets the anonymous click listener receive its adapter after construction through setAdapter.
     */
    abstract class MapAdapterClickListener implements AdapterView.OnItemClickListener {
        abstract void setAdapter(WorldListAdapter adapter);
    }

    private void setNameWatcher() {
        // "完成" 或回车时只收起键盘
        roomNameEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Anything other than Done or Enter returns false and gets the default handling. Done
            // or Enter moves focus to the create button, calls toggleKeyboard and consumes the
            // action, without creating the room.
            if (actionId != EditorInfo.IME_ACTION_DONE
                    && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                return false;
            }
            createRoomButton.setFocusable(true);
            createRoomButton.requestFocus();
            createRoomButton.setFocusableInTouchMode(true);
            toggleKeyboard(true);
            return true;
        });

        roomNameEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Example: the user typing "abc" sets useDefaultName to false, so later map picks
            // leave the name alone. Clearing the field to spaces sets it back to true.
            public void afterTextChanged(Editable s) {
                if (org.apache.commons.lang3.StringUtils.isEmpty(s.toString().trim()) || suppressNameWatcher) {
                    useDefaultName = true;
                } else {
                    useDefaultName = false;
                }
                // Cleared after every change, so only the single setText that follows a raise is
                // treated as code-set.
                suppressNameWatcher = false;
            }
        });
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showModeDialog() {

        // Built once. Later calls only show it again, and refreshGameMode keeps its highlight in
        // step through modeAdapter.
        if (gameModeDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.dialog_game_mode_select_layout, null);

            gameModeDialog = new AlertDialog.Builder(this, R.style.NormalDialogStyle).create();
            gameModeDialog.show();
            gameModeDialog.getWindow().setContentView(rootView);

            ListView listView = (ListView) rootView.findViewById(R.id.item_list);
            TextView titleTextView = (TextView) rootView.findViewById(R.id.title_tip);
            titleTextView.setText(getString(R.string.mm_create_game_dialog_selectmode_title));
            List<GameType> types = new ArrayList<GameType>();

            // On API 21 and later the drawables are resolved against the current theme; older
            // versions use the theme-less call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The type ids 0 and 1 equal the list positions, so a clicked position can be
                // stored directly as gameModeType.
                types.add(new GameType(0, modeName(0), getResources().getDrawable(R.drawable.mm_main_create_game_survival, getTheme())));
                types.add(new GameType(1, modeName(1), getResources().getDrawable(R.drawable.mm_main_create_game_architec, getTheme())));
            } else {
                types.add(new GameType(0, modeName(0), getResources().getDrawable(R.drawable.mm_main_create_game_survival)));
                types.add(new GameType(1, modeName(1), getResources().getDrawable(R.drawable.mm_main_create_game_architec)));
            }

            modeAdapter = new GameCreateConfigAdapter(types, context);
            listView.setAdapter(modeAdapter);
            modeAdapter.setSelectedPosition(gameModeType);
            listView.setOnItemClickListener((parent, itemView, position, id) -> {
                // A manual choice lasts until the next map pick, when refreshGameMode replaces it
                // with the world's own type.
                gameModeType = position;
                modeAdapter.setSelectedPosition(position);
                modeAdapter.notifyDataSetChanged();
                modeText.setText(modeName(gameModeType));
                gameModeDialog.dismiss();
            });

            RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main);
            mainLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gameModeDialog.dismiss();
                    return false;
                }
            });

            gameModeDialog.setCanceledOnTouchOutside(true);
            gameModeDialog.setCancelable(true);
        } else {
            gameModeDialog.show();
        }

    }

    /**
     * Queues a reload of all addons on the main thread, then always rebuilds the dialog so it is
     * tied to the current selectedWorld and list.
     */
    private void showAddonDialog() {

        // The dialog is given the same addonItems list that this queued reload clears and fills.
        loadMapAddons(true, false);
        if (addonDialog != null) {
            if (addonDialog.isShowing()) {
                addonDialog.dismiss();
            }
            addonDialog = null;
        }
        if (addonDialog == null) {
            addonDialog = new AddonDialog(this, R.style.NormalDialogStyle, selectedWorld, addonItems);
            addonDialog.setCanceledOnTouchOutside(false);
            addonDialog.setCancelable(true);
            addonDialog.show();
        } else {
            addonDialog.show();
        }
        // Closing the dialog recounts without reloading, so the label reflects addons toggled
        // inside it.
        addonDialog.setOnDismissListener(dialog -> loadMapAddons(false, true));
    }

    private void showMapDialog() {
        // mapNames is null only before updateMapNames has run. Both restore paths in onCreate call
        // it.
        if (mapNames == null) {
            return;
        }
        if (mapDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_game_create_config_map, null);
            // The download button inside the dialog is handled by the mm_createrb_map_btn case of
            // ButtonClickListener.
            downloadMapButton = (Button) rootView.findViewById(R.id.mm_createrb_map_btn);
            downloadMapButton.setOnClickListener(new ButtonClickListener());

            mapDialog = new AlertDialog.Builder(this, R.style.MyDefaultDialog).create();
            mapDialog.show();
            mapDialog.getWindow().setContentView(rootView);
            mapDialog.setOnDismissListener(dialog -> {
            });

            ListView listView = (ListView) rootView.findViewById(R.id.item_list);
            TextView titleTextView = (TextView) rootView.findViewById(R.id.title_tip);
            titleTextView.setText(R.string.mm_create_game_dialog_selectmap_title);

            RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.main);
            // The adapter keeps the array it is given. Later rebuilt arrays reach it only through
            // setNames, which is called from the needsRefresh branch, onActivityResult and the
            // world-list event.
            mapAdapter = new WorldListAdapter(this, mapNames, 1);
            if (selectedWorld != null) {
                mapAdapter.setSelectedWorld(selectedWorld);
            }
            listView.setAdapter(mapAdapter);

            mapItemClickListener = new MapAdapterClickListener() {
                private WorldListAdapter adapter;

                @Override
                void setAdapter(WorldListAdapter a) {
                    adapter = a;
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes both mapNames and worlds, which updateMapNames keeps
                    // parallel.
                    mapName = mapNames[position];
                    mapNameText.setText(mapName);
                    // The map name becomes the room name only while the user has not typed a name
                    // of their own.
                    if (useDefaultName) {
                        suppressNameWatcher = true;
                        roomNameEdit.setText(mapName);
                    }
                    selectedWorld = worlds.get(position);
                    selectedIndex = position;
                    refreshGameMode();
                    if (selectedWorld != null) {
                        mapAdapter.setSelectedWorld(selectedWorld);
                    }
                    // The full addon list is loaded only when it is still empty. Otherwise only
                    // the count is redone, because enabled state is checked per world.
                    if (addonItems.size() == 0) {
                        loadMapAddons(true, true);
                    } else {
                        loadMapAddons(false, true);
                    }
                    // adapter here is the same object as mapAdapter, handed in through setAdapter
                    // below.
                    adapter.notifyDataSetChanged();
                    mapDialog.dismiss();
                }
            };
            mapItemClickListener.setAdapter(mapAdapter);
            listView.setOnItemClickListener(mapItemClickListener);
            mapAdapter.setWorlds(worlds);
            mainLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mapDialog.dismiss();
                    return false;
                }
            });
            mapDialog.setCanceledOnTouchOutside(true);
            mapDialog.setCancelable(true);
        } else {
            // Pushes the names and worlds rebuilt in onResume before the reused dialog is shown
            // again.
            if (needsRefresh) {
                if (selectedWorld != null) {
                    mapAdapter.setSelectedWorld(selectedWorld);
                }
                mapAdapter.setNames(mapNames);
                mapAdapter.setWorlds(worlds);
                mapAdapter.notifyDataSetChanged();
                needsRefresh = false;
            }
            mapDialog.show();
        }
    }

    private void setCreateClick() {
        createRoomButton.setOnClickListener(view -> validateAndCreate());
    }

    /**
     * Checks run in order: map chosen, room name not blank, map type chosen, then password empty
     * or exactly 4 characters. Example: "12" shows the error toast, while "" or "1234" is saved
     * and creation starts. The save must come first, because createGame reads the password back
     * from PasswordPrefs.
     */
    final void validateAndCreate() {
        roomName = roomNameEdit.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isEmpty(mapNameText.getText())) {
            Toast.makeText(this, R.string.select_map_tip, Toast.LENGTH_SHORT).show();
        } else if (org.apache.commons.lang3.StringUtils.isEmpty(roomName)) {
            Toast.makeText(this, R.string.room_name_empty_hint, Toast.LENGTH_SHORT).show();
        } else if (org.apache.commons.lang3.StringUtils.isEmpty(mapTypeText.getText())) {
            showMapTypeDialog();
            Toast.makeText(this, R.string.map_type_select_tip, Toast.LENGTH_SHORT).show();
        } else if (org.apache.commons.lang3.StringUtils.isEmpty(passwordEdit.getText()) || passwordEdit.getText().length() == 4) {
            PasswordPrefs.savePassword(getApplicationContext(), passwordEdit.getText().toString());
            createGame();
        } else {
            Toast.makeText(this, R.string.paswd_input_error_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private void createGame() {
        // A core that is not ready or is still syncing sends the user to login instead of creating
        // the room. Only the first case is reported as a login trigger.
        if (!CoreStatus.isCoreReadyFor(this)) {
            EventReporter2.reportLoginTriggerEvent("login_create");
            startActivity(new Intent(this, LoginActivity.class));
        } else if (CoreStatus.isCoreSyncing()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            UserSimple user = UserManager.getInstance().getUser();
            // A user with id 0 is rejected. A null user goes on to creation.
            if (user != null && user.getUserId() == 0) {
                ToastUtils.showLongText("User invalid");
            } else {
                if (roomNumPicker == null) {
                    // The player cap defaults to 6 when the picker was never opened. In that case
                    // netInfo stays null for EnterGameFlow.
                    CurrentGameInfo.errorCount = 6;
                } else {
                    CurrentGameInfo.errorCount = roomNumPicker.getPlayerCount();
                    netInfo = roomNumPicker.getRoom();
                }
                if (autoMapCheck.isChecked()) {
                    // The backup is restored before the flow starts, so the game loads the
                    // restored world.
                    restoreMapBackup();
                }
                com.orhanobut.logger.Logger.e("CurrentGameInfo.errorCount====" + CurrentGameInfo.errorCount);
                FriendManager.getInstance().refreshFriends();
                // The chosen game mode is published through CurrentGameInfo for the steps that
                // follow.
                CurrentGameInfo.selectedIndex = gameModeType;
                // The states are added in this order: install check, flow warning, max-players
                // prompt, room creation and game entry. The room name has newlines and tabs
                // removed and is then trimmed, so "My\tRoom\n" becomes "MyRoom". The resulting
                // subscription is registered through addSubscription.
                addSubscription(FiniteStateMachine.create()
                        .addState(new GameInstallCheckTask(this))
                        .addState(new FlowWarningPrompt(this))
                        .addState(new MaxPlayersPrompt(CreateGameActivity.this, CurrentGameInfo.errorCount))
                        .addState(new CreateRoomAction(this, selectedWorld, roomName.replace("\n", "").replace("\t", "").trim(), gameMode, mapName, PasswordPrefs.getPassword(this), 1))
                        .addState(new EnterGameFlow(this, selectedWorld, netInfo))
                        .reset());
            }
        }
    }

    // 用与房间名匹配的备份覆盖当前地图
    void restoreMapBackup() {
        // Backups are first narrowed to those whose name part matches mapName. findBackup then
        // chooses among them by roomName, and the result is restored into the selected world's
        // folder. Nothing is restored when the backup folder is missing.
        backupFiles = listBackupFiles();
        if (backupFiles != null) {
            MapBackupUtils.restoreBackup(MapBackupUtils.findBackup(backupFiles, roomName), selectedWorld.getFolder());
        }
    }

    private void loadPreferences() {
        // Reads what the last creation stored under these keys in the private "config"
        // preferences.
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        mapName = prefs.getString("LastCreateMapName", "");
        gameMode = prefs.getInt("LastCreateGameType", 0);
        // Values of 8 or more are clamped to 1. For example, a stored 9 restores the first map
        // type.
        if (gameMode >= 8) {
            gameMode = 1;
        }
        roomName = prefs.getString("LastCreateRoomName", "");
        // mapTitle equals the restored mapName, so the saved type survives only if that world is
        // found again.
        mapTitle = prefs.getString("LastCreateMapName", "");
        mapFolderName = prefs.getString("LastMapFileName", "");
    }

    /**
     * Both flags are passed to refreshAddonItems on the main thread: refresh reloads the list,
     * refreshLabel recounts and updates the label.
     */
    final void loadMapAddons(final boolean refresh, final boolean refreshLabel) {
        // A failure to schedule the work is printed and the screen carries on.
        try {
            SubscriptionUtils.runAsync(() -> refreshAddonItems(refresh, refreshLabel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void refreshAddonItems(boolean reloadItems, boolean updateCount) {
        if (reloadItems) {
            // addonItems is cleared and refilled on the main thread, and the same list is shared
            // with the dialog and with onActivityResult.
            addonItems.clear();
            // One entry per PackKey is added, in the map's iteration order.
            Map<PackKey, ? extends AddonItem> allAddonItems = addonOperation.getAllAddonItems();
            for (PackKey key : allAddonItems.keySet()) {
                addonItems.add(allAddonItems.get(key));
            }
        }
        if (updateCount) {
            // Counted against selectedWorld. Example: 5 addons with 2 enabled for the selected
            // world put 2 into the formatted label.
            selectedAddonCount = 0;
            for (AddonItem item : addonItems) {
                if (addonOperation.isAddonEnabled(item, selectedWorld)) {
                    selectedAddonCount++;
                }
            }
            // The count label is set on the main thread.
            addonCountText.setText(String.format(getString(R.string.mm_create_master_selected_sum),
                    Integer.valueOf(selectedAddonCount)));
        }
    }

    private void setCancelClick() {
        cancelButton.setOnClickListener(view -> finish());
    }

    /**
     * Both branches call toggleSoftInput with HIDE_NOT_ALWAYS, so the result depends on the
     * keyboard's current state. With flag true nothing happens unless the input method manager
     * reports itself active.
     */
    private void toggleKeyboard(final boolean flag) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return;
            }
        } else {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }
    }

    /**
     * Returns the backups whose name part matches mapName. It returns null when the folder is
     * missing, cannot be listed or any step throws, and an empty list when nothing matches.
     */
    final List<File> listBackupFiles() {
        try {
            // The backups folder of the external storage.
            File f = new File(android.os.Environment.getExternalStorageDirectory(), "multiplayermaster/mapBackup/");
            if (f.exists() && f.isDirectory()) {
                File[] files = f.listFiles();
                if (files == null) {
                    return null;
                }

                List<File> fileList = Arrays.asList(files);

                CopyOnWriteArrayList<File> originalBackupFiles = new CopyOnWriteArrayList<>(fileList);
                List<File> targetList = new ArrayList<>();
                for (int i = 0; i < originalBackupFiles.size(); i++) {
                    // The name is split on the "#%#" separator and the second piece is compared
                    // with mapName with slashes removed. Example: "x#%#Castle#%#y" matches mapName
                    // "Cas/tle". A name without the separator throws here, and the catch below
                    // turns that into null.
                    final String[] fileNameSplited = originalBackupFiles.get(i).getName().split("#%#");
                    com.orhanobut.logger.Logger.d("pkdev mRecoveryData 0: " + fileNameSplited[1]);
                    com.orhanobut.logger.Logger.d("pkdev mRecoveryData 1: " + mapName.replaceAll("/", ""));
                    if (fileNameSplited[1].equals(mapName.replaceAll("/", ""))) {

                        targetList.add(originalBackupFiles.get(i));
                        com.orhanobut.logger.Logger.d("pkdev mRecoveryData 2: " + originalBackupFiles.get(i).getName());

                    }
                }
                // The copy is emptied and refilled with the matches, so the returned list holds
                // only the filtered files.
                originalBackupFiles.clear();
                originalBackupFiles.addAll(targetList);
                return originalBackupFiles;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the list that onResume posts while the map dialog is showing. The list argument
     * itself is not read; the adapter is reloaded from the activity's own fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<WorldItem> list) {
        if (selectedWorld != null) {
            mapAdapter.setSelectedWorld(selectedWorld);
        }
        mapAdapter.setNames(mapNames);
        mapAdapter.setWorlds(worlds);
        mapAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter2.onActivityPause(this);
        // Snapshots the list and selection so onResume can tell whether worlds were added, removed
        // or renamed while the screen was hidden.
        previousWorlds = worlds;
        lastWorld = selectedWorld;
    }

    @Override
    protected void onResume() {

        super.onResume();
        com.orhanobut.logger.Logger.d("pkdev onResume");

        // Skipped once after a pick from the map library, because onActivityResult has already
        // rescanned and selected.
        if (!mapPicked) {
            worlds = WorldScanner.listWorlds(this);
            // With equal sizes, folder names are compared position by position, and the first
            // difference triggers one rebuild. Example: [a, b] becoming [a, c] rebuilds, and if
            // lastWorld was b it is no longer in folderNameMap, so the first world is selected.
            if (worlds.size() == previousWorlds.size()) {
                for (int i = 0; i < worlds.size(); i++) {
                    if (!worlds.get(i).getFolder().getName().equals(previousWorlds.get(i).getFolder().getName())) {
                        updateMapNames();
                        needsRefresh = true;
                        folderNameMap.clear();
                        setWorlds(worlds);
                        if (lastWorld != null) {
                            if (!folderNameMap.containsKey(lastWorld.getFolder().getName())) {
                                selectFirstWorld();
                            }
                        }
                        // The adapter is refreshed immediately only when the dialog is visible.
                        // Otherwise needsRefresh applies the change the next time it opens.
                        if (worlds != null && mapDialog != null && mapDialog.isShowing()) {
                            EventBusUtils.postEvent(worlds);
                        }
                        break;
                    }
                }
            } else {
                updateMapNames();
                needsRefresh = true;
                folderNameMap.clear();
                setWorlds(worlds);

                // With no worlds left, the map text is cleared so validateAndCreate asks for a
                // map. selectedWorld keeps its old value.
                if (worlds.size() == 0) {
                    updateMapNames();
                    mapNameText.setText("");
                } else {
                    // When worlds appear where there were none, the first world is chosen. It also
                    // becomes the room name if that field is empty.
                    if (previousWorlds.size() == 0 && worlds.size() != 0) {
                        selectFirstWorld();
                        if (String.valueOf(roomNameEdit.getText()).isEmpty()) {
                            suppressNameWatcher = true;
                            roomNameEdit.setText(mapName);
                        }
                    }
                    if (lastWorld != null) {
                        if (!folderNameMap.containsKey(lastWorld.getFolder().getName())) {
                            selectFirstWorld();
                            if (String.valueOf(roomNameEdit.getText()).isEmpty()) {
                                suppressNameWatcher = true;
                                roomNameEdit.setText(mapName);
                            }
                        }
                    }
                    if (worlds != null && mapDialog != null && mapDialog.isShowing()) {
                        EventBusUtils.postEvent(worlds);
                    }
                }
            }
        } else {
            mapPicked = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes a loading dialog that may still be open from the download-map path.
        LoadingDialog.dismiss();
    }

    public interface SkinSelectCallback {
        void onSkinSelected(SkinItem2 item);
    }

    public interface ActivityCallback {
    }

    /**
     * Moves the selection to the end only when the text is Spannable, which is true for an
     * EditText's usual Editable text.
     */
    private void moveCursorToEnd(EditText e) {
        CharSequence text = e.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }

    /**
     * Every row first clears focus from both text fields, so neither keeps input while a dialog is
     * open.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mm_create_game_selectmap_rl:
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    EventReporter2.reportCreateRoomClickAction("Click_General_Map");
                    showMapDialog();
                    break;
                case R.id.mm_create_game_maptype_rl:
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    showMapTypeDialog();
                    break;
                case R.id.mm_create_game_roomnum_rl:
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    // Created once with default options. Later taps reuse it, so it keeps the last
                    // choice.
                    if (roomNumPicker == null) {
                        roomNumPicker = new CreateRoomPlayerDialog(CreateGameActivity.this,
                                CreateRoomPlayerDialog.defaultOptions());
                    }
                    roomNumPicker.show(roomNumText);

                    break;
                case R.id.mm_create_game_mode_rl:
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    showModeDialog();
                    break;
                case R.id.mm_create_more_item:
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    moreItemLayout.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.mm_create_game_addon_rl:
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    EventReporter2.reportCreateRoomClickAction("Click_General_Addon");
                    // This fresh scan is local and only checks that at least one world exists
                    // before the addon dialog is opened.
                    List<WorldItem> worlds = WorldScanner.listWorlds(CreateGameActivity.this);
                    if(worlds.size()==0){
                        ToastUtils.showLongToast(R.string.mm_create_master_addon_nomap_tip);
                        break;
                    }
                    showAddonDialog();

                    break;
                // The skin row only clears focus.
                case R.id.mm_create_game_skin_rl:
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    break;

                // Opens another app's map library activity for result with request code 1, after
                // checking that some activity resolves the intent. If none does, the install tip
                // is shown instead. The loading dialog is closed on every path, and any exception
                // shows the not-supported toast.
                case R.id.mm_createrb_map_btn:
                    EventReporter2.reportCreateRoomClickAction("DownLoad_General_Map");
                    EventReporter2.reportEnterMcpeMaster();
                    try {
                        LoadingDialog.show(CreateGameActivity.this, "StartTools...", null);
                        Intent intent = new Intent();
                        intent.setClassName("com.mivelin.mcpemaster",
                                "com.mivelin.mcpemaster.activity.map.MapLibraryActivity");
                        intent.putExtra("isThird", true);
                        intent.putExtra("frompath", "multi");
                        int size = getPackageManager().queryIntentActivities(intent, 0).size();
                        boolean flag = size > 0;
                        if (flag) {
                            startActivityForResult(intent, 1);
                        } else {
                            AppStoreHelper.showInstallTip(CreateGameActivity.this);
                        }
                        LoadingDialog.dismiss();
                    } catch (Exception e) {
                        LoadingDialog.dismiss();
                        ToastUtils.showText(getResources().getString(R.string.mm_create_master_no_support), Toast.LENGTH_SHORT);
                    }
                    break;
            }

        }

    }
}
