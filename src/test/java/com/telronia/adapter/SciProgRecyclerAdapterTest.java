/*
 * Robolectric tests that drive the scientific-programme screen end to end and check what each row
 * action leaves behind. Each test calls open to reach SciProgActivity through MainActivity, then
 * row to pick a day tab and a session row. It clicks that row's tick, question, feedback or
 * presentation control. It then checks toasts, dialogs, started intents, the itinerary and
 * question tables, scheduled alarms and the request bodies the shared test server recorded. The
 * server's log is cleared at each open, so a count such as received("AddQuery").size() covers only
 * requests sent since the latest open.
 */
package com.telronia.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.telronia.AOMCApplication;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.dao.MyItineraryDAO;
import com.telronia.dao.MyQuestionsDAO;
import com.telronia.pojo.SciProgramme;
import com.telronia.ui.activity.MainActivity;
import com.telronia.ui.activity.NewsWebViewActivity;
import com.telronia.ui.activity.SciProgActivity;
import com.telronia.ui.activity.TopicFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Job 8: the programme rows' actions (itinerary tick, question, feedback, presentation) and Topic
 * Feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SciProgRecyclerAdapterTest {

    /**
     * Topic of the session on day 0, row 1 (session id 1001 in the server's data); the question
     * and feedback tests expect it to be carried through unchanged.
     */
    private static final String HEART_FAILURE = "Heart Failure: The New Guidelines";

    /**
     * Reaches the programme screen the way a user does and returns it built and resumed; regNo is
     * set on the application first, and null stands for a logged-out user.
     */
    private SciProgActivity open(String regNo) {
        TestSupport.SERVER.clearReceived();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AOMCApplication app = (AOMCApplication) main.getApplication();
        // The programme must be loaded into the application before the screen is opened, or the
        // recycler would have no rows for row() to find.
        TestSupport.waitFor(app::isInitSciProg);
        app.setRegNo(regNo);
        // Drops intents started while MainActivity was set up, so the intent read after the click
        // is the one that click started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btnSciProg).performClick();
        return Robolectric.buildActivity(SciProgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Selects the day's tab first, then reads the pager child with the same index, so day 0 is the
     * first tab and its page; index counts rows inside the recycler's first child container.
     */
    private static View row(Activity activity, int day, int index) {
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(day).performClick();
        View page = ((ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(day);
        return ((ViewGroup) ((ViewGroup) page.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(index);
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no alert dialog has been shown since the last reset; otherwise the
        // message as text, which waitFor can compare with equals without a null check.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    @Test
    public void tickStoresSessionWithAlarmFiveMinutesBeforeAndUntickRemovesBoth() throws Exception {
        SciProgActivity activity = open("AOMC1001");
        MyItineraryDAO itinerary = new MyItineraryDAO(activity, new DatabaseHelper(activity).getReadableDatabase());
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // Row 0 on day 1 has no visible tick, so the itinerary tests all use row 1, session 202.
        assertEquals(View.GONE, row(activity, 1, 0).findViewById(R.id.chkItinerary).getVisibility());

        View tick = row(activity, 1, 1).findViewById(R.id.chkItinerary);
        // The first click stores the session for this regno, shows the added toast and schedules
        // an alarm.
        tick.performClick();
        assertEquals(activity.getString(R.string.session_added_to_itinerary), ShadowToast.getTextOfLatestToast());
        assertEquals("Preventive Cardiology in 2030", itinerary.findFirstByField("ProgramDetailID", "202", "regno", "AOMC1001").getTopic());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Built with GregorianCalendar in the default time zone, as the app's time is: 1 June 2030
        // at 08:55, five minutes before the session.
        assertEquals(new GregorianCalendar(2030, Calendar.JUNE, 1, 8, 55).getTimeInMillis(), alarm.getTriggerAtMs());
        // The alarm's saved intent carries the session's ProgramDetailID as its "id" extra, here
        // 202.
        assertEquals(202, shadowOf(alarm.operation).getSavedIntent().getIntExtra("id", 0));

        // A second click on the same box reverses both effects: the stored row is deleted and the
        // alarm cancelled, leaving none scheduled.
        tick.performClick();
        assertEquals(activity.getString(R.string.session_removed_from_itinerary), ShadowToast.getTextOfLatestToast());
        assertNull(itinerary.findFirstByField("ProgramDetailID", "202", "regno", "AOMC1001"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void askQuestionRefusesAnEmptyOneAndSendsAndKeepsAQuestion() {
        SciProgActivity activity = open("AOMC1001");
        View ask = row(activity, 0, 1).findViewById(R.id.imgAskQuestion);
        ask.performClick();
        // Confirming with the text box still empty must only show a toast; the later count of
        // exactly one AddQuery proves nothing was sent for it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> "Please write your question first".equals(ShadowToast.getTextOfLatestToast()));

        ask.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txtQuestion)).setText("Which trial?");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MyQuestionsDAO questions = new MyQuestionsDAO(activity, new DatabaseHelper(activity).getReadableDatabase());
        // The question row is written only after the server's reply comes back off the main
        // thread, so the test waits for it instead of reading at once.
        TestSupport.waitFor(() -> !questions.findAllByField("regno", "AOMC1001", null).isEmpty());

        JsonObject sent = TestSupport.SERVER.received("AddQuery").get(0);
        assertEquals("Which trial?", sent.get("Query").getAsString());
        assertEquals("AOMC1001", sent.get("Regno").getAsString());
        // Sessionid is the row's session id, 1001, the same id the presentation test sends as
        // TopicId.
        assertEquals(1001, sent.get("Sessionid").getAsInt());
        assertEquals(1, TestSupport.SERVER.received("AddQuery").size());
        SciProgramme kept = questions.findAllByField("regno", "AOMC1001", null).get(0);
        assertEquals("Which trial?", kept.getQuery());
        assertEquals(HEART_FAILURE, kept.getTopic());
    }

    @Test
    public void aSecondQuestionOnASessionAndASecondUsersTickAreKeptAsNewRows() throws Exception {
        SciProgActivity activity = open("AOMC1001");
        View row = row(activity, 1, 1);
        row.findViewById(R.id.chkItinerary).performClick();
        MyQuestionsDAO questions = new MyQuestionsDAO(activity, new DatabaseHelper(activity).getReadableDatabase());
        for (int asked = 1; asked <= 2; asked++) {
            row.findViewById(R.id.imgAskQuestion).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.txtQuestion)).setText("Question " + asked);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The loop variable changes, so an effectively final copy is needed for the lambda.
            int count = asked;
            TestSupport.waitFor(() -> questions.findAllByField("regno", "AOMC1001", null).size() == count);
        }

        // A second open with another regno builds a fresh MainActivity and programme screen over
        // the same database.
        View otherTick = row(open("AOMC1002"), 1, 1).findViewById(R.id.chkItinerary);
        otherTick.performClick();
        otherTick.performClick();
        MyItineraryDAO itinerary = new MyItineraryDAO(activity, new DatabaseHelper(activity).getReadableDatabase());
        // After the second user's two clicks, each user still has a row for session 202.
        assertNotNull(itinerary.findFirstByField("ProgramDetailID", "202", "regno", "AOMC1002"));
        assertNotNull(itinerary.findFirstByField("ProgramDetailID", "202", "regno", "AOMC1001"));
    }

    @Test
    public void aQuestionTheServerAnswersWithoutErrorCodeIsNotKept() throws Exception {
        SciProgActivity activity = open("AOMC1001");
        // A paused executor holds the question's background request until runAll, so the test
        // controls when the reply arrives.
        PausedExecutorService web = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(web);
        row(activity, 0, 1).findViewById(R.id.imgAskQuestion).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txtQuestion)).setText("Which trial?");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Running the main looper lets the dialog's click handler queue the request on the paused
        // executor.
        main.idle();
        assertTrue(web.hasQueuedTasks());
        // Serves an empty JSON object as the reply; without an error code in it the question must
        // not be stored.
        TestSupport.withReply("{}", web::runAll);
        // Idles again so any result handling posted back to the main thread has run before the
        // table is checked.
        main.idle();
        assertTrue(new MyQuestionsDAO(activity, new DatabaseHelper(activity).getReadableDatabase())
                .findAllByField("regno", "AOMC1001", null).isEmpty());
    }

    @Test
    public void feedbackOpensTopicFeedbackWhichSendsRatingsThanksAndCloses() {
        SciProgActivity activity = open("AOMC1001");
        row(activity, 0, 1).findViewById(R.id.imgFeedback).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicFeedbackActivity.class.getName(), intent.getComponent().getClassName());
        // The feedback click starts TopicFeedbackActivity with the row's topic as the "topic"
        // extra.
        assertEquals(HEART_FAILURE, intent.getStringExtra("topic"));

        TopicFeedbackActivity feedback = Robolectric.buildActivity(TopicFeedbackActivity.class, intent).setup().get();
        ((RatingBar) feedback.findViewById(R.id.rtQltyOfSciContent)).setRating(4);
        ((RatingBar) feedback.findViewById(R.id.rtSpeakerProfile)).setRating(5);
        ((RatingBar) feedback.findViewById(R.id.rtrelevanceOfTopic)).setRating(3);
        ((EditText) feedback.findViewById(R.id.txtComment)).setText("Clear");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // The activity finishes only after a successful submit, so finishing marks the end of the
        // round trip before the toast and body are checked.
        TestSupport.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());

        JsonObject sent = TestSupport.SERVER.received("AddTopicFeedback").get(0);
        assertEquals(HEART_FAILURE, sent.get("Topic").getAsString());
        assertEquals("AOMC1001", sent.get("RegNo").getAsString());
        // Each rating bar maps to its own field: content quality 4, speakers 5, relevance 3.
        assertEquals(4, sent.get("QualityofScientificContent").getAsInt());
        assertEquals(5, sent.get("Speakers").getAsInt());
        assertEquals(3, sent.get("RelevanceOfTopics").getAsInt());
        assertEquals("Clear", sent.get("Comments").getAsString());
    }

    @Test
    public void topicFeedbackWithoutRegNoShowsTheServersMessageAndStays() {
        TestSupport.SERVER.clearReceived();
        Intent intent = new Intent().putExtra("topic", "ECG Quiz");
        // Built straight from an intent with only a topic and no regno set, so the server refuses
        // with its own message.
        TopicFeedbackActivity feedback = Robolectric.buildActivity(TopicFeedbackActivity.class, intent).setup().get();
        feedback.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitFor(() -> "RegNo is required".equals(ShadowToast.getTextOfLatestToast()));
        // On a refused submit the server's text is shown as a toast and the screen stays open.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void viewPresentationOpensItsUrlFromNineOnItsDayElseSaysNotAvailable() {
        SciProgActivity activity = open("AOMC1001");
        // Day 0, row 1 has a presentation: the app asks the server for it by TopicId and opens the
        // web view on the returned file.
        row(activity, 0, 1).findViewById(R.id.lblViewPresentation).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The URL is the server's base URL followed by the media path the server answered with.
        assertEquals(TestSupport.SERVER.getBaseUrl() + "media/presentations/1001/slide1.png", intent.getStringExtra("url_str"));
        assertEquals("1001", TestSupport.SERVER.received("GetPresentation").get(0).get("TopicId").getAsString());

        // Day 0, row 3 gets a server round trip that yields nothing to show, so a dialog says it
        // is not available.
        row(activity, 0, 3).findViewById(R.id.lblViewPresentation).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.presentation_not_available).equals(dialogMessage()));

        row(activity, 1, 1).findViewById(R.id.lblViewPresentation).performClick();
        // Day 1's session is refused before any request: the dialog is up right after the click,
        // and the request count stays at the two made for day 0.
        assertEquals(activity.getString(R.string.view_presentation_not_available_currently_msg), dialogMessage());
        assertEquals(2, TestSupport.SERVER.received("GetPresentation").size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutEachActionSaysALoginIsNeeded() throws Exception {
        SciProgActivity activity = open(null);
        // Clears dialogs left from earlier, so the final null check sees only dialogs opened by
        // these clicks.
        ShadowAlertDialog.reset();
        View row = row(activity, 1, 1);
        int[] views = {R.id.chkItinerary, R.id.imgAskQuestion, R.id.imgFeedback, R.id.lblViewPresentation};
        // Messages are in the same order as views, so index i pairs a control with its toast.
        int[] messages = {R.string.login_req_to_add_to_my_itinerary, R.string.login_req_to_add_comment,
                R.string.login_req_to_give_feedback, R.string.login_req_to_view_presentation};
        for (int i = 0; i < views.length; i++) {
            row.findViewById(views[i]).performClick();
            assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        // Looks up by session id alone, so a row for 202 under any regno would fail the test.
        assertNull(new MyItineraryDAO(activity, new DatabaseHelper(activity).getReadableDatabase()).findFirstByField("ProgramDetailID", 202));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
