/*
 * Keeps one socket.io connection to the chat server for the whole app and reports its state
 * through EventBus MessageEvents. connect() first rebuilds the socket through init(), which
 * destroys any previous socket, builds a new one from the stored token and user data, and
 * registers lifecycle and business listeners; the server's connect_success event then marks the
 * link usable. Connection errors are counted, and after five the socket is disconnected, while a
 * one_login event carrying a different sid forces a logout to the login screen. reLogin and
 * loginForPersonalSuccess refresh the stored credentials and reconnect. The static state and every
 * synchronized block share the class monitor.
 */
package com.zalvano.suzaoimforandroid.api.chat;

import android.content.Intent;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;
import com.zalvano.suzaoimforandroid.api.converter.ApiException;
import com.zalvano.suzaoimforandroid.app.MyApp;
import com.zalvano.suzaoimforandroid.app.base.BaseApp;
import com.zalvano.suzaoimforandroid.db.RealmDb;
import com.zalvano.suzaoimforandroid.manager.JsonMananger;
import com.zalvano.suzaoimforandroid.model.LoginPersonalUserInfoBean;
import com.zalvano.suzaoimforandroid.model.LoginUserInfoBean;
import com.zalvano.suzaoimforandroid.model.eventbus.MessageEvent;
import com.zalvano.suzaoimforandroid.model.response.ApiLoginResp;
import com.zalvano.suzaoimforandroid.model.response.NormalResp;
import com.zalvano.suzaoimforandroid.ui.activity.login.WxLoginActivity;
import com.zalvano.suzaoimforandroid.util.LogUtils;
import com.zalvano.suzaoimforandroid.util.NetUtils;
import com.zalvano.suzaoimforandroid.util.SharedPreferencesUtils;
import com.zalvano.suzaoimforandroid.util.UIUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.greenrobot.eventbus.EventBus;

public class ChatSocket {
    /**
     * Single shared instance, created lazily by getInstall.
     */
    private static ChatSocket instance;
    /**
     * Set true only by the connect_success handler and cleared by connecting, disconnect and
     * onDestroy; isConnect requires it, so a transport-level connection alone does not count as
     * connected.
     */
    private static Boolean connSuccessFlag = false;
    private Socket mSocket;
    private static String TAG = "ChatSocket ===>";
    /**
     * Connection errors since the last connect() or connect_success; onConnectError compares it
     * with reconnectionMaxCount.
     */
    private int reconnectionCount = 0;
    private int reconnectionMaxCount =5; // 最大重连 5次
    /**
     * Time in ms of the last connect() or of the last onDestroy() on a live socket; zero means
     * neither has happened yet, and that skips the pause in both methods.
     */
    private static Long lastTime = 0L;

    private ChatSocket() {
    }


    /**
     * Both this and syncInit are static synchronized, so they lock ChatSocket.class, which is the
     * same monitor the instance methods take through this.getClass(); the lock is reentrant, so
     * the nested call does not block.
     */
    public synchronized static ChatSocket getInstall() {
        if (instance == null) {
            syncInit();
        }
        return instance;
    }
    private synchronized static void syncInit() {
        if (instance == null) {
            instance = new ChatSocket();
        }
    }


    /**
     * Each call replaces the current socket and its listeners with a fresh one; connect() relies
     * on it to have a socket to start.
     */
    public void init(String token) {
        synchronized  (this.getClass()) {
            initSocketHttp(token);
            setSocketListener();
        }
    }


