/*
 * Runs the login screen against the shared test server and checks the state it leaves behind. The
 * state is split between the application object, which holds the registration number for the
 * session, and Settings, which keeps it and the user details. Good credentials set the number and
 * open My AOMC, and they are saved to Settings only when "keep me logged in" is ticked. Bad
 * credentials show the failure dialog and store nothing. Several tests pause the background
 * executor: one to prove no request is queued after a failed pre-check, one to control when a
 * reply arrives around a stop, and one for logout from the home icon.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telronia.AOMCApplication;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.pojo.UserDetails;
import com.telronia.setting.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * This is the same application instance the built activities use, so reading its registration
     * number and settings shows what the login code stored.
     */
    private final AOMCApplication app = (AOMCApplication) RuntimeEnvironment.getApplication();

    /**
     * A new screen is built on every call and the sign-in tap happens at once. The request then
     * runs in the background, so callers must wait for its result.
     */
    private LoginActivity signIn(String user, String password, boolean keepMeLoggedIn) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
        ((CheckBox) activity.findViewById(R.id.chkKeepMeLogIn)).setChecked(keepMeLoggedIn);
        activity.findViewById(R.id.btnSignIn).performClick();
        return activity;
    }

    @Test
    public void goodCredentialsKeptLoggedInStoreDetailsAndOpenMyAomc() {
        TestSupport.SERVER.clearReceived();

        LoginActivity activity = signIn("asha", "secret1", true);
        // A registration number on the application marks the moment the login reply has been
        // handled.
        TestSupport.waitFor(() -> app.getRegNo() != null);

        // The request body carries the user name and password fields exactly as they were typed.
        JsonObject sent = TestSupport.SERVER.received("GetLoginDetail").get(0);
        assertEquals("asha", sent.get("Username").getAsString());
        assertEquals("secret1", sent.get("Password").getAsString());
        assertEquals("AOMC1001", app.getRegNo());
        // The user details are kept in Settings as a JSON string, and Gson turns them back into
        // UserDetails here.
        UserDetails details = new Gson().fromJson(new Settings(app).getUserDetailsJson(), UserDetails.class);
        assertEquals("AOMC1001", details.getRegNo());
        assertEquals("Menon", details.getlName());
        assertEquals("AOMC1001", new Settings(app).getRegNo());
        // A successful login finishes the login screen and opens My AOMC.
        assertTrue(activity.isFinishing());
        assertEquals(MyAOMCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutKeepMeLoggedInTheRegNoIsNotKeptInSettings() {
        signIn("asha", "secret1", false);
        TestSupport.waitFor(() -> app.getRegNo() != null);

        assertEquals("AOMC1001", app.getRegNo());
        // Without "keep me logged in", the application still holds the number for the session, but
        // Settings does not.
        assertNull(new Settings(app).getRegNo());
    }

    @Test
    public void badCredentialsShowTheFailureMessage() {
        LoginActivity activity = signIn("asha", "wrong1", true);
        // The progress dialog is the latest one while the request runs. Waiting until it has been
        // replaced means the result dialog has been shown.
        TestSupport.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        assertEquals("Login failed, please check your credentials",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(app.getRegNo());
        assertNull(app.getSettings().getUserDetailsJson());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingNameOrPasswordOrNetworkStopWithTheirMessageAndSendNothing() {
        // With a paused executor, any request started would stay queued, so an empty queue at the
        // end shows that none of the three attempts sent anything.
        PausedExecutorService web = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(web);

        signIn("", "secret1", true);
        assertEquals(app.getString(R.string.user_name_req_err_msg), ShadowToast.getTextOfLatestToast());
        signIn("asha", "", true);
        assertEquals(app.getString(R.string.password_req_err_msg), ShadowToast.getTextOfLatestToast());
        // The network is removed only after name and password are both filled, so this toast shows
        // that the network check comes after those two.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        signIn("asha", "secret1", true);
        assertEquals(app.getString(R.string.network_unavailable_error_msg), ShadowToast.getTextOfLatestToast());

        assertFalse(web.hasQueuedTasks());
    }

    @Test
    public void homeIconLogsOutAfterConfirmation() {
        // The executor is paused so that background work started by the home screen stays queued
        // and does not run during this test.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        // The logged-in state is placed in both the application and Settings, which is why the
        // home icon shows the logout image.
        app.setRegNo("AOMC1001");
        app.getSettings().setRegNo("AOMC1001");
        app.getSettings().setUserDetailsJson("{\"RegNo\":\"AOMC1001\"}");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView icon = home.findViewById(R.id.imgLogInOut);
        assertEquals(R.mipmap.logout, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.log_out_confirmation_msg), shadowOf(confirm).getMessage().toString());
        // The registration number is still present after the dialog opens, so nothing is cleared
        // until the user confirms.
        assertEquals("AOMC1001", app.getRegNo());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the confirm button posted before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(app.getRegNo());
        assertNull(app.getSettings().getRegNo());
        assertNull(app.getSettings().getUserDetailsJson());
        // Once logged out, the icon shows the login image, and tapping it now opens the login
        // screen instead of the confirmation dialog.
        assertEquals(R.mipmap.login, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyThatComesWhileStoppedIsHandledOnReturn() {
        // The paused executor holds the login request, so TestSupport.answerWhileStopped decides
        // when it runs relative to the stop.
        PausedExecutorService web = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(web);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.txtUserName)).setText("asha");
        ((EditText) activity.findViewById(R.id.txtPassword)).setText("secret1");
        activity.findViewById(R.id.btnSignIn).performClick();
        TestSupport.answerWhileStopped(controller, web);
        assertEquals("AOMC1001", app.getRegNo());
        // After the return, the progress dialog is dismissed and the success path has stored the
        // number and opened My AOMC.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(MyAOMCActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
