/*
 * Voice chat floating window plus the record, upload, download and playback flow behind it. A long
 * press on the draggable window records a clip to a local file; releasing stops it and, when audio
 * is enabled, uploads it, after which the upload callback announces the file through ChatJni or
 * the session service depending on whether the game is paused. Incoming clips arrive through
 * handleServerAudio or VoiceMessageListener, are downloaded into the same audio directory and
 * queued, and FloatVoiceWindow shows the sender's nickname while each plays. EventBus events show
 * or hide the window and set the mute flag.
 */
package com.mivelin.multiplayermaster.floatwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.bean.AudioConfigInfo;
import com.mivelin.multiplayermaster.floatwindow.bean.VoicePlayModel;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerAudioInfoSend;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatServerManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.voice.playback.VoicePlayer;
import com.mivelin.multiplayermaster.floatwindow.players.voice.playback.VoicePlayerListener;
import com.mivelin.multiplayermaster.floatwindow.players.voice.record.AmplitudeListener;
import com.mivelin.multiplayermaster.floatwindow.players.voice.record.VoiceRecorder;
import com.mivelin.multiplayermaster.floatwindow.players.voice.transfer.S3Transfer;
import com.mivelin.multiplayermaster.floatwindow.players.voice.transfer.TransferCallback;
import com.mivelin.multiplayermaster.floatwindow.view.FloatVoiceWindow;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.debug.log.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceChatFloatView implements VoicePlayerListener, AmplitudeListener, TransferCallback {

    private S3Transfer storageClient;
    /**
     * Maps transfer ids to file keys for both uploads and downloads; the transfer callbacks look
     * the key up by id.
     */
    private HashMap<Integer, String> downloadFileNames = new HashMap<>();
    /**
     * Sender nicknames per download id, shown by onPlaybackPrepared.
     */
    private HashMap<Integer, String> nickNames = new HashMap<>();
    private Random random;
    private String regionName = "North America";
    private VoiceRecorder voiceRecorder;
    private VoicePlayer voicePlayer;
    /**
     * The head of the queue is the clip currently playing; playNext removes it before starting the
     * next.
     */
    private LinkedList<VoicePlayModel> playQueue = new LinkedList<>();
    private FloatVoiceWindow floatLogo;
    AudioConfigInfo audioConfig = new AudioConfigInfo();
    private boolean longPressing = false;
    /**
     * Package-visible so VoiceMessageListener can check it; it blocks incoming downloads only, not
     * recording.
     */
    boolean muted = false;
    private String localFilePath;
    private String fileName;
    private String audioDirectory;
    private String region;
    private String poolId;
    private String bucketName;
    private Activity activity;
    private GestureDetector gestureDetector;
    private boolean viewShowing = false;
    private Point screenSize = new Point(0, 0);
    /**
     * Static and read directly by ChatViewLayoutTask; null until createChatView runs.
     */
    static WindowManager windowManager;
    static WindowManager.LayoutParams layoutParams;
    View chatRootView = null;
    private ImageView animLogo;
    private ImageView normalLogo;
    private AnimationDrawable loadingAnimation;
    /**
     * End time of the last recording, used for the 3-second cooldown; 0 lets the first press
     * through.
     */
    private long lastRecordTime = 0;


    public VoiceChatFloatView(Activity activity) {
        // Registered here and unregistered only in removeChatView, so show/hide and mute events
        // reach this instance until then.
        EventBusUtils.registerSubscriber(this);
        this.activity = activity;
        initClients();
    }

    /**
     * File keys contain a server-key subfolder, so key K/K_42_1000_77 maps to
     * audioDirectory/K/K_42_1000_77.amr.
     */
    private String filePath(String fileName) {
        return audioDirectory + File.separator + fileName + ".amr";
    }

    private boolean isInsideAudioDirectory(String path) {
        try {
            // The trailing separator stops a sibling such as audio2 from matching the audio
            // prefix, and canonical paths resolve any .. segments in a file name before the check.
            String base = new File(audioDirectory).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so the download is skipped.
            return false;
        }
    }

    private void saveChatPosition(Point position) {
        SharedPreferences sharedPrefs = activity.getSharedPreferences("float_chat_config", Context.MODE_PRIVATE);
        Editor prefsEditor = sharedPrefs.edit();
        prefsEditor.putInt("float_chat_x", position.x).putInt("float_chat_y", position.y).apply();
    }

    final void startDownload(String bucketName, String fileName, String nickName) {
        // Skips silently when the storage client was never created or either name is empty.
        if (storageClient != null && !TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(fileName)) {
            String voicePath = filePath(fileName);
            if (!isInsideAudioDirectory(voicePath)) {
                return;
            }
            int fileId = storageClient.download(voicePath, bucketName, fileName);
            // The id returned by the client is the key later passed to onDownloadComplete.
            downloadFileNames.put(fileId, fileName);
            nickNames.put(fileId, nickName);
        }
    }

    void logVoiceEvent(String voiceEvent) {
        // Tags the event Private when the game is paused and Normal otherwise.
        if (GameState.isPaused()) {
            ServiceHelper.sendParams("event_voice_static", "Private", voiceEvent);
        } else {
            ServiceHelper.sendParams("event_voice_static", "Normal", voiceEvent);
        }
    }

    private void initClients() {
        registerEventListener();
        // All setup shares one try, so an exception leaves every later field unset; the null
        // checks on storageClient and voiceRecorder elsewhere then skip downloads and recording.
        try {
            // The audio configuration is JSON taken from the session id when the game is paused
            // and from the URL otherwise.
            if (GameState.isPaused()) {
                audioConfig = new Gson().fromJson(ServiceHelper.getService().getSessionId(), AudioConfigInfo.class);
            } else {
                audioConfig = new Gson().fromJson(ServiceHelper.getService().getUrl(), AudioConfigInfo.class);
            }
            audioDirectory = com.mivelin.multiplayermaster.core.analytics.FileUtils.appDirPath + File.separator + "audio";
            // Creates the server-key subfolder that generated file keys write into.
            File audioPath = new File(audioDirectory + File.separator + audioConfig.getServerKey());
            if (!audioPath.exists()) {
                audioPath.mkdirs();
            }
            region = audioConfig.getRegion();
            poolId = audioConfig.getPoolID();
            bucketName = audioConfig.getBucketName();
            voiceRecorder = new VoiceRecorder();
            voiceRecorder.setListener(this);
            voicePlayer = new VoicePlayer();
            voicePlayer.setListener(this);
            // One client handles both uploads and downloads, and this object receives both kinds
            // of callback.
            storageClient = new S3Transfer(activity, region, poolId);
            storageClient.setCallback(this);
            floatLogo = new FloatVoiceWindow(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds serverKey/regionName_userId_timestamp_random, where regionName is the server key with
     * spaces turned into underscores: server key EU West, user 42, time 1000 and random 77 give EU
     * West/EU_West_42_1000_77.
     */
    private String generateFileKey() {
        long tsLong = System.currentTimeMillis();
        random = new Random(System.currentTimeMillis());
        // Fallback id kept if reading the user info throws.
        long userId = Integer.MAX_VALUE;
        try {
            userId = GameState.personalInfo.getUserId();
            regionName = audioConfig.getServerKey();
            if (null != regionName) {
                regionName = regionName.replace(' ', '_');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder fileName = new StringBuilder();
        fileName.append(audioConfig.getServerKey()).append(File.separator).append(regionName).append('_').append(userId).append('_').append(tsLong).append('_').append(random.nextInt(100000));
        return fileName.toString();
    }

    @Override
    public void onAmplitude(int amplitude) {
    }

    @Override
    public void onPlaybackComplete() {
        // Moves the queue on before hiding the name window; the next clip's onPlaybackPrepared
        // shows it again.
        playNext();
        if (floatLogo != null) {
            floatLogo.hide();
        }
    }

    @Override
    public void onPlaybackPrepared(int fileId) {
        Logger2.debug("---rkm---" + nickNames.get(fileId));
        if (floatLogo != null) {
            floatLogo.show(nickNames.get(fileId));
        }
    }

    @Override
    public void onPlaybackError(int what, int extra) {
        // A failed clip is dropped like a finished one so the queue keeps moving.
        playNext();
    }

    @Override
    public void onUploadComplete(int fileId) {
        // startUpload stored the upload id in this same map.
        String name = downloadFileNames.get(fileId);
        if (!TextUtils.isEmpty(name)) {
            try {
                // When paused, the clip is announced as a type 12 message through ChatJni;
                // otherwise it is reported to the session service with the region name and game
                // id.
                if (GameState.isPaused()) {
                    ServerAudioInfoSend serverAudioInfoSend = new ServerAudioInfoSend();
                    serverAudioInfoSend.type = 12;
                    serverAudioInfoSend.token = FloatServerManager.token;
                    serverAudioInfoSend.data.nickName = GameState.personalInfo.getNickName();
                    serverAudioInfoSend.data.bucketName = bucketName;
                    serverAudioInfoSend.data.voiceFileName = name;
                    ChatJni.sendMessage(255, new Gson().toJson(serverAudioInfoSend));
                } else {
                    int gameId = GameSession.configParams.gameId;
                    ServiceHelper.getService().reportResult(regionName, gameId, bucketName, name, GameState.personalInfo.getNickName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These run even when the name lookup fails or the announcement throws.
        UmengReporter.reportClickEvent("_success", "result", "voice_click");
        ToastUtils.showShortText("Voice sent!");
        logVoiceEvent("voice_UploadSuccess");
    }

    @Override
    public void onDownloadComplete(int fileId) {
        logVoiceEvent("voice_DownloadSuccess");
        // Rebuilds the local path from the key stored by startDownload, which is the path the
        // client downloaded to.
        String voicePath = filePath(downloadFileNames.get(fileId));
        VoicePlayModel model = new VoicePlayModel();
        model.fileId = fileId;
        model.voicePath = voicePath;
        // Playback starts only when nothing is queued; otherwise the clip waits for playNext.
        // Example: with A playing, B is only appended, and when A finishes it is removed and B
        // plays.
        if (playQueue.size() == 0) {
            voicePlayer.play(model);
        }
        playQueue.add(model);
        if (GameState.isPaused()) {
            UmengReporter.reportAcceptEvent("_battle", "from", "voice_receive");
        } else {
            UmengReporter.reportAcceptEvent("_normal", "from", "voice_receive");
        }
    }

    @Override
    public void onDownloadError(int fileId, Exception ex) {
    }

    @Override
    public void onUploadError(int fileId, Exception ex) {
    }

    private void startUpload() {
        logVoiceEvent("voice_startUpload");
        // Uploads the file written by the last recording under its generated key, which doubles as
        // the remote name.
        int id = storageClient.upload(localFilePath, bucketName, fileName);
        downloadFileNames.put(id, fileName);
    }

    private void startRecording() {
        fileName = generateFileKey();
        localFilePath = filePath(fileName);
        File f = new File(localFilePath);
        // Removes a leftover file at the same path before the recorder writes to it.
        if (f.exists()) {
            f.delete();
        }
        voiceRecorder.prepareRecording(localFilePath);
        voiceRecorder.startRecording();
        animLogo.setVisibility(View.VISIBLE);
        normalLogo.setVisibility(View.GONE);
        // The animated logo's background must be an AnimationDrawable; stopRecording stops this
        // same instance.
        loadingAnimation = (AnimationDrawable) animLogo.getBackground();
        loadingAnimation.start();
    }

    private void stopRecording() {
        loadingAnimation.stop();
        voiceRecorder.stopRecording();
        animLogo.setVisibility(View.GONE);
        normalLogo.setVisibility(View.VISIBLE);
        // The cooldown counts from the end of a recording, not its start.
        lastRecordTime = System.currentTimeMillis();
        // With audio disabled, the recording stays local.
        if (audioConfig.isEnabled()) {
            startUpload();
        }
    }

    private void playNext() {
        // Drops the clip that just ended, then plays the new head if there is one.
        playQueue.pollFirst();
        if (voicePlayer != null && playQueue.size() > 0) {
            voicePlayer.play(playQueue.peekFirst());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createChatView() {
        // Only the first call after construction or after removeChatView builds the window.
        if (chatRootView == null) {
            chatRootView = LayoutInflater.from(this.activity).inflate(R.layout.float_chat_view, null);
            this.windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
            screenSize.x = this.windowManager.getDefaultDisplay().getWidth();
            screenSize.y = this.windowManager.getDefaultDisplay().getHeight();


            this.layoutParams = new WindowManager.LayoutParams();
            this.layoutParams.format = PixelFormat.RGBA_8888;
            // Centered gravity makes the offsets center-relative, which ChatViewLayoutTask relies
            // on.
            this.layoutParams.gravity = Gravity.CENTER;
            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // 100 dp in pixels, e.g. 200 px at density 2.
            this.layoutParams.width = (int) (getDensity() * 100);
            this.layoutParams.height = (int) (getDensity() * 100);

            windowManager.addView(chatRootView, layoutParams);
            animLogo = (ImageView) chatRootView.findViewById(R.id.mm_float_chat_logo_anim);
            normalLogo = (ImageView) chatRootView.findViewById(R.id.mm_float_chat_logo_normal);
            gestureDetector = new GestureDetector(
                    new OnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            Logger2.info("jdoe gestureDetector onSingleTapUp");
                            return false;
                        }

                        @Override
                        public void onShowPress(MotionEvent e) {
                            Logger2.info("jdoe gestureDetector onShowPress");
                        }

                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            return false;
                        }

                        @Override
                        public void onLongPress(MotionEvent e) {
                            Logger2.info("jdoe gestureDetector onLongPress");
                            // onLongPress receives the initial press event, so its action is
                            // ACTION_DOWN; any other action does nothing.
                            switch (e.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    Logger2.info("jdoe gestureDetector onLongPress down");
                                    // Recording is blocked for 3 seconds after the previous one ended
                                    if (System.currentTimeMillis() - lastRecordTime < 3000) {
                                        ToastUtils.showShortText("Voice Chat preparing...");
                                        return;
                                    }
                                    if (voiceRecorder == null) {
                                        return;
                                    }
                                    // Set before recording starts so the touch listener's
                                    // ACTION_UP stops it.
                                    longPressing = true;
                                    logVoiceEvent("voice_record");
                                    if (GameState.isPaused()) {
                                        UmengReporter.reportClickEvent("_battle", "from", "voice_click");
                                    } else {
                                        UmengReporter.reportClickEvent("_normal", "from", "voice_click");
                                    }
                                    startRecording();
                                    break;
                            }

                        }

                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                            Logger2.info("jdoe gestureDetector onFling velocityX : " + velocityX + "   velocityY : " + velocityY);
                            return false;
                        }

                        @Override
                        public boolean onDown(MotionEvent e) {
                            Logger2.info("jdoe gestureDetector onDown");
                            return false;
                        }
                    });

            chatRootView.setOnTouchListener(new OnTouchListener() {

                int viewStartX, viewStartY;
                int downRawX, downRawY;
                int upRawX, upRawY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downRawX = (int) event.getRawX();
                            downRawY = (int) event.getRawY();
                            // Offsets at press time anchor the drag.
                            viewStartX = layoutParams.x;
                            viewStartY = layoutParams.y;
                            break;
                        case MotionEvent.ACTION_UP:
                            Logger2.info("jdoe gestureDetector setOnTouchListener up");
                            upRawX = (int) event.getRawX();
                            upRawY = (int) event.getRawY();
                            // Saves the raw lift point, not the window offsets;
                            // getChatViewPosition returns it as an absolute point.
                            saveChatPosition(new Point(upRawX, upRawY));
                            // Stops only a recording started by a long press; plain drags and taps
                            // skip this.
                            if (longPressing) {
                                Logger2.debug("---rkm---isLongPress");
                                stopRecording();
                                longPressing = false;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int xMove = ((int) event.getRawX()) - downRawX;
                            int yMove = ((int) event.getRawY()) - downRawY;
                            // The window follows the finger: start offset -100, press at raw y
                            // 800, move to 850 gives offset -50.
                            layoutParams.x = viewStartX + xMove;
                            layoutParams.y = viewStartY + yMove;
                            if (viewShowing) {
                                try {
                                    windowManager.updateViewLayout(chatRootView, layoutParams);
                                } catch (IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            }
                    }
                    // Every event, the down included, goes to the gesture detector so it can time
                    // the long press, and its result decides whether this listener consumes the
                    // event.
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }
    }

    private float getDensity() {
        return activity.getResources().getDisplayMetrics().density;
    }

    public void handleServerAudio(ServerAudioInfoSend audioInfoSend) {
        // Incoming clips are ignored while muted, when audio is disabled, or when the storage
        // client was never created.
        if (storageClient != null && audioConfig.isEnabled() && !muted) {
            startDownload(audioInfoSend.data.bucketName, audioInfoSend.data.voiceFileName, audioInfoSend.data.nickName);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueBoxes.FlagBox flag) {
        // true shows the window, false hides it.
        if (flag.getValue()) {
            showChatView();
        } else {
            hideChatView();
        }
    }

    public void removeChatView() {
        // Removes the window only while it is attached, but unregistering happens either way, so
        // later show/hide events no longer arrive.
        if (chatRootView != null && chatRootView.getParent() != null) {
            windowManager.removeView(chatRootView);
            chatRootView = null;
            viewShowing = false;
        }
        EventBusUtils.unregisterSubscriber(this);
    }

    /**
     * Absolute point for ChatViewLayoutTask: the saved coordinates, or for a missing one the right
     * edge minus the window width and y 260, e.g. 1080 - 200 = 880 at density 2. It needs
     * createChatView to have set windowManager and layoutParams.
     */
    final Point getChatViewPosition() {
        SharedPreferences sharedPrefs = activity.getSharedPreferences("float_chat_config", Context.MODE_PRIVATE);
        int x = sharedPrefs.getInt("float_chat_x", -1);
        int y = sharedPrefs.getInt("float_chat_y", -1);
        if (x < 0 || y < 0) {
            Point display = new Point();
            display.x = this.windowManager.getDefaultDisplay().getWidth();
            display.y = this.windowManager.getDefaultDisplay().getHeight();
            if (x < 0) {
                x = display.x - this.layoutParams.width;
            }
            if (y < 0) {
                y = 260;
            }
        }
        Logger2.info("jdoe chat view x : " + x + "   y : " + y);
        return new Point(x, y);
    }

    /**
     * Returns (0, 0) until createChatView fills screenSize.
     */
    final Point getScreenCenter() {
        Logger2.info("jdoe chat view screenPoint x : " + screenSize.x + "   screenPoint y : " + screenSize.y);
        return new Point(screenSize.x / 2, screenSize.y / 2);
    }

    public void refreshChatView() {
        if (chatRootView != null) {
            DensityUtil.detachFromParent(chatRootView);
        }
    }

    public void showChatView() {
        createChatView();
        Logger2.info("jdoe chat view show");
        // createChatView runs on every call, but repositioning happens only when the window was
        // not already showing.
        if (!viewShowing) {
            DensityUtil.detachFromParent(chatRootView);
            DensityUtil.detachFromParent(activity.getWindow().getDecorView());
            chatRootView.setVisibility(View.VISIBLE);
            viewShowing = true;
            Logger2.info("jdoe chat view sendMessage");
            // Hands repositioning to ChatViewLayoutTask, which applies the saved position to the
            // window added above.
            SubscriptionUtils.runAsync(ChatViewLayoutTask.create(this));
        }
    }

    public void hideChatView() {
        if (viewShowing) {
            // The window stays added; only its visibility changes.
            chatRootView.setVisibility(View.GONE);
            viewShowing = false;
        }
    }

    public void registerEventListener() {
        // Routes incoming voice message events to startDownload through VoiceMessageListener.
        FloatEventBus.register(FloatEventBus.EventType.ON_VOICE_MESSAGE, VoiceMessageListener.create(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueBoxes.BooleanBox flag) {
        // Sets the mute flag that is checked before each incoming download.
        muted = flag.getValue();
    }
}
