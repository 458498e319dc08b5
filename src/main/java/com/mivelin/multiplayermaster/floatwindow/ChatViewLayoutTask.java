/*
 * Runnable that moves the voice chat window to its saved or default spot by turning the absolute
 * point from VoiceChatFloatView into offsets from the screen center and pushing them through the
 * shared window manager.
 */
package com.mivelin.multiplayermaster.floatwindow;

import android.graphics.Point;

final class ChatViewLayoutTask implements Runnable {

    private final VoiceChatFloatView chatView;

    private ChatViewLayoutTask(VoiceChatFloatView contactLayout) {
        this.chatView = contactLayout;
    }

    public static Runnable create(VoiceChatFloatView contactLayout) {
        return new ChatViewLayoutTask(contactLayout);
    }

    @Override
    public void run() {
        // Layout params are relative to the screen center because of the centered gravity
        Point chatPosition = chatView.getChatViewPosition();
        Point screenCenter = chatView.getScreenCenter();
        // Example: on a 1080x1920 screen the center is (540, 960), so a saved point (900, 260)
        // becomes offsets (360, -700).
        chatView.layoutParams.x = chatPosition.x - screenCenter.x;
        chatView.layoutParams.y = chatPosition.y - screenCenter.y;
        chatView.windowManager.updateViewLayout(chatView.chatRootView, chatView.layoutParams);
    }
}
