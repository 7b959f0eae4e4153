package com.dorlevik.mobilefieldwork.module.im.view;

/**
 * Told when a chat opened for a notice comes back.
 */
public interface ChatNoticeCallback {
    void onChatFinished();
}
