package com.zalvano.suzaoimforandroid;

import static org.junit.Assert.fail;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend stand-in for the tests and waits for the app's asynchronous work. */
public final class TestSupport {
    private static Backend backend;

    private TestSupport() {
    }

    /** Starts the backend once and points the app at it; call before the Application starts. */
    public static synchronized String startBackend() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
            System.setProperty("app.domain", backend.baseUrl());
        }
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
}
