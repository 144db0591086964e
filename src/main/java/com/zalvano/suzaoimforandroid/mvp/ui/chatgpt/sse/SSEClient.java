/*
 * Streams a chat bot's answer over server-sent events and hands each piece to one registered
 * listener. The botAPI overloads build the query URL from the user input and ids, then botAPIUrl
 * opens an OkHttp event source. Its listener maps each server event type onto an AiContentTypeEnum
 * name for getData, and reports the stream's start and end through connectSuccces and
 * connectClose. A single shared instance holds the current event source and the isConnect and
 * isInterrupt flags. The listener must be set before a request starts, and closeConnect acts on
 * whichever stream was opened last.
 */
package com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.sse;

import android.content.Context;
import android.text.TextUtils;

import com.zalvano.suzaoimforandroid.app.persistentcookiejar.CookieJarManager;
import com.zalvano.suzaoimforandroid.mvp.model.entity.BaseApiResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.MessageEvent;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.AIChatQueryReplaceBean;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AIChatAPIQueryTypeEnum;
import com.zalvano.suzaoimforandroid.mvp.ui.chatgpt.data.AiContentTypeEnum;
import com.zalvano.suzaoimforandroid.utils.Utils;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 基于 okhttp-sse 事件源
 */
public class SSEClient {
    /**
     * A new anonymous listener is stored here on every botAPIUrl call, replacing the previous one.
     */
    private EventSourceListener eventSourceListener;
    /**
     * Holds the stream opened last, or null after closeConnect has cancelled it. Starting a new
     * request does not cancel an earlier stream; only closeConnect does.
     */
    private EventSource eventSource;
    /**
     * true连接成功
     */
    private boolean isConnect = false;
    /**
     * 是否请求中断
     */
    private boolean isInterrupt = false;

    /**
     * Created lazily by getInstance, so every caller shares the same flags, stream and listener.
     */
    private static SSEClient mInstance;
    /**
     * The one receiver of all callbacks; while it is null, events are dropped and onOpen does not
     * set isConnect.
     */
    private SSEConnectSucccesListener mSseConnectSucccesListener;

    /**
     * Synchronized so that two threads calling at first use cannot each create an instance.
     */
    public static synchronized SSEClient getInstance() {
        if (mInstance == null) {
            mInstance = new SSEClient();
        }
        return mInstance;
    }

    /**
     * 单独提问
     */
    public void botAPI(Context context, String quseryVal, int queryType) {
        String url;
        // With ReplaceInput, the input is JSON whose key and uuid fields are read through
        // AIChatQueryReplaceBean; the contains checks only test for the two words anywhere in the
        // text. Example: {"key":"abc","uuid":"u1"} gives ...?key=abc&uuid=u1&queryType= followed
        // by the ReplaceInput id.
        if (queryType == AIChatAPIQueryTypeEnum.ReplaceInput.getId() && quseryVal.contains("key") && quseryVal.contains("uuid")) {
            AIChatQueryReplaceBean aiChatQueryReplaceBean = GsonUtils.fromJson(quseryVal, AIChatQueryReplaceBean.class);
            // Only the key is URL-encoded; the uuid is appended as parsed.
            url = "https://api.chatservice.example/core/dm/botAPI/v2?key=" + EncodeUtils.urlEncode(aiChatQueryReplaceBean.getKey());
            url += "&uuid=" + aiChatQueryReplaceBean.getUuid();
            url += "&queryType=" + queryType;
        } else {
            // Any other query type, or input lacking either word, sends the whole input text,
            // encoded, as the key.
            url = "https://api.chatservice.example/core/dm/botAPI/v2?key=" + EncodeUtils.urlEncode(quseryVal);
            url += "&queryType=" + queryType;
        }
        botAPIUrl(context, url);
    }

    /**
     * 提问：key：用户输入，convId：会话 id
     */
    public void botAPI(Context context, String quseryVal, int convId, int queryType) {
        String url;
        // Same branch rule as the overload without a conversation id, with convId inserted before
        // queryType in both branches.
        if (queryType == AIChatAPIQueryTypeEnum.ReplaceInput.getId() && quseryVal.contains("key") && quseryVal.contains("uuid")) {
            AIChatQueryReplaceBean aiChatQueryReplaceBean = GsonUtils.fromJson(quseryVal, AIChatQueryReplaceBean.class);
            url = "https://api.chatservice.example/core/dm/botAPI/v2?key=" + EncodeUtils.urlEncode(aiChatQueryReplaceBean.getKey());
            url += "&uuid=" + aiChatQueryReplaceBean.getUuid();
            url += "&convId=" + convId;
            url += "&queryType=" + queryType;
        } else {
            url = "https://api.chatservice.example/core/dm/botAPI/v2?key=" + EncodeUtils.urlEncode(quseryVal);
            url += "&convId=" + convId;
            url += "&queryType=" + queryType;
        }
        botAPIUrl(context, url);
    }

