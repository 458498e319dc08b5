/*
 * Keeps a per-client skin cache and applies skins through the shared SkinTaskQueue. onNext binds
 * the processor, creates the cache, and subscribes to PlayerSkinInfo from DataCache, to peer reset
 * messages and to the event bus. onCompleted undoes all of this and drops the cache, so only calls
 * made between the two take effect. Each newly applied skin is parsed once and may first pass
 * through the processor. It may also be broadcast as a SkinSyncMessage, and the task's isCancelled
 * hook sends its hex data natively, with sends spaced 60 ms apart.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;
import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.DynamicJsonSkinMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ResultObserver;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkinHandlerBase implements ResultObserver<SkinProcessor> {

    /**
     * Set by onNext. When null, typed skins are parsed without processing.
     */
    private SkinProcessor skinProvider;
    private Map<String, SkinInfo> skinCache;
    /**
     * Time of the last send, or the scheduled time of the latest delayed send, so it can run ahead
     * of the clock.
     */
    private long lastSendTime;

    @Override
    public void onCompleted() {
        EventBusUtils.unregisterSubscriber(this);
        DataCache.getInstance().unregisterObserver(this, PlayerSkinInfo.class);
        FloatWatchManager.getInstance().removeHandler(PeerResetSkinMsg.class);
        skinCache = null;
    }

    @Override
    public void onNext(SkinProcessor provider) {
        skinProvider = provider;
        // skinCache is null until onNext, so earlier calls to removeSkinEntry throw.
        skinCache = new ArrayMap<>();
        DataCache.getInstance().registerObserver(this, PlayerSkinInfo.class);
        FloatWatchManager.getInstance().registerHandler(PeerResetSkinMsg.class, PeerResetSkinSubscriber.create(this));
        EventBusUtils.registerSubscriber(this);
    }

    /**
     * Does nothing in the base class. SkinSyncHandler overrides it to drop its synced entry.
     */
    void onSkinRemoved(String clientId) {

    }

    void applySkin(final String clientId, final SkinInfo skinInfo) {
        SkinTaskQueue.getInstance().enqueue(new SkinTask() {

            @Override
            public boolean execute() {
                boolean fireSkinSyncEvent = true;
                // A task that runs after onCompleted finds the cache null and applies nothing.
                if (skinCache == null) {
                    return false;
                }
                SkinInfo info = skinCache.get(clientId);
                DynamicJsonSkinMgr.getInstance().onSkinApply(clientId);
                // A skin is applied only when the cache has no entry for the client or the skin id
                // differs. An equal id makes execute return false, and nothing is parsed or
                // broadcast.
                if (info == null || !StringUtils.equalsNullSafe(info.getSkinId(), skinInfo.getSkinId())) {
                    skinCache.put(clientId, skinInfo);

                    if (!skinInfo.isParse()) {
                        if (!TextUtils.isEmpty(skinInfo.getSkinType()) && !skinInfo.getSkinType().equals("send_skin_data_type") && skinProvider != null) {
                            // The id is saved and restored around process, so the cache and any
                            // sync message keep the id that was received whatever process does.
                            String skinTmpId = skinInfo.getSkinId();
                            skinProvider.process(skinInfo);
                            skinInfo.setSkinId(skinTmpId);
                        }

                        // Runs only for skins not yet parsed, and runs whether or not the
                        // processor did.
                        skinInfo.parseSkin();
                    }
                    // The sync handler broadcasts whenever skinMap lacks this skin id. The base
                    // handler broadcasts only skins flagged for sending and then clears the flag,
                    // so a repeated apply sends nothing.
                    if (SkinHandlerBase.this instanceof SkinSyncHandler) {
                        info = ((SkinSyncHandler) SkinHandlerBase.this).skinMap.get(clientId);
                        if (info == null || !StringUtils.equalsNullSafe(info.getSkinId(), skinInfo.getSkinId())) {
                            try {
                                // Null data goes out as an empty string. Bytes become one char
                                // each through ISO-8859-1, which SkinEntryCallback reverses on
                                // receipt.
                                String data = skinInfo.getData() == null ? "" : new String(skinInfo.getData(), "ISO8859-1");
                                FloatWatchManager.getInstance().send(new SkinSyncMessage(clientId, data, skinInfo.getSkinId(), skinInfo.getSkinType()));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            if (skinInfo.isSendSkin()) {
                                String data = skinInfo.getData() == null ? "" : new String(skinInfo.getData(), "ISO8859-1");
                                FloatWatchManager.getInstance().send(new SkinSyncMessage(clientId, data, skinInfo.getSkinId(), skinInfo.getSkinType()));
                                skinInfo.setSendSkin(false);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    fireSkinSyncEvent = false;
                }
                return fireSkinSyncEvent;
            }

            @Override
            public boolean isCancelled() {
                // Valid skins push their hex data to the native layer here. The hook returns true
                // in every case.
                if (skinInfo.isValid()) {
                    sendSkinData(clientId, skinInfo.getHexData());
                }
                return true;
            }
        });
    }

    // sends at most once per 60 ms; later calls are delayed
    private void sendSkinData(String clientId, String data) {
        // A direct send needs more than 60 ms since lastSendTime, whether that time was a real
        // send or a scheduled one.
        if (System.currentTimeMillis() - lastSendTime > 60L) {
            AimJni.send(clientId, data);
            lastSendTime = System.currentTimeMillis();
        } else {
            // For example, with lastSendTime 1000 and now 1030, the send waits 30 ms and
            // lastSendTime becomes 1060. A call at 1040 then waits 80 ms, and lastSendTime becomes
            // 1120.
            rx.Observable.timer(lastSendTime + 60L - System.currentTimeMillis(),
                    TimeUnit.MILLISECONDS).subscribe(DelayedSkinSender.create(clientId, data));
            lastSendTime += 60L;
        }
    }

    void removeSkinEntry(String clientId) {
        skinCache.remove(clientId);
    }

    void resetSkinFor(String clientId) {
        // Before onNext or after onCompleted the cache is null, so the reset is dropped, including
        // the native clear.
        if (skinCache == null) {
            return;
        }
        skinCache.remove(clientId);
        // The native reset goes through the frame callback queue rather than being sent directly.
        FrameCallbackQueue.getInstance().post(ClearSkinRunnable.create(clientId));
    }

    /**
     * Sticky subscription on the main thread. Registering in onNext also delivers the most recent
     * sticky PlayerSkinInfo, and each of its entries is then applied one by one through
     * SkinEntryCallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(PlayerSkinInfo playerSkinInfo) {
        rx.Observable.from(playerSkinInfo.clientId2Skin.entrySet()).subscribe(SkinEntryCallback.create(this, playerSkinInfo));
    }


}
