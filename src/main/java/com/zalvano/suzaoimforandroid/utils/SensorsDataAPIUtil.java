/*
 * Holds the analytics event-ID constants and static wrappers around SensorsDataAPI. Each timer and
 * track wrapper opens the multi-process MMKV store and creates a 20-character session id through
 * RandomStringGenerator if none is stored, then forwards the call. trackTimerEnd and track merge
 * the caller's properties with that session id and pass them as a JSON string under
 * "$element_content". track also drops a repeat of the same "S" event within two seconds, using
 * the static mEventId and mEventTime; login forwards straight to the SDK with no store check.
 */
package com.zalvano.suzaoimforandroid.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mmkv.MMKV;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the Sensors Analytics SDK. Nothing is sent unless a user token is stored in the
 * "SP_ALTEVAN_DATA" MMKV store, and every sent event carries a shared session id.
 */
public class SensorsDataAPIUtil {
    public static final String TAG = "SensorsDataAPIUtil";
    //冷启动广告曝光页面
    public static final String EVENT_ID_SHOW_WELCOME_AD = "S100101";
    //冷启动广告点击事件
    public static final String EVENT_ID_CLICK_WELCOME_AD = "C100101";
    //欢迎页建议点击事件
    public static final String EVENT_ID_CLICK_WELCOME_SUGGEST = "C100102";
    //重新推荐的建议
    public static final String EVENT_ID_CLICK_WELCOME_SUGGEST_REFRESH = "C100103";
    //开始新的对话
    public static final String EVENT_ID_CLICK_CREATE_NEWCONV = "C100105";

    //点击右上角【三】事件
    public static final String EVENT_ID_CLICK_AICHAT_MORE = "C100104";
    //右上角【…】标准化对话弹窗
    public static final String EVENT_ID_CLICK_AICHAT_MORE_HISTORY = "C100117";
    //右上角【…】自由对话弹窗
    public static final String EVENT_ID_CLICK_AICHAT_MORE_CLEAR_CONTEXT = "C100118";
    //右上角【…】清空对话
    public static final String EVENT_ID_CLICK_AICHAT_MORE_CLEAR = "C100119";

    //AI会话页面曝光
    public static final String EVENT_ID_EXPOSURE_AICHAT_PAGE = "E100101";

    //saas大模型推荐事件
    //List:noBrandNoGrade, brand, petCopolymer, petGhg
    public static final String EVENT_ID_SHOW_LLM_RECOMMEND = "S100103";

    //独白指令推荐事件 添加自定义bert标签
    public static final String EVENT_ID_CLICK_LLM_RECOMMEND = "C100106";


    //saas大模型线索事件
    public static final String EVENT_ID_SHOW_LLM_CLUE = "S100104";


    //saas大模型线索点击事件
    public static final String EVENT_ID_CLICK_LLM_CLUE = "C100107";

    //AI会话卡片曝光
    public static final String EVENT_ID_SHOW_LLM_BERT = "S100107";

    //AI会话查看详情
    public static final String EVENT_ID_CLICK_LLM_BERT = "C100108";

    //AI问答建议标准化返回结果添加更多推荐
    public static final String EVENT_ID_CLICK_LLM_BERT_PK_PLASTIC = "C100109";

    //AI问答建议标准化返回结果和自由对话添加拨号
    public static final String EVENT_ID_CLICK_LLM_BERT_CALLPHONE = "C100112";

    //AI问答建议标准化返回结果添加更多推荐1-3
    public static final String EVENT_ID_CLICK_LLM_BERT_MORE = "C100113";

    //AI问答再次提问
    public static final String EVENT_ID_CLICK_LLM_RESTART = "C100115";

    //AI问答回答中停止
    public static final String EVENT_ID_CLICK_LLM_STOP = "C100116";

    //saas大模型推荐事件 添加自定义建议标签
    //List:noBrandNoGrade, brand, petCopolymer, petGhg
    public static final String EVENT_ID_SHOW_WELCOME_SUGGEST = "S100102";

    //推荐塑料
    public static final String EVENT_ID_SHOW_PLASTIC_DETAIL_ENTERPRISE = "S100105";

    //塑料详情 推荐企业的Saas事件
    //位置：折叠前0和折叠后1
    public static final String EVENT_ID_CLICK_PLASTIC_DETAIL_ENTERPRISE = "C100114";

    //精准费率推荐塑料 自由指令
    public static final String EVENT_ID_CLICK_PK_PLASTIC_BALL = "C100110";

    //点击塑料详情对比
    public static final String EVENT_ID_CLICK_PK_PLATIC_DETAIL_COMPARE = "C100111";

    //点击企业注册按钮
    public static final String EVENT_ID_CLICK_ENTERPRISE_REG_KEY = "C104002";

    //点击企业管理发布业务按钮
    public static final String EVENT_ID_CLICK_ENTERPRISE_CREATE_ORDER_KEY = "C104003";

    //点击底部广告栏广告(塑料列表)
    public static final String EVENT_ID_CLICK_NAV_AD_PLASTIC_LIST = "C102001";

