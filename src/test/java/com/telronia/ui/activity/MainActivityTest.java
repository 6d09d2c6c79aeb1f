/*
 * Drives MainActivity through Robolectric to check its start-up web calls for the device token and
 * app data, the one-off address upload after the first location fix, the removal of location
 * updates on destroy, storing a programme downloaded while stopped, and the storage and phone
 * permission flow. The @Before method routes every AsyncTask to a paused queue. answerWebCalls
 * then drains the main looper, runs the queue and drains the looper again, so a test decides
 * exactly when replies arrive. The recording server in TestSupport is cleared before each test, so
 * its counts cover only the current test, and the application's Settings hold the accepted-state
 * flags the assertions read.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.telronia.AOMCApplication;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.setting.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * Web calls are held in a queue that the test runs on the main thread, so that what is not sent can be
 * checked as surely as what is.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A well-formed device id, which the recording server accepts. The blank id " " used first in
     * the start-up test is refused.
     */
    private static final String IMEI = "356938035643809";
    /**
     * The order matters: the permission test compares the requested array with assertArrayEquals,
     * so the activity must ask for storage before phone state.
     */
    private static final String[] STORAGE_AND_PHONE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private final AOMCApplication app = (AOMCApplication) RuntimeEnvironment.getApplication();
    private final Settings settings = app.getSettings();
    /**
     * Once holdWebCalls installs it, this queue receives every AsyncTask. Tasks run only when
     * runAll is called, so hasQueuedTasks can prove that a call was never made.
     */
    private final PausedExecutorService web = new PausedExecutorService();

    /**
     * Runs before each test. TestSupport.SERVER is reached statically and keeps what earlier tests
     * sent, so it is cleared here.
     */
    @Before
    public void holdWebCalls() {
        ShadowPausedAsyncTask.overrideExecutor(web);
        TestSupport.SERVER.clearReceived();
    }

    /**
     * The first idle lets the activity enqueue its calls, runAll performs them, and the second
     * idle delivers the results they posted back to the main looper. Any call enqueued by those
     * results stays queued until the next answerWebCalls.
     */
    private void answerWebCalls() {
        shadowOf(Looper.getMainLooper()).idle();
        web.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startSendsTokenAndAppDataUntilTheServerAcceptsThem() {
        // With both permissions granted, setup goes straight to the web calls instead of asking
        // for permissions.
        shadowOf(app).grantPermissions(STORAGE_AND_PHONE);
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        // A blank device id makes the server refuse both requests, so nothing is saved to
        // Settings, as the asserts on 85 and 86 show.
        phone.setDeviceId(" ");
        ActivityController<MainActivity> refused = Robolectric.buildActivity(MainActivity.class).setup();
        answerWebCalls();
        // Exactly one request of each kind shows that the activity still sends them even though
        // the replies will be refused.
        assertEquals(1, TestSupport.SERVER.received("AddDeviceToken").size());
        assertEquals(1, TestSupport.SERVER.received("AddAppVersionInfo").size());
        assertNull(settings.getFirebaseRegId());
        assertFalse(settings.isAppDataSent());
        // The first instance is closed before a second is built, because each setup() makes its
        // own start-up calls.
        refused.pause().stop().destroy();

        phone.setDeviceId(IMEI);
        ActivityController<MainActivity> accepted = Robolectric.buildActivity(MainActivity.class).setup();
        answerWebCalls();
        // Index 1 is used because index 0 is the refused attempt from the first activity; nothing
        // clears the log between the two activities, so requests keep their arrival order.
        JsonObject token = TestSupport.SERVER.received("AddDeviceToken").get(1);
        assertEquals(IMEI, token.get("IMEINo").getAsString());
        // The registration id saved in Settings must equal the one sent, which shows it is stored
        // only from an accepted reply.
        assertEquals(settings.getFirebaseRegId(), token.get("DeviceRegID").getAsString());
        JsonObject appData = TestSupport.SERVER.received("AddAppVersionInfo").get(1);
        assertEquals(IMEI, appData.get("ImeiNo").getAsString());
        assertEquals("1.0", appData.get("AppVersionInfo").getAsString());
        assertTrue(settings.isAppDataSent());
        accepted.pause().stop().destroy();

        // Both kinds of data were accepted by now. Idling without runAll would leave any new call
        // queued, so hasQueuedTasks being false proves that neither request is sent again.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.hasQueuedTasks());
    }

    /** Robolectric's Geocoder shadow answers only through the instance the test holds; the app makes its own. */
    @Implements(Geocoder.class)
    public static class MumbaiGeocoder {
        /**
         * Replaces Geocoder.getFromLocation in any test that lists this shadow. It ignores the
         * coordinates and the limit and always returns the same single address.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Mumbai");
            address.setCountryName("India");
            address.setAddressLine(0, "Juhu Tara Road, Mumbai 400049");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = MumbaiGeocoder.class)
    public void firstLocationSendsItsAddressWithTheAppDataOnce() {
        // All four permissions are needed: storage and phone so that app data is sent, and
        // location so that a listener gets registered.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The start-up calls are answered first, so the app-data upload they make is index 0 and
        // the one carrying the address will be index 1.
        answerWebCalls();
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(19.10);
        here.setLongitude(72.83);
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());

        // simulateLocation hands the fix to the activity's registered listener, and answerWebCalls
        // then runs the upload it triggers.
        locations.simulateLocation(here);
        answerWebCalls();

        List<JsonObject> appData = TestSupport.SERVER.received("AddAppVersionInfo");
        assertEquals(2, appData.size());
        assertEquals("Mumbai, India", appData.get(1).get("CityCountry").getAsString());
        assertEquals("Juhu Tara Road, Mumbai 400049", appData.get(1).get("DownloadLocation").getAsString());
        assertTrue(settings.isAddressSent());
        // Once the address is sent, the activity removes its location listener.
        assertTrue(locations.getLocationUpdateListeners().isEmpty());

        // Ten seconds later, a fix at another place still queues no web call, so the address is
        // uploaded only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location later = new Location(LocationManager.NETWORK_PROVIDER);
        later.setLatitude(19.20);
        later.setLongitude(72.90);
        later.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(later);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.hasQueuedTasks());
    }

    @Test
    public void closingTheHomeScreenStopsLocationUpdates() {
        // Only location permissions are granted here. Setup registers exactly one listener, and
        // destroy must remove it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, locations.getLocationUpdateListeners().size());
        home.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aProgrammeDownloadedWhileStoppedIsStoredAndItsDialogClosed() {
        // The activity is stopped before any queued call is answered, so the programme download
        // completes while it is stopped. The application flag shows the programme was stored, and
        // the latest dialog must already be dismissed.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().stop();
        answerWebCalls();
        assertTrue(app.isInitSciProg());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void repliesWithoutErrorCodeCountAsRefused() throws Exception {
        // withReply makes the server answer "{}" while runAll executes the queued calls.
        shadowOf(app).grantPermissions(STORAGE_AND_PHONE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // This guards against an empty queue, which would let the asserts below pass without any
        // reply having been handled.
        assertTrue(web.hasQueuedTasks());
        TestSupport.withReply("{}", web::runAll);
        shadowOf(Looper.getMainLooper()).idle();
        // A reply without an error code must leave Settings unset, just as a refusal does.
        assertNull(settings.getFirebaseRegId());
        assertFalse(settings.isAppDataSent());
    }

    @Test
    public void withoutPermissionsItAsksExplainsAndClosesWhenDenied() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity asked = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(STORAGE_AND_PHONE, shadowOf(asked).getLastRequestedPermission().requestedPermissions);

        // Setting the rationale flag for phone state alone is enough to make the activity explain
        // before it asks.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        MainActivity explained = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(explained).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.req_and_explain_need_ext_storage_access_and_read_phone_state_perms_msg),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The request made after the button click is only visible once the looper has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(STORAGE_AND_PHONE, shadowOf(explained).getLastRequestedPermission().requestedPermissions);

        // The denial is fed back with the request code the activity itself used.
        explained.onRequestPermissionsResult(shadowOf(explained).getLastRequestedPermission().requestCode, STORAGE_AND_PHONE,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(explained.isFinishing());
        // Even though both permissions were denied, the toast shows the storage-only message.
        assertEquals(app.getString(R.string.req_and_explain_need_ext_storage_access_perms_msg), ShadowToast.getTextOfLatestToast());
    }
}
