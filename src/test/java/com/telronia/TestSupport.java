package com.telronia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.telronia.stub.ConferenceServer;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the conference server stand-in, started once per test JVM on the port of the
 * aomc.service.url setting that the pom gives the tests, a wait that lets web calls come back
 * to the main thread, replies that come while an activity is stopped, and a run during which
 * another reply stands in for the stand-in's.
 */
public final class TestSupport {

    /**
     * One instance is shared by every test in the JVM. Its port comes from aomc.service.url, so
     * the app's requests reach it.
     */
    public static final ConferenceServer SERVER;

    static {
        try {
            // A missing property makes URI.create throw. Wrapping the failure in
            // ExceptionInInitializerError means the class never loads and every test that touches
            // it errors.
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
        // 500 rounds with a 20 ms sleep make the ten seconds. The looper is idled before each
        // check so that work already posted counts.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /**
     * Stops the activity, lets the held web calls answer and reach the main thread, then starts
     * the activity again.
     */
    public static void answerWhileStopped(ActivityController<?> controller, PausedExecutorService web) {
        // Stopping first means the replies arrive while the activity is stopped, which is the case
        // under test.
        controller.pause().stop();
        web.runAll();
        // This delivers the replies' main-thread callbacks before the restart.
        shadowOf(Looper.getMainLooper()).idle();
        controller.restart().resume();
    }

    /**
     * Runs the action while every request on the stand-in's port gets this JSON reply, then starts
     * the stand-in there again.
     */
    public static void withReply(String json, Runnable action) throws IOException {
        SERVER.stop();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", SERVER.getPort()), 0);
        other.createContext("/", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so it matches what is
            // written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        try {
            action.run();
        } finally {
            other.stop(0);
            SERVER.start();
        }
    }
}