    //点击底部tab导航(塑料列表)
    public static final String EVENT_ID_CLICK_NAV_PLASTIC_LIST = "C101101";

    //点击底部导航(计算器)
    public static final String EVENT_ID_CLICK_NAV_CALCULATOR = "C103001";

    //点击底部导航(我的)
    public static final String EVENT_ID_CLICK_NAV_ME = "C104001";

    //saas塑料热点
    public static final String EVENT_ID_SHOW_PLASTIC_HISTORY_HOT = "S101101";

    //saas塑料热点点击事件 搜索历史记录热点“11个点击事件” 事件：C101103
    public static final String EVENT_ID_CLICK_PLASTIC_HISTORY_HOT = "C101103";

    //搜索历史记录添加“取消”标签  事件：C101104
    public static final String EVENT_ID_CLICK_PLASTIC_HISTORY_CANCLE = "C101104";

    //搜索历史记录 自动补齐索关键
    public static final String EVENT_ID_SHOW_PLASTIC_HISTORY_AUTOCOMPLATE = "S101105";

    //搜索历史记录 自动补齐索关键
    public static final String EVENT_ID_CLICK_PLASTIC_HISTORY_AUTOCOMPLATE = "C101105";

    //点击 I 级标签
    public static final String EVENT_ID_CLICK_PLASTIC_FILTER_IID = "C101106";
    //点击 I 级标签关键字
    public static final String EVENT_ID_CLICK_PLASTIC_FILTER_IID_KEY = "C101107";

    //点击 M 级标签
    public static final String EVENT_ID_CLICK_PLASTIC_FILTER_MID = "C101108";
    //点击 M 级标签关键字
    public static final String EVENT_ID_CLICK_PLASTIC_FILTER_MID_KEY = "C101109";

    //点击 C 级标签
    public static final String EVENT_ID_CLICK_PLASTIC_FILTER_CID = "C101110";
    //点击 C 级标签关键字
    public static final String EVENT_ID_CLICK_PLASTIC_FILTER_CID_KEY = "C101111";

    //AI问答第一个启动塑料列表
    public static final String EVENT_ID_EXPOSURE_PLASTIC_DETAIL = "E100102";

    //AI会话问答联想词推荐展示
    public static final String EVENT_ID_SHOW_AICHAT_SEARCH_SUGGEST = "S100106";

    //AI会话问答界面点击联想词
    public static final String EVENT_ID_CLICK_AICHAT_SEARCH_SUGGEST = "C100120";

    private static boolean isDebug;

    /**
     * These hold the last event id passed to track and when it was seen. They are static and
     * public, so every caller shares one suppression window.
     */
    public static String mEventId;
    public static long mEventTime;

    /**
     * 神策登录
     *
     * @param userId 用户id
     */
    public static void login(String userId) {
        // Unlike the other wrappers, this one does not check for a stored user token.
        SensorsDataAPI.sharedInstance().login(userId);
    }


