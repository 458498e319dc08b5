/*
 * Turns a voice message event into a download on VoiceChatFloatView, unless audio is disabled or
 * the view is muted.
 */
package com.mivelin.multiplayermaster.floatwindow;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;

final class VoiceMessageListener implements FloatEventBus.EventListener {

    private final VoiceChatFloatView chatView;

    private VoiceMessageListener(VoiceChatFloatView chatView) {
        this.chatView = chatView;
    }

    public static FloatEventBus.EventListener create(VoiceChatFloatView chatView) {
        return new VoiceMessageListener(chatView);
    }

    @Override
    public void onEvent(Object[] args) {
        // Arguments are read as bucket name, file key and sender nickname, in that order, and must
        // all be strings.
        String bucketName = (String) args[0];
        String name = (String) args[1];
        String nickName = (String) args[2];
        if (chatView.audioConfig.isEnabled() && !chatView.muted) {
            chatView.logVoiceEvent("voice_StartDownload");
            chatView.startDownload(bucketName, name, nickName);
        }
    }
}
