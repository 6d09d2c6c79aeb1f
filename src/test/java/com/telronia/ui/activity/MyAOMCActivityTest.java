/*
 * Exercises the My AOMC menu and the screens it opens. The profile and QR screens read a user JSON
 * that is placed in Settings before the screen is built, and the QR output is checked by decoding
 * the generated bitmap with ZXing. The itinerary and question lists are fed by writing
 * SciProgramme rows through their DAOs and setting a registration number. Feedback goes to the
 * recording server in TestSupport, and because the request completes asynchronously, the tests
 * poll with waitFor instead of asserting at once.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract.Intents.Insert;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telronia.AOMCApplication;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.dao.BaseDAO;
import com.telronia.dao.MyItineraryDAO;
import com.telronia.dao.MyQuestionsDAO;
import com.telronia.pojo.SciProgramme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 14: the My AOMC menu and its screens: profile, QR code and scan, itinerary, questions and
 * feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAOMCActivityTest {

    /**
     * A complete user record. The QR test removes its City key to check how the address is built
     * when the city is missing.
     */
    private static final String ASHA = "{\"RegNo\":\"AOMC1001\",\"Title\":\"Dr.\",\"FirstName\":\"Asha\",\"LastName\":\"Menon\","
            + "\"Mobile\":\"+91 98200 11111\",\"Email\":\"asha.menon@mail.example\",\"City\":\"Mumbai\",\"Country\":\"India\"}";

    private static AOMCApplication app() {
        return (AOMCApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Helper that returns a view's text as a String; it fails with a ClassCastException if the
     * view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        MyAOMCActivity activity = Robolectric.buildActivity(MyAOMCActivity.class).setup().get();
        // The menu rows sit one level below the view with id recyclerView, so row i is child i of
        // its first child.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        Class<?>[] screens = {MyProfileActivity.class, MyQRActivity.class, VotingActivity.class, MyItineraryActivity.class,
                MyQuestionsActivity.class, FeedbackActivity.class};
        // The menu must have exactly one row per expected screen, in this order.
        assertEquals(screens.length, rows.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity started by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myProfileShowsStoredDetails() {
        app().getSettings().setUserDetailsJson(ASHA);
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        assertEquals("AOMC1001", text(activity.findViewById(R.id.lblRegNo)));
        // The name joins title, first name and last name with spaces. The address joins city and
        // country with a single space.
        assertEquals("Dr. Asha Menon", text(activity.findViewById(R.id.lblName)));
        assertEquals("+91 98200 11111", text(activity.findViewById(R.id.lblMobileNo)));
        assertEquals("asha.menon@mail.example", text(activity.findViewById(R.id.lblEmailId)));
        assertEquals("Mumbai India", text(activity.findViewById(R.id.lblAddress)));
    }

    /**
     * Stores the details, builds MyQRActivity and decodes its image back into text. decode throws
     * if no QR code is found, which fails the calling test.
     */
    private static String qrText(String details) throws Exception {
        app().getSettings().setUserDetailsJson(details);
        MyQRActivity activity = Robolectric.buildActivity(MyQRActivity.class).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgQRCode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied row by row with a stride equal to the width, which is the packed
        // int array RGBLuminanceSource expects. HybridBinarizer turns them into black and white
        // before decoding.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void myQrEncodesMecardOfTheDetails() throws Exception {
        // N is first and last name and ADR is "city, country", followed by the individual fields,
        // each ending with ';'.
        assertEquals("MECARD:N:Asha Menon;ADR:Mumbai, India;TEL:+91 98200 11111;EMAIL:asha.menon@mail.example;"
                + "RgN:AOMC1001;FNAME:Asha;LNAME:Menon;COUNTRY:India;CITY:Mumbai;", qrText(ASHA));
        // Without a city, ADR holds only the country, with no leading comma.
        assertTrue(qrText(ASHA.replace("\"City\":\"Mumbai\",", "")).contains(";ADR:India;TEL:"));
    }

    @Test
    public void scannedMecardOpensNewContactWithItsFields() {
        MyQRActivity activity = Robolectric.buildActivity(MyQRActivity.class).setup().get();
        activity.findViewById(R.id.btnScanQR).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        // Clicking the scan button must start an activity for a result with this request code.
        assertEquals(0x0000c0de, scan.requestCode);
        // Clearing here makes the next getNextStartedActivity return the contact intent rather
        // than the scan intent.
        shadowOf(activity).clearNextStartedActivities();
        Intent result = new Intent().putExtra("SCAN_RESULT", "MECARD:N:Ken Ito;ADR:Osaka, Japan;TEL:+81 1;EMAIL:k@mail.example;;");
        // receiveResult matches the result to the intent that was started for it and calls
        // onActivityResult with that request code.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Insert.ACTION, contact.getAction());
        assertEquals("Ken Ito", contact.getStringExtra(Insert.NAME));
        assertEquals("Osaka, Japan", contact.getStringExtra(Insert.POSTAL));
        assertEquals("+81 1", contact.getStringExtra(Insert.PHONE));
        assertEquals("k@mail.example", contact.getStringExtra(Insert.EMAIL));
        // The QR screen finishes once it has handed the contact on.
        assertTrue(activity.isFinishing());

        // This second result is delivered directly. An empty ADR and a missing EMAIL must leave
        // those extras out of the intent rather than set them to empty strings.
        shadowOf(activity).callOnActivityResult(0x0000c0de, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "MECARD:N:Ken Ito;ADR:;TEL:+81 1;"));
        contact = shadowOf(activity).getNextStartedActivity();
        assertEquals("Ken Ito", contact.getStringExtra(Insert.NAME));
        assertFalse(contact.hasExtra(Insert.POSTAL));
        assertFalse(contact.hasExtra(Insert.EMAIL));
    }

    /**
     * Writes one SciProgramme row for regNo through the given DAO; chair and query may be null.
     */
    private static void store(BaseDAO<SciProgramme> dao, String regNo, String date, String topic, String chair, String query)
            throws Exception {
        SciProgramme session = new SciProgramme();
        session.setRegNo(regNo);
        session.setProgramDateTime(date);
        session.setTopic(topic);
        session.setChairPerson(chair);
        session.setQuery(query);
        dao.create(session);
    }

    private static ViewGroup rows(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sciPrgRecyclerview)).getChildAt(0);
    }

    @Test
    public void myItineraryListsTheUsersSessionsInTimeOrder() throws Exception {
        // The rows are inserted in reverse date order, and one belongs to another registration
        // number. Only the user's two rows may appear, sorted by date, so 2019-05-31 comes before
        // 2030-06-02.
        MyItineraryDAO dao = new MyItineraryDAO(app(), new DatabaseHelper(app()).getWritableDatabase());
        store(dao, "AOMC1001", "2030-06-02", "Later", "Asha Rao", null);
        store(dao, "AOMC1001", "2019-05-31", "Earlier", "Rahul Mehta", null);
        store(dao, "AOMC1002", "2030-06-01", "Not mine", null, null);
        // Here the registration number is set on the application, while the questions test sets it
        // through Settings.
        app().setRegNo("AOMC1001");
        ViewGroup rows = rows(Robolectric.buildActivity(MyItineraryActivity.class).setup().get());
        assertEquals(2, rows.getChildCount());
        assertEquals("Earlier", text(rows.getChildAt(0).findViewById(R.id.lblTopic)));
        assertEquals("Rahul Mehta", text(rows.getChildAt(0).findViewById(R.id.lblChairPerson)));
        assertEquals("Later", text(rows.getChildAt(1).findViewById(R.id.lblTopic)));
    }

    @Test
    public void myQuestionsListsTheUsersQuestions() throws Exception {
        MyQuestionsDAO dao = new MyQuestionsDAO(app(), new DatabaseHelper(app()).getWritableDatabase());
        store(dao, "AOMC1001", "2019-05-31", "Heart Failure", "Rahul Mehta", "Which trial?");
        store(dao, "AOMC1002", "2030-06-01", "Prevention", null, "Not mine");
        app().getSettings().setRegNo("AOMC1001");
        // Only the question stored under AOMC1001 is listed, and its chairperson label is visible
        // because that row has a chairperson.
        ViewGroup rows = rows(Robolectric.buildActivity(MyQuestionsActivity.class).setup().get());
        assertEquals(1, rows.getChildCount());
        assertEquals("Which trial?", text(rows.getChildAt(0).findViewById(R.id.lblQuestion)));
        assertEquals("Heart Failure", text(rows.getChildAt(0).findViewById(R.id.lblTopic)));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.lblChairPerson).getVisibility());
    }

    /**
     * Clears the server log, gives the five rating bars the values 1 to 5 in array order, types a
     * comment and taps submit. It returns without waiting, so each caller waits for its own
     * outcome.
     */
    private static FeedbackActivity submitFeedback() {
        TestSupport.SERVER.clearReceived();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int[] bars = {R.id.rtrelevanceOfTopic, R.id.rtQltyOfSciContent, R.id.rtSpeakerProfile, R.id.rtVenue, R.id.rtAudioVisualArrangements};
        for (int i = 0; i < bars.length; i++) {
            ((RatingBar) activity.findViewById(bars[i])).setRating(i + 1);
        }
        ((EditText) activity.findViewById(R.id.txtComment)).setText("Well organised");
        activity.findViewById(R.id.btnSubmit).performClick();
        return activity;
    }

    @Test
    public void myFeedbackSendsRatingsAndCommentThanksAndCloses() {
        app().setRegNo("AOMC1001");
        FeedbackActivity activity = submitFeedback();
        // The activity finishes only after a successful reply, so waiting for that guarantees the
        // request has been recorded.
        TestSupport.waitFor(activity::isFinishing);
        JsonObject sent = TestSupport.SERVER.received("AddAOMCFeedback").get(0);
        String[] keys = {"RelevanceOfTopics", "QualityofScientificContent", "Speakers", "Venue", "AudioVisualarrangements"};
        for (int i = 0; i < keys.length; i++) {
            // The key at position i must carry rating i+1, which ties each server field to its
            // rating bar.
            assertEquals(i + 1, sent.get(keys[i]).getAsInt());
        }
        assertEquals("Well organised", sent.get("Comments").getAsString());
        assertEquals("AOMC1001", sent.get("RegNo").getAsString());
        assertEquals(activity.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myFeedbackErrorShowsServerMessageAndStays() {
        // This test sets no registration number, so the server answers with its error message. The
        // activity shows that message as a toast and stays open.
        FeedbackActivity activity = submitFeedback();
        TestSupport.waitFor(() -> "RegNo is required".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
