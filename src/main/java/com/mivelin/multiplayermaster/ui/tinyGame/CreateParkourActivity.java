/*
 * Builds a room-creation screen for a map-based mini game that works with resource type 13 and
 * game mode 3. On start it fetches the online map list, keeps only maps whose local file passes an
 * MD5 check, and preselects the first one as map and room name. After the user picks a map, a
 * player count and an optional four-character password, create validates the input, then on an IO
 * thread unzips the chosen map into a temp world directory and loads it. The loaded world's id
 * goes into GameSession extras, and a TaskChain of NetworkCheck, LoginStep, GameVersionStep,
 * FloatWindowCheck, CreateRoomStep and EnterGameFlow carries the world, names and password
 * forward.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.bean.NetInfo;
import com.mivelin.multiplayermaster.core.chain.TaskChain;
import com.mivelin.multiplayermaster.core.config.GameRoomConfig;
import com.mivelin.multiplayermaster.core.model.Constants;
import com.mivelin.multiplayermaster.core.model.TinyGameMapInfo;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import com.mivelin.multiplayermaster.core.thread.UiThreadExecutor;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.util.PathUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.h.WorldScanner;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.CreateRoomPlayerDialog;
import com.mivelin.multiplayermaster.ui.EnterGameFlow;
import com.mivelin.multiplayermaster.ui.dialog.CommonListDialog;
import com.mivelin.multiplayermaster.ui.dialog.MapSelectDialog;
import com.mivelin.multiplayermaster.utils.ZipUtils;
import com.mivelin.multiplayermaster.utils.check.FloatWindowCheck;
import com.mivelin.multiplayermaster.utils.check.NetworkCheck;
import com.mivelin.multiplayermaster.utils.step.CreateRoomStep;
import com.mivelin.multiplayermaster.utils.step.GameVersionStep;
import com.mivelin.multiplayermaster.utils.step.LoginStep;
import com.mivelin.multiplayermaster.core.launcher.GameSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreateParkourActivity extends BaseActivity {
    TextView roomNumText;
    private TextView selectText;
    private RelativeLayout roomNumLayout;
    private RelativeLayout selectMapLayout;
    /**
     * Created lazily on the first tap of the player-count row. While it is still null, createRoom
     * uses a player count of 6, matching the text the row shows at start.
     */
    CreateRoomPlayerDialog mapPicker;
    private RelativeLayout rootLayout;

    /**
     * Room name sent to CreateRoomStep. It starts as the selected map's name and is replaced by
     * the trimmed edit text in validateInput.
     */
    String roomName = "";
    boolean created = false;
    boolean pendingCreate = false;
    /**
     * Passed unchanged as the last CreateRoomStep argument.
     */
    int slotCount = 1;
    Button createRoomButton = null;
    EditText roomNameEdit = null;
    EditText passwordEdit = null;
    /**
     * Mapped through Constants.getTinyGameMode before it reaches CreateRoomStep.
     */
    int gameMode = 3;
    /**
     * Built once, with the mapInfos list that exists at that moment; later opens only set its
     * selection and listener.
     */
    private MapSelectDialog mapDownloadDialog = null;

    /**
     * Adds to mapInfos each online entry whose local file for resource type 13 and that id matches
     * the server MD5, and flags it legal. Entries that fail are dropped, so of four listed maps
     * with two verified files, two entries remain. Needs mapInfos to be non-null, which
     * clearMapList ensures.
     */
    private void addOnlineMaps(List<TgMapResource.ResultBean.ApiOnlineResourcesBean> mOnlineData) {
        for (TgMapResource.ResultBean.ApiOnlineResourcesBean data : mOnlineData) {
            int id = data.getId();
            String md5 = data.getFileMd5();
            String title = data.getName();
            if (FileUtils.verifyFileMd5(13, id, md5)) {
                TinyGameMapInfo info = new TinyGameMapInfo(id, md5, title);
                info.isLegalMap = true;
                mapInfos.add(info);
            }
        }
    }

    /**
     * Checking the box focuses the password field, opens the keyboard and prefills the saved
     * password with the cursor at its end. Unchecking empties the field, so no password is
     * validated or sent.
     */
    private void togglePassword(boolean isShow) {
        if (isShow) {
            String password = PasswordPrefs.getPassword(AppContext.getApplication());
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

    /**
     * Both branches toggle the soft input with HIDE_NOT_ALWAYS. With true, the toggle runs only
     * when the input method manager is active; with false, it runs unconditionally.
     */
    private void toggleKeyboard(boolean isShow) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * The list is cleared before the async fetch. The button is enabled once the callback runs;
     * on error the select-map tip is shown too.
     */
    private void requestMapList() {
        clearMapList();
        // Observed on the main thread because the callback writes views, which bindViews has set
        // up before this runs in onCreate.
        ServerConnector.getOnlineResources(13).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> {
            addOnlineMaps(list);
            // An empty verified list sets roomName to "", and showSelectedMap then clears the
            // default name, so validateInput refuses to create until a name is typed. Otherwise
            // the first verified map fills selectedMap, mapName and roomName.
            if (mapInfos.size() == 0) {
                roomName = "";
            } else {
                selectedMap = mapInfos.get(0);
                mapName = selectedMap.mapName;
                roomName = selectedMap.mapName;
            }
            createRoomButton.setEnabled(true);
            showSelectedMap();
        }, throwable -> {
            throwable.printStackTrace();
            createRoomButton.setEnabled(true);
            ToastUtils.showShortText(getResources().getString(R.string.mm_select_map_tip));
        });
    }

    /**
     * Creates the list once and clears it in place afterwards, keeping one list object across
     * refreshes.
     */
    private void clearMapList() {
        if (mapInfos == null) {
            mapInfos = new ArrayList<TinyGameMapInfo>();
        } else {
            mapInfos.clear();
        }
    }

    /**
     * On first open the dialog gets resource type 13 and the current mapInfos. Each open marks
     * selectedMap and reinstalls the listener, and a pick sets selectedMap, mapName and roomName,
     * then refreshes the views.
     */
    private void showMapDownloadDialog() {
        if (mapDownloadDialog == null) {
            mapDownloadDialog = new MapSelectDialog(this, 13, mapInfos);
        }
        mapDownloadDialog.selectMap(selectedMap);
        mapDownloadDialog.setMapSelectListener(info -> {
            selectedMap = info;
            mapName = selectedMap.mapName;
            roomName = mapName;
            showSelectedMap();
        });
        mapDownloadDialog.show();
    }

    /**
     * Copies roomName into both the editable field and the map label and moves the cursor to the
     * end, so a picked map overwrites any typed name.
     */
    final void showSelectedMap() {
        roomNameEdit.setText(roomName);
        selectText.setText(roomName);
        moveCursorToEnd(roomNameEdit);
    }

    /**
     * Must run before requestMapList and bindListeners, which both use the views found here. The
     * default parkour name set here is replaced once the map list arrives with a verified map.
     */
    private void bindViews() {
        

        createRoomButton = (Button) findViewById(R.id.mm_sg_create_game_create_room);
        cancelButton = (Button) findViewById(R.id.mm_sg_cancel_btn);
        roomNameEdit = (EditText) findViewById(R.id.mm_sg_create_game_room_edittext);
        roomNameEdit.setText(getResources().getString(R.string.mm_tiny_mode_parkour));
        passwordEdit = (EditText) findViewById(R.id.mm_sg_create_game_password_et);
        passwordCheckBox = (CheckBox) findViewById(R.id.mm_sg_create_game_password_cb);
        // Replaced by the listener in bindPasswordListeners, because a CheckBox keeps only one
        // OnCheckedChangeListener at a time.
        passwordCheckBox.setOnCheckedChangeListener((button, isChecked) -> {
            com.orhanobut.logger.Logger.d("mmdev cga box : " + isChecked);
            togglePassword(isChecked);
        });
        roomNumText = (TextView) findViewById(R.id.mm_sg_create_game_roomnum_tv);
        selectText = (TextView) findViewById(R.id.mm_sg_create_game_select_tv);
        rootLayout = (RelativeLayout) findViewById(R.id.mm_sg_create_game_rl);
        selectMapLayout = (RelativeLayout) findViewById(R.id.mm_sg_create_game_selectmap_rl);
       
        // The row starts by showing 6 players, the same number createRoom falls back to when
        // mapPicker is null.
        roomNumText.setText(getString(R.string.mm_redblue_create_players, 6));
        initDefaults();
    }

    /**
     * The listeners exist before setChecked(false). If the box starts checked, this change runs
     * togglePassword(false) and empties the field; if it is already unchecked, nothing fires.
     */
    private void initDefaults() {
        bindEditorAction();
        bindPasswordListeners();
        passwordCheckBox.setChecked(false);
        moveCursorToEnd(roomNameEdit);
    }

    private void bindListeners() {
        roomNumLayout = (RelativeLayout) findViewById(R.id.mm_sg_create_game_roomnum_rl);
        cancelButton.setOnClickListener(view -> finish());
        createRoomButton.setOnClickListener(view -> validateInput());
        // Both fields lose focus before the player-count dialog opens. The dialog is built once
        // with defaultOptions and is given roomNumText, and createRoom reads its getPlayerCount.
        roomNumLayout.setOnClickListener(view -> {
            roomNameEdit.clearFocus();
            passwordEdit.clearFocus();
            if (mapPicker == null) {
                mapPicker = new CreateRoomPlayerDialog(this, CreateRoomPlayerDialog.defaultOptions());
            }
            mapPicker.show(roomNumText);
        });
        // Touching the root layout clears focus from both fields. Returning false leaves the event
        // unconsumed for normal handling.
        rootLayout.setOnTouchListener((view, event) -> {
            roomNameEdit.clearFocus();
            passwordEdit.clearFocus();
            return false;
        });
        selectMapLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                roomNameEdit.clearFocus();
                passwordEdit.clearFocus();
                // Reports the click under the "_Rage Runner" type before opening the map dialog.
                EventReporter2.reportMiniGameMapDownloadClick("minigame_mapdownload_click", "type", "_Rage Runner");
                showMapDownloadDialog();
            }
        });
    }

    /**
     * Focusing the password field while the box is unchecked checks it, which then runs
     * togglePassword(true) through the listener below.
     */
    private void bindPasswordListeners() {
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && passwordCheckBox.isChecked() == false) {
                    passwordCheckBox.setChecked(true);
                }
            }
        });
        passwordCheckBox.setOnCheckedChangeListener((button, isChecked) -> togglePassword(isChecked));
    }

    /**
     * The trimmed name must be non-empty, and a non-empty password must be exactly four
     * characters: "123" is rejected, while "" or "1234" passes. A non-empty password is stored
     * with GameConfigPrefs before createRoom runs.
     */
    final void validateInput() {
        roomName = roomNameEdit.getText().toString().trim();
        if (org.apache.commons.lang3.StringUtils.isEmpty(roomName)) {
            ToastUtils.showShortToast(R.string.room_name_empty_hint);
            return;
        } else if (!org.apache.commons.lang3.StringUtils.isEmpty(passwordEdit.getText()) && passwordEdit.getText().length() != 4) {
            ToastUtils.showShortToast(R.string.paswd_input_error_tip);
            return;
        } else {
            String password = passwordEdit.getText().toString();
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(password)) {
                GameConfigPrefs.setPasswordKey(password);
            }
            createRoom();
        }
    }

    

    /**
     * IME Done or an Enter key event is handled by moving focus to the create button and calling
     * toggleKeyboard(true). Other actions return false, so the default handling applies.
     */
    private void bindEditorAction() {
        roomNameEdit.setOnEditorActionListener((view, actionId, event) -> {
            boolean handled = true;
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
        });
    }

    /**
     * The body runs on the IO scheduler, so the failure toast is posted back through
     * UiThreadExecutor. Any unzip or load error returns before GameSession, the config or the task
     * chain is touched.
     */
    private void createRoom() {
        rx.Observable.just(1).observeOn(rx.schedulers.Schedulers.io()).subscribe(ignored -> {
            // 解压所选地图并读取世界信息
            File tempDir = PathUtils.getTempWorldDir();
            WorldItem item;
            try {
                // Emptying the temp dir first makes listFiles()[0] pick from this archive's
                // contents only. A null selectedMap, a missing archive or an empty extraction all
                // throw inside this try and end in the toast.
                FileUtils.clearDirectory(tempDir);
                ZipUtils.unzip(FileUtils.getMapFile(13, selectedMap.mapId)
                        .getAbsolutePath(), tempDir.getAbsolutePath(), "utf-8");
                item = WorldScanner.loadWorld(tempDir.listFiles()[0], this);
            } catch (Exception e) {
                UiThreadExecutor.run(() -> ToastUtils.showShortText(getResources().getString(R.string.mm_select_map_tip)));
                e.printStackTrace();
                return;
            }
            GameSession.getInstance().reset();
            // The player count comes from the dialog if it was ever opened, and is 6 otherwise.
            if (mapPicker == null) {
                GameRoomConfig.errorCount = 6;
            } else {
                GameRoomConfig.errorCount = mapPicker.getPlayerCount();
            }
            // The extras are set after the session reset above. They carry the loaded world's own
            // id from item.getId() and the fixed value 5 under their keys.
            Bundle bundle = new Bundle();
            bundle.putInt("reckless_hero_map_id", item.getId());
            bundle.putInt("reckless_hero_map_hard", 5);
            GameSession.setExtras(bundle);
            // Only roomStatus is written among the static GameRoomConfig fields beyond errorCount;
            // gameType and mapId are left as they were.
            GameRoomConfig.roomStatus = 0;
            EventReporter2.reportRunnerCreate("runner_create");
            com.orhanobut.logger.Logger.d("mmdev parkour map : " + item.getName() + "   gameType:" + item.getGameType());
            // The steps are added in this order and the built chain goes to addSubscription. The
            // room name loses newlines and tabs, so "Run\tA\n" becomes "RunA", and the password is
            // trimmed.
            addSubscription(TaskChain.create()
                    .add(new NetworkCheck(this))
                    .add(new LoginStep(this))
                    .add(new GameVersionStep(this))
                    .add(new FloatWindowCheck(this))
                    .add(new CreateRoomStep(this, item,
                    roomName.replace("\n", "").replace("\t", "").trim(), Constants.getTinyGameMode(gameMode),
                    mapName, passwordEdit.getText().toString().trim(), slotCount))
                    .add(new EnterGameFlow(this, item, archiveBean)).build());
        }, Throwable::printStackTrace);
    }

    /**
     * Places the cursor after the last character; for "abcd" (length 4) the selection becomes
     * index 4.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable cSequence = editText.getText();
        Selection.setSelection(cSequence, cSequence.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 refetches the map list, clearing mapInfos and, if any map verifies,
        // reselecting its first entry.
        if (requestCode == 3) {
            requestMapList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_create_parkour);
        // Views are bound before the fetch whose callback writes them. Listeners are bound after,
        // because bindListeners uses the buttons and layouts that bindViews finds.
        bindViews();
        requestMapList();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        created = false;
        pendingCreate = false;
    }

    NetInfo archiveBean;
    /**
     * The selected map's name, sent to CreateRoomStep apart from the editable roomName.
     */
    String mapName = "";
    List<TinyGameMapInfo> mapInfos; // 在线列表中通过本地校验的地图
    private int selectedIndex = 0;

    private CommonListDialog progressDialog;
    private Button cancelButton = null;
    /**
     * Set by the fetch or the dialog, and null while no map has verified, in which case createRoom
     * ends in its toast.
     */
    TinyGameMapInfo selectedMap;
    private CheckBox passwordCheckBox = null;
    private TextView hintText = null;

    private String worldsPath = "/games/com.mojang/.tinygmMcWorlds/";

}
