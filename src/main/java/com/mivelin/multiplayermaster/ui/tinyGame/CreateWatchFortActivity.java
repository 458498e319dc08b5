/*
 * Android screen for setting up a Fortress Defender tiny-game room. It first builds a list of
 * type-2 online maps, keeping only those whose local file passes an md5 check. The user then picks
 * a map, a player count and an optional 4-character password. On create, it unzips the chosen map
 * into a temporary world folder on an io thread and runs a chain of steps that ends in room
 * creation and entering the game. onCreate binds the views before fetching maps and attaching
 * listeners, and the fields selectedMap, selectedMapName and roomName are shared by the map fetch,
 * the map dialog and the create flow.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.bean.NetInfo;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.util.PathUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.config.GameConfig;
import com.mivelin.multiplayermaster.core.model.Constants;
import com.mivelin.multiplayermaster.core.model.TinyGameMapInfo;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.chain.TaskChain;
import com.mivelin.multiplayermaster.core.thread.UiThreadExecutor;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.CreateRoomPlayerDialog;
import com.mivelin.multiplayermaster.ui.EnterGameFlow;
import com.mivelin.multiplayermaster.ui.dialog.CommonListDialog;
import com.mivelin.multiplayermaster.ui.dialog.MapSelectDialog;
import com.mivelin.multiplayermaster.utils.ZipUtils;
import com.mivelin.multiplayermaster.utils.check.NetworkCheckStep;
import com.mivelin.multiplayermaster.utils.check.StorageCheckStep;
import com.mivelin.multiplayermaster.utils.step.CreateRoomStep;
import com.mivelin.multiplayermaster.utils.step.LoginCheckStep;
import com.mivelin.multiplayermaster.utils.step.VersionCheckStep;
import com.mivelin.multiplayermaster.h.WorldScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for creating a Fortress Defender tiny-game room.
 */
public class CreateWatchFortActivity extends BaseActivity {

    // State
    boolean creating = false;
    /**
     * Like creating, this flag is only cleared in onDestroy within this class.
     */
    boolean joining = false;

    // UI Components
    Button createRoomButton = null;
    private Button cancelButton = null;
    EditText passwordEdit = null;
    private CheckBox passwordCheckBox = null;
    private TextView tipView = null;
    private RelativeLayout rootLayout;
    private RelativeLayout playerCountLayout;
    private RelativeLayout selectMapLayout;
    TextView playerCountView;
    private TextView selectMapText;

    NetInfo netInfo;

    List<TinyGameMapInfo> maps;
    TinyGameMapInfo selectedMap;
    CreateRoomPlayerDialog playerDialog;

    /**
     * Sent to CreateRoomStep as the map name, separately from the editable room name.
     */
    String selectedMapName = "";
    /**
     * Passed unchanged to CreateRoomStep as the room type.
     */
    int roomType = 1;
    private String worldsPath = "/games/com.mojang/.tinygmMcWorlds/";


    /**
     * Add CP maps from local file system that are in online resources
     */
    private void addMapsFromResources(List<TgMapResource.ResultBean.ApiOnlineResourcesBean> mapResources) {
        // The server's order is kept, so the first map whose local file verifies becomes the
        // default selection in fetchMaps. Maps whose file is missing or has a different md5 are
        // left out.
        for (TgMapResource.ResultBean.ApiOnlineResourcesBean mapResource : mapResources) {
            int mapId = mapResource.getId();
            String md5 = mapResource.getFileMd5();
            String name = mapResource.getName();

            // Check if map file exists locally
            if (FileUtils.verifyFileMd5(2, mapId, md5)) {
                TinyGameMapInfo mapInfo = new TinyGameMapInfo(mapId, md5, name);
                mapInfo.isLegalMap = true;
                maps.add(mapInfo);
            }
        }
    }

