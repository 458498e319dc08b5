/*
 * Runs the form for creating a red-versus-blue game room: the map, room name, optional
 * four-character password, player count, win count, addons and automatic map-backup restore.
 * onCreate finds the views, loads the worlds and the saved or intent-supplied form state, then
 * installs the listeners; the create button validates the form and hands off to createGame, which
 * runs a chain of state-machine steps. worldItems, selectedWorld, mapShowName and mapCodeName are
 * shared by the map dialog, onActivityResult and onResume, which rescans the worlds each time the
 * screen returns and compares them with previousWorldItems. The flags needsRefresh,
 * skipNextRefresh and ignoreTextChange pass one-time signals between those callbacks.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.adapter.PlayerNumAdapter;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.bean.NetInfo;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.statemachine.FiniteStateMachine;
import com.mivelin.multiplayermaster.core.user.FriendManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.CreateRoomPlayerDialog;
import com.mivelin.multiplayermaster.ui.EnterGameFlow;
import com.mivelin.multiplayermaster.ui.dialog.AddonDialog;
import com.mivelin.multiplayermaster.ui.dialog.CommonListDialog;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.MapTypeDialog;
import com.mivelin.multiplayermaster.ui.slideMenu.HistoryRoomActivity;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.AppStoreHelper;
import com.mivelin.multiplayermaster.utils.MapBackupUtils;
import com.mivelin.multiplayermaster.utils.addon.AddonItem;
import com.mivelin.multiplayermaster.utils.addon.AddonListDao;
import com.mivelin.multiplayermaster.utils.addon.AddonManager;
import com.mivelin.multiplayermaster.utils.addon.AddonOperation;
import com.mivelin.multiplayermaster.utils.addon.PackKey;
import com.mivelin.multiplayermaster.utils.connect.GameInstallCheckTask;
import com.mivelin.multiplayermaster.utils.connect.RestoreAutoJoinTask;
import com.mivelin.multiplayermaster.utils.createroom.CreateRoomAction;
import com.mivelin.multiplayermaster.utils.createroom.FlowWarningPrompt;
import com.mivelin.multiplayermaster.utils.createroom.VersionWarningPrompt;
import com.mivelin.multiplayermaster.h.WorldScanner;

import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Call order matters: findViews must run before initData, because initData writes into the views.
 * setupListeners runs last, so restoring the form does not go through the listeners it installs.
 */
public class RedBlueCreateGameActivity extends BaseActivity {

    String roomName = "";
    /**
     * Code name of the selected world, taken from WorldItem.getName(). findMatchingMap treats an
     * empty value as a wildcard.
     */
    String mapCodeName = "";
    WorldItem selectedWorld = null;
    /**
     * The world selected when initData finished. onResume checks whether its folder still exists
     * after a rescan and falls back to selectDefaultMap if it does not.
     */
    private WorldItem previousWorld = null;
    private List<WorldItem> worldItems = null;// 所有的世界
    /**
     * The scan result from the previous onResume, or from initData. The next onResume compares its
     * folder names, index by index, with a fresh scan.
     */
    private List<WorldItem> previousWorldItems = null;
    /**
     * Maps each world's folder name to its WorldItem name. It is rebuilt on every setWorldItems
     * call and is used only as a membership test for previousWorld's folder.
     */
    private HashMap<String, String> mapNamesByFolder;
    String mapShowName = "";
    private String password = "";
    boolean isCreating = false;
    boolean isResumed = false;
    /**
     * Passed unchanged to CreateRoomAction as the game type.
     */
    private int gameType = 1;
    /**
     * Default win count. It can be replaced from prefs and is copied into
     * GameSession.timeoutSeconds by createGame.
     */
    int winCount = 10;
    /**
     * The only values the win-count dialog offers. A restored winCount outside this set stays in
     * place until the user picks one.
     */
    private static final Integer[] winCountOptions = {5, 10, 20, 30, 40,
            50};
    private String[] mapDisplayNames = null;
    private String[] mapOptionNames = null;
    private int createAttempts = 0;

    private ScrollView createGameScroll;

    Button createRoomButton = null;// 创建房间
    private Button cancelButton = null;// 返回
    EditText roomNameEdit = null;// 房间名称
    TextView mapSelectText = null;// 地图选择
    TextView roomNumText = null;// 房间人数
    EditText passwordEdit = null;// 密码
    private CheckBox passwordCheckBox = null;
    private View historyButton = null;// 历史
    TextView winPeopleText = null; // 胜利条件人数
    private MapTypeDialog mapSelectDialog = null;
    private RelativeLayout roomRl = null;
    private RelativeLayout selectMapRl = null;
    private RelativeLayout roomNumRl = null;
    private RelativeLayout winRl = null;
    private RelativeLayout extraRl = null;
    RelativeLayout moreItemRl = null;//更多设置
    RelativeLayout moreLayout = null;//更多设置
    private RelativeLayout addonRl = null; // 插件
    private AddonDialog addonDialog = null;
    /**
     * Set by onResume when the world list has changed. The next showMapDialog call then pushes the
     * new list into the existing dialog and clears the flag.
     */
    private Boolean needsRefresh = false;
    /**
     * Set by onActivityResult after it has already rescanned and selected a returned map, so the
     * onResume that follows skips its own comparison once.
     */
    private boolean skipNextRefresh = false;
    private CommonListDialog winPeopleDialog; // 胜利条件对话框
    CreateRoomPlayerDialog gameSettingsPopup;
    private NetInfo selectedRoomInfo;
    PlayerNumAdapter winCountAdapter;

