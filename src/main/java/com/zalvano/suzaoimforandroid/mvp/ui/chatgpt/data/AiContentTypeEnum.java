/*
 * Answer type names. AIChatData.getItemType matches answerType against these names, ignoring case,
 * so renaming a constant changes which strings match.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data;

public enum AiContentTypeEnum {
    Start,
    Text,
    List,
    LLM,
    ES,
    NL2SQL,
    BRL,
    AnsId,
    ConvId,
    SYSTEM_ERROR,
    WelCome,
    Supplement,
    ENTERPRISE,
    ClearLLMContent,
    COMPARE,
    RECOMMEND,
    COMMODITY,
    satisfactionSurvey,
    REPLACE01,
    REPLACE02,
    FORMULA
}