    public static void trackTimerStart(String eventId) {
        // Multi-process mode lets every process of the app read the same token and session id.
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        // Without a token the wrapper returns before the SDK timer starts, so a later
        // trackTimerEnd for this id has no matching start.
        if (TextUtils.isEmpty(mmkv.decodeString("SP_USER_TOKEN"))) return;
        // Whichever wrapper runs first creates the session id. It then stays in MMKV and is reused
        // by every later event until something else clears it.
        if (TextUtils.isEmpty(mmkv.decodeString("SP_SENSORSDATA_SESSIONID"))) {
            //SP_SENSORSDATA_SESSIONID sessionId 放在track里面 表示开始新的一个对话
            mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());
        }
        if (isDebug) {
            LogUtils.e(TAG, "trackTimerStart", eventId);
        }
        SensorsDataAPI.sharedInstance().trackTimerStart(eventId);
    }

    /**
     * Uses the same token gate and session-id setup as trackTimerStart before pausing the SDK
     * timer.
     */
    public static void trackTimerPause(String eventId) {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        if (TextUtils.isEmpty(mmkv.decodeString("SP_USER_TOKEN"))) return;
        if (TextUtils.isEmpty(mmkv.decodeString("SP_SENSORSDATA_SESSIONID"))) {
            mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());
        }
        if (isDebug) {
            LogUtils.e(TAG, "trackTimerPause", eventId);
        }
        SensorsDataAPI.sharedInstance().trackTimerPause(eventId);
    }

    /**
     * Uses the same token gate and session-id setup before resuming the SDK timer.
     */
    public static void trackTimerResume(String eventId) {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        if (TextUtils.isEmpty(mmkv.decodeString("SP_USER_TOKEN"))) return;
        if (TextUtils.isEmpty(mmkv.decodeString("SP_SENSORSDATA_SESSIONID"))) {
            mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());
        }
        if (isDebug) {
            LogUtils.e(TAG, "trackTimerResume", eventId);
        }
        SensorsDataAPI.sharedInstance().trackTimerResume(eventId);
    }

    public static void trackTimerEnd(String eventId) {
        // Null properties mean the payload carries only the session id.
        trackTimerEnd(eventId, null);
    }

    /**
     * trackTimerStart 与 trackTimerEnd 配对使用，统计某事件发生的时长。
     * 与 trackTimer 的区别是，trackTimerStart(eventId) 并不会触发事件
     * 的追踪，只有当在 trackTimerEnd(eventId) 时触发一个eventName为配对
     * eventId的时间事件，且该事件中会带入$event_duration属性，为二者持续
     * 调用的时长，单位为秒（s）。
     * <p>
     * eventId 是区分每个事件计时器的唯一标识符，同一 eventId 在 trackTimerStart 与 trackTimerEnd 间配对，若找不到
     * 匹配的 eventId 则不会触发有效的事件追踪，并打印错误日志。调用 trackTimerEnd 若不传入 eventName，则表示 eventName
     * 与 eventId 相同。
     *
     * @param eventId    String 唯一标示符，timerStart 与 timerEnd 需一致
     * @param properties Map类型 用户自定义的属性
     */
    public static void trackTimerEnd(String eventId, Map<String, Object> properties) {
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        if (TextUtils.isEmpty(mmkv.decodeString("SP_USER_TOKEN"))) return;
        if (TextUtils.isEmpty(mmkv.decodeString("SP_SENSORSDATA_SESSIONID"))) {
            mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());
        }
        JSONObject jsonObject = null;
        try {
            JSONObject propertiesJson;
            if (properties == null) {
                propertiesJson = new JSONObject();
            } else {
                propertiesJson = new JSONObject(properties);
            }
            // This key, spelled as it stands, overwrites any entry of the same name that came in
            // with properties.
            propertiesJson.put("sessonId", mmkv.decodeString("SP_SENSORSDATA_SESSIONID"));
            //$element_content 客户端元素内容
            jsonObject = new JSONObject();
            // The properties travel as a string, not a nested object. For example, {"pos":1} is
            // sent as {"$element_content":"{\"pos\":1,\"sessonId\":\"…\"}"}.
            jsonObject.put("$element_content", propertiesJson.toString());
        } catch (JSONException e) {
            // Wrapping in RuntimeException spares callers from handling a checked exception, but
            // it propagates to them unchecked.
            throw new RuntimeException(e);
        }
        if (isDebug) {
            LogUtils.e(TAG, "trackTimerEnd", eventId, jsonObject);
        }
        SensorsDataAPI.sharedInstance().trackTimerEnd(eventId, jsonObject);
    }

    /**
     * Sends the event with only the session id in its payload.
     */
    public static void track(String eventId) {
        track(eventId, null);
    }

    /**
     * Sensors Analytics 支持用户自定义事件类型，这里的事件类型指的是具体不同类的业务操作，
     * 如“浏览商品”，“添加购物车”等操作行为，根据具体的业务需求而定。
     * 一个完整的事件应该包括：事件类型和事件属性两部分。
     *
     * @param eventId      事件ID
     * @param properties   事件属性
     */
    public static void track(String eventId, Map<String, Object> properties) {
        //两秒以内相同的曝光事件(S开头)不重复上报
        if (!StringUtils.isEmpty(mEventId)) {
            // Suppression applies only when the stored id equals this one ignoring case and starts
            // with uppercase "S". For example, "S100101" sent at t=0 is dropped at t=1500, because
            // that early return leaves mEventTime at 0, and it is sent again at t=2500. "C" events
            // are never dropped, and any other event in between resets the window.
            if (mEventId.equalsIgnoreCase(eventId)) {
                if (mEventId.startsWith("S") && ((System.currentTimeMillis() - mEventTime) <= 2000)) return;
            }
        }
        // The event is recorded before the token check, so an event skipped for lack of a token
        // still starts a suppression window.
        mEventId = eventId;
        mEventTime = System.currentTimeMillis();
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        if (TextUtils.isEmpty(mmkv.decodeString("SP_USER_TOKEN"))) return;
        if (TextUtils.isEmpty(mmkv.decodeString("SP_SENSORSDATA_SESSIONID"))) {
            mmkv.encode("SP_SENSORSDATA_SESSIONID", RandomStringGenerator.generateRandomString());
        }
        JSONObject jsonObject = null;
        try {
            JSONObject propertiesJson;
            if (properties == null) {
                propertiesJson = new JSONObject();
            } else {
                propertiesJson = new JSONObject(properties);
            }
            propertiesJson.put("sessonId", mmkv.decodeString("SP_SENSORSDATA_SESSIONID"));
            //$element_content 客户端元素内容
            jsonObject = new JSONObject();
            jsonObject.put("$element_content", propertiesJson.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        if (isDebug) {
            LogUtils.e(TAG, "track", eventId, jsonObject);
        }
        // Sends the event immediately, with no timer pairing needed.
        SensorsDataAPI.sharedInstance().track(eventId, jsonObject);
    }
}