    /**
     * 分页、交互、商品补全
     *
     * @param uuid 不为空时附加 uuid 与 queryType=6
     * @param cid  大于 0 时附加
     * @param mid  不为空时附加
     * @param iid  大于 0 时附加
     */
    public void botAPI(Context context, String quseryval, String uuid, int convId, int ansId, int pageNum, int pageSize, String ansResultType, int cid, String mid, int iid) {
        // These five parameters are always sent in this order; a null ansResultType is
        // concatenated as the text null.
        String url = "https://api.chatservice.example/core/dm/botAPI/v2?key=" + EncodeUtils.urlEncode(quseryval);
        url += "&ansId=" + ansId;
        url += "&convId=" + convId;
        url += "&pageNum=" + pageNum;
        url += "&pageSize=" + pageSize;
        url += "&ansResultType=" + ansResultType;

        // queryType appears only when a uuid is given, and then it is fixed at 6; otherwise the
        // URL carries no queryType.
        if (!TextUtils.isEmpty(uuid)) {
            url += "&uuid=" + uuid;
            url += "&queryType=" + 6;
        }

        // A cid or iid of zero or below is left out of the URL.
        if (cid > 0) {
            url += "&cid=" + cid;
        }
        if (!TextUtils.isEmpty(mid)) {
            url += "&mid=" + mid;
        }
        if (iid > 0) {
            url += "&iid=" + iid;
        }
        botAPIUrl(context, url);
    }

