/*
 * Sets up and launches a game room. It fetches a map list from MapApi and keeps only maps whose
 * local file passes an MD5 check. The user then picks a map, a room name, an optional
 * four-character password, a player count and a duration. A map choice feeds mapName, and
 * refreshMapName copies it into both the room-name field and the map label; createRoom later reads
 * the room name back from that field. On create, input is checked on the UI thread, and
 * startRoomCreation then unzips the chosen map into a temp world directory on an IO thread, writes
 * player count, round and duration into static GameConfig fields, and queues a TaskChain of
 * checks, room creation and game entry.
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
import com.mivelin.multiplayermaster.adapter.PlayerNumAdapter;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.bean.NetInfo;
import com.mivelin.multiplayermaster.core.config.GameConfig;
import com.mivelin.multiplayermaster.core.model.Constants;
import com.mivelin.multiplayermaster.core.model.TinyGameMapInfo;
import com.mivelin.multiplayermaster.core.net.MapApi;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.chain.TaskChain;
import com.mivelin.multiplayermaster.core.thread.UiThreadExecutor;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.analytics.UiUtils;
import com.mivelin.multiplayermaster.core.util.PathUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.players.DebouncedClickListener;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.password.PasswordPrefs;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.EnterGameFlow;
import com.mivelin.multiplayermaster.ui.CreateRoomPlayerDialog;
import com.mivelin.multiplayermaster.ui.dialog.CommonListDialog;
import com.mivelin.multiplayermaster.ui.dialog.MapSelectDialog;
import com.mivelin.multiplayermaster.utils.ZipUtils;
import com.mivelin.multiplayermaster.utils.check.RoomPreCheck;
import com.mivelin.multiplayermaster.utils.check.RoomStateCheck;
import com.mivelin.multiplayermaster.utils.step.CreateRoomStep;
import com.mivelin.multiplayermaster.utils.step.GamePrepareStep;
import com.mivelin.multiplayermaster.utils.step.RoomPrepareStep;
import com.mivelin.multiplayermaster.h.WorldScanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateWarOfVocationActivity extends BaseActivity {

    /**
     * Filled by loadMapList. resetMapList clears and refills this same list instance rather than
     * replacing it, so the object handed to MapSelectDialog at construction is the one that later
     * requests refill.
     */
    List<TinyGameMapInfo> mapList;
    /**
     * Null until a map request returns a non-empty list or the user picks from the dialog. An
     * empty result leaves any earlier selection in place. startRoomCreation reads its mapId.
     */
    TinyGameMapInfo selectedMap;

    /**
     * Holds the selected map's name until createRoom overwrites it with the trimmed room-name
     * text, which is what CreateRoomStep finally receives.
     */
    String mapName = "";
    /**
     * Assigned only when the user picks a map in the dialog; the automatic first-map selection in
     * requestMapList leaves it empty.
     */
    String mapFileName = "";

    boolean roomCreating = false;
    boolean passwordSet = false;
    int playerCount = 1;
    NetInfo worldInfo;

    private static final Integer[] MINUTE_OPTIONS = {5,10,15,20,25};
    private static final Integer[] DURATION_OPTIONS = {5,10,15,20,25};

    private int  counter2 = 0;

    Button createRoomButton = null;
    private Button cancelButton = null;
    EditText roomNameEdit = null;
    EditText passwordEdit = null;
    private CheckBox passwordCheck = null;

    TextView timeView = null;

    private String worldPath = "/games/com.mojang/.tinygmMcWorlds/";

    /**
     * Converted through Constants.getTinyGameMode when the room is created.
     */
    int gameMode = 1;
    /**
     * Default shown in timeView and preselected in the duration picker; copied into
     * GameConfig.durationMinutes on creation.
     */
    int durationMinutes = 10;

    private MapSelectDialog mapDialog = null;


    /**
     * 只保留本地已存在且校验通过的地图，加入地图列表
     * @param example
     */
    private void loadMapList(List<TgMapResource.ResultBean.ApiOnlineResourcesBean> example) {
        for (TgMapResource.ResultBean.ApiOnlineResourcesBean b : example) {
            int id = b.getId();
            String fileMd5 = b.getFileMd5();
            String name = b.getName();
            // Only entries whose local file matches the server MD5 are kept, and the others are
            // dropped silently, so the list can end up empty even when the server returned maps.
            // The leading 1 is the same value passed to MapApi.getMapList, MapSelectDialog and
            // FileUtils.getMapFile.
            if (FileUtils.verifyFileMd5(1, id, fileMd5)) {
                TinyGameMapInfo mapinfo = new TinyGameMapInfo(id, fileMd5, name);
                mapinfo.isLegalMap = true;
                mapList.add(mapinfo);
            }
        }
    }

    private RelativeLayout rootLayout;


    /**
     * Checking the box reads the saved password from PasswordPrefs into the field, focuses it and
     * opens the keyboard. Unchecking empties the field, so createRoom then treats the room as
     * having no password.
     */
    private void togglePassword(boolean checked){
        if (checked) {
            String pass = PasswordPrefs.getPassword(AppContext.getApplication());
            //显示
            passwordEdit.requestFocus();
            UiUtils.toggleSoftInput(CreateWarOfVocationActivity.this,passwordEdit,true);
            passwordEdit.setHint(R.string.mm_create_game_edit_password);
            passwordEdit.setText(pass);
            moveCursorToEnd(passwordEdit);
        } else {
            //关闭
            passwordEdit.setText("");
            passwordEdit.setHint(R.string.mm_create_game_click_password);
            passwordEdit.clearFocus();
        }
    }

    /**
     * With show true, the toggle fires only when the input method reports active; with false it
     * toggles unconditionally. Because toggleSoftInput flips the current state, two calls restore
     * it.
     */
    private void toggleKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            if (imm.isActive()) {
                imm.toggleSoftInput(0, 2);
            }
        } else {
            imm.toggleSoftInput(0, 2);
        }
    }

    private void requestMapList(){
        resetMapList();
        // The result is observed on the Android main thread because both callbacks touch views.
        // The create button is re-enabled on success and on failure alike.
        MapApi.getMapList(1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(list -> {
                    loadMapList(list);
                    // An empty filtered list blanks mapName, so refreshMapName clears the
                    // room-name field and createRoom refuses until the user types a name.
                    if (mapList.size() == 0) {
                        mapName = "";
                    } else {
                        // The first verified map becomes the default selection, and its name
                        // becomes both the label and the initial room name.
                        selectedMap = mapList.get(0);
                        mapName = selectedMap.mapName;
                    }
                    createRoomButton.setEnabled(true);
                    refreshMapName();
                }, e -> {
                    createRoomButton.setEnabled(true);
                    ToastUtils.showShortText(getResources().getString(R.string.mm_select_map_tip));
        });
    }

    /**
     * Creates the list on the first call and otherwise clears it in place, so a refresh starts
     * from empty and loadMapList only appends.
     */
    private void resetMapList(){
        if(mapList == null){
            mapList = new ArrayList<>();
        } else {
            mapList.clear();
        }
    }

    private void showMapDialog(){
        // The dialog is built once; later opens reuse it and only update the preselected map and
        // the selection listener.
        if(mapDialog == null){
            mapDialog = new MapSelectDialog(this, 1, mapList);
        }
        mapDialog.selectMap(selectedMap);
        // Picking a map sets both mapFileName and mapName to its name and pushes it into the room
        // field, replacing any name the user typed.
        mapDialog.setMapSelectListener(info -> {
            selectedMap = info;
            mapFileName = selectedMap.mapName;
            mapName = mapFileName;
            refreshMapName();
        });
        mapDialog.show();
    }

    private TextView mapNameView;

    /**
     * Copies mapName into the room-name field and the map label, then puts the cursor after the
     * text so typing appends.
     */
    final void refreshMapName(){
        roomNameEdit.setText(mapName);
        mapNameView.setText(mapName);
        moveCursorToEnd(roomNameEdit);
    }

    private RelativeLayout selectMapLayout;

    private RelativeLayout roomNumLayout;
    TextView roomNumView;

    private RelativeLayout winLayout;

    private void bindViews(){
        createRoomButton = (Button)this.findViewById(R.id.mm_rb_create_game_create_room);
        cancelButton=(Button)this.  findViewById(R.id.mm_rb_cancel_btn);
        roomNameEdit=(EditText)this.findViewById(R.id.mm_rb_create_game_room_edittext);
        // Initial room name. requestMapList replaces it with the first map's name, or with an
        // empty string, once the list arrives.
        roomNameEdit.setText(getString(R.string.mm_game_war_v_name));
        passwordEdit=(EditText)this.findViewById(R.id.mm_rb_create_game_password_et);
        passwordCheck=(CheckBox) this.findViewById(R.id.mm_rb_create_game_password_cb);
        // This listener is replaced later by setupFocusListeners, called through initDefaults,
        // whose listener also calls togglePassword.
        passwordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> togglePassword(isChecked));

        mapNameView = ((TextView)this.findViewById(R.id.mm_rb_create_game_select_tv));

        timeView =(TextView) this.findViewById(R.id.mm_rb_create_game_time_tv);
        timeView.setText(durationMinutes + " mins");

        roomNumView =(TextView) this.findViewById(R.id.mm_rb_create_game_roomnum_tv);

        rootLayout = (RelativeLayout) this.findViewById(R.id.mm_rb_create_game_rl);

        selectMapLayout = (RelativeLayout) this.findViewById(R.id.mm_rb_create_game_selectmap_rl);

        // The label starts at 6 players, the same count startRoomCreation falls back to when the
        // player dialog was never opened.
        roomNumView.setText(getString(R.string.mm_redblue_create_players, Integer.valueOf(6)));

        // initDefaults needs roomNameEdit, passwordEdit and passwordCheck, so it runs only after
        // they are looked up.
        initDefaults();
    }

    private void initDefaults(){
        setupRoomNameEditor();
        setupFocusListeners();
        passwordCheck.setChecked(false);
        moveCursorToEnd(roomNameEdit);
    }

    private void bindListeners(){
        roomNumLayout=  (RelativeLayout) this.findViewById(R.id.mm_rb_create_game_roomnum_rl);
        winLayout = (RelativeLayout)this.findViewById(R.id.mm_rb_create_game_win_rl);

        cancelButton.setOnClickListener(v -> finish());
        createRoomButton.setOnClickListener(v -> createRoom());
        roomNumLayout.setOnClickListener(v -> {
            roomNameEdit.clearFocus();
            passwordEdit.clearFocus();
            // Created lazily on the first tap; startRoomCreation reads its player count only if it
            // exists.
            if (playerCountDialog == null) {
                playerCountDialog = new CreateRoomPlayerDialog(this, CreateRoomPlayerDialog.defaultOptions());
            }
            playerCountDialog.show(roomNumView);
        });

        // Returning false leaves the touch unconsumed, so normal handling still runs after the
        // fields lose focus.
        rootLayout.setOnTouchListener((v, event) -> {
            roomNameEdit.clearFocus();
            passwordEdit.clearFocus();
            return false;
        });

        winLayout.setOnClickListener(v -> {
            roomNameEdit.clearFocus();
            passwordEdit.clearFocus();
            showDurationDialog();
        });

        selectMapLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                //清除输入框焦点
                roomNameEdit.clearFocus();
                passwordEdit.clearFocus();
                // The analytics event is sent before the dialog opens; the debounced listener
                // limits repeated taps.
                EventReporter2.reportMiniGameMapDownloadClick("minigame_mapdownload_click", "type", "_Brawl Of Heroes");
                showMapDialog();
            }
        });
    }

    private CommonListDialog durationDialog;
    PlayerNumAdapter durationPicker;

    final void showDurationDialog(){
        // Adapter and dialog are each built once. The adapter preselects durationMinutes only at
        // creation, and later choices are kept by setSelected in the callback.
        if(durationPicker == null){
            durationPicker = new PlayerNumAdapter(Arrays.asList(DURATION_OPTIONS), this);
            durationPicker.setSuffix(" mins");
            durationPicker.selectValue(durationMinutes);
        }
        if(durationDialog == null){
            durationDialog = new CommonListDialog(this, R.style.MyDefaultDialog);
            durationDialog.setTitle("Set Duration Time").setAdapter(durationPicker).setCallback(minutes -> {
                durationPicker.setSelected(minutes.intValue());
                // The callback value goes to setSelected and also to getNumber, whose result
                // becomes the duration shown here and later written to GameConfig.
                durationMinutes = durationPicker.getNumber(minutes);
                timeView.setText(durationMinutes + " mins");
            });
        }
        durationDialog.show();
    }

    private void setupFocusListeners(){
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the password field ticks the box, and the checked listener then loads
                // the saved password and opens the keyboard.
                if(hasFocus && !passwordCheck.isChecked()){
                    passwordCheck.setChecked(true);
                }
            }
        });

        passwordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                com.orhanobut.logger.Logger.d("huehn cga box : "+isChecked);
                togglePassword(isChecked);
            }
        });
    }

    CreateRoomPlayerDialog playerCountDialog;

    final void createRoom(){
        // The room name is trimmed, so whitespace-only input counts as empty and shows the
        // room-name hint.
        mapName = roomNameEdit.getText().toString().trim();
        if (!org.apache.commons.lang3.StringUtils.isEmpty(mapName)) {
            // The password must be empty or exactly four characters: "12" shows the error toast,
            // while "" and "1234" continue.
            if (!org.apache.commons.lang3.StringUtils.isEmpty(passwordEdit.getText()) && passwordEdit.getText().length() != 4) {
                ToastUtils.showShortToast(R.string.paswd_input_error_tip);
            } else {
                String pasword = passwordEdit.getText().toString();
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(pasword)) {
                    // Only a non-empty password is saved via GameConfigPrefs; an empty one leaves
                    // the stored key unchanged.
                    GameConfigPrefs.setPasswordKey(pasword);
                }
                startRoomCreation();
            }
        } else {
            ToastUtils.showShortToast(R.string.room_name_empty_hint);
        }
    }

    private void setupRoomNameEditor(){
        roomNameEdit.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = true;
            // Handled when the action is Done or the event is an Enter key. Otherwise false is
            // returned, so the editor's default action runs.
            if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                handled = false;
            } else {
                // Focus moves to the create button, which is made focusable first so that
                // requestFocus can take it.
                createRoomButton.setFocusable(true);
                createRoomButton.requestFocus();
                createRoomButton.setFocusableInTouchMode(true);
                toggleKeyboard(true);
            }
            return handled;
        });
    }

    private void startRoomCreation(){
        // The emitted 1 only triggers the block; its value is never read.
        rx.Observable.just(Integer.valueOf(1)).observeOn(rx.schedulers.Schedulers.io()).subscribe(value -> {
            // Runs on the scheduler from rx.schedulers.Schedulers.d() rather than the UI thread, because clearing the
            // temp directory and unzipping the map is file work. The toast in the catch block is
            // therefore posted back through UiThreadExecutor.
            File worldDir = PathUtils.getTempWorldDir();
            WorldItem item;
            try {
                // The temp directory is emptied before unzipping so that listFiles()[0] picks the
                // folder from this map. Any exception here, including one from a null selectedMap
                // or an empty directory, lands in the catch and stops creation.
                FileUtils.clearDirectory(worldDir);
                ZipUtils.unzip(FileUtils.getMapFile(1, selectedMap.mapId)
                        .getAbsolutePath(), worldDir.getAbsolutePath(), "utf-8");
                item = WorldScanner.loadWorld(worldDir.listFiles()[0], this);
            } catch (Exception e) {
                UiThreadExecutor.post(() -> ToastUtils.showShortText(getResources().getString(R.string.mm_select_map_tip)));
                e.printStackTrace();
                return;
            }
            // The shared session and the static GameConfig values are reset and filled before the
            // chain is built.
            GameSession.getInstance().reset();
            if (playerCountDialog == null) {
                // Without the player dialog, the count falls back to 6, matching the label set in
                // bindViews.
                GameConfig.errorCount = 6;
            } else {
                GameConfig.errorCount = playerCountDialog.getPlayerCount();
            }
            GameConfig.currentRound = 0;
            GameConfig.durationMinutes = durationMinutes;
            EventReporter2.reportHeroesCreateRoom("heroes_create_room");
            // Steps are added in this order: pre-check, room preparation, game preparation, state
            // check, room creation, then game entry. Room creation receives the name with newlines
            // and tabs stripped, the mode, mapFileName, the trimmed password and playerCount. The
            // built chain is registered through addSubscription.
            addSubscription(TaskChain.create()
                    .add(new RoomPreCheck(this))
                    .add(new RoomPrepareStep(this))
                    .add(new GamePrepareStep(this))
                    .add(new RoomStateCheck(this))
                    .add(new CreateRoomStep(this, item,
                            mapName.replace("\n", "").replace("\t", "").trim(), Constants.getTinyGameMode(gameMode),
                            mapFileName, passwordEdit.getText().toString().trim(), playerCount))
                    .add(new EnterGameFlow(this, item, worldInfo)).build());
        }, e -> {

        });
    }

    /**
     * Collapses the selection to the end of the text; for example, "abc" puts the cursor at index
     * 3.
     */
    public void moveCursorToEnd(EditText editText) {
        Editable ea = editText.getText();
        Selection.setSelection(ea, ea.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 refreshes the map list whatever the result code, clearing and refilling
        // the shared list.
        if(requestCode == 3){
            requestMapList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_create_war_of_vocation);

        // Views must be bound first, because requestMapList's callbacks and bindListeners both use
        // the fields set here.
        bindViews();
        requestMapList();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The duration dialog is dismissed only if it was ever created; the creating and password
        // flags are then cleared.
        if(durationDialog != null){
            durationDialog.dismiss();
        }
        roomCreating = false;
        passwordSet = false;
    }
}