    public void connect() {
        synchronized  (this.getClass()) {

            try {
                // Each explicit connect gives the error counter a fresh budget of
                // reconnectionMaxCount attempts.
                reconnectionCount = 0;
                // Reads the token that loginForPersonalSuccess stores under the same key.
                init(SharedPreferencesUtils.getString("p7uxzp5cKHPEmFXb"));
                if (null != mSocket) {
                    // init has usually just run onDestroy on the old socket, which sets lastTime
                    // to now, so this pause applies whenever a socket is being replaced. Example:
                    // a destroy at 10000 ms and a check at 10020 ms give a difference of 20, which
                    // is at most 1000, so the thread sleeps 500 ms before connecting; Math.abs
                    // also treats a clock moved backward as recent.
                    if(lastTime != 0) {
                        //判断上次调用  间隔差
                        long ns = 1000;

                        long diff = System.currentTimeMillis() - lastTime;
                        long diffMilliSeconds = Math.abs(diff);
                        // 间隔小于 1s
                        if( diffMilliSeconds <= ns  ){
                            LogUtils.d(TAG, "sleep " + " initSocketHttp");
                            //只好休眠了
                            Thread.sleep(500);
                        }
                    }

                    mSocket.connect();
                    LogUtils.d(TAG, "mSocket 连接...");
                    lastTime =  System.currentTimeMillis();
                } else {
                    LogUtils.e(TAG, "没有初始化socket");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isConnect() {
        if (mSocket == null) {
            LogUtils.d(TAG, "isConnect mSocket isConnect :[" + (mSocket == null) +"]");
        } else {
            LogUtils.d(TAG, "isConnect mSocket isConnect :[" + mSocket.id() + "]");
        }

        // A missing socket triggers connect() when the network is up, but the returned value still
        // needs connect_success to have set connSuccessFlag.
        synchronized  (this.getClass()) {
            Boolean resp = false;
            try {
                if (mSocket == null) {
                    if(NetUtils.isNetworkAvailable(UIUtils.getContext())){
                        connect();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mSocket != null) {
                    LogUtils.d(TAG, "isConnect mSocket retrun:[" + mSocket.connected() + "][" + connSuccessFlag + "]");
                }

                // Returning in finally means the result is computed even if connect() threw; true
                // needs a socket, a live transport and connSuccessFlag all at once.
                resp =  (mSocket != null && mSocket.connected() && connSuccessFlag);
                return resp;
            }
        }
    }

    /**
     * @param token 登录im token
     */
    private void initSocketHttp(String token) {
        synchronized (this.getClass()) {
            try {
                // Tears down any previous socket first, so connections and listeners do not pile
                // up across repeated init calls.
                onDestroy();
                if (token == null || token.equals("")) {
                    LogUtils.e(TAG, "call:initSocketHttp token is null or spance, " + token);
                    // A null or empty token is replaced with a fixed value, so the query string
                    // still carries a token parameter.
                    token = "im.example";
                }
                IO.Options opts = new IO.Options();
                // Only the websocket transport is used; automatic reconnection waits 4 s at first,
                // growing up to 10 s.
                opts.transports = new String[]{"websocket"};
                opts.reconnectionDelay = 4000; // 单位 ms
                opts.reconnectionDelayMax = 10 * 1000; // 单位 ms

                // The server URL comes from the chat.url system property, with a built-in default,
                // and the query carries the client type, token, user id, device id and app
                // version.
                mSocket = IO.socket(System.getProperty("chat.url", "https://im.example:17100") + "?client=android&token=" + token + "&uid=" + SharedPreferencesUtils.getInt("login_user_id") + "&did=" + MyApp.getDeviceid() + "&ver=" + UIUtils.getVersion(), opts);

            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }


    //设置IMsocket 监听
    private void setSocketListener() {
        if (mSocket != null) {
            LogUtils.d(TAG, "deal: setSocketListener");

            // These lifecycle listeners stay for the socket's lifetime and are removed only in
            // onDestroy.
            mSocket.on(Socket.EVENT_CONNECT, onConnect);
            mSocket.on(Socket.EVENT_CONNECTING, onConnecting);
            mSocket.on(Socket.EVENT_RECONNECT, onReConnect);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeout);
            mSocket.on(Socket.EVENT_DISCONNECT, disConnect);
            mSocket.on(Socket.EVENT_PING, onPing);
            mSocket.on(Socket.EVENT_PONG, onPong);

            //设置具体业务监听
            setIMSocketListener();

        }
    }
    /**
     * Runs on each transport connect, including automatic reconnects. Emitter.on adds a listener
     * every time it is called, so the business listeners are removed and added again to keep
     * exactly one registration each.
     */
    private Emitter.Listener onConnect = objects -> {
        try {
            LogUtils.d(TAG, "call: onConnect: " + mSocket.id());

            //已连接但 id 为 null 时，稍后重新连接
            if (mSocket != null && mSocket.id() == null) {
                LogUtils.d(TAG, "call: onConnect: 连接上来了还会null??");
                Thread.sleep(800);
                connect();

            }

            unSetIMSocketListener();
            setIMSocketListener();


        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "call: onConnect: "+ e.getMessage());
        }

    };

    //设置IMsocket 注销具体业务监听
    private void unSetIMSocketListener() {
        if (mSocket != null) {
            LogUtils.d(TAG, "deal: unSetIMSocketListener:"+ mSocket.id() );

            mSocket.off("warning", onWarning);
            mSocket.off("connect_success", onConnectSuccess);
            mSocket.off(PRIVATE_CHAT, onPrivateChat);
            mSocket.off("one_login", oneLogin);

        }
    }


    private void setIMSocketListener() {
        if (mSocket != null) {
            LogUtils.d(TAG, "deal: setIMSocketListener:" +mSocket.id());

            mSocket.on("warning", onWarning);
            mSocket.on("connect_success", onConnectSuccess);
            mSocket.on(PRIVATE_CHAT, onPrivateChat);
            mSocket.on("one_login", oneLogin);

        }

    }

    /**
     * socket客户端主动断开连接
     */
    public void onDisconnect() {
        // Only closes the connection; the socket object and its listeners stay in place, and a
        // later connect() builds a new socket through init anyway.
        synchronized (this.getClass()) {
            if (mSocket != null) {
                LogUtils.d(TAG, "call: onDisconnect");
                mSocket.disconnect();
            }
        }

    }

    /**
     * socket 连接销毁
     * 此操作用于彻底关闭socket连接，并置空socket实例
     */

    public void onDestroy() {
        // Removes every listener that setSocketListener added, closes and nulls the socket, and
        // clears connSuccessFlag. The same 500 ms pause as in connect() applies when the last
        // connect or destroy was within 1000 ms.
        synchronized (this.getClass()) {
            try {
                if (mSocket != null) {

                    if(lastTime != 0) {
                        //判断上次调用  间隔差
                        long ns = 1000;

                        long diff = System.currentTimeMillis() - lastTime;
                        long diffMilliSeconds = Math.abs(diff);
                        // 间隔小于 1s
                        if( diffMilliSeconds <= ns ){
                            LogUtils.d(TAG, "sleep: onDestroy");
                            //只好休眠了
                            Thread.sleep(500);
                        }
                    }

                    LogUtils.d(TAG, "deal: onDestroy (mSocket != null):" +mSocket.id());
                    mSocket.disconnect();
                    mSocket.off(Socket.EVENT_CONNECT, onConnect);
                    mSocket.off(Socket.EVENT_RECONNECT, onReConnect);
                    mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
                    mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectTimeout);
                    mSocket.off(Socket.EVENT_CONNECTING, onConnecting);
                    mSocket.off(Socket.EVENT_DISCONNECT, disConnect);
                    mSocket.off(Socket.EVENT_PING, onPing);
                    mSocket.off(Socket.EVENT_PONG, onPong);

                    //注销具体业务监听
                    mSocket.off("warning", onWarning);
                    mSocket.off("connect_success", onConnectSuccess);
                    mSocket.off(PRIVATE_CHAT, onPrivateChat);
                    mSocket.off("one_login", oneLogin);

                    mSocket.close();
                    mSocket = null;
                    connSuccessFlag = false;
                    // Recorded so the next connect() can see that a socket was just torn down.
                    lastTime = System.currentTimeMillis();
                } else {
                    LogUtils.d(TAG, "deal: onDestroy (mSocket == null):" );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until init() runs, and null again after onDestroy().
     */
    public Socket getSocket() {
        return mSocket;
    }
    /**
     * Marks the session unusable; EventConnectedClose is posted only when the device has no
     * network at that moment.
     */
    private Emitter.Listener disConnect = objects -> {
        if (mSocket != null) {
            LogUtils.d(TAG, "call: disConnect:["+ mSocket.id() +"],"+ objects[0]);
        } else {
            LogUtils.d(TAG, "call: disConnect:"+objects[0]);
        }

        connSuccessFlag = false;

        if (objects[0].equals("io server disconnect")) {
        }

        if(!NetUtils.isNetworkAvailable(UIUtils.getContext())){
            EventBus.getDefault().post(new MessageEvent( MessageEvent.MessageEventType.EventConnectedClose, null));
        }

    };

    /**
     * A new attempt clears the flag until connect_success arrives again.
     */
    private Emitter.Listener onConnecting = objects -> {
        connSuccessFlag = false;
        LogUtils.d(TAG, "call: onConnecting");
    };

    private Emitter.Listener onConnectTimeout = objects -> {
        LogUtils.d(TAG, "call: onConnectTimeout");
    };

    private Emitter.Listener onReConnect = objects -> {
        if (mSocket != null) {
            LogUtils.d(TAG, "call: onReConnect："+ mSocket.id());
        } else {
            LogUtils.d(TAG, "call: onReConnect");
        }
    };

    /**
     * 无网络连接有异常返回
     */
    private Emitter.Listener onConnectError = objects -> {
        // Every error posts EventDisconnected and bumps the counter. With reconnectionMaxCount 5,
        // the counter goes 1, 2, 3, 4 and reaches 5 on the fifth error, so the socket is
        // disconnected and EventConnectedClose is posted; connect() or connect_success resets the
        // counter.
        LogUtils.d(TAG, "call: onConnectError :" + reconnectionCount);
        EventBus.getDefault().post(new MessageEvent( MessageEvent.MessageEventType.EventDisconnected, null));

        reconnectionCount++;


        // Stop retrying once reconnectionCount reaches reconnectionMaxCount.
        if (reconnectionCount >= reconnectionMaxCount) {
            LogUtils.d(TAG, "reconnectionCount :" + reconnectionCount + " 不再尝试");
            // Inside a lambda, this is the ChatSocket instance, so this locks the same class
            // monitor as the rest of the class.
            synchronized  (this.getClass()) {
                onDisconnect();
                //一直连接不上了回馈下
                EventBus.getDefault().post(new MessageEvent( MessageEvent.MessageEventType.EventConnectedClose, null));
            }

        }
    };

    private Emitter.Listener onPing = objects -> {
        LogUtils.d(TAG, "call: onPing");
    };

    private Emitter.Listener onPong = objects -> {
        LogUtils.d(TAG, "call: onPong");
    };

    /**
     * Parses the payload as a NormalResp and hands its code to doRespCode.
     */
    private Emitter.Listener onWarning = objects -> {
        LogUtils.d(TAG, "call: onWarning");

        NormalResp resp  = JsonMananger.jsonToBean(objects[0].toString(), NormalResp.class);
        doRespCode(resp.getCode());
    };


    /**
     * 通知登录成功
     */
    private Emitter.Listener onConnectSuccess = objects -> {
        // Only here does connSuccessFlag become true, after the server sends connect_success. The
        // sid is saved as sent, possibly absent, and one_login later checks against it. If parsing
        // throws, the flag stays false and no EventConnected is posted.
        try {
            LogUtils.d(TAG, "call: onConnectSuccess:" + objects[0]);
            //有的时候没有sid
            JSONObject object = JSON.parseObject(objects[0].toString());
            SharedPreferencesUtils.save("sid", object.get("sid"));
            reconnectionCount = 0;
            connSuccessFlag = true;

            //socket链接上了
            EventBus.getDefault().post(new MessageEvent( MessageEvent.MessageEventType.EventConnected, null));

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(TAG, "call: onConnectSuccess: " + e.getMessage());
        }
    };

    private static final String PRIVATE_CHAT = "private_chat";


    /**
     * Only logs the incoming private chat payload; calls with no arguments are ignored.
     */
    private Emitter.Listener onPrivateChat = objects -> {
        if (objects == null || objects.length == 0) {
            return;
        }
        LogUtils.d(TAG, "IO.socket private_chat call: "+ objects[0].toString());
    };

    /**
     * 单点登录
     */
    private Emitter.Listener oneLogin = objects -> {
        // The exsid value in the payload is compared with the sid saved at connect_success; a
        // mismatch logs this device out with a notice, and a match is only logged.
        if (objects == null || objects.length == 0) {
            return;
        }
        LogUtils.d(TAG, "IO.socket one_login call: "+ objects[0].toString());
        JSONObject object = JSON.parseObject(objects[0].toString());
        String oldSid = SharedPreferencesUtils.getString("sid");
        String exsid = object.get("exsid").toString();

        //校验当前的sid
        if (!oldSid.equals(exsid)) {
            showAndLoginOut("您的账号已经在别处登录,您被迫下线");
        } else {
            LogUtils.d(TAG, "是当前的sid:" + SharedPreferencesUtils.getString("sid"));

        }

    };

    /**
     * 框架统一错误响应码处理
     *
     * @param code 响应码
     */
    public void doRespCode(int code) {
        // Only code 10103 is recognised, and it is only logged; other codes are ignored.
        switch (code) {
            case 10103:
                LogUtils.d(TAG, "Warning code: 10103");
                break;

            default:
        }
    }


    /**
     * Clears the stored token and user id before destroying the socket, so a later connect() no
     * longer finds the old token. It then opens the login screen with action ONE_LOGIN and the
     * text as the Message extra, and exits through BaseApp.exit().
     */
    private void showAndLoginOut(String msg) {
        SharedPreferencesUtils.clear("p7uxzp5cKHPEmFXb");
        SharedPreferencesUtils.clear("login_user_id");
        LogUtils.d(TAG, "IOSocket  close,MQ close ");
        this.onDestroy();

        Intent intent = new Intent(UIUtils.getContext(), WxLoginActivity.class);

        intent.setAction("ONE_LOGIN");
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Message",msg);

        UIUtils.getContext().startActivity(intent);
        BaseApp.exit();


    }


    /**
     * Destroys the socket, logs out, then logs in again; both network calls run synchronously
     * through execute(), so this blocks its caller. Status 1 hands the response to
     * loginForPersonalSuccess, and other statuses are only logged. Any exception goes to
     * loginError, including a missing response body that fails at getStatus.
     */
    public void reLogin() {
        synchronized (this.getClass()) {

            String accountName = SharedPreferencesUtils.getString("login_account_name");
            SharedPreferencesUtils.getString("55m76ZmG5a+G56CB");
            this.onDestroy();
            try {

                ApiRetrofit.getInstance().callLogoutForPersonal().execute();

                ApiLoginResp<LoginPersonalUserInfoBean> resp;
                resp = ApiRetrofit.getInstance().reLoginForPersonal().execute().body();
                if (resp.getStatus() == 1) {
                    loginForPersonalSuccess(resp, accountName);
                } else {
                    LogUtils.d(TAG, "relogin faild  status="+Integer.toString(resp.getStatus()));
                }

            } catch (Exception e) {
                loginError(e);
            }

        }
    }


    /**
     * An ApiException causes a logout only for error code 6, with a timeout message; other API
     * codes are just logged. Any other throwable causes a logout that uses its own message.
     */
    public void loginError(Throwable throwable) {
        LogUtils.e(TAG, throwable.getLocalizedMessage());
        if (throwable instanceof ApiException) {
            int code = ((ApiException) throwable).getmErrorCode();
            if (code == 6) {
                showAndLoginOut("登录超时，请重试...");
            }
        } else {
            showAndLoginOut(throwable.getMessage());
        }
    }



    /**
     * A null response does nothing. Status 1 with no user skips all saving and only rebuilds and
     * reconnects with the token already stored.
     */
    public void loginForPersonalSuccess(ApiLoginResp<LoginPersonalUserInfoBean> loginResp, String accountName) {
        if (null == loginResp) {
            return;
        }
        if (loginResp.getStatus() == 1 && loginResp.getUser() == null) {
            this.onDestroy();
            this.connect();
            return;
        }
        // Otherwise the user is converted and saved to Realm, and the new sid is stored under the
        // token key that connect() reads, so the final connect uses the new session.
        LoginUserInfoBean loginUserInfoBean = LoginPersonalUserInfoBean.convertLoginUserInfoBean(accountName, loginResp.getUser());
        RealmDb.getInstance().saveOrUpdate(loginUserInfoBean);
        LogUtils.d(TAG, "loginSuccess,and save the user info!");
        SharedPreferencesUtils.save("p7uxzp5cKHPEmFXb", loginResp.getSid());
        SharedPreferencesUtils.save("login_account_name", accountName);
        SharedPreferencesUtils.save("company_logo", loginUserInfoBean.getCompany().getLogo());
        // The logo and the avatar entries both come from the company logo; the avatar copy is
        // trimmed.
        SharedPreferencesUtils.save("login_user_avatar", loginUserInfoBean.getCompany().getLogo().trim());
        this.connect();

    }



}
