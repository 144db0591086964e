/*
 * Gson type token that captures the full List<AIChatData> type so a JSON array can be parsed into
 * that list, and keeps a reference to the calling fragment.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt;

import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AIChatDataListTypeToken extends TypeToken<List<AIChatData>> {

    final AIChatFragment fragment;

    AIChatDataListTypeToken(AIChatFragment fragment) {
        this.fragment = fragment;
    }
}