    /**
     * 连接sse
     */
    public void botAPIUrl(Context context, String url) {
        // -Dapp.domain points the stream at another server, as it does the app's other calls
        url = url.replace("https://api.chatservice.example/", System.getProperty("app.domain", "https://api.chatservice.example/"));
        LogUtils.e("SSE Query:", url);
        try {
            // A fresh client is built for each request. The 30-minute timeouts let a slow stream
            // wait long between reads, and the cookie jar from CookieJarManager supplies stored
            // cookies.
            OkHttpClient client = new OkHttpClient.Builder()
                    //错误重连
                    .retryOnConnectionFailure(true)
                    .connectTimeout(30, TimeUnit.MINUTES)
                    .readTimeout(30, TimeUnit.MINUTES)
                    .cookieJar(CookieJarManager.getInstance(context).getCookieJar())
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    // SSE
                    .addHeader("Content-Type", "text/event-stream")
                    .addHeader("Accept-Encoding", "")
                    .addHeader("Accept", "text/event-stream")
                    .addHeader("Cache-Control", "no-cache")
                    .addHeader("Client-Type", "4")
                    // User-Agent
                    .addHeader("User-Agent", Utils.getUserAgent())
                    // app-version
                    .addHeader("app-version", AppUtils.getAppVersionName())
                    .build();
            // The factory binds the event source to this client and its timeouts and cookies.
            EventSource.Factory factory = EventSources.createFactory(client);
            //创建事件
            eventSourceListener = new EventSourceListener() {
                @Override
                public void onOpen(EventSource eventSource, Response response) {
                    // isConnect and the reset of isInterrupt happen only when a listener is
                    // registered at open time.
                    LogUtils.e("建立sse连接...", "建立sse连接...");
                    if (mSseConnectSucccesListener != null) {
                        mSseConnectSucccesListener.connectSuccces();
                        isConnect = true;
                        isInterrupt = false;
                    }
                }

                @Override
                public void onEvent(EventSource eventSource, String id, String type, String data) {
                    String resultResponse = "";
                    LogUtils.e("返回内容", id, type, data);
                    // Order matters: a start event is ignored even if its data holds [done], and
                    // any other event whose data contains [done] ends the answer.
                    if (type.equalsIgnoreCase("start")) {

                    } else if (data.contains("[done]")) {
                        // Cancels and clears the stream with isInterrupt false, then reports type
                        // 0 to the listener.
                        closeConnect(false);
                        if (mSseConnectSucccesListener != null) {
                            mSseConnectSucccesListener.connectClose(0, "会话结束");
                        }
                    } else {
                        // Content events reach the listener only between onOpen and a close or
                        // failure that clears isConnect.
                        if (mSseConnectSucccesListener != null && isConnect) {
                            if (type.equalsIgnoreCase(AiContentTypeEnum.LLM.name()) ||
                                    type.equalsIgnoreCase(AiContentTypeEnum.SYSTEM_ERROR.name()) ||
                                    type.equalsIgnoreCase("error")) {
                                // Turns escaped line breaks and spaces back into text, for example
                                // a&lt;br&gt;b becomes a, a newline, then b; these patterns hold
                                // no regex metacharacters.
                                resultResponse = data.replaceAll("&lt;br&gt;", "\n").replaceAll("&nbsp;", " ");
                                if (type.equalsIgnoreCase(AiContentTypeEnum.LLM.name())) {
                                    //固定显示文本流程
                                    String typeString = AiContentTypeEnum.Text.name();
                                    // LLM text is replayed one UTF-16 unit at a time as Text,
                                    // pausing 16 ms per unit on the callback thread; a 50-unit
                                    // answer takes about 0.8 s to deliver.
                                    char[] chars = resultResponse.toCharArray();
                                    for (char aChar : chars) {
                                        mSseConnectSucccesListener.getData(typeString, String.valueOf(aChar));
                                        //逐字回调，每字之间休眠16毫秒
                                        try {
                                            Thread.sleep(16);
                                        } catch (InterruptedException e) {
                                            // An interrupt during a pause ends the replay and
                                            // leaves onEvent with a RuntimeException.
                                            throw new RuntimeException(e);
                                        }
                                    }
                                } else {
                                    // For SYSTEM_ERROR or error events, a JSON object with code
                                    // 5007 posts EVENT_HTTP_USER_VIP_PAY and empties the text.
                                    // Code 5008 or 5009 posts EVENT_HTTP_5008_5009 with the JSON
                                    // and empties the text. Example: {"code":5008} posts that JSON
                                    // and sends an empty SYSTEM_ERROR.
                                    try {
                                        // 尝试将 data 解析为 JsonElement 对象
                                        JsonElement jsonElement = JsonParser.parseString(resultResponse);
                                        // 如果解析成功，则判断 json 字符串中是否包含 code
                                        if (jsonElement.isJsonObject()) {
                                            JsonObject jsonObject = jsonElement.getAsJsonObject();
                                            // getAsInt throws on a non-numeric code; the catch
                                            // below swallows it and the text is kept unchanged, as
                                            // it is for data that is not JSON.
                                            if (jsonObject.has("code") && jsonObject.get("code").getAsInt() == 5007) {
                                                EventBus.getDefault().post(new MessageEvent<String>("EVENT_HTTP_USER_VIP_PAY"));
                                                resultResponse = "";
                                            }
                                            if (jsonObject.has("code") && (jsonObject.get("code").getAsInt() == 5008 || jsonObject.get("code").getAsInt() == 5009)) {
                                                EventBus.getDefault().post(new MessageEvent<String>("EVENT_HTTP_5008_5009", jsonObject.toString()));
                                                resultResponse = "";
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Both error and SYSTEM_ERROR events reach the listener under
                                    // the SYSTEM_ERROR name, possibly with empty text.
                                    type = AiContentTypeEnum.SYSTEM_ERROR.name();
                                    mSseConnectSucccesListener.getData(type, resultResponse);
                                }
                            } else {
                                // Other event types are matched without regard to case and passed
                                // on raw under the enum name; any type not listed here is dropped
                                // without a callback.
                                if (type.equalsIgnoreCase("ansId")) {
                                    type = AiContentTypeEnum.AnsId.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("convId")) {
                                    type = AiContentTypeEnum.ConvId.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("supplement")) {
                                    type = AiContentTypeEnum.Supplement.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("ENTERPRISE")) {
                                    type = AiContentTypeEnum.ENTERPRISE.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("COMPARE")) {
                                    type = AiContentTypeEnum.COMPARE.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("ES") || type.equalsIgnoreCase("NL2SQL") || type.equalsIgnoreCase("BRL")) {
                                    type = AiContentTypeEnum.List.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("REPLACE01")) {
                                    type = AiContentTypeEnum.REPLACE01.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("REPLACE02")) {
                                    type = AiContentTypeEnum.REPLACE02.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("RECOMMEND")) {
                                    type = AiContentTypeEnum.RECOMMEND.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("COMMODITY")) {
                                    type = AiContentTypeEnum.COMMODITY.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                } else if (type.equalsIgnoreCase("satisfactionSurvey")) {
                                    type = AiContentTypeEnum.satisfactionSurvey.name();
                                    mSseConnectSucccesListener.getData(type, data);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onClosed(EventSource eventSource) {
                    // Reached when the server ends the stream normally; reported as type 1, and
                    // isConnect is left as it was.
                    LogUtils.e("建立sse连接关闭", "建立sse连接关闭");
                    if (mSseConnectSucccesListener != null) {
                        mSseConnectSucccesListener.connectClose(1, "连接关闭了");
                    }
                }

                @Override
                public void onFailure(EventSource eventSource, Throwable t, Response response) {
                    // The message comes from the throwable if it has one. Otherwise the response
                    // body is parsed as BaseApiResponse, falling back to the raw body if parsing
                    // fails, or to the read error's message.
                    String resultMsg = "";
                    if (t != null) {
                        if (StringUtils.isEmpty(t.getMessage())) {
                            LogUtils.e("使用事件源时出现异常", "连接服务端时出现异常-----");
                        } else {
                            LogUtils.e("使用事件源时出现异常", "连接服务端时出现异常-----" + t.getMessage());
                            resultMsg = t.getMessage();
                        }
                    } else {
                        try {
                            // string() consumes the body, so it is read once and reused for both
                            // the raw message and the parse.
                            String jsonInfo = response.body().string();
                            resultMsg = jsonInfo;
                            try {
                                // Code 103 triggers Utils.onNeedLoginProceed before the server's
                                // msg replaces the raw body.
                                BaseApiResponse organizationInfo = JSON.parseObject(jsonInfo, BaseApiResponse.class);
                                if (organizationInfo.getCode() == 103) {
                                    // code 103：需要重新登录
                                    Utils.onNeedLoginProceed();
                                }
                                resultMsg = organizationInfo.getMsg();
                            } catch (Exception e) {
                            }
                        } catch (IOException e) {
                            resultMsg = e.getMessage();
                        }
                    }
                    if (mSseConnectSucccesListener != null) {
                        // isInterrupt is true only after closeConnect(true) with no later onOpen,
                        // which turns this failure into type 3 instead of 2.
                        if (isInterrupt) {
                            mSseConnectSucccesListener.connectClose(3, resultMsg);
                        } else {
                            mSseConnectSucccesListener.connectClose(2, resultMsg);
                        }
                    }
                    // Cleared after the callback, so isConnect() still reads true inside
                    // connectClose here.
                    isConnect = false;
                }
            };
            //创建连接
            eventSource = factory.newEventSource(request, eventSourceListener);
        } catch (Exception e) {
            // Errors thrown while building the request, such as an IllegalArgumentException from a
            // malformed URL, are reported as a connection error, type 2.
            if (mSseConnectSucccesListener != null) {
                mSseConnectSucccesListener.connectClose(2, e.getMessage());
            }
        }
    }

    /**
     * 判断sse是否连接
     */
    public boolean isConnect() {
        // True from onOpen (with a listener set) until closeConnect or onFailure; onClosed does
        // not reset it.
        return isConnect;
    }

    /**
     * 关闭sse连接
     */
    public void closeConnect(boolean isInterrupt) {
        // With no open stream this does nothing, and isInterrupt keeps its earlier value.
        if (eventSource != null) {
            eventSource.cancel();
            eventSource = null;
            isConnect = false;
            this.isInterrupt = isInterrupt;
        }
    }

    /**
     * Replaces any earlier listener. Streams that are still open report to the new one, because
     * their callbacks read this field at call time.
     */
    public void setSSEMessageListener(SSEConnectSucccesListener listener) {
        mSseConnectSucccesListener = listener;
    }

    public interface SSEConnectSucccesListener {
        //连接成功
        void connectSuccces();

        //连接关闭 type 0一次请求结束，1连接被关闭,2连接错误或连接异常，3主动中断
        void connectClose(int type, String msg);

        //拿到SSE返回获得数据
        void getData(String type, String msg);
    }
}