    /**
     * Checking the box restores the password stored in PasswordPrefs, focuses the field, shows the
     * keyboard and puts the cursor at the end. Unchecking empties the field, so onCreateRoomClick
     * sees no password and creates an open room.
     */
    private void onPasswordToggled(boolean isChecked) {
        if (isChecked) {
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
     * Both branches call toggleSoftInput, which flips the keyboard's current state. With true it
     * flips only while the input method is active; with false it flips unconditionally.
     */
    private void toggleKeyboard(boolean visible) {
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            if (imeManager.isActive()) {
                imeManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            imeManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The list is emptied before the request, and the result is handled on the main thread because
     * it touches views. Either outcome re-enables the create button.
     */
    private void fetchMaps() {
        clearMaps();
        ServerConnector.getOnlineResources(2)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            addMapsFromResources(list);
                            if (maps.size() == 0) {
                                // With no verified map the room name becomes empty, so
                                // updateRoomName blanks both fields and a later create attempt
                                // stops at the empty-name toast.
                                roomName = "";
                            } else {
                                selectedMap = maps.get(0);
                                selectedMapName = selectedMap.mapName;
                                roomName = selectedMap.mapName;
                            }
                            createRoomButton.setEnabled(true);
                            updateRoomName();
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            createRoomButton.setEnabled(true);
                            ToastUtils.showShortText(getResources().getString(R.string.mm_select_map_tip));
                        }
                );
    }

    private CommonListDialog dialog;

    /**
     * The map dialog is built once with this list object, so refilling it in place keeps that
     * dialog holding the same list.
     */
    private void clearMaps() {
        if (maps == null) {
            maps = new ArrayList<>();
        } else {
            maps.clear();
        }
    }

    private MapSelectDialog mapDialog = null;

    /**
     * The dialog is created lazily and reused. Each call preselects the current map and
     * re-registers the listener, and that listener copies the chosen map's name into roomName.
     */
    private void showMapDialog() {
        if (mapDialog == null) {
            mapDialog = new MapSelectDialog(this, 2, maps);
        }
        mapDialog.selectMap(selectedMap);
        mapDialog.setMapSelectListener(mapInfo -> {
            selectedMap = mapInfo;
            // selectedMapName follows the chosen map here, and fetchMaps sets it for the first
            // loaded map.
            selectedMapName = selectedMap.mapName;
            roomName = selectedMapName;
            updateRoomName();
        });
        mapDialog.show();
    }

    /**
     * The room name is written into both the editable field and the map label, so choosing a map
     * overwrites any name the user typed.
     */
    final void updateRoomName() {
        roomNameEdit.setText(roomName);
        selectMapText.setText(roomName);
        moveCursorToEnd(roomNameEdit);
    }

    /**
     * Converted through Constants.getTinyGameMode before being passed to CreateRoomStep.
     */
    int gameMode = 2;

    // Room name input state
    String roomName = "";

    /**
     * This must run after setContentView and before setupListeners, because those listeners
     * dereference the fields assigned here.
     */
    private void bindViews() {
        // Buttons
        createRoomButton = (Button) findViewById(R.id.mm_rb_create_game_create_room);
        cancelButton = (Button) findViewById(R.id.mm_rb_cancel_btn);

        // Room name
        roomNameEdit = (EditText) findViewById(R.id.mm_rb_create_game_room_edittext);
        // This placeholder name lasts only until fetchMaps succeeds and replaces it with the first
        // map's name, or with an empty name if no map verified.
        roomNameEdit.setText(getResources().getString(R.string.mm_tiny_mode_fortress));
        // Password
        passwordEdit = (EditText) findViewById(R.id.mm_rb_create_game_password_et);
        passwordCheckBox = (CheckBox) findViewById(R.id.mm_rb_create_game_password_cb);
        // CompoundButton keeps a single change listener, so the one set later in
        // setupPasswordListeners replaces this one. Both forward to onPasswordToggled.
        passwordCheckBox.setOnCheckedChangeListener((button, isChecked) -> onPasswordToggled(isChecked));

        // Map selection
        selectMapText = (TextView) findViewById(R.id.mm_rb_create_game_select_tv);
        selectMapLayout = (RelativeLayout) findViewById(R.id.mm_rb_create_game_selectmap_rl);

        // Player count
        playerCountView = (TextView) findViewById(R.id.mm_rb_create_game_roomnum_tv);

        // Root layout
        rootLayout = (RelativeLayout) findViewById(R.id.mm_rb_create_game_rl);

        // Set default player count
        playerCountView.setText(getString(R.string.mm_redblue_create_players, 6));

        // Runs after passwordCheckBox and roomNameEdit are bound, since initViews attaches
        // listeners to them.
        initViews();
    }

    private void initViews() {
        setupEditorListener();
        setupPasswordListeners();
        // The change listener fires only if the layout had the box checked; it then calls
        // onPasswordToggled(false), which clears the field and sets the click hint.
        passwordCheckBox.setChecked(false);
        moveCursorToEnd(roomNameEdit);
    }

    private int counter = 0;

    private void setupListeners() {
        playerCountLayout = (RelativeLayout) findViewById(R.id.mm_rb_create_game_roomnum_rl);

        // Cancel button
        cancelButton.setOnClickListener(view -> finish());

        // Create room button
        createRoomButton.setOnClickListener(view -> onCreateRoomClick());

        // Player count dialog
        playerCountLayout.setOnClickListener(view -> {
            roomNameEdit.clearFocus();
            passwordEdit.clearFocus();
            if (playerDialog == null) {
                // Built once with even-number options and reused, so the chosen count survives
                // later opens and is read by createRoom through getPlayerCount.
                playerDialog = new CreateRoomPlayerDialog(this, CreateRoomPlayerDialog.evenOptions());
            }
            playerDialog.show(playerCountView);
        });

        // Root layout - taps outside the inputs drop their focus
        rootLayout.setOnTouchListener((view, event) -> {
            roomNameEdit.clearFocus();
            passwordEdit.clearFocus();
            // Returning false leaves the touch unconsumed, so children and default handling still
            // receive it.
            return false;
        });

        // Map selection
        selectMapLayout.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onDebouncedClick(View v) {
                // Unfocus room name edit
                roomNameEdit.clearFocus();
                passwordEdit.clearFocus();
                // Sends an analytics event tagged with this mode before the dialog opens.
                EventReporter2.reportMiniGameMapDownloadClick("minigame_mapdownload_click", "type", "_Fortress Defender");
                showMapDialog();
            }
        });

    }