    /**
     * One-shot flag. It is set just before onResume fills the room name programmatically, so that
     * single text change is treated as leaving the name empty. afterTextChanged clears it.
     */
    private volatile boolean ignoreTextChange = false;
    /**
     * True while the room name is blank or was last filled by onResume rather than typed.
     */
    volatile boolean roomNameEmpty = true;

    AddonOperation addonOperation;

    int selectedAddonCount;
    TextView addonCountText;

    List<AddonItem> addonItems = new ArrayList<AddonItem>();

    CheckBox autoMapCheckBox; // 自动化设置

    List<File> backupFiles = new ArrayList<File>();


    /**
     * Replaces the world list and rebuilds mapNamesByFolder from it. If two worlds share a folder
     * name, the later one wins. A null list would throw here.
     */
    private void setWorldItems(List<WorldItem> worlds) {
        this.worldItems = worlds;
        
        mapNamesByFolder = new HashMap<>();
        for(WorldItem w : worldItems) {
            mapNamesByFolder.put(w.getFolder().getName().toString(), w.getName());
        }
    }

    /**
     * Checking the box loads the stored password from PasswordPrefs into the field, focuses it and
     * opens the keyboard, with the cursor at the end. Unchecking empties the field and drops
     * focus, so a created room then gets no password.
     */
    void setPasswordEnabled(boolean enabled) {
        if (enabled) {
            // enable password
            String pw = PasswordPrefs.getPassword(AppContext.getApplication());
            passwordEdit.requestFocus();
            UiUtils.toggleSoftInput(this, passwordEdit, true);
            passwordEdit.setHint(R.string.mm_create_game_edit_password);
            passwordEdit.setText(pw);
            moveCursorToEnd(passwordEdit);
        } else {
            // disable password
            passwordEdit.setText("");
            passwordEdit.setHint(R.string.mm_create_game_click_password);
            passwordEdit.clearFocus();
        }
    }

