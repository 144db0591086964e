package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

/**
 * queryType sent with a question to the bot API: how the question was entered.
 */
public enum AIChatAPIQueryTypeEnum {
    TextInput(1),
    PresetSuggest(2),
    RecommendSuggest(3),
    ReplaceInput(4);

    private final int id;

    AIChatAPIQueryTypeEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