    private void setupPasswordListeners() {
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the field checks the box, which through onPasswordToggled(true) loads
                // the stored password.
                if (hasFocus) {
                    // When password field gains focus, check the checkbox
                    if (!passwordCheckBox.isChecked()) {
                        passwordCheckBox.setChecked(true);
                    }
                }
            }
        });

        passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Logs every change before handing it to onPasswordToggled.
                com.orhanobut.logger.Logger.d("devlog cga box : " + isChecked);
                onPasswordToggled(isChecked);
            }
        });
    }

    /**
     * Validates the input before any work starts. For example, "  " trims to empty and is
     * rejected. A password of "12" has length 2 and is rejected, "" passes as no password, and
     * "1234" passes and is stored with GameConfigPrefs.setPasswordKey.
     */
    final void onCreateRoomClick() {
        // Get room name from EditText

        roomName = roomNameEdit.getText().toString().trim();
        if(org.apache.commons.lang3.StringUtils.isEmpty(roomName)){
            ToastUtils.showShortToast(R.string.room_name_empty_hint);
            return;
        }

        // Password must be empty or exactly 4 characters
        Editable pwd = passwordEdit.getText();
        if (!org.apache.commons.lang3.StringUtils.isEmpty(pwd) && passwordEdit.getText().length() != 4) {
            ToastUtils.showShortToast(R.string.paswd_input_error_tip);
            return;
        }

        // Save password if valid
        String inputPwd = passwordEdit.getText().toString();
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(inputPwd)) {
            GameConfigPrefs.setPasswordKey(inputPwd);
        }

        createRoom();
    }

    private void setupEditorListener() {
        roomNameEdit.setOnEditorActionListener((view, actionId, event) -> {
            boolean handled = true;
            // Only the Done action or an Enter key event is handled. Focus moves to the create
            // button and the keyboard is toggled; any other action returns false so default
            // handling proceeds.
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

    EditText roomNameEdit = null;

    /**
     * 启动联机对战房间
     * Unpacks the selected map into the working world folder, then runs the room creation steps.
     */
    private void createRoom() {

        // just(1) only serves to move the unzip and world loading onto the io scheduler. If
        // selectedMap is null or the unzip leaves the folder empty, the exception lands in the
        // catch block. There the select-map toast is posted to the UI thread and the chain is
        // never started.
        rx.Observable.just(1)
               .observeOn(rx.schedulers.Schedulers.io())
               .subscribe(
                       // 成功
                       integer -> {
                           File worldDir = PathUtils.getTempWorldDir();
                           WorldItem item;
                           try {
                               FileUtils.prepareDirectory(worldDir);
                               ZipUtils.unzip(FileUtils.getMapFile(2, selectedMap.mapId)
                                       .getAbsolutePath(), worldDir.getAbsolutePath(), "utf-8");
                               // The world is loaded from the first entry in the unzipped folder,
                               // so the archive's top-level contents decide which world is used.
                               item = WorldScanner.loadWorld(worldDir.listFiles()[0], this);
                           } catch (Exception e) {
                               UiThreadExecutor.run(() -> ToastUtils.showShortText(
                                       getResources().getString(R.string.mm_select_map_tip)));
                               e.printStackTrace();
                               return;
                           }
                           // Session and counters are reset before the chain runs. errorCount
                           // takes the dialog's count, or 6 if the player dialog was never opened,
                           // which matches the default label set in bindViews.
                           GameSession.getInstance().reset();
                           if (playerDialog == null) {
                               GameConfig.errorCount = 6;
                           } else {
                               GameConfig.errorCount = playerDialog.getPlayerCount();
                           }
                           GameConfig.joinedPlayers = 0;
                           EventReporter2.reportFdCreateRoom("FD_create_room");
                           // Steps run in the order added: network, login, version and storage
                           // checks, then room creation and game entry. The room name has newlines
                           // and tabs removed and is trimmed, and the password is trimmed.
                           addSubscription(TaskChain.create()
                                   .add(new NetworkCheckStep(this))
                                   .add(new LoginCheckStep(this))
                                   .add(new VersionCheckStep(this))
                                   .add(new StorageCheckStep(this))
                                   .add(new CreateRoomStep(this, item,
                                           roomName.replace("\n", "").replace("\t", "").trim(),
                                           Constants.getTinyGameMode(gameMode), selectedMapName,
                                           passwordEdit.getText().toString().trim(), roomType))
                                   .add(new EnterGameFlow(this, item, netInfo))
                                   .build());
                       },
                       // 异常
                       Throwable::printStackTrace
               );
    }

    /**
     * Keep cursor always at end of text.
     */
    public void moveCursorToEnd(EditText editText) {
        // Puts a zero-length selection at the text length; for an empty field that is position 0.
        Editable etext = editText.getText();
        Selection.setSelection(etext, etext.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 refreshes the map list whatever the result code, for example after maps
        // change elsewhere.
        if (requestCode == 3) {
            // Refresh the map list
            fetchMaps();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The action bar is hidden only when one exists, because getSupportActionBar can return
        // null.
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        // The layout must be inflated before bindViews looks up views by id.
        setContentView(R.layout.activity_create_watchfort);
        // Bind views
        bindViews();
        // Load map list
        fetchMaps();
        // Set up listeners
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        // The list dialog is dismissed if set, and both state flags are cleared.
        super.onDestroy();
        // Dismiss dialog if showing
        if (dialog != null) {
            dialog.dismiss();
        }
        // Reset state
        this.creating = false;
        this.joining = false;
    }
}
