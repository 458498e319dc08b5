/*
 * A screen for setting up and creating an assassin mini-game room. On start it binds the views,
 * fetches the online maps for game 14 and keeps the ones whose downloaded file passes its
 * checksum, then picks the first as the default map and room name. Dialogs let the user change the
 * map, player count and win count, and a checkbox fills the password field from saved preferences.
 * Pressing create checks the name and password, unpacks the chosen map into a temporary world
 * folder on an IO thread, and writes the counts into GameConfig. It then runs a task chain:
 * network check, login, server, version check, room creation and game entry.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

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
import com.mivelin.multiplayermaster.adapter.PlayerNumAdapter;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.bean.NetInfo;
import com.mivelin.multiplayermaster.core.chain.TaskChain;
import com.mivelin.multiplayermaster.core.config.GameConfig;
import com.mivelin.multiplayermaster.core.model.Constants;
import com.mivelin.multiplayermaster.core.model.TinyGameMapInfo;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.thread.UiThreadExecutor;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.util.PathUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.CreateRoomPlayerDialog;
import com.mivelin.multiplayermaster.ui.EnterGameFlow;
import com.mivelin.multiplayermaster.ui.dialog.CommonListDialog;
import com.mivelin.multiplayermaster.ui.dialog.MapSelectDialog;
import com.mivelin.multiplayermaster.utils.ZipUtils;
import com.mivelin.multiplayermaster.utils.check.NetworkCheck;
import com.mivelin.multiplayermaster.utils.check.VersionCheck;
import com.mivelin.multiplayermaster.utils.task.CreateRoomTask;
import com.mivelin.multiplayermaster.utils.task.LoginTask;
import com.mivelin.multiplayermaster.utils.task.ServerTask;
import com.mivelin.multiplayermaster.h.WorldScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CreateAssassinActivity extends BaseActivity{

    NetInfo netInfo;
    TinyGameMapInfo selectedMap;
    /**
     * The win-count choices offered in the dialog; the default winCount of 10 is one of them.
     */
    private static final Integer[] WIN_COUNTS;

    private TextView selectedMapText;
    private RelativeLayout selectMapLayout;
    TextView winCountText;
    private RelativeLayout winCountLayout;
    Button createButton;
    EditText roomNameEdit, passwordEdit;
    TextView playerCountText;
    String roomName = "";
    String mapName =  "";
    int roomType = 1;
    /**
     * Set by onCreateClick before createRoom, cleared on the main thread by createRoom's callbacks
     * and in onDestroy, so a second tap is ignored while a creation is being set up.
     */
    private int currentIndex = 0;
    int gameMode = 5;
    int winCount = 10;
    CreateRoomPlayerDialog playerCountDialog;
    List<TinyGameMapInfo> mapList;
    PlayerNumAdapter winCountAdapter;
    /**
     * Set by onCreateClick before createRoom, cleared on the main thread by createRoom's callbacks
     * and in onDestroy, so a second tap is ignored while a creation is being set up.
     */
    boolean creatingRoom = false,enteringRoom = false;

    static {
        WIN_COUNTS = new Integer[]{5, 10, 20, 30, 40, 50};
    }

    private void loadMaps() {
        resetMapList();
        // Only maps whose local file matches the server checksum for game 14 are kept. The create
        // button is enabled even when none match, and a failed request also enables it and
        // shows the select-map tip.
        ServerConnector.getOnlineResources(14).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> {
            this.addLegalMaps(list);
            // With no legal maps, the name is blanked and selectedMap is left as it was.
            if(this.mapList.size() == 0) {
                this.roomName = "";
            } else {
                this.selectedMap = this.mapList.get(0);
                this.roomName = this.selectedMap.mapName;
            }
            this.mapName = this.roomName;
            this.createButton.setEnabled(true);
            this.updateRoomName();
        }, throwable -> {
            throwable.printStackTrace();
            this.createButton.setEnabled(true);
            ToastUtils.showShortText(this.getResources().getString(R.string.mm_select_map_tip));
        });


    }

    /**
     * Reuses the existing list object when there is one, clearing it in place instead of
     * allocating a new list.
     */
    private void resetMapList() {
        if(this.mapList == null) {
            this.mapList = new ArrayList();
        } else {
            this.mapList.clear();
        }
    }

    /**
     * Order is kept, so the first server entry that passes verification becomes the default map in
     * loadMaps. Each kept entry is marked isLegalMap.
     */
    private void addLegalMaps(List<TgMapResource.ResultBean.ApiOnlineResourcesBean> resources) {

        Iterator<TgMapResource.ResultBean.ApiOnlineResourcesBean> iterator = resources.iterator();

        while(iterator.hasNext()) {
            TgMapResource.ResultBean.ApiOnlineResourcesBean resource = iterator.next();
            int id = resource.getId();
            String fileMd5 = resource.getFileMd5();
            String name = resource.getName();
            if(FileUtils.verifyFileMd5(14, id, fileMd5)) {
                TinyGameMapInfo info = new TinyGameMapInfo(id, fileMd5, name);
                info.isLegalMap = true;
                this.mapList.add(info);
            }
        }

    }
    private RelativeLayout playerCountLayout;
    private CommonListDialog winCountDialog;
    private CheckBox passwordCheckBox = null;
    private Button cancelButton = null;
    private RelativeLayout rootLayout;
    private MapSelectDialog mapSelectDialog = null;



    /**
     * The dialog is built once with the activity's map list; the listener is set again on every
     * show.
     */
    private void showMapSelectDialog() {
        if(this.mapSelectDialog == null) {
            this.mapSelectDialog = new MapSelectDialog(this, 14, this.mapList);
        }

        this.mapSelectDialog.selectMap(this.selectedMap);
        this.mapSelectDialog.setMapSelectListener(map -> {
            this.selectedMap = map;
            // mapName follows the chosen map here, and loadMaps sets it for the first loaded map.
            this.mapName = this.selectedMap.mapName;
            this.roomName = this.mapName;
            this.updateRoomName();
        });
        this.mapSelectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 reloads the map list whatever the result code, so newly downloaded maps
        // can be picked up.
        if(requestCode == 3) {
            this.loadMaps();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        // initViews must run before loadMaps, because the load callbacks use createButton,
        // roomNameEdit and selectedMapText.
        this.setContentView(R.layout.activity_create_assassin);
        this.initViews();
        this.loadMaps();
        this.initListeners();
    }
    /**
     * Shows roomName both in the editable room-name field and in the selected-map label, then
     * places the cursor after the last character.
     */
    final void updateRoomName() {
        this.roomNameEdit.setText(this.roomName);
        this.selectedMapText.setText(this.roomName);
        this.moveCursorToEnd(this.roomNameEdit);
    }
    final void showWinCountDialog() {
        // The adapter is made once and preselects the current winCount; later picks update it
        // through setSelected.
        if(this.winCountAdapter == null) {
            this.winCountAdapter = new PlayerNumAdapter(Arrays.asList(WIN_COUNTS), this);
            this.winCountAdapter.selectValue(this.winCount);
        }

        if(this.winCountDialog == null) {
            this.winCountDialog = new CommonListDialog(this, R.style.MyDefaultDialog);
            // On a pick, the adapter's number for that position becomes winCount, and the label
            // shows it followed by the people suffix string.
            this.winCountDialog.setTitle(this.getResources().getString(R.string.mm_redblue_win_people)).setAdapter(this.winCountAdapter).setCallback(position -> {
                this.winCountAdapter.setSelected(position.intValue());
                this.winCount = this.winCountAdapter.getNumber(position);
                this.winCountText.setText(this.winCount + this.getResources().getString(R.string.mm_redblue_people));
            });
        }

        this.winCountDialog.show();
    }
    private void initViews() {
        this.createButton = (Button)this.findViewById(R.id.mm_rb_create_game_create_room);
        this.cancelButton = (Button)this.findViewById(R.id.mm_rb_cancel_btn);
        this.roomNameEdit = (EditText)this.findViewById(R.id.mm_rb_create_game_room_edittext);
        // This default name stays until a successful map load calls updateRoomName.
        this.roomNameEdit.setText(this.getResources().getString(R.string.mm_assassin_name));
        this.passwordEdit = (EditText)this.findViewById(R.id.mm_rb_create_game_password_et);
        this.passwordCheckBox = (CheckBox)this.findViewById(R.id.mm_rb_create_game_password_cb);
        this.passwordCheckBox.setOnCheckedChangeListener((button, isChecked) -> this.onPasswordChecked(isChecked));
        this.selectedMapText = (TextView)this.findViewById(R.id.mm_rb_create_game_select_tv);
        this.selectMapLayout = (RelativeLayout)this.findViewById(R.id.mm_rb_create_game_selectmap_rl);
        this.playerCountText = (TextView)this.findViewById(R.id.mm_rb_create_game_roomnum_tv);
        this.rootLayout = (RelativeLayout)this.findViewById(R.id.mm_rb_create_game_rl);
        // The player-count label starts at 6, matching the count createRoom uses when the player
        // dialog was never opened.
        this.playerCountText.setText(this.getString(R.string.mm_redblue_create_players, new Object[]{Integer.valueOf(6)}));
        this.winCountText = (TextView)this.findViewById(R.id.mm_rb_create_win_tv);
        this.winCountText.setText(this.getString(R.string.mm_redblue_create_players, new Object[]{Integer.valueOf(this.winCount)}));
        this.initInputs();
    }
    private void initInputs() {
        this.initRoomNameEditor();
        this.initPasswordListeners();
        // CompoundButton fires its listener only on a real state change, so this call has no
        // effect if the box is already unchecked.
        this.passwordCheckBox.setChecked(false);
        this.moveCursorToEnd(this.roomNameEdit);
    }
    private void initListeners() {
        this.playerCountLayout = (RelativeLayout)this.findViewById(R.id.mm_rb_create_game_roomnum_rl);
        this.winCountLayout = (RelativeLayout)this.findViewById(R.id.mm_rb_create_game_win_rl);
        this.cancelButton.setOnClickListener(view -> this.finish());
        this.createButton.setOnClickListener(view -> this.onCreateClick());
        this.playerCountLayout.setOnClickListener(view -> {
            this.roomNameEdit.clearFocus();
            this.passwordEdit.clearFocus();
            if(this.playerCountDialog == null) {
                // Built lazily with the choices 4, 6, 8 and 10; createRoom reads the chosen count
                // from this dialog.
                this.playerCountDialog = new CreateRoomPlayerDialog(this,
                        CreateRoomPlayerDialog.optionsFrom(new int[]{4, 6, 8, 10}));
            }
            this.playerCountDialog.show(this.playerCountText);
        });
        this.winCountLayout.setOnClickListener(view -> {
            this.roomNameEdit.clearFocus();
            this.passwordEdit.clearFocus();
            this.showWinCountDialog();
        });
        // Tapping the background drops focus from both fields; returning false lets the touch keep
        // being dispatched.
        this.rootLayout.setOnTouchListener((view, event) -> {
            this.roomNameEdit.clearFocus();
            this.passwordEdit.clearFocus();
            return false;
        });
        this.selectMapLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                CreateAssassinActivity.this.roomNameEdit.clearFocus();
                CreateAssassinActivity.this.passwordEdit.clearFocus();
                // The click is reported to analytics with the assassin type before the map dialog
                // opens.
                EventReporter2.reportMiniGameMapDownloadClick("minigame_mapdownload_click","type", "_assassin");
                CreateAssassinActivity.this.showMapSelectDialog();
            }
        });
    }

    private void initPasswordListeners() {
        this.passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the password field ticks the box, which runs onPasswordChecked and
                // fills in the saved password.
                if(hasFocus) {
                    if(!CreateAssassinActivity.this.passwordCheckBox.isChecked()) {
                        CreateAssassinActivity.this.passwordCheckBox.setChecked(true);
                    }
                }

            }
        });
        this.passwordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Logs each change, then hands the new state to onPasswordChecked.
                com.orhanobut.logger.Logger.d("devuser cga box : " + isChecked);
                CreateAssassinActivity.this.onPasswordChecked(isChecked);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flags are reset so a destroyed activity leaves no creation marked as in progress.
        if(this.winCountDialog != null) {
            this.winCountDialog.dismiss();
        }
        creatingRoom = false;
        enteringRoom = false;
    }

    void onPasswordChecked(boolean isChecked) {
        // Checked: load the saved password, focus the field and show the keyboard. Unchecked:
        // clear the text and restore the click-to-set hint.
        if(isChecked) {
            String password = PasswordPrefs.getPassword(AppContext.getApplication());
            this.passwordEdit.requestFocus();
            UiUtils.toggleSoftInput(this, this.passwordEdit, true);
            this.passwordEdit.setHint(R.string.mm_create_game_edit_password);
            this.passwordEdit.setText(password);
            this.moveCursorToEnd(this.passwordEdit);
        } else {
            this.passwordEdit.setText("");
            this.passwordEdit.setHint(R.string.mm_create_game_click_password);
            this.passwordEdit.clearFocus();
        }
    }
    /**
     * Both branches pass the same flags, 0 for show and HIDE_NOT_ALWAYS for hide; with
     * onlyIfActive the toggle happens only while isActive() reports an active input method.
     */
    private void toggleKeyboard(boolean onlyIfActive) {
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        if(onlyIfActive) {
            if (inputMethodManager.isActive()) {
                byte showFlags = 0;
                int hideFlags = 2;
                inputMethodManager.toggleSoftInput(showFlags, hideFlags);
            }
        } else {
            boolean showFlags=false;
            int hideFlags = 2;
            inputMethodManager.toggleSoftInput(showFlags?1:0, hideFlags);
        }

    }
    /**
     * Places a collapsed selection at the text length, so typing continues after the existing
     * text.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable text = editText.getText();
        Selection.setSelection(text, text.length());
    }
    private void initRoomNameEditor() {
        this.roomNameEdit.setOnEditorActionListener((view, actionId, event) -> {
            boolean handled = true;
            // Handled only for the Done action or an Enter key event; anything else returns false
            // so the default handling still runs.
            if(actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                handled = false;
            } else {
                // Move focus to the create button and hide the keyboard
                this.createButton.setFocusable(true);
                // The button is made focusable first, since requestFocus on a non-focusable view
                // does not take focus.
                this.createButton.requestFocus();
                this.createButton.setFocusableInTouchMode(true);
                this.toggleKeyboard(true);
            }
            return handled;
        });
    }
    final void onCreateClick() {
        if(this.creatingRoom) {
            return;
        }
        this.roomName = this.roomNameEdit.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces is rejected as empty.
        if(org.apache.commons.lang3.StringUtils.isEmpty(this.roomName)) {
            ToastUtils.showShortToast(R.string.room_name_empty_hint);
        } else if(org.apache.commons.lang3.StringUtils.isEmpty(this.passwordEdit.getText()) || this.passwordEdit.getText().length() == 4) {
            String password = this.passwordEdit.getText().toString();
            if(org.apache.commons.lang3.StringUtils.isNotEmpty(password)) {
                GameConfigPrefs.setPasswordKey(password);
            }

            this.creatingRoom = true;
            this.createRoom();
        } else {
            ToastUtils.showShortToast(R.string.paswd_input_error_tip);
        }

    }
    private void createRoom() {
        // The emitted value is unused; it only moves the work onto the IO scheduler.
        rx.Observable.just(Integer.valueOf(1)).observeOn(rx.schedulers.Schedulers.io()).subscribe(value -> {
            // Unpack the selected map into a temporary folder and load it as a world
            File worldDir = PathUtils.getTempWorldDir();
            WorldItem item;
            try {
                // Clearing first means the folder holds only what this map's archive unpacks. If
                // selectedMap is null or unpacking finds nothing, the exception lands in this
                // catch, the select-map tip is shown and the flag is cleared.
                FileUtils.clearDirectory(worldDir);
                ZipUtils.unzip(FileUtils.getMapFile(14, this.selectedMap.mapId)
                        .getAbsolutePath(), worldDir.getAbsolutePath(), "utf-8");
                item = WorldScanner.loadWorld(worldDir.listFiles()[0], this);
            } catch (Exception e) {
                UiThreadExecutor.post(() -> ToastUtils.showShortText(this.getResources().getString(R.string.mm_select_map_tip)));
                e.printStackTrace();
                // The flag is always written on the main thread, where onCreateClick reads it.
                UiThreadExecutor.post(() -> this.creatingRoom = false);
                return;
            }
            GameSession.getInstance().reset();
            if(this.playerCountDialog == null) {
                // Without the player dialog the count defaults to 6, the same value shown in the
                // label at start.
                GameConfig.errorCount = 6;
            } else {
                GameConfig.errorCount = this.playerCountDialog.getPlayerCount();
            }
            GameConfig.currentScore = 0;
            GameConfig.winScore = this.winCount;
            EventReporter2.onEvent("AS_create_room");
            // The tasks are added in this order: network check, login, server lookup, version
            // check, room creation with the room name (line breaks and tabs removed), then
            // entering the game with the loaded world.
            this.addSubscription(TaskChain.create()
                    .add(new NetworkCheck(this))
                    .add(new LoginTask(this))
                    .add(new ServerTask(this))
                    .add(new VersionCheck(this))
                    .add(new CreateRoomTask(this, item,
                            this.roomName.replace("\n", "").replace("\t", "").trim(), Constants.getTinyGameMode(this.gameMode),
                            this.mapName, this.passwordEdit.getText().toString().trim(), this.roomType))
                    .add(new EnterGameFlow(this, item, this.netInfo)).build());
            // The guard is cleared as soon as the chain has been passed to addSubscription.
            UiThreadExecutor.post(() -> this.creatingRoom = false);
        }, throwable -> {
            throwable.printStackTrace();
            UiThreadExecutor.post(() -> this.creatingRoom = false);
        });
    }
}
