/*
 * Walks the abstract submission screens under Robolectric: guidelines, then the author form, then
 * the abstract form, then the preview. Robolectric does not launch the next screen by itself, so
 * each step takes the intent the previous activity started and builds the next activity from it.
 * Small helpers type text, pick dialog items and check toasts. The shared TestSupport.SERVER
 * records what each screen sends. The remaining tests cover the country list being fetched once
 * and cached, a reply that lands while the form is stopped, the co-author list, the order of field
 * checks, and the abstract word limit.
 */
package com.telronia.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telronia.DatabaseHelper;
import com.telronia.R;
import com.telronia.TestSupport;
import com.telronia.dao.CountryDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Job 16: abstract submission from the guidelines through the author and abstract forms and the
 * preview to the server and a mail.
 */
@RunWith(RobolectricTestRunner.class)
public class AbstractSubmissionTest {

    /**
     * AUTHOR_FIELDS and AUTHOR_VALUES are parallel arrays of twelve entries, matched by index.
     * Their order is the order in which the author form validates, and
     * authorFormChecksEveryFieldInOrder depends on index 9 being the email and index 11 the
     * registration number.
     */
    private static final int[] AUTHOR_FIELDS = {R.id.txtTitle, R.id.txtFName, R.id.txtLName, R.id.txtInstiAffi,
            R.id.txtCountry, R.id.txtCity, R.id.txtCurrentPosition, R.id.txtAddress, R.id.txtMobileNo,
            R.id.txtEmailId, R.id.txtAOMCReg, R.id.txtRegNo};
    private static final String[] AUTHOR_VALUES = {"Dr", "Asha", "Menon", "KEM Hospital", "India", "Mumbai",
            "Professor", "Parel", "9820011111", "asha.menon@mail.example", "Yes", "AOMC1001"};
    /**
     * These five co-author inputs are filled by position from addCoAuthor's values, so that order
     * must match the values callers pass.
     */
    private static final int[] CO_AUTHOR_FIELDS = {R.id.txtCoAuthTitle, R.id.txtCoAuthFName, R.id.txtCoAuthLName,
            R.id.txtCoAuthInstiAffi, R.id.txtCoAuthCurrentPosition};
    /**
     * The order matches the order in which the abstract form reports empty sections: title,
     * objectives, methods, results, conclusion.
     */
    private static final int[] ABSTRACT_FIELDS = {R.id.txtAbsTitle, R.id.txtObjectives, R.id.txtMethods,
            R.id.txtResults, R.id.txtConclusion};

