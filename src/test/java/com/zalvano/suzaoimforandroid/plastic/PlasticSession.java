package com.zalvano.suzaoimforandroid.plastic;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.login.LoginActivity;

import com.zalvano.suzaoimforandroid.TestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import me.jessyan.art.utils.ArtUtils;

/** Signs a new account in through the app's one-step login and stores the session as the app does. */
final class PlasticSession {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private PlasticSession() {
    }

    static AppRepository repository() {
        return new AppRepository(ArtUtils.obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).repositoryManager());
    }

    /** Like TestSupport.waitUntil, but app time passes too, so delayed posts and animations run. */
    static void await(String what, BooleanSupplier condition) {
        TestSupport.waitUntil(what, () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, 15000);
    }

    /** The 5008 notice that the main screen shows: its message, and its 去登录 button opens the login. */
    static void loginNoticeOpensTheLogin(MainActivity main, String message) {
        // the notice, not the loading that also has a message
        await("notice", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) notice.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("去登录", ((TextView) notice.findViewById(R.id.tv_confirm)).getText().toString());
        notice.findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(main).getComponent().getClassName());
    }

    static void loginNewUser() {
        String phone = "137" + String.format("%08d", SEQ.incrementAndGet());
        ApiLoginResp resp = repository().byOneStepV2(phone).blockingFirst();
        MMKV mmkv = MMKV.mmkvWithID("SP_ALTEVAN_DATA", MMKV.MULTI_PROCESS_MODE);
        mmkv.encode("SP_USER_DATA", resp.getUser());
        mmkv.encode("SP_USER_TOKEN", resp.getSid());
        mmkv.encode("SP_USER_ID", resp.getUser().getId());
    }
}
