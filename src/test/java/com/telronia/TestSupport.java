package com.telronia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telronia.stub.ConferenceServer;

import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the conference server stand-in, started once per test JVM on the port of the
 * aomc.service.url setting that the pom gives the tests, and a wait that lets web calls come back
 * to the main thread.
 */
public final class TestSupport {

    public static final ConferenceServer SERVER;

    static {
        try {
            SERVER = new ConferenceServer(URI.create(System.getProperty("aomc.service.url")).getPort()).start();
            SERVER.setLog(null);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