    /**
     * The text is set directly rather than typed key by key; text watchers still run, and the live
     * word counter in the abstract form depends on that.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a picker field and chooses an item of the list dialog it shows. */
    private static void pick(Activity activity, int id, int item) {
        activity.findViewById(id).performClick();
        // The latest alert dialog is the list the click just opened, and item indexes start at
        // zero; for example, item 1 of the title list gives "Prof".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * ShadowToast keeps the last toast, so if a click shows no new toast, an earlier message is
     * compared instead.
     */
    private static void clickExpectingToast(Activity activity, int button, String message) {
        activity.findViewById(button).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The values fill CO_AUTHOR_FIELDS from the start. Passing fewer than five leaves the
     * remaining inputs as they were, and passing more than five goes past the end of the array.
     */
    private static void addCoAuthor(Activity form, String... values) {
        for (int i = 0; i < values.length; i++) {
            type(form, CO_AUTHOR_FIELDS[i], values[i]);
        }
        form.findViewById(R.id.btnAddCoAuthor).performClick();
    }

    /** Opens the author form and waits until the countries it fetched are stored. */
    private static AbstractAuthorDetailsActivity authorForm(Intent intent) {
        // A null intent is accepted here; the count-only tests build the form without any extra.
        AbstractAuthorDetailsActivity form = Robolectric.buildActivity(AbstractAuthorDetailsActivity.class, intent)
                .setup().get();
        CountryDAO countries = new CountryDAO(form, new DatabaseHelper(form).getReadableDatabase());
        // Twelve is the number of countries the test server returns. Polling the table until all
        // twelve rows exist means the background fetch and the store have both finished before the
        // form is used.
        TestSupport.waitFor(() -> countries.findAll().size() == 12);
        return form;
    }

    @Test
    public void guidelinesLeadThroughFormsToSubmittedAbstractAndMail() {
        TestSupport.SERVER.clearReceived();
        AbstractDetailsActivity guidelines = Robolectric.buildActivity(AbstractDetailsActivity.class).setup().get();
        // The guidelines are loaded into the WebView with loadDataWithBaseURL, so the check reads
        // the data that was passed in.
        assertTrue(shadowOf((WebView) guidelines.findViewById(R.id.webView))
                .getLastLoadDataWithBaseURL().data.contains("Guide Lines"));
        guidelines.findViewById(R.id.txtDesc).performClick();
        // getNextStartedActivity returns the pending intent and removes it from the queue, so each
        // later call sees only what the following tap starts.
        AbstractAuthorDetailsActivity author = authorForm(shadowOf(guidelines).getNextStartedActivity());
        for (int i = 0; i < AUTHOR_FIELDS.length; i++) {
            type(author, AUTHOR_FIELDS[i], AUTHOR_VALUES[i]);
        }
        // The co-author is added before Next so that the author form includes it in the JSON it
        // passes on to the next screen.
        addCoAuthor(author, "Dr", "Ravi", "Kumar", "JJ Hospital", "Lecturer");
        author.findViewById(R.id.btnNext).performClick();
        AbstractSubmissionActivity abstractForm = Robolectric.buildActivity(AbstractSubmissionActivity.class,
                shadowOf(author).getNextStartedActivity()).setup().get();
        String[] sections = {"Limb girdle dystrophy", "To describe", "Cohort", "Forty", "Common"};
        for (int i = 0; i < sections.length; i++) {
            type(abstractForm, ABSTRACT_FIELDS[i], sections[i]);
        }
        abstractForm.findViewById(R.id.btnNext).performClick();
        AbstractSubmissionPreviewActivity preview = Robolectric.buildActivity(AbstractSubmissionPreviewActivity.class,
                shadowOf(abstractForm).getNextStartedActivity()).setup().get();
        // The preview builds the name from title, first name and last name, and joins the
        // co-author's name, institution and position with three spaces and a dash.
        assertEquals("Name: Dr Asha Menon", text(preview, R.id.lblName));
        assertEquals("Registration No.: AOMC1001", text(preview, R.id.lblRegNo));
        assertEquals("Dr Ravi Kumar   - JJ Hospital   - Lecturer", text(preview, R.id.lblCoAuth));

        preview.findViewById(R.id.btnSubmitAbstract).performClick();
        // Submission runs in the background, so the test polls until the AddAbstractUser request
        // shows up before reading its body.
        TestSupport.waitFor(() -> !TestSupport.SERVER.received("AddAbstractUser").isEmpty());
        JsonObject sent = TestSupport.SERVER.received("AddAbstractUser").get(0);
        assertEquals("AOMC1001", sent.get("aomcRegNo").getAsString());
        assertEquals("Limb girdle dystrophy", sent.get("abstractTitle").getAsString());
        assertEquals("Kumar", sent.getAsJsonArray("coAuthors").get(0).getAsJsonObject().get("coAuthLName").getAsString());
        // The mail is started for a result through a chooser, and the actual send intent is
        // carried inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(preview).getNextStartedActivityForResult().intent;
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"abstracts@events.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Only index 1 of the CC list is checked, and it holds the presenting author's email
        // address.
        assertEquals("asha.menon@mail.example", mail.getStringArrayExtra(Intent.EXTRA_CC)[1]);
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The mail body starts with the abstract title in capitals and lists the authors with
        // their last names in capitals, separated by a comma.
        assertTrue(body, body.startsWith("LIMB GIRDLE DYSTROPHY") && body.contains("Dr Asha MENON, Dr Ravi KUMAR"));
    }

    @Test
    public void countriesAreFetchedOnceThenTakenFromTheTable() {
        TestSupport.SERVER.clearReceived();
        AbstractAuthorDetailsActivity first = authorForm(null);
        // Building the first form makes exactly one GetCountry request. Reading the stored table
        // afterwards does not add another.
        assertEquals(1, TestSupport.SERVER.received("GetCountry").size());
        first.findViewById(R.id.txtCountry).performClick();
        CharSequence[] offered = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals(12, offered.length);
        // Index 6 of the twelve countries from the test server is India.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertEquals("India", text(first, R.id.txtCountry));

        // The number of dialogs shown so far is recorded. A second form that reads the stored
        // countries must show no new dialog and must send no second request.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(AbstractAuthorDetailsActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, TestSupport.SERVER.received("GetCountry").size());
    }

    @Test
    public void countriesThatComeWhileStoppedAreStillStored() {
        // While it is paused, the executor holds background tasks instead of running them, so the
        // test decides when the reply is delivered.
        PausedExecutorService web = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(web);
        ActivityController<AbstractAuthorDetailsActivity> controller =
                Robolectric.buildActivity(AbstractAuthorDetailsActivity.class).setup();
        TestSupport.answerWhileStopped(controller, web);
        // Once the reply has been handled around the stop, all twelve countries are stored and the
        // latest dialog is no longer showing.
        assertEquals(12, new CountryDAO(controller.get(), new DatabaseHelper(controller.get()).getReadableDatabase()).findAll().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickersSetTheirFieldsAndCoAuthorsAreCheckedAddedAndRemoved() {
        AbstractAuthorDetailsActivity form = authorForm(null);
        pick(form, R.id.txtTitle, 1);
        assertEquals("Prof", text(form, R.id.txtTitle));
        // Item 0 of the registration list shows the number label and field. Item 1, "No", hides
        // the field with GONE, so it takes no layout space.
        pick(form, R.id.txtAOMCReg, 0);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lblRegNo).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtRegNo).getVisibility());
        pick(form, R.id.txtAOMCReg, 1);
        assertEquals("No", text(form, R.id.txtAOMCReg));
        assertEquals(View.GONE, form.findViewById(R.id.txtRegNo).getVisibility());

        String[] values = {"Dr", "Ravi", "Kumar", "KEM Hospital", "Lecturer"};
        String[] messages = {"Pls. select Co-Author title", "Pls enter Co-Author first name",
                "Pls. enter Co-Author last name", "Pls. enter Co-Author institution name",
                "Pls. enter Co-Author current position"};
        // Each failed add names the first empty co-author input, which the loop then fills. The
        // title comes from picker item 0, so values[0] is never typed.
        for (int i = 0; i < values.length; i++) {
            clickExpectingToast(form, R.id.btnAddCoAuthor, messages[i]);
            if (i == 0) {
                pick(form, R.id.txtCoAuthTitle, 0);
            } else {
                type(form, CO_AUTHOR_FIELDS[i], values[i]);
            }
        }
        // With all five inputs filled the add succeeds, and the inputs are cleared; an empty first
        // name shows this.
        form.findViewById(R.id.btnAddCoAuthor).performClick();
        assertEquals("", text(form, R.id.txtCoAuthFName));
        addCoAuthor(form, "Ms", "Lata", "Shah", "JJ Hospital", "Resident");

        // The rows sit inside the first child of the recyclerView view, and each row is a TextView
        // whose parts are joined with three spaces.
        ViewGroup rows = (ViewGroup) ((ViewGroup) form.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        assertEquals("Dr Ravi Kumar   KEM Hospital   Lecturer", ((TextView) rows.getChildAt(0)).getText().toString());
        // A long press opens an options list whose item 0 is Delete. Choosing it removes the first
        // co-author and leaves the second one as the only row.
        rows.getChildAt(0).performLongClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete", shadowOf(options).getItems()[0].toString());
        shadowOf(options).clickOnItem(0);
        assertEquals(1, rows.getChildCount());
        assertEquals("Ms Lata Shah   JJ Hospital   Resident", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void authorFormChecksEveryFieldInOrder() {
        AbstractAuthorDetailsActivity form = authorForm(null);
        String[] messages = {"Pls. select presenting author title", "Pls. enter presenting author first name",
                "Pls. enter presenting author last name", "Pls. enter Institution name", "Pls. select your country",
                "Pls. enter your city", "Pls. enter your current position", "Pls. enter address",
                "Pls. enter your mobile number", "Pls. enter your email id", "Pls. enter correct email id",
                "Pls. select AOMC registration status", "Pls. enter AOMC registration number"};
        // The copy has an address at index 9 that fails the format check, while AUTHOR_VALUES
        // keeps the valid one for the retype.
        String[] values = AUTHOR_VALUES.clone();
        values[9] = "asha.menon@mail";
        // Here i counts the thirteen messages and field counts the twelve inputs. At i 9, the bad
        // address is typed and field moves to 10. At i 10, the "correct email" message appears and
        // the valid address is typed without moving field. Inputs 10 and 11 then answer the last
        // two messages.
        for (int i = 0, field = 0; i < messages.length; i++) {
            clickExpectingToast(form, R.id.btnNext, messages[i]);
            if (i == 10) {
                type(form, R.id.txtEmailId, AUTHOR_VALUES[9]);
            } else {
                type(form, AUTHOR_FIELDS[field], values[field++]);
            }
        }
        // None of the thirteen rejected clicks started an activity.
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(AbstractSubmissionActivity.class.getName(), next.getComponent().getClassName());
        // The next screen receives the author details as a JSON string in the abstract_json extra.
        assertEquals("AOMC1001", JsonParser.parseString(next.getStringExtra("abstract_json"))
                .getAsJsonObject().get("aomcRegNo").getAsString());
        // Once the registration status is "No", aomcRegNo is left out of the JSON, even though the
        // registration number field still holds text.
        type(form, R.id.txtAOMCReg, "No");
        form.findViewById(R.id.btnNext).performClick();
        assertFalse(JsonParser.parseString(shadowOf(form).getNextStartedActivity().getStringExtra("abstract_json"))
                .getAsJsonObject().has("aomcRegNo"));
    }

    @Test
    public void abstractFormCountsWordsAndChecksEachSection() {
        // A minimal author JSON with an empty co-author list is enough for this screen to open.
        Intent intent = new Intent().putExtra("abstract_json", "{\"fName\":\"Asha\",\"coAuthors\":[]}");
        AbstractSubmissionActivity form = Robolectric.buildActivity(AbstractSubmissionActivity.class, intent).setup().get();
        String[] messages = {"Pls. enter abstract title", "Pls. enter objectives", "Pls. enter methods",
                "Pls. enter results", "Pls. enter conclusion"};
        // Each click names the first empty section, which is then filled with one word, so all
        // five sections hold text after the loop.
        for (int i = 0; i < ABSTRACT_FIELDS.length; i++) {
            clickExpectingToast(form, R.id.btnNext, messages[i]);
            type(form, ABSTRACT_FIELDS[i], "Word");
        }
        TextView words = form.findViewById(R.id.lblWords);
        // The count leaves out the title. 221 words in objectives plus one word in each of the
        // other three sections gives 224, shown in black, and one more word gives 225, shown in
        // red.
        type(form, R.id.txtObjectives, String.join(" ", Collections.nCopies(221, "word")));
        assertEquals("224", words.getText().toString());
        assertEquals(Color.BLACK, words.getCurrentTextColor());
        type(form, R.id.txtObjectives, String.join(" ", Collections.nCopies(222, "word")));
        assertEquals("225", words.getText().toString());
        assertEquals(Color.RED, words.getCurrentTextColor());

        // 248 words plus the three other sections comes to 251, which is rejected. 247 words gives
        // exactly 250, which is accepted and opens the preview.
        type(form, R.id.txtObjectives, String.join(" ", Collections.nCopies(248, "word")));
        clickExpectingToast(form, R.id.btnNext, "Abstract should not be more than 250 words");
        assertNull(shadowOf(form).getNextStartedActivity());
        type(form, R.id.txtObjectives, String.join(" ", Collections.nCopies(247, "word")));
        form.findViewById(R.id.btnNext).performClick();
        assertEquals(AbstractSubmissionPreviewActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
