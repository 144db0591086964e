package com.zalvano.suzaoimforandroid.vip;

import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadLocalRandom;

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
        String phone = "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100000000));
        ApiLoginResp resp = repository().byOneStepV2(phone).blockingFirst();
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("SP_USER_DATA", resp.getUser());
        mmkv.encode("SP_USER_TOKEN", resp.getSid());
        mmkv.encode("SP_USER_ID", resp.getUser().getId());
        return phone;
    }
}
