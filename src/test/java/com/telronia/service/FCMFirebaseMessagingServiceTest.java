/*
 * Robolectric tests of FCMFirebaseMessagingService's two entry points. onMessageReceived turns a
 * data map into a single notification whose title, text, optional picture and content intent
 * depend on the module, NewsUrl and url values and on whether a regno is set. onNewToken sends the
 * device token to the server only when phone-state permission is granted and the token differs
 * from the stored one, then stores it. post clears existing notifications, delivers one message
 * and waits until exactly one notification exists, so each case in the routing tables is judged on
 * its own notification.
 */
package com.telronia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.telronia.AOMCApplication;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.ui.activity.FeedbackActivity;
import com.telronia.ui.activity.LoginActivity;
import com.telronia.ui.activity.MainActivity;
import com.telronia.ui.activity.MyAOMCActivity;
import com.telronia.ui.activity.NewsFeedActivity;
import com.telronia.ui.activity.NewsWebViewActivity;
import com.telronia.ui.activity.PlayVideoActivity;
import com.telronia.ui.activity.SciProgActivity;
import com.telronia.ui.activity.TopicFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FCMFirebaseMessagingServiceTest {

    private final AOMCApplication app = (AOMCApplication) RuntimeEnvironment.getApplication();
    private final FCMFirebaseMessagingService service = Robolectric.setupService(FCMFirebaseMessagingService.class);
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    private Notification post(Map<String, String> data) {
        // Without clearing, a notification from the previous case would keep the count above one
        // and the wait would never succeed.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage("aomc", data, null));
        TestSupport.waitFor(() -> notifications.size() == 1);
        return notifications.getAllNotifications().get(0);
    }

    @Test
    public void programmeMessageNotificationOpensTheProgramme() {
        Notification notification = post(Map.of("module", "3", "title", "Hall change", "body", "Session 2 moves to Hall B."));

        assertEquals("Hall change", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Session 2 moves to Hall B.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's intent targets SciProgActivity for module 3.
        assertEquals(SciProgActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void moduleRoutesPlainAndPictureNotificationsAlike() {
        String video = "https://aomc.example/media/talk.avi";
        String page = "https://aomc.example/news/1";
        String login = LoginActivity.class.getName();
        // Columns: module, NewsUrl, the expected class name (or action and package when the intent
        // has no component), the name of a string extra to check, and its value.
        String[][] loggedOut = {
                {"0", null, MainActivity.class.getName(), null, null},
                {"2", null, NewsFeedActivity.class.getName(), null, null},
                {"2", video, PlayVideoActivity.class.getName(), "path", video},
                {"2", page, NewsWebViewActivity.class.getName(), "url_str", page},
                {"3", null, SciProgActivity.class.getName(), null, null},
                {"4", null, login, null, null},
                {"9", null, login, null, null},
                {"10", null, login, null, null},
                {"11", null, Intent.ACTION_VIEW + " com.android.vending", null, null},
                {"7", null, MainActivity.class.getName(), null, null},
                {null, null, MainActivity.class.getName(), null, null}};
        // Logged in, modules 4, 9 and 10 open their own screens instead of login, and module 9
        // passes the message's topic along.
        String[][] loggedIn = {
                {"4", null, MyAOMCActivity.class.getName(), null, null},
                {"9", null, TopicFeedbackActivity.class.getName(), "topic", "ECG Quiz"},
                {"10", null, FeedbackActivity.class.getName(), null, null}};
        // A picture on the test server, so the image download can succeed and be attached.
        String picture = TestSupport.SERVER.getBaseUrl() + "media/push/banner.png";

        for (String[][] cases : List.of(loggedOut, loggedIn)) {
            // The logged-out table runs with no regno, the logged-in table with one.
            app.setRegNo(cases == loggedIn ? "AOMC1001" : null);
            for (String[] c : cases) {
                // Each case is posted once without and once with a picture; routing must not
                // change, and EXTRA_PICTURE must be set only when a url was sent.
                for (String url : new String[] {null, picture}) {
                    Map<String, String> data = new HashMap<>();
                    data.put("module", c[0]);
                    data.put("NewsUrl", c[1]);
                    data.put("topic", "ECG Quiz");
                    data.put("url", url);

                    Notification notification = post(data);

                    Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
                    // Names the failing case in assertion messages, since one test walks every
                    // combination.
                    String label = c[0] + " " + c[1] + " " + url + " " + app.getRegNo();
                    assertEquals(label, c[2], opened.getComponent() != null
                            ? opened.getComponent().getClassName() : opened.getAction() + " " + opened.getPackage());
                    if (c[3] != null) {
                        assertEquals(label, c[4], opened.getStringExtra(c[3]));
                    }
                    assertEquals(label, url != null, notification.extras.getParcelable(Notification.EXTRA_PICTURE) != null);
                }
            }
        }
    }

    @Test
    public void newTokenGoesToTheServerOnlyWithPhoneStateAndWhenChanged() {
        // A paused executor keeps any token upload queued, so hasQueuedTasks shows whether
        // onNewToken tried to send.
        PausedExecutorService web = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(web);
        TestSupport.SERVER.clearReceived();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");

        // Before READ_PHONE_STATE is granted, nothing is sent.
        service.onNewToken("token-1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        app.getSettings().setFirebaseRegId("token-1");
        // Once granted, a token equal to the stored one still sends nothing.
        service.onNewToken("token-1");
        assertFalse(web.hasQueuedTasks());

        // A new token queues one upload; runAll sends it, with the token and the device id set
        // above.
        service.onNewToken("token-2");
        web.runAll();

        List<JsonObject> sent = TestSupport.SERVER.received("AddDeviceToken");
        assertEquals(1, sent.size());
        assertEquals("token-2", sent.get(0).get("DeviceRegID").getAsString());
        assertEquals("356938035643809", sent.get(0).get("IMEINo").getAsString());
        // The stored token changes to the new one only after the upload, so the test waits for it.
        TestSupport.waitFor(() -> "token-2".equals(app.getSettings().getFirebaseRegId()));
    }

    @Test
    public void newTokenWithoutNetworkOnAThreadWithoutLooperSaysSo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread worker = new Thread(() -> service.onNewToken("token-3"));
        // Captures any exception from the worker thread, which would not otherwise fail the test.
        worker.setUncaughtExceptionHandler((thread, e) -> failure.set(e));
        worker.start();
        worker.join();
        assertNull(failure.get());
        TestSupport.waitFor(() -> app.getString(R.string.network_unavailable_error_msg).equals(ShadowToast.getTextOfLatestToast()));
    }
}
