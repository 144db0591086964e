package com.zalvano.suzaoimforandroid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.zalvano.suzaoimforandroid.api.ApiRetrofit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.OssServer;

/** Starts the backend stand-in for the tests and waits for the app's asynchronous work. */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    /**
     * Starts a fresh backend (its data as shipped) and points the app at it; call from each test
     * class's @BeforeClass, before the Application starts, so no class sees another's writes.
     * The default event bus starts fresh too: Robolectric drops the main looper's messages at a
     * test's end, which leaves a bus that had main-thread deliveries pending never delivering again.
     */
    public static synchronized String startBackend() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String oss;
        try {
            backend = Backend.start(0);
            oss = OssServer.start(0).url();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
        System.setProperty("app.domain", backend.baseUrl());
        // the older API client reads the address once, when its singleton is made: made anew
        ApiRetrofit.mInstance = null;
        // the object storage that pictures are uploaded to, and the public URL of each bucket
        System.setProperty("oss.endpoint", oss);
        System.setProperty("oss.demo-bucket.url", oss + "/demo-bucket/");
        System.setProperty("oss.media-bucket.url", oss + "/suzaov2/");
        System.setProperty("oss.app-bucket.url", oss + "/app-bucket/");
        return backend.baseUrl();
    }

    /** The backend that the current test class started. */
    public static synchronized Backend backend() {
        return backend;
    }

    /** The base URL of the backend that the current test class started. */
    public static synchronized String backendUrl() {
        return backend.baseUrl();
    }

    /** Runs the main looper until the condition holds, failing after the given time. */
    public static void waitUntil(String what, BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted waiting for " + what);
            }
        }
    }

    /** Runs the main looper's clock on until the activity has started another screen, and returns its intent. */
    public static Intent nextStarted(Activity from) {
        Intent[] started = new Intent[1];
        waitUntil("a screen started from " + from.getClass().getSimpleName(), () -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return (started[0] = shadowOf(from).getNextStartedActivity()) != null;
        }, 20000);
        return started[0];
    }

    /** Grants the camera and storage permissions that the picture pickers ask for. */
    public static void grantPickerPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED, PackageInfo.REQUESTED_PERMISSION_GRANTED};
    }

    /** A small PNG in the app's cache, as a picture picked from the gallery. */
    public static File pickedPng(String name) throws IOException {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }
}
