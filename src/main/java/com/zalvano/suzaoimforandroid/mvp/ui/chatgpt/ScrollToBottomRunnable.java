/*
 * Scrolls the fragment's message list to the index of the last entry in its chat message list.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

class ScrollToBottomRunnable implements Runnable {

    final AIChatFragment fragment;

    ScrollToBottomRunnable(AIChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.rvMessage.scrollToPosition(fragment.mChatMessageList.size() - 1);
    }
}
