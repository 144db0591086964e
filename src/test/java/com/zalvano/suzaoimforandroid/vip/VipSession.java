package com.zalvano.suzaoimforandroid.vip;

import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import me.jessyan.art.utils.ArtUtils;

/** Signs a fresh account in through the app's own one-step login call, as the app stores it. */
public final class VipSession {
    private VipSession() {
    }

    public static AppRepository repository() {
        return new AppRepository(ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager());
    }

    /** Logs in a new user (unique phone number) and returns that number. */
    public static String loginNewUser() {
        return login("139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000)));
    }

    /** Logs in the account of that phone number (one-step login), creating it when new. */
    public static String login(String phone) {
        ApiLoginResp resp = repository().byOneStepV2(phone).blockingFirst();
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("SP_USER_DATA", resp.getUser());
        mmkv.encode("SP_USER_TOKEN", resp.getSid());
        mmkv.encode("SP_USER_ID", resp.getUser().getId());
        return phone;
    }

    /** Like TestSupport.waitUntil, but lets the main looper's clock run, for delayed posts and click debouncing. */
    public static void waitAdvancing(String what, BooleanSupplier condition, long timeoutMs) {
        TestSupport.waitUntil(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, timeoutMs);
    }
}