    /**
     * Work runs on SubscriptionUtils.runAsync. When the first flag is true, addonItems is cleared
     * and refilled from every value in addonOperation's map. When the second flag is true, the
     * count of addons enabled for selectedWorld is recomputed and shown. For example, (false,
     * true) only recounts the current list.
     */
    final void refreshAddonList(boolean showToast, boolean isInitialLoad) {
        try {
            // Only errors thrown while scheduling reach the catch below. Failures inside the
            // lambda happen later on the async path.
            SubscriptionUtils.runAsync(() -> {
                if (showToast) {
                    addonItems.clear();
                    Map allAddonItems = addonOperation.getAllAddonItems();
                    for (PackKey key : (Set<PackKey>) allAddonItems.keySet()) {
                        ((List) addonItems).add(allAddonItems.get(key));
                    }
                }
                if (isInitialLoad) {
                    selectedAddonCount = 0;
                    for (AddonItem item : addonItems) {
                        if (addonOperation.isAddonEnabled(item, selectedWorld)) {
                            selectedAddonCount++;
                        }
                    }
                    addonCountText.setText(String.format(getString(R.string.mm_create_master_selected_sum),
                            selectedAddonCount));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With true, the keyboard is toggled only while the input method is active. With false, it is
     * toggled unconditionally. Both use HIDE_NOT_ALWAYS as the hide flag.
     */
    private void toggleKeyboard(boolean autoHide) {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (autoHide) {
            if (inputMgr.isActive()) {
                inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * previousWorldItems starts as the very list loaded here; it is the baseline onResume compares
     * against and then moves to each new scan. Intent extras take precedence; without them the
     * form is restored from prefs.
     */
    private void initData() {
        this.worldItems = WorldScanner.listWorlds(this);
        // Both fields point to the same list here, so an immediate onResume with an unchanged disk
        // finds equal sizes and equal folder names and does nothing.
        this.previousWorldItems = this.worldItems;

        setWorldItems(worldItems);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            readIntentExtras();
        } else {
            restoreSavedState();
        }
        // Captured before refreshMapSelection, which may still replace selectedWorld with the
        // first world or a matched one.
        previousWorld = selectedWorld;

        // 刷新地图选择
        refreshMapSelection();
    }


    // 寻找控件
    private void findViews() {

        createGameScroll = (ScrollView) findViewById(R.id.mm_rb_create_game_scroll);
        createRoomButton = (Button) findViewById(R.id.mm_rb_create_game_create_room);
        cancelButton = (Button) findViewById(R.id.mm_rb_cancel_btn);
        roomNameEdit = (EditText) findViewById(R.id.mm_rb_create_game_room_edittext);
        mapSelectText = (TextView) findViewById(R.id.mm_rb_create_game_select_tv);
        passwordEdit = (EditText) findViewById(R.id.mm_rb_create_game_password_et);
        historyButton = findViewById(R.id.mm_rb_game_create_history_btn);
        passwordCheckBox = (CheckBox) findViewById(R.id.mm_rb_create_game_password_cb);
        // This listener is later replaced by the one setupPasswordListeners installs, but it is
        // the one active while initData restores the checkbox.
        passwordCheckBox.setOnCheckedChangeListener((button, isChecked) -> setPasswordEnabled(isChecked));
        roomNumText = (TextView) findViewById(R.id.mm_rb_create_game_roomnum_tv);
        // The player-count label starts at 6, matching the count createGame uses when the player
        // popup was never opened.
        roomNumText.setText(getString(R.string.mm_redblue_create_players, 6));

        moreItemRl = (RelativeLayout) findViewById(R.id.mm_createrb_more_item);
        moreLayout = (RelativeLayout) findViewById(R.id.mm_create_game_more);

        addonRl = (RelativeLayout) findViewById(R.id.mm_createrb_game_addon_rl);
        autoMapCheckBox = (CheckBox) findViewById(R.id.mm_createrb_auto_map_cb);

        winPeopleText = (TextView) findViewById(R.id.mm_rb_create_win_tv);
        // Shows the default winCount. initData may later load a different value from prefs without
        // rewriting this label.
        winPeopleText.setText(getString(R.string.mm_redblue_create_players, winCount));
        roomRl = (RelativeLayout) findViewById(R.id.mm_rb_create_game_rl);
        addonCountText = (TextView) findViewById(R.id.mm_createrb_game_addon_tv);

        // Created before the addon version check because refreshAddonList reads it from its async
        // task.
        addonOperation = AddonManager.create(this);
        String[] supportAddonVersionArray = getResources().getStringArray(R.array.support_addon_version_array);
        try {
            // The addon row is shown and the addon list loaded only when the launcher's formatted
            // version equals one entry of support_addon_version_array. Otherwise the row keeps its
            // layout visibility. The loop stops at the first match, so the list loads at most once
            // here.
            for (int i = 0; i < supportAddonVersionArray.length; i++) {
                if (supportAddonVersionArray[i].equals(ScreenUtils.formatVersion(McLauncher.getFullVersionString()))) {
                    addonRl.setVisibility(View.VISIBLE);
                    refreshAddonList(true, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置监听器
    private void setupListeners() {
        selectMapRl = (RelativeLayout) findViewById(R.id.mm_rb_create_game_selectmap_rl);
        roomNumRl = (RelativeLayout) findViewById(R.id.mm_rb_create_game_roomnum_rl);
        winRl = (RelativeLayout) findViewById(R.id.mm_rb_create_game_win_rl);

        cancelButton.setOnClickListener(
                view -> finish()
        );
        // Returning false lets the touch continue to the layout's children after both edit fields
        // lose focus.
        roomRl.setOnTouchListener(
                (view, event) -> {
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    return false;
                }
        );
        selectMapRl.setOnClickListener(
                view -> {
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    EventReporter2.reportCreateRoomClickAction("Click_RedBlue_Map");
                    showMapDialog();
                }
        );
        roomNumRl.setOnClickListener(
                view -> {
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    // The popup is built lazily on first tap and then reused, so the player count
                    // and room chosen in it persist until createGame reads them.
                    if (gameSettingsPopup == null) {
                        gameSettingsPopup = new CreateRoomPlayerDialog(this, CreateRoomPlayerDialog.defaultOptions());
                    }
                    gameSettingsPopup.show(roomNumText);
                }
        );
        winRl.setOnClickListener(
                view -> {
                    roomNameEdit.clearFocus();
                    passwordEdit.clearFocus();
                    showWinCountDialog();
                }
        );
        // A one-way reveal: the "more" row hides itself, and nothing shown here brings it back.
        moreItemRl.setOnClickListener(
                view -> {
                    moreLayout.setVisibility(View.VISIBLE);
                    moreItemRl.setVisibility(View.GONE);
                }
        );
        historyButton.setOnClickListener(
                view -> {
                    // CLEAR_TOP reuses an existing history screen in the task. Page index 0 is
                    // requested through the which_page extra.
                    Intent intent = new Intent(this, HistoryRoomActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("which_page", 0);
                    startActivity(intent);
                }
        );
        addonRl.setOnClickListener(
                view -> {
                    EventReporter2.reportCreateRoomClickAction("Click_RedBlue_Addon");
                    // Rescans the disk on each tap instead of trusting worldItems, so a map
                    // deleted since the last resume blocks the addon dialog.
                    if (WorldScanner.listWorlds(this).size() == 0) {
                        ToastUtils.showShortToast(R.string.mm_create_master_addon_nomap_tip);
                    } else {
                        showAddonDialog();
                    }
                }
        );
        // the keyboard's send/done action on the password field creates the room
        passwordEdit.setOnEditorActionListener(
                (view, actionId, event) -> {
                    // Matches the SEND or DONE action, or a hardware Enter key-down. The other
                    // events from that Enter press fall through without creating a room twice.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                            || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Moves focus to the create button and hides the keyboard before the
                        // programmatic click, so the edit field is no longer focused when
                        // validation runs.
                        createRoomButton.setFocusable(true);
                        createRoomButton.requestFocus();
                        createRoomButton.setFocusableInTouchMode(true);
                        toggleKeyboard(true);
                        createRoomButton.performClick();
                    }
                    // Returning false leaves the editor's default handling of the action in place.
                    return false;
                }
        );
        setupPasswordListeners();
        setupRoomNameWatcher();
        setupCreateButton();
    }

    /** Wires the password edit field: auto-checking the password checkbox on
     * focus, and enabling/disabling the input when the checkbox changes. */
    private void setupPasswordListeners() {
        // Focusing the password field while the box is unchecked checks it. Through the checkbox
        // listener, that loads the stored password into the field.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !passwordCheckBox.isChecked()) {
                    passwordCheckBox.setChecked(true);
                }
            }
        });

        // Replaces the listener set in findViews, with the same effect plus a debug log line.
        passwordCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.d("huehn cga box : " + isChecked);
                setPasswordEnabled(isChecked);
            }
        });
    }

    /** Reads intent extras when the activity was launched with parameters. */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Read in both branches. When the first-default-map flag is set, the map-name extra is
        // ignored in favour of the fixed "Red vs Blue" name.
        roomName = intent.getStringExtra("roomName");
        if (AppPrefs.isFirstDefaultMap(this) && worldItems != null && worldItems.size() > 0) {
            mapShowName = "Red vs Blue";
            // Only a world whose folder is named exactly "Red vs Blue" is chosen. If none exists,
            // selectedWorld stays null.
            for (WorldItem w : worldItems) {
                if (w.getFolder().getName().equals("Red vs Blue")) {
                    selectedWorld = w;
                    break;
                }
            }
            mapCodeName = intent.getStringExtra("mapCodeName");
            password = intent.getStringExtra("password");
        } else {
            mapShowName = intent.getStringExtra("mapName");
            mapCodeName = intent.getStringExtra("mapCodeName");
            password = intent.getStringExtra("password");

        }
    }

    /** Restores the saved state (map, room name, win count) when no
     * intent data was provided. */
    private void restoreSavedState() {
        // With no worlds on disk, nothing is restored and the name fields stay empty strings.
        if(worldItems != null && worldItems.size() > 0) {
            restoreFromPreferences();
        }
    }

    /** Reloads the create-room form from stored preferences. */
    private void restoreFromPreferences() {
        // The unboxing cast on the stored winner count assumes the pref returns an Integer. The
        // first-default branch differs only in taking the fixed map name rather than the stored
        // one.
        if (AppPrefs.isFirstDefaultMap(this) && worldItems != null && worldItems.size() > 0) {
            mapShowName = "Red vs Blue";
            for (WorldItem w : worldItems) {
                if (w.getFolder().getName().equals("Red vs Blue")) {
                    selectedWorld = w;
                    break;
                }
            }
            roomName = (String) GameConfigPrefs.getCreateRoomValue(GameConfigPrefs.CreateRoomType.TYPE_ROOM_NAME);
            mapCodeName = (String) GameConfigPrefs.getCreateRoomValue(GameConfigPrefs.CreateRoomType.TYPE_FILE_NAME);
            winCount = (Integer) GameConfigPrefs.getCreateRoomValue(GameConfigPrefs.CreateRoomType.TYPE_WINNER_CNT);
        } else {
            mapShowName = (String) GameConfigPrefs.getCreateRoomValue(GameConfigPrefs.CreateRoomType.TYPE_MAP_NAME);
            roomName = (String) GameConfigPrefs.getCreateRoomValue(GameConfigPrefs.CreateRoomType.TYPE_ROOM_NAME);
            mapCodeName = (String) GameConfigPrefs.getCreateRoomValue(GameConfigPrefs.CreateRoomType.TYPE_FILE_NAME);
            winCount = (Integer) GameConfigPrefs.getCreateRoomValue(GameConfigPrefs.CreateRoomType.TYPE_WINNER_CNT);
        }

    }

    /** Fills the password, room name and map fields from the loaded state. */
    private void refreshMapSelection() {
        // Order matters: checking the box fires the findViews listener, which loads the stored
        // password into the field. The next line then overwrites it with the restored password.
        // Unchecking an already unchecked box fires nothing.
        if (StringUtils.isNotEmpty(password)) {
            passwordCheckBox.setChecked(true);
            passwordEdit.setText(password);
        } else {
            passwordCheckBox.setChecked(false);
        }
        // In first-default mode the room name field is set to the map's show name, ignoring any
        // saved room name. Nothing changes if the default folder was not found.
        if (AppPrefs.isFirstDefaultMap(RedBlueCreateGameActivity.this)) {
            if (selectedWorld != null) {
                mapShowName = selectedWorld.getShowName();
                mapCodeName = selectedWorld.getName();
                roomNameEdit.setText(mapShowName);
                mapSelectText.setText(mapShowName);
            }
        } else {
            if (!StringUtils.isEmpty(mapShowName)) {
                boolean isShowing = false;
                if(worldItems != null && worldItems.size() > 0) {
                    // When the restored map name still matches a world, the saved room name is
                    // kept. Otherwise the first world is selected and the room name becomes that
                    // world's show name.
                    isShowing = findMatchingMap();

                    if(isShowing == false) {
                        mapShowName = worldItems.get(0).getShowName();
                        mapCodeName = worldItems.get(0).getName();
                        selectedWorld = worldItems.get(0);
                        roomNameEdit.setText(mapShowName);
                    } else {
                        roomNameEdit.setText(roomName);
                    }
                } else {
                    roomNameEdit.setText(roomName);
                }
            } else {
                // No saved map name: the first world is taken when one exists. With no worlds,
                // both labels end up showing the empty mapShowName.
                if(worldItems != null && worldItems.size() > 0) {
                    mapShowName = worldItems.get(0).getShowName();
                    mapCodeName = worldItems.get(0).getName();
                    selectedWorld = worldItems.get(0);
                }
                roomNameEdit.setText(mapShowName);
            }

            moveCursorToEnd(roomNameEdit);
            mapSelectText.setText(mapShowName);
        }
    }

    /** Looks up the world matching the current map name and code name.
     * Returns {@code true} when a match is found and updates the selection. */
    private boolean findMatchingMap() {
        boolean isShowing = false;
        for (int i = 0; i < worldItems.size(); i++) {
            if (StringUtils.equals(mapShowName, worldItems.get(i).getShowName())
                    && (StringUtils.equals(mapCodeName, worldItems.get(i).getName())
                    || StringUtils.equals(mapCodeName, ""))) {
                mapShowName = worldItems.get(i).getShowName();
                selectedWorld = worldItems.get(i);
                mapCodeName = worldItems.get(i).getName();
                isShowing = true;
                break;
            }
        }
        return isShowing;
    }

    /**
     * The async reload started here may not have finished when the dialog is built from
     * addonItems. Any previous dialog is dismissed and dropped so the new one receives the current
     * selectedWorld. Dismissing it recounts the enabled addons.
     */
    final void showAddonDialog() {
        refreshAddonList(true, false);
        if (addonDialog != null) {
            if (addonDialog.isShowing()) {
                addonDialog.dismiss();
            }
            addonDialog = null;
        }
        if (addonDialog == null) {
            addonDialog = new AddonDialog(this, R.style.MyDefaultDialog, selectedWorld, addonItems);
            addonDialog.setCanceledOnTouchOutside(false);
            addonDialog.setCancelable(true);
            addonDialog.show();
        } else {
            addonDialog.show();
        }
        addonDialog.setOnDismissListener(dialog -> refreshAddonList(false, true));
    }


    /**
     * Does nothing while worldItems is null. The dialog and its listeners are built once; later
     * calls reuse it and only push a new world list and clear its selection after onResume has set
     * needsRefresh.
     */
    final void showMapDialog() {
        if (worldItems == null) {
            noOp();
        } else if (mapSelectDialog == null) {
            mapSelectDialog = new MapTypeDialog(this, worldItems, R.style.MyDefaultDialog);
            mapSelectDialog.selectWorld(selectedWorld);
            mapSelectDialog.setOnWorldSelectedListener(
                    world -> {
                        selectedWorld = world;
                        mapShowName = selectedWorld.getShowName();
                        mapCodeName = selectedWorld.getName();
                        mapSelectText.setText(mapShowName);
                        roomNameEdit.setText(mapShowName);
                        moveCursorToEnd(roomNameEdit);
                        // An empty addon list is reloaded before recounting. Otherwise only the
                        // enabled count is recomputed for the newly selected world.
                        if (addonItems.size() == 0) {
                            refreshAddonList(true, true);
                        } else {
                            refreshAddonList(false, true);
                        }
                    }
            );
            mapSelectDialog.setOnMapButtonListener(
                    () -> {
                        EventReporter2.reportCreateRoomClickAction("DownLoad_RedBlue_Map");
                        EventReporter2.reportEnterMcpeMaster();
                        try {
                            LoadingDialog.show(this, "StartTools...", null);
                            // opens the map library of the companion app, if installed
                            Intent intent = new Intent();
                            intent.setClassName("com.mivelin.mcpemaster", "com.mivelin.mcpemaster.activity.map.MapLibraryActivity");
                            intent.putExtra("isThird", true);
                            intent.putExtra("frompath", "multi");
                            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                startActivityForResult(intent, 1);
                            } else {
                                AppStoreHelper.showInstallTip(this);
                            }
                            // The loading dialog is dismissed on both the success and exception
                            // paths, so it never stays up after this handler.
                            LoadingDialog.dismiss();
                        } catch (Exception e) {
                            LoadingDialog.dismiss();
                            ToastUtils.showText(getResources().getString(R.string.mm_create_master_no_support), Toast.LENGTH_SHORT);
                        }
                    }
            );
            mapSelectDialog.show();
        } else {
            if (needsRefresh) {
                mapSelectDialog.setWorlds(worldItems);
                mapSelectDialog.selectWorld((WorldItem) null);
                needsRefresh = false;
            }
            mapSelectDialog.show();
        }
    }
    /**
     * The adapter and dialog are created once. Choosing an option updates winCount and the label,
     * and later opens keep the last choice selected. The adapter's initial selection uses the
     * winCount in effect at first open.
     */
    final void showWinCountDialog() {
        if(winCountAdapter == null) {
            winCountAdapter = new PlayerNumAdapter(Arrays.asList(winCountOptions), this);
            winCountAdapter.selectValue(winCount);
        }


        if(winPeopleDialog == null) {
            winPeopleDialog = new CommonListDialog(this, R.style.MyDefaultDialog);
            winPeopleDialog
                    .setTitle(getResources().getString(R.string.mm_redblue_win_people))
                    .setAdapter(winCountAdapter)
                    .setCallback(
                            position -> {
                                winCountAdapter.setSelected(position.intValue());
                                winCount = winCountAdapter.getNumber(position);
                                winPeopleText.setText(winCount
                                        + getResources().getString(R.string.mm_redblue_people));
                            });
        }

        winPeopleDialog.show();
    }

    /** Sets up the click listener on the create-room button. */
    private void setupCreateButton() {
        createRoomButton.setOnClickListener(
                view -> {
                    // Validation runs in order: a map label must be present, the trimmed name must
                    // be non-blank, and a non-empty password must have exactly 4 characters. For
                    // example, "12345" is rejected while "1234" and an empty field pass.
                    roomName = roomNameEdit.getText().toString().trim();
                    if (StringUtils.isEmpty(mapSelectText.getText())) {
                        ToastUtils.showShortToast(R.string.select_map_tip);
                    } else if (StringUtils.isEmpty(roomName)) {
                        ToastUtils.showShortToast(R.string.room_name_empty_hint);
                    } else if (!StringUtils.isEmpty(passwordEdit.getText()) && passwordEdit.getText().length() != 4) {
                        ToastUtils.showShortToast(R.string.paswd_input_error_tip);
                    } else {
                        String pw = passwordEdit.getText().toString();
                        // Only a non-empty password is stored, so leaving it blank keeps the
                        // previously saved key.
                        if (StringUtils.isNotEmpty(pw)) {
                            GameConfigPrefs.setPasswordKey(pw);
                        }
                        // The backup is restored before createGame starts the flow, so the game
                        // loads the restored world. Backups are chosen by the trimmed roomName.
                        if (autoMapCheckBox.isChecked()) {
                            // restores the matching map backup
                            backupFiles = listBackupFiles();
                            if (backupFiles != null) {
                                MapBackupUtils.restoreBackup(MapBackupUtils.findBackup(backupFiles, roomName),
                                        selectedWorld.getFolder());
                            }
                        }
                        createGame();
                    }
                }
        );
    }

    /**
     * Checks login and the selected map, then starts the create-room state machine:
     * GameInstallCheckTask -> FlowWarningPrompt -> VersionWarningPrompt -> RestoreAutoJoinTask
     * -> CreateRoomAction -> EnterGameFlow
     */
    final void createGame() {
        // Not logged in: the user is sent to login and nothing is saved. While syncing, login is
        // also opened, but without reporting the trigger event.
        if (!CoreStatus.isCoreReadyFor(this)) {
            EventReporter2.reportLoginTriggerEvent("login_create");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        if (CoreStatus.isCoreSyncing()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // Re-resolves selectedWorld from the current names, so a map that vanished since
            // selection stops creation with a toast.
            boolean isShowing = findMatchingMap();

            if (!isShowing) {
                ToastUtils.showShortText(getResources().getString(R.string.mm_create_master_no_map));
                return;
            }

            if (gameSettingsPopup != null) {
                // The popup's player count and room info are used only if it was opened. Otherwise
                // the count falls back to 6 and selectedRoomInfo keeps its previous value, null by
                // default.
                GameSession.errorCount = gameSettingsPopup.getPlayerCount();
                selectedRoomInfo = gameSettingsPopup.getRoom();
            } else {
                GameSession.errorCount = 6;
            }

            GameSession.selectedIndex = 0;
            GameSession.timeoutSeconds = winCount;

            // Settings are saved before the state machine starts, so they persist even if a later
            // step stops the flow.
            saveRoomSettings();
            EventReporter2.reportRedBlueGameCreate("red_blue_game_create");
            FriendManager.getInstance().refreshFriends();

            // Creating a room on the "Red vs Blue" folder clears the first-default flag, so later
            // launches restore the stored map name instead of forcing that map.
            if (selectedWorld.getFolder().getName().equals("Red vs Blue")) {
                AppPrefs.setFirstDefaultMap(this, false);
            }
            addSubscription(
                    FiniteStateMachine.create()
                            .addState(new GameInstallCheckTask(this))
                            .addState(new FlowWarningPrompt(this))
                            .addState(new VersionWarningPrompt(this))
                            .addState(new RestoreAutoJoinTask(this))
                            .addState(new CreateRoomAction(this, selectedWorld, roomName.replace("\n", "").replace("\t", "").trim(), 8, mapShowName, passwordEdit.getText().toString().trim(),gameType))
                            .addState(new EnterGameFlow(this, selectedWorld, selectedRoomInfo))
                            .reset()
            );
        }
    }

    private void saveRoomSettings() {
        // Saves the display name, room name, the fixed 8, the world's code name and the chosen win
        // count. selectedWorld must be non-null here.
        GameConfigPrefs.saveLastCreateRoom(true, mapShowName, roomName, 8, selectedWorld.getName(), GameSession.timeoutSeconds);
    }

    private void noOp() {
        // NOOP
    }


    /**
     * In first-default mode only selectedWorld changes, and only when a "Red vs Blue" folder
     * exists. Otherwise the first world, if any, becomes the selection and the map label is
     * updated.
     */
    private void selectDefaultMap() {
        buildMapNames();

        if (AppPrefs.isFirstDefaultMap(this) && worldItems != null && worldItems.size() > 0) {
            mapShowName = "Red vs Blue";
            for (WorldItem w : worldItems) {
                if (w.getFolder().getName().equals("Red vs Blue")) {
                    selectedWorld = w;
                    break;
                }
            }
        } else {
            if (worldItems.size() > 0) {
                selectedWorld = worldItems.get(0);
                mapShowName = worldItems.get(0).getShowName();
                mapCodeName = worldItems.get(0).getName();

                mapSelectText.setText(mapShowName);
            }
        }
    }

    /** Stores display names for all available maps. */
    private void buildMapNames() {
        // One entry per world in scan order. A world with no show name gets the unnamed-map
        // string.
        mapDisplayNames = new String[worldItems.size()];
        for (int i = 0; i < worldItems.size(); i++) {
            String name = worldItems.get(i).getShowName();
            if(name == null) {
                name = getString(R.string.mc_map_unname);
            }
            mapDisplayNames[i] = name;
        }
    }

    /** Adds the editor action and text-change listeners to the room name field. */
    private void setupRoomNameWatcher() {
        roomNameEdit.setOnEditorActionListener(
                (view, actionId, event) -> {
                    boolean handled = true;
                    // Handles only DONE or an Enter key event: focus moves to the create button
                    // and the keyboard is hidden. Unlike the password field, this does not click
                    // create.
                    if (actionId != EditorInfo.IME_ACTION_DONE
                            && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                        handled = false;
                    } else {
                        createRoomButton.setFocusable(true);
                        createRoomButton.requestFocus();
                        createRoomButton.setFocusableInTouchMode(true);
                        toggleKeyboard(true);
                    }
                    return handled;
                }
        );
        roomNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // A trimmed-empty name, or a change made while ignoreTextChange is set, marks the
                // name as empty. For example, onResume filling "Castle" with the flag set leaves
                // roomNameEmpty true, and the user's next keystroke sets it false.
                if (!StringUtils.isEmpty(s.toString().trim()) && !ignoreTextChange) {
                    roomNameEmpty = false;
                } else {
                    roomNameEmpty = true;
                }

                ignoreTextChange = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });
    }

    /**
     * Returns null when the backup folder is missing, listFiles fails or any exception occurs.
     * Otherwise it returns the files whose name's second "#%#"-separated part equals mapShowName
     * with slashes removed. For example, "1#%#Castle#%#a" is kept for map "Cas/tle".
     */
    final List<File> listBackupFiles() {
        List<File> data = null;
        try {
            File mapBackupDir = new File(android.os.Environment.getExternalStorageDirectory(), "multiplayermaster/mapBackup/");
            if (mapBackupDir.exists() && mapBackupDir.isDirectory()) {
                File[] mapFiles = mapBackupDir.listFiles();
                if (mapFiles == null) {
                    return null;
                }
                data = new CopyOnWriteArrayList<File>(Arrays.asList(mapFiles));
                List<File> tempList = new ArrayList<File>();
                for (int i = 0; i < data.size(); i++) {
                    String file = data.get(i).getName();
                    String[] split = file.split("#%#");
                    // A file name without the separator throws here, and the catch turns the whole
                    // result into null.
                    if (split[1].equals(mapShowName.replaceAll("/", ""))) {
                        tempList.add(data.get(i));
                    }
                }
                // The copy-on-write list is refilled in place with only the matching files.
                data.clear();
                data.addAll(tempList);
            } else {
                data = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    public void moveCursorToEnd(EditText editText) {
        Editable txt = editText.getText();
        // Selection indices are lengths, so placing the cursor at length puts it after the last
        // character.
        Selection.setSelection(txt, txt.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches check resultCode 1 rather than the request code, so any activity returning
        // that code with these extras is handled.
        if (data != null && resultCode == 1) {
            if (data.getStringExtra("data") != null) {
                String result = data.getExtras().getString("data");//得到新Activity 关闭后返回的数据
                Gson gson = new Gson();
                // The "data" extra is parsed as a JSON array of AddonItem. It replaces addonItems
                // entirely, and each item is also added to AddonListDao.
                JsonArray array = new JsonParser().parse(result).getAsJsonArray();
                addonItems.clear();
                for (JsonElement element : array) {
                    AddonItem addonItem = gson.fromJson(element, AddonItem.class);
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
            if (data.getStringExtra("mapPath") != null) {
                String path = data.getExtras().getString("mapPath");
                // A returned map path is applied only while the map dialog is open. The disk is
                // rescanned and the world whose absolute folder path equals the path is selected.
                if (path != null && mapSelectDialog != null && mapSelectDialog.isShowing()) {
                    worldItems = WorldScanner.listWorlds(this);
                    for (int i = 0; i < worldItems.size(); i++) {
                        if (worldItems.get(i).getFolder().getAbsolutePath().equals(path)) {
                            // Tells the onResume that follows this return to skip its comparison,
                            // because the new list is already in place.
                            skipNextRefresh = true;
                            buildMapNames();
                            mapSelectDialog.setWorlds(worldItems);
                            mapSelectDialog.selectWorld(worldItems.get(i));
                            mapShowName = worldItems.get(i).getShowName();
                            mapCodeName = worldItems.get(i).getName();
                            mapSelectText.setText(mapShowName);
                            selectedWorld = worldItems.get(i);
                            if (mapSelectDialog.getAdapter() != null) {
                                mapSelectDialog.getAdapter().notifyDataSetChanged();
                            }
                            break;
                        }
                    }
               }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the views exist, so world-list events posted later can reach
        // onEventMainThread.
        EventBusUtils.registerSubscriber(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
       setContentView(R.layout.activity_red_blue_create_game);

        findViews();
        initData();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(winPeopleDialog != null) {
            winPeopleDialog.dismiss();
        }
        isCreating = false;
        isResumed = false;
        // Unregistering here pairs with the registration in onCreate.
        EventBusUtils.unregisterSubscriber(this);
    }

    /**
     * In the shown code, the only post comes from onResume, and only when mapSelectDialog exists
     * and is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<WorldItem> event) {
        mapSelectDialog.setWorlds(event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.d("huehn onResume");

        // Rescans on every resume, including the first one right after onCreate, to notice maps
        // added, removed or renamed while the screen was hidden.
        worldItems = WorldScanner.listWorlds(this);

        if(skipNextRefresh == false) {
            // Find out if we need to refresh the map button panel
            if(worldItems.size() == previousWorldItems.size()) {
                // Na, so just check if some file names has changed
                boolean needsUiRefresh = false;
                for(int i = 0; i < worldItems.size(); i++) {
                    if(worldItems.get(i).getFolder().getName().equals(previousWorldItems.get(i).getFolder().getName()) == false) {
                         needsUiRefresh = true;
                        break;
                    }
                }
                if(needsUiRefresh) {
                    buildMapNames();
                    needsRefresh = true;

                    mapNamesByFolder.clear();
                    setWorldItems(worldItems);

                    // If the previously selected folder disappeared, a default map is chosen.
                    if(previousWorld != null && mapNamesByFolder.containsKey(previousWorld.getFolder().getName()) == false) {
                        selectDefaultMap();
                    }

                    if(mapSelectDialog != null && mapSelectDialog.isShowing()) {
                        if(worldItems != null) {
                            EventBusUtils.postEvent(worldItems);
                        }
                    }
                }
            } else {
                buildMapNames();
                needsRefresh = true;

                mapNamesByFolder.clear();
                setWorldItems(worldItems);

                // With no worlds left, the map label is cleared, and the create button's map check
                // then rejects creation.
                if(worldItems.size() == 0) {
                    buildMapNames();
                    mapSelectText.setText("");
                } else {
                    // Going from zero worlds to some picks a default map and fills an empty room
                    // name with the flag set, so roomNameEmpty stays true.
                    if(previousWorldItems.size() == 0 && worldItems.size() != 0) {
                        selectDefaultMap();
                        if(String.valueOf(roomNameEdit.getText()).isEmpty()) {
                            ignoreTextChange = true;
                            roomNameEdit.setText(mapShowName);
                        }
                    }

                    if(previousWorld != null && mapNamesByFolder.containsKey(previousWorld.getFolder().getName()) == false) {
                        selectDefaultMap();
                        if(String.valueOf(roomNameEdit.getText()).isEmpty()) {
                            ignoreTextChange = true;
                            roomNameEdit.setText(mapShowName);
                        }
                    }

                    if(mapSelectDialog != null && mapSelectDialog.isShowing()) {
                        if(worldItems != null) {
                            EventBusUtils.postEvent(worldItems);
                        }
                    }
                }
            }
        } else {
            skipNextRefresh = false;
        }
        // Runs on both paths, including after a skipped refresh, so the next resume compares
        // against this scan.
        previousWorldItems = worldItems;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses any loading dialog left from the map-library launch when the screen stops.
        LoadingDialog.dismiss();
    }
}
